/*
 * Holds typed references to the companion mode menu layout: a cancel button, plus the imprint and
 * privacy rows with their disclosure icons and labels. inflate creates the tree from
 * R.layout.layout_companion_mode_menu and passes its root to bind. bind resolves the seven
 * children by ID and hands them to the private constructor, so every field is a plain view.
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
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutCompanionModeMenuBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CambioButton btnCancel;

  /**
   * Row for the imprint entry; imprintDisclosure and txtimprint are looked up from the root by
   * their own IDs, not through this row.
   */
  @NonNull
  public final LinearLayout imprint;

  @NonNull
  public final ImageView imprintDisclosure;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final ImageView privacyDisclosure;

  @NonNull
  public final CambioTextView txtPrivacy;

  @NonNull
  public final CambioTextView txtimprint;

  private LayoutCompanionModeMenuBinding(@NonNull LinearLayout rootView,
      @NonNull CambioButton btnCancel, @NonNull LinearLayout imprint,
      @NonNull ImageView imprintDisclosure, @NonNull LinearLayout privacy,
      @NonNull ImageView privacyDisclosure, @NonNull CambioTextView txtPrivacy,
      @NonNull CambioTextView txtimprint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.imprint = imprint;
    this.imprintDisclosure = imprintDisclosure;
    this.privacy = privacy;
    this.privacyDisclosure = privacyDisclosure;
    this.txtPrivacy = txtPrivacy;
    this.txtimprint = txtimprint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCompanionModeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCompanionModeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so inflater.inflate returns the layout's own root
    // rather than the parent. The addView below then attaches it when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_companion_mode_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCompanionModeMenuBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its ID.
    int id;
    // Lookups run in the order of the constructor parameters, and the first missing one decides
    // the ID in the exception. A layout lacking both imprint and privacy reports imprint only.
    missingId: {
      id = R.id.btn_cancel;
      CambioButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.imprint;
      LinearLayout imprint = ViewBindings.findChildViewById(rootView, id);
      if (imprint == null) {
        break missingId;
      }

      id = R.id.imprintDisclosure;
      ImageView imprintDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (imprintDisclosure == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.privacyDisclosure;
      ImageView privacyDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (privacyDisclosure == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      CambioTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtimprint;
      CambioTextView txtimprint = ViewBindings.findChildViewById(rootView, id);
      if (txtimprint == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast throws
      // ClassCastException if the view is not a LinearLayout.
      return new LayoutCompanionModeMenuBinding((LinearLayout) rootView, btnCancel, imprint,
          imprintDisclosure, privacy, privacyDisclosure, txtPrivacy, txtimprint);
    }
    // id holds the last ID tried, which is the one whose lookup failed, because each assignment
    // comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
