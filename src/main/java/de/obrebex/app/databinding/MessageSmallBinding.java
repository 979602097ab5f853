/*
 * Binds the message_small layout, a LinearLayout root holding a CambioTextView and an ImageView
 * under the same two ids that the message layout uses, but with a different root type. inflate
 * builds the tree and calls bind, which needs both views and throws a NullPointerException naming
 * the first one missing.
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

public final class MessageSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView message;

  @NonNull
  public final ImageView messageImage;

  private MessageSmallBinding(@NonNull LinearLayout rootView, @NonNull CambioTextView message,
      @NonNull ImageView messageImage) {
    this.rootView = rootView;
    this.message = message;
    this.messageImage = messageImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.message_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSmallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // message is looked up before message_image, so when both are absent the error names message.
    missingId: {
      id = R.id.message;
      CambioTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_image;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, unlike MessageBinding's RelativeLayout, so a root
      // of another type throws ClassCastException here.
      return new MessageSmallBinding((LinearLayout) rootView, message, messageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
