/*
 * Binds the PIN-entry layout, with its region chooser, PIN field, confirm button, texts and navbar
 * includes, into typed fields. inflate builds the tree and passes it to bind, which finds ten
 * children in a fixed order, wraps the two includes in their own bindings and throws on the first
 * one missing. The root layout itself is exposed twice: as rootView through getRoot, and as the
 * public enterpinclayout field.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginUserpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvRegioid;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText editTextPIN;

  /**
   * Refers to the same object as rootView, so changes made through either are seen by both.
   */
  @NonNull
  public final ConstraintLayout enterpinclayout;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final CambioTextView subtext;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextInputLayout tilRegionid;

  @NonNull
  public final CambioTextView title;

  @NonNull
  public final CambioTextView txtregio;

  private NewLoginUserpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actvRegioid, @NonNull MaterialButton btnConfirm,
      @NonNull TextInputEditText editTextPIN, @NonNull ConstraintLayout enterpinclayout,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull CambioTextView subtext, @NonNull TextInputLayout tilPin,
      @NonNull TextInputLayout tilRegionid, @NonNull CambioTextView title,
      @NonNull CambioTextView txtregio) {
    this.rootView = rootView;
    this.actvRegioid = actvRegioid;
    this.btnConfirm = btnConfirm;
    this.editTextPIN = editTextPIN;
    this.enterpinclayout = enterpinclayout;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.subtext = subtext;
    this.tilPin = tilPin;
    this.tilRegionid = tilRegionid;
    this.title = title;
    this.txtregio = txtregio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that enterpinclayout holds.
    return rootView;
  }

  @NonNull
  public static NewLoginUserpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginUserpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // and the root is added before bind validates any child.
    View root = inflater.inflate(R.layout.new_login_userpin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginUserpinBinding bind(@NonNull View rootView) {
    // Each missing child leaves its id in "id" and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actv_regioid;
      // The field is typed as AutoCompleteTextView, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the null check.
      AutoCompleteTextView actvRegioid = ViewBindings.findChildViewById(rootView, id);
      if (actvRegioid == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editTextPIN;
      TextInputEditText editTextPIN = ViewBindings.findChildViewById(rootView, id);
      if (editTextPIN == null) {
        break missingId;
      }

      // The root is used as it is rather than looked up, since findChildViewById searches only
      // below the root. This cast runs after three lookups, so a root that is not a
      // ConstraintLayout and has no navbar throws ClassCastException, not the missing-view error.
      ConstraintLayout enterpinclayout = (ConstraintLayout) rootView;

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // A failure inside the nested bind leaves this method at once, before subtext and the later
      // children are checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.subtext;
      CambioTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      // Id spellings are mixed: til_pin becomes the field tilPin while editTextPIN keeps its
      // spelling, so search the layout for the id as written in the code.
      id = R.id.til_pin;
      TextInputLayout tilPin = ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.til_regionid;
      TextInputLayout tilRegionid = ViewBindings.findChildViewById(rootView, id);
      if (tilRegionid == null) {
        break missingId;
      }

      id = R.id.title;
      CambioTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtregio;
      CambioTextView txtregio = ViewBindings.findChildViewById(rootView, id);
      if (txtregio == null) {
        break missingId;
      }

      // rootView is cast again here; both casts act on the same object, so this one cannot fail
      // once the earlier one has passed.
      return new NewLoginUserpinBinding((ConstraintLayout) rootView, actvRegioid, btnConfirm,
          editTextPIN, enterpinclayout, binding_navbar, binding_navbarshadow, subtext, tilPin,
          tilRegionid, title, txtregio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, e.g.
    // "de.obrebex.app:id/til_pin".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
