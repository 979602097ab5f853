/*
 * Gives typed access to the toolbar layout. It covers five tabs named AddBooking, Home, MYC,
 * MyBookings and Profile, each with an rlTb layout, a btnTb image and a txtTb label, plus
 * cmOverlay, cmBtn and infoIc. inflate creates the tree from R.layout.layout_toolbar and passes
 * its root to bind. bind checks every required child in a fixed order and throws on the first one
 * absent. The root LinearLayout is exposed twice, through getRoot and through the public toolbar
 * field, both pointing to the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;

public final class LayoutToolbarBinding implements ViewBinding {
  /**
   * Backing field for getRoot; holds the same instance as toolbar.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnTbAddBooking;

  @NonNull
  public final AppCompatImageView btnTbHome;

  @NonNull
  public final AppCompatImageView btnTbMYC;

  @NonNull
  public final AppCompatImageView btnTbMyBookings;

  @NonNull
  public final AppCompatImageView btnTbProfile;

  @NonNull
  public final CambioButton cmBtn;

  @NonNull
  public final ConstraintLayout cmOverlay;

  @NonNull
  public final ImageView infoIc;

  /**
   * The five rlTb fields share their suffixes with the btnTb and txtTb fields, so each tab's three
   * views can be matched by name.
   */
  @NonNull
  public final ConstraintLayout rlTbAddBooking;

  @NonNull
  public final ConstraintLayout rlTbHome;

  @NonNull
  public final ConstraintLayout rlTbMYC;

  @NonNull
  public final ConstraintLayout rlTbMyBookings;

  @NonNull
  public final ConstraintLayout rlTbProfile;

  /**
   * Not a child found by ID: it is the root view itself, so it is the same object as getRoot() and
   * rootView.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AutoFitTextView txtTbAddBooking;

  @NonNull
  public final AutoFitTextView txtTbHome;

  @NonNull
  public final AutoFitTextView txtTbMYC;

  @NonNull
  public final AutoFitTextView txtTbMyBookings;

  @NonNull
  public final AutoFitTextView txtTbProfile;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private LayoutToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnTbAddBooking, @NonNull AppCompatImageView btnTbHome,
      @NonNull AppCompatImageView btnTbMYC, @NonNull AppCompatImageView btnTbMyBookings,
      @NonNull AppCompatImageView btnTbProfile, @NonNull CambioButton cmBtn,
      @NonNull ConstraintLayout cmOverlay, @NonNull ImageView infoIc,
      @NonNull ConstraintLayout rlTbAddBooking, @NonNull ConstraintLayout rlTbHome,
      @NonNull ConstraintLayout rlTbMYC, @NonNull ConstraintLayout rlTbMyBookings,
      @NonNull ConstraintLayout rlTbProfile, @NonNull LinearLayout toolbar,
      @NonNull AutoFitTextView txtTbAddBooking, @NonNull AutoFitTextView txtTbHome,
      @NonNull AutoFitTextView txtTbMYC, @NonNull AutoFitTextView txtTbMyBookings,
      @NonNull AutoFitTextView txtTbProfile) {
    this.rootView = rootView;
    this.btnTbAddBooking = btnTbAddBooking;
    this.btnTbHome = btnTbHome;
    this.btnTbMYC = btnTbMYC;
    this.btnTbMyBookings = btnTbMyBookings;
    this.btnTbProfile = btnTbProfile;
    this.cmBtn = cmBtn;
    this.cmOverlay = cmOverlay;
    this.infoIc = infoIc;
    this.rlTbAddBooking = rlTbAddBooking;
    this.rlTbHome = rlTbHome;
    this.rlTbMYC = rlTbMYC;
    this.rlTbMyBookings = rlTbMyBookings;
    this.rlTbProfile = rlTbProfile;
    this.toolbar = toolbar;
    this.txtTbAddBooking = txtTbAddBooking;
    this.txtTbHome = txtTbHome;
    this.txtTbMYC = txtTbMYC;
    this.txtTbMyBookings = txtTbMyBookings;
    this.txtTbProfile = txtTbProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the toolbar root itself.
    // Attaching happens separately below and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its ID.
    int id;
    // The labeled block lets each failed check leave with break and skip the return, while id
    // keeps the ID of the view being sought. For example, if all tab containers exist but
    // txtTbHome is absent, the checks pass through rlTbProfile and txtTbAddBooking, stop at
    // txtTbHome, and the exception names that ID.
    missingId: {
      id = R.id.btnTbAddBooking;
      AppCompatImageView btnTbAddBooking = ViewBindings.findChildViewById(rootView, id);
      if (btnTbAddBooking == null) {
        break missingId;
      }

      id = R.id.btnTbHome;
      AppCompatImageView btnTbHome = ViewBindings.findChildViewById(rootView, id);
      if (btnTbHome == null) {
        break missingId;
      }

      id = R.id.btnTbMYC;
      AppCompatImageView btnTbMYC = ViewBindings.findChildViewById(rootView, id);
      if (btnTbMYC == null) {
        break missingId;
      }

      id = R.id.btnTbMyBookings;
      AppCompatImageView btnTbMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (btnTbMyBookings == null) {
        break missingId;
      }

      id = R.id.btnTbProfile;
      AppCompatImageView btnTbProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnTbProfile == null) {
        break missingId;
      }

      // cmBtn, cmOverlay and infoIc are required like the tab views, so a layout lacking any of
      // them fails the whole bind.
      id = R.id.cmBtn;
      CambioButton cmBtn = ViewBindings.findChildViewById(rootView, id);
      if (cmBtn == null) {
        break missingId;
      }

      id = R.id.cmOverlay;
      ConstraintLayout cmOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cmOverlay == null) {
        break missingId;
      }

      id = R.id.info_ic;
      ImageView infoIc = ViewBindings.findChildViewById(rootView, id);
      if (infoIc == null) {
        break missingId;
      }

      id = R.id.rlTbAddBooking;
      ConstraintLayout rlTbAddBooking = ViewBindings.findChildViewById(rootView, id);
      if (rlTbAddBooking == null) {
        break missingId;
      }

      id = R.id.rlTbHome;
      ConstraintLayout rlTbHome = ViewBindings.findChildViewById(rootView, id);
      if (rlTbHome == null) {
        break missingId;
      }

      id = R.id.rlTbMYC;
      ConstraintLayout rlTbMYC = ViewBindings.findChildViewById(rootView, id);
      if (rlTbMYC == null) {
        break missingId;
      }

      id = R.id.rlTbMyBookings;
      ConstraintLayout rlTbMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (rlTbMyBookings == null) {
        break missingId;
      }

      id = R.id.rlTbProfile;
      ConstraintLayout rlTbProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlTbProfile == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, before the txtTb labels are checked. If a txtTb view is missing
      // and the root type is also wrong, the cast error is reported, not the missing ID.
      LinearLayout toolbar = (LinearLayout) rootView;

      id = R.id.txtTbAddBooking;
      AutoFitTextView txtTbAddBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtTbAddBooking == null) {
        break missingId;
      }

      id = R.id.txtTbHome;
      AutoFitTextView txtTbHome = ViewBindings.findChildViewById(rootView, id);
      if (txtTbHome == null) {
        break missingId;
      }

      id = R.id.txtTbMYC;
      AutoFitTextView txtTbMYC = ViewBindings.findChildViewById(rootView, id);
      if (txtTbMYC == null) {
        break missingId;
      }

      id = R.id.txtTbMyBookings;
      AutoFitTextView txtTbMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (txtTbMyBookings == null) {
        break missingId;
      }

      id = R.id.txtTbProfile;
      AutoFitTextView txtTbProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtTbProfile == null) {
        break missingId;
      }

      // The same cast root is passed twice, as rootView and as toolbar.
      return new LayoutToolbarBinding((LinearLayout) rootView, btnTbAddBooking, btnTbHome, btnTbMYC,
          btnTbMyBookings, btnTbProfile, cmBtn, cmOverlay, infoIc, rlTbAddBooking, rlTbHome,
          rlTbMYC, rlTbMyBookings, rlTbProfile, toolbar, txtTbAddBooking, txtTbHome, txtTbMYC,
          txtTbMyBookings, txtTbProfile);
    }
    // getResourceName gives the package-qualified entry name of the failed ID for the message; the
    // thrown type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
