/*
 * Holds typed references to the views of the no_customer_main layout that this class reads by id,
 * so callers reach its buttons, text views, video preview cell and included sub-layouts without
 * their own lookups. Both inflate overloads end in bind, and bind is the only way to get an
 * instance. bind resolves each id in a fixed order and wraps each included layout (the navigation
 * bar, two shadows and five cells) in that layout's own binding. It fails on the first id it
 * cannot find. All fields are final and set once by the private constructor, so a binding stays
 * tied to the view tree it was built from.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class NoCustomerMainBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView VideoPreviewPlayButton;

  @NonNull
  public final CambioButton btnRegisterCompany;

  @NonNull
  public final CambioButton btnRegisterNow;

  @NonNull
  public final CambioButton btnRegisterPrivate;

  @NonNull
  public final LinearLayout buttonset;

  @NonNull
  public final LinearLayout buttonswitch;

  @NonNull
  public final View grayingOverlay;

  @NonNull
  public final ImageView image;

  /**
   * Binding of the included navigation bar, built by LayoutNavbarBinding.bind on the view found
   * under R.id.navbar; its children are reached through this object, not through fields here.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * Comes from R.id.navbar_shadow2, while navbarShadow21 comes from R.id.navbar_shadow_2; these
   * are two distinct ids whose names differ only by an underscore, and both are wrapped in
   * NavbarShadowDarkBinding.
   */
  @NonNull
  public final NavbarShadowDarkBinding navbarShadow2;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow21;

  /**
   * The five noCust fields share one binding type, but each wraps a different included view, so
   * each cell's children are separate objects.
   */
  @NonNull
  public final LayoutNocustomerCellBinding noCustFaq;

  @NonNull
  public final LayoutNocustomerCellBinding noCustSampleBook;

  @NonNull
  public final LayoutNocustomerCellBinding noCustStation;

  @NonNull
  public final LayoutNocustomerCellBinding noCustTariffs;

  @NonNull
  public final LayoutNocustomerCellBinding noCustVehicles;

  @NonNull
  public final AutoFitTextView topPanel;

  @NonNull
  public final CambioTextView txtViewImpressum;

  @NonNull
  public final FrameLayout videoPreviewCell;

  /**
   * Private, so bind is the only way to get an instance; it only stores what bind has already
   * found and checked, and does no lookups or null checks of its own.
   */
  private NoCustomerMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView VideoPreviewPlayButton, @NonNull CambioButton btnRegisterCompany,
      @NonNull CambioButton btnRegisterNow, @NonNull CambioButton btnRegisterPrivate,
      @NonNull LinearLayout buttonset, @NonNull LinearLayout buttonswitch,
      @NonNull View grayingOverlay, @NonNull ImageView image, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow2,
      @NonNull NavbarShadowDarkBinding navbarShadow21,
      @NonNull LayoutNocustomerCellBinding noCustFaq,
      @NonNull LayoutNocustomerCellBinding noCustSampleBook,
      @NonNull LayoutNocustomerCellBinding noCustStation,
      @NonNull LayoutNocustomerCellBinding noCustTariffs,
      @NonNull LayoutNocustomerCellBinding noCustVehicles, @NonNull AutoFitTextView topPanel,
      @NonNull CambioTextView txtViewImpressum, @NonNull FrameLayout videoPreviewCell) {
    this.rootView = rootView;
    this.VideoPreviewPlayButton = VideoPreviewPlayButton;
    this.btnRegisterCompany = btnRegisterCompany;
    this.btnRegisterNow = btnRegisterNow;
    this.btnRegisterPrivate = btnRegisterPrivate;
    this.buttonset = buttonset;
    this.buttonswitch = buttonswitch;
    this.grayingOverlay = grayingOverlay;
    this.image = image;
    this.navbar = navbar;
    this.navbarShadow2 = navbarShadow2;
    this.navbarShadow21 = navbarShadow21;
    this.noCustFaq = noCustFaq;
    this.noCustSampleBook = noCustSampleBook;
    this.noCustStation = noCustStation;
    this.noCustTariffs = noCustTariffs;
    this.noCustVehicles = noCustVehicles;
    this.topPanel = topPanel;
    this.txtViewImpressum = txtViewImpressum;
    this.videoPreviewCell = videoPreviewCell;
  }

  /**
   * Returns the same view bind received, typed as RelativeLayout so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): there is no parent to supply layout params, and
   * the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static NoCustomerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView is called on
   * it and a null parent throws NullPointerException.
   */
  @NonNull
  public static NoCustomerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, and parent, when given, only supplies layout params; attaching is done by hand below
    // so bind always receives the layout root.
    View root = inflater.inflate(R.layout.no_customer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of a no_customer_main tree; throws NullPointerException
   * naming the first missing id, or ClassCastException at the end if rootView is not a
   * RelativeLayout.
   */
  @NonNull
  public static NoCustomerMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a null result that breaks out of this block leaves
    // id holding the failing id for the message below. For example, if only btnRegisterNow is
    // absent, the three lookups before it succeed, id is R.id.btnRegisterNow at the break, and
    // nothing after it is looked up.
    missingId: {
      id = R.id.VideoPreviewPlayButton;
      AppCompatImageView VideoPreviewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (VideoPreviewPlayButton == null) {
        break missingId;
      }

      id = R.id.btnRegisterCompany;
      CambioButton btnRegisterCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterCompany == null) {
        break missingId;
      }

      id = R.id.btnRegisterNow;
      CambioButton btnRegisterNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterNow == null) {
        break missingId;
      }

      id = R.id.btnRegisterPrivate;
      CambioButton btnRegisterPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterPrivate == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.buttonswitch;
      LinearLayout buttonswitch = ViewBindings.findChildViewById(rootView, id);
      if (buttonswitch == null) {
        break missingId;
      }

      id = R.id.grayingOverlay;
      View grayingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (grayingOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The included layout's own bind runs at once, so a missing child inside the navigation bar
      // throws from there, before any later id here is checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_shadow2;
      View navbarShadow2 = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow2 == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow2 = NavbarShadowDarkBinding.bind(navbarShadow2);

      // A separate id from navbar_shadow2 above; both must be present.
      id = R.id.navbar_shadow_2;
      View navbarShadow21 = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow21 == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow21 = NavbarShadowDarkBinding.bind(navbarShadow21);

      id = R.id.noCustFaq;
      View noCustFaq = ViewBindings.findChildViewById(rootView, id);
      if (noCustFaq == null) {
        break missingId;
      }
      LayoutNocustomerCellBinding binding_noCustFaq = LayoutNocustomerCellBinding.bind(noCustFaq);

      id = R.id.noCustSampleBook;
      View noCustSampleBook = ViewBindings.findChildViewById(rootView, id);
      if (noCustSampleBook == null) {
        break missingId;
      }
      LayoutNocustomerCellBinding binding_noCustSampleBook = LayoutNocustomerCellBinding.bind(noCustSampleBook);

      id = R.id.noCustStation;
      View noCustStation = ViewBindings.findChildViewById(rootView, id);
      if (noCustStation == null) {
        break missingId;
      }
      LayoutNocustomerCellBinding binding_noCustStation = LayoutNocustomerCellBinding.bind(noCustStation);

      id = R.id.noCustTariffs;
      View noCustTariffs = ViewBindings.findChildViewById(rootView, id);
      if (noCustTariffs == null) {
        break missingId;
      }
      LayoutNocustomerCellBinding binding_noCustTariffs = LayoutNocustomerCellBinding.bind(noCustTariffs);

      id = R.id.noCustVehicles;
      View noCustVehicles = ViewBindings.findChildViewById(rootView, id);
      if (noCustVehicles == null) {
        break missingId;
      }
      LayoutNocustomerCellBinding binding_noCustVehicles = LayoutNocustomerCellBinding.bind(noCustVehicles);

      id = R.id.topPanel;
      AutoFitTextView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txtViewImpressum;
      CambioTextView txtViewImpressum = ViewBindings.findChildViewById(rootView, id);
      if (txtViewImpressum == null) {
        break missingId;
      }

      id = R.id.videoPreviewCell;
      FrameLayout videoPreviewCell = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewCell == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new NoCustomerMainBinding((RelativeLayout) rootView, VideoPreviewPlayButton,
          btnRegisterCompany, btnRegisterNow, btnRegisterPrivate, buttonset, buttonswitch,
          grayingOverlay, image, binding_navbar, binding_navbarShadow2, binding_navbarShadow21,
          binding_noCustFaq, binding_noCustSampleBook, binding_noCustStation, binding_noCustTariffs,
          binding_noCustVehicles, topPanel, txtViewImpressum, videoPreviewCell);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in id/btnRegisterNow rather than a number; it throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
