/*
 * Binds the stadtteil layout: a LinearLayout root holding the stadtteilLabel text view. inflate
 * creates the view tree and always ends in bind. bind looks up the single child and throws a
 * NullPointerException with its resource name if it is absent.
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
import de.obrebex.app.ui.CambioTextView;

public final class StadtteilBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView stadtteilLabel;

  private StadtteilBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView stadtteilLabel) {
    this.rootView = rootView;
    this.stadtteilLabel = stadtteilLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StadtteilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StadtteilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stadtteil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StadtteilBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so a failure here always names stadtteilLabel.
      id = R.id.stadtteilLabel;
      CambioTextView stadtteilLabel = ViewBindings.findChildViewById(rootView, id);
      if (stadtteilLabel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException even
      // though the label was found.
      return new StadtteilBinding((LinearLayout) rootView, stadtteilLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
