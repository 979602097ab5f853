/*
 * Binds the activity_offline_info layout to typed fields: inflate builds the view tree and hands
 * its root to bind, which finds four required children by id, wraps the navbar child in a
 * LayoutNavbarBinding, and keeps them with the RelativeLayout root. The fields are final and set
 * only in the private constructor, so bind is the single way to get an instance. A lookup that
 * finds nothing ends binding with a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class ActivityOfflineInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final FrameLayout flPbar;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOfflineInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout containerView, @NonNull FrameLayout flPbar,
      @NonNull LayoutNavbarBinding navbar, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.flPbar = flPbar;
    this.navbar = navbar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_offline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null leaves the block, so only that one id is
    // reported even if later views are missing too.
    missingId: {
      id = R.id.container_view;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.fl_pbar;
      FrameLayout flPbar = ViewBindings.findChildViewById(rootView, id);
      if (flPbar == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityOfflineInfoBinding((RelativeLayout) rootView, containerView, flPbar,
          binding_navbar, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
