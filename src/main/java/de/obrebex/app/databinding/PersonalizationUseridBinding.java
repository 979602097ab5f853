/*
 * Gives typed access to the views of the personalization_userid layout. inflate builds the tree
 * from R.layout.personalization_userid and passes its root to bind. bind looks up each required
 * child by ID, wraps the navbar and navbarshadow children in their own binding classes, and hands
 * every result to the private constructor. Fields are final and set once, so an instance describes
 * a single inflated tree that callers read and change through these fields. A missing required
 * view makes bind throw instead of returning a partial binding.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

public final class PersonalizationUseridBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the supplied root to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnCWLogin;

  /**
   * Typed as AppCompatCheckBox, not CambioButton like the other btn fields. The view under this ID
   * must be of that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox btnGeodata;

  @NonNull
  public final CambioButton btnNoCustomer;

  @NonNull
  public final CambioButton btnNoCustomerRegisterNow;

  @NonNull
  public final CambioButton btnRegisterCompany;

  @NonNull
  public final CambioButton btnRegisterPrivate;

  @NonNull
  public final CambioButton btnShowKDPINFields;

  /**
   * Shares its ID name with the button in PersonalizationPersonBinding, but each binding searches
   * only below its own root, so each field refers to the view in its own tree.
   */
  @NonNull
  public final CambioButton btnUserinit;

  @NonNull
  public final CambioButton btnValidate;

  @NonNull
  public final LinearLayout buttonswitch;

  @NonNull
  public final CambioEditText editKundenNr;

  /**
   * Typed as PinEditText rather than CambioEditText, so the layout must use that class for this
   * ID.
   */
  @NonNull
  public final PinEditText editPIN;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View grayingOverlay;

  @NonNull
  public final LinearLayout llInfoFieldContractData;

  @NonNull
  public final LinearLayout llUsrnPW;

  /**
   * Nested binding built from the included navbar view; its children are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Second nested binding, created the same way as navbar but of type NavbarShadowDarkBinding.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final LinearLayout noCustomerSet;

  @NonNull
  public final LinearLayout rlContractDataInput;

  @NonNull
  public final ScrollView scrollViewLogin;

  /**
   * A RelativeLayout here, and the three row fields below are LinearLayouts.
   * PersonalizationPersonBinding uses TableLayout and TableRow for the same IDs, so each binding
   * expects the classes of its own layout.
   */
  @NonNull
  public final RelativeLayout tblUserData;

  @NonNull
  public final LinearLayout tblUserDataRow1;

  @NonNull
  public final LinearLayout tblUserDataRow2;

  @NonNull
  public final LinearLayout tblUserDataRow3;

  /**
   * Typed as AutoFitTextView rather than CambioTextView, so this ID must map to that class in the
   * layout.
   */
  @NonNull
  public final AutoFitTextView topPanel;

  @NonNull
  public final CambioTextView txtGeodata;

  @NonNull
  public final CambioTextView txtInfoFirstLine;

  @NonNull
  public final CambioTextView txtInfoKdnrPIN;

  @NonNull
  public final CambioTextView txtInfoUsrPW;

  @NonNull
  public final CambioTextView txtInfoValidate;

  @NonNull
  public final CambioTextView txtKundenNr;

  @NonNull
  public final CambioTextView txtPIN;

  @NonNull
  public final LinearLayout validateSet;

  /**
   * Called only from bind after every view has been found, so the constructor does nothing but
   * store the references.
   */
  private PersonalizationUseridBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnCWLogin, @NonNull AppCompatCheckBox btnGeodata,
      @NonNull CambioButton btnNoCustomer, @NonNull CambioButton btnNoCustomerRegisterNow,
      @NonNull CambioButton btnRegisterCompany, @NonNull CambioButton btnRegisterPrivate,
      @NonNull CambioButton btnShowKDPINFields, @NonNull CambioButton btnUserinit,
      @NonNull CambioButton btnValidate, @NonNull LinearLayout buttonswitch,
      @NonNull CambioEditText editKundenNr, @NonNull PinEditText editPIN,
      @NonNull View grayingOverlay, @NonNull LinearLayout llInfoFieldContractData,
      @NonNull LinearLayout llUsrnPW, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull LinearLayout noCustomerSet,
      @NonNull LinearLayout rlContractDataInput, @NonNull ScrollView scrollViewLogin,
      @NonNull RelativeLayout tblUserData, @NonNull LinearLayout tblUserDataRow1,
      @NonNull LinearLayout tblUserDataRow2, @NonNull LinearLayout tblUserDataRow3,
      @NonNull AutoFitTextView topPanel, @NonNull CambioTextView txtGeodata,
      @NonNull CambioTextView txtInfoFirstLine, @NonNull CambioTextView txtInfoKdnrPIN,
      @NonNull CambioTextView txtInfoUsrPW, @NonNull CambioTextView txtInfoValidate,
      @NonNull CambioTextView txtKundenNr, @NonNull CambioTextView txtPIN,
      @NonNull LinearLayout validateSet) {
    this.rootView = rootView;
    this.btnCWLogin = btnCWLogin;
    this.btnGeodata = btnGeodata;
    this.btnNoCustomer = btnNoCustomer;
    this.btnNoCustomerRegisterNow = btnNoCustomerRegisterNow;
    this.btnRegisterCompany = btnRegisterCompany;
    this.btnRegisterPrivate = btnRegisterPrivate;
    this.btnShowKDPINFields = btnShowKDPINFields;
    this.btnUserinit = btnUserinit;
    this.btnValidate = btnValidate;
    this.buttonswitch = buttonswitch;
    this.editKundenNr = editKundenNr;
    this.editPIN = editPIN;
    this.grayingOverlay = grayingOverlay;
    this.llInfoFieldContractData = llInfoFieldContractData;
    this.llUsrnPW = llUsrnPW;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.noCustomerSet = noCustomerSet;
    this.rlContractDataInput = rlContractDataInput;
    this.scrollViewLogin = scrollViewLogin;
    this.tblUserData = tblUserData;
    this.tblUserDataRow1 = tblUserDataRow1;
    this.tblUserDataRow2 = tblUserDataRow2;
    this.tblUserDataRow3 = tblUserDataRow3;
    this.topPanel = topPanel;
    this.txtGeodata = txtGeodata;
    this.txtInfoFirstLine = txtInfoFirstLine;
    this.txtInfoKdnrPIN = txtInfoKdnrPIN;
    this.txtInfoUsrPW = txtInfoUsrPW;
    this.txtInfoValidate = txtInfoValidate;
    this.txtKundenNr = txtKundenNr;
    this.txtPIN = txtPIN;
    this.validateSet = validateSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against a container
   * and the view is not attached anywhere.
   */
  @NonNull
  public static PersonalizationUseridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationUseridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to inflate lets the root's layout parameters be built for it, while attaching
    // is left to the addView call below. attachToParent set to true with a null parent fails at
    // that call.
    View root = inflater.inflate(R.layout.personalization_userid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout. The root must be a RelativeLayout for the
   * final cast to succeed.
   */
  @NonNull
  public static PersonalizationUseridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its ID into id first; a null result breaks out of this labeled block,
    // skips the return, and lands on the throw with id naming the absent view. Order matters only
    // for reporting. Example: if btnValidate is missing, the eight button lookups before it
    // succeed, id becomes R.id.btnValidate, and the exception message ends with a name such as
    // ...:id/btnValidate.
    missingId: {
      id = R.id.btnCWLogin;
      // The generic result is cast to the declared variable type. A view found under this ID but
      // of another class throws ClassCastException here instead of the missing-view error.
      CambioButton btnCWLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnCWLogin == null) {
        break missingId;
      }

      id = R.id.btnGeodata;
      AppCompatCheckBox btnGeodata = ViewBindings.findChildViewById(rootView, id);
      if (btnGeodata == null) {
        break missingId;
      }

      id = R.id.btnNoCustomer;
      CambioButton btnNoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnNoCustomer == null) {
        break missingId;
      }

      id = R.id.btnNoCustomerRegisterNow;
      CambioButton btnNoCustomerRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNoCustomerRegisterNow == null) {
        break missingId;
      }

      id = R.id.btnRegisterCompany;
      CambioButton btnRegisterCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterCompany == null) {
        break missingId;
      }

      id = R.id.btnRegisterPrivate;
      CambioButton btnRegisterPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterPrivate == null) {
        break missingId;
      }

      id = R.id.btnShowKDPINFields;
      CambioButton btnShowKDPINFields = ViewBindings.findChildViewById(rootView, id);
      if (btnShowKDPINFields == null) {
        break missingId;
      }

      id = R.id.btnUserinit;
      CambioButton btnUserinit = ViewBindings.findChildViewById(rootView, id);
      if (btnUserinit == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      CambioButton btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.buttonswitch;
      LinearLayout buttonswitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonswitch == null) {
        break missingId;
      }

      id = R.id.editKundenNr;
      CambioEditText editKundenNr = ViewBindings.findChildViewById(rootView, id);
      if (editKundenNr == null) {
        break missingId;
      }

      id = R.id.editPIN;
      PinEditText editPIN = ViewBindings.findChildViewById(rootView, id);
      if (editPIN == null) {
        break missingId;
      }

      id = R.id.grayingOverlay;
      View grayingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (grayingOverlay == null) {
        break missingId;
      }

      id = R.id.llInfoFieldContractData;
      LinearLayout llInfoFieldContractData = ViewBindings.findChildViewById(rootView, id);
      if (llInfoFieldContractData == null) {
        break missingId;
      }

      id = R.id.llUsrnPW;
      LinearLayout llUsrnPW = ViewBindings.findChildViewById(rootView, id);
      if (llUsrnPW == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Created only after the null check above, so LayoutNavbarBinding.bind always receives an
      // existing view.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      // Bound in the same way as navbar. The constructor receives this NavbarShadowDarkBinding
      // rather than the raw view.
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.noCustomerSet;
      LinearLayout noCustomerSet = ViewBindings.findChildViewById(rootView, id);
      if (noCustomerSet == null) {
        break missingId;
      }

      id = R.id.rlContractDataInput;
      LinearLayout rlContractDataInput = ViewBindings.findChildViewById(rootView, id);
      if (rlContractDataInput == null) {
        break missingId;
      }

      id = R.id.scrollViewLogin;
      // The search reaches nested descendants of rootView, so views placed inside this ScrollView
      // are still found directly from the root.
      ScrollView scrollViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLogin == null) {
        break missingId;
      }

      id = R.id.tblUserData;
      RelativeLayout tblUserData = ViewBindings.findChildViewById(rootView, id);
      if (tblUserData == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow1;
      LinearLayout tblUserDataRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow1 == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow2;
      LinearLayout tblUserDataRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow2 == null) {
        break missingId;
      }

      id = R.id.tblUserDataRow3;
      LinearLayout tblUserDataRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tblUserDataRow3 == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AutoFitTextView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txtGeodata;
      CambioTextView txtGeodata = ViewBindings.findChildViewById(rootView, id);
      if (txtGeodata == null) {
        break missingId;
      }

      id = R.id.txtInfoFirstLine;
      CambioTextView txtInfoFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoFirstLine == null) {
        break missingId;
      }

      id = R.id.txtInfoKdnrPIN;
      CambioTextView txtInfoKdnrPIN = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoKdnrPIN == null) {
        break missingId;
      }

      id = R.id.txtInfoUsrPW;
      CambioTextView txtInfoUsrPW = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoUsrPW == null) {
        break missingId;
      }

      id = R.id.txtInfoValidate;
      CambioTextView txtInfoValidate = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoValidate == null) {
        break missingId;
      }

      id = R.id.txtKundenNr;
      CambioTextView txtKundenNr = ViewBindings.findChildViewById(rootView, id);
      if (txtKundenNr == null) {
        break missingId;
      }

      id = R.id.txtPIN;
      CambioTextView txtPIN = ViewBindings.findChildViewById(rootView, id);
      if (txtPIN == null) {
        break missingId;
      }

      id = R.id.validateSet;
      LinearLayout validateSet = ViewBindings.findChildViewById(rootView, id);
      if (validateSet == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null, so every public field of the
      // result is set.
      return new PersonalizationUseridBinding((RelativeLayout) rootView, btnCWLogin, btnGeodata,
          btnNoCustomer, btnNoCustomerRegisterNow, btnRegisterCompany, btnRegisterPrivate,
          btnShowKDPINFields, btnUserinit, btnValidate, buttonswitch, editKundenNr, editPIN,
          grayingOverlay, llInfoFieldContractData, llUsrnPW, binding_navbar, binding_navbarshadow,
          noCustomerSet, rlContractDataInput, scrollViewLogin, tblUserData, tblUserDataRow1,
          tblUserDataRow2, tblUserDataRow3, topPanel, txtGeodata, txtInfoFirstLine, txtInfoKdnrPIN,
          txtInfoUsrPW, txtInfoValidate, txtKundenNr, txtPIN, validateSet);
    }
    // Converts the numeric ID left in id into its package:type/entry resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException for any missing required view, so no partly bound instance
    // can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
