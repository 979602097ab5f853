/*
 * Gives typed access to the four children of layout_gate_pin_detail_item: a MaterialButton, two
 * CambioTextViews and a plain separator View under a ConstraintLayout root. inflate creates the
 * tree and hands it to bind. bind resolves each child in a fixed order and either returns a fully
 * populated binding or throws with the name of the first missing id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutGatePinDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGateOpen;

  @NonNull
  public final CambioTextView gateGroupNameTextView;

  @NonNull
  public final View gateSeperator;

  @NonNull
  public final CambioTextView pinTextView;

  private LayoutGatePinDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGateOpen, @NonNull CambioTextView gateGroupNameTextView,
      @NonNull View gateSeperator, @NonNull CambioTextView pinTextView) {
    this.rootView = rootView;
    this.btnGateOpen = btnGateOpen;
    this.gateGroupNameTextView = gateGroupNameTextView;
    this.gateSeperator = gateSeperator;
    this.pinTextView = pinTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatePinDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGatePinDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects and not
    // the parent. If attachToParent is true with a null parent, addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_gate_pin_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatePinDetailItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure path after the block can report it.
    int id;
    missingId: {
      id = R.id.btn_gate_open;
      MaterialButton btnGateOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnGateOpen == null) {
        break missingId;
      }

      id = R.id.gateGroupNameTextView;
      CambioTextView gateGroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gateGroupNameTextView == null) {
        break missingId;
      }

      // Looked up as a plain View, so a view of any type with this id satisfies the check.
      id = R.id.gate_seperator;
      View gateSeperator = ViewBindings.findChildViewById(rootView, id);
      if (gateSeperator == null) {
        break missingId;
      }

      id = R.id.pinTextView;
      CambioTextView pinTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast to ConstraintLayout happens
      // last.
      return new LayoutGatePinDetailItemBinding((ConstraintLayout) rootView, btnGateOpen,
          gateGroupNameTextView, gateSeperator, pinTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
