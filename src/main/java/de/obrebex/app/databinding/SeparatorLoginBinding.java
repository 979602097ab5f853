/*
 * Wraps the separator_login layout, whose LinearLayout root is the only view the binding keeps.
 * bind does no child lookups, only a null check and a cast.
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

public final class SeparatorLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeparatorLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but the inflater is told not to attach.
    // A true attachToParent then calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.separator_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorLoginBinding bind(@NonNull View rootView) {
    // A null root is rejected here. Otherwise the cast below would let null through and getRoot
    // would later return null despite its NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorLoginBinding((LinearLayout) rootView);
  }
}
