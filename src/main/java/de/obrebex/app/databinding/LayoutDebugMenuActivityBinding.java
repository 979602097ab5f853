/*
 * Binds the layout_debug_menu_activity layout: a ConstraintLayout root holding a
 * FragmentContainerView, an included navbar and its shadow. inflate builds the tree and delegates
 * to bind. bind looks up three ids and wraps the two included layouts in their own binding classes
 * before it constructs the instance.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class LayoutDebugMenuActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as the container view only; any fragment placed in it is reached through the fragment
   * manager, not through this field.
   */
  @NonNull
  public final FragmentContainerView debugMenuNavHostFragment;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutDebugMenuActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView debugMenuNavHostFragment, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.debugMenuNavHostFragment = debugMenuNavHostFragment;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugMenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugMenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here; attaching happens after
    // inflation and only on request.
    View root = inflater.inflate(R.layout.layout_debug_menu_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugMenuActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is debug_menu_nav_host_fragment, navbar, navbar_Shadow. A missing container stops the
    // method before either included layout is bound.
    missingId: {
      id = R.id.debug_menu_nav_host_fragment;
      FragmentContainerView debugMenuNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (debugMenuNavHostFragment == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The id is navbar_Shadow with a capital S. It is resolved through R like any other id, so
      // only a view carrying exactly that id is found.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // The cast requires a ConstraintLayout root. A root of another layout type fails with
      // ClassCastException.
      return new LayoutDebugMenuActivityBinding((ConstraintLayout) rootView,
          debugMenuNavHostFragment, binding_navbar, binding_navbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
