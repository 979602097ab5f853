/*
 * Binds the info web view fragment layout, whose RelativeLayout root holds a CambioWebview. bind
 * takes the root itself as the RelativeLayout1 field and looks up only the web view, so
 * RelativeLayout1 and getRoot refer to the same object.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

public final class InfoWebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field stores the root a second time under its own name. No separate lookup is made for
   * it.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final CambioWebview infoWebView;

  private InfoWebviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull CambioWebview infoWebView) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.infoWebView = infoWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.info_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWebviewFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a RelativeLayout throws
      // ClassCastException before the missing-view check can run, and findChildViewById would not
      // match the root anyway.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.infoWebView;
      CambioWebview infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      return new InfoWebviewFragmentBinding((RelativeLayout) rootView, RelativeLayout1, infoWebView);
    }
    // infoWebView is the only lookup that can break out, so the message here always names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
