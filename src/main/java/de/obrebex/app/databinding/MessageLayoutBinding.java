/*
 * Binds the message_layout screen, a RelativeLayout root with a scrollable messages list, an
 * answer field, and three CambioButtons in a button row. It also has a do-not-show-again checkbox
 * with its label and container, a progress bar inside a FrameLayout, and three included layouts.
 * inflate creates the tree and hands it to bind, which resolves fifteen child views in a fixed
 * order and builds nested bindings for the message_note, navbar and navbar_shadow includes. The
 * result exposes every view through final fields, and none of them is null once a binding exists.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox btnDoNotShowAgainCB;

  @NonNull
  public final CambioButton button1;

  @NonNull
  public final CambioButton button2;

  @NonNull
  public final CambioButton button3;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final FrameLayout flPbar;

  @NonNull
  public final AutoFitTextView lblDoNotShowAgainTV;

  @NonNull
  public final LinearLayout llDoNotShowAgain;

  @NonNull
  public final CambioEditText messageAnswer;

  /**
   * Nested MessageBinding for the message_note include; its message and messageImage fields are
   * the views inside that include.
   */
  @NonNull
  public final MessageBinding messageNote;

  @NonNull
  public final LinearLayout messages;

  @NonNull
  public final ScrollView messagesScrollView;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * bind passes its arguments by position in this order, and several share a type (three
   * CambioButtons, three LinearLayouts), so two swapped arguments would still compile.
   */
  private MessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox btnDoNotShowAgainCB, @NonNull CambioButton button1,
      @NonNull CambioButton button2, @NonNull CambioButton button3, @NonNull LinearLayout buttonset,
      @NonNull FrameLayout flPbar, @NonNull AutoFitTextView lblDoNotShowAgainTV,
      @NonNull LinearLayout llDoNotShowAgain, @NonNull CambioEditText messageAnswer,
      @NonNull MessageBinding messageNote, @NonNull LinearLayout messages,
      @NonNull ScrollView messagesScrollView, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnDoNotShowAgainCB = btnDoNotShowAgainCB;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonset = buttonset;
    this.flPbar = flPbar;
    this.lblDoNotShowAgainTV = lblDoNotShowAgainTV;
    this.llDoNotShowAgain = llDoNotShowAgain;
    this.messageAnswer = messageAnswer;
    this.messageNote = messageNote;
    this.messages = messages;
    this.messagesScrollView = messagesScrollView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and with attachToParent true it is added to parent
    // afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in the same order as the constructor parameters, and the first null stops
    // the rest, so a layout missing both button2 and progressBar reports only button2.
    missingId: {
      id = R.id.btnDoNotShowAgainCB;
      AppCompatCheckBox btnDoNotShowAgainCB = ViewBindings.findChildViewById(rootView, id);
      if (btnDoNotShowAgainCB == null) {
        break missingId;
      }

      id = R.id.button1;
      CambioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      CambioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      CambioButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.fl_pbar;
      FrameLayout flPbar = ViewBindings.findChildViewById(rootView, id);
      if (flPbar == null) {
        break missingId;
      }

      id = R.id.lblDoNotShowAgainTV;
      AutoFitTextView lblDoNotShowAgainTV = ViewBindings.findChildViewById(rootView, id);
      if (lblDoNotShowAgainTV == null) {
        break missingId;
      }

      id = R.id.llDoNotShowAgain;
      LinearLayout llDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (llDoNotShowAgain == null) {
        break missingId;
      }

      id = R.id.message_answer;
      CambioEditText messageAnswer = ViewBindings.findChildViewById(rootView, id);
      if (messageAnswer == null) {
        break missingId;
      }

      id = R.id.message_note;
      // message_note is an include, so it is found as a View and handed to MessageBinding.bind.
      // That bind in turn needs message and message_image inside it and throws its own
      // NullPointerException, naming the inner id, if either is missing.
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      MessageBinding binding_messageNote = MessageBinding.bind(messageNote);

      id = R.id.messages;
      LinearLayout messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.messages_scroll_view;
      ScrollView messagesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (messagesScrollView == null) {
        break missingId;
      }

      id = R.id.navbar;
      // navbar and navbar_shadow follow the same pattern with LayoutNavbarBinding and
      // NavbarShadowDarkBinding; the latter only checks and casts the root it is given.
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout assumes the type of the layout's top element, and any
      // other type fails with ClassCastException before a binding is created.
      return new MessageLayoutBinding((RelativeLayout) rootView, btnDoNotShowAgainCB, button1,
          button2, button3, buttonset, flPbar, lblDoNotShowAgainTV, llDoNotShowAgain, messageAnswer,
          binding_messageNote, messages, messagesScrollView, binding_navbar, binding_navbarShadow,
          progressBar);
    }
    // This line is reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
