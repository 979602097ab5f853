/*
 * Binds the tcell_img_txt layout: a LinearLayout root with five children, namely a badge view, a
 * disclosure image, an icon, an inner LinearLayout, and a text view. inflate builds the tree and
 * hands it to bind. bind checks the children in declaration order and throws a
 * NullPointerException naming the first id it cannot find. All references are final and set once
 * through the private constructor.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class TcellImgTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers need a cast for any widget-specific methods.
   */
  @NonNull
  public final View badgeView;

  /**
   * Typed as ImageView while imgIcon is AppCompatImageView, so the two image children expose
   * different APIs.
   */
  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final LinearLayout llTableCell;

  @NonNull
  public final CambioTextView txtCell;

  private TcellImgTxtBinding(@NonNull LinearLayout rootView, @NonNull View badgeView,
      @NonNull ImageView disclosure, @NonNull AppCompatImageView imgIcon,
      @NonNull LinearLayout llTableCell, @NonNull CambioTextView txtCell) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.disclosure = disclosure;
    this.imgIcon = imgIcon;
    this.llTableCell = llTableCell;
    this.txtCell = txtCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TcellImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TcellImgTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout parameters. The later addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tcell_img_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TcellImgTxtBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go badgeView, disclosure, imgIcon, llTableCell, txtCell; if disclosure and txtCell
    // were both missing, only disclosure would be named.
    missingId: {
      id = R.id.badgeView;
      View badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.llTableCell;
      LinearLayout llTableCell = ViewBindings.findChildViewById(rootView, id);
      if (llTableCell == null) {
        break missingId;
      }

      id = R.id.txtCell;
      CambioTextView txtCell = ViewBindings.findChildViewById(rootView, id);
      if (txtCell == null) {
        break missingId;
      }

      // All five children are non-null here. The root cast assumes a LinearLayout and otherwise
      // throws ClassCastException.
      return new TcellImgTxtBinding((LinearLayout) rootView, badgeView, disclosure, imgIcon,
          llTableCell, txtCell);
    }
    // This is reached only by a break, with id holding the lookup that returned null; a missing
    // txtCell gives a message ending in id/txtCell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
