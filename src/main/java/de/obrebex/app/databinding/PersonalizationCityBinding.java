/*
 * Gives typed access to the list view, navigation bar and navigation shadow of the
 * personalization_city layout. inflate inflates the layout with attachToRoot false, adds it to
 * parent by hand if asked, and passes the root to bind. bind looks up list, navbar and
 * navbarshadow in that order and wraps the two included layouts in their own bindings. It throws
 * NullPointerException naming the first id it cannot find.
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

public final class PersonalizationCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Uses NavbarShadowBinding, unlike the confirmation and language bindings, which use
   * NavbarShadowDarkBinding.
   */
  @NonNull
  public final NavbarShadowBinding navbarshadow;

  private PersonalizationCityBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarshadow) {
    this.rootView = rootView;
    this.list = list;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root that bind needs; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.personalization_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationCityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a null result leaves this block with
    // the failing id ready for the message.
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

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarshadow = NavbarShadowBinding.bind(navbarshadow);

      // The root is cast to RelativeLayout; any other root type throws ClassCastException here.
      return new PersonalizationCityBinding((RelativeLayout) rootView, list, binding_navbar,
          binding_navbarshadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
