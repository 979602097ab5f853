/*
 * Wraps the views of the fahrzeuguebernahme_menu_classic layout in one object of final, typed
 * fields, so callers reach its buttons and included rows without their own lookups. A caller
 * either inflates the layout, which then passes the new root to bind, or calls bind on a root it
 * already has. bind looks up each required id in a fixed order below the root and wraps the
 * included layouts in their own binding types. If an id is not found, it stops with a
 * NullPointerException that names the first missing id.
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

public final class FahrzeuguebernahmeMenuClassicBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout, so a layout whose root
   * has another class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Built by LayoutNavbarBinding.bind from the view found under R.id.navbar. The other
   * Layout…Binding fields are built the same way from their own ids.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final LayoutMandantBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  @NonNull
  public final CambioButton uebernahmeMenuAnruf;

  @NonNull
  public final CambioButton uebernahmeMenuStation;

  @NonNull
  public final LinearLayout uebernahmeMenuUnten;

  @NonNull
  public final CambioButton uebernahmeMenuZustand;

  /**
   * Called only from bind after every lookup has succeeded, so each field gets exactly one
   * non-null value.
   */
  private FahrzeuguebernahmeMenuClassicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowBinding navbarShadow, @NonNull LayoutMandantBinding newMandant,
      @NonNull LayoutTimeBinding newTime, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull CambioButton uebernahmeMenuAnruf, @NonNull CambioButton uebernahmeMenuStation,
      @NonNull LinearLayout uebernahmeMenuUnten, @NonNull CambioButton uebernahmeMenuZustand) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.uebernahmeMenuAnruf = uebernahmeMenuAnruf;
    this.uebernahmeMenuStation = uebernahmeMenuStation;
    this.uebernahmeMenuUnten = uebernahmeMenuUnten;
    this.uebernahmeMenuZustand = uebernahmeMenuZustand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup from which to build LayoutParams for the root,
   * so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static FahrzeuguebernahmeMenuClassicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is dereferenced when attachToParent is true, so it must then be non-null. Inflating
   * with attachToRoot false and adding the view afterwards makes inflate return the inflated root
   * itself rather than the parent, while parent still supplies the root's LayoutParams.
   */
  @NonNull
  public static FahrzeuguebernahmeMenuClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fahrzeuguebernahme_menu_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attach, so the binding holds the same view that now sits in
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all ten required ids. findChildViewById searches below
   * rootView, not rootView itself. When several views are missing, the lookup order decides which
   * id gets reported.
   */
  @NonNull
  public static FahrzeuguebernahmeMenuClassicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Example: if linearLayout is found but no view carries R.id.navbar, id still equals
      // R.id.navbar at the break, so the exception names navbar and the later ids are never
      // checked.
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

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      LayoutMandantBinding binding_newMandant = LayoutMandantBinding.bind(newMandant);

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

      id = R.id.uebernahmeMenuAnruf;
      CambioButton uebernahmeMenuAnruf = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuAnruf == null) {
        break missingId;
      }

      id = R.id.uebernahmeMenuStation;
      CambioButton uebernahmeMenuStation = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuStation == null) {
        break missingId;
      }

      id = R.id.uebernahmeMenuUnten;
      LinearLayout uebernahmeMenuUnten = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuUnten == null) {
        break missingId;
      }

      id = R.id.uebernahmeMenuZustand;
      CambioButton uebernahmeMenuZustand = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeMenuZustand == null) {
        break missingId;
      }

      return new FahrzeuguebernahmeMenuClassicBinding((RelativeLayout) rootView, linearLayout,
          binding_navbar, binding_navbarShadow, binding_newMandant, binding_newTime,
          binding_newWagenklasse, uebernahmeMenuAnruf, uebernahmeMenuStation, uebernahmeMenuUnten,
          uebernahmeMenuZustand);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
