/*
 * Binds the new_cartypelist screen, a RelativeLayout root with a RecyclerView for car types, an
 * included navbar and an included shadow bar. inflate builds the tree and calls bind, which finds
 * the three views in order and wraps the two includes in LayoutNavbarBinding and
 * NavbarShadowBinding. It throws a NullPointerException naming the first view that is missing.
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

public final class NewCartypelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView cartypeRecyclerView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * This is NavbarShadowBinding, not the dark variant that the other screens here use, so the
   * include must contain a navbarshadow child.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  private NewCartypelistBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView cartypeRecyclerView, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow) {
    this.rootView = rootView;
    this.cartypeRecyclerView = cartypeRecyclerView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCartypelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCartypelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate: attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.new_cartypelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCartypelistBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cartypeRecyclerView;
      RecyclerView cartypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The id is navbar_Shadow with a capital S, a separate resource from the navbar_shadow used
      // in other layouts, and because resource names are case-sensitive the include here must
      // carry exactly this id.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      // NavbarShadowBinding.bind throws its own NullPointerException naming navbarshadow when the
      // include lacks that child, so that failure does not reach this method's message.
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      // The cast requires a RelativeLayout root, otherwise it throws ClassCastException.
      return new NewCartypelistBinding((RelativeLayout) rootView, cartypeRecyclerView, binding_navbar,
          binding_navbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
