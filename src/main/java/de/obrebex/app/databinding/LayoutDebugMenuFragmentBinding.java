/*
 * Binds the layout_debug_menu_fragment layout: a RelativeLayout root with a RecyclerView for the
 * menu entries, plus an included navbar and its shadow. Inflation always goes through bind, which
 * checks the three ids in order, wraps the included layouts in their bindings, and throws naming
 * the first id it cannot find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class LayoutDebugMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the RecyclerView itself is bound; its adapter, layout manager and items must be set by
   * the caller.
   */
  @NonNull
  public final RecyclerView menuEntryRecyclerView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutDebugMenuFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView menuEntryRecyclerView, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.menuEntryRecyclerView = menuEntryRecyclerView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below adds the root as the parent's last child when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_debug_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.menu_entry_recycler_view;
      RecyclerView menuEntryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuEntryRecyclerView == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // Uses the same navbar_Shadow id, with a capital S, as the debug menu activity layout, and
      // the same NavbarShadowDarkBinding for it.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // The cast requires a RelativeLayout root. If the layout's root is changed to another type,
      // this line throws ClassCastException.
      return new LayoutDebugMenuFragmentBinding((RelativeLayout) rootView, menuEntryRecyclerView,
          binding_navbar, binding_navbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
