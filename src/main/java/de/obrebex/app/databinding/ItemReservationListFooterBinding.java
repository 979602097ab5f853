/*
 * Binds the reservation list footer, a LinearLayout root with two TextViews. bind looks up both
 * text views under the root and builds the binding only if both exist.
 * FragmentOfflineReservationsBinding calls this bind for its footer, so a failure here also
 * surfaces while binding that layout.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class ItemReservationListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviationTextView;

  @NonNull
  public final TextView lastSavedTextView;

  private ItemReservationListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviationTextView, @NonNull TextView lastSavedTextView) {
    this.rootView = rootView;
    this.deviationTextView = deviationTextView;
    this.lastSavedTextView = lastSavedTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReservationListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false and the view is added afterwards. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reservation_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationListFooterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.deviation_text_view;
      // The deviation text view is checked first. If both views are absent, the message names the
      // deviation view's id only.
      TextView deviationTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviationTextView == null) {
        break missingId;
      }

      id = R.id.last_saved_text_view;
      TextView lastSavedTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastSavedTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have passed.
      return new ItemReservationListFooterBinding((LinearLayout) rootView, deviationTextView,
          lastSavedTextView);
    }
    // getResourceName gives the id in the package:type/entry form, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
