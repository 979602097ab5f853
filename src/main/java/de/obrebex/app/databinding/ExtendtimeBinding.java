/*
 * Binds the extendtime layout, a RelativeLayout holding a done button, a LinearLayout, a WheelView
 * and four included layouts. bind finds each child under the root in field order. Plain widgets
 * are stored as found, while the included ones (navbar, navbar shadow and two text-item rows) are
 * passed to their own binding classes and stored as those bindings. Both inflate overloads funnel
 * into bind, so a layout that lacks any of the seven ids fails the same way whichever entry point
 * is used.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

import kankan.wheel.widget.WheelView;

public final class ExtendtimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnDone;

  @NonNull
  public final LinearLayout dauerFestLayout;

  /**
   * endColumn and newEndColumn use the same binding class but wrap two different child views,
   * found by the ids endColumn and newEndColumn and bound separately.
   */
  @NonNull
  public final LayoutTextitemBinding endColumn;

  @NonNull
  public final WheelView minute;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final LayoutTextitemBinding newEndColumn;

  private ExtendtimeBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton btnDone,
      @NonNull LinearLayout dauerFestLayout, @NonNull LayoutTextitemBinding endColumn,
      @NonNull WheelView minute, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull LayoutTextitemBinding newEndColumn) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.dauerFestLayout = dauerFestLayout;
    this.endColumn = endColumn;
    this.minute = minute;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newEndColumn = newEndColumn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; if attachment is requested, it
    // happens once through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.extendtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendtimeBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order: btnDone, dauerFestLayout, endColumn, minute, navbar,
    // navbar_shadow, newEndColumn; the first missing one ends the block, so if both minute and
    // navbar are absent, only minute is named.
    missingId: {
      id = R.id.btnDone;
      CambioButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.dauerFestLayout;
      LinearLayout dauerFestLayout = ViewBindings.findChildViewById(rootView, id);
      if (dauerFestLayout == null) {
        break missingId;
      }

      id = R.id.endColumn;
      View endColumn = ViewBindings.findChildViewById(rootView, id);
      if (endColumn == null) {
        break missingId;
      }
      // Binding right after the lookup means an include with incomplete inner views throws from
      // LayoutTextitemBinding.bind before minute and the later ids are checked.
      LayoutTextitemBinding binding_endColumn = LayoutTextitemBinding.bind(endColumn);

      id = R.id.minute;
      WheelView minute = ViewBindings.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.newEndColumn;
      View newEndColumn = ViewBindings.findChildViewById(rootView, id);
      if (newEndColumn == null) {
        break missingId;
      }
      LayoutTextitemBinding binding_newEndColumn = LayoutTextitemBinding.bind(newEndColumn);

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException after
      // all lookups have passed.
      return new ExtendtimeBinding((RelativeLayout) rootView, btnDone, dauerFestLayout,
          binding_endColumn, minute, binding_navbar, binding_navbarShadow, binding_newEndColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
