/*
 * Binds the new_searchlist layout, a RelativeLayout root with a toolbar, a navbar and its shadow,
 * and a scrolling search list. The list has filter, equipment, mandant, time and wagenklasse rows,
 * plus a search button and an extended floating action button. Nine plain views become public
 * final fields directly, and the eight included layouts become nested binding objects. inflate
 * builds the view tree and passes the root to bind. bind resolves all seventeen children in a
 * fixed order and either returns the binding or throws with the name of the first id it could not
 * resolve.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class NewSearchlistBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to RelativeLayout only when building the object, after every
   * lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnFABtoMap;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  /**
   * newEquipment and newFilter share the type TcellImgTxtBinding but wrap two separate included
   * views under different ids, so each has its own child views.
   */
  @NonNull
  public final TcellImgTxtBinding newEquipment;

  @NonNull
  public final TcellImgTxtBinding newFilter;

  @NonNull
  public final LinearLayout newFilterOptions;

  @NonNull
  public final LayoutMandantBinding newMandant;

  /**
   * Typed as plain View: the lookup under new_mandant_divider asks for no particular subclass, so
   * any view with that id is accepted.
   */
  @NonNull
  public final View newMandantDivider;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  /**
   * ScrollView found by the scrollView id; here it is a child of the root, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final RelativeLayout searchBtnLayout;

  @NonNull
  public final AutoFitTextView searchHeader;

  @NonNull
  public final LinearLayout searchList;

  /**
   * Toolbar include bound with LayoutToolbarBinding, found under the toolbar id.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private; bind is its only caller, passing the found views and child bindings in field order.
   */
  private NewSearchlistBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton btnFABtoMap, @NonNull LinearLayout linearLayout,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull TcellImgTxtBinding newEquipment, @NonNull TcellImgTxtBinding newFilter,
      @NonNull LinearLayout newFilterOptions, @NonNull LayoutMandantBinding newMandant,
      @NonNull View newMandantDivider, @NonNull LayoutTimeBinding newTime,
      @NonNull LayoutWagenklasseBinding newWagenklasse, @NonNull ScrollView scrollView,
      @NonNull MaterialButton searchBtn, @NonNull RelativeLayout searchBtnLayout,
      @NonNull AutoFitTextView searchHeader, @NonNull LinearLayout searchList,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnFABtoMap = btnFABtoMap;
    this.linearLayout = linearLayout;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newEquipment = newEquipment;
    this.newFilter = newFilter;
    this.newFilterOptions = newFilterOptions;
    this.newMandant = newMandant;
    this.newMandantDivider = newMandantDivider;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.scrollView = scrollView;
    this.searchBtn = searchBtn;
    this.searchBtnLayout = searchBtnLayout;
    this.searchHeader = searchHeader;
    this.searchList = searchList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewSearchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewSearchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root; with true it would return parent, and bind
    // would then search the wrong tree.
    View root = inflater.inflate(R.layout.new_searchlist, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. The view is attached after inflation and before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewSearchlistBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    // Lookups follow field order, and the earliest absent id is the one reported. For example,
    // with searchBtn and toolbar both absent, id is R.id.searchBtn at the break, so the message
    // names searchBtn and toolbar is never checked.
    missingId: {
      id = R.id.btnFABtoMap;
      ExtendedFloatingActionButton btnFABtoMap = ViewBindings.findChildViewById(rootView, id);
      if (btnFABtoMap == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.newEquipment;
      View newEquipment = ViewBindings.findChildViewById(rootView, id);
      if (newEquipment == null) {
        break missingId;
      }
      // Binds the first TcellImgTxt include; the one under newFilter gets a separate binding
      // below.
      TcellImgTxtBinding binding_newEquipment = TcellImgTxtBinding.bind(newEquipment);

      id = R.id.newFilter;
      View newFilter = ViewBindings.findChildViewById(rootView, id);
      if (newFilter == null) {
        break missingId;
      }
      TcellImgTxtBinding binding_newFilter = TcellImgTxtBinding.bind(newFilter);

      id = R.id.newFilterOptions;
      LinearLayout newFilterOptions = ViewBindings.findChildViewById(rootView, id);
      if (newFilterOptions == null) {
        break missingId;
      }

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      LayoutMandantBinding binding_newMandant = LayoutMandantBinding.bind(newMandant);

      // The id new_mandant_divider feeds the newMandantDivider field.
      id = R.id.new_mandant_divider;
      View newMandantDivider = ViewBindings.findChildViewById(rootView, id);
      if (newMandantDivider == null) {
        break missingId;
      }

      id = R.id.newTime;
      View newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }
      LayoutTimeBinding binding_newTime = LayoutTimeBinding.bind(newTime);

      id = R.id.newWagenklasse;
      View newWagenklasse = ViewBindings.findChildViewById(rootView, id);
      if (newWagenklasse == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_newWagenklasse = LayoutWagenklasseBinding.bind(newWagenklasse);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnLayout;
      RelativeLayout searchBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnLayout == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      AutoFitTextView searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.searchList;
      LinearLayout searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Reached only when all seventeen lookups returned non-null. The root cast happens here, so
      // a non-RelativeLayout root throws ClassCastException instead of the missing-view
      // NullPointerException.
      return new NewSearchlistBinding((RelativeLayout) rootView, btnFABtoMap, linearLayout,
          binding_navbar, binding_navbarShadow, binding_newEquipment, binding_newFilter,
          newFilterOptions, binding_newMandant, newMandantDivider, binding_newTime,
          binding_newWagenklasse, scrollView, searchBtn, searchBtnLayout, searchHeader, searchList,
          binding_toolbar);
    }
    // getResourceName turns the failed id into a package:type/name string, appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
