/*
 * Binds a layout made of a single CambioTextView with no children to look up. bind treats the root
 * as both the root view and textEmpty, so it needs neither a labelled block nor an id lookup.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class ItemReservationListEmptyBinding implements ViewBinding {
  @NonNull
  private final CambioTextView rootView;

  @NonNull
  public final CambioTextView textEmpty;

  private ItemReservationListEmptyBinding(@NonNull CambioTextView rootView,
      @NonNull CambioTextView textEmpty) {
    this.rootView = rootView;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public CambioTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReservationListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReservationListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reservation_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReservationListEmptyBinding bind(@NonNull View rootView) {
    // With no lookup there is no id to report, so a null root is rejected explicitly with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textEmpty is the same instance as the root. A root that is not a CambioTextView throws
    // ClassCastException.
    CambioTextView textEmpty = (CambioTextView) rootView;

    return new ItemReservationListEmptyBinding((CambioTextView) rootView, textEmpty);
  }
}
