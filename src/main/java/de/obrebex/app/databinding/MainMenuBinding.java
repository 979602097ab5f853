/*
 * Holds typed references to the views of the main_menu layout so callers can reach them without
 * repeated lookups. An instance comes only from bind, and both inflate overloads end in bind.
 * inflate builds the tree from R.layout.main_menu. bind searches that tree for every required id
 * in a fixed order, then either passes all the found views to the private constructor or throws,
 * naming the first id it could not find. Three entries, navbar, navbarShadow and toolbar, store a
 * nested binding built from the found child rather than the view itself. Every field is final and
 * set once, so a binding describes only the tree it was bound to.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;

public final class MainMenuBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot. bind casts the passed view to
   * LinearLayout after all lookups succeed, so a root of any other type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFrei;

  @NonNull
  public final ImageButton btnMeine;

  @NonNull
  public final ImageButton btnNeu;

  @NonNull
  public final ImageButton btnUebernehmen;

  @NonNull
  public final ImageButton btnUnterwegs;

  @NonNull
  public final ImageButton btnVerlaengern;

  /**
   * Stores the nested binding made from the child found under R.id.navbar, not that child view.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Found under R.id.navbar_Shadow, which is spelled differently from this field, so searching the
   * layout ids for navbarShadow will not find it.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  /**
   * The rlBtn containers are looked up on their own, apart from the btn and txt views, so bind
   * never checks that a given button actually sits inside a given container.
   */
  @NonNull
  public final LinearLayout rlBtnAvailable;

  @NonNull
  public final LinearLayout rlBtnChange;

  @NonNull
  public final LinearLayout rlBtnExtend;

  @NonNull
  public final LinearLayout rlBtnNew;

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
   * Private, so each argument has already passed its null check in bind before it is stored.
   */
  private MainMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnFrei,
      @NonNull ImageButton btnMeine, @NonNull ImageButton btnNeu,
      @NonNull ImageButton btnUebernehmen, @NonNull ImageButton btnUnterwegs,
      @NonNull ImageButton btnVerlaengern, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull LinearLayout rlBtnAvailable,
      @NonNull LinearLayout rlBtnChange, @NonNull LinearLayout rlBtnExtend,
      @NonNull LinearLayout rlBtnNew, @NonNull LinearLayout rlBtnOntheroad,
      @NonNull LinearLayout rlBtnTake, @NonNull LayoutToolbarBinding toolbar,
      @NonNull AutoFitTextView txtFrei, @NonNull AutoFitTextView txtMeine,
      @NonNull AutoFitTextView txtNeu, @NonNull AutoFitTextView txtUebernehmen,
      @NonNull AutoFitTextView txtUnterwegs, @NonNull AutoFitTextView txtVerlaengern) {
    this.rootView = rootView;
    this.btnFrei = btnFrei;
    this.btnMeine = btnMeine;
    this.btnNeu = btnNeu;
    this.btnUebernehmen = btnUebernehmen;
    this.btnUnterwegs = btnUnterwegs;
    this.btnVerlaengern = btnVerlaengern;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.rlBtnAvailable = rlBtnAvailable;
    this.rlBtnChange = rlBtnChange;
    this.rlBtnExtend = rlBtnExtend;
    this.rlBtnNew = rlBtnNew;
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
   * Returns the same object that was passed to bind, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, the tree is inflated detached, and the caller
   * must place getRoot into a container itself.
   */
  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while the false flag
    // keeps the inflater from attaching, so the addView below is the only attach and runs at most
    // once.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing id throws only once the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any tree that holds every required id somewhere beneath rootView. Lookups stop at the
   * first id that is missing.
   */
  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this block skips the return and lands on the throw below, with id still
    // holding the lookup that failed. For example, if btnFrei is found and btnMeine is not, id
    // equals R.id.btnMeine at the throw.
    missingId: {
      id = R.id.btnFrei;
      ImageButton btnFrei = ViewBindings.findChildViewById(rootView, id);
      if (btnFrei == null) {
        break missingId;
      }

      id = R.id.btnMeine;
      ImageButton btnMeine = ViewBindings.findChildViewById(rootView, id);
      if (btnMeine == null) {
        break missingId;
      }

      id = R.id.btnNeu;
      ImageButton btnNeu = ViewBindings.findChildViewById(rootView, id);
      if (btnNeu == null) {
        break missingId;
      }

      id = R.id.btnUebernehmen;
      ImageButton btnUebernehmen = ViewBindings.findChildViewById(rootView, id);
      if (btnUebernehmen == null) {
        break missingId;
      }

      id = R.id.btnUnterwegs;
      ImageButton btnUnterwegs = ViewBindings.findChildViewById(rootView, id);
      if (btnUnterwegs == null) {
        break missingId;
      }

      id = R.id.btnVerlaengern;
      ImageButton btnVerlaengern = ViewBindings.findChildViewById(rootView, id);
      if (btnVerlaengern == null) {
        break missingId;
      }

      id = R.id.navbar;
      // Fetched as a plain View and then wrapped. Only the nested binding is kept.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything LayoutNavbarBinding.bind throws surfaces
      // before a later missing id could be reported.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.rlBtnAvailable;
      LinearLayout rlBtnAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnAvailable == null) {
        break missingId;
      }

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

      id = R.id.rlBtnNew;
      LinearLayout rlBtnNew = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnNew == null) {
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
      // Same wrapping as navbar. Any failure inside the nested bind propagates out of this method
      // unchanged.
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

      // Reached only when every lookup above has found its view.
      return new MainMenuBinding((LinearLayout) rootView, btnFrei, btnMeine, btnNeu, btnUebernehmen,
          btnUnterwegs, btnVerlaengern, binding_navbar, binding_navbarShadow, rlBtnAvailable,
          rlBtnChange, rlBtnExtend, rlBtnNew, rlBtnOntheroad, rlBtnTake, binding_toolbar, txtFrei,
          txtMeine, txtNeu, txtUebernehmen, txtUnterwegs, txtVerlaengern);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // a layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching that type also catches a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
