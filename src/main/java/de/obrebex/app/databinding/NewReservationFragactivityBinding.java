/*
 * Holds typed references to the views of the new_reservation_fragactivity layout. The root is a
 * RelativeLayout holding a PagerTabStrip, a ViewPager and two included layouts, navbar and
 * navbar_Shadow, and each include is wrapped in its own binding. Both inflate overloads build the
 * tree and hand its root to bind. bind looks up every child by id and either builds the object or
 * throws, naming the first id it could not find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import de.obrebex.app.R;

public final class NewReservationFragactivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerTabStrip activityPagerIndicator;

  /**
   * Binding of the included navbar layout, made by LayoutNavbarBinding.bind from the view found
   * under the navbar id.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ViewPager pager;

  private NewReservationFragactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerTabStrip activityPagerIndicator, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.activityPagerIndicator = activityPagerIndicator;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewReservationFragactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewReservationFragactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must search; any attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.new_reservation_fragactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewReservationFragactivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    // Each lookup sets id before searching, so after a break id names the view that failed.
    // Lookups run in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.activity_pager_indicator;
      PagerTabStrip activityPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityPagerIndicator == null) {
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
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new NewReservationFragactivityBinding((RelativeLayout) rootView,
          activityPagerIndicator, binding_navbar, binding_navbarShadow, pager);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
