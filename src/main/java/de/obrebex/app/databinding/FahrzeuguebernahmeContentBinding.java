/*
 * Binds the fahrzeuguebernahme_content layout, a ConstraintLayout holding buttons, separators, a
 * text header, a ConstraintLayout Group and several included rows. bind walks the ids in field
 * order, storing widgets as found and turning each included row into its own binding through that
 * class's bind. The root itself fills the newCtxSenBook field. One missing id stops the walk with
 * a NullPointerException that names it, so a caller gets either a fully populated binding or none.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class FahrzeuguebernahmeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnListClassic;

  /**
   * cardocslayout and tankpinlayout share CellIvTxtDisclosureBinding but wrap different child
   * views, and each is bound separately.
   */
  @NonNull
  public final CellIvTxtDisclosureBinding cardocslayout;

  @NonNull
  public final LayoutTimeFfBinding ffCrDateTimeRow;

  @NonNull
  public final CambioTextView ffInfoHeader;

  @NonNull
  public final LayoutGatePinBinding gatePinRow;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id; it is looked up like
   * any other child.
   */
  @NonNull
  public final Group mainInfoGroup;

  /**
   * Holds the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout newCtxSenBook;

  @NonNull
  public final LayoutMandantBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  /**
   * The separator fields are typed only as View, so bind checks that each id is present but not
   * which widget class it is.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator4;

  @NonNull
  public final View separator4Helper;

  @NonNull
  public final View separator5;

  @NonNull
  public final CellIvTxtDisclosureBinding tankpinlayout;

  @NonNull
  public final CambioButton uebernahmeMenuAnruf;

  @NonNull
  public final CambioButton uebernahmeMenuStation;

  @NonNull
  public final CambioButton uebernahmeMenuZustand;

  /**
   * Takes twenty references whose order must match the call in bind; several neighbours share a
   * type (five Views, three buttons, two CellIvTxtDisclosureBinding, two ConstraintLayout), so
   * swapped arguments would still compile.
   */
  private FahrzeuguebernahmeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnListClassic, @NonNull CellIvTxtDisclosureBinding cardocslayout,
      @NonNull LayoutTimeFfBinding ffCrDateTimeRow, @NonNull CambioTextView ffInfoHeader,
      @NonNull LayoutGatePinBinding gatePinRow, @NonNull Group mainInfoGroup,
      @NonNull ConstraintLayout newCtxSenBook, @NonNull LayoutMandantBinding newMandant,
      @NonNull LayoutTimeBinding newTime, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull View separator1, @NonNull View separator2, @NonNull View separator4,
      @NonNull View separator4Helper, @NonNull View separator5,
      @NonNull CellIvTxtDisclosureBinding tankpinlayout, @NonNull CambioButton uebernahmeMenuAnruf,
      @NonNull CambioButton uebernahmeMenuStation, @NonNull CambioButton uebernahmeMenuZustand) {
    this.rootView = rootView;
    this.btnListClassic = btnListClassic;
    this.cardocslayout = cardocslayout;
    this.ffCrDateTimeRow = ffCrDateTimeRow;
    this.ffInfoHeader = ffInfoHeader;
    this.gatePinRow = gatePinRow;
    this.mainInfoGroup = mainInfoGroup;
    this.newCtxSenBook = newCtxSenBook;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator4 = separator4;
    this.separator4Helper = separator4Helper;
    this.separator5 = separator5;
    this.tankpinlayout = tankpinlayout;
    this.uebernahmeMenuAnruf = uebernahmeMenuAnruf;
    this.uebernahmeMenuStation = uebernahmeMenuStation;
    this.uebernahmeMenuZustand = uebernahmeMenuZustand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FahrzeuguebernahmeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FahrzeuguebernahmeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the later addView needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fahrzeuguebernahme_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FahrzeuguebernahmeContentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Lookup order follows the fields, from btnListClassic first to uebernahmeMenuZustand last,
    // and only the first absent id is reported; for example, a layout missing both gatePinRow and
    // separator_5 fails on gatePinRow.
    missingId: {
      id = R.id.btnListClassic;
      LinearLayout btnListClassic = ViewBindings.findChildViewById(rootView, id);
      if (btnListClassic == null) {
        break missingId;
      }

      id = R.id.cardocslayout;
      View cardocslayout = ViewBindings.findChildViewById(rootView, id);
      if (cardocslayout == null) {
        break missingId;
      }
      // Each include is bound immediately after it is found, so an error inside
      // CellIvTxtDisclosureBinding.bind stops the walk before ff_crDateTimeRow is checked.
      CellIvTxtDisclosureBinding binding_cardocslayout = CellIvTxtDisclosureBinding.bind(cardocslayout);

      id = R.id.ff_crDateTimeRow;
      View ffCrDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (ffCrDateTimeRow == null) {
        break missingId;
      }
      LayoutTimeFfBinding binding_ffCrDateTimeRow = LayoutTimeFfBinding.bind(ffCrDateTimeRow);

      id = R.id.ff_infoHeader;
      CambioTextView ffInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ffInfoHeader == null) {
        break missingId;
      }

      id = R.id.gatePinRow;
      View gatePinRow = ViewBindings.findChildViewById(rootView, id);
      if (gatePinRow == null) {
        break missingId;
      }
      LayoutGatePinBinding binding_gatePinRow = LayoutGatePinBinding.bind(gatePinRow);

      id = R.id.mainInfoGroup;
      // A missing Group fails bind just as a missing widget does, even though a Group draws
      // nothing itself.
      Group mainInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainInfoGroup == null) {
        break missingId;
      }

      // No lookup happens here: the root fills this field, so id still holds R.id.mainInfoGroup,
      // and if the root is not a ConstraintLayout the cast throws ClassCastException before any
      // later id is checked.
      ConstraintLayout newCtxSenBook = (ConstraintLayout) rootView;

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      LayoutMandantBinding binding_newMandant = LayoutMandantBinding.bind(newMandant);

      id = R.id.newTime;
      View newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }
      LayoutTimeBinding binding_newTime = LayoutTimeBinding.bind(newTime);

      id = R.id.newWagenklasse;
      View newWagenklasse = ViewBindings.findChildViewById(rootView, id);
      if (newWagenklasse == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_newWagenklasse = LayoutWagenklasseBinding.bind(newWagenklasse);

      id = R.id.separator_1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator_2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.separator_4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.separator_4_helper;
      View separator4Helper = ViewBindings.findChildViewById(rootView, id);
      if (separator4Helper == null) {
        break missingId;
      }

      id = R.id.separator_5;
      View separator5 = ViewBindings.findChildViewById(rootView, id);
      if (separator5 == null) {
        break missingId;
      }

      id = R.id.tankpinlayout;
      View tankpinlayout = ViewBindings.findChildViewById(rootView, id);
      if (tankpinlayout == null) {
        break missingId;
      }
      CellIvTxtDisclosureBinding binding_tankpinlayout = CellIvTxtDisclosureBinding.bind(tankpinlayout);

      id = R.id.uebernahmeMenuAnruf;
      CambioButton uebernahmeMenuAnruf = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuAnruf == null) {
        break missingId;
      }

      id = R.id.uebernahmeMenuStation;
      CambioButton uebernahmeMenuStation = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuStation == null) {
        break missingId;
      }

      id = R.id.uebernahmeMenuZustand;
      CambioButton uebernahmeMenuZustand = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuZustand == null) {
        break missingId;
      }

      // rootView and newCtxSenBook are passed as the same object, so getRoot() and newCtxSenBook
      // are identical by reference.
      return new FahrzeuguebernahmeContentBinding((ConstraintLayout) rootView, btnListClassic,
          binding_cardocslayout, binding_ffCrDateTimeRow, ffInfoHeader, binding_gatePinRow,
          mainInfoGroup, newCtxSenBook, binding_newMandant, binding_newTime, binding_newWagenklasse,
          separator1, separator2, separator4, separator4Helper, separator5,
          binding_tankpinlayout, uebernahmeMenuAnruf, uebernahmeMenuStation,
          uebernahmeMenuZustand);
    }
    // getResourceName gives the full package:type/name form, for example
    // "de.obrebex.app:id/newTime".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a plain NullPointerException, with the resource name as its only
    // detail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
