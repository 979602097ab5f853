/*
 * Gives typed access to a filter screen built on a RelativeLayout root: an included navbar and
 * shadow, two LinearLayout cell containers, three RadioGroups, a set of RadioButtons,
 * CambioTextView labels and headers, and plain separator views. Callers get an instance from
 * either inflate overload, or from bind on an already inflated view. Every path ends in bind,
 * which looks up each of the 31 ids under the root in the same alphabetical order as the fields.
 * The two included layouts are wrapped in their own binding classes during that walk, and the
 * private constructor runs only after every lookup has succeeded. A missing id aborts with a
 * NullPointerException naming it, so every public field of a returned binding is non-null.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both cell containers are typed LinearLayout; if the layout declares either id on another view
   * class, bind fails with ClassCastException at the lookup instead of returning.
   */
  @NonNull
  public final LinearLayout filterStationCells;

  @NonNull
  public final LinearLayout filterTimeCells;

  /**
   * The three RadioGroups are exposed on their own, so callers can work with a whole group, such
   * as reading its checked id or setting one listener, besides using the individual RadioButton
   * fields below.
   */
  @NonNull
  public final RadioGroup groupAlternativeStation;

  @NonNull
  public final RadioGroup groupAlternativeTime;

  @NonNull
  public final RadioGroup groupAlternativeWk;

  /**
   * Looked up under the id linearLayout; like every field here it is required, so removing that
   * view from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * A binding of the included shadow layout, of type NavbarShadowBinding, found under the
   * lowercase id navbar_shadow.
   */
  @NonNull
  public final NavbarShadowBinding navbarShadow;

  /**
   * Each RadioButton field has a CambioTextView field with the same stem ending in Txt; they are
   * distinct views, and this class carries no text or state from one to the other.
   */
  @NonNull
  public final RadioButton toolbarFilterFesteStationenBtn;

  /**
   * Separator fields are typed as plain View, so any view class in the layout satisfies their
   * lookup, and only View methods such as setVisibility are available through them.
   */
  @NonNull
  public final View toolbarFilterFesteStationenBtnSeperator;

  @NonNull
  public final CambioTextView toolbarFilterFesteStationenTxt;

  @NonNull
  public final View toolbarFilterFesteStationenTxtSeperator;

  @NonNull
  public final RadioButton toolbarFilterFreeFloatBtn;

  @NonNull
  public final View toolbarFilterFreeFloatBtnSeperator;

  @NonNull
  public final CambioTextView toolbarFilterFreeFloatTxt;

  @NonNull
  public final View toolbarFilterFreeFloatTxtSeperator;

  /**
   * Headers are CambioTextView like the labels and are required in the same way; a layout without
   * this id makes bind throw.
   */
  @NonNull
  public final CambioTextView toolbarFilterStationenHeader;

  @NonNull
  public final RadioButton toolbarFilterStationenNoFilterBtn;

  @NonNull
  public final CambioTextView toolbarFilterStationenNoFilterTxt;

  @NonNull
  public final RadioButton toolbarFilterStationenWishedBtn;

  @NonNull
  public final CambioTextView toolbarFilterStationenWishedTxt;

  @NonNull
  public final RadioButton toolbarFilterWkAlterBtn;

  @NonNull
  public final CambioTextView toolbarFilterWkAlterTxt;

  @NonNull
  public final CambioTextView toolbarFilterWkHeader;

  @NonNull
  public final RadioButton toolbarFilterWkWishedBtn;

  @NonNull
  public final CambioTextView toolbarFilterWkWishedTxt;

  @NonNull
  public final RadioButton toolbarFilterZeitenAlterBtn;

  @NonNull
  public final CambioTextView toolbarFilterZeitenAlterTxt;

  @NonNull
  public final CambioTextView toolbarFilterZeitenHeader;

  @NonNull
  public final RadioButton toolbarFilterZeitenWishedBtn;

  @NonNull
  public final CambioTextView toolbarFilterZeitenWishedTxt;

  /**
   * Private so that bind is the only caller; its 32 parameters are positional and many share a
   * type, so the argument order at the call in bind must match this list exactly, or views end up
   * in the wrong fields without any error.
   */
  private LayoutFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout filterStationCells, @NonNull LinearLayout filterTimeCells,
      @NonNull RadioGroup groupAlternativeStation, @NonNull RadioGroup groupAlternativeTime,
      @NonNull RadioGroup groupAlternativeWk, @NonNull LinearLayout linearLayout,
      @NonNull LayoutNavbarBinding navbar, @NonNull NavbarShadowBinding navbarShadow,
      @NonNull RadioButton toolbarFilterFesteStationenBtn,
      @NonNull View toolbarFilterFesteStationenBtnSeperator,
      @NonNull CambioTextView toolbarFilterFesteStationenTxt,
      @NonNull View toolbarFilterFesteStationenTxtSeperator,
      @NonNull RadioButton toolbarFilterFreeFloatBtn,
      @NonNull View toolbarFilterFreeFloatBtnSeperator,
      @NonNull CambioTextView toolbarFilterFreeFloatTxt,
      @NonNull View toolbarFilterFreeFloatTxtSeperator,
      @NonNull CambioTextView toolbarFilterStationenHeader,
      @NonNull RadioButton toolbarFilterStationenNoFilterBtn,
      @NonNull CambioTextView toolbarFilterStationenNoFilterTxt,
      @NonNull RadioButton toolbarFilterStationenWishedBtn,
      @NonNull CambioTextView toolbarFilterStationenWishedTxt,
      @NonNull RadioButton toolbarFilterWkAlterBtn, @NonNull CambioTextView toolbarFilterWkAlterTxt,
      @NonNull CambioTextView toolbarFilterWkHeader,
      @NonNull RadioButton toolbarFilterWkWishedBtn, @NonNull CambioTextView toolbarFilterWkWishedTxt,
      @NonNull RadioButton toolbarFilterZeitenAlterBtn,
      @NonNull CambioTextView toolbarFilterZeitenAlterTxt,
      @NonNull CambioTextView toolbarFilterZeitenHeader,
      @NonNull RadioButton toolbarFilterZeitenWishedBtn,
      @NonNull CambioTextView toolbarFilterZeitenWishedTxt) {
    this.rootView = rootView;
    this.filterStationCells = filterStationCells;
    this.filterTimeCells = filterTimeCells;
    this.groupAlternativeStation = groupAlternativeStation;
    this.groupAlternativeTime = groupAlternativeTime;
    this.groupAlternativeWk = groupAlternativeWk;
    this.linearLayout = linearLayout;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.toolbarFilterFesteStationenBtn = toolbarFilterFesteStationenBtn;
    this.toolbarFilterFesteStationenBtnSeperator = toolbarFilterFesteStationenBtnSeperator;
    this.toolbarFilterFesteStationenTxt = toolbarFilterFesteStationenTxt;
    this.toolbarFilterFesteStationenTxtSeperator = toolbarFilterFesteStationenTxtSeperator;
    this.toolbarFilterFreeFloatBtn = toolbarFilterFreeFloatBtn;
    this.toolbarFilterFreeFloatBtnSeperator = toolbarFilterFreeFloatBtnSeperator;
    this.toolbarFilterFreeFloatTxt = toolbarFilterFreeFloatTxt;
    this.toolbarFilterFreeFloatTxtSeperator = toolbarFilterFreeFloatTxtSeperator;
    this.toolbarFilterStationenHeader = toolbarFilterStationenHeader;
    this.toolbarFilterStationenNoFilterBtn = toolbarFilterStationenNoFilterBtn;
    this.toolbarFilterStationenNoFilterTxt = toolbarFilterStationenNoFilterTxt;
    this.toolbarFilterStationenWishedBtn = toolbarFilterStationenWishedBtn;
    this.toolbarFilterStationenWishedTxt = toolbarFilterStationenWishedTxt;
    this.toolbarFilterWkAlterBtn = toolbarFilterWkAlterBtn;
    this.toolbarFilterWkAlterTxt = toolbarFilterWkAlterTxt;
    this.toolbarFilterWkHeader = toolbarFilterWkHeader;
    this.toolbarFilterWkWishedBtn = toolbarFilterWkWishedBtn;
    this.toolbarFilterWkWishedTxt = toolbarFilterWkWishedTxt;
    this.toolbarFilterZeitenAlterBtn = toolbarFilterZeitenAlterBtn;
    this.toolbarFilterZeitenAlterTxt = toolbarFilterZeitenAlterTxt;
    this.toolbarFilterZeitenHeader = toolbarFilterZeitenHeader;
    this.toolbarFilterZeitenWishedBtn = toolbarFilterZeitenWishedBtn;
    this.toolbarFilterZeitenWishedTxt = toolbarFilterZeitenWishedTxt;
  }

  /**
   * Returns the root as RelativeLayout, matching the cast in bind, so callers can use
   * RelativeLayout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the new view, and bind would then search the parent's tree. Passing the parent still lets
    // it supply the root's layout params.
    View root = inflater.inflate(R.layout.layout_filter, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed check breaks out of this block to the throw below while id still holds the id
    // being looked up. With toolbarFilterWkHeader absent, the 23 lookups before it pass, id is
    // left at R.id.toolbarFilterWkHeader and that name is reported; later views are never checked.
    missingId: {
      id = R.id.filterStationCells;
      // findChildViewById is generic and searches the root's children and their descendants,
      // skipping the root itself; the assignment casts to the variable's type, so a view of the
      // wrong class under this id throws ClassCastException rather than the missing-view
      // exception.
      LinearLayout filterStationCells = ViewBindings.findChildViewById(rootView, id);
      if (filterStationCells == null) {
        break missingId;
      }

      id = R.id.filterTimeCells;
      LinearLayout filterTimeCells = ViewBindings.findChildViewById(rootView, id);
      if (filterTimeCells == null) {
        break missingId;
      }

      id = R.id.groupAlternativeStation;
      RadioGroup groupAlternativeStation = ViewBindings.findChildViewById(rootView, id);
      if (groupAlternativeStation == null) {
        break missingId;
      }

      id = R.id.groupAlternativeTime;
      RadioGroup groupAlternativeTime = ViewBindings.findChildViewById(rootView, id);
      if (groupAlternativeTime == null) {
        break missingId;
      }

      id = R.id.groupAlternativeWk;
      RadioGroup groupAlternativeWk = ViewBindings.findChildViewById(rootView, id);
      if (groupAlternativeWk == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.navbar;
      // The included navbar is found as a plain View and handed to LayoutNavbarBinding.bind, which
      // performs its own lookups and may throw for a view missing inside it.
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      // Unlike navbar, the shadow is looked up by an id with an underscore, navbar_shadow, and
      // wrapped in NavbarShadowBinding.
      id = R.id.navbar_shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowBinding binding_navbarShadow = NavbarShadowBinding.bind(navbarShadow);

      id = R.id.toolbarFilterFesteStationenBtn;
      RadioButton toolbarFilterFesteStationenBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFesteStationenBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFesteStationenBtnSeperator;
      // Separator lookups assign to View, so they can fail only on absence, never on type.
      View toolbarFilterFesteStationenBtnSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFesteStationenBtnSeperator == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFesteStationenTxt;
      CambioTextView toolbarFilterFesteStationenTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFesteStationenTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFesteStationenTxtSeperator;
      View toolbarFilterFesteStationenTxtSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFesteStationenTxtSeperator == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFreeFloatBtn;
      RadioButton toolbarFilterFreeFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFreeFloatBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFreeFloatBtnSeperator;
      View toolbarFilterFreeFloatBtnSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFreeFloatBtnSeperator == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFreeFloatTxt;
      CambioTextView toolbarFilterFreeFloatTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFreeFloatTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterFreeFloatTxtSeperator;
      View toolbarFilterFreeFloatTxtSeperator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterFreeFloatTxtSeperator == null) {
        break missingId;
      }

      id = R.id.toolbarFilterStationenHeader;
      CambioTextView toolbarFilterStationenHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterStationenHeader == null) {
        break missingId;
      }

      // Only the Stationen group has a NoFilter button and label pair; the Wk and Zeiten groups
      // instead have Alter and Wished pairs.
      id = R.id.toolbarFilterStationenNoFilterBtn;
      RadioButton toolbarFilterStationenNoFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterStationenNoFilterBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterStationenNoFilterTxt;
      CambioTextView toolbarFilterStationenNoFilterTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterStationenNoFilterTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterStationenWishedBtn;
      RadioButton toolbarFilterStationenWishedBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterStationenWishedBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterStationenWishedTxt;
      CambioTextView toolbarFilterStationenWishedTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterStationenWishedTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterWkAlterBtn;
      RadioButton toolbarFilterWkAlterBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterWkAlterBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterWkAlterTxt;
      CambioTextView toolbarFilterWkAlterTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterWkAlterTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterWkHeader;
      CambioTextView toolbarFilterWkHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterWkHeader == null) {
        break missingId;
      }

      id = R.id.toolbarFilterWkWishedBtn;
      RadioButton toolbarFilterWkWishedBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterWkWishedBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterWkWishedTxt;
      CambioTextView toolbarFilterWkWishedTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterWkWishedTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterZeitenAlterBtn;
      RadioButton toolbarFilterZeitenAlterBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterZeitenAlterBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterZeitenAlterTxt;
      CambioTextView toolbarFilterZeitenAlterTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterZeitenAlterTxt == null) {
        break missingId;
      }

      id = R.id.toolbarFilterZeitenHeader;
      CambioTextView toolbarFilterZeitenHeader = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterZeitenHeader == null) {
        break missingId;
      }

      id = R.id.toolbarFilterZeitenWishedBtn;
      RadioButton toolbarFilterZeitenWishedBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterZeitenWishedBtn == null) {
        break missingId;
      }

      id = R.id.toolbarFilterZeitenWishedTxt;
      CambioTextView toolbarFilterZeitenWishedTxt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterZeitenWishedTxt == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast needs the layout's top
      // view to be a RelativeLayout, or ClassCastException is thrown after every lookup has
      // passed.
      return new LayoutFilterBinding((RelativeLayout) rootView, filterStationCells, filterTimeCells,
          groupAlternativeStation, groupAlternativeTime, groupAlternativeWk, linearLayout,
          binding_navbar, binding_navbarShadow, toolbarFilterFesteStationenBtn,
          toolbarFilterFesteStationenBtnSeperator, toolbarFilterFesteStationenTxt,
          toolbarFilterFesteStationenTxtSeperator, toolbarFilterFreeFloatBtn,
          toolbarFilterFreeFloatBtnSeperator, toolbarFilterFreeFloatTxt,
          toolbarFilterFreeFloatTxtSeperator, toolbarFilterStationenHeader,
          toolbarFilterStationenNoFilterBtn, toolbarFilterStationenNoFilterTxt,
          toolbarFilterStationenWishedBtn, toolbarFilterStationenWishedTxt,
          toolbarFilterWkAlterBtn, toolbarFilterWkAlterTxt, toolbarFilterWkHeader,
          toolbarFilterWkWishedBtn, toolbarFilterWkWishedTxt, toolbarFilterZeitenAlterBtn,
          toolbarFilterZeitenAlterTxt, toolbarFilterZeitenHeader, toolbarFilterZeitenWishedBtn,
          toolbarFilterZeitenWishedTxt);
    }
    // getResourceName gives the id's package:id/name form, so a missing Zeiten header produces a
    // message ending in id/toolbarFilterZeitenHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
