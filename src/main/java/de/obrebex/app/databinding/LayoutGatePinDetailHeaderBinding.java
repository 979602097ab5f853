/*
 * Binds layout_gate_pin_detail_header, whose whole tree is a single CambioTextView. No child
 * lookups are needed, and the root also serves as the gatePinHint view.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutGatePinDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final CambioTextView rootView;

  /**
   * Refers to the same object as rootView, because both fields are set from the one view passed to
   * bind.
   */
  @NonNull
  public final CambioTextView gatePinHint;

  private LayoutGatePinDetailHeaderBinding(@NonNull CambioTextView rootView,
      @NonNull CambioTextView gatePinHint) {
    this.rootView = rootView;
    this.gatePinHint = gatePinHint;
  }

  @Override
  @NonNull
  public CambioTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatePinDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGatePinDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gate_pin_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatePinDetailHeaderBinding bind(@NonNull View rootView) {
    // Without this check, a null view would pass the casts below, since casting null succeeds, and
    // would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with a ClassCastException if the view is not a CambioTextView.
    CambioTextView gatePinHint = (CambioTextView) rootView;

    return new LayoutGatePinDetailHeaderBinding((CambioTextView) rootView, gatePinHint);
  }
}
