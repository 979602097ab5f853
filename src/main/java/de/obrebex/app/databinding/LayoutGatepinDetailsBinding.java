/*
 * Wraps layout_gatepin_details, a ConstraintLayout screen with a line view, a RecyclerView, an
 * AutoFitTextView header and two includes. The includes are exposed as their own binding objects
 * rather than as raw views. bind walks the ids in a fixed order and converts the navbar and
 * navbarshadow includes into LayoutNavbarBinding and NavbarShadowDarkBinding on the way. It
 * constructs the binding only once every lookup has succeeded, and any missing id ends in a
 * NullPointerException that names it.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class LayoutGatepinDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View horizontalline;

  /**
   * Holds the binding built from the included navbar view; the raw included view is not kept as a
   * field.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final RecyclerView rvGategroups;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout srelationclayout;

  @NonNull
  public final AutoFitTextView txtStationinfoheader;

  private LayoutGatepinDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalline, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull RecyclerView rvGategroups,
      @NonNull ConstraintLayout srelationclayout,
      @NonNull AutoFitTextView txtStationinfoheader) {
    this.rootView = rootView;
    this.horizontalline = horizontalline;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.rvGategroups = rvGategroups;
    this.srelationclayout = srelationclayout;
    this.txtStationinfoheader = txtStationinfoheader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGatepinDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGatepinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent. addView below attaches the root when asked, and
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.layout_gatepin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGatepinDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Runs before navbarshadow, rv_gategroups and txt_stationinfoheader are checked, so an
      // exception from this nested bind takes precedence over a later missing id.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.rv_gategroups;
      RecyclerView rvGategroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGategroups == null) {
        break missingId;
      }

      // This cast runs in the middle of the sequence. A root that is not a ConstraintLayout throws
      // a ClassCastException here, before txt_stationinfoheader is looked up.
      ConstraintLayout srelationclayout = (ConstraintLayout) rootView;

      id = R.id.txt_stationinfoheader;
      AutoFitTextView txtStationinfoheader = ViewBindings.findChildViewById(rootView, id);
      if (txtStationinfoheader == null) {
        break missingId;
      }

      return new LayoutGatepinDetailsBinding((ConstraintLayout) rootView, horizontalline,
          binding_navbar, binding_navbarshadow, rvGategroups, srelationclayout, txtStationinfoheader
          );
    }
    // id still holds the value set just before the failed lookup, for example R.id.rv_gategroups
    // when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
