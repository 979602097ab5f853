/*
 * Binds the reservationlist layout: a list view, an empty-state text view, a button, and three
 * included layouts wrapped as navbar, navbar shadow and toolbar bindings. inflate builds the tree
 * and then calls bind. bind checks the six ids in a fixed order and throws naming the first one
 * absent. Otherwise it returns an object whose final fields point at those views for its whole
 * life.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class ReservationlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view found under R.id.navbar rather than exposing it raw, so its children are
   * reached through this field.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final CambioButton partnerBtn;

  @NonNull
  public final ListView reservationTbl;

  @NonNull
  public final CambioTextView textEmpty;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private, and fed only by bind after all six lookups succeed, so no field is ever null.
   */
  private ReservationlistBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull CambioButton partnerBtn, @NonNull ListView reservationTbl,
      @NonNull CambioTextView textEmpty, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.partnerBtn = partnerBtn;
    this.reservationTbl = reservationTbl;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, which leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind gets the layout root. Attaching happens by hand
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.reservationlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break carries the missing view's id down to
    // the throw.
    missingId: {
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
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      // The field partnerBtn comes from the id partner_btn, and textEmpty from text_empty, so
      // layout searches need the underscore spelling.
      id = R.id.partner_btn;
      CambioButton partnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (partnerBtn == null) {
        break missingId;
      }

      id = R.id.reservationTbl;
      ListView reservationTbl = ViewBindings.findChildViewById(rootView, id);
      if (reservationTbl == null) {
        break missingId;
      }

      id = R.id.text_empty;
      CambioTextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped last, only after the five earlier views were found.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      return new ReservationlistBinding((RelativeLayout) rootView, binding_navbar,
          binding_navbarShadow, partnerBtn, reservationTbl, textEmpty, binding_toolbar);
    }
    // The message names only the first missing view, for example toolbar if only that include is
    // absent, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
