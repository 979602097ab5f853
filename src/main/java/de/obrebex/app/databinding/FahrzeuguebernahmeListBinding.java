/*
 * Binds the fahrzeuguebernahme_list layout, a RelativeLayout holding a ListView plus included
 * navbar and navbar shadow layouts. bind finds the list, then finds each include in turn and wraps
 * it in its own binding, so callers reach the include's views through navbar and navbarShadow.
 * inflate performs inflation and binding together, while bind alone serves a view tree built
 * elsewhere.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class FahrzeuguebernahmeListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stored as found; no adapter is set in this class.
   */
  @NonNull
  public final ListView list;

  /**
   * A nested binding over the child with id navbar, so the navbar's own views are reached through
   * its fields.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  private FahrzeuguebernahmeListBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow) {
    this.rootView = rootView;
    this.list = list;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FahrzeuguebernahmeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FahrzeuguebernahmeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; attachment, when requested, happens through addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fahrzeuguebernahme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FahrzeuguebernahmeListBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // The order is list, then navbar, then navbar_shadow; a missing list is reported even when
    // both includes are also absent, and a failing nested bind for navbar stops the walk before
    // navbar_shadow is searched.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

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
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      // Needs a RelativeLayout root; otherwise the cast throws ClassCastException after all three
      // lookups succeed.
      return new FahrzeuguebernahmeListBinding((RelativeLayout) rootView, list, binding_navbar,
          binding_navbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
