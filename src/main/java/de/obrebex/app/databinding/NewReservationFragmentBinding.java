/*
 * Wraps the new_reservation_fragment layout, whose root is a ScrollView, in an object with one
 * public final field per named view. These are the buttons, note and pin fields, labels, a price
 * text, and three included layouts (mandant, time, wagenklasse) held as their own bindings.
 * inflate builds the view tree and passes its root to bind. bind searches the tree for every id
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * id not found. Once built, the object never changes, and every field refers to a view in that one
 * tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class NewReservationFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CambioButton confirmButton;

  /**
   * Not found by id: it is the root view itself, so content and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Binding for the included mandant layout; that layout's own views are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final LayoutMandantBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  @NonNull
  public final CambioEditText noteEditText;

  @NonNull
  public final AutoFitTextView noteLabel;

  /**
   * Found under the pinField id. The lookup result is assigned to a PinEditText, so a view of an
   * unrelated class under this id fails with ClassCastException.
   */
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

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NewReservationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CambioButton confirmButton, @NonNull ScrollView content,
      @NonNull LinearLayout linearLayout, @NonNull LayoutMandantBinding newMandant,
      @NonNull LayoutTimeBinding newTime, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull CambioEditText noteEditText, @NonNull AutoFitTextView noteLabel,
      @NonNull PinEditText pinField, @NonNull CambioTextView pinLabel,
      @NonNull LinearLayout pinlayout, @NonNull CambioTextView priceText,
      @NonNull CambioButton rangeButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.content = content;
    this.linearLayout = linearLayout;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.noteEditText = noteEditText;
    this.noteLabel = noteLabel;
    this.pinField = pinField;
    this.pinLabel = pinLabel;
    this.pinlayout = pinlayout;
    this.priceText = priceText;
    this.rangeButton = rangeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewReservationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller adds getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewReservationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_reservation_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewReservationFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.confirmButton;
      CambioButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ScrollView throws
      // ClassCastException at this point, after confirmButton has already been found.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      // The include's root is handed to its own binding's bind, which resolves the views inside it
      // before the later ids here are checked.
      LayoutMandantBinding binding_newMandant = LayoutMandantBinding.bind(newMandant);

      id = R.id.newTime;
      View newTime = ViewBindings.findChildViewById(rootView, id);
      if (newTime == null) {
        break missingId;
      }
      LayoutTimeBinding binding_newTime = LayoutTimeBinding.bind(newTime);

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

      // rootView is cast again for the private root field; scrollView1 from the earlier cast is
      // the same object, passed as content.
      return new NewReservationFragmentBinding((ScrollView) rootView, confirmButton, scrollView1,
          linearLayout, binding_newMandant, binding_newTime, binding_newWagenklasse, noteEditText,
          noteLabel, pinField, pinLabel, pinlayout, priceText, rangeButton);
    }
    // Reached only through a break, with id holding the lookup that returned null. For example, if
    // only priceText is absent, every earlier id was found and the message names priceText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
