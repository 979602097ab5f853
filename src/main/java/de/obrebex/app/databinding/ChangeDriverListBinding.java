/*
 * Binds the views of the change_driver_list layout. inflate builds the tree from that resource and
 * passes its root to bind. bind finds each required child by id, wraps the two included navbar
 * layouts in their bindings, and creates the instance through the private constructor. A required
 * view that is absent ends bind with a NullPointerException naming its id, so every field of a
 * returned instance is set.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Klasse zur Bindung der XML-Layoutdatei change_driver_list mit
 * View-Elementen wie Button, Navbar, ListView, Textviews und
 * Layouts.
 */
public final class ChangeDriverListBinding implements ViewBinding {
  /**
   * rootView is private and exposed only through getRoot; the public fields below are set once by
   * the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton changeButton;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final PinEditText pinField;

  @NonNull
  public final LinearLayout pinInputContainer;

  @NonNull
  public final CambioTextView pinLabel;

  @NonNull
  public final RelativeLayout pinlayout;

  /**
   * If the view found under reservationTbl is not a ListView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ListView reservationTbl;

  /**
   * Private so that instances come only from bind, after every child view has been found.
   */
  private ChangeDriverListBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton changeButton, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull PinEditText pinField,
      @NonNull LinearLayout pinInputContainer, @NonNull CambioTextView pinLabel,
      @NonNull RelativeLayout pinlayout, @NonNull ListView reservationTbl) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.pinField = pinField;
    this.pinInputContainer = pinInputContainer;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
    this.reservationTbl = reservationTbl;
  }

  /**
   * Diese Methode gibt das RelativeLayout-Root zurück.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeDriverListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller places getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeDriverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false and handled below; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.change_driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeDriverListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first missing id. For example,
    // if changeButton and navbar are found but navbar_Shadow is not, the error names
    // navbar_Shadow.
    missingId: {
      id = R.id.changeButton;
      CambioButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Included layouts are wrapped only after their view is found, so the nested bind always
      // gets a non-null view.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.pinField;
      PinEditText pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.pinInputContainer;
      LinearLayout pinInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinInputContainer == null) {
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

      id = R.id.reservationTbl;
      ListView reservationTbl = ViewBindings.findChildViewById(rootView, id);
      if (reservationTbl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ChangeDriverListBinding((RelativeLayout) rootView, changeButton, binding_navbar,
          binding_navbarShadow, pinField, pinInputContainer, pinLabel, pinlayout, reservationTbl);
    }
    // Only reached by a break; it converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
