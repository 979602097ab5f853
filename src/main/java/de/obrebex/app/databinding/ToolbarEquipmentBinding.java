/*
 * Binds the toolbar_equipment layout, a RelativeLayout root with a list view and included navbar
 * and shadow layouts, to typed final fields. Both inflate overloads delegate to bind. bind finds
 * three children by id in order, wraps the two included layouts in their own bindings, and throws
 * NullPointerException naming the first one that is absent.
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

public final class ToolbarEquipmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Uses NavbarShadowBinding rather than the dark variant, and is looked up under the lower-case
   * id navbar_shadow. That is a different resource id from the navbar_Shadow used by the other
   * toolbar bindings.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  private ToolbarEquipmentBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow) {
    this.rootView = rootView;
    this.listView = listView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_equipment, parent, false);
    if (attachToParent) {
      // parent is used only here and as an inflation hint, so it may be null as long as
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarEquipmentBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.listView;
      // ListView is checked first, so if several views are absent, the error names listView.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      // The cast requires the inflated root to be a RelativeLayout. Otherwise ClassCastException
      // is thrown rather than the missing-view error.
      return new ToolbarEquipmentBinding((RelativeLayout) rootView, listView, binding_navbar,
          binding_navbarShadow);
    }
    // id still holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
