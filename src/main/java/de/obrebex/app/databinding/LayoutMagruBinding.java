/*
 * Binds layout_magru, a LinearLayout holding one required CambioButton exposed as magruButton.
 * inflate builds the tree, and bind resolves that single child or throws naming its id.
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
import de.obrebex.app.ui.CambioButton;

public final class LayoutMagruBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioButton magruButton;

  private LayoutMagruBinding(@NonNull LinearLayout rootView, @NonNull CambioButton magruButton) {
    this.rootView = rootView;
    this.magruButton = magruButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagruBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is left to addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_magru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagruBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can report as missing is R.id.magruButton.
    missingId: {
      id = R.id.magruButton;
      CambioButton magruButton = ViewBindings.findChildViewById(rootView, id);
      if (magruButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException, after the
      // button was found.
      return new LayoutMagruBinding((LinearLayout) rootView, magruButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
