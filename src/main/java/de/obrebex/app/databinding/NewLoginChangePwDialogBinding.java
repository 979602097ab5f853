/*
 * Binds the new_login_change_pw_dialog layout, whose root is a NestedScrollView holding four
 * text-input layouts, four edit fields and a content text view of the app's own CambioTextView
 * type. inflate builds the view tree and calls bind. bind resolves the nine children by id and
 * throws a NullPointerException naming the first one absent. Unlike the other bindings here, no
 * nested binding objects are involved, and every field is a direct view reference.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginChangePwDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText editFirstname;

  @NonNull
  public final TextInputEditText editNewPW1;

  @NonNull
  public final TextInputEditText editNewPW2;

  @NonNull
  public final TextInputEditText editTextUserName;

  /**
   * Each edit field and text-input layout is found by its own id; nothing in this class ties an
   * edit field to a particular layout.
   */
  @NonNull
  public final TextInputLayout tilCurrentPw;

  @NonNull
  public final TextInputLayout tilNewPw1;

  @NonNull
  public final TextInputLayout tilNewPw2;

  @NonNull
  public final TextInputLayout tilUsername;

  /**
   * The looked-up view is assigned as CambioTextView, so the view under txtContent in the layout
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CambioTextView txtContent;

  private NewLoginChangePwDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText editFirstname, @NonNull TextInputEditText editNewPW1,
      @NonNull TextInputEditText editNewPW2, @NonNull TextInputEditText editTextUserName,
      @NonNull TextInputLayout tilCurrentPw, @NonNull TextInputLayout tilNewPw1,
      @NonNull TextInputLayout tilNewPw2, @NonNull TextInputLayout tilUsername,
      @NonNull CambioTextView txtContent) {
    this.rootView = rootView;
    this.editFirstname = editFirstname;
    this.editNewPW1 = editNewPW1;
    this.editNewPW2 = editNewPW2;
    this.editTextUserName = editTextUserName;
    this.tilCurrentPw = tilCurrentPw;
    this.tilNewPw1 = tilNewPw1;
    this.tilNewPw2 = tilNewPw2;
    this.tilUsername = tilUsername;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginChangePwDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginChangePwDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; attachToParent true then requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.new_login_change_pw_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginChangePwDialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order, so with both til_current_pw and txtContent missing the exception
    // names til_current_pw.
    missingId: {
      id = R.id.editFirstname;
      TextInputEditText editFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editFirstname == null) {
        break missingId;
      }

      id = R.id.editNewPW1;
      TextInputEditText editNewPW1 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPW1 == null) {
        break missingId;
      }

      id = R.id.editNewPW2;
      TextInputEditText editNewPW2 = ViewBindings.findChildViewById(rootView, id);
      if (editNewPW2 == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      TextInputEditText editTextUserName = ViewBindings.findChildViewById(rootView, id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = R.id.til_current_pw;
      TextInputLayout tilCurrentPw = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentPw == null) {
        break missingId;
      }

      id = R.id.til_new_pw_1;
      TextInputLayout tilNewPw1 = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPw1 == null) {
        break missingId;
      }

      id = R.id.til_new_pw_2;
      TextInputLayout tilNewPw2 = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPw2 == null) {
        break missingId;
      }

      id = R.id.til_username;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.txtContent;
      CambioTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed, and that is checked only
      // after all nine children were found.
      return new NewLoginChangePwDialogBinding((NestedScrollView) rootView, editFirstname,
          editNewPW1, editNewPW2, editTextUserName, tilCurrentPw, tilNewPw1, tilNewPw2, tilUsername,
          txtContent);
    }
    // The resource name gives a readable id in the message, since the numeric id alone would not
    // say which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
