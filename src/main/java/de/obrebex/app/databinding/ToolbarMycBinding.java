/*
 * Gives typed access to the toolbar_myc layout: a RelativeLayout root holding a frame and a
 * progress bar, a recycler view, and included navbar, dark shadow and toolbar layouts. Callers use
 * either inflate overload, and both end in bind. bind looks up six children in a fixed order,
 * wraps the three included layouts in their own bindings, and throws NullPointerException naming
 * the first id it cannot find. The resulting instance only stores references and does no further
 * work.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class ToolbarMycBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under fl_pbar and looked up first, so its absence is reported ahead of any other missing
   * view.
   */
  @NonNull
  public final FrameLayout flPbar;

  @NonNull
  public final RecyclerView mycBtnRView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  /**
   * A separate required lookup from flPbar. Finding the frame says nothing about whether the
   * progress bar exists.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ToolbarMycBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flPbar,
      @NonNull RecyclerView mycBtnRView, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull ProgressBar progressBar,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flPbar = flPbar;
    this.mycBtnRView = mycBtnRView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMycBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by attachToParent, not by the inflater. A true flag with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_myc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMycBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below.
    int id;
    // The block is left normally only through the return, so reaching the code after it means a
    // break with id set. For example, if fl_pbar and myc_btn_rView exist but navbar does not, id
    // equals R.id.navbar when the exception is built.
    missingId: {
      id = R.id.fl_pbar;
      FrameLayout flPbar = ViewBindings.findChildViewById(rootView, id);
      if (flPbar == null) {
        break missingId;
      }

      id = R.id.myc_btn_rView;
      RecyclerView mycBtnRView = ViewBindings.findChildViewById(rootView, id);
      if (mycBtnRView == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The included view found by id is passed to the nested binding's bind, and fields expose
      // that binding rather than the raw view.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Requires the inflated root to be a RelativeLayout, or ClassCastException is thrown here.
      return new ToolbarMycBinding((RelativeLayout) rootView, flPbar, mycBtnRView, binding_navbar,
          binding_navbarShadow, progressBar, binding_toolbar);
    }
    // The resource name of the last attempted id is appended to the fixed prefix to form the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
