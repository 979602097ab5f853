/*
 * Binds the new_stationlist layout: a RelativeLayout root with a navbar, its shadow, and a
 * ScrollView holding a LinearLayout station list. The inflate overloads build the tree and call
 * bind. bind resolves the four children by id and returns the binding, or throws a
 * NullPointerException naming the first one it cannot find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class NewStationlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Container found under the stationList id; this class adds no rows to it.
   */
  @NonNull
  public final LinearLayout stationList;

  private NewStationlistBinding(@NonNull RelativeLayout rootView, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull ScrollView scrollView1,
      @NonNull LinearLayout stationList) {
    this.rootView = rootView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.scrollView1 = scrollView1;
    this.stationList = stationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static NewStationlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_stationlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStationlistBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The shadow include is found under the id navbar_shadow and wrapped by
      // NavbarShadowBinding.bind.
      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.stationList;
      LinearLayout stationList = ViewBindings.findChildViewById(rootView, id);
      if (stationList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed.
      return new NewStationlistBinding((RelativeLayout) rootView, binding_navbar,
          binding_navbarShadow, scrollView1, stationList);
    }
    // Example: if the layout lacks scrollView1, the first two lookups succeed, id stays
    // R.id.scrollView1 at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
