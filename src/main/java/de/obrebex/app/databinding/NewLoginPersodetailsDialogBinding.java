/*
 * Maps the new_login_persodetails_dialog layout onto typed references to its date picker, two text
 * input fields with their enclosing TextInputLayouts, and a text view. inflate creates the tree
 * from the layout resource and passes its root to bind. bind requires all six children and throws
 * a NullPointerException naming the first id it cannot find. There are no nested bindings, and the
 * root is exposed only through getRoot.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;

public final class NewLoginPersodetailsDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to ConstraintLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker editDate;

  @NonNull
  public final TextInputEditText editFirstname;

  @NonNull
  public final TextInputEditText editLastName;

  /**
   * Wrapper layout for the first-name field; editFirstname is bound separately by its own id, not
   * taken from this layout.
   */
  @NonNull
  public final TextInputLayout tilFirstname;

  @NonNull
  public final TextInputLayout tilLastname;

  @NonNull
  public final TextView txtContent;

  private NewLoginPersodetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker editDate, @NonNull TextInputEditText editFirstname,
      @NonNull TextInputEditText editLastName, @NonNull TextInputLayout tilFirstname,
      @NonNull TextInputLayout tilLastname, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.editDate = editDate;
    this.editFirstname = editFirstname;
    this.editLastName = editLastName;
    this.tilFirstname = tilFirstname;
    this.tilLastname = tilLastname;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginPersodetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginPersodetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true it is added by hand,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.new_login_persodetails_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginPersodetailsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; each one writes its id first, so after a break id identifies the
    // first absent view. For example, if editLastName is missing, editDate and editFirstname have
    // passed and the message names editLastName.
    missingId: {
      id = R.id.editDate;
      DatePicker editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.editFirstname;
      TextInputEditText editFirstname = ViewBindings.findChildViewById(rootView, id);
      if (editFirstname == null) {
        break missingId;
      }

      id = R.id.editLastName;
      TextInputEditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.tilFirstname;
      TextInputLayout tilFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstname == null) {
        break missingId;
      }

      id = R.id.tilLastname;
      TextInputLayout tilLastname = ViewBindings.findChildViewById(rootView, id);
      if (tilLastname == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new NewLoginPersodetailsDialogBinding((ConstraintLayout) rootView, editDate,
          editFirstname, editLastName, tilFirstname, tilLastname, txtContent);
    }
    // getResourceName converts the remembered numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
