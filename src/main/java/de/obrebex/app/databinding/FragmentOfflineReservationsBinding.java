/*
 * Gives typed access to the views of the offline reservations layout so callers avoid repeated
 * lookups. Both inflate overloads end in bind, which finds the footer and the recycler list under
 * the root, turns the footer view into its own ItemReservationListFooterBinding, and keeps all
 * three in final fields. A binding is only built when every required view is present. Otherwise
 * bind throws a NullPointerException that names the first absent id.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class FragmentOfflineReservationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding for the included footer, not the footer view itself.
   */
  @NonNull
  public final ItemReservationListFooterBinding offlineReservationsFooter;

  @NonNull
  public final RecyclerView rvOfflineReservations;

  private FragmentOfflineReservationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemReservationListFooterBinding offlineReservationsFooter,
      @NonNull RecyclerView rvOfflineReservations) {
    this.rootView = rootView;
    this.offlineReservationsFooter = offlineReservationsFooter;
    this.rvOfflineReservations = rvOfflineReservations;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters only. The view is
    // then added by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offline_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineReservationsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.offline_reservations_footer;
      View offlineReservationsFooter = ViewBindings.findChildViewById(rootView, id);
      if (offlineReservationsFooter == null) {
        break missingId;
      }
      // The footer's children are checked inside this call. If either of its text views is absent,
      // that call throws with the child's id instead of reaching the message below.
      ItemReservationListFooterBinding binding_offlineReservationsFooter = ItemReservationListFooterBinding.bind(offlineReservationsFooter);

      id = R.id.rv_offline_reservations;
      RecyclerView rvOfflineReservations = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineReservations == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A root of another type throws
      // ClassCastException even after both lookups succeeded.
      return new FragmentOfflineReservationsBinding((RelativeLayout) rootView, binding_offlineReservationsFooter, rvOfflineReservations);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
