/*
 * Holds typed references to the disclosure ImageView and the gatePinHint CambioTextView of
 * layout_gate_pin, whose root is a LinearLayout. The inflate overloads create the tree and pass it
 * to bind, which looks up both children and builds the binding only if neither is missing.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutGatePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final CambioTextView gatePinHint;

  private LayoutGatePinBinding(@NonNull LinearLayout rootView, @NonNull ImageView disclosure,
      @NonNull CambioTextView gatePinHint) {
    this.rootView = rootView;
    this.disclosure = disclosure;
    this.gatePinHint = gatePinHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGatePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters. Attaching is done separately, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.layout_gate_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatePinBinding bind(@NonNull View rootView) {
    int id;
    // disclosure is checked before gatePinHint, so when both are absent the message names
    // disclosure.
    missingId: {
      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.gatePinHint;
      CambioTextView gatePinHint = ViewBindings.findChildViewById(rootView, id);
      if (gatePinHint == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout; this is only reached after
      // both lookups pass.
      return new LayoutGatePinBinding((LinearLayout) rootView, disclosure, gatePinHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
