/*
 * Binds the layout_damageviewrating screen: a ConstraintLayout root holding a confirm button, a
 * coordinator, a content LinearLayout, a cleanliness text view, and an included navbar and shadow.
 * bind checks six ids in a fixed order. It wraps the two included layouts in their own bindings as
 * it reaches them, and builds the instance only once every lookup has succeeded.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;

public final class LayoutDamageviewratingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the camel-case forms of the layout ids, for example confirm_button becomes
   * confirmButton and llayout_content becomes llayoutContent.
   */
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout llayoutContent;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final TextView txtRateCleanliness;

  private LayoutDamageviewratingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout llayoutContent, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull TextView txtRateCleanliness) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.coordinator = coordinator;
    this.llayoutContent = llayoutContent;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.txtRateCleanliness = txtRateCleanliness;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDamageviewratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDamageviewratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's type shape the root's
    // layout parameters. Adding the view is a separate step taken only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_damageviewrating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDamageviewratingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if navbar is missing, the first three lookups succeed, id is set to R.id.navbar,
    // and the break skips navbar_shadow and txt_rate_cleanliness. The message then ends in
    // id/navbar.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.llayout_content;
      LinearLayout llayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (llayoutContent == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // LayoutNavbarBinding.bind runs before navbar_shadow is looked up, so a defect inside the
      // navbar layout is reported before a missing shadow is.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // This is the last lookup; once it succeeds, every required view has been found and no path
      // leads to the exception.
      id = R.id.txt_rate_cleanliness;
      TextView txtRateCleanliness = ViewBindings.findChildViewById(rootView, id);
      if (txtRateCleanliness == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Both included layouts go in as their bindings,
      // not as the views found for them.
      return new LayoutDamageviewratingBinding((ConstraintLayout) rootView, confirmButton,
          coordinator, llayoutContent, binding_navbar, binding_navbarShadow, txtRateCleanliness);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
