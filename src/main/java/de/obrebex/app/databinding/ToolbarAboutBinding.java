/*
 * Holds typed references to the views of the toolbar_about layout: a ConstraintLayout root with a
 * cancel button, a web view, a placeholder, and included navbar, dark shadow and toolbar layouts.
 * Both inflate overloads end in bind. bind looks up each required child by id in a fixed order and
 * either builds the instance or throws, naming the first id it could not find. The fields are
 * final and set only by the private constructor, which only bind calls, so an instance refers to
 * exactly one bound view tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

public final class ToolbarAboutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * The included navbar layout is exposed through its own binding class, so callers reach its
   * children through this object rather than through a single view.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final ConstraintLayout placeholder;

  /**
   * The same object as the root: bind casts rootView for this field instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout rlContentView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final CambioWebview webView;

  private ToolbarAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull ConstraintLayout placeholder,
      @NonNull ConstraintLayout rlContentView, @NonNull LayoutToolbarBinding toolbar,
      @NonNull CambioWebview webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.placeholder = placeholder;
    this.rlContentView = rlContentView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false inflates the root without parent layout
    // parameters and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while attachment is
    // decided separately below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAboutBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing view in this order. For example, if btn_cancel is found but navbar is not, the error
    // names navbar.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then handed to that layout's own bind.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.placeholder;
      ConstraintLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException instead of the
      // missing-view error.
      ConstraintLayout rlContentView = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.webView;
      CambioWebview webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ToolbarAboutBinding((ConstraintLayout) rootView, btnCancel, binding_navbar,
          binding_navbarShadow, placeholder, rlContentView, binding_toolbar, webView);
    }
    // getResourceName yields a package:type/entry string, such as one ending in id/navbar, which
    // is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
