/*
 * Binds the cell_goto_map layout to typed fields: two image views, a text view, a LinearLayout and
 * an included separator under a LinearLayout root. Inflating goes through inflate, which defers to
 * bind. bind looks up each id in a fixed order and either returns a fully populated instance or
 * throws a NullPointerException naming the first missing id. Its fields match
 * CellIvTxtDisclosureBinding, except that it has no badgeView and types disclosure as
 * AppCompatImageView.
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

public final class CellGotoMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cellIcon;

  @NonNull
  public final CambioTextView cellText;

  @NonNull
  public final AppCompatImageView disclosure;

  /**
   * A binding over the included separator view, not the view itself; the view is available through
   * separator.getRoot().
   */
  @NonNull
  public final SeparatorBinding separator;

  @NonNull
  public final LinearLayout wkTextLayout;

  /**
   * Private; only bind calls it, and only after every lookup has returned non-null.
   */
  private CellGotoMapBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cellIcon, @NonNull CambioTextView cellText,
      @NonNull AppCompatImageView disclosure, @NonNull SeparatorBinding separator,
      @NonNull LinearLayout wkTextLayout) {
    this.rootView = rootView;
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
  public static CellGotoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters from it, while false keeps it
   * detached until addView; with attachToParent true, parent must not be null.
   */
  @NonNull
  public static CellGotoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_goto_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellGotoMapBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // The ids are checked in the order cellIcon, cellText, disclosure, separator, wkTextLayout; if
    // separator and wkTextLayout are both absent, the message names separator.
    missingId: {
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
      // findChildViewById is generic, so the type is checked only at this assignment: a view of
      // another class under this id fails with ClassCastException rather than a break.
      AppCompatImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // A failure inside SeparatorBinding.bind propagates from here, so wkTextLayout is not
      // checked in that case.
      SeparatorBinding binding_separator = SeparatorBinding.bind(separator);

      id = R.id.wkTextLayout;
      LinearLayout wkTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (wkTextLayout == null) {
        break missingId;
      }

      return new CellGotoMapBinding((LinearLayout) rootView, cellIcon, cellText, disclosure,
          binding_separator, wkTextLayout);
    }
    // id holds the id whose lookup just failed; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
