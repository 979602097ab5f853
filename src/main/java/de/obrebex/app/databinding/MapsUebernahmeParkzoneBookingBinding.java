/*
 * Binds the views of the maps_uebernahme_parkzone_booking layout, whose RelativeLayout root holds
 * two CambioButtons in a button row, an info area with an image button, an AutoFitTextView panel,
 * a WalkupWebView and three included bars. inflate creates the view tree and hands it to bind.
 * bind finds each view by id, wraps the navbar, shadow and toolbar includes in their own bindings,
 * and passes everything to the private constructor. Callers keep the returned object and reach the
 * views through its final fields, while getRoot gives the view to place on screen.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.WalkupWebView;

public final class MapsUebernahmeParkzoneBookingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnFirstOne;

  @NonNull
  public final CambioButton btnSecondOne;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final RelativeLayout infoArea;

  @NonNull
  public final AppCompatImageButton infoBtn;

  /**
   * Nested binding for the included navbar layout, built by LayoutNavbarBinding.bind on the view
   * with id navbar, so its fields reach into that include.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final AutoFitTextView topPanel;

  @NonNull
  public final WalkupWebView walkUpWebView;

  /**
   * Only bind calls this, and only after every view has been found, so no field ends up null.
   */
  private MapsUebernahmeParkzoneBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnFirstOne, @NonNull CambioButton btnSecondOne,
      @NonNull LinearLayout buttonset, @NonNull RelativeLayout infoArea,
      @NonNull AppCompatImageButton infoBtn, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull LayoutToolbarBinding toolbar,
      @NonNull AutoFitTextView topPanel, @NonNull WalkupWebView walkUpWebView) {
    this.rootView = rootView;
    this.btnFirstOne = btnFirstOne;
    this.btnSecondOne = btnSecondOne;
    this.buttonset = buttonset;
    this.infoArea = infoArea;
    this.infoBtn = infoBtn;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    this.walkUpWebView = walkUpWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapsUebernahmeParkzoneBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapsUebernahmeParkzoneBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params and the binding decides
    // below whether to add the root; with attachToParent true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.maps_uebernahme_parkzone_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapsUebernahmeParkzoneBookingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A successful run returns from inside this block, and any break falls through to the throw
    // below with id still holding the failed lookup. For example, if both buttons are found but
    // buttonset is not, id equals R.id.buttonset and the message names that resource.
    missingId: {
      id = R.id.btnFirstOne;
      CambioButton btnFirstOne = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstOne == null) {
        break missingId;
      }

      id = R.id.btnSecondOne;
      CambioButton btnSecondOne = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondOne == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.info_area;
      RelativeLayout infoArea = ViewBindings.findChildViewById(rootView, id);
      if (infoArea == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      AppCompatImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.navbar;
      // Included layouts are found as plain Views and then bound, and the nested bind can throw
      // its own NullPointerException if a view inside the include is missing.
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
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.topPanel;
      AutoFitTextView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.walkUpWebView;
      WalkupWebView walkUpWebView = ViewBindings.findChildViewById(rootView, id);
      if (walkUpWebView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; another root type throws
      // ClassCastException here.
      return new MapsUebernahmeParkzoneBookingBinding((RelativeLayout) rootView, btnFirstOne,
          btnSecondOne, buttonset, infoArea, infoBtn, binding_navbar, binding_navbarShadow,
          binding_toolbar, topPanel, walkUpWebView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
