/*
 * Maps the vcs_confirm_and_rating_activity layout onto typed final fields. Its ConstraintLayout
 * root holds three image views; three buttons that are each an included layout; a button list, a
 * coordinator, a frame, a divider view and a content container; three text views; and included
 * navbar and dark shadow layouts. Both inflate overloads end in bind, which checks sixteen ids in
 * a fixed order. bind wraps the five included layouts in their binding classes and either returns
 * a fully populated instance or throws NullPointerException naming the first missing id. No field
 * can be null, because the constructor is private and reached only after every lookup succeeds.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class VcsConfirmAndRatingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView animVCS;

  @NonNull
  public final AppCompatImageView appCompatImageViewReceiver;

  @NonNull
  public final AppCompatImageView appCompatImageViewServer;

  /**
   * Unlike the plain buttons in VcsConfirmActivityBinding, call, damage and retry are included
   * layouts wrapped in KtxButtonItemNewBinding, so callers go through that binding to reach a
   * button's inner views.
   */
  @NonNull
  public final KtxButtonItemNewBinding btnCall;

  @NonNull
  public final KtxButtonItemNewBinding btnDamage;

  @NonNull
  public final KtxButtonItemNewBinding btnRetry;

  @NonNull
  public final LinearLayoutCompat buttonList;

  /**
   * The coordinator is a required child like the rest; its absence stops binding with the
   * missing-view error.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ConstraintLayout frame;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View horizontalline;

  @NonNull
  public final LinearLayout llayoutContent;

  /**
   * message, txtMessageClean and txtTitleClean are three separate CambioTextView lookups; each
   * must exist on its own.
   */
  @NonNull
  public final CambioTextView message;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarshadow;

  @NonNull
  public final CambioTextView txtMessageClean;

  @NonNull
  public final CambioTextView txtTitleClean;

  private VcsConfirmAndRatingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView animVCS,
      @NonNull AppCompatImageView appCompatImageViewReceiver,
      @NonNull AppCompatImageView appCompatImageViewServer,
      @NonNull KtxButtonItemNewBinding btnCall, @NonNull KtxButtonItemNewBinding btnDamage,
      @NonNull KtxButtonItemNewBinding btnRetry, @NonNull LinearLayoutCompat buttonList,
      @NonNull CoordinatorLayout coordinator, @NonNull ConstraintLayout frame,
      @NonNull View horizontalline, @NonNull LinearLayout llayoutContent,
      @NonNull CambioTextView message, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarshadow, @NonNull CambioTextView txtMessageClean,
      @NonNull CambioTextView txtTitleClean) {
    this.rootView = rootView;
    this.animVCS = animVCS;
    this.appCompatImageViewReceiver = appCompatImageViewReceiver;
    this.appCompatImageViewServer = appCompatImageViewServer;
    this.btnCall = btnCall;
    this.btnDamage = btnDamage;
    this.btnRetry = btnRetry;
    this.buttonList = buttonList;
    this.coordinator = coordinator;
    this.frame = frame;
    this.horizontalline = horizontalline;
    this.llayoutContent = llayoutContent;
    this.message = message;
    this.navbar = navbar;
    this.navbarshadow = navbarshadow;
    this.txtMessageClean = txtMessageClean;
    this.txtTitleClean = txtTitleClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VcsConfirmAndRatingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VcsConfirmAndRatingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; addView below does that only when asked, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vcs_confirm_and_rating_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VcsConfirmAndRatingActivityBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out to the error below.
    int id;
    // Sixteen lookups run in the order below, each setting id before searching. For example, if
    // the three image views and btn_call are found but btn_damage is missing, id equals
    // R.id.btn_damage when the loop of checks breaks out.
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

      id = R.id.btn_call;
      View btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }
      // The three buttons share one binding class, but each bind call receives a different
      // included view, so the three instances refer to separate subtrees.
      KtxButtonItemNewBinding binding_btnCall = KtxButtonItemNewBinding.bind(btnCall);

      id = R.id.btn_damage;
      View btnDamage = ViewBindings.findChildViewById(rootView, id);
      if (btnDamage == null) {
        break missingId;
      }
      KtxButtonItemNewBinding binding_btnDamage = KtxButtonItemNewBinding.bind(btnDamage);

      id = R.id.btn_retry;
      View btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }
      KtxButtonItemNewBinding binding_btnRetry = KtxButtonItemNewBinding.bind(btnRetry);

      id = R.id.buttonList;
      LinearLayoutCompat buttonList = ViewBindings.findChildViewById(rootView, id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.frame;
      ConstraintLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Any view type carrying this id passes the check, since the field is a plain View.
      id = R.id.horizontalline;
      View horizontalline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalline == null) {
        break missingId;
      }

      id = R.id.llayout_content;
      LinearLayout llayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (llayoutContent == null) {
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
      // As with the buttons, the navbar and shadow views are found as plain Views and then wrapped
      // by their own bind methods.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbarshadow;
      View navbarshadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarshadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarshadow = NavbarShadowDarkBinding.bind(navbarshadow);

      id = R.id.txt_message_clean;
      CambioTextView txtMessageClean = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageClean == null) {
        break missingId;
      }

      id = R.id.txt_title_clean;
      CambioTextView txtTitleClean = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleClean == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of the
      // missing-view error.
      return new VcsConfirmAndRatingActivityBinding((ConstraintLayout) rootView, animVCS,
          appCompatImageViewReceiver, appCompatImageViewServer, binding_btnCall, binding_btnDamage,
          binding_btnRetry, buttonList, coordinator, frame, horizontalline, llayoutContent, message,
          binding_navbar, binding_navbarshadow, txtMessageClean, txtTitleClean);
    }
    // The resource name of the last id tried, in package:type/entry form, is appended to the
    // prefix to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
