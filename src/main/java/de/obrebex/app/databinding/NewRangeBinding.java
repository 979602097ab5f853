/*
 * Binds the new_range layout: a change button, a message text, a WheelView picker, and nested
 * bindings for the navbar and its shadow. inflate produces the root and passes it to bind, which
 * checks the ids in a fixed order. bind either returns an instance with every field set or throws,
 * naming the first id it could not find.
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
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

import kankan.wheel.widget.WheelView;

public final class NewRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioButton changeButton;

  @NonNull
  public final CambioTextView message;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final WheelView rangePicker;

  private NewRangeBinding(@NonNull LinearLayout rootView, @NonNull CambioButton changeButton,
      @NonNull CambioTextView message, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull WheelView rangePicker) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.message = message;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.rangePicker = rangePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is its own root. When attachToParent
    // is true, the root is then added to parent, which must be non-null for that.
    View root = inflater.inflate(R.layout.new_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. The nested binds for navbar and navbar_Shadow run
    // only after their include roots have been found.
    missingId: {
      id = R.id.changeButton;
      CambioButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.message;
      CambioTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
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
      // Here the navbar_Shadow root is wrapped as NavbarShadowDarkBinding, while
      // NewReservationBinding wraps the same id with NavbarShadowBinding, so the binding class
      // follows the layout, not the id.
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.rangePicker;
      WheelView rangePicker = ViewBindings.findChildViewById(rootView, id);
      if (rangePicker == null) {
        break missingId;
      }

      return new NewRangeBinding((LinearLayout) rootView, changeButton, message, binding_navbar,
          binding_navbarShadow, rangePicker);
    }
    // The message carries the resource name rather than the raw number; for example, a missing
    // picker is reported under the full name of rangePicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
