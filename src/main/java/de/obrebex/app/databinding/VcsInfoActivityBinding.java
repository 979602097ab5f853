/*
 * Binds the views of the vcs_info_activity layout into typed fields, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up each required child by id and wraps the three included sub-layouts
 * in their own bindings. It constructs the object only after every lookup has succeeded. A binding
 * therefore either holds every view or is never created, and getRoot returns the outer
 * RelativeLayout that callers show or add to a parent.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

/**
 * The constructor is private, so instances come only from the static factories; every field is
 * final and set once.
 */
public final class VcsInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnCancel;

  @NonNull
  public final CambioButton btnOk;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final AppCompatCheckBox cbDoNotShowAgain;

  @NonNull
  public final AutoFitTextView lblDoNotShowAgain;

  @NonNull
  public final LinearLayout llDoNotShowAgain;

  /**
   * This field holds a nested binding for an included layout, not a raw view; the included
   * layout's own children are reached through it, as with navbar and navbarShadow.
   */
  @NonNull
  public final MessageBinding messageNote;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final PinEditText pinField;

  @NonNull
  public final CambioTextView pinLabel;

  @NonNull
  public final LinearLayout pinlayout;

  /**
   * The constructor stores each argument as given and does no lookups of its own.
   */
  private VcsInfoActivityBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton btnCancel,
      @NonNull CambioButton btnOk, @NonNull LinearLayout buttonset,
      @NonNull AppCompatCheckBox cbDoNotShowAgain, @NonNull AutoFitTextView lblDoNotShowAgain,
      @NonNull LinearLayout llDoNotShowAgain, @NonNull MessageBinding messageNote,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull PinEditText pinField, @NonNull CambioTextView pinLabel,
      @NonNull LinearLayout pinlayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.buttonset = buttonset;
    this.cbDoNotShowAgain = cbDoNotShowAgain;
    this.lblDoNotShowAgain = lblDoNotShowAgain;
    this.llDoNotShowAgain = llDoNotShowAgain;
    this.messageNote = messageNote;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as passing a null parent and false, so the root is left detached and gets no
   * layout params from a parent.
   */
  @NonNull
  public static VcsInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VcsInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand below, so root is
    // the layout's own root and never the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.vcs_info_activity, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This method accepts any view already inflated from this layout. rootView must be a
   * RelativeLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static VcsInfoActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Reaching the return inside this block means all twelve lookups found their view; any break
    // skips the constructor.
    missingId: {
      id = R.id.btnCancel;
      CambioButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      CambioButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.cbDoNotShowAgain;
      AppCompatCheckBox cbDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.lblDoNotShowAgain;
      AutoFitTextView lblDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (lblDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.llDoNotShowAgain;
      LinearLayout llDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (llDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.message_note;
      // Included layouts are looked up as plain View and then wrapped by the matching binding's
      // bind, which receives the included layout's root.
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      MessageBinding binding_messageNote = MessageBinding.bind(messageNote);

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

      id = R.id.pinlayout;
      LinearLayout pinlayout = ViewBindings.findChildViewById(rootView, id);
      if (pinlayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several parameters
      // share the same type.
      return new VcsInfoActivityBinding((RelativeLayout) rootView, btnCancel, btnOk, buttonset,
          cbDoNotShowAgain, lblDoNotShowAgain, llDoNotShowAgain, binding_messageNote,
          binding_navbar, binding_navbarShadow, pinField, pinLabel, pinlayout);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
