/*
 * Binds the cell_cb_text layout to typed fields: a LinearLayout root holding a checkbox, an image,
 * a text view and an included separator. inflate builds the view tree and calls bind. bind
 * resolves each child by id in declaration order, wraps the separator in SeparatorBinding, and
 * throws naming the first id it cannot find. BsheetFindfreecarBinding binds two of its children
 * through this class.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class CellCbTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cellCB;

  @NonNull
  public final ImageView cellDisclosure;

  /**
   * Holds a SeparatorBinding rather than a view, so the separator view is reached through its
   * getRoot and its children through its fields.
   */
  @NonNull
  public final SeparatorBinding cellSeparator;

  @NonNull
  public final CambioTextView cellText;

  private CellCbTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cellCB,
      @NonNull ImageView cellDisclosure, @NonNull SeparatorBinding cellSeparator,
      @NonNull CambioTextView cellText) {
    this.rootView = rootView;
    this.cellCB = cellCB;
    this.cellDisclosure = cellDisclosure;
    this.cellSeparator = cellSeparator;
    this.cellText = cellText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCbTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent but never attaches; attaching is left to addView, which needs
   * parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static CellCbTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_cb_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCbTextBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Example: if cellCB and cellDisclosure are found but cellSeparator is missing, id holds
    // R.id.cellSeparator, SeparatorBinding.bind is never called, and cellText is not looked up.
    missingId: {
      id = R.id.cellCB;
      AppCompatCheckBox cellCB = ViewBindings.findChildViewById(rootView, id);
      if (cellCB == null) {
        break missingId;
      }

      id = R.id.cellDisclosure;
      ImageView cellDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (cellDisclosure == null) {
        break missingId;
      }

      id = R.id.cellSeparator;
      View cellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cellSeparator == null) {
        break missingId;
      }
      // SeparatorBinding.bind can throw for its own missing children; that exception leaves this
      // method unchanged, before cellText is checked.
      SeparatorBinding binding_cellSeparator = SeparatorBinding.bind(cellSeparator);

      id = R.id.cellText;
      CambioTextView cellText = ViewBindings.findChildViewById(rootView, id);
      if (cellText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of another type fails here with
      // ClassCastException, since no earlier step checks the root's type.
      return new CellCbTextBinding((LinearLayout) rootView, cellCB, cellDisclosure,
          binding_cellSeparator, cellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
