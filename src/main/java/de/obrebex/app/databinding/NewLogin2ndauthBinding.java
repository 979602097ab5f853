/*
 * Binds the new_login_2ndauth screen. The layout holds an auth-code input inside a
 * TextInputLayout, confirm and resend buttons, three sub-texts, a title, two divider views, a
 * scroll view, and navbar plus dark shadow subtrees. The inflate overloads create the tree and
 * call bind, which checks each required child in the order the fields are declared and stops at
 * the first absent one. One reference, scndauthclayout, is not looked up but taken from the root,
 * so it and getRoot return the same object. All references are final and set once by the private
 * constructor.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;

public final class NewLogin2ndauthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final TextInputEditText editTextAuthCode;

  /**
   * Plain View rather than a widget subtype, so only generic View operations are available without
   * casting.
   */
  @NonNull
  public final View horizontalline;

  @NonNull
  public final View horizontalline2;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final TextInputLayout scndauthTextInput;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by lookup.
   */
  @NonNull
  public final ConstraintLayout scndauthclayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final TextView subtext2;

  @NonNull
  public final TextView subtext3;

  @NonNull
  public final TextView title;

  private NewLogin2ndauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnResend,
      @NonNull TextInputEditText editTextAuthCode, @NonNull View horizontalline,
      @NonNull View horizontalline2, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull TextInputLayout scndauthTextInput,
      @NonNull ConstraintLayout scndauthclayout, @NonNull ScrollView scrollView,
      @NonNull TextView subtext, @NonNull TextView subtext2, @NonNull TextView subtext3,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnResend = btnResend;
    this.editTextAuthCode = editTextAuthCode;
    this.horizontalline = horizontalline;
    this.horizontalline2 = horizontalline2;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.scndauthTextInput = scndauthTextInput;
    this.scndauthclayout = scndauthclayout;
    this.scrollView = scrollView;
    this.subtext = subtext;
    this.subtext2 = subtext2;
    this.subtext3 = subtext3;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLogin2ndauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLogin2ndauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment is done explicitly afterwards, and
    // with attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.new_login_2ndauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLogin2ndauthBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Thirteen lookups run in sequence, and when several views are absent only the first in this
    // order is reported. For example, with both btn_resend and title missing, the message names
    // btn_resend.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.editTextAuthCode;
      TextInputEditText editTextAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextAuthCode == null) {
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

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The nested binding is created right after its lookup succeeds, before later views are
      // checked, so a later missing view discards it along with the exception.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.scndauth_text_input;
      TextInputLayout scndauthTextInput = ViewBindings.findChildViewById(rootView, id);
      if (scndauthTextInput == null) {
        break missingId;
      }

      // The root view itself is the scndauthclayout container.
      ConstraintLayout scndauthclayout = (ConstraintLayout) rootView;

      // The root cast just above runs before scrollView and the remaining views are checked. A
      // root that is not a ConstraintLayout therefore throws ClassCastException here, even when a
      // later view would have been reported missing.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.subtext2;
      TextView subtext2 = ViewBindings.findChildViewById(rootView, id);
      if (subtext2 == null) {
        break missingId;
      }

      id = R.id.subtext3;
      TextView subtext3 = ViewBindings.findChildViewById(rootView, id);
      if (subtext3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as scndauthclayout; both are already
      // known to be a ConstraintLayout from the earlier cast.
      return new NewLogin2ndauthBinding((ConstraintLayout) rootView, btnConfirm, btnResend,
          editTextAuthCode, horizontalline, horizontalline2, binding_navbar,
          binding_navbarshadow, scndauthTextInput, scndauthclayout, scrollView, subtext, subtext2,
          subtext3, title);
    }
    // id still holds whichever resource id was assigned last before the break, so the message
    // matches the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
