/*
 * Holds one inflated reservation_change layout and exposes its required child views as typed final
 * fields, so callers reach them without repeated lookups. Instances come only from bind, which
 * either gets a view tree the caller already has or gets one from inflate, which builds the tree
 * and then binds it. bind checks the ids in a fixed order, wraps the two included layouts in their
 * own binding types, and stops at the first id it cannot find.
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

public final class ReservationChangeBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type from
   * View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton changeButton;

  @NonNull
  public final LinearLayout confirmlayout;

  @NonNull
  public final LinearLayout infoLabelForMoreResults;

  @NonNull
  public final CambioTextView infoTextForMoreResults;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ListView reservationTbl;

  /**
   * Private, so every instance passes through the presence checks in bind first.
   */
  private ReservationChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton changeButton, @NonNull LinearLayout confirmlayout,
      @NonNull LinearLayout infoLabelForMoreResults,
      @NonNull CambioTextView infoTextForMoreResults, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull ListView reservationTbl) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.confirmlayout = confirmlayout;
    this.infoLabelForMoreResults = infoLabelForMoreResults;
    this.infoTextForMoreResults = infoTextForMoreResults;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.reservationTbl = reservationTbl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root view; a given
    // parent only supplies layout params. Attaching is done by hand below, and attachToParent true
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.reservation_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view. For
    // example, if changeButton is found but confirmlayout is not, id equals R.id.confirmlayout
    // when control reaches the throw.
    missingId: {
      id = R.id.changeButton;
      CambioButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.confirmlayout;
      LinearLayout confirmlayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmlayout == null) {
        break missingId;
      }

      id = R.id.infoLabelForMoreResults;
      LinearLayout infoLabelForMoreResults = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelForMoreResults == null) {
        break missingId;
      }

      id = R.id.infoTextForMoreResults;
      CambioTextView infoTextForMoreResults = ViewBindings.findChildViewById(rootView, id);
      if (infoTextForMoreResults == null) {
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
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.reservationTbl;
      ListView reservationTbl = ViewBindings.findChildViewById(rootView, id);
      if (reservationTbl == null) {
        break missingId;
      }

      return new ReservationChangeBinding((RelativeLayout) rootView, changeButton, confirmlayout,
          infoLabelForMoreResults, infoTextForMoreResults, binding_navbar, binding_navbarShadow,
          reservationTbl);
    }
    // Turns the numeric id into its full resource name for the message. Only the first missing
    // view is reported, even when later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
