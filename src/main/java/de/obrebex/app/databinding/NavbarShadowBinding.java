/*
 * Binds the navbar_shadow layout, a LinearLayout root with one child View, navbarshadow. inflate
 * creates the tree and calls bind, which requires that child and wraps the root and the child in a
 * new binding. NewCartypelistBinding uses this bind for its included shadow.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class NavbarShadowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View navbarshadow;

  private NavbarShadowBinding(@NonNull LinearLayout rootView, @NonNull View navbarshadow) {
    this.rootView = rootView;
    this.navbarshadow = navbarshadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavbarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and addView below attaches it only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.navbar_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavbarShadowBinding bind(@NonNull View rootView) {
    // With a single view, bind checks it directly instead of using a labelled block, and since the
    // id is fixed the message always names navbarshadow.
    View navbarshadow = ViewBindings.findChildViewById(rootView, R.id.navbarshadow);
    if (navbarshadow == null) {
      String missingId = rootView.getResources().getResourceName(R.id.navbarshadow);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a LinearLayout root; another type throws ClassCastException.
    return new NavbarShadowBinding((LinearLayout) rootView, navbarshadow);
  }
}
