/*
 * Wraps the layout_wagenklasse layout: a LinearLayout root with two AppCompatImageViews, two
 * CambioTextViews and an inner LinearLayout, exposed as final public fields. The inflate overloads
 * create the views and hand the root to bind. bind resolves the five child IDs in order and either
 * returns a complete binding or throws, naming the first missing ID.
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

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutWagenklasseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView disclosure;

  @NonNull
  public final AppCompatImageView wkIcon;

  @NonNull
  public final CambioTextView wkName;

  @NonNull
  public final CambioTextView wkSubText;

  @NonNull
  public final LinearLayout wkTextLayout;

  /**
   * Private, so every instance comes from bind with all five views already checked non-null.
   */
  private LayoutWagenklasseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView disclosure, @NonNull AppCompatImageView wkIcon,
      @NonNull CambioTextView wkName, @NonNull CambioTextView wkSubText,
      @NonNull LinearLayout wkTextLayout) {
    this.rootView = rootView;
    this.disclosure = disclosure;
    this.wkIcon = wkIcon;
    this.wkName = wkName;
    this.wkSubText = wkSubText;
    this.wkTextLayout = wkTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWagenklasseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWagenklasseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; attaching to parent,
    // when requested, is done explicitly below.
    View root = inflater.inflate(R.layout.layout_wagenklasse, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWagenklasseBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves id holding the missing view's ID and skips the return below.
    missingId: {
      id = R.id.disclosure;
      AppCompatImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.wkIcon;
      AppCompatImageView wkIcon = ViewBindings.findChildViewById(rootView, id);
      if (wkIcon == null) {
        break missingId;
      }

      id = R.id.wkName;
      CambioTextView wkName = ViewBindings.findChildViewById(rootView, id);
      if (wkName == null) {
        break missingId;
      }

      id = R.id.wkSubText;
      CambioTextView wkSubText = ViewBindings.findChildViewById(rootView, id);
      if (wkSubText == null) {
        break missingId;
      }

      id = R.id.wkTextLayout;
      LinearLayout wkTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (wkTextLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast fails with a ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutWagenklasseBinding((LinearLayout) rootView, disclosure, wkIcon, wkName,
          wkSubText, wkTextLayout);
    }
    // Converts the last assigned id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
