/*
 * Binds the fahrzeuguebernahme_menu layout: a ConstraintLayout root containing a further
 * ConstraintLayout and four included layouts (a start screen, a navbar, a dark navbar shadow and a
 * toolbar). bind finds the inner ConstraintLayout, then finds each include in field order and
 * binds it with its own binding class, giving callers typed access to nested views through these
 * fields. Both inflate overloads end in bind, which either returns a complete binding or throws
 * for the first missing id.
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

import de.obrebex.app.R;

public final class FahrzeuguebernahmeMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by the id cl_uebernahme, separate from the root returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout clUebernahme;

  @NonNull
  public final LayoutStartscreen0Binding layoutSScreen0;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * The navbar_shadow id is bound with NavbarShadowDarkBinding here, whereas the list and
   * extendtime layouts bind the same id with NavbarShadowBinding.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FahrzeuguebernahmeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUebernahme, @NonNull LayoutStartscreen0Binding layoutSScreen0,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clUebernahme = clUebernahme;
    this.layoutSScreen0 = layoutSScreen0;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FahrzeuguebernahmeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and no attachment, so the returned root has no container and no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FahrzeuguebernahmeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below does the attaching and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fahrzeuguebernahme_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FahrzeuguebernahmeMenuBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run cl_uebernahme, layoutSScreen0, navbar, navbar_shadow, toolbar; each include is
    // bound as soon as it is found, so an error inside a nested bind surfaces before later ids are
    // checked.
    missingId: {
      id = R.id.cl_uebernahme;
      ConstraintLayout clUebernahme = ViewBindings.findChildViewById(rootView, id);
      if (clUebernahme == null) {
        break missingId;
      }

      id = R.id.layoutSScreen0;
      View layoutSScreen0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSScreen0 == null) {
        break missingId;
      }
      // Throws from LayoutStartscreen0Binding.bind if the start-screen include lacks its own
      // required views, before navbar is looked up.
      LayoutStartscreen0Binding binding_layoutSScreen0 = LayoutStartscreen0Binding.bind(layoutSScreen0);

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed; any other root type throws
      // ClassCastException even after every child was found.
      return new FahrzeuguebernahmeMenuBinding((ConstraintLayout) rootView, clUebernahme,
          binding_layoutSScreen0, binding_navbar, binding_navbarShadow, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
