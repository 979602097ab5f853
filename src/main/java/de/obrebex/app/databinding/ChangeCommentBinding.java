/*
 * Binds the change_comment layout to typed fields. The layout includes two sub-layouts, navbar and
 * navbar_Shadow, bound through LayoutNavbarBinding and NavbarShadowDarkBinding, plus a button, an
 * edit text, a PinEditText, two text views and a RelativeLayout. inflate creates the view tree and
 * calls bind. bind checks eight ids in order and throws naming the first absent one, so any
 * returned instance has every field set.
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
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

public final class ChangeCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton changeButton;

  @NonNull
  public final CambioEditText commentInput;

  /**
   * The included navbar is held as its own binding; its views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * The field is named navbarShadow, but bind looks it up by the id navbar_Shadow, so the XML id
   * has to keep that exact spelling.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final CambioTextView notiz;

  @NonNull
  public final PinEditText pinField;

  @NonNull
  public final CambioTextView pinLabel;

  @NonNull
  public final RelativeLayout pinlayout;

  /**
   * Private; instances come only from bind, after all eight lookups have succeeded.
   */
  private ChangeCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton changeButton, @NonNull CambioEditText commentInput,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull CambioTextView notiz, @NonNull PinEditText pinField,
      @NonNull CambioTextView pinLabel, @NonNull RelativeLayout pinlayout) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.commentInput = commentInput;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.notiz = notiz;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent but false for attaching; addView attaches afterwards, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ChangeCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeCommentBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Example: if changeButton, commentInput and navbar are found but navbar_Shadow is not,
    // LayoutNavbarBinding.bind has already run, id holds R.id.navbar_Shadow, and the message names
    // that id.
    missingId: {
      id = R.id.changeButton;
      CambioButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.commentInput;
      CambioEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // This nested bind can throw for an id missing inside the navbar layout, before
      // navbar_Shadow and the later ids are checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.notiz;
      CambioTextView notiz = ViewBindings.findChildViewById(rootView, id);
      if (notiz == null) {
        break missingId;
      }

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
      RelativeLayout pinlayout = ViewBindings.findChildViewById(rootView, id);
      if (pinlayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to RelativeLayout here,
      // which fails with ClassCastException if the layout's root has another type.
      return new ChangeCommentBinding((RelativeLayout) rootView, changeButton, commentInput,
          binding_navbar, binding_navbarShadow, notiz, pinField, pinLabel, pinlayout);
    }
    // id still holds the id whose lookup failed, and its full resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
