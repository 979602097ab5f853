/*
 * Binds the rv_tankkarte_row layout, exposing two LinearLayout containers and six text views on a
 * ConstraintLayout root. inflate produces the view tree, and bind checks all eight children by id.
 * A layout edit that removes or renames any of them therefore shows up at bind time as a
 * NullPointerException naming the first missing id, not as a null field later. The binding holds
 * no state beyond these final references, which are set once in the private constructor.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class RvTankkarteRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is assigned once in the constructor and is non-null
   * whenever bind returns normally.
   */
  @NonNull
  public final LinearLayout expandingLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final CambioTextView tvBetreiberName;

  @NonNull
  public final CambioTextView tvBetreiberTitle;

  @NonNull
  public final CambioTextView tvKartennrTitle;

  @NonNull
  public final CambioTextView tvKartennrValue;

  @NonNull
  public final CambioTextView tvPINTitle;

  @NonNull
  public final CambioTextView tvPINValue;

  private RvTankkarteRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout expandingLayout, @NonNull LinearLayout titleLayout,
      @NonNull CambioTextView tvBetreiberName, @NonNull CambioTextView tvBetreiberTitle,
      @NonNull CambioTextView tvKartennrTitle, @NonNull CambioTextView tvKartennrValue,
      @NonNull CambioTextView tvPINTitle, @NonNull CambioTextView tvPINValue) {
    this.rootView = rootView;
    this.expandingLayout = expandingLayout;
    this.titleLayout = titleLayout;
    this.tvBetreiberName = tvBetreiberName;
    this.tvBetreiberTitle = tvBetreiberTitle;
    this.tvKartennrTitle = tvKartennrTitle;
    this.tvKartennrValue = tvKartennrValue;
    this.tvPINTitle = tvPINTitle;
    this.tvPINValue = tvPINValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTankkarteRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTankkarteRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent supplied keeps the parent's layout
    // parameters. An attachToParent value of true then needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.rv_tankkarte_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTankkarteRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the constructor parameters. If both tv_PIN_title and
    // tv_PIN_value were absent, only tv_PIN_title would be reported, because the first failed
    // check leaves the block at once.
    missingId: {
      id = R.id.expanding_layout;
      LinearLayout expandingLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandingLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_betreiber_name;
      CambioTextView tvBetreiberName = ViewBindings.findChildViewById(rootView, id);
      if (tvBetreiberName == null) {
        break missingId;
      }

      id = R.id.tv_betreiber_title;
      CambioTextView tvBetreiberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBetreiberTitle == null) {
        break missingId;
      }

      id = R.id.tv_kartennr_title;
      CambioTextView tvKartennrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKartennrTitle == null) {
        break missingId;
      }

      id = R.id.tv_kartennr_value;
      CambioTextView tvKartennrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKartennrValue == null) {
        break missingId;
      }

      id = R.id.tv_PIN_title;
      CambioTextView tvPINTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPINTitle == null) {
        break missingId;
      }

      id = R.id.tv_PIN_value;
      CambioTextView tvPINValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPINValue == null) {
        break missingId;
      }

      // All eight children are non-null at this point. The root cast assumes the layout's root is
      // a ConstraintLayout and otherwise throws ClassCastException.
      return new RvTankkarteRowBinding((ConstraintLayout) rootView, expandingLayout, titleLayout,
          tvBetreiberName, tvBetreiberTitle, tvKartennrTitle, tvKartennrValue, tvPINTitle,
          tvPINValue);
    }
    // id still names the failing child, because it is reassigned just before each
    // findChildViewById call and the block is left as soon as one returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
