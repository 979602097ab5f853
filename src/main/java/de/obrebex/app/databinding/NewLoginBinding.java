/*
 * Wraps the login layout in typed references: the user name and password fields with their
 * TextInputLayout containers, several MaterialButtons, two text labels and three included layouts.
 * inflate creates the tree from R.layout.new_login and passes the root to bind. bind looks up each
 * child by ID in constructor order and gives up at the first one absent. btnLogin, navbar and
 * navbarshadow are not plain views but bindings over included layouts, each built from the root
 * view found under its ID.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCompanionInfo;

  @NonNull
  public final MaterialButton btnForgotData;

  /**
   * Binding over the layout included as btn_login, so its inner views are reached through this
   * object rather than through a button.
   */
  @NonNull
  public final ButtonWPbarBinding btnLogin;

  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final TextInputEditText editTextPassword;

  /**
   * Typed as MaterialAutoCompleteTextView, so like any AutoCompleteTextView it can offer a
   * dropdown of suggestions; editTextPassword is a plain TextInputEditText.
   */
  @NonNull
  public final MaterialAutoCompleteTextView editTextUserName;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  /**
   * pwTextInput and usernameTextInput are looked up by their own IDs, independently of the edit
   * texts.
   */
  @NonNull
  public final TextInputLayout pwTextInput;

  @NonNull
  public final CambioTextView textViewCompanionInfo;

  @NonNull
  public final CambioTextView textViewNoAccount;

  @NonNull
  public final TextInputLayout usernameTextInput;

  private NewLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCompanionInfo, @NonNull MaterialButton btnForgotData,
      @NonNull ButtonWPbarBinding btnLogin, @NonNull MaterialButton btnMore,
      @NonNull TextInputEditText editTextPassword,
      @NonNull MaterialAutoCompleteTextView editTextUserName, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull TextInputLayout pwTextInput,
      @NonNull CambioTextView textViewCompanionInfo, @NonNull CambioTextView textViewNoAccount,
      @NonNull TextInputLayout usernameTextInput) {
    this.rootView = rootView;
    this.btnCompanionInfo = btnCompanionInfo;
    this.btnForgotData = btnForgotData;
    this.btnLogin = btnLogin;
    this.btnMore = btnMore;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.pwTextInput = pwTextInput;
    this.textViewCompanionInfo = textViewCompanionInfo;
    this.textViewNoAccount = textViewNoAccount;
    this.usernameTextInput = usernameTextInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot() to a hierarchy, for example
    // by setting it as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets its layout params apply to the root. The addView
    // below attaches only when asked, and the parent must be non-null then.
    View root = inflater.inflate(R.layout.new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its ID.
    int id;
    // With twelve lookups, the ID in the exception shows which one stopped binding. For example, a
    // layout that has btn_login but lacks btn_more makes bind throw with btn_more's resource name.
    missingId: {
      id = R.id.btn_companion_info;
      MaterialButton btnCompanionInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCompanionInfo == null) {
        break missingId;
      }

      id = R.id.btn_forgot_data;
      MaterialButton btnForgotData = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotData == null) {
        break missingId;
      }

      id = R.id.btn_login;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      // The nested binding is built right after its own check, so the outer bind can still fail on
      // a later ID after this one has been created.
      ButtonWPbarBinding binding_btnLogin = ButtonWPbarBinding.bind(btnLogin);

      id = R.id.btn_more;
      MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      MaterialAutoCompleteTextView editTextUserName = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.pw_text_input;
      TextInputLayout pwTextInput = ViewBindings.findChildViewById(rootView, id);
      if (pwTextInput == null) {
        break missingId;
      }

      id = R.id.text_view_companion_info;
      CambioTextView textViewCompanionInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompanionInfo == null) {
        break missingId;
      }

      id = R.id.text_view_no_account;
      CambioTextView textViewNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoAccount == null) {
        break missingId;
      }

      id = R.id.username_text_input;
      TextInputLayout usernameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextInput == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view exception.
      return new NewLoginBinding((ConstraintLayout) rootView, btnCompanionInfo, btnForgotData,
          binding_btnLogin, btnMore, editTextPassword, editTextUserName, binding_navbar,
          binding_navbarshadow, pwTextInput, textViewCompanionInfo, textViewNoAccount,
          usernameTextInput);
    }
    // id still holds the failed lookup's ID, because each id assignment comes right before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
