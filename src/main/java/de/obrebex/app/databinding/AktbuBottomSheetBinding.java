/*
 * Binds the aktbu_bottom_sheet layout: inflate creates the view tree and bind resolves seven
 * required children by id beneath a LinearLayout root, handing the separator child to
 * SeparatorLoginBinding. The root itself is also exposed as bottomSheet, so getRoot() and
 * bottomSheet return the same view. Instances only come from bind, and each field is fixed after
 * construction. Binding stops at the first id whose view is absent and throws a
 * NullPointerException carrying that id's resource name.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;

public final class AktbuBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final SeparatorLoginBinding bottomsheetSeparator;

  @NonNull
  public final MaterialButton btnReload;

  @NonNull
  public final LinearLayout ivDrag;

  /**
   * Typed only as View, so any widget type under the placeholder id satisfies the lookup.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final RecyclerView rvKtxButtons;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextView txtBookingState;

  private AktbuBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull SeparatorLoginBinding bottomsheetSeparator,
      @NonNull MaterialButton btnReload, @NonNull LinearLayout ivDrag, @NonNull View placeholder,
      @NonNull RecyclerView rvKtxButtons, @NonNull LinearLayout topPanel,
      @NonNull TextView txtBookingState) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomsheetSeparator = bottomsheetSeparator;
    this.btnReload = btnReload;
    this.ivDrag = ivDrag;
    this.placeholder = placeholder;
    this.rvKtxButtons = rvKtxButtons;
    this.topPanel = topPanel;
    this.txtBookingState = txtBookingState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AktbuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AktbuBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params here, and
    // the manual addView below throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.aktbu_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AktbuBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast directly instead of looked up, because findChildViewById searches among
      // the root's children and would not match the root itself.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.bottomsheet_separator;
      View bottomsheetSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomsheetSeparator == null) {
        break missingId;
      }
      // The nested view is bound by SeparatorLoginBinding.bind before the remaining lookups, so
      // that call runs even when a later id turns out to be missing.
      SeparatorLoginBinding binding_bottomsheetSeparator = SeparatorLoginBinding.bind(bottomsheetSeparator);

      id = R.id.btnReload;
      MaterialButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      LinearLayout ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.rvKtxButtons;
      RecyclerView rvKtxButtons = ViewBindings.findChildViewById(rootView, id);
      if (rvKtxButtons == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.txtBookingState;
      TextView txtBookingState = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingState == null) {
        break missingId;
      }

      return new AktbuBottomSheetBinding((LinearLayout) rootView, bottomSheet,
          binding_bottomsheetSeparator, btnReload, ivDrag, placeholder, rvKtxButtons, topPanel,
          txtBookingState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
