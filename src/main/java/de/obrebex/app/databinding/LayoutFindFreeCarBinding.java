/*
 * Wraps the views of the layout_find_free_car layout in typed final fields, so callers do not
 * repeat lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each required child by id, wraps the three included sub-layouts in their own binding
 * objects, and only then calls the private constructor. No binding is ever created with a missing
 * view: bind throws instead, naming the first id it could not find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.WalkupWebView;

/**
 * The constructor sets each field once, and each one points at a view inside the tree returned by
 * getRoot. The object holds no other state.
 */
public final class LayoutFindFreeCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnBookCar;

  @NonNull
  public final Chip chipFilterFfloat;

  @NonNull
  public final Chip chipFilterPzone;

  @NonNull
  public final Chip chipFilterStations;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final CoordinatorLayout ffcCoordinator;

  @NonNull
  public final View gap;

  @NonNull
  public final HorizontalScrollView hScviewFilterChips;

  /**
   * Holds the navbar include as the binding built by LayoutNavbarBinding.bind, not as the raw
   * included view.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final WalkupWebView walkUpWebView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LayoutFindFreeCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton btnBookCar, @NonNull Chip chipFilterFfloat,
      @NonNull Chip chipFilterPzone, @NonNull Chip chipFilterStations,
      @NonNull ChipGroup chipGroup, @NonNull CoordinatorLayout ffcCoordinator,
      @NonNull View gap, @NonNull HorizontalScrollView hScviewFilterChips,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull LayoutToolbarBinding toolbar, @NonNull WalkupWebView walkUpWebView) {
    this.rootView = rootView;
    this.btnBookCar = btnBookCar;
    this.chipFilterFfloat = chipFilterFfloat;
    this.chipFilterPzone = chipFilterPzone;
    this.chipFilterStations = chipFilterStations;
    this.chipGroup = chipGroup;
    this.ffcCoordinator = ffcCoordinator;
    this.gap = gap;
    this.hScviewFilterChips = hScviewFilterChips;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.toolbar = toolbar;
    this.walkUpWebView = walkUpWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutFindFreeCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFindFreeCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // parameters, and attaching is done by hand below, so bind receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_find_free_car, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFindFreeCarBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a failed lookup breaks out of the labelled
    // block it still holds the id that failed.
    int id;
    // Each of the twelve lookups breaks out on null, so the return at the end of this block runs
    // only when every child was found.
    missingId: {
      id = R.id.btnBookCar;
      ExtendedFloatingActionButton btnBookCar = ViewBindings.findChildViewById(rootView, id);
      if (btnBookCar == null) {
        break missingId;
      }

      id = R.id.chip_filter_ffloat;
      Chip chipFilterFfloat = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterFfloat == null) {
        break missingId;
      }

      id = R.id.chip_filter_pzone;
      Chip chipFilterPzone = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterPzone == null) {
        break missingId;
      }

      id = R.id.chip_filter_stations;
      Chip chipFilterStations = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterStations == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.ffcCoordinator;
      CoordinatorLayout ffcCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (ffcCoordinator == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.h_scview_filter_chips;
      HorizontalScrollView hScviewFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (hScviewFilterChips == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // This nested bind runs before navbar_shadow and toolbar are looked up. If it throws, that
      // exception surfaces before a later missing id is reported.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.walkUpWebView;
      WalkupWebView walkUpWebView = ViewBindings.findChildViewById(rootView, id);
      if (walkUpWebView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root that is not a ConstraintLayout fails
      // here with a ClassCastException, not with the missing-id message.
      return new LayoutFindFreeCarBinding((ConstraintLayout) rootView, btnBookCar, chipFilterFfloat,
          chipFilterPzone, chipFilterStations, chipGroup, ffcCoordinator, gap, hScviewFilterChips,
          binding_navbar, binding_navbarShadow, binding_toolbar, walkUpWebView);
    }
    // Turns the numeric id into its full resource name, in the form package:id/gap when the gap
    // view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
