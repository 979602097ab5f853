/*
 * Gives typed access to the user initials icon, a CoordinatorLayout root holding one TextView.
 * bind looks up the text view under the root and reuses the root itself as the usericon field, so
 * getRoot and usericon return the same object.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

public final class IconUsrinitalsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView txtUsrInitials;

  /**
   * This is the same instance as rootView. It comes from casting the root, not from a lookup.
   */
  @NonNull
  public final CoordinatorLayout usericon;

  private IconUsrinitalsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView txtUsrInitials, @NonNull CoordinatorLayout usericon) {
    this.rootView = rootView;
    this.txtUsrInitials = txtUsrInitials;
    this.usericon = usericon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconUsrinitalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconUsrinitalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means that a true attachToParent with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.icon_usrinitals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconUsrinitalsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.txt_usr_initials;
      TextView txtUsrInitials = ViewBindings.findChildViewById(rootView, id);
      if (txtUsrInitials == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root could never
      // be found that way. It is cast directly instead.
      CoordinatorLayout usericon = (CoordinatorLayout) rootView;

      return new IconUsrinitalsBinding((CoordinatorLayout) rootView, txtUsrInitials, usericon);
    }
    // Only the text view lookup can break out of the block, so the message here always names
    // txt_usr_initials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
