/*
 * Maps the new_login_relation layout onto typed view references. inflate builds the view tree from
 * the layout resource and passes it to bind, which looks up ten required children in order: a
 * divider, two labels, a LinearLayoutCompat, the navbar and shadow includes, a RecyclerView and
 * two text views. bind builds the holder only when every child is found; otherwise the first
 * missing id aborts it with a NullPointerException. navbar and navbarshadow are stored as their
 * own bindings, and srelationclayout is the root view itself.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginRelationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind stores the same object again as srelationclayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View horizontalline;

  @NonNull
  public final CambioTextView lblLoggedAs;

  @NonNull
  public final CambioTextView lblUsername;

  /**
   * Required LinearLayoutCompat with id ll_curr_usr; it is looked up on its own, independent of
   * lblLoggedAs and lblUsername.
   */
  @NonNull
  public final LinearLayoutCompat llCurrUsr;

  /**
   * Binding built from the child with id navbar rather than the raw view, so callers reach that
   * layout's children through it.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final RecyclerView rvRelations;

  @NonNull
  public final ConstraintLayout srelationclayout;

  @NonNull
  public final CambioTextView subtext;

  @NonNull
  public final CambioTextView title;

  private NewLoginRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalline, @NonNull CambioTextView lblLoggedAs,
      @NonNull CambioTextView lblUsername, @NonNull LinearLayoutCompat llCurrUsr,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull RecyclerView rvRelations, @NonNull ConstraintLayout srelationclayout,
      @NonNull CambioTextView subtext, @NonNull CambioTextView title) {
    this.rootView = rootView;
    this.horizontalline = horizontalline;
    this.lblLoggedAs = lblLoggedAs;
    this.lblUsername = lblUsername;
    this.llCurrUsr = llCurrUsr;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.rvRelations = rvRelations;
    this.srelationclayout = srelationclayout;
    this.subtext = subtext;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLoginRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by hand below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.new_login_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginRelationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so breaking out of this block carries the missing view's id to
    // the error path. If both lbl_username and rv_relations are missing, lbl_username is reported
    // because it is checked first.
    missingId: {
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.lbl_logged_as;
      CambioTextView lblLoggedAs = ViewBindings.findChildViewById(rootView, id);
      if (lblLoggedAs == null) {
        break missingId;
      }

      id = R.id.lbl_username;
      CambioTextView lblUsername = ViewBindings.findChildViewById(rootView, id);
      if (lblUsername == null) {
        break missingId;
      }

      id = R.id.ll_curr_usr;
      LinearLayoutCompat llCurrUsr = ViewBindings.findChildViewById(rootView, id);
      if (llCurrUsr == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // Wraps the found navbar view in its binding type before the next lookup runs.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.rv_relations;
      RecyclerView rvRelations = ViewBindings.findChildViewById(rootView, id);
      if (rvRelations == null) {
        break missingId;
      }

      // Aliases the root rather than searching for a child; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout srelationclayout = (ConstraintLayout) rootView;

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

      return new NewLoginRelationBinding((ConstraintLayout) rootView, horizontalline, lblLoggedAs,
          lblUsername, llCurrUsr, binding_navbar, binding_navbarshadow, rvRelations,
          srelationclayout, subtext, title);
    }
    // Reached only after a break; the stored id is converted to its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
