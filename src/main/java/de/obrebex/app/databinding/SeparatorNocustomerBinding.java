/*
 * Wraps the separator_nocustomer layout, keeping only its LinearLayout root because no child view
 * is bound by id. bind performs just a null check and the root cast.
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

public final class SeparatorNocustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeparatorNocustomerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorNocustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorNocustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when attachToParent is true it is added afterwards, and
    // that step fails on a null parent.
    View root = inflater.inflate(R.layout.separator_nocustomer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorNocustomerBinding bind(@NonNull View rootView) {
    // The check matters because a null reference passes the cast below unchanged. A
    // NullPointerException with the message rootView is thrown here instead of a binding being
    // built around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorNocustomerBinding((LinearLayout) rootView);
  }
}
