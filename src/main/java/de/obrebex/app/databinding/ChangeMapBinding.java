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

/**
 * Die Bindungsklasse des Layouts change_map.
 * Sie hält Referenzen auf die Elemente dieses Layouts.
 */
public final class ChangeMapBinding implements ViewBinding {
  /**
   * Der Layoutverweis auf das XML-Layout der Änderungskarte.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Der Verweis auf den Behälter im Layout der Änderungskarte.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Der Verweis auf die Navigationsleiste im Layout.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Der Verweis auf den Schatten der Navigationsleiste.
   **/
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  /**
   * Der Verweis auf das Wurzelverzeichnis der Layoutdatei von Change Map.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Ein Konstruktor, der alle Felder initialisiert.
   */
  private ChangeMapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull RelativeLayout root) {
    // rootView and root receive the same object from bind. getRoot returns the first one.
    this.rootView = rootView;
    this.container = container;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.root = root;
  }

  /**
   * Diese Methode gibt das RelativeLayout root zurück.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Diese Methode bläst die Klasse mit dem angegebenen LayoutInflater auf.
   */
  @NonNull
  public static ChangeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Diese Methode bläst die Klasse mit dem angegebenen LayoutInflater auf.
   */
  @NonNull
  public static ChangeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is not attached here so bind works on it alone. The parent only supplies
    // fitting layout params.
    View root = inflater.inflate(R.layout.change_map, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Diese Methode bindet das Layout der Änderungskarte an eine neue Instanz dieser Klasse.
   */
  @NonNull
  public static ChangeMapBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block. id then still holds that lookup's
    // resource for the message.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // This is the capital-S id navbar_Shadow, bound as the dark shadow variant.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      // The root field is the root view itself, so it is taken by a cast rather than found by a
      // child lookup.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ChangeMapBinding((RelativeLayout) rootView, container, binding_navbar,
          binding_navbarShadow, root);
    }
    // This is reached only when a required child view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
