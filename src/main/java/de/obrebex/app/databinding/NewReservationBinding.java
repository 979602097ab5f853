/*
 * Binds the new_reservation layout, whose root is a RelativeLayout. It holds confirm and range
 * buttons, ImageButtons named ffwd, fwd, rev and rrev, note and PIN inputs with labels, a price
 * text, a scroll view, separators, and nested bindings for the navbar, shadow,
 * LayoutMandantBinding, LayoutTimeBinding, LayoutTimeFfBinding and LayoutWagenklasseBinding
 * includes. inflate builds the tree and hands its root to bind, which resolves every id in the
 * listed order, wraps each include root in its binding class and passes all of them to the private
 * constructor. The first id that resolves to null aborts binding with a NullPointerException
 * carrying that id's resource name.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.ui.PinEditText;

public final class NewReservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton confirmButton;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final ImageButton fwd;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This field is typed as a plain View, so no widget-specific API is exposed for this separator;
   * newTimeSeparator is typed the same way.
   */
  @NonNull
  public final View llFfResTimeSeparator;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * This field uses NavbarShadowBinding, unlike the NavbarShadowDarkBinding in the range and price
   * bindings, so the shadow fields of these classes are different types.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final LayoutMandantBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final View newTimeSeparator;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  @NonNull
  public final CambioEditText noteEditText;

  @NonNull
  public final AutoFitTextView noteLabel;

  @NonNull
  public final PinEditText pinField;

  @NonNull
  public final CambioTextView pinLabel;

  @NonNull
  public final LinearLayout pinlayout;

  @NonNull
  public final CambioTextView priceText;

  @NonNull
  public final CambioButton rangeButton;

  @NonNull
  public final ImageButton rev;

  @NonNull
  public final ImageButton rrev;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout switchcarToolbar;

  /**
   * Nested binding over the time_ff include; bind creates it last, after every other view has been
   * found.
   */
  @NonNull
  public final LayoutTimeFfBinding timeFf;

  /**
   * The constructor is private and reached only from bind, after all lookups have succeeded. It
   * stores each reference as given, without copying or checking.
   */
  private NewReservationBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton confirmButton, @NonNull ImageButton ffwd, @NonNull ImageButton fwd,
      @NonNull LinearLayout linearLayout, @NonNull View llFfResTimeSeparator,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull LayoutMandantBinding newMandant, @NonNull LayoutTimeBinding newTime,
      @NonNull View newTimeSeparator, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull CambioEditText noteEditText, @NonNull AutoFitTextView noteLabel,
      @NonNull PinEditText pinField, @NonNull CambioTextView pinLabel,
      @NonNull LinearLayout pinlayout, @NonNull CambioTextView priceText,
      @NonNull CambioButton rangeButton, @NonNull ImageButton rev, @NonNull ImageButton rrev,
      @NonNull ScrollView scrollView, @NonNull LinearLayout switchcarToolbar,
      @NonNull LayoutTimeFfBinding timeFf) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.ffwd = ffwd;
    this.fwd = fwd;
    this.linearLayout = linearLayout;
    this.llFfResTimeSeparator = llFfResTimeSeparator;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newTimeSeparator = newTimeSeparator;
    this.newWagenklasse = newWagenklasse;
    this.noteEditText = noteEditText;
    this.noteLabel = noteLabel;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
    this.priceText = priceText;
    this.rangeButton = rangeButton;
    this.rev = rev;
    this.rrev = rrev;
    this.scrollView = scrollView;
    this.switchcarToolbar = switchcarToolbar;
    this.timeFf = timeFf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are applied
    // until the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root, which bind casts to RelativeLayout; passing
    // true would return parent instead. When attachToParent is true, parent must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.new_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewReservationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, and a null result breaks out of the block with that id
    // kept. Nested bind calls run right after their own lookup, so an exception from, for example,
    // LayoutMandantBinding.bind surfaces before any later id is checked.
    missingId: {
      id = R.id.confirmButton;
      CambioButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.fwd;
      ImageButton fwd = ViewBindings.findChildViewById(rootView, id);
      if (fwd == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_ff_res_time_separator;
      View llFfResTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llFfResTimeSeparator == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      LayoutMandantBinding binding_newMandant = LayoutMandantBinding.bind(newMandant);

      id = R.id.newTime;
      View newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }
      LayoutTimeBinding binding_newTime = LayoutTimeBinding.bind(newTime);

      id = R.id.newTimeSeparator;
      View newTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (newTimeSeparator == null) {
        break missingId;
      }

      id = R.id.newWagenklasse;
      View newWagenklasse = ViewBindings.findChildViewById(rootView, id);
      if (newWagenklasse == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_newWagenklasse = LayoutWagenklasseBinding.bind(newWagenklasse);

      id = R.id.noteEditText;
      CambioEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      AutoFitTextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.pinField;
      PinEditText pinField = ViewBindings.findChildViewById(rootView, id);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.pinLabel;
      CambioTextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.pinlayout;
      LinearLayout pinlayout = ViewBindings.findChildViewById(rootView, id);
      if (pinlayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      CambioTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rangeButton;
      CambioButton rangeButton = ViewBindings.findChildViewById(rootView, id);
      if (rangeButton == null) {
        break missingId;
      }

      id = R.id.rev;
      ImageButton rev = ViewBindings.findChildViewById(rootView, id);
      if (rev == null) {
        break missingId;
      }

      id = R.id.rrev;
      ImageButton rrev = ViewBindings.findChildViewById(rootView, id);
      if (rrev == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchcar_toolbar;
      LinearLayout switchcarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (switchcarToolbar == null) {
        break missingId;
      }

      id = R.id.time_ff;
      // The include root is found as a plain View and only then handed to
      // LayoutTimeFfBinding.bind, which supplies the typed access.
      View timeFf = ViewBindings.findChildViewById(rootView, id);
      if (timeFf == null) {
        break missingId;
      }
      LayoutTimeFfBinding binding_timeFf = LayoutTimeFfBinding.bind(timeFf);

      // The cast throws ClassCastException unless the root is a RelativeLayout. A root that is not
      // a ViewGroup never gets this far, because findChildViewById finds nothing below it and the
      // first lookup already breaks out.
      return new NewReservationBinding((RelativeLayout) rootView, confirmButton, ffwd, fwd,
          linearLayout, llFfResTimeSeparator, binding_navbar, binding_navbarShadow, binding_newMandant,
          binding_newTime, newTimeSeparator, binding_newWagenklasse, noteEditText, noteLabel,
          pinField, pinLabel, pinlayout, priceText, rangeButton, rev, rrev, scrollView,
          switchcarToolbar, binding_timeFf);
    }
    // getResourceName builds the readable name used in the message; it throws
    // Resources.NotFoundException instead if id does not match a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
