/*
 * Collects the views of the fragment_offline_reservation_detail layout, whose root is a
 * ScrollView, into final, typed fields. The layout holds a RecyclerView, a LinearLayout and two
 * plain separator views, plus five included layouts, each wrapped in its own binding type. inflate
 * creates the tree, optionally attaches it to a parent, and calls bind. bind checks the ten
 * required ids in a fixed order. It builds the object only when all are found and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class FragmentOfflineReservationDetailBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ScrollView, because bind casts the root to ScrollView. A root of
   * another class fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under R.id.buttons_recycler_view, so the field name and the id spelling differ.
   */
  @NonNull
  public final RecyclerView buttonsRecyclerView;

  @NonNull
  public final LayoutGatePinBinding gatePinRow;

  /**
   * Kept as a plain View with no binding type, found under R.id.gate_seperator. separator4 is
   * handled the same way under R.id.separator_4.
   */
  @NonNull
  public final View gateSeperator;

  @NonNull
  public final LinearLayout layoutOfflineDetails;

  @NonNull
  public final MessageSmallBinding messageNote;

  @NonNull
  public final LayoutMandantRoundedBinding newMandant;

  @NonNull
  public final LayoutTimeBinding newTime;

  @NonNull
  public final LayoutWagenklasseBinding newWagenklasse;

  @NonNull
  public final View separator4;

  /**
   * Built by CellIvTxtDisclosureBinding.bind from the view found under R.id.tankpinlayout.
   */
  @NonNull
  public final CellIvTxtDisclosureBinding tankpinlayout;

  /**
   * Called only by bind once all lookups have returned views, so each field is set once and none
   * is null.
   */
  private FragmentOfflineReservationDetailBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView buttonsRecyclerView, @NonNull LayoutGatePinBinding gatePinRow,
      @NonNull View gateSeperator, @NonNull LinearLayout layoutOfflineDetails,
      @NonNull MessageSmallBinding messageNote, @NonNull LayoutMandantRoundedBinding newMandant,
      @NonNull LayoutTimeBinding newTime, @NonNull LayoutWagenklasseBinding newWagenklasse,
      @NonNull View separator4, @NonNull CellIvTxtDisclosureBinding tankpinlayout) {
    this.rootView = rootView;
    this.buttonsRecyclerView = buttonsRecyclerView;
    this.gatePinRow = gatePinRow;
    this.gateSeperator = gateSeperator;
    this.layoutOfflineDetails = layoutOfflineDetails;
    this.messageNote = messageNote;
    this.newMandant = newMandant;
    this.newTime = newTime;
    this.newWagenklasse = newWagenklasse;
    this.separator4 = separator4;
    this.tankpinlayout = tankpinlayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static FragmentOfflineReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only with attachToParent false, since addView is otherwise called on it.
   * Inflating with false and adding by hand keeps the inflated ScrollView as the value passed to
   * bind.
   */
  @NonNull
  public static FragmentOfflineReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offline_reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  /**
   * Lookups search the views below rootView, not rootView itself. Their order decides which id is
   * named when several are missing.
   */
  @NonNull
  public static FragmentOfflineReservationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.buttons_recycler_view;
      RecyclerView buttonsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsRecyclerView == null) {
        break missingId;
      }

      // Example: if buttons_recycler_view is found but nothing carries R.id.gatePinRow, id is
      // R.id.gatePinRow at the break, the later eight ids go unchecked, and the message names
      // gatePinRow.
      id = R.id.gatePinRow;
      View gatePinRow = ViewBindings.findChildViewById(rootView, id);
      if (gatePinRow == null) {
        break missingId;
      }
      LayoutGatePinBinding binding_gatePinRow = LayoutGatePinBinding.bind(gatePinRow);

      id = R.id.gate_seperator;
      View gateSeperator = ViewBindings.findChildViewById(rootView, id);
      if (gateSeperator == null) {
        break missingId;
      }

      id = R.id.layoutOfflineDetails;
      LinearLayout layoutOfflineDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfflineDetails == null) {
        break missingId;
      }

      id = R.id.message_note;
      View messageNote = ViewBindings.findChildViewById(rootView, id);
      if (messageNote == null) {
        break missingId;
      }
      MessageSmallBinding binding_messageNote = MessageSmallBinding.bind(messageNote);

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

      id = R.id.separator_4;
      View separator4 = ViewBindings.findChildViewById(rootView, id);
      if (separator4 == null) {
        break missingId;
      }

      id = R.id.tankpinlayout;
      View tankpinlayout = ViewBindings.findChildViewById(rootView, id);
      if (tankpinlayout == null) {
        break missingId;
      }
      CellIvTxtDisclosureBinding binding_tankpinlayout = CellIvTxtDisclosureBinding.bind(tankpinlayout);

      // Every local has passed its null check, and the five included layouts are already wrapped
      // in their binding types.
      return new FragmentOfflineReservationDetailBinding((ScrollView) rootView,
          buttonsRecyclerView, binding_gatePinRow, gateSeperator, layoutOfflineDetails,
          binding_messageNote, binding_newMandant, binding_newTime, binding_newWagenklasse,
          separator4, binding_tankpinlayout);
    }
    // Only a break reaches this line. getResourceName converts the id still held in id into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
