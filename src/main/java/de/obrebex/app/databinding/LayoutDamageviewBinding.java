/*
 * Gives typed access to the layout_damageview screen: a ConstraintLayout root with three included
 * button items, a button list, a coordinator, a CambioWebview, and an included navbar with its
 * shadow. Plain children are stored as views. Each included layout is found as a View and at once
 * wrapped by its own binding class's bind, so five fields hold nested bindings rather than views.
 * The path is the same as in every inflate here: inflate the tree, bind it, then construct.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

public final class LayoutDamageviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share KtxButtonItemNewBinding because the same item layout is included under
   * three ids. Each field wraps a different included view, so the three hold separate sets of
   * child views.
   */
  @NonNull
  public final KtxButtonItemNewBinding btnCall;

  @NonNull
  public final KtxButtonItemNewBinding btnDamageReported;

  @NonNull
  public final KtxButtonItemNewBinding btnNoNewDamage;

  @NonNull
  public final LinearLayoutCompat buttonList;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CambioWebview damageWView;

  /**
   * Reaches the navbar's own views through this nested binding; the navbar's root view itself is
   * available from navbar.getRoot().
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutDamageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull KtxButtonItemNewBinding btnCall,
      @NonNull KtxButtonItemNewBinding btnDamageReported,
      @NonNull KtxButtonItemNewBinding btnNoNewDamage, @NonNull LinearLayoutCompat buttonList,
      @NonNull CoordinatorLayout coordinator, @NonNull CambioWebview damageWView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDamageReported = btnDamageReported;
    this.btnNoNewDamage = btnNoNewDamage;
    this.buttonList = buttonList;
    this.coordinator = coordinator;
    this.damageWView = damageWView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDamageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDamageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the parent only supplies layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_damageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDamageviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Included layouts are bound as soon as they are found. If a view inside btnCall's item layout
    // is missing, KtxButtonItemNewBinding.bind throws its own exception before buttonList or any
    // later id is checked.
    missingId: {
      id = R.id.btnCall;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw View found above is reachable later through
      // binding_btnCall.getRoot().
      KtxButtonItemNewBinding binding_btnCall = KtxButtonItemNewBinding.bind(btnCall);

      id = R.id.btnDamageReported;
      View btnDamageReported = ViewBindings.findChildViewById(rootView, id);
      if (btnDamageReported == null) {
        break missingId;
      }
      KtxButtonItemNewBinding binding_btnDamageReported = KtxButtonItemNewBinding.bind(btnDamageReported);

      id = R.id.btnNoNewDamage;
      View btnNoNewDamage = ViewBindings.findChildViewById(rootView, id);
      if (btnNoNewDamage == null) {
        break missingId;
      }
      KtxButtonItemNewBinding binding_btnNoNewDamage = KtxButtonItemNewBinding.bind(btnNoNewDamage);

      id = R.id.buttonList;
      LinearLayoutCompat buttonList = ViewBindings.findChildViewById(rootView, id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The web view is looked up as CambioWebview; if the view under this id is another class,
      // the assignment throws ClassCastException.
      id = R.id.damageWView;
      CambioWebview damageWView = ViewBindings.findChildViewById(rootView, id);
      if (damageWView == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The id is navbar_shadow, with an underscore and a lowercase s. The view found is wrapped
      // by NavbarShadowDarkBinding, so the included layout must contain the views that class
      // requires.
      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // Nine references go to the constructor in field order. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new LayoutDamageviewBinding((ConstraintLayout) rootView, binding_btnCall,
          binding_btnDamageReported, binding_btnNoNewDamage, buttonList, coordinator, damageWView,
          binding_navbar, binding_navbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
