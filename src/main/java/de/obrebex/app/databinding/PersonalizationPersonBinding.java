/*
 * Holds typed references to the views of the personalization_person layout so callers can reach
 * them without their own ID lookups. Either inflate overload builds the view tree from
 * R.layout.personalization_person and hands its root to bind. bind resolves each required child by
 * ID, wraps the navbar child in a LayoutNavbarBinding, and passes everything to the private
 * constructor. An instance keeps nothing but these final references, so it stays tied to the one
 * tree it was bound to. When a required view is absent, bind throws instead of returning a partly
 * filled binding.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;

public final class PersonalizationPersonBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot as a RelativeLayout, which is why bind casts the
   * root it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnUserinit;

  @NonNull
  public final CambioEditText editGebDatum;

  @NonNull
  public final CambioEditText editNachname;

  @NonNull
  public final CambioEditText editVorname;

  @NonNull
  public final LinearLayout kundenNrLayout;

  /**
   * Holds a nested binding, not a raw View. bind finds the navbar child and passes it to
   * LayoutNavbarBinding.bind, so the navbar's own children are reached through this object.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final View spacer;

  @NonNull
  public final TableLayout tblUserData;

  @NonNull
  public final TableRow tblUserDataRow1;

  @NonNull
  public final TableRow tblUserDataRow2;

  @NonNull
  public final TableRow tblUserDataRow3;

  @NonNull
  public final CambioTextView txtBuzeMsg;

  @NonNull
  public final CambioTextView txtGebDatum;

  @NonNull
  public final CambioTextView txtKunde;

  @NonNull
  public final CambioTextView txtKundenNr;

  @NonNull
  public final CambioTextView txtNachname;

  @NonNull
  public final CambioTextView txtVorname;

  /**
   * Only reachable through bind, which checks every argument for null before calling it, so the
   * constructor just stores them.
   */
  private PersonalizationPersonBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnUserinit, @NonNull CambioEditText editGebDatum,
      @NonNull CambioEditText editNachname, @NonNull CambioEditText editVorname,
      @NonNull LinearLayout kundenNrLayout, @NonNull LayoutNavbarBinding navbar,
      @NonNull View spacer, @NonNull TableLayout tblUserData, @NonNull TableRow tblUserDataRow1,
      @NonNull TableRow tblUserDataRow2, @NonNull TableRow tblUserDataRow3,
      @NonNull CambioTextView txtBuzeMsg, @NonNull CambioTextView txtGebDatum,
      @NonNull CambioTextView txtKunde, @NonNull CambioTextView txtKundenNr,
      @NonNull CambioTextView txtNachname, @NonNull CambioTextView txtVorname) {
    this.rootView = rootView;
    this.btnUserinit = btnUserinit;
    this.editGebDatum = editGebDatum;
    this.editNachname = editNachname;
    this.editVorname = editVorname;
    this.kundenNrLayout = kundenNrLayout;
    this.navbar = navbar;
    this.spacer = spacer;
    this.tblUserData = tblUserData;
    this.tblUserDataRow1 = tblUserDataRow1;
    this.tblUserDataRow2 = tblUserDataRow2;
    this.tblUserDataRow3 = tblUserDataRow3;
    this.txtBuzeMsg = txtBuzeMsg;
    this.txtGebDatum = txtGebDatum;
    this.txtKunde = txtKunde;
    this.txtKundenNr = txtKundenNr;
    this.txtNachname = txtNachname;
    this.txtVorname = txtVorname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not resolved against
   * any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static PersonalizationPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout parameters suited to it, but always passes false for
    // attaching and adds the view itself below. parent must therefore be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.personalization_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree of this layout. rootView must be a RelativeLayout, or the
   * cast at the end throws ClassCastException.
   */
  @NonNull
  public static PersonalizationPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // block. That skips the return and reaches the throw with id still naming the absent view.
    // Lookups run in a fixed order, so only the first missing one is reported. Example: if
    // editNachname is absent, btnUserinit and editGebDatum are found first, id is
    // R.id.editNachname, and the message ends with a name such as ...:id/editNachname.
    missingId: {
      id = R.id.btnUserinit;
      // The lookup's return type is inferred from the variable. A view that has this ID but a
      // different class therefore fails here with ClassCastException, not with the missing-view
      // error.
      CambioButton btnUserinit = ViewBindings.findChildViewById(rootView, id);
      if (btnUserinit == null) {
        break missingId;
      }

      id = R.id.editGebDatum;
      CambioEditText editGebDatum = ViewBindings.findChildViewById(rootView, id);
      if (editGebDatum == null) {
        break missingId;
      }

      id = R.id.editNachname;
      CambioEditText editNachname = ViewBindings.findChildViewById(rootView, id);
      if (editNachname == null) {
        break missingId;
      }

      id = R.id.editVorname;
      CambioEditText editVorname = ViewBindings.findChildViewById(rootView, id);
      if (editVorname == null) {
        break missingId;
      }

      id = R.id.kundenNrLayout;
      LinearLayout kundenNrLayout = ViewBindings.findChildViewById(rootView, id);
      if (kundenNrLayout == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Runs only after the navbar view is known to be non-null, and the constructor receives this
      // binding rather than the raw view.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tblUserData;
      TableLayout tblUserData = ViewBindings.findChildViewById(rootView, id);
      if (tblUserData == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow1;
      TableRow tblUserDataRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow1 == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow2;
      TableRow tblUserDataRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow2 == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow3;
      TableRow tblUserDataRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow3 == null) {
        break missingId;
      }

      id = R.id.txtBuzeMsg;
      CambioTextView txtBuzeMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtBuzeMsg == null) {
        break missingId;
      }

      id = R.id.txtGebDatum;
      CambioTextView txtGebDatum = ViewBindings.findChildViewById(rootView, id);
      if (txtGebDatum == null) {
        break missingId;
      }

      id = R.id.txtKunde;
      CambioTextView txtKunde = ViewBindings.findChildViewById(rootView, id);
      if (txtKunde == null) {
        break missingId;
      }

      id = R.id.txtKundenNr;
      CambioTextView txtKundenNr = ViewBindings.findChildViewById(rootView, id);
      if (txtKundenNr == null) {
        break missingId;
      }

      id = R.id.txtNachname;
      CambioTextView txtNachname = ViewBindings.findChildViewById(rootView, id);
      if (txtNachname == null) {
        break missingId;
      }

      id = R.id.txtVorname;
      CambioTextView txtVorname = ViewBindings.findChildViewById(rootView, id);
      if (txtVorname == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so every field of the new instance is
      // non-null.
      return new PersonalizationPersonBinding((RelativeLayout) rootView, btnUserinit, editGebDatum,
          editNachname, editVorname, kundenNrLayout, binding_navbar, spacer, tblUserData,
          tblUserDataRow1, tblUserDataRow2, tblUserDataRow3, txtBuzeMsg, txtGebDatum, txtKunde,
          txtKundenNr, txtNachname, txtVorname);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with this exception, so callers never receive a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
