package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

/**
 * Diese Klasse wird zur Bindung des Layouts ConfirmAlienapp verwendet.
 * Die Steuerelemente enthalten Referenzfelder, Buttons, Navbars, Bezeichnungen und das Layout selbst.
 */
public final class ConfirmAlienappBinding implements ViewBinding {
  /**
   * Das Wurzel-RelativeLayout der XML-Layoutdatei.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Die Schaltfläche "Fertig".
   */
  @NonNull
  public final CambioButton btnDone;

  /**
   * Diese Instanz von confirmText wird verwendet.
   */
  @NonNull
  public final CambioTextView confirmText;

  /**
   * navbar is the only included layout here. It is held as a LayoutNavbarBinding, not a view.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Diese Instanz von PinEditText wird verwendet.
   */
  @NonNull
  public final PinEditText pinField;

  /**
   * Diese Instanz von pinLabel wird verwendet.
   */
  @NonNull
  public final CambioTextView pinLabel;

  /**
   * Diese Instanz von CambioEditText wird verwendet.
   */
  @NonNull
  public final CambioEditText pwdField;

  /**
   * Diese Instanz von CambioEditText wird verwendet.
   */
  @NonNull
  public final CambioEditText pwdField2;

  /**
   * Diese Instanz des pwdLabel-Elements wird verwendet.
   */
  @NonNull
  public final CambioTextView pwdLabel;

  /**
   * Diese Instanz des pwdLabel2-Elements wird verwendet.
   */
  @NonNull
  public final CambioTextView pwdLabel2;

  /**
   * Diese Instanz von CambioEditText wird verwendet.
   */
  @NonNull
  public final CambioEditText tnnrField;

  /**
   * Diese Instanz wird verwendet.
   */
  @NonNull
  public final CambioTextView tnnrLabel;


  /**
   * The constructor stores references without checks. bind guarantees that none of them is null.
   */
  private ConfirmAlienappBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton btnDone,
      @NonNull CambioTextView confirmText, @NonNull LayoutNavbarBinding navbar,
      @NonNull PinEditText pinField, @NonNull CambioTextView pinLabel,
      @NonNull CambioEditText pwdField, @NonNull CambioEditText pwdField2,
      @NonNull CambioTextView pwdLabel, @NonNull CambioTextView pwdLabel2,
      @NonNull CambioEditText tnnrField, @NonNull CambioTextView tnnrLabel) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.confirmText = confirmText;
    this.navbar = navbar;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pwdField = pwdField;
    this.pwdField2 = pwdField2;
    this.pwdLabel = pwdLabel;
    this.pwdLabel2 = pwdLabel2;
    this.tnnrField = tnnrField;
    this.tnnrLabel = tnnrLabel;
  }

  /**
   * Diese Methode wird verwendet, um das Root der Hauptansicht zurückzugeben.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Diese Methode bläst das Layout in ein gebundenes Wurzelobjekt auf.
   */
  @NonNull
  public static ConfirmAlienappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Diese Methode bläst das Layout in ein gebundenes Wurzelobjekt auf.
   */
  @NonNull
  public static ConfirmAlienappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind always receives the root of confirm_alienapp itself. The
    // parent affects only its layout params.
    View root = inflater.inflate(R.layout.confirm_alienapp, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Diese Methode bindet das View-Objekt und gibt das gebundene Objekt zurück.
   */
  @NonNull
  public static ConfirmAlienappBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching. A break therefore leaves the id of the first missing
    // view, in field order from btnDone to tnnrLabel.
    missingId: {
      id = R.id.btnDone;
      CambioButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.confirmText;
      CambioTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // LayoutNavbarBinding.bind can throw on its own if the included navbar lacks its required
      // children.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.pinField;
      PinEditText pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.pinLabel;
      CambioTextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.pwdField;
      CambioEditText pwdField = ViewBindings.findChildViewById(rootView, id);
      if (pwdField == null) {
        break missingId;
      }

      id = R.id.pwdField2;
      CambioEditText pwdField2 = ViewBindings.findChildViewById(rootView, id);
      if (pwdField2 == null) {
        break missingId;
      }

      id = R.id.pwdLabel;
      CambioTextView pwdLabel = ViewBindings.findChildViewById(rootView, id);
      if (pwdLabel == null) {
        break missingId;
      }

      id = R.id.pwdLabel2;
      CambioTextView pwdLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (pwdLabel2 == null) {
        break missingId;
      }

      id = R.id.tnnrField;
      CambioEditText tnnrField = ViewBindings.findChildViewById(rootView, id);
      if (tnnrField == null) {
        break missingId;
      }

      id = R.id.tnnrLabel;
      CambioTextView tnnrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tnnrLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new ConfirmAlienappBinding((RelativeLayout) rootView, btnDone, confirmText,
          binding_navbar, pinField, pinLabel, pwdField, pwdField2, pwdLabel, pwdLabel2, tnnrField,
          tnnrLabel);
    }
    // The exception text ends with the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
