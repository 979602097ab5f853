/*
 * Binds the layout_comment layout to three typed view references under a LinearLayout root.
 * inflate builds the tree from R.layout.layout_comment and always ends in bind. bind either
 * returns a filled instance or throws as soon as a required id cannot be found.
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
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioTextView commentSelf;

  @NonNull
  public final AutoFitTextView commentTitle;

  @NonNull
  public final ImageView disclosure;

  private LayoutCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CambioTextView commentSelf, @NonNull AutoFitTextView commentTitle,
      @NonNull ImageView disclosure) {
    this.rootView = rootView;
    this.commentSelf = commentSelf;
    this.commentTitle = commentTitle;
    this.disclosure = disclosure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed here, so the root's layout_ attributes have no container to build layout
    // parameters from, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only a null lookup stops the checks. A view that is found under the id but has another class
   * than the local's type fails with ClassCastException at the assignment, not with the message
   * built below.
   */
  @NonNull
  public static LayoutCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commentSelf;
      CambioTextView commentSelf = ViewBindings.findChildViewById(rootView, id);
      if (commentSelf == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      AutoFitTextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      return new LayoutCommentBinding((LinearLayout) rootView, commentSelf, commentTitle,
          disclosure);
    }
    // getResourceName turns the int id into its full name, of the form package:id/commentTitle, so
    // the message names the view rather than a number. It throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
