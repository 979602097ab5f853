/*
 * Holds typed references into the new_priceinfo layout: a calculate button, a range input field,
 * pairs of left and right text views, two LinearLayout containers, and nested bindings for the
 * navbar, its shadow and two LayoutWagenklasseBinding includes. inflate creates the layout and
 * passes its root to bind. bind resolves each id in the listed order and wraps each include root
 * with that layout's own binding class. It then passes everything to the private constructor, and
 * an id that cannot be found ends binding with a NullPointerException naming it.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;

public final class NewPriceinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioButton calculateButton;

  /**
   * This field is a nested binding, not a View; the navbar's widgets are reached through its own
   * fields, starting from the include root found under the id navbar.
   */
  @NonNull
  public final LayoutNavbarBinding navbar;

  @NonNull
  public final NavbarShadowDarkBinding navbarShadow;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  /**
   * This include is built from its own id, newWagenklasse2, so the two LayoutWagenklasseBinding
   * objects wrap separate subtrees even though they share a type.
   */
  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse2;

  @NonNull
  public final CambioEditText rangeEditText;

  @NonNull
  public final CambioTextView textLeft1;

  @NonNull
  public final CambioTextView textLeft11;

  @NonNull
  public final CambioTextView textLeft2;

  @NonNull
  public final CambioTextView textLeft21;

  @NonNull
  public final CambioTextView textLeft3;

  @NonNull
  public final CambioTextView textLeft31;

  @NonNull
  public final CambioTextView textRight1;

  @NonNull
  public final CambioTextView textRight11;

  @NonNull
  public final CambioTextView textRight2;

  @NonNull
  public final CambioTextView textRight21;

  @NonNull
  public final CambioTextView textRight3;

  @NonNull
  public final CambioTextView textRight31;

  @NonNull
  public final CambioTextView topPanel;

  @NonNull
  public final LinearLayout wk1Layout;

  @NonNull
  public final LinearLayout wk2Layout;

  /**
   * The constructor is private and called only from bind, so every field is non-null once an
   * instance exists; it copies the references as given, without further checks.
   */
  private NewPriceinfoBinding(@NonNull LinearLayout rootView,
      @NonNull CambioButton calculateButton, @NonNull LayoutNavbarBinding navbar,
      @NonNull NavbarShadowDarkBinding navbarShadow,
      @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull LayoutWagenklasseBinding newWagenklasse2, @NonNull CambioEditText rangeEditText,
      @NonNull CambioTextView textLeft1, @NonNull CambioTextView textLeft11,
      @NonNull CambioTextView textLeft2, @NonNull CambioTextView textLeft21,
      @NonNull CambioTextView textLeft3, @NonNull CambioTextView textLeft31,
      @NonNull CambioTextView textRight1, @NonNull CambioTextView textRight11,
      @NonNull CambioTextView textRight2, @NonNull CambioTextView textRight21,
      @NonNull CambioTextView textRight3, @NonNull CambioTextView textRight31,
      @NonNull CambioTextView topPanel, @NonNull LinearLayout wk1Layout,
      @NonNull LinearLayout wk2Layout) {
    this.rootView = rootView;
    this.calculateButton = calculateButton;
    this.navbar = navbar;
    this.navbarShadow = navbarShadow;
    this.newWagenklasse = newWagenklasse;
    this.newWagenklasse2 = newWagenklasse2;
    this.rangeEditText = rangeEditText;
    this.textLeft1 = textLeft1;
    this.textLeft11 = textLeft11;
    this.textLeft2 = textLeft2;
    this.textLeft21 = textLeft21;
    this.textLeft3 = textLeft3;
    this.textLeft31 = textLeft31;
    this.textRight1 = textRight1;
    this.textRight11 = textRight11;
    this.textRight2 = textRight2;
    this.textRight21 = textRight21;
    this.textRight3 = textRight3;
    this.textRight31 = textRight31;
    this.topPanel = topPanel;
    this.wk1Layout = wk1Layout;
    this.wk2Layout = wk2Layout;
  }

  /**
   * Returns the view that was passed to bind. For an inflated layout, that is the layout's own
   * root, not any parent it was attached to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPriceinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPriceinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the returned view as the inflated root rather than parent, which bind
    // needs for its cast. Attaching then happens by hand, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.new_priceinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPriceinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block gives every failure one exit: each null result breaks here with id still
    // set to the failing lookup, and the code after the block turns that id into the error
    // message.
    missingId: {
      id = R.id.calculateButton;
      CambioButton calculateButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateButton == null) {
        break missingId;
      }

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      // The found include root is passed to LayoutNavbarBinding.bind, so the field holds a binding
      // rather than a bare View. An exception thrown inside that call comes from the nested class,
      // before any later id here is checked.
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.navbar_Shadow;
      View navbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (navbarShadow == null) {
        break missingId;
      }
      NavbarShadowDarkBinding binding_navbarShadow = NavbarShadowDarkBinding.bind(navbarShadow);

      id = R.id.newWagenklasse;
      View newWagenklasse = ViewBindings.findChildViewById(rootView, id);
      if (newWagenklasse == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_newWagenklasse = LayoutWagenklasseBinding.bind(newWagenklasse);

      id = R.id.newWagenklasse2;
      View newWagenklasse2 = ViewBindings.findChildViewById(rootView, id);
      if (newWagenklasse2 == null) {
        break missingId;
      }
      LayoutWagenklasseBinding binding_newWagenklasse2 = LayoutWagenklasseBinding.bind(newWagenklasse2);

      id = R.id.rangeEditText;
      CambioEditText rangeEditText = ViewBindings.findChildViewById(rootView, id);
      if (rangeEditText == null) {
        break missingId;
      }

      id = R.id.textLeft1;
      CambioTextView textLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft1 == null) {
        break missingId;
      }

      id = R.id.textLeft1;
      CambioTextView textLeft11 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft11 == null) {
        break missingId;
      }

      id = R.id.textLeft2;
      CambioTextView textLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft2 == null) {
        break missingId;
      }

      id = R.id.textLeft2;
      CambioTextView textLeft21 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft21 == null) {
        break missingId;
      }

      id = R.id.textLeft3;
      CambioTextView textLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft3 == null) {
        break missingId;
      }

      id = R.id.textLeft3;
      CambioTextView textLeft31 = ViewBindings.findChildViewById(rootView, id);
      if (textLeft31 == null) {
        break missingId;
      }

      id = R.id.textRight1;
      CambioTextView textRight1 = ViewBindings.findChildViewById(rootView, id);
      if (textRight1 == null) {
        break missingId;
      }

      id = R.id.textRight1;
      CambioTextView textRight11 = ViewBindings.findChildViewById(rootView, id);
      if (textRight11 == null) {
        break missingId;
      }

      id = R.id.textRight2;
      CambioTextView textRight2 = ViewBindings.findChildViewById(rootView, id);
      if (textRight2 == null) {
        break missingId;
      }

      id = R.id.textRight2;
      CambioTextView textRight21 = ViewBindings.findChildViewById(rootView, id);
      if (textRight21 == null) {
        break missingId;
      }

      id = R.id.textRight3;
      CambioTextView textRight3 = ViewBindings.findChildViewById(rootView, id);
      if (textRight3 == null) {
        break missingId;
      }

      id = R.id.textRight3;
      CambioTextView textRight31 = ViewBindings.findChildViewById(rootView, id);
      if (textRight31 == null) {
        break missingId;
      }

      id = R.id.topPanel;
      CambioTextView topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.wk1Layout;
      LinearLayout wk1Layout = ViewBindings.findChildViewById(rootView, id);
      if (wk1Layout == null) {
        break missingId;
      }

      id = R.id.wk2Layout;
      LinearLayout wk2Layout = ViewBindings.findChildViewById(rootView, id);
      if (wk2Layout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; for a view from inflate, that
      // depends on the root element of the new_priceinfo layout.
      return new NewPriceinfoBinding((LinearLayout) rootView, calculateButton, binding_navbar,
          binding_navbarShadow, binding_newWagenklasse, binding_newWagenklasse2, rangeEditText,
          textLeft1, textLeft11, textLeft2, textLeft21, textLeft3, textLeft31, textRight1,
          textRight11, textRight2, textRight21, textRight3, textRight31, topPanel, wk1Layout,
          wk2Layout);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id does not resolve to a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
