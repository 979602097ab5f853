/*
 * Binds R.layout.layout_nocustomer_cell, a LinearLayout row holding cellText, disclosure and icon,
 * to typed fields. inflate builds the row and passes it to bind, which finds the three children by
 * id and either returns a complete binding or throws naming the first missing id.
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

public final class LayoutNocustomerCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView cellText;

  @NonNull
  public final AppCompatImageView disclosure;

  @NonNull
  public final AppCompatImageView icon;

  private LayoutNocustomerCellBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView cellText, @NonNull AppCompatImageView disclosure,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.cellText = cellText;
    this.disclosure = disclosure;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNocustomerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNocustomerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; any attaching is done by the next step, so the
    // returned view is the row itself.
    View root = inflater.inflate(R.layout.layout_nocustomer_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNocustomerCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cellText;
      // The assignment checks the found view's type, so a view with this id that is not a
      // CambioTextView throws ClassCastException rather than breaking out.
      CambioTextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      id = R.id.disclosure;
      // disclosure and icon share the AppCompatImageView type, so these two lookups differ only in
      // the id used.
      AppCompatImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new LayoutNocustomerCellBinding((LinearLayout) rootView, cellText, disclosure, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
