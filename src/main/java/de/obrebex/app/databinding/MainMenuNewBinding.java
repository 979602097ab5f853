/*
 * Holds typed references to the views of the main_menu_new layout, filled once by bind and exposed
 * as final public fields. Both inflate overloads build the tree from R.layout.main_menu_new and
 * then call bind. bind looks up each required id in a fixed order, wraps the navbar, navbar_Shadow
 * and toolbar children in their own nested bindings, and builds the instance only when every
 * lookup succeeds. It differs from the main_menu binding in two ways: the six buttons are typed
 * AppCompatImageButton, and only four rlBtn containers are bound, with no rlBtnAvailable and no
 * rlBtnNew.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class MainMenuNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind requires the passed root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatImageButton, so the view found under R.id.btnFrei in this layout must be that
   * class or a subclass of it; the unchecked generic result of findChildViewById only fails at the
   * assignment.
   */
  @NonNull
  public final AppCompatImageButton btnFrei;

  @NonNull
  public final AppCompatImageButton btnMeine;

  @NonNull
  public final AppCompatImageButton btnNeu;

  @NonNull
  public final AppCompatImageButton btnUebernehmen;

  @NonNull
  public final AppCompatImageButton btnUnterwegs;

  @NonNull
  public final AppCompatImageButton btnVerlaengern;

  /**
   * Holds the nested binding for the child under R.id.navbar, not the child itself.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Backed by the id R.id.navbar_Shadow, whose spelling differs from this field name.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  /**
   * Only Change, Extend, Ontheroad and Take containers exist here, so code written against the
   * main_menu binding's rlBtnAvailable or rlBtnNew will not compile against this class.
   */
  @NonNull
  public final LinearLayout rlBtnChange;

  @NonNull
  public final LinearLayout rlBtnExtend;

  @NonNull
  public final LinearLayout rlBtnOntheroad;

  @NonNull
  public final LinearLayout rlBtnTake;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final AutoFitTextView txtFrei;

  @NonNull
  public final AutoFitTextView txtMeine;

  @NonNull
  public final AutoFitTextView txtNeu;

  @NonNull
  public final AutoFitTextView txtUebernehmen;

  @NonNull
  public final AutoFitTextView txtUnterwegs;

  @NonNull
  public final AutoFitTextView txtVerlaengern;

  /**
   * Private, so every argument has passed the null checks in bind.
   */
  private MainMenuNewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnFrei, @NonNull AppCompatImageButton btnMeine,
      @NonNull AppCompatImageButton btnNeu, @NonNull AppCompatImageButton btnUebernehmen,
      @NonNull AppCompatImageButton btnUnterwegs, @NonNull AppCompatImageButton btnVerlaengern,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull LinearLayout rlBtnChange, @NonNull LinearLayout rlBtnExtend,
      @NonNull LinearLayout rlBtnOntheroad, @NonNull LinearLayout rlBtnTake,
      @NonNull LayoutToolbarBinding toolbar, @NonNull AutoFitTextView txtFrei,
      @NonNull AutoFitTextView txtMeine, @NonNull AutoFitTextView txtNeu,
      @NonNull AutoFitTextView txtUebernehmen, @NonNull AutoFitTextView txtUnterwegs,
      @NonNull AutoFitTextView txtVerlaengern) {
    this.rootView = rootView;
    this.btnFrei = btnFrei;
    this.btnMeine = btnMeine;
    this.btnNeu = btnNeu;
    this.btnUebernehmen = btnUebernehmen;
    this.btnUnterwegs = btnUnterwegs;
    this.btnVerlaengern = btnVerlaengern;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.rlBtnChange = rlBtnChange;
    this.rlBtnExtend = rlBtnExtend;
    this.rlBtnOntheroad = rlBtnOntheroad;
    this.rlBtnTake = rlBtnTake;
    this.toolbar = toolbar;
    this.txtFrei = txtFrei;
    this.txtMeine = txtMeine;
    this.txtNeu = txtNeu;
    this.txtUebernehmen = txtUebernehmen;
    this.txtUnterwegs = txtUnterwegs;
    this.txtVerlaengern = txtVerlaengern;
  }

  /**
   * Returns the root that was bound, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent. The caller adds getRoot to a container.
   */
  @NonNull
  public static MainMenuNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The false flag leaves attaching to the
    // addView below.
    View root = inflater.inflate(R.layout.main_menu_new, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Each required id is searched beneath rootView, in the order below, and the search stops at the
   * first one missing.
   */
  @NonNull
  public static MainMenuNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break jumps to the throw after this block, with id set to the failed lookup. For example,
    // a tree lacking only rlBtnExtend reaches the throw with id equal to R.id.rlBtnExtend.
    missingId: {
      id = R.id.btnFrei;
      AppCompatImageButton btnFrei = ViewBindings.findChildViewById(rootView, id);
      if (btnFrei == null) {
        break missingId;
      }

      id = R.id.btnMeine;
      AppCompatImageButton btnMeine = ViewBindings.findChildViewById(rootView, id);
      if (btnMeine == null) {
        break missingId;
      }

      id = R.id.btnNeu;
      AppCompatImageButton btnNeu = ViewBindings.findChildViewById(rootView, id);
      if (btnNeu == null) {
        break missingId;
      }

      id = R.id.btnUebernehmen;
      AppCompatImageButton btnUebernehmen = ViewBindings.findChildViewById(rootView, id);
      if (btnUebernehmen == null) {
        break missingId;
      }

      id = R.id.btnUnterwegs;
      AppCompatImageButton btnUnterwegs = ViewBindings.findChildViewById(rootView, id);
      if (btnUnterwegs == null) {
        break missingId;
      }

      id = R.id.btnVerlaengern;
      AppCompatImageButton btnVerlaengern = ViewBindings.findChildViewById(rootView, id);
      if (btnVerlaengern == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The found view is wrapped before the next lookup, so any exception from the nested bind
      // comes out before later ids are checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      // Uses the view found under R.id.navbar_Shadow.
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.rlBtnChange;
      LinearLayout rlBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnChange == null) {
        break missingId;
      }

      id = R.id.rlBtnExtend;
      LinearLayout rlBtnExtend = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnExtend == null) {
        break missingId;
      }

      id = R.id.rlBtnOntheroad;
      LinearLayout rlBtnOntheroad = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnOntheroad == null) {
        break missingId;
      }

      id = R.id.rlBtnTake;
      LinearLayout rlBtnTake = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnTake == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child is stored only as its nested binding.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtFrei;
      AutoFitTextView txtFrei = ViewBindings.findChildViewById(rootView, id);
      if (txtFrei == null) {
        break missingId;
      }

      id = R.id.txtMeine;
      AutoFitTextView txtMeine = ViewBindings.findChildViewById(rootView, id);
      if (txtMeine == null) {
        break missingId;
      }

      id = R.id.txtNeu;
      AutoFitTextView txtNeu = ViewBindings.findChildViewById(rootView, id);
      if (txtNeu == null) {
        break missingId;
      }

      id = R.id.txtUebernehmen;
      AutoFitTextView txtUebernehmen = ViewBindings.findChildViewById(rootView, id);
      if (txtUebernehmen == null) {
        break missingId;
      }

      id = R.id.txtUnterwegs;
      AutoFitTextView txtUnterwegs = ViewBindings.findChildViewById(rootView, id);
      if (txtUnterwegs == null) {
        break missingId;
      }

      id = R.id.txtVerlaengern;
      AutoFitTextView txtVerlaengern = ViewBindings.findChildViewById(rootView, id);
      if (txtVerlaengern == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. The cast needs rootView itself to be a
      // LinearLayout.
      return new MainMenuNewBinding((LinearLayout) rootView, btnFrei, btnMeine, btnNeu,
          btnUebernehmen, btnUnterwegs, btnVerlaengern, binding_navbar, binding_navbarShadow,
          rlBtnChange, rlBtnExtend, rlBtnOntheroad, rlBtnTake, binding_toolbar, txtFrei, txtMeine,
          txtNeu, txtUebernehmen, txtUnterwegs, txtVerlaengern);
    }
    // Converts the id into its package:type/entry resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, the same type the other bindings in this
    // package throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
