/*
 * Maps the new_login_rv_magru_row layout onto typed references to two images and a text view.
 * inflate turns the layout resource into views and passes the root to bind. bind resolves each
 * child by id in a fixed order and returns the holder only when all three are found; otherwise it
 * throws a NullPointerException naming the first missing id. linearLayout2 is the root view
 * itself.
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

public final class NewLoginRvMagruRowBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as linearLayout2.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgFlag;

  @NonNull
  public final AppCompatImageView imgvDisclosure;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final CambioTextView tvMagruname;

  private NewLoginRvMagruRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgFlag, @NonNull AppCompatImageView imgvDisclosure,
      @NonNull ConstraintLayout linearLayout2, @NonNull CambioTextView tvMagruname) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.imgvDisclosure = imgvDisclosure;
    this.linearLayout2 = linearLayout2;
    this.tvMagruname = tvMagruname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginRvMagruRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginRvMagruRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the manual addView below runs when
    // attachToParent is true and requires a non-null parent.
    View root = inflater.inflate(R.layout.new_login_rv_magru_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginRvMagruRowBinding bind(@NonNull View rootView) {
    int id;
    // Checks img_flag, then imgv_disclosure, then tv_magruname; id always holds the id of the
    // current lookup, so a break reports the first failure. If img_flag is missing, the other two
    // are never searched.
    missingId: {
      id = R.id.img_flag;
      AppCompatImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgv_disclosure;
      AppCompatImageView imgvDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imgvDisclosure == null) {
        break missingId;
      }

      // The root doubles as this field; the cast throws ClassCastException for a
      // non-ConstraintLayout root.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.tv_magruname;
      CambioTextView tvMagruname = ViewBindings.findChildViewById(rootView, id);
      if (tvMagruname == null) {
        break missingId;
      }

      return new NewLoginRvMagruRowBinding((ConstraintLayout) rootView, imgFlag, imgvDisclosure,
          linearLayout2, tvMagruname);
    }
    // getResourceName turns the id left by the break into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
