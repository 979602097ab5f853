/*
 * Binds R.layout.layout_tankpin_details, a ConstraintLayout with a navbar, its shadow, an icon, a
 * horizontalline view and the RecyclerView rvTankkarten. bind finds five children by id, wraps the
 * navbar and navbarshadow views in their nested bindings, and throws naming the first missing id.
 * srelationclayout needs no lookup because it is the root itself.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class LayoutTankpinDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the lookup accepts any view class under id horizontalline.
   */
  @NonNull
  public final View horizontalline;

  @NonNull
  public final AppCompatImageView iconTitle;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Built from id navbarshadow, a different id from the navbar_Shadow used by the return-check
   * screens; the layout must declare this exact spelling.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final RecyclerView rvTankkarten;

  /**
   * Same object as rootView and getRoot(); no id lookup backs it.
   */
  @NonNull
  public final ConstraintLayout srelationclayout;

  private LayoutTankpinDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalline, @NonNull AppCompatImageView iconTitle,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull RecyclerView rvTankkarten, @NonNull ConstraintLayout srelationclayout) {
    this.rootView = rootView;
    this.horizontalline = horizontalline;
    this.iconTitle = iconTitle;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.rvTankkarten = rvTankkarten;
    this.srelationclayout = srelationclayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTankpinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTankpinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tankpin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTankpinDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.icon_title;
      AppCompatImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // An exception from LayoutNavbarBinding.bind, for a child missing inside the navbar, escapes
      // here directly and names that inner id.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.rv_tankkarten;
      RecyclerView rvTankkarten = ViewBindings.findChildViewById(rootView, id);
      if (rvTankkarten == null) {
        break missingId;
      }

      // This step cannot take the break; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all five children were found.
      ConstraintLayout srelationclayout = (ConstraintLayout) rootView;

      return new LayoutTankpinDetailsBinding((ConstraintLayout) rootView, horizontalline, iconTitle,
          binding_navbar, binding_navbarshadow, rvTankkarten, srelationclayout);
    }
    // Example: if the navbar and shadow bind but rv_tankkarten is absent, id still holds
    // R.id.rv_tankkarten and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
