/*
 * Gives typed access to the views of the find_free_search_params layout: a button and its
 * container, an info label, a WalkupWebView, and the included time, duration, Wagenklasse, navbar
 * and navbar-shadow rows, each wrapped in its own binding type. inflate creates the tree, attaches
 * it to a parent only on request, and passes it to bind. bind resolves the required ids in a fixed
 * order. It returns a fully populated object, or throws a NullPointerException naming the first id
 * that has no view.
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
import de.obrebex.app.ui.WalkupWebView;

public final class FindFreeSearchParamsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout with another root
   * class fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnFirstOne;

  @NonNull
  public final LinearLayout buttonset;

  /**
   * Wrapped in LayoutTimeDisclosureBinding, while crTimeRow below uses LayoutTimeBinding. The two
   * rows are bound through different types even though both are included layouts.
   */
  @NonNull
  public final LayoutTimeDisclosureBinding crDurationRow;

  @NonNull
  public final LinearLayout crLayoutContainer;

  @NonNull
  public final LayoutTimeBinding crTimeRow;

  @NonNull
  public final LayoutWagenklasseBinding crWagenklasseRow;

  @NonNull
  public final CambioTextView infoLabel;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Looked up under R.id.navbarshadow, all lower case, and bound through NavbarShadowBinding.bind.
   */
  @NonNull
  public final NavbarShadowBinding navbarshadow;

  @NonNull
  public final WalkupWebView walkUpWebView;

  /**
   * Private and called only from bind after every lookup has succeeded, so no field can be null.
   */
  private FindFreeSearchParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnFirstOne, @NonNull LinearLayout buttonset,
      @NonNull LayoutTimeDisclosureBinding crDurationRow,
      @NonNull LinearLayout crLayoutContainer, @NonNull LayoutTimeBinding crTimeRow,
      @NonNull LayoutWagenklasseBinding crWagenklasseRow, @NonNull CambioTextView infoLabel,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarshadow,
      @NonNull WalkupWebView walkUpWebView) {
    this.rootView = rootView;
    this.btnFirstOne = btnFirstOne;
    this.buttonset = buttonset;
    this.crDurationRow = crDurationRow;
    this.crLayoutContainer = crLayoutContainer;
    this.crTimeRow = crTimeRow;
    this.crWagenklasseRow = crWagenklasseRow;
    this.infoLabel = infoLabel;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.walkUpWebView = walkUpWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no parent turns the root's layout_ attributes
   * into LayoutParams.
   */
  @NonNull
  public static FindFreeSearchParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. The inflater is given false so that it returns the inflated root itself, and
   * attaching is done by hand.
   */
  @NonNull
  public static FindFreeSearchParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.find_free_search_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the subtree below rootView, not rootView itself, so the ten required ids
   * must sit on descendants.
   */
  @NonNull
  public static FindFreeSearchParamsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.btnFirstOne;
      CambioButton btnFirstOne = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstOne == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      // Example: if btnFirstOne and buttonset are found but R.id.crDurationRow is absent, id holds
      // R.id.crDurationRow at the break, and the exception message ends with that resource's full
      // name.
      id = R.id.crDurationRow;
      View crDurationRow = ViewBindings.findChildViewById(rootView, id);
      if (crDurationRow == null) {
        break missingId;
      }
      LayoutTimeDisclosureBinding binding_crDurationRow = LayoutTimeDisclosureBinding.bind(crDurationRow);

      id = R.id.crLayoutContainer;
      LinearLayout crLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (crLayoutContainer == null) {
        break missingId;
      }

      id = R.id.crTimeRow;
      View crTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (crTimeRow == null) {
        break missingId;
      }
      LayoutTimeBinding binding_crTimeRow = LayoutTimeBinding.bind(crTimeRow);

      id = R.id.crWagenklasseRow;
      View crWagenklasseRow = ViewBindings.findChildViewById(rootView, id);
      if (crWagenklasseRow == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_crWagenklasseRow = LayoutWagenklasseBinding.bind(crWagenklasseRow);

      id = R.id.infoLabel;
      CambioTextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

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

      id = R.id.walkUpWebView;
      WalkupWebView walkUpWebView = ViewBindings.findChildViewById(rootView, id);
      if (walkUpWebView == null) {
        break missingId;
      }

      // Every local here has passed its null check, and the three included rows are already
      // wrapped in their bindings.
      return new FindFreeSearchParamsBinding((RelativeLayout) rootView, btnFirstOne, buttonset,
          binding_crDurationRow, crLayoutContainer, binding_crTimeRow, binding_crWagenklasseRow,
          infoLabel, binding_navbar, binding_navbarshadow, walkUpWebView);
    }
    // Only a break reaches this point. getResourceName turns the id left in id into its
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
