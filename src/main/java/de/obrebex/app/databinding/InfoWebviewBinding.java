/*
 * Collects the views of the info web view layout: a CambioWebview, a LinearLayout button bar, four
 * image buttons, and two included blocks, the navbar and its shadow, each wrapped in its own
 * binding. bind looks up the eight children of the root in a fixed order and stops at the first
 * one that is missing, so only a complete set of views produces an instance. The included blocks
 * are found as plain Views first and only then handed to LayoutNavbarBinding.bind and
 * NavbarShadowBinding.bind.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

public final class InfoWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final ImageButton fwd;

  @NonNull
  public final CambioWebview infoWebView;

  /**
   * This holds the binding of the included navbar rather than its view.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ImageButton rev;

  @NonNull
  public final ImageButton rrev;

  private InfoWebviewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonBar,
      @NonNull ImageButton ffwd, @NonNull ImageButton fwd, @NonNull CambioWebview infoWebView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull ImageButton rev, @NonNull ImageButton rrev) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.ffwd = ffwd;
    this.fwd = fwd;
    this.infoWebView = infoWebView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.rev = rev;
    this.rrev = rrev;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching happens afterwards through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.info_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWebviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.fwd;
      ImageButton fwd = ViewBindings.findChildViewById(rootView, id);
      if (fwd == null) {
        break missingId;
      }

      id = R.id.infoWebView;
      // findChildViewById casts its result to the variable's type. A view of another class under
      // this id therefore throws ClassCastException instead of being reported as missing.
      CambioWebview infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      id = R.id.navbar;
      // Included blocks are fetched as plain View, because only their root is needed at this
      // point. The matching binding class then resolves their inner views.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The lookup order decides which id the exception reports when several views are absent. A
      // missing shadow is reported only after every earlier lookup has succeeded.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.rev;
      ImageButton rev = ViewBindings.findChildViewById(rootView, id);
      if (rev == null) {
        break missingId;
      }

      id = R.id.rrev;
      ImageButton rrev = ViewBindings.findChildViewById(rootView, id);
      if (rrev == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups pass. A root of another
      // type fails here with ClassCastException.
      return new InfoWebviewBinding((RelativeLayout) rootView, buttonBar, ffwd, fwd, infoWebView,
          binding_navbar, binding_navbarShadow, rev, rrev);
    }
    // id holds whichever of the eight ids was being checked when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
