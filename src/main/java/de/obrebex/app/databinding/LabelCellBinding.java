/*
 * Binds a label cell layout, a LinearLayout root with one CambioTextView. bind finds that label
 * under the root or throws, and the binding keeps both the root and the label.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LabelCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView labelCellLabel;

  private LabelCellBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView labelCellLabel) {
    this.rootView = rootView;
    this.labelCellLabel = labelCellLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.label_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelCellBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.labelCellLabel;
      // This is the only lookup, so any missing-view exception from bind names labelCellLabel. A
      // view of another class under this id throws ClassCastException instead.
      CambioTextView labelCellLabel = ViewBindings.findChildViewById(rootView, id);
      if (labelCellLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root type throws ClassCastException here.
      return new LabelCellBinding((LinearLayout) rootView, labelCellLabel);
    }
    // getResourceName resolves the id of the label, the only one that can reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
