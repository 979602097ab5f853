/*
 * Binds the reservation_offline_info layout: two buttons, their container, a progress bar inside a
 * frame, two text views, and five included layouts wrapped in their own binding types. inflate
 * builds the tree and then calls bind. bind checks the thirteen ids in a fixed order and stops at
 * the first absent one. The references are set once in the private constructor, and the root
 * RelativeLayout is reached through getRoot.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;

public final class ReservationOfflineInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CambioButton btnCall;

  @NonNull
  public final CambioButton btnFindStation;

  @NonNull
  public final LinearLayout buttonset;

  /**
   * Named from the id fl_pbar. The separate progressBar field holds the view under
   * R.id.progressBar, which bind looks up on its own, not through this frame.
   */
  @NonNull
  public final FrameLayout flPbar;

  @NonNull
  public final LinearLayout layoutOfflineDetails;

  /**
   * Wraps the view under R.id.message_note in a MessageSmallBinding. Its child views are reached
   * through this field, not from the root binding.
   */
  @NonNull
  public final MessageSmallBinding messageNote;

  @NonNull
  public final LayoutNavbarBinding navbar;

  /**
   * The included layout under R.id.newMandant is bound with the rounded variant's binding type. It
   * differs from the station row type used on the detail screen, so the two screens expose
   * different child fields.
   */
  @NonNull
  public final LayoutMandantRoundedBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtDeviation;

  @NonNull
  public final TextView txtLastSave;

  /**
   * Receives raw views and child bindings in the same order bind resolves them. Only bind calls
   * it, once all thirteen lookups have returned non-null.
   */
  private ReservationOfflineInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CambioButton btnCall, @NonNull CambioButton btnFindStation,
      @NonNull LinearLayout buttonset, @NonNull FrameLayout flPbar,
      @NonNull LinearLayout layoutOfflineDetails, @NonNull MessageSmallBinding messageNote,
      @NonNull LayoutNavbarBinding navbar, @NonNull LayoutMandantRoundedBinding newMandant,
      @NonNull LayoutTimeBinding newTime, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull ProgressBar progressBar, @NonNull TextView txtDeviation,
      @NonNull TextView txtLastSave) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnFindStation = btnFindStation;
    this.buttonset = buttonset;
    this.flPbar = flPbar;
    this.layoutOfflineDetails = layoutOfflineDetails;
    this.messageNote = messageNote;
    this.navbar = navbar;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.progressBar = progressBar;
    this.txtDeviation = txtDeviation;
    this.txtLastSave = txtLastSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservationOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root that bind expects.
    // The attaching step after it calls addView, so attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.reservation_offline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationOfflineInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id, so breaking out leaves the absent view's id for the
    // message. If btnCall and btnFindStation are found but buttonset is not, id ends as
    // R.id.buttonset.
    missingId: {
      id = R.id.btnCall;
      CambioButton btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnFindStation;
      CambioButton btnFindStation = ViewBindings.findChildViewById(rootView, id);
      if (btnFindStation == null) {
        break missingId;
      }

      id = R.id.buttonset;
      LinearLayout buttonset = ViewBindings.findChildViewById(rootView, id);
      if (buttonset == null) {
        break missingId;
      }

      id = R.id.fl_pbar;
      FrameLayout flPbar = ViewBindings.findChildViewById(rootView, id);
      if (flPbar == null) {
        break missingId;
      }

      id = R.id.layoutOfflineDetails;
      LinearLayout layoutOfflineDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineDetails == null) {
        break missingId;
      }

      // For an included layout, a plain View is fetched first and checked for null before its
      // binding is created. A missing include therefore reports its own id from this method.
      id = R.id.message_note;
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      // Created before the next lookup. If a later id is missing, this wrapper is discarded along
      // with the other partial results.
      MessageSmallBinding binding_messageNote = MessageSmallBinding.bind(messageNote);

      id = R.id.navbar;
      View navbar = ViewBindings.findChildViewById(rootView, id);
      if (navbar == null) {
        break missingId;
      }
      LayoutNavbarBinding binding_navbar = LayoutNavbarBinding.bind(navbar);

      id = R.id.newMandant;
      View newMandant = ViewBindings.findChildViewById(rootView, id);
      if (newMandant == null) {
        break missingId;
      }
      LayoutMandantRoundedBinding binding_newMandant = LayoutMandantRoundedBinding.bind(newMandant);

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

      id = R.id.progressBar;
      // The declared type comes from the generic return of findChildViewById. A view of another
      // class under this id throws ClassCastException at this line rather than producing null.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtDeviation;
      TextView txtDeviation = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviation == null) {
        break missingId;
      }

      id = R.id.txtLastSave;
      TextView txtLastSave = ViewBindings.findChildViewById(rootView, id);
      if (txtLastSave == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child check has passed, so a layout
      // with another root type fails here instead of at a lookup.
      return new ReservationOfflineInfoBinding((RelativeLayout) rootView, btnCall, btnFindStation,
          buttonset, flPbar, layoutOfflineDetails, binding_messageNote, binding_navbar,
          binding_newMandant, binding_newTime, binding_newWagenklasse, progressBar, txtDeviation,
          txtLastSave);
    }
    // The numeric id becomes its full resource name, and only the first absent view is named even
    // if more are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
