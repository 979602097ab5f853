/*
 * Binds the main_menu_w_ktx layout, whose root is a ConstraintLayout, to final fields. Two of
 * those fields are plain containers and four are nested bindings wrapping included children.
 * inflate builds the tree and hands it to bind. bind looks up the six ids in order and builds the
 * instance only when every lookup succeeds; otherwise it throws with the name of the first missing
 * id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class MainMenuWKtxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.cl_uebernahme. The field name drops the underscore.
   */
  @NonNull
  public final ConstraintLayout clUebernahme;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Stores the LayoutStartscreen0Binding made from the child under R.id.layoutSScreen0, not that
   * child view.
   */
  @NonNull
  public final LayoutStartscreen0Binding layoutSScreen0;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Backed by R.id.navbarshadow, all lower case. The main_menu bindings use R.id.navbar_Shadow
   * instead, so the two ids are not interchangeable.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private MainMenuWKtxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUebernahme, @NonNull CoordinatorLayout coordinator,
      @NonNull LayoutStartscreen0Binding layoutSScreen0, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clUebernahme = clUebernahme;
    this.coordinator = coordinator;
    this.layoutSScreen0 = layoutSScreen0;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.toolbar = toolbar;
  }

  /**
   * Returns the bound root, typed as ConstraintLayout to match the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuWKtxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuWKtxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here. The only attach is the addView call below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_menu_w_ktx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuWKtxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id still set. For example, a missing coordinator
    // ends with id equal to R.id.coordinator.
    missingId: {
      id = R.id.cl_uebernahme;
      ConstraintLayout clUebernahme = ViewBindings.findChildViewById(rootView, id);
      if (clUebernahme == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.layoutSScreen0;
      View layoutSScreen0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSScreen0 == null) {
        break missingId;
      }
      // Wrapping happens before the navbar lookup, so any failure inside the nested bind surfaces
      // first.
      LayoutStartscreen0Binding binding_layoutSScreen0 = LayoutStartscreen0Binding.bind(layoutSScreen0);

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Runs only after all six lookups succeed. The cast requires the root passed to bind to be a
      // ConstraintLayout.
      return new MainMenuWKtxBinding((ConstraintLayout) rootView, clUebernahme, coordinator,
          binding_layoutSScreen0, binding_navbar, binding_navbarshadow, binding_toolbar);
    }
    // Turns the failed id into its resource name, so the message names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
