/*
 * Binds personalization_language: a LinearLayout root with a button container, the navigation bar
 * and a dark navigation shadow under R.id.navbarshadow. Its structure matches the country binding
 * plus the shadow. bind checks buttonLayout, navbar and navbarshadow in that order and throws
 * NullPointerException with the resource name of the first one missing.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class PersonalizationLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Bound with NavbarShadowDarkBinding, whereas the city binding wraps its view of the same id
   * name with NavbarShadowBinding.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  private PersonalizationLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not parent; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.personalization_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a null result exits with the id that failed.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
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
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PersonalizationLanguageBinding((LinearLayout) rootView, buttonLayout, binding_navbar,
          binding_navbarshadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
