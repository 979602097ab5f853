/*
 * Binds the reservation_detail layout, whose tree mixes plain containers and text views with
 * several included layouts. bind wraps each included layout in its own binding type. inflate
 * builds the tree and then calls bind, and bind either returns a binding with all eleven child
 * references filled or throws naming the first missing id. The fields are final and public, and
 * the root is reached through getRoot.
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
import de.obrebex.app.ui.CambioTextView;

public final class ReservationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view found under R.id.crDateTimeRow in its own binding, so rows inside that included
   * layout are reached through this object rather than directly.
   */
  @NonNull
  public final LayoutTimeBinding crDateTimeRow;

  @NonNull
  public final LinearLayout crLayoutContainer;

  @NonNull
  public final LayoutMandantBinding crStationRow;

  @NonNull
  public final LayoutWagenklasseBinding crWagenklasseRow;

  @NonNull
  public final LinearLayout dynamicViewContainer;

  @NonNull
  public final LayoutTimeFfBinding ffCrDateTimeRow;

  @NonNull
  public final CambioTextView ffInfoHeader;

  /**
   * Both separator fields share the SeparatorBinding type but wrap different views, found under
   * ll_ff_res_time_separator and newTimeSeparator. Which field is which depends only on the id
   * each was bound from.
   */
  @NonNull
  public final SeparatorBinding llFfResTimeSeparator;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * The id is R.id.navbarshadow, with no underscore, while the change and list screens look up
   * navbar_shadow. Renaming either id in its layout means changing the matching lookup in bind.
   */
  @NonNull
  public final NavbarShadowBinding navbarshadow;

  @NonNull
  public final SeparatorBinding newTimeSeparator;

  /**
   * Takes the already-wrapped child bindings, not raw views. Only bind calls it, after every
   * lookup has succeeded.
   */
  private ReservationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTimeBinding crDateTimeRow, @NonNull LinearLayout crLayoutContainer,
      @NonNull LayoutMandantBinding crStationRow,
      @NonNull LayoutWagenklasseBinding crWagenklasseRow,
      @NonNull LinearLayout dynamicViewContainer, @NonNull LayoutTimeFfBinding ffCrDateTimeRow,
      @NonNull CambioTextView ffInfoHeader, @NonNull SeparatorBinding llFfResTimeSeparator,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarshadow,
      @NonNull SeparatorBinding newTimeSeparator) {
    this.rootView = rootView;
    this.crDateTimeRow = crDateTimeRow;
    this.crLayoutContainer = crLayoutContainer;
    this.crStationRow = crStationRow;
    this.crWagenklasseRow = crWagenklasseRow;
    this.dynamicViewContainer = dynamicViewContainer;
    this.ffCrDateTimeRow = ffCrDateTimeRow;
    this.ffInfoHeader = ffInfoHeader;
    this.llFfResTimeSeparator = llFfResTimeSeparator;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.newTimeSeparator = newTimeSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching, for callers that attach or set the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are built for it. attachToRoot
    // stays false so that root is the layout root, and a true attachToParent adds it here, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block acts as an early exit. Any failed lookup jumps past the return to the
    // throw, carrying the id that was last assigned.
    missingId: {
      id = R.id.crDateTimeRow;
      View crDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (crDateTimeRow == null) {
        break missingId;
      }
      // The included layout's binding is made right after its view is found, so it exists before
      // the later ids are checked. A missing later id still throws, and this partly built result
      // is dropped.
      LayoutTimeBinding binding_crDateTimeRow = LayoutTimeBinding.bind(crDateTimeRow);

      id = R.id.crLayoutContainer;
      LinearLayout crLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (crLayoutContainer == null) {
        break missingId;
      }

      id = R.id.crStationRow;
      View crStationRow = ViewBindings.findChildViewById(rootView, id);
      if (crStationRow == null) {
        break missingId;
      }
      LayoutMandantBinding binding_crStationRow = LayoutMandantBinding.bind(crStationRow);

      id = R.id.crWagenklasseRow;
      View crWagenklasseRow = ViewBindings.findChildViewById(rootView, id);
      if (crWagenklasseRow == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_crWagenklasseRow = LayoutWagenklasseBinding.bind(crWagenklasseRow);

      id = R.id.dynamicViewContainer;
      LinearLayout dynamicViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewContainer == null) {
        break missingId;
      }

      // Field names drop the underscores of the ids. For example, ff_crDateTimeRow becomes
      // ffCrDateTimeRow and ff_infoHeader becomes ffInfoHeader, so searches in the layout need the
      // underscore spelling.
      id = R.id.ff_crDateTimeRow;
      View ffCrDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (ffCrDateTimeRow == null) {
        break missingId;
      }
      LayoutTimeFfBinding binding_ffCrDateTimeRow = LayoutTimeFfBinding.bind(ffCrDateTimeRow);

      id = R.id.ff_infoHeader;
      // findChildViewById returns a generic type, so if the view under this id has another class,
      // the assignment fails with ClassCastException instead of returning null.
      CambioTextView ffInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ffInfoHeader == null) {
        break missingId;
      }

      id = R.id.ll_ff_res_time_separator;
      View llFfResTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llFfResTimeSeparator == null) {
        break missingId;
      }
      SeparatorBinding binding_llFfResTimeSeparator = SeparatorBinding.bind(llFfResTimeSeparator);

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarshadow = NavbarShadowBinding.bind(navbarshadow);

      id = R.id.newTimeSeparator;
      View newTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (newTimeSeparator == null) {
        break missingId;
      }
      SeparatorBinding binding_newTimeSeparator = SeparatorBinding.bind(newTimeSeparator);

      // The cast requires the layout root to be a RelativeLayout. Another root type would fail
      // here with ClassCastException after all the lookups had passed.
      return new ReservationDetailBinding((RelativeLayout) rootView, binding_crDateTimeRow,
          crLayoutContainer, binding_crStationRow, binding_crWagenklasseRow, dynamicViewContainer,
          binding_ffCrDateTimeRow, ffInfoHeader, binding_llFfResTimeSeparator, binding_navbar,
          binding_navbarshadow, binding_newTimeSeparator);
    }
    // getResourceName gives the full package, type and entry name of the id, and the
    // NullPointerException carries it, so a crash log shows which of the eleven views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
