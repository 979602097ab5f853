/*
 * Binds the views of the fahrzeuguebernahme_zustand layout to final, typed fields: two image
 * views, two seek bars, several text views and their surrounding layouts, a scroll view, and the
 * included navbar and navbar-shadow layouts. inflate builds the view tree, attaches it to a parent
 * only when asked, and then hands the root to bind. bind checks the seventeen required ids one by
 * one in a fixed order. It builds the object only when every id is found; otherwise it throws a
 * NullPointerException naming the first id it could not find. Callers then read the fields
 * directly and get the RelativeLayout root through getRoot.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioSeekBar;
import de.obrebex.app.ui.CambioTextView;

public final class FahrzeuguebernahmeZustandBinding implements ViewBinding {
  /**
   * The root stays private and is returned by getRoot. bind casts the view passed in to
   * RelativeLayout, so any other root class fails with a ClassCastException before the constructor
   * runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgOpenCar;

  @NonNull
  public final AppCompatImageView imgOpenTresor;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * This field is looked up under R.id.navbar_Shadow, with a capital S, so a layout that renames
   * that id makes bind fail at this step.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This and seekBarTresor are looked up independently by id. Each is searched through the whole
   * tree below the root, so nesting inside seekStandaloneCombo or seekSBTresorCombo has no effect
   * on the lookup.
   */
  @NonNull
  public final CambioSeekBar seekBarStandalone;

  @NonNull
  public final CambioSeekBar seekBarTresor;

  @NonNull
  public final RelativeLayout seekSBTresorCombo;

  @NonNull
  public final RelativeLayout seekStandaloneCombo;

  @NonNull
  public final CambioTextView txtClose;

  @NonNull
  public final CambioTextView txtOpen;

  @NonNull
  public final CambioTextView txtOpenTresor;

  @NonNull
  public final LinearLayout uebernahmeZustandContent;

  @NonNull
  public final CambioTextView uebernahmeZustandIntro;

  @NonNull
  public final CambioTextView vcsHeader;

  @NonNull
  public final RelativeLayout vcsSBLayoutStandalone;

  @NonNull
  public final RelativeLayout vcsSBLayoutTresor;

  private FahrzeuguebernahmeZustandBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgOpenCar, @NonNull AppCompatImageView imgOpenTresor,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull ScrollView scrollView, @NonNull CambioSeekBar seekBarStandalone,
      @NonNull CambioSeekBar seekBarTresor, @NonNull RelativeLayout seekSBTresorCombo,
      @NonNull RelativeLayout seekStandaloneCombo, @NonNull CambioTextView txtClose,
      @NonNull CambioTextView txtOpen, @NonNull CambioTextView txtOpenTresor,
      @NonNull LinearLayout uebernahmeZustandContent,
      @NonNull CambioTextView uebernahmeZustandIntro, @NonNull CambioTextView vcsHeader,
      @NonNull RelativeLayout vcsSBLayoutStandalone, @NonNull RelativeLayout vcsSBLayoutTresor) {
    this.rootView = rootView;
    this.imgOpenCar = imgOpenCar;
    this.imgOpenTresor = imgOpenTresor;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.scrollView = scrollView;
    this.seekBarStandalone = seekBarStandalone;
    this.seekBarTresor = seekBarTresor;
    this.seekSBTresorCombo = seekSBTresorCombo;
    this.seekStandaloneCombo = seekStandaloneCombo;
    this.txtClose = txtClose;
    this.txtOpen = txtOpen;
    this.txtOpenTresor = txtOpenTresor;
    this.uebernahmeZustandContent = uebernahmeZustandContent;
    this.uebernahmeZustandIntro = uebernahmeZustandIntro;
    this.vcsHeader = vcsHeader;
    this.vcsSBLayoutStandalone = vcsSBLayoutStandalone;
    this.vcsSBLayoutTresor = vcsSBLayoutTresor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment. The root's layout_ attributes get no
   * LayoutParams from a parent in this case.
   */
  @NonNull
  public static FahrzeuguebernahmeZustandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. Passing
   * false to the inflater and adding the view by hand makes the inflated root, not the parent, the
   * view that gets bound.
   */
  @NonNull
  public static FahrzeuguebernahmeZustandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fahrzeuguebernahme_zustand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach means a failed lookup throws only after the view has
    // already been added to parent.
    return bind(root);
  }

  /**
   * The order of the lookups below fixes which id is reported when more than one is absent.
   * Reordering them changes the error message but not which roots succeed.
   */
  @NonNull
  public static FahrzeuguebernahmeZustandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      // Example: if imgOpenCar and imgOpenTresor are both missing, the break happens at imgOpenCar
      // with id set to R.id.imgOpenCar, so only that name reaches the message.
      id = R.id.imgOpenCar;
      AppCompatImageView imgOpenCar = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenCar == null) {
        break missingId;
      }

      id = R.id.imgOpenTresor;
      AppCompatImageView imgOpenTresor = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenTresor == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and turned into its own binding here, before
      // the next lookup runs.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBarStandalone;
      CambioSeekBar seekBarStandalone = ViewBindings.findChildViewById(rootView, id);
      if (seekBarStandalone == null) {
        break missingId;
      }

      id = R.id.seekBarTresor;
      CambioSeekBar seekBarTresor = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTresor == null) {
        break missingId;
      }

      id = R.id.seekSBTresorCombo;
      RelativeLayout seekSBTresorCombo = ViewBindings.findChildViewById(rootView, id);
      if (seekSBTresorCombo == null) {
        break missingId;
      }

      id = R.id.seekStandaloneCombo;
      RelativeLayout seekStandaloneCombo = ViewBindings.findChildViewById(rootView, id);
      if (seekStandaloneCombo == null) {
        break missingId;
      }

      id = R.id.txtClose;
      CambioTextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txtOpen;
      CambioTextView txtOpen = ViewBindings.findChildViewById(rootView, id);
      if (txtOpen == null) {
        break missingId;
      }

      id = R.id.txtOpenTresor;
      CambioTextView txtOpenTresor = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenTresor == null) {
        break missingId;
      }

      id = R.id.uebernahmeZustandContent;
      LinearLayout uebernahmeZustandContent = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeZustandContent == null) {
        break missingId;
      }

      id = R.id.uebernahmeZustandIntro;
      CambioTextView uebernahmeZustandIntro = ViewBindings.findChildViewById(rootView, id);
      if (uebernahmeZustandIntro == null) {
        break missingId;
      }

      id = R.id.vcsHeader;
      CambioTextView vcsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vcsHeader == null) {
        break missingId;
      }

      id = R.id.vcsSBLayoutStandalone;
      RelativeLayout vcsSBLayoutStandalone = ViewBindings.findChildViewById(rootView, id);
      if (vcsSBLayoutStandalone == null) {
        break missingId;
      }

      id = R.id.vcsSBLayoutTresor;
      RelativeLayout vcsSBLayoutTresor = ViewBindings.findChildViewById(rootView, id);
      if (vcsSBLayoutTresor == null) {
        break missingId;
      }

      // All locals are non-null at this point, since each null check above leaves the block.
      return new FahrzeuguebernahmeZustandBinding((RelativeLayout) rootView, imgOpenCar,
          imgOpenTresor, binding_navbar, binding_navbarShadow, scrollView, seekBarStandalone,
          seekBarTresor, seekSBTresorCombo, seekStandaloneCombo, txtClose, txtOpen, txtOpenTresor,
          uebernahmeZustandContent, uebernahmeZustandIntro, vcsHeader, vcsSBLayoutStandalone,
          vcsSBLayoutTresor);
    }
    // Reached only through a break, so id holds the resource id of the first missing view, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
