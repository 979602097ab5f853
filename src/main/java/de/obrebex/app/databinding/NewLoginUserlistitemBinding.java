/*
 * Binds a small layout holding a delete image, an included initials icon and a checkable label
 * into typed fields. bind checks these three in order and fails on the first one missing.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class NewLoginUserlistitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnDelete;

  /**
   * Holds the included layout's own binding, built by IconUsrinitalsBinding.bind from the view
   * found under R.id.icon.
   */
  @NonNull
  public final IconUsrinitalsBinding icon;

  @NonNull
  public final CheckedTextView txtlabel;

  private NewLoginUserlistitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnDelete, @NonNull IconUsrinitalsBinding icon,
      @NonNull CheckedTextView txtlabel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.icon = icon;
    this.txtlabel = txtlabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginUserlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginUserlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true the parent must be non-null,
    // and the view is added before bind checks its children.
    View root = inflater.inflate(R.layout.new_login_userlistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginUserlistitemBinding bind(@NonNull View rootView) {
    // Each missing child leaves its id in "id" and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_delete;
      AppCompatImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      IconUsrinitalsBinding binding_icon = IconUsrinitalsBinding.bind(icon);

      id = R.id.txtlabel;
      // Typed as CheckedTextView, which implements Checkable, so callers can set and read a
      // checked state on the label directly.
      CheckedTextView txtlabel = ViewBindings.findChildViewById(rootView, id);
      if (txtlabel == null) {
        break missingId;
      }

      // The root cast comes last, after all three lookups, so a root of the wrong class still
      // reports missing children first.
      return new NewLoginUserlistitemBinding((ConstraintLayout) rootView, btnDelete, binding_icon,
          txtlabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing label the message ends with the resource name, e.g.
    // "de.obrebex.app:id/txtlabel".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
