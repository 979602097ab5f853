/*
 * Holds typed references to the views of a RelativeLayout-rooted settings screen: an included
 * navbar and shadow, plus three rows named overwriteParameters, overwriteURL and tokenTest. Each
 * row is built from a LinearLayout, a checkbox and a label, and the first two also carry a text
 * input. Both inflate overloads end in bind, which looks up each id under the root, wraps the two
 * included layouts in their own binding types and only then calls the private constructor. If any
 * id is absent, bind throws a NullPointerException naming the first one missing, so a caller never
 * holds a half-filled binding.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutExperimentalBookingPreviewDebugSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included navbar layout rather than a view; bind creates it by passing
   * the view found under R.id.navbar to LayoutNavbarBinding.bind.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final LinearLayout overwriteParameters;

  @NonNull
  public final AppCompatCheckBox overwriteParametersCb;

  @NonNull
  public final TextInputEditText overwriteParametersInput;

  @NonNull
  public final CambioTextView overwriteParametersLabel;

  @NonNull
  public final LinearLayout overwriteURL;

  @NonNull
  public final AppCompatCheckBox overwriteURLCb;

  @NonNull
  public final TextInputEditText overwriteURLInput;

  @NonNull
  public final CambioTextView overwriteURLLabel;

  @NonNull
  public final LinearLayout tokenTest;

  @NonNull
  public final AppCompatCheckBox tokenTestCb;

  @NonNull
  public final CambioTextView tokenTestLabel;

  /**
   * Private so that bind is the only way to build an instance; it stores the references without
   * checking them and relies on bind having rejected every null beforehand.
   */
  private LayoutExperimentalBookingPreviewDebugSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull LinearLayout overwriteParameters, @NonNull AppCompatCheckBox overwriteParametersCb,
      @NonNull TextInputEditText overwriteParametersInput,
      @NonNull CambioTextView overwriteParametersLabel, @NonNull LinearLayout overwriteURL,
      @NonNull AppCompatCheckBox overwriteURLCb, @NonNull TextInputEditText overwriteURLInput,
      @NonNull CambioTextView overwriteURLLabel, @NonNull LinearLayout tokenTest,
      @NonNull AppCompatCheckBox tokenTestCb, @NonNull CambioTextView tokenTestLabel) {
    this.rootView = rootView;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.overwriteParameters = overwriteParameters;
    this.overwriteParametersCb = overwriteParametersCb;
    this.overwriteParametersInput = overwriteParametersInput;
    this.overwriteParametersLabel = overwriteParametersLabel;
    this.overwriteURL = overwriteURL;
    this.overwriteURLCb = overwriteURLCb;
    this.overwriteURLInput = overwriteURLInput;
    this.overwriteURLLabel = overwriteURLLabel;
    this.tokenTest = tokenTest;
    this.tokenTestCb = tokenTestCb;
    this.tokenTestLabel = tokenTestLabel;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, the type bind cast the root
   * to, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExperimentalBookingPreviewDebugSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a parent, and false leaves it
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExperimentalBookingPreviewDebugSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // rather than the new view, and bind would then search the wrong tree; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_experimental_booking_preview_debug_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExperimentalBookingPreviewDebugSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order of the fields, alphabetical by name, and the first failure jumps
    // past the return to the throw with id still set; if both overwriteURLCb and tokenTestLabel
    // are absent, only overwriteURLCb is reported.
    missingId: {
      id = R.id.navbar;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // the included navbar is found as a plain View, and its own bind may throw for a view
      // missing inside it.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // Looked up under navbar_Shadow exactly as written; the view found is wrapped in
      // NavbarShadowDarkBinding.
      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.overwriteParameters;
      LinearLayout overwriteParameters = ViewBindings.findChildViewById(rootView, id);
      if (overwriteParameters == null) {
        break missingId;
      }

      id = R.id.overwriteParametersCb;
      AppCompatCheckBox overwriteParametersCb = ViewBindings.findChildViewById(rootView, id);
      if (overwriteParametersCb == null) {
        break missingId;
      }

      id = R.id.overwriteParametersInput;
      TextInputEditText overwriteParametersInput = ViewBindings.findChildViewById(rootView, id);
      if (overwriteParametersInput == null) {
        break missingId;
      }

      id = R.id.overwriteParametersLabel;
      CambioTextView overwriteParametersLabel = ViewBindings.findChildViewById(rootView, id);
      if (overwriteParametersLabel == null) {
        break missingId;
      }

      id = R.id.overwriteURL;
      LinearLayout overwriteURL = ViewBindings.findChildViewById(rootView, id);
      if (overwriteURL == null) {
        break missingId;
      }

      id = R.id.overwriteURLCb;
      AppCompatCheckBox overwriteURLCb = ViewBindings.findChildViewById(rootView, id);
      if (overwriteURLCb == null) {
        break missingId;
      }

      id = R.id.overwriteURLInput;
      TextInputEditText overwriteURLInput = ViewBindings.findChildViewById(rootView, id);
      if (overwriteURLInput == null) {
        break missingId;
      }

      id = R.id.overwriteURLLabel;
      CambioTextView overwriteURLLabel = ViewBindings.findChildViewById(rootView, id);
      if (overwriteURLLabel == null) {
        break missingId;
      }

      id = R.id.tokenTest;
      LinearLayout tokenTest = ViewBindings.findChildViewById(rootView, id);
      if (tokenTest == null) {
        break missingId;
      }

      id = R.id.tokenTestCb;
      AppCompatCheckBox tokenTestCb = ViewBindings.findChildViewById(rootView, id);
      if (tokenTestCb == null) {
        break missingId;
      }

      id = R.id.tokenTestLabel;
      CambioTextView tokenTestLabel = ViewBindings.findChildViewById(rootView, id);
      if (tokenTestLabel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, after all lookups have passed.
      return new LayoutExperimentalBookingPreviewDebugSettingsBinding((RelativeLayout) rootView,
          binding_navbar, binding_navbarShadow, overwriteParameters, overwriteParametersCb,
          overwriteParametersInput, overwriteParametersLabel, overwriteURL, overwriteURLCb,
          overwriteURLInput, overwriteURLLabel, tokenTest, tokenTestCb, tokenTestLabel);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing checkbox
    // yields a message ending in id/tokenTestCb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
