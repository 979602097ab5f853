/*
 * Binds the layout_version_checker_debug_settings layout: a RelativeLayout root with two
 * LinearLayouts, two CambioTextViews, an AppCompatCheckBox, and two sub-layouts exposed as their
 * own binding objects. The inflate overloads build the tree and delegate to bind. bind resolves
 * the seven references in a fixed order and throws on the first absent ID, so a returned binding
 * has every field set.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutVersionCheckerDebugSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activateFakeChecker;

  @NonNull
  public final AppCompatCheckBox activateFakeCheckerCb;

  @NonNull
  public final CambioTextView activateFakeCheckerLabel;

  @NonNull
  public final LinearLayout checkVersionNow;

  @NonNull
  public final CambioTextView checkVersionNowLabel;

  /**
   * Holds a nested binding rather than a View; it is built by passing the view found under
   * R.id.navbar to LayoutNavbarBinding.bind.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutVersionCheckerDebugSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activateFakeChecker, @NonNull AppCompatCheckBox activateFakeCheckerCb,
      @NonNull CambioTextView activateFakeCheckerLabel, @NonNull LinearLayout checkVersionNow,
      @NonNull CambioTextView checkVersionNowLabel, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.activateFakeChecker = activateFakeChecker;
    this.activateFakeCheckerCb = activateFakeCheckerCb;
    this.activateFakeCheckerLabel = activateFakeCheckerLabel;
    this.checkVersionNow = checkVersionNow;
    this.checkVersionNowLabel = checkVersionNowLabel;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVersionCheckerDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root's XML layout params are not applied until the
    // caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVersionCheckerDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens separately below, so
    // the returned root is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_version_checker_debug_settings, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVersionCheckerDebugSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id naming the missing view, skipping the return.
    missingId: {
      id = R.id.activateFakeChecker;
      LinearLayout activateFakeChecker = ViewBindings.findChildViewById(rootView, id);
      if (activateFakeChecker == null) {
        break missingId;
      }

      id = R.id.activateFakeCheckerCb;
      AppCompatCheckBox activateFakeCheckerCb = ViewBindings.findChildViewById(rootView, id);
      if (activateFakeCheckerCb == null) {
        break missingId;
      }

      id = R.id.activateFakeCheckerLabel;
      CambioTextView activateFakeCheckerLabel = ViewBindings.findChildViewById(rootView, id);
      if (activateFakeCheckerLabel == null) {
        break missingId;
      }

      id = R.id.checkVersionNow;
      LinearLayout checkVersionNow = ViewBindings.findChildViewById(rootView, id);
      if (checkVersionNow == null) {
        break missingId;
      }

      id = R.id.checkVersionNowLabel;
      CambioTextView checkVersionNowLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkVersionNowLabel == null) {
        break missingId;
      }

      id = R.id.navbar;
      // Looked up as a plain View because it is only handed on to the nested bind. If it is
      // missing, the break happens before LayoutNavbarBinding.bind ever runs.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The resource ID is navbar_Shadow while the field is navbarShadow; on failure the message
      // shows the resource name, navbar_Shadow.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException after
      // all lookups have passed.
      return new LayoutVersionCheckerDebugSettingsBinding((RelativeLayout) rootView,
          activateFakeChecker, activateFakeCheckerCb, activateFakeCheckerLabel, checkVersionNow,
          checkVersionNowLabel, binding_navbar, binding_navbarShadow);
    }
    // Builds the error text from the ID left by the failed lookup, so the message names exactly
    // one view, the first one missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
