/*
 * Binds a button item layout with a ConstraintLayout root. It uses the same ids as
 * KtxButtonItemBinding for the image, llCard and text views but has no centering placeholders.
 * bind therefore performs three lookups, and the binding exposes three views besides the root.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class KtxButtonItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final AutoFitTextView textView;

  private KtxButtonItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout llCard,
      @NonNull AutoFitTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.llCard = llCard;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KtxButtonItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KtxButtonItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters during inflation. A true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ktx_button_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KtxButtonItemNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageView;
      // R.id.imageView is also used by KtxButtonItemBinding. findChildViewById returns the first
      // match found below this root only, so the two layouts do not interfere.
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
      // AutoFitTextView is enforced by the assignment cast, so a plain TextView under this id
      // throws ClassCastException.
      AutoFitTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new KtxButtonItemNewBinding((ConstraintLayout) rootView, imageView, llCard, textView);
    }
    // Only one of the three ids can be held at a break, namely the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
