/*
 * Holds typed references to the views of the dialog_region layout: a ConstraintLayout root with an
 * auto-complete field, the text input layout around it, a button and a label. Callers either
 * inflate the layout through one of the inflate overloads, which end in bind, or call bind on a
 * root they inflated themselves. bind resolves every view once, so later code reads the public
 * fields instead of searching the view tree again.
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
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class DialogRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvRegioid;

  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final TextInputLayout tilRegionid;

  @NonNull
  public final CambioTextView txtregio;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private DialogRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView actvRegioid, @NonNull MaterialButton btnOk,
      @NonNull TextInputLayout tilRegionid, @NonNull CambioTextView txtregio) {
    this.rootView = rootView;
    this.actvRegioid = actvRegioid;
    this.btnOk = btnOk;
    this.tilRegionid = tilRegionid;
    this.txtregio = txtregio;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; it returns the same object that
   * was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout params and the root is added once by addView below; parent must be non-null whenever
    // attachToParent is true, or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, and the first missing view breaks out of the block, so
    // only that one id is reported and later views are not looked up; for example, if btn_ok is
    // absent, id holds R.id.btn_ok and the view already found for actv_regioid is discarded.
    missingId: {
      id = R.id.actv_regioid;
      AutoCompleteTextView actvRegioid = ViewBindings.findChildViewById(rootView, id);
      if (actvRegioid == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.til_regionid;
      TextInputLayout tilRegionid = ViewBindings.findChildViewById(rootView, id);
      if (tilRegionid == null) {
        break missingId;
      }

      id = R.id.txtregio;
      CambioTextView txtregio = ViewBindings.findChildViewById(rootView, id);
      if (txtregio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even when
      // every child was found.
      return new DialogRegionBinding((ConstraintLayout) rootView, actvRegioid, btnOk, tilRegionid,
          txtregio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
