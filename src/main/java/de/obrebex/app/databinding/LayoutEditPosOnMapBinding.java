/*
 * Binds the layout_edit_pos_on_map layout: a RelativeLayout root with a CambioButton, a
 * LinearLayout button set, an info label, a WalkupWebView, an included navbar and a navbar shadow.
 * bind resolves six ids in field order, wraps the navbar and shadow views in their own bindings as
 * it meets them, and constructs the instance only if all are present.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.WalkupWebView;

public final class LayoutEditPosOnMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CambioButton, so the view under btnFirstOne must be that class or a subclass, or the
   * lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final CambioButton btnFirstOne;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final CambioTextView infoLabel;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Unlike the other screens with a navbar shadow, this one uses NavbarShadowBinding rather than
   * NavbarShadowDarkBinding.
   */
  @NonNull
  public final NavbarShadowBinding navbarshadow;

  @NonNull
  public final WalkupWebView walkUpWebView;

  private LayoutEditPosOnMapBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnFirstOne, @NonNull LinearLayout buttonset,
      @NonNull CambioTextView infoLabel, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarshadow, @NonNull WalkupWebView walkUpWebView) {
    this.rootView = rootView;
    this.btnFirstOne = btnFirstOne;
    this.buttonset = buttonset;
    this.infoLabel = infoLabel;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.walkUpWebView = walkUpWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPosOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPosOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; a true attachToParent with no parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_edit_pos_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPosOnMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if walkUpWebView is missing, all five earlier lookups and both nested binds have
    // already run. The block is left with id set to R.id.walkUpWebView, and the message ends in
    // id/walkUpWebView.
    missingId: {
      id = R.id.btnFirstOne;
      CambioButton btnFirstOne = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstOne == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.infoLabel;
      CambioTextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The id navbarshadow is all lowercase and has no underscore, and the field keeps that
      // spelling.
      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarshadow = NavbarShadowBinding.bind(navbarshadow);

      // The view must be a WalkupWebView; a different web view class under this id fails at the
      // assignment.
      id = R.id.walkUpWebView;
      WalkupWebView walkUpWebView = ViewBindings.findChildViewById(rootView, id);
      if (walkUpWebView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The navbar and shadow go in as nested bindings.
      return new LayoutEditPosOnMapBinding((RelativeLayout) rootView, btnFirstOne, buttonset,
          infoLabel, binding_navbar, binding_navbarshadow, walkUpWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
