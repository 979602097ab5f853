/*
 * Wraps the user-confirmation layout in typed fields: inflate builds the view tree, bind finds
 * each required child, and the constructor stores them. bind checks six children in a fixed order
 * and turns the navbar and navbarshadow includes into their own binding objects. It throws on the
 * first child it cannot find, so a caller gets either every field filled or no object at all.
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

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final, so
 * one instance always points at one view tree.
 */
public final class NewLoginUserconfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final CambioTextView subtext;

  @NonNull
  public final CambioTextView title;

  private NewLoginUserconfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull CambioTextView subtext, @NonNull CambioTextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginUserconfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginUserconfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params that suit it; attaching happens
    // in the next step. When attachToParent is true the parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.new_login_userconfirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginUserconfirmBinding bind(@NonNull View rootView) {
    // Each missing child leaves its id in "id" and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The id is spelled btn_cancel while the field is btnCancel, so search the layout for the id
      // form.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, before the remaining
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

      id = R.id.title;
      CambioTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all six children were found.
      return new NewLoginUserconfirmBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          binding_navbar, binding_navbarshadow, subtext, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, e.g.
    // "de.obrebex.app:id/title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
