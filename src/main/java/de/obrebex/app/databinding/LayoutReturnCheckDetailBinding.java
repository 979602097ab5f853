/*
 * Binds R.layout.layout_return_check_detail: a RelativeLayout with a navbar, its shadow,
 * instructions text, an EditText reason, four CambioButtons and the LinearLayout buttonset. bind
 * walks nine ids in the order the fields are declared, turning the navbar and shadow containers
 * into their own nested bindings. It returns only when all nine are present; otherwise it throws
 * NullPointerException with the resource name of the first missing id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutReturnCheckDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton button1;

  @NonNull
  public final CambioButton button2;

  @NonNull
  public final CambioButton button3;

  @NonNull
  public final CambioButton buttonShowReason;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final CambioTextView instructions;

  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final EditText reason;

  private LayoutReturnCheckDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton button1, @NonNull CambioButton button2, @NonNull CambioButton button3,
      @NonNull CambioButton buttonShowReason, @NonNull LinearLayout buttonset,
      @NonNull CambioTextView instructions, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull EditText reason) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonShowReason = buttonShowReason;
    this.buttonset = buttonset;
    this.instructions = instructions;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.reason = reason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReturnCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReturnCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached because attachToRoot is false, which keeps the value handed to
    // bind the layout root and not parent.
    View root = inflater.inflate(R.layout.layout_return_check_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReturnCheckDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets all nine null checks share one error path below, with id fixing which
    // view gets reported.
    missingId: {
      id = R.id.button1;
      CambioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      CambioButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      CambioButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_show_reason;
      CambioButton buttonShowReason = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowReason == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.instructions;
      CambioTextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // This nested bind may itself throw for an id inside the navbar, with a message naming that
      // inner id instead of R.id.navbar.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.reason;
      // reason is searched last, so if only it is missing, both nested bindings have already been
      // built and are discarded when the exception is thrown.
      EditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      // Because the cast is here, a root of another type throws ClassCastException only once all
      // nine children were found.
      return new LayoutReturnCheckDetailBinding((RelativeLayout) rootView, button1, button2,
          button3, buttonShowReason, buttonset, instructions, binding_navbar, binding_navbarShadow,
          reason);
    }
    // getResourceName yields the full name in the form package:type/entry, so a missing reason
    // view is reported with its id entry reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
