/*
 * Gives typed access to the splash screen layout: an image and an overlay view inside a
 * RelativeLayout root. inflate builds the tree from R.layout.splash_screen, and bind checks both
 * children before building the binding.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class SplashScreenBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private root apart from the public rootView field; both
   * hold the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppCompatImageView imageView1;

  /**
   * Typed only as View, so bind accepts any view class found under R.id.overlay.
   */
  @NonNull
  public final View overlay;

  /**
   * Public alias of the root; the same instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  private SplashScreenBinding(@NonNull RelativeLayout rootView_,
      @NonNull AppCompatImageView imageView1, @NonNull View overlay,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.imageView1 = imageView1;
    this.overlay = overlay;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.imageView1;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // Named rootView_ because the parameter already uses rootView. It is cast once and passed
      // twice, so getRoot and the rootView field always agree. A root that is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new SplashScreenBinding(rootView_, imageView1, overlay, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
