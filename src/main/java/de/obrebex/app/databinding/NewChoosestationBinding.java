/*
 * Wraps the new_choosestation layout in a ViewBinding so callers get typed, non-null references to
 * its list, search field and navigation-bar parts instead of calling findViewById themselves.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up each
 * required child by id, wraps the navbar, shadow and search-field subtrees in their own binding
 * objects, and hands everything to the private constructor. Instances are immutable after
 * construction.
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

public final class NewChoosestationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * Held as a nested binding rather than a raw View, so the navbar's inner views are reached
   * through this object.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final SearchfieldBinding sfield;

  private NewChoosestationBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull SearchfieldBinding sfield) {
    this.rootView = rootView;
    this.listView = listView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.sfield = sfield;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewChoosestationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root's layout attributes get no container to
    // produce layout params until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewChoosestationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed with attachToRoot false so it only supplies layout params, and
    // the returned view is always the inflated root. With attachToParent true, a null parent fails
    // at addView below.
    View root = inflater.inflate(R.layout.new_choosestation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewChoosestationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        // Example: if listView is found but navbar is not, id still holds R.id.navbar when the
        // block is left, so the exception names navbar.
        break missingId;
      }

      id = R.id.navbar;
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
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.sfield;
      View sfield = ViewBindings.findChildViewById(rootView, id);
      if (sfield == null) {
        break missingId;
      }
      SearchfieldBinding binding_sfield = SearchfieldBinding.bind(sfield);

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new NewChoosestationBinding((RelativeLayout) rootView, listView, binding_navbar,
          binding_navbarShadow, binding_sfield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
