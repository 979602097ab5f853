/*
 * Gives typed access to the views of the layout_buchung layout, so callers need not look up each
 * view by id. Both inflate overloads build the view tree and pass it to bind, which resolves four
 * child views and fills the final fields through the private constructor. bind can also be called
 * on a tree that is already inflated.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutBuchungBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView buchStation;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final AppCompatImageView disclosure;

  @NonNull
  public final ImageView wkIcon;

  private LayoutBuchungBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView buchStation, @NonNull ImageView clock,
      @NonNull AppCompatImageView disclosure, @NonNull ImageView wkIcon) {
    this.rootView = rootView;
    this.buchStation = buchStation;
    this.clock = clock;
    this.disclosure = disclosure;
    this.wkIcon = wkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuchungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated with attachToRoot false, even when a parent is given, so the
   * parent only supplies layout parameters. The view is then added by hand, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static LayoutBuchungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_buchung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are checked in the order buchStation, clock, disclosure, wkIcon. For example, if only
   * clock is absent, the block is left with id set to R.id.clock, the disclosure and wkIcon
   * lookups never run, and the exception names clock.
   */
  @NonNull
  public static LayoutBuchungBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buchStation;
      CambioTextView buchStation = ViewBindings.findChildViewById(rootView, id);
      if (buchStation == null) {
        break missingId;
      }

      id = R.id.clock;
      ImageView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.disclosure;
      AppCompatImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.wkIcon;
      ImageView wkIcon = ViewBindings.findChildViewById(rootView, id);
      if (wkIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another view type throws
      // ClassCastException here rather than the missing-view exception below.
      return new LayoutBuchungBinding((LinearLayout) rootView, buchStation, clock, disclosure,
          wkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
