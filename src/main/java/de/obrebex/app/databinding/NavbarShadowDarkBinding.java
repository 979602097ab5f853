/*
 * Binds the navbar_shadow_dark layout, whose LinearLayout root exposes no child views, so the
 * binding holds only the root. inflate builds the tree and calls bind, and other bindings here
 * call bind on their included navbar_shadow view.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obrebex.app.R;

public final class NavbarShadowDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavbarShadowDarkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarShadowDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarShadowDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navbar_shadow_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavbarShadowDarkBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check is on rootView itself, because a null would otherwise
    // pass the cast below and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root type can fail here: a view that is not a LinearLayout throws
    // ClassCastException.
    return new NavbarShadowDarkBinding((LinearLayout) rootView);
  }
}
