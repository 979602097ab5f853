/*
 * Binds the views of the change_confirm layout into one object of final public fields. inflate
 * builds the view tree from that layout resource and hands its root to bind. bind looks up each
 * required child by id, wraps included sub-layouts in their own binding objects, and passes
 * everything to the private constructor. A missing view stops binding with a NullPointerException
 * naming that id, so a returned instance always has every field set. Callers use getRoot to place
 * the tree and use the fields to reach its widgets.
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
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

/**
 * Diese Klasse wird zur Bindung des Bestätigungslayouts verwendet.
 * Sie hält Referenzen auf Etiketten, Felder, Buttons und ihr Layout.
 */
public final class ChangeConfirmBinding implements ViewBinding {
  /**
   * Das Wurzel-RelativeLayout des Layouts.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the constructor fills these fields, and only bind calls it after finding every view, so
   * none of them is null and none can be reassigned.
   */
  @NonNull
  public final CambioButton button1;

  @NonNull
  public final CambioButton button3;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final CambioButton changeButton;

  @NonNull
  public final LinearLayout linearMessageSet;

  /**
   * Holds the binding that MessageBinding.bind built from the view with id message_note, and that
   * view's children are reached through it.
   */
  @NonNull
  public final MessageBinding messageNote;

  /**
   * Diese Instanz des Navigationsbereichs des Bestätigungslayouts verwendet wird.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final PinEditText pinField;

  @NonNull
  public final CambioTextView pinLabel;

  @NonNull
  public final RelativeLayout pinlayout;

  /**
   * Der private Konstruktor initialisiert alle Felder der Klasse.
   */
  private ChangeConfirmBinding(@NonNull RelativeLayout rootView, @NonNull CambioButton button1,
      @NonNull CambioButton button3, @NonNull LinearLayout buttonset,
      @NonNull CambioButton changeButton, @NonNull LinearLayout linearMessageSet,
      @NonNull MessageBinding messageNote, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull PinEditText pinField,
      @NonNull CambioTextView pinLabel, @NonNull RelativeLayout pinlayout) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button3 = button3;
    this.buttonset = buttonset;
    this.changeButton = changeButton;
    this.linearMessageSet = linearMessageSet;
    this.messageNote = messageNote;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
  }

  /**
   * Diese Methode gibt das RelativeLayout-Root zurück.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is the outermost view of the tree.
    return rootView;
  }

  /**
   * Diese Methode bläst die Bindungsklasse mit einem LayoutInflater auf.
   */
  @NonNull
  public static ChangeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Diese Methode bläst die Bindungsklasse mit einem LayoutInflater auf.
   */
  @NonNull
  public static ChangeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, while parent still lets the inflater build layout
    // params for the root; attaching happens in the next step instead. If attachToParent is true,
    // parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.change_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Diese Methode bindet ein View-Objekt mit einem ChangeConfirmBinding-Objekt.
   */
  @NonNull
  public static ChangeConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id at the
    // first view not found. For example, if button1, button3 and buttonset are found but
    // changeButton is missing, id equals R.id.changeButton and the exception names that resource.
    missingId: {
      id = R.id.button1;
      CambioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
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

      id = R.id.changeButton;
      CambioButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.linearMessageSet;
      LinearLayout linearMessageSet = ViewBindings.findChildViewById(rootView, id);
      if (linearMessageSet == null) {
        break missingId;
      }

      id = R.id.message_note;
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      // The view is checked for null first and only then wrapped, so a missing include is reported
      // by its id here.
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
      RelativeLayout pinlayout = ViewBindings.findChildViewById(rootView, id);
      if (pinlayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other view type throws
      // ClassCastException here even when all children were found.
      return new ChangeConfirmBinding((RelativeLayout) rootView, button1, button3, buttonset,
          changeButton, linearMessageSet, binding_messageNote, binding_navbar,
          binding_navbarShadow, pinField, pinLabel, pinlayout);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
