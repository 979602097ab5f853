/*
 * Maps the new_login_magru layout onto typed view references. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind checks eight required children in a fixed
 * order and constructs the holder only when all are present; the first missing id aborts binding
 * with a NullPointerException. navbar and navbarshadow are wrapped in their own bindings, and
 * srelationclayout is the root view itself.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewLoginMagruBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object that bind also stores in srelationclayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View horizontalline;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  /**
   * Required ProgressBar with id progressBar; bind fails when the layout has no view with that id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMagrus;

  @NonNull
  public final ConstraintLayout srelationclayout;

  @NonNull
  public final CambioTextView subtext;

  @NonNull
  public final CambioTextView title;

  private NewLoginMagruBinding(@NonNull ConstraintLayout rootView, @NonNull View horizontalline,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvMagrus,
      @NonNull ConstraintLayout srelationclayout, @NonNull CambioTextView subtext,
      @NonNull CambioTextView title) {
    this.rootView = rootView;
    this.horizontalline = horizontalline;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.progressBar = progressBar;
    this.rvMagrus = rvMagrus;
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
  public static NewLoginMagruBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root keeps no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLoginMagruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params while false keeps it detached;
    // the addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_login_magru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLoginMagruBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception below can name the child that was not found;
    // checking stops at the first missing one.
    missingId: {
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The child found under navbar is handed to its own binding, and that binding is stored
      // instead of the raw view.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_magrus;
      RecyclerView rvMagrus = ViewBindings.findChildViewById(rootView, id);
      if (rvMagrus == null) {
        break missingId;
      }

      // Unlike the other fields this is not looked up; it aliases the root, and the cast throws
      // ClassCastException for a non-ConstraintLayout root.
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

      return new NewLoginMagruBinding((ConstraintLayout) rootView, horizontalline, binding_navbar,
          binding_navbarshadow, progressBar, rvMagrus, srelationclayout, subtext, title);
    }
    // Only a break reaches this point, so id is always the id that failed; its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
