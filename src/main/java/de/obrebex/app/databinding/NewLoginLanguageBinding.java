/*
 * Maps the new_login_language layout onto typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id and
 * builds the holder only when every child is found; otherwise it throws a NullPointerException
 * naming the first id that is missing. The children navbar and navbarshadow are wrapped in their
 * own binding types, and languageclayout is the root view itself, not a child.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginLanguageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as languageclayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View horizontalline;

  @NonNull
  public final ConstraintLayout languageclayout;

  /**
   * Typed binding for the child view with id navbar, created in bind through
   * LayoutNavbarBinding.bind.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final CambioTextView subtext;

  @NonNull
  public final CambioTextView title;

  /**
   * Private so that instances come only from bind, after every required view has been found.
   */
  private NewLoginLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalline, @NonNull ConstraintLayout languageclayout,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull RecyclerView rvLanguages, @NonNull CambioTextView subtext,
      @NonNull CambioTextView title) {
    this.rootView = rootView;
    this.horizontalline = horizontalline;
    this.languageclayout = languageclayout;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.rvLanguages = rvLanguages;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.new_login_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // child in this order. If horizontalline and title are both absent, only horizontalline is
    // reported.
    missingId: {
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, before any
      // further lookup runs.
      ConstraintLayout languageclayout = (ConstraintLayout) rootView;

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
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.rv_languages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.subtext;
      CambioTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.title;
      CambioTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new NewLoginLanguageBinding((ConstraintLayout) rootView, horizontalline,
          languageclayout, binding_navbar, binding_navbarshadow, rvLanguages, subtext, title);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
