/*
 * Holds typed references to the vcs_confirm_activity layout. It has a ConstraintLayout root with
 * three image views, call and retry buttons of the app's CambioButton class, a button row, a
 * message text view, a frame, and included navbar and dark shadow layouts. Both inflate overloads
 * delegate to bind, which looks up ten children by id in a fixed order. bind wraps the two
 * included layouts in their own binding classes and throws NullPointerException naming the first
 * id not found. The private constructor only stores the references, so each field is set exactly
 * once per bound view tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class VcsConfirmActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animVCS;

  @NonNull
  public final AppCompatImageView appCompatImageViewReceiver;

  @NonNull
  public final AppCompatImageView appCompatImageViewServer;

  /**
   * Both buttons are CambioButton views found directly under the ids btnCall and btnRetry, not
   * included layouts with their own bindings.
   */
  @NonNull
  public final CambioButton btnCall;

  @NonNull
  public final CambioButton btnRetry;

  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final LinearLayout llButtonset;

  /**
   * The message text view is found by id like the others; a missing one aborts binding rather than
   * leaving the field null.
   */
  @NonNull
  public final CambioTextView message;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Field and id are both the lower-case navbarshadow, unlike the navbar_Shadow id used by the
   * toolbar bindings.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  private VcsConfirmActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animVCS,
      @NonNull AppCompatImageView appCompatImageViewReceiver,
      @NonNull AppCompatImageView appCompatImageViewServer, @NonNull CambioButton btnCall,
      @NonNull CambioButton btnRetry, @NonNull ConstraintLayout frame,
      @NonNull LinearLayout llButtonset, @NonNull CambioTextView message,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarshadow) {
    this.rootView = rootView;
    this.animVCS = animVCS;
    this.appCompatImageViewReceiver = appCompatImageViewReceiver;
    this.appCompatImageViewServer = appCompatImageViewServer;
    this.btnCall = btnCall;
    this.btnRetry = btnRetry;
    this.frame = frame;
    this.llButtonset = llButtonset;
    this.message = message;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VcsConfirmActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VcsConfirmActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs inflation here. When attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vcs_confirm_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VcsConfirmActivityBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below.
    int id;
    // Ten lookups run in the order below. If the first nine succeed and navbarshadow is missing,
    // id equals R.id.navbarshadow and the message names it.
    missingId: {
      id = R.id.animVCS;
      AppCompatImageView animVCS = ViewBindings.findChildViewById(rootView, id);
      if (animVCS == null) {
        break missingId;
      }

      id = R.id.appCompatImageView_receiver;
      AppCompatImageView appCompatImageViewReceiver = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageViewReceiver == null) {
        break missingId;
      }

      id = R.id.appCompatImageView_server;
      AppCompatImageView appCompatImageViewServer = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageViewServer == null) {
        break missingId;
      }

      id = R.id.btnCall;
      CambioButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      CambioButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.llButtonset;
      LinearLayout llButtonset = ViewBindings.findChildViewById(rootView, id);
      if (llButtonset == null) {
        break missingId;
      }

      id = R.id.message;
      CambioTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The navbar view is handed to LayoutNavbarBinding.bind, so callers reach its contents
      // through the nested binding.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      // Uses the dark shadow binding, matching the field type declared above.
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new VcsConfirmActivityBinding((ConstraintLayout) rootView, animVCS,
          appCompatImageViewReceiver, appCompatImageViewServer, btnCall, btnRetry, frame,
          llButtonset, message, binding_navbar, binding_navbarshadow);
    }
    // id still holds the failed lookup's id, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
