/*
 * Binds the cell_iv_txt_disclosure layout to typed fields: a badge view, an icon, a text view, a
 * disclosure image, an included separator and a LinearLayout under a LinearLayout root.
 * BsheetFindfreecarBinding uses this class for its cellEditPosition child. bind checks the ids in
 * the order badgeView, cellIcon, cellText, disclosure, separator, wkTextLayout and stops at the
 * first missing one. The included separator is bound through SeparatorBinding before the last
 * lookup is made.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class CellIvTxtDisclosureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers need their own cast to use any subclass methods.
   */
  @NonNull
  public final View badgeView;

  @NonNull
  public final AppCompatImageView cellIcon;

  @NonNull
  public final CambioTextView cellText;

  /**
   * ImageView here but AppCompatImageView in CellGotoMapBinding; code that moves between the two
   * classes cannot assume the narrower type.
   */
  @NonNull
  public final ImageView disclosure;

  /**
   * Holds the separator's binding, so its children are reached through this object's fields.
   */
  @NonNull
  public final SeparatorBinding separator;

  @NonNull
  public final LinearLayout wkTextLayout;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private CellIvTxtDisclosureBinding(@NonNull LinearLayout rootView, @NonNull View badgeView,
      @NonNull AppCompatImageView cellIcon, @NonNull CambioTextView cellText,
      @NonNull ImageView disclosure, @NonNull SeparatorBinding separator,
      @NonNull LinearLayout wkTextLayout) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.cellIcon = cellIcon;
    this.cellText = cellText;
    this.disclosure = disclosure;
    this.separator = separator;
    this.wkTextLayout = wkTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellIvTxtDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout parameters and is told not to attach; addView does
   * the attaching and needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static CellIvTxtDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_iv_txt_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellIvTxtDisclosureBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Example: with badgeView and cellIcon present but cellText absent, id is R.id.cellText at the
    // break, and disclosure, separator and wkTextLayout are never looked up.
    missingId: {
      id = R.id.badgeView;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.cellIcon;
      AppCompatImageView cellIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellIcon == null) {
        break missingId;
      }

      id = R.id.cellText;
      CambioTextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // Any exception from SeparatorBinding.bind passes through unchanged and names an id from the
      // separator layout, not from this one.
      SeparatorBinding binding_separator = SeparatorBinding.bind(separator);

      id = R.id.wkTextLayout;
      LinearLayout wkTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (wkTextLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type fails here with ClassCastException.
      return new CellIvTxtDisclosureBinding((LinearLayout) rootView, badgeView, cellIcon, cellText,
          disclosure, binding_separator, wkTextLayout);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
