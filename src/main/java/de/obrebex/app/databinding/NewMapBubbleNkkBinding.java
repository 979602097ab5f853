/*
 * Wraps the views of the new_map_bubble_nkk layout in typed final fields. Callers either inflate
 * the layout, which passes the new root to bind, or call bind on a view they already hold. bind
 * looks up each required child by id in the order the fields are declared. It then either builds
 * the object through the private constructor or throws, naming the first id it could not find.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class NewMapBubbleNkkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mapBubble;

  @NonNull
  public final ImageView mapBubbleInfo;

  @NonNull
  public final CambioTextView mapBubbleRegioKz;

  @NonNull
  public final CambioTextView mapBubbleStationBez;

  /**
   * The constructor is private, so instances exist only once bind has found every view.
   */
  private NewMapBubbleNkkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mapBubble,
      @NonNull ImageView mapBubbleInfo, @NonNull CambioTextView mapBubbleRegioKz,
      @NonNull CambioTextView mapBubbleStationBez) {
    this.rootView = rootView;
    this.mapBubble = mapBubble;
    this.mapBubbleInfo = mapBubbleInfo;
    this.mapBubbleRegioKz = mapBubbleRegioKz;
    this.mapBubbleStationBez = mapBubbleStationBez;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMapBubbleNkkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMapBubbleNkkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the layout's own root, which bind then casts; parent
    // only supplies layout params here. If attachToParent is true, parent must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.new_map_bubble_nkk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMapBubbleNkkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor, leaving id set
    // to the lookup that failed. The search covers the root's descendants, not the root itself.
    missingId: {
      id = R.id.map_bubble;
      LinearLayout mapBubble = ViewBindings.findChildViewById(rootView, id);
      if (mapBubble == null) {
        break missingId;
      }

      id = R.id.map_bubble_info;
      ImageView mapBubbleInfo = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleInfo == null) {
        break missingId;
      }

      id = R.id.map_bubble_regioKz;
      CambioTextView mapBubbleRegioKz = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleRegioKz == null) {
        break missingId;
      }

      id = R.id.map_bubble_stationBez;
      CambioTextView mapBubbleStationBez = ViewBindings.findChildViewById(rootView, id);
      if (mapBubbleStationBez == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new NewMapBubbleNkkBinding((LinearLayout) rootView, mapBubble, mapBubbleInfo,
          mapBubbleRegioKz, mapBubbleStationBez);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
