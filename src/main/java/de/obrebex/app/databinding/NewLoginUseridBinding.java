/*
 * Maps the user-id login layout onto thirty typed child fields plus the root, so callers reach its
 * buttons, input fields, info texts and container panels without their own lookups. inflate
 * creates the tree and hands it to bind. bind searches for each child in a fixed order, wraps the
 * navbar and navbarshadow includes in their own binding objects, and stops at the first id it
 * cannot resolve. Either every field is filled or an exception leaves no binding behind, so the
 * rest of the app can use each field without null checks.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

/**
 * The constructor is private, so bind is the only way in. The fields are public and final, set
 * once per view tree and never swapped for others.
 */
public final class NewLoginUseridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CambioButton btnNewFB;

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

  @NonNull
  public final CambioButton btnUserinit;

  @NonNull
  public final CambioButton btnValidate;

  /**
   * buttonswitch, newFBSet, tblUserData and validateSet are typed as plain LinearLayout, so only
   * that class's methods are reachable without a cast.
   */
  @NonNull
  public final LinearLayout buttonswitch;

  /**
   * The two edit fields and the TextInputLayout fields txtKundenNr and txtPIN are each found by
   * their own id, so all four must carry an id in the layout.
   */
  @NonNull
  public final TextInputEditText editKundenNr;

  @NonNull
  public final TextInputEditText editPIN;

  /**
   * grayingOverlay and the three horizontalline fields are bare View objects; the lookup only
   * requires that a view with the id exists, not any particular widget class.
   */
  @NonNull
  public final View grayingOverlay;

  @NonNull
  public final View horizontalline;

  @NonNull
  public final View horizontalline2;

  @NonNull
  public final View horizontalline3;

  /**
   * navbar and navbarshadow hold binding objects, not views; the views behind them are reached
   * through each binding's own getRoot.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final LinearLayout newFBSet;

  @NonNull
  public final LinearLayoutCompat rlContractDataInput;

  @NonNull
  public final NestedScrollView scrollViewLogin;

  @NonNull
  public final LinearLayout tblUserData;

  /**
   * topPanel is an AutoFitTextView and the info texts are CambioTextView, both from the app's ui
   * package, so any extra methods they offer come from that package.
   */
  @NonNull
  public final AutoFitTextView topPanel;

  @NonNull
  public final CambioTextView txtInfoFirstLine;

  @NonNull
  public final CambioTextView txtInfoKdnrPIN;

  @NonNull
  public final CambioTextView txtInfoValidate;

  @NonNull
  public final CambioTextView txtInfonewFB;

  @NonNull
  public final TextInputLayout txtKundenNr;

  @NonNull
  public final TextInputLayout txtPIN;

  @NonNull
  public final CambioTextView txtViewImpressum;

  @NonNull
  public final LinearLayout validateSet;

  /**
   * Takes thirty-one arguments in the same order that bind collects them. Swapping two parameters
   * of the same type, such as two of the eight CambioButton ones, would still compile but would
   * put views in the wrong fields.
   */
  private NewLoginUseridBinding(@NonNull ConstraintLayout rootView,
      @NonNull CambioButton btnNewFB, @NonNull CambioButton btnNoCustomer,
      @NonNull CambioButton btnNoCustomerRegisterNow, @NonNull CambioButton btnRegisterCompany,
      @NonNull CambioButton btnRegisterPrivate, @NonNull CambioButton btnShowKDPINFields,
      @NonNull CambioButton btnUserinit, @NonNull CambioButton btnValidate,
      @NonNull LinearLayout buttonswitch, @NonNull TextInputEditText editKundenNr,
      @NonNull TextInputEditText editPIN, @NonNull View grayingOverlay, @NonNull View horizontalline,
      @NonNull View horizontalline2, @NonNull View horizontalline3,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull LinearLayout newFBSet, @NonNull LinearLayoutCompat rlContractDataInput,
      @NonNull NestedScrollView scrollViewLogin, @NonNull LinearLayout tblUserData,
      @NonNull AutoFitTextView topPanel, @NonNull CambioTextView txtInfoFirstLine,
      @NonNull CambioTextView txtInfoKdnrPIN, @NonNull CambioTextView txtInfoValidate,
      @NonNull CambioTextView txtInfonewFB, @NonNull TextInputLayout txtKundenNr,
      @NonNull TextInputLayout txtPIN, @NonNull CambioTextView txtViewImpressum,
      @NonNull LinearLayout validateSet) {
    this.rootView = rootView;
    this.btnNewFB = btnNewFB;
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
    this.horizontalline = horizontalline;
    this.horizontalline2 = horizontalline2;
    this.horizontalline3 = horizontalline3;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.newFBSet = newFBSet;
    this.rlContractDataInput = rlContractDataInput;
    this.scrollViewLogin = scrollViewLogin;
    this.tblUserData = tblUserData;
    this.topPanel = topPanel;
    this.txtInfoFirstLine = txtInfoFirstLine;
    this.txtInfoKdnrPIN = txtInfoKdnrPIN;
    this.txtInfoValidate = txtInfoValidate;
    this.txtInfonewFB = txtInfonewFB;
    this.txtKundenNr = txtKundenNr;
    this.txtPIN = txtPIN;
    this.txtViewImpressum = txtViewImpressum;
    this.validateSet = validateSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, which is an ancestor of every bound
    // child.
    return rootView;
  }

  @NonNull
  public static NewLoginUseridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-based layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginUseridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; passing parent still lets the root's layout attributes resolve
    // against it. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.new_login_userid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after the optional attach. If a view is missing, the exception comes after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static NewLoginUseridBinding bind(@NonNull View rootView) {
    // Each missing child leaves its id in "id" and breaks out to the error below.
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and variables in separate namespaces, so both compile.
    missingId: {
      id = R.id.btnNewFB;
      // findChildViewById returns a generic type. A view whose id matches but whose class is not
      // CambioButton throws ClassCastException on this assignment instead of reaching the null
      // check.
      CambioButton btnNewFB = ViewBindings.findChildViewById(rootView, id);
      if (btnNewFB == null) {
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
      TextInputEditText editKundenNr = ViewBindings.findChildViewById(rootView, id);
      if (editKundenNr == null) {
        break missingId;
      }

      id = R.id.editPIN;
      TextInputEditText editPIN = ViewBindings.findChildViewById(rootView, id);
      if (editPIN == null) {
        break missingId;
      }

      id = R.id.grayingOverlay;
      View grayingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (grayingOverlay == null) {
        break missingId;
      }

      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.horizontalline2;
      View horizontalline2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline2 == null) {
        break missingId;
      }

      id = R.id.horizontalline3;
      View horizontalline3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline3 == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the navbar view is found; any exception it throws leaves
      // this method before the later children are checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.newFBSet;
      LinearLayout newFBSet = ViewBindings.findChildViewById(rootView, id);
      if (newFBSet == null) {
        break missingId;
      }

      id = R.id.rlContractDataInput;
      // Unlike the plain LinearLayout containers, rlContractDataInput is a LinearLayoutCompat, so
      // the layout must declare that class for this assignment to succeed.
      LinearLayoutCompat rlContractDataInput = ViewBindings.findChildViewById(rootView, id);
      if (rlContractDataInput == null) {
        break missingId;
      }

      id = R.id.scrollViewLogin;
      // scrollViewLogin is a NestedScrollView, which accepts only a single direct child.
      NestedScrollView scrollViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewLogin == null) {
        break missingId;
      }

      id = R.id.tblUserData;
      LinearLayout tblUserData = ViewBindings.findChildViewById(rootView, id);
      if (tblUserData == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AutoFitTextView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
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

      id = R.id.txtInfoValidate;
      CambioTextView txtInfoValidate = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoValidate == null) {
        break missingId;
      }

      id = R.id.txtInfonewFB;
      CambioTextView txtInfonewFB = ViewBindings.findChildViewById(rootView, id);
      if (txtInfonewFB == null) {
        break missingId;
      }

      id = R.id.txtKundenNr;
      TextInputLayout txtKundenNr = ViewBindings.findChildViewById(rootView, id);
      if (txtKundenNr == null) {
        break missingId;
      }

      id = R.id.txtPIN;
      TextInputLayout txtPIN = ViewBindings.findChildViewById(rootView, id);
      if (txtPIN == null) {
        break missingId;
      }

      id = R.id.txtViewImpressum;
      CambioTextView txtViewImpressum = ViewBindings.findChildViewById(rootView, id);
      if (txtViewImpressum == null) {
        break missingId;
      }

      id = R.id.validateSet;
      LinearLayout validateSet = ViewBindings.findChildViewById(rootView, id);
      if (validateSet == null) {
        break missingId;
      }

      // Arguments follow the lookup order. The root cast throws ClassCastException when rootView
      // is not a ConstraintLayout, and that can only happen after all thirty lookups succeed.
      return new NewLoginUseridBinding((ConstraintLayout) rootView, btnNewFB, btnNoCustomer,
          btnNoCustomerRegisterNow, btnRegisterCompany, btnRegisterPrivate, btnShowKDPINFields,
          btnUserinit, btnValidate, buttonswitch, editKundenNr, editPIN, grayingOverlay,
          horizontalline, horizontalline2, horizontalline3, binding_navbar, binding_navbarshadow,
          newFBSet, rlContractDataInput, scrollViewLogin, tblUserData, topPanel, txtInfoFirstLine,
          txtInfoKdnrPIN, txtInfoValidate, txtInfonewFB, txtKundenNr, txtPIN, txtViewImpressum,
          validateSet);
    }
    // The order of checks decides the message: if both btnValidate and topPanel were absent,
    // btnValidate is reported because it is checked earlier, and topPanel goes unmentioned until
    // the first is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, e.g.
    // "de.obrebex.app:id/topPanel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
