/*
 * Binds personalization_country, whose root is a LinearLayout rather than a RelativeLayout. It
 * holds a button container and the navigation bar, and unlike the other personalization bindings
 * it has no shadow view. inflate delegates to bind, which needs both ids present and throws
 * NullPointerException naming the first one missing.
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

public final class PersonalizationCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the container is bound; any children inside it have no fields here and must be reached
   * through this view.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LayoutNavbarBinding navbar;

  private PersonalizationCountryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull LayoutNavbarBinding navbar) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.navbar = navbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.personalization_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so breaking out leaves the missing id for the message.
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

      // Throws ClassCastException if the root is not a LinearLayout, for example when bind is
      // called on a view from another layout.
      return new PersonalizationCountryBinding((LinearLayout) rootView, buttonLayout, binding_navbar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
