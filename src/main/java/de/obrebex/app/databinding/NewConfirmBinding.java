/*
 * Gives typed access to the new_confirm layout: a button row, a calendar button, ok and second
 * buttons, and navbar plus dark shadow subtrees. inflate creates the view tree from the layout and
 * defers to bind. bind resolves all six children by id in a fixed order and aborts with a
 * NullPointerException naming the first one absent. The navbar and shadow are wrapped in their own
 * bindings before the private constructor stores all references in final fields.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;

public final class NewConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final MaterialButton calendarButton;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Typed as the dark shadow binding, unlike the plain shadow binding used by the station chooser
   * layout.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button secondButton;

  private NewConfirmBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonset,
      @NonNull MaterialButton calendarButton, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow, @NonNull Button okButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.buttonset = buttonset;
    this.calendarButton = calendarButton;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.okButton = okButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout attributes have no container to produce params
    // for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so inflate always returns the new root itself. The explicit
    // addView then attaches it when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.new_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewConfirmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is declared outside the labeled block so the code after it can still read which lookup
    // failed.
    missingId: {
      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.calendarButton;
      MaterialButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // The id here is navbar_shadow in lower case, while the choose-station layout uses
      // navbar_Shadow; these are separate R.id fields.
      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast then requires the layout's top
      // element to be a RelativeLayout.
      return new NewConfirmBinding((RelativeLayout) rootView, buttonset, calendarButton,
          binding_navbar, binding_navbarShadow, okButton, secondButton);
    }
    // getResourceName turns the numeric id into a package:type/entry name, for example one ending
    // in id/okButton when okButton was the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
