/*
 * Binds a card-style button item whose root is a MaterialCardView. bind looks up five children in
 * order: two centering placeholders, an AppCompatImageView, the LinearLayout llCard and an
 * AutoFitTextView. It returns a binding holding all of them only when each one exists. inflate
 * creates the view from ktx_button_item and passes it straight to bind, so both entry points apply
 * the same checks.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class KtxButtonItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View centeringPlaceholder1;

  @NonNull
  public final View centeringPlaceholder2;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final AutoFitTextView textView;

  private KtxButtonItemBinding(@NonNull MaterialCardView rootView,
      @NonNull View centeringPlaceholder1, @NonNull View centeringPlaceholder2,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout llCard,
      @NonNull AutoFitTextView textView) {
    this.rootView = rootView;
    this.centeringPlaceholder1 = centeringPlaceholder1;
    this.centeringPlaceholder2 = centeringPlaceholder2;
    this.imageView = imageView;
    this.llCard = llCard;
    this.textView = textView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached through addView only after inflating, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ktx_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxButtonItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.centering_placeholder1;
      // A plain View lookup can fail only on absence, not on type, unlike the typed lookups
      // further down.
      View centeringPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (centeringPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.centering_placeholder2;
      View centeringPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (centeringPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The found view is cast to AppCompatImageView on assignment. A view of another class under
      // this id throws ClassCastException rather than reaching the missing-view message.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.textView;
      // The text view is checked last, so it is reported as missing only once the four earlier
      // views have all been found.
      AutoFitTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView here. A layout with another root type fails with
      // ClassCastException even when every child was found.
      return new KtxButtonItemBinding((MaterialCardView) rootView, centeringPlaceholder1,
          centeringPlaceholder2, imageView, llCard, textView);
    }
    // id holds whichever of the five ids failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
