/*
 * Binds the layout_equipment layout: a LinearLayout root holding a checkbox, a name label and an
 * inner LinearLayout. bind looks up the three ids in field order and returns a filled instance, or
 * throws naming the first id that is absent.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutEquipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the AppCompatCheckBox itself; its checked state and listeners are read and set by the
   * caller through this reference.
   */
  @NonNull
  public final AppCompatCheckBox equipButton;

  @NonNull
  public final CambioTextView equipName;

  /**
   * A second LinearLayout nested under the root; it is looked up by id like any other child.
   */
  @NonNull
  public final LinearLayout layoutZustandCheckbox;

  private LayoutEquipmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox equipButton, @NonNull CambioTextView equipName,
      @NonNull LinearLayout layoutZustandCheckbox) {
    this.rootView = rootView;
    this.equipButton = equipButton;
    this.equipName = equipName;
    this.layoutZustandCheckbox = layoutZustandCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEquipmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A missing equipButton stops the method before equipName or layoutZustandCheckbox is looked
    // up, so only one missing id is ever reported per call.
    missingId: {
      id = R.id.equipButton;
      AppCompatCheckBox equipButton = ViewBindings.findChildViewById(rootView, id);
      if (equipButton == null) {
        break missingId;
      }

      id = R.id.equipName;
      CambioTextView equipName = ViewBindings.findChildViewById(rootView, id);
      if (equipName == null) {
        break missingId;
      }

      id = R.id.layoutZustandCheckbox;
      LinearLayout layoutZustandCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutZustandCheckbox == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the type returned by getRoot().
      return new LayoutEquipmentBinding((LinearLayout) rootView, equipButton, equipName,
          layoutZustandCheckbox);
    }
    // getResourceName gives the full name of the missing id, such as one ending in id/equipName,
    // so the failure points at a view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
