/*
 * Gives typed access to one row of the rv_new_language_row layout: two image views, a label, and
 * the ConstraintLayout root, which is also published as rvRow. Both inflate overloads delegate to
 * bind. bind resolves the children in the order imgIcon, imgv_disclosure, label, and reports the
 * first missing id in a NullPointerException. References are final and set only through the
 * private constructor.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class RvNewLanguageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatImageView imgvDisclosure;

  @NonNull
  public final CambioTextView label;

  /**
   * This is the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rvRow;

  private RvNewLanguageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatImageView imgvDisclosure,
      @NonNull CambioTextView label, @NonNull ConstraintLayout rvRow) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgvDisclosure = imgvDisclosure;
    this.label = label;
    this.rvRow = rvRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvNewLanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvNewLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself. When attachToParent is true the row is added
    // afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.rv_new_language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvNewLanguageRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks run in declaration order, so if imgIcon and label were both missing, only imgIcon
    // would be named.
    missingId: {
      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgv_disclosure;
      AppCompatImageView imgvDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imgvDisclosure == null) {
        break missingId;
      }

      id = R.id.label;
      CambioTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it can never be reported missing. The cast
      // assumes a ConstraintLayout root and otherwise throws ClassCastException.
      ConstraintLayout rvRow = (ConstraintLayout) rootView;

      return new RvNewLanguageRowBinding((ConstraintLayout) rootView, imgIcon, imgvDisclosure,
          label, rvRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
