/*
 * Binds the bsheet_findfreecar layout to typed fields, so callers can reach each view without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and wraps each included sub-layout in its own binding
 * class. It builds the instance only when every lookup succeeds, and otherwise throws naming the
 * first id it could not find. All fields are final and set once in the private constructor, so an
 * instance never changes which views it refers to.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class BsheetFindfreecarBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; it must be a RelativeLayout, or the cast in
   * bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes the root itself here instead of looking up a child, so any
   * change made through one field is seen through the other.
   */
  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final CambioButton btnRefreshSearch;

  @NonNull
  public final MaterialButton btnReload;

  /**
   * A binding built over the child with id cellEditPosition, so that view's own children are
   * reached through this object's fields rather than through this class.
   */
  @NonNull
  public final CellIvTxtDisclosureBinding cellEditPosition;

  @NonNull
  public final LayoutWagenklasseBinding cellEditWK;

  /**
   * Both this field and cellOnlySelectedWK use CellCbTextBinding, each over a different child id,
   * so they hold separate sets of views.
   */
  @NonNull
  public final CellCbTextBinding cellOnlySelectedTime;

  @NonNull
  public final CellCbTextBinding cellOnlySelectedWK;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LayoutTimeBinding crDateTimeRow;

  @NonNull
  public final LinearLayout ivDrag;

  @NonNull
  public final AppCompatImageView ivIcCar;

  @NonNull
  public final View newTimeSeparator;

  @NonNull
  public final CambioTextView searchHeader;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final AutoFitTextView tvSearchState;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; each argument is stored unchanged.
   */
  private BsheetFindfreecarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheet, @NonNull CambioButton btnRefreshSearch,
      @NonNull MaterialButton btnReload, @NonNull CellIvTxtDisclosureBinding cellEditPosition,
      @NonNull LayoutWagenklasseBinding cellEditWK,
      @NonNull CellCbTextBinding cellOnlySelectedTime,
      @NonNull CellCbTextBinding cellOnlySelectedWK, @NonNull LinearLayout contentContainer,
      @NonNull LayoutTimeBinding crDateTimeRow, @NonNull LinearLayout ivDrag,
      @NonNull AppCompatImageView ivIcCar, @NonNull View newTimeSeparator,
      @NonNull CambioTextView searchHeader, @NonNull LinearLayout topPanel,
      @NonNull AutoFitTextView tvSearchState) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnRefreshSearch = btnRefreshSearch;
    this.btnReload = btnReload;
    this.cellEditPosition = cellEditPosition;
    this.cellEditWK = cellEditWK;
    this.cellOnlySelectedTime = cellOnlySelectedTime;
    this.cellOnlySelectedWK = cellOnlySelectedWK;
    this.contentContainer = contentContainer;
    this.crDateTimeRow = crDateTimeRow;
    this.ivDrag = ivDrag;
    this.ivIcCar = ivIcCar;
    this.newTimeSeparator = newTimeSeparator;
    this.searchHeader = searchHeader;
    this.topPanel = topPanel;
    this.tvSearchState = tvSearchState;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is also the object held in
   * bottomSheet.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent, LayoutInflater does not
   * build layout parameters for the root, so the caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static BsheetFindfreecarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater while always passing false, so layout parameters are built from
   * parent without adding the view; attaching is done once, by addView below. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static BsheetFindfreecarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bsheet_findfreecar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing the exception leaves
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order; the first null lookup leaves its id in id and
   * breaks out. Example: if btnRefreshSearch is found but btnReload is not, id holds
   * R.id.btnReload, the exception names that resource, and no later view is checked.
   */
  @NonNull
  public static BsheetFindfreecarBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      // No lookup happens for bottomSheet: the root itself is taken, so it is this cast, not a
      // null check, that fails if the root has the wrong type.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;
      id = R.id.btnRefreshSearch;
      CambioButton btnRefreshSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshSearch == null) {
        break missingId;
      }

      id = R.id.btnReload;
      MaterialButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.cellEditPosition;
      View cellEditPosition = ViewBindings.findChildViewById(rootView, id);
      if (cellEditPosition == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup and can throw for an id missing inside the
      // included view, before any of the remaining ids here are checked.
      CellIvTxtDisclosureBinding binding_cellEditPosition = CellIvTxtDisclosureBinding.bind(cellEditPosition);

      id = R.id.cellEditWK;
      View cellEditWK = ViewBindings.findChildViewById(rootView, id);
      if (cellEditWK == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_cellEditWK = LayoutWagenklasseBinding.bind(cellEditWK);

      id = R.id.cellOnlySelectedTime;
      View cellOnlySelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (cellOnlySelectedTime == null) {
        break missingId;
      }
      CellCbTextBinding binding_cellOnlySelectedTime = CellCbTextBinding.bind(cellOnlySelectedTime);

      id = R.id.cellOnlySelectedWK;
      View cellOnlySelectedWK = ViewBindings.findChildViewById(rootView, id);
      if (cellOnlySelectedWK == null) {
        break missingId;
      }
      CellCbTextBinding binding_cellOnlySelectedWK = CellCbTextBinding.bind(cellOnlySelectedWK);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.crDateTimeRow;
      View crDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (crDateTimeRow == null) {
        break missingId;
      }
      // The three nested binds share that ordering, so an error message can name an id from an
      // included layout rather than one listed here.
      LayoutTimeBinding binding_crDateTimeRow = LayoutTimeBinding.bind(crDateTimeRow);

      id = R.id.iv_drag;
      LinearLayout ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.iv_ic_car;
      AppCompatImageView ivIcCar = ViewBindings.findChildViewById(rootView, id);
      if (ivIcCar == null) {
        break missingId;
      }

      id = R.id.newTimeSeparator;
      View newTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (newTimeSeparator == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      CambioTextView searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tvSearchState;
      AutoFitTextView tvSearchState = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchState == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView is cast again and passed
      // both as the root and as bottomSheet.
      return new BsheetFindfreecarBinding((RelativeLayout) rootView, bottomSheet, btnRefreshSearch,
          btnReload, binding_cellEditPosition, binding_cellEditWK, binding_cellOnlySelectedTime,
          binding_cellOnlySelectedWK, contentContainer, binding_crDateTimeRow, ivDrag, ivIcCar,
          newTimeSeparator, searchHeader, topPanel, tvSearchState);
    }
    // id still holds the last id assigned before the break, which is the missing one;
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
