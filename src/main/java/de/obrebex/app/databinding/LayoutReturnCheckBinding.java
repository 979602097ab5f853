/*
 * Binds R.layout.layout_return_check, a RelativeLayout screen with a navbar, its shadow, a message
 * text, a RecyclerView and a two-button set. bind searches seven children by id in declaration
 * order; for the navbar and shadow it finds the container view and hands it to
 * LayoutNavbarBinding.bind and NavbarShadowDarkBinding.bind, so their inner views are checked as
 * well. contentLayout is not searched at all but reuses the root, so contentLayout and getRoot()
 * return the same object.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutReturnCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton button1;

  @NonNull
  public final CambioButton button2;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final RecyclerView checksRecyclerView;

  /**
   * Same object as rootView; bind assigns it from the root rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CambioTextView message;

  /**
   * Nested binding built from the view with id navbar, giving access to its buttons and title.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutReturnCheckBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton button1,
      @NonNull CambioButton button2, @NonNull LinearLayout buttonset,
      @NonNull RecyclerView checksRecyclerView, @NonNull RelativeLayout contentLayout,
      @NonNull CambioTextView message, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonset = buttonset;
    this.checksRecyclerView = checksRecyclerView;
    this.contentLayout = contentLayout;
    this.message = message;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReturnCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReturnCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_return_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReturnCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button1;
      CambioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      CambioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.checks_recycler_view;
      RecyclerView checksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (checksRecyclerView == null) {
        break missingId;
      }

      // No lookup here, so this step cannot take the break; a root that is not a RelativeLayout
      // throws ClassCastException at this cast, before message is searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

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
      // If the navbar view exists but lacks one of its own children, LayoutNavbarBinding.bind
      // throws its own NullPointerException naming that inner id; it leaves this method directly
      // and skips the error path below.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      // Runs only after the navbar binding succeeded; an exception from it also propagates without
      // passing through the label.
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      return new LayoutReturnCheckBinding((RelativeLayout) rootView, button1, button2, buttonset,
          checksRecyclerView, contentLayout, message, binding_navbar, binding_navbarShadow);
    }
    // Reached only by a break, when id holds the last id tried; for example, a missing
    // checks_recycler_view view yields a message naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
