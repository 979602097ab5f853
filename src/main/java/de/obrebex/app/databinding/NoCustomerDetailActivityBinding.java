/*
 * Binds the no_customer_detail_activity layout, a RelativeLayout root holding a WebView, a
 * check-availability button inside a LinearLayout, a navbar with its shadow, and a toolbar
 * include. The root itself is also exposed as the RelativeLayout1 field. inflate creates the tree
 * and passes its root to bind. bind resolves each child by id in order, wraps included layouts in
 * their own bindings, and throws a NullPointerException naming the first id it cannot find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

public final class NoCustomerDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot(); it is not found by id but taken by casting
   * rootView.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final CambioButton btnCheckAvailability;

  @NonNull
  public final LinearLayout llayoutButton;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  /**
   * Uses LayoutToolbarNocustomerBinding rather than LayoutToolbarBinding to wrap the view under
   * the toolbar id.
   */
  @NonNull
  public final LayoutToolbarNocustomerBinding toolbar;

  /**
   * WebView found under the webView id; this class only exposes it and loads nothing into it.
   */
  @NonNull
  public final WebView webView;

  private NoCustomerDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull CambioButton btnCheckAvailability,
      @NonNull LinearLayout llayoutButton, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull LayoutToolbarNocustomerBinding toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.btnCheckAvailability = btnCheckAvailability;
    this.llayoutButton = llayoutButton;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoCustomerDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoCustomerDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_customer_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoCustomerDetailActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even when every child exists.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.btnCheckAvailability;
      CambioButton btnCheckAvailability = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAvailability == null) {
        break missingId;
      }

      id = R.id.llayoutButton;
      LinearLayout llayoutButton = ViewBindings.findChildViewById(rootView, id);
      if (llayoutButton == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar include's root is passed to its own bind, which resolves the views inside it.
      LayoutToolbarNocustomerBinding binding_toolbar = LayoutToolbarNocustomerBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so both RelativeLayout1 and the root
      // field refer to one RelativeLayout.
      return new NoCustomerDetailActivityBinding((RelativeLayout) rootView, RelativeLayout1,
          btnCheckAvailability, llayoutButton, binding_navbar, binding_navbarShadow, binding_toolbar,
          webView);
    }
    // id still holds the value set just before the lookup that failed, for example R.id.webView
    // when only the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
