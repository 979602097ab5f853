/*
 * Binds layout_mandant_rounded with the same fields and lookup sequence as LayoutMandantBinding;
 * only the layout resource it inflates differs. The LinearLayout root holds a disclosure
 * ImageView, regioDistance and regioName CambioTextViews and a regioKz AutoFitTextView. bind
 * resolves them in that fixed order and throws on the first missing one.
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

public final class LayoutMandantRoundedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final CambioTextView regioDistance;

  @NonNull
  public final AutoFitTextView regioKz;

  @NonNull
  public final CambioTextView regioName;

  /**
   * The constructor is private, so every instance comes from bind with each argument already
   * checked non-null.
   */
  private LayoutMandantRoundedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView disclosure, @NonNull CambioTextView regioDistance,
      @NonNull AutoFitTextView regioKz, @NonNull CambioTextView regioName) {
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
  public static LayoutMandantRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMandantRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root, which is what bind must
    // receive; attaching happens below.
    View root = inflater.inflate(R.layout.layout_mandant_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMandantRoundedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here, so the return at the end runs only when all four
    // children exist.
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

      return new LayoutMandantRoundedBinding((LinearLayout) rootView, disclosure, regioDistance,
          regioKz, regioName);
    }
    // Converts the failing id into its full resource name, in the form package:id/regioName when
    // regioName is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
