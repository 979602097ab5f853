/*
 * Wraps the return_instructions_dialog layout, whose RelativeLayout root is exposed both through
 * getRoot and as the public RelativeLayout1 field. It also holds a button and a nested binding for
 * the message_note section. As in the other bindings, inflate builds the view tree and hands it to
 * bind. bind resolves the children by id and throws a NullPointerException naming the first one
 * missing.
 */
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

public final class ReturnInstructionsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final CambioButton button;

  /**
   * Holds the message_note child wrapped through MessageBinding rather than the raw view.
   */
  @NonNull
  public final MessageBinding messageNote;

  private ReturnInstructionsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull CambioButton button,
      @NonNull MessageBinding messageNote) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.button = button;
    this.messageNote = messageNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnInstructionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnInstructionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout parameters here. The optional attach happens
    // afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.return_instructions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnInstructionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so RelativeLayout1 and rootView are the same
      // object. A root of another type throws ClassCastException here, before any child is
      // checked.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.button;
      CambioButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message_note;
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so MessageBinding.bind always
      // receives a found view.
      MessageBinding binding_messageNote = MessageBinding.bind(messageNote);

      return new ReturnInstructionsDialogBinding((RelativeLayout) rootView, RelativeLayout1, button,
          binding_messageNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
