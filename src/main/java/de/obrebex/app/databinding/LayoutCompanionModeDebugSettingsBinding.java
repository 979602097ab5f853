/*
 * Binds the companion mode debug settings layout to typed references. inflate builds the view tree
 * from R.layout.layout_companion_mode_debug_settings and hands its root to bind. bind finds each
 * required child by ID and passes them all to the private constructor. Two children are included
 * layouts, so their roots are wrapped in LayoutNavbarBinding and NavbarShadowDarkBinding rather
 * than held as plain views. All references are final, so each newly inflated tree needs a new
 * binding.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutCompanionModeDebugSettingsBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout companionModeBtn;

  @NonNull
  public final AppCompatCheckBox companionModeBtnCb;

  @NonNull
  public final CambioTextView companionModeBtnLabel;

  @NonNull
  public final TextView companionModeURLtextView;

  /**
   * Wrapper around the included navbar layout, built by LayoutNavbarBinding.bind from the view
   * found under R.id.navbar.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  private LayoutCompanionModeDebugSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout companionModeBtn, @NonNull AppCompatCheckBox companionModeBtnCb,
      @NonNull CambioTextView companionModeBtnLabel, @NonNull TextView companionModeURLtextView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.companionModeBtn = companionModeBtn;
    this.companionModeBtnCb = companionModeBtnCb;
    this.companionModeBtnLabel = companionModeBtnLabel;
    this.companionModeURLtextView = companionModeURLtextView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanionModeDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, and no parent layout params are made for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanionModeDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are made for it; attaching is left to
    // the addView below. A caller setting attachToParent must therefore supply a non-null parent.
    View root = inflater.inflate(R.layout.layout_companion_mode_debug_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanionModeDebugSettingsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its ID.
    int id;
    // Every failed lookup jumps past the return to the throw below, with id still set to that
    // view's ID. For example, if companionModeBtn is found but companionModeBtnCb is not, the
    // exception names the companionModeBtnCb resource.
    missingId: {
      id = R.id.companionModeBtn;
      LinearLayout companionModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (companionModeBtn == null) {
        break missingId;
      }

      id = R.id.companionModeBtnCb;
      AppCompatCheckBox companionModeBtnCb = ViewBindings.findChildViewById(rootView, id);
      if (companionModeBtnCb == null) {
        break missingId;
      }

      id = R.id.companionModeBtnLabel;
      CambioTextView companionModeBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (companionModeBtnLabel == null) {
        break missingId;
      }

      id = R.id.companionModeURLtextView;
      TextView companionModeURLtextView = ViewBindings.findChildViewById(rootView, id);
      if (companionModeURLtextView == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested binding always wraps a view that was found.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // Reached only after all six lookups succeed; the cast then throws ClassCastException if the
      // view passed in is not a RelativeLayout.
      return new LayoutCompanionModeDebugSettingsBinding((RelativeLayout) rootView,
          companionModeBtn, companionModeBtnCb, companionModeBtnLabel, companionModeURLtextView,
          binding_navbar, binding_navbarShadow);
    }
    // getResourceName yields the full package:type/entry name, so the message points at the exact
    // ID in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
