/*
 * Wraps the separator layout. The binding looks up no child views, so it holds only the
 * LinearLayout root, and bind does nothing beyond a null check and a cast.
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

public final class SeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeparatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, because the view is added by hand
    // after inflating with attachToRoot false.
    View root = inflater.inflate(R.layout.separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this test a null root would yield a binding whose
    // getRoot returns null. The explicit check fails early instead, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorBinding((LinearLayout) rootView);
  }
}
