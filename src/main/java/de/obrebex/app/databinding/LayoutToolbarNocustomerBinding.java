/*
 * Gives typed, final references to the views of the layout_toolbar_nocustomer layout: a
 * LinearLayout root plus twenty required children, namely five ImageButtons, five ImageViews, five
 * RelativeLayouts and five text views. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by ID and either returns a fully populated binding or
 * throws, so callers never get an object with a null field.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * All fields are final and set once in the private constructor, so the references a caller reads
 * stay fixed for the life of the binding even if the view tree is changed later.
 */
public final class LayoutToolbarNocustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnTbFaq;

  @NonNull
  public final ImageButton btnTbMain;

  @NonNull
  public final ImageButton btnTbStation;

  @NonNull
  public final ImageButton btnTbTariffs;

  @NonNull
  public final ImageButton btnTbVehicles;

  @NonNull
  public final ImageView ivMarkerFaq;

  @NonNull
  public final ImageView ivMarkerMain;

  @NonNull
  public final ImageView ivMarkerStation;

  @NonNull
  public final ImageView ivMarkerTariffs;

  @NonNull
  public final ImageView ivMarkerVehicles;

  @NonNull
  public final RelativeLayout rlTbFaq;

  @NonNull
  public final RelativeLayout rlTbMain;

  @NonNull
  public final RelativeLayout rlTbStation;

  @NonNull
  public final RelativeLayout rlTbTariffs;

  @NonNull
  public final RelativeLayout rlTbVehicles;

  @NonNull
  public final TextView txtTbMain;

  @NonNull
  public final TextView txtTbSBook;

  @NonNull
  public final TextView txtTbStation;

  @NonNull
  public final CambioTextView txtTbTariffs;

  @NonNull
  public final TextView txtTbVehicles;

  private LayoutToolbarNocustomerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnTbFaq, @NonNull ImageButton btnTbMain,
      @NonNull ImageButton btnTbStation, @NonNull ImageButton btnTbTariffs,
      @NonNull ImageButton btnTbVehicles, @NonNull ImageView ivMarkerFaq,
      @NonNull ImageView ivMarkerMain, @NonNull ImageView ivMarkerStation,
      @NonNull ImageView ivMarkerTariffs, @NonNull ImageView ivMarkerVehicles,
      @NonNull RelativeLayout rlTbFaq, @NonNull RelativeLayout rlTbMain,
      @NonNull RelativeLayout rlTbStation, @NonNull RelativeLayout rlTbTariffs,
      @NonNull RelativeLayout rlTbVehicles, @NonNull TextView txtTbMain,
      @NonNull TextView txtTbSBook, @NonNull TextView txtTbStation,
      @NonNull CambioTextView txtTbTariffs, @NonNull TextView txtTbVehicles) {
    this.rootView = rootView;
    this.btnTbFaq = btnTbFaq;
    this.btnTbMain = btnTbMain;
    this.btnTbStation = btnTbStation;
    this.btnTbTariffs = btnTbTariffs;
    this.btnTbVehicles = btnTbVehicles;
    this.ivMarkerFaq = ivMarkerFaq;
    this.ivMarkerMain = ivMarkerMain;
    this.ivMarkerStation = ivMarkerStation;
    this.ivMarkerTariffs = ivMarkerTariffs;
    this.ivMarkerVehicles = ivMarkerVehicles;
    this.rlTbFaq = rlTbFaq;
    this.rlTbMain = rlTbMain;
    this.rlTbStation = rlTbStation;
    this.rlTbTariffs = rlTbTariffs;
    this.rlTbVehicles = rlTbVehicles;
    this.txtTbMain = txtTbMain;
    this.txtTbSBook = txtTbSBook;
    this.txtTbStation = txtTbStation;
    this.txtTbTariffs = txtTbTariffs;
    this.txtTbVehicles = txtTbVehicles;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarNocustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until the caller adds the root to some
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarNocustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the call
    // returns the layout's own root. With true, inflate would return the parent instead and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.layout_toolbar_nocustomer, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this addView
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarNocustomerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Any break jumps past the return straight to the error path; the binding is created only if
    // all twenty lookups succeed.
    missingId: {
      // Each step sets id before its lookup. Because the block exits at the first null, order
      // decides which ID is reported: if both btnTbFaq and txtTbVehicles were absent, the message
      // would name btnTbFaq.
      id = R.id.btnTbFaq;
      ImageButton btnTbFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnTbFaq == null) {
        break missingId;
      }

      id = R.id.btnTbMain;
      ImageButton btnTbMain = ViewBindings.findChildViewById(rootView, id);
      if (btnTbMain == null) {
        break missingId;
      }

      id = R.id.btnTbStation;
      ImageButton btnTbStation = ViewBindings.findChildViewById(rootView, id);
      if (btnTbStation == null) {
        break missingId;
      }

      id = R.id.btnTbTariffs;
      ImageButton btnTbTariffs = ViewBindings.findChildViewById(rootView, id);
      if (btnTbTariffs == null) {
        break missingId;
      }

      id = R.id.btnTbVehicles;
      ImageButton btnTbVehicles = ViewBindings.findChildViewById(rootView, id);
      if (btnTbVehicles == null) {
        break missingId;
      }

      id = R.id.ivMarkerFaq;
      ImageView ivMarkerFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerFaq == null) {
        break missingId;
      }

      id = R.id.ivMarkerMain;
      ImageView ivMarkerMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerMain == null) {
        break missingId;
      }

      id = R.id.ivMarkerStation;
      ImageView ivMarkerStation = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerStation == null) {
        break missingId;
      }

      id = R.id.ivMarkerTariffs;
      ImageView ivMarkerTariffs = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerTariffs == null) {
        break missingId;
      }

      id = R.id.ivMarkerVehicles;
      ImageView ivMarkerVehicles = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerVehicles == null) {
        break missingId;
      }

      id = R.id.rlTbFaq;
      RelativeLayout rlTbFaq = ViewBindings.findChildViewById(rootView, id);
      if (rlTbFaq == null) {
        break missingId;
      }

      id = R.id.rlTbMain;
      RelativeLayout rlTbMain = ViewBindings.findChildViewById(rootView, id);
      if (rlTbMain == null) {
        break missingId;
      }

      id = R.id.rlTbStation;
      RelativeLayout rlTbStation = ViewBindings.findChildViewById(rootView, id);
      if (rlTbStation == null) {
        break missingId;
      }

      id = R.id.rlTbTariffs;
      RelativeLayout rlTbTariffs = ViewBindings.findChildViewById(rootView, id);
      if (rlTbTariffs == null) {
        break missingId;
      }

      id = R.id.rlTbVehicles;
      RelativeLayout rlTbVehicles = ViewBindings.findChildViewById(rootView, id);
      if (rlTbVehicles == null) {
        break missingId;
      }

      id = R.id.txtTbMain;
      TextView txtTbMain = ViewBindings.findChildViewById(rootView, id);
      if (txtTbMain == null) {
        break missingId;
      }

      id = R.id.txtTbSBook;
      TextView txtTbSBook = ViewBindings.findChildViewById(rootView, id);
      if (txtTbSBook == null) {
        break missingId;
      }

      id = R.id.txtTbStation;
      TextView txtTbStation = ViewBindings.findChildViewById(rootView, id);
      if (txtTbStation == null) {
        break missingId;
      }

      id = R.id.txtTbTariffs;
      // The result is assigned to a CambioTextView, so if the view with this ID is of another
      // class, the cast Java adds on assignment of the generic result throws a ClassCastException
      // rather than taking the missing-ID path.
      CambioTextView txtTbTariffs = ViewBindings.findChildViewById(rootView, id);
      if (txtTbTariffs == null) {
        break missingId;
      }

      id = R.id.txtTbVehicles;
      TextView txtTbVehicles = ViewBindings.findChildViewById(rootView, id);
      if (txtTbVehicles == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; a root of any other type throws a
      // ClassCastException even though every child was found.
      return new LayoutToolbarNocustomerBinding((LinearLayout) rootView, btnTbFaq, btnTbMain,
          btnTbStation, btnTbTariffs, btnTbVehicles, ivMarkerFaq, ivMarkerMain, ivMarkerStation,
          ivMarkerTariffs, ivMarkerVehicles, rlTbFaq, rlTbMain, rlTbStation, rlTbTariffs,
          rlTbVehicles, txtTbMain, txtTbSBook, txtTbStation, txtTbTariffs, txtTbVehicles);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it; it surfaces when the layout and this
    // class disagree on which IDs exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
