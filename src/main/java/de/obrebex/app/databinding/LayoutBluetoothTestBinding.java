/*
 * Binds the layout_bluetooth_test layout, which holds three TextInputEditText fields, five
 * CambioButtons, a state TextView, and the included navbar with its dark shadow. bind looks up all
 * eleven views beneath the root in declaration order, wraps the two included views in
 * LayoutNavbarBinding and NavbarShadowDarkBinding, and returns a binding only if every lookup
 * succeeds. The first absent id stops the sequence and is named in the thrown
 * NullPointerException.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

public final class LayoutBluetoothTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText btToken;

  @NonNull
  public final CambioButton button1;

  @NonNull
  public final CambioButton button2;

  @NonNull
  public final CambioButton button3;

  @NonNull
  public final CambioButton button4;

  @NonNull
  public final CambioButton button5;

  @NonNull
  public final TextView cbxState;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Unlike InfoWebviewBinding, the shadow here is a NavbarShadowDarkBinding, even though both look
   * up R.id.navbar_Shadow.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final TextInputEditText qNr;

  @NonNull
  public final TextInputEditText sessionKey;

  private LayoutBluetoothTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText btToken, @NonNull CambioButton button1,
      @NonNull CambioButton button2, @NonNull CambioButton button3, @NonNull CambioButton button4,
      @NonNull CambioButton button5, @NonNull TextView cbxState, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull TextInputEditText qNr,
      @NonNull TextInputEditText sessionKey) {
    this.rootView = rootView;
    this.btToken = btToken;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.cbxState = cbxState;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.qNr = qNr;
    this.sessionKey = sessionKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBluetoothTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBluetoothTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout parameters. addView below then needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bluetooth_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBluetoothTestBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btToken;
      // The found view is cast to TextInputEditText on assignment. A plain EditText under this id
      // throws ClassCastException rather than being reported as missing.
      TextInputEditText btToken = ViewBindings.findChildViewById(rootView, id);
      if (btToken == null) {
        break missingId;
      }

      id = R.id.button1;
      // The five buttons are checked one by one. If several are absent, only the lowest-numbered
      // one is reported, because the first break ends the block.
      CambioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      CambioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      CambioButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      CambioButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      CambioButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.cbxState;
      TextView cbxState = ViewBindings.findChildViewById(rootView, id);
      if (cbxState == null) {
        break missingId;
      }

      id = R.id.navbar;
      // The navbar is found as a plain View, and the null check runs before
      // LayoutNavbarBinding.bind, which takes a non-null view.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      // The dark shadow variant is bound here. Its own inner lookups run inside that call, not in
      // this method.
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.qNr;
      TextInputEditText qNr = ViewBindings.findChildViewById(rootView, id);
      if (qNr == null) {
        break missingId;
      }

      id = R.id.sessionKey;
      TextInputEditText sessionKey = ViewBindings.findChildViewById(rootView, id);
      if (sessionKey == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed. Another root type
      // throws ClassCastException at this point.
      return new LayoutBluetoothTestBinding((LinearLayout) rootView, btToken, button1, button2,
          button3, button4, button5, cbxState, binding_navbar, binding_navbarShadow, qNr,
          sessionKey);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
