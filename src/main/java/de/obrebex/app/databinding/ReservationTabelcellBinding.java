/*
 * Binds one row of the reservation_tabelcell layout. Its root is a LinearLayout, and all its
 * children are plain views: text views, two image views and two linear layouts, with no included
 * layouts. inflate builds the row and then calls bind. bind finds each of the eleven ids under the
 * root, casts each to its declared type, and throws naming the first id it cannot find. The fields
 * never change after construction.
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

public final class ReservationTabelcellBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AutoFitTextView, unlike the other text fields. The view under R.id.bkCellDate must
   * be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AutoFitTextView bkCellDate;

  @NonNull
  public final CambioTextView bkCellDriver;

  @NonNull
  public final CambioTextView bkCellTime;

  @NonNull
  public final CambioTextView crCellStationAbbr;

  @NonNull
  public final CambioTextView crCellStationName;

  @NonNull
  public final ImageView crCellWkIcon;

  @NonNull
  public final CambioTextView crCellWkName;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final CambioTextView wkSubText;

  @NonNull
  public final LinearLayout wkTextLayout;

  /**
   * Takes only raw views, since this layout has no included layouts to wrap. Only bind calls it.
   */
  private ReservationTabelcellBinding(@NonNull LinearLayout rootView,
      @NonNull AutoFitTextView bkCellDate, @NonNull CambioTextView bkCellDriver,
      @NonNull CambioTextView bkCellTime, @NonNull CambioTextView crCellStationAbbr,
      @NonNull CambioTextView crCellStationName, @NonNull ImageView crCellWkIcon,
      @NonNull CambioTextView crCellWkName, @NonNull ImageView disclosure,
      @NonNull LinearLayout separator, @NonNull CambioTextView wkSubText,
      @NonNull LinearLayout wkTextLayout) {
    this.rootView = rootView;
    this.bkCellDate = bkCellDate;
    this.bkCellDriver = bkCellDriver;
    this.bkCellTime = bkCellTime;
    this.crCellStationAbbr = crCellStationAbbr;
    this.crCellStationName = crCellStationName;
    this.crCellWkIcon = crCellWkIcon;
    this.crCellWkName = crCellWkName;
    this.disclosure = disclosure;
    this.separator = separator;
    this.wkSubText = wkSubText;
    this.wkTextLayout = wkTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationTabelcellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the row without a parent, so no container layout params are applied to the row
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationTabelcellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the row's own LinearLayout. A parent, when given, supplies
    // layout params, and attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.reservation_tabelcell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationTabelcellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives one exit for every failed lookup. The id assigned just before each
    // lookup is what the throw reports.
    missingId: {
      id = R.id.bkCellDate;
      AutoFitTextView bkCellDate = ViewBindings.findChildViewById(rootView, id);
      if (bkCellDate == null) {
        break missingId;
      }

      id = R.id.bkCellDriver;
      CambioTextView bkCellDriver = ViewBindings.findChildViewById(rootView, id);
      if (bkCellDriver == null) {
        break missingId;
      }

      id = R.id.bkCellTime;
      CambioTextView bkCellTime = ViewBindings.findChildViewById(rootView, id);
      if (bkCellTime == null) {
        break missingId;
      }

      id = R.id.crCellStationAbbr;
      CambioTextView crCellStationAbbr = ViewBindings.findChildViewById(rootView, id);
      if (crCellStationAbbr == null) {
        break missingId;
      }

      id = R.id.crCellStationName;
      CambioTextView crCellStationName = ViewBindings.findChildViewById(rootView, id);
      if (crCellStationName == null) {
        break missingId;
      }

      id = R.id.crCellWkIcon;
      ImageView crCellWkIcon = ViewBindings.findChildViewById(rootView, id);
      if (crCellWkIcon == null) {
        break missingId;
      }

      id = R.id.crCellWkName;
      CambioTextView crCellWkName = ViewBindings.findChildViewById(rootView, id);
      if (crCellWkName == null) {
        break missingId;
      }

      id = R.id.disclosure;
      // findChildViewById searches below rootView and returns the first match it reaches. If two
      // descendants shared this id, only one would be bound.
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.wkSubText;
      CambioTextView wkSubText = ViewBindings.findChildViewById(rootView, id);
      if (wkSubText == null) {
        break missingId;
      }

      id = R.id.wkTextLayout;
      LinearLayout wkTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (wkTextLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException here, after
      // all eleven children were found.
      return new ReservationTabelcellBinding((LinearLayout) rootView, bkCellDate, bkCellDriver,
          bkCellTime, crCellStationAbbr, crCellStationName, crCellWkIcon, crCellWkName, disclosure,
          separator, wkSubText, wkTextLayout);
    }
    // Reports only the first missing id, as a full resource name. For example, if crCellWkIcon is
    // absent, the later ids through wkTextLayout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
