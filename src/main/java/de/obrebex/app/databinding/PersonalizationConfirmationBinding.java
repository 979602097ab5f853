/*
 * Binds the personalization_confirmation layout: a button row with three buttons, the navigation
 * bar and a dark navigation shadow. Either inflate overload ends in bind. bind resolves buttonset,
 * error_message_btn_cancel, error_message_btn_ok, error_msg_anruf_btn, navbar and navbar_shadow in
 * that order. It stops at the first absent one with a NullPointerException that carries its
 * resource name. Included layouts are bound right after their view is found, so their own missing
 * children fail first.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

public final class PersonalizationConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonset;

  /**
   * Field names are camel-case forms of the snake-case ids, for example errorMessageBtnCancel for
   * R.id.error_message_btn_cancel, so search the layout by the snake-case name.
   */
  @NonNull
  public final CambioButton errorMessageBtnCancel;

  @NonNull
  public final CambioButton errorMessageBtnOk;

  @NonNull
  public final CambioButton errorMsgAnrufBtn;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  /**
   * Private; instances come only from bind, which has already checked each argument for null.
   */
  private PersonalizationConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonset, @NonNull CambioButton errorMessageBtnCancel,
      @NonNull CambioButton errorMessageBtnOk, @NonNull CambioButton errorMsgAnrufBtn,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow) {
    this.rootView = rootView;
    this.buttonset = buttonset;
    this.errorMessageBtnCancel = errorMessageBtnCancel;
    this.errorMessageBtnOk = errorMessageBtnOk;
    this.errorMsgAnrufBtn = errorMsgAnrufBtn;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails with NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static PersonalizationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.personalization_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If error_message_btn_ok is absent, id is R.id.error_message_btn_ok when the block is left,
    // and error_msg_anruf_btn and the navigation views are never looked up.
    missingId: {
      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.error_message_btn_cancel;
      CambioButton errorMessageBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageBtnCancel == null) {
        break missingId;
      }

      id = R.id.error_message_btn_ok;
      CambioButton errorMessageBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageBtnOk == null) {
        break missingId;
      }

      id = R.id.error_msg_anruf_btn;
      CambioButton errorMsgAnrufBtn = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgAnrufBtn == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // Reached only when all six lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PersonalizationConfirmationBinding((RelativeLayout) rootView, buttonset,
          errorMessageBtnCancel, errorMessageBtnOk, errorMsgAnrufBtn, binding_navbar,
          binding_navbarShadow);
    }
    // Converts the failing id to its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
