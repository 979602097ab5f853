/*
 * Maps the new_login_rv_mada_row layout onto typed references to a disclosure image and two text
 * views. inflate creates the tree and passes its root to bind. bind finds the three children by id
 * and returns the holder only when all are present, or throws a NullPointerException naming the
 * missing id. linearLayout2 is the root view itself.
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

public final class NewLoginRvMadaRowBinding implements ViewBinding {
  /**
   * Root of the tree; it is the same object as linearLayout2.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgvDisclosure;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final CambioTextView tvKuerzl;

  @NonNull
  public final CambioTextView tvMadaname;

  private NewLoginRvMadaRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgvDisclosure, @NonNull ConstraintLayout linearLayout2,
      @NonNull CambioTextView tvKuerzl, @NonNull CambioTextView tvMadaname) {
    this.rootView = rootView;
    this.imgvDisclosure = imgvDisclosure;
    this.linearLayout2 = linearLayout2;
    this.tvKuerzl = tvKuerzl;
    this.tvMadaname = tvMadaname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginRvMadaRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginRvMadaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params while the inflater leaves it detached; a
    // true attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_login_rv_mada_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginRvMadaRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it naming the first missing child.
    missingId: {
      id = R.id.imgv_disclosure;
      AppCompatImageView imgvDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imgvDisclosure == null) {
        break missingId;
      }

      // Not looked up by id; it is the root cast to ConstraintLayout, and the cast throws
      // ClassCastException for any other root type.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.tv_kuerzl;
      CambioTextView tvKuerzl = ViewBindings.findChildViewById(rootView, id);
      if (tvKuerzl == null) {
        break missingId;
      }

      id = R.id.tv_madaname;
      CambioTextView tvMadaname = ViewBindings.findChildViewById(rootView, id);
      if (tvMadaname == null) {
        break missingId;
      }

      return new NewLoginRvMadaRowBinding((ConstraintLayout) rootView, imgvDisclosure,
          linearLayout2, tvKuerzl, tvMadaname);
    }
    // Only a failed lookup gets here; the id's resource name is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
