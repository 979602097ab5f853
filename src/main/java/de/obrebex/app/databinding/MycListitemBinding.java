/*
 * Binds the myc_listitem layout, a ConstraintLayout row with an icon and a title CambioTextView.
 * inflate builds the tree and calls bind, which looks up the icon and the title and throws a
 * NullPointerException naming the first one missing. The mycListItem field holds the root itself,
 * so it and getRoot return the same view.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class MycListitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CambioTextView mycBtnTitle;

  /**
   * Same object as rootView, taken from the root in bind rather than looked up among its children.
   */
  @NonNull
  public final ConstraintLayout mycListItem;

  private MycListitemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull CambioTextView mycBtnTitle, @NonNull ConstraintLayout mycListItem) {
    this.rootView = rootView;
    this.icon = icon;
    this.mycBtnTitle = mycBtnTitle;
    this.mycListItem = mycListItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MycListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MycListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that parent supplies layout params without the row being
    // added. Pass attachToParent true only with a non-null parent.
    View root = inflater.inflate(R.layout.myc_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MycListitemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only icon and mycBtnTitle are looked up, so only those two ids can end up in the exception
    // message.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mycBtnTitle;
      CambioTextView mycBtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (mycBtnTitle == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast and used directly, so this step cannot break out
      // of the block, but a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout mycListItem = (ConstraintLayout) rootView;

      return new MycListitemBinding((ConstraintLayout) rootView, icon, mycBtnTitle, mycListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
