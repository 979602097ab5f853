/*
 * Maps the new_login_rv_relation_row layout onto typed references to a disclosure image and two
 * text views, tv_kdnr and tv_relation_name. inflate builds the tree from the layout resource and
 * passes its root to bind. bind requires all three children and throws a NullPointerException
 * naming the first missing id; linearLayout2 is the root view itself.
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

public final class NewLoginRvRelationRowBinding implements ViewBinding {
  /**
   * Root returned by getRoot, also stored as linearLayout2.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgvDisclosure;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final CambioTextView tvKdnr;

  @NonNull
  public final CambioTextView tvRelationName;

  private NewLoginRvRelationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgvDisclosure, @NonNull ConstraintLayout linearLayout2,
      @NonNull CambioTextView tvKdnr, @NonNull CambioTextView tvRelationName) {
    this.rootView = rootView;
    this.imgvDisclosure = imgvDisclosure;
    this.linearLayout2 = linearLayout2;
    this.tvKdnr = tvKdnr;
    this.tvRelationName = tvRelationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginRvRelationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginRvRelationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here; when attachToParent is true the root is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.new_login_rv_relation_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginRvRelationRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id naming the missing view. A row
    // without tv_kdnr fails there, and tv_relation_name is never searched.
    missingId: {
      id = R.id.imgv_disclosure;
      AppCompatImageView imgvDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imgvDisclosure == null) {
        break missingId;
      }

      // Cast of the root rather than a child lookup; it throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.tv_kdnr;
      CambioTextView tvKdnr = ViewBindings.findChildViewById(rootView, id);
      if (tvKdnr == null) {
        break missingId;
      }

      id = R.id.tv_relation_name;
      CambioTextView tvRelationName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationName == null) {
        break missingId;
      }

      return new NewLoginRvRelationRowBinding((ConstraintLayout) rootView, imgvDisclosure,
          linearLayout2, tvKdnr, tvRelationName);
    }
    // Reached only by a break; the id's resource name goes into the message so the missing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
