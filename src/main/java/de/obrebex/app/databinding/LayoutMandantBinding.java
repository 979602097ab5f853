/*
 * Binds layout_mandant, a LinearLayout row with an ImageView and three text views, one of them an
 * AutoFitTextView. inflate creates the tree and passes it to bind. bind finds the four children by
 * id in declaration order and builds the binding only when all exist; otherwise it throws with the
 * resource name of the first missing id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutMandantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final CambioTextView regioDistance;

  /**
   * Typed as AutoFitTextView, while the other two texts are CambioTextView. A view of an unrelated
   * class carrying this id makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final AutoFitTextView regioKz;

  @NonNull
  public final CambioTextView regioName;

  private LayoutMandantBinding(@NonNull LinearLayout rootView, @NonNull ImageView disclosure,
      @NonNull CambioTextView regioDistance, @NonNull AutoFitTextView regioKz,
      @NonNull CambioTextView regioName) {
    this.rootView = rootView;
    this.disclosure = disclosure;
    this.regioDistance = regioDistance;
    this.regioKz = regioKz;
    this.regioName = regioName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMandantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutMandantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mandant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMandantBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so the code after the block knows which one failed. If regioKz
    // and regioName are both missing, it reports regioKz because that one is checked first.
    int id;
    missingId: {
      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.regioDistance;
      CambioTextView regioDistance = ViewBindings.findChildViewById(rootView, id);
      if (regioDistance == null) {
        break missingId;
      }

      id = R.id.regioKz;
      AutoFitTextView regioKz = ViewBindings.findChildViewById(rootView, id);
      if (regioKz == null) {
        break missingId;
      }

      id = R.id.regioName;
      CambioTextView regioName = ViewBindings.findChildViewById(rootView, id);
      if (regioName == null) {
        break missingId;
      }

      return new LayoutMandantBinding((LinearLayout) rootView, disclosure, regioDistance, regioKz,
          regioName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
