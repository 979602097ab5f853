/*
 * Binds R.layout.layout_startscreen_0, whose ConstraintLayout root holds a CoordinatorLayout,
 * three MaterialButtons, the image ktxImgV, a plain placeholder view, the text txtNoContextInfo
 * and the areas layoutKontextAvailable and layoutNoKontextAvailable. The bottom_sheet and
 * layoutKontextAvailable views are handed to AktbuBottomSheetBinding.bind and
 * FahrzeuguebernahmeContentBinding.bind, so one bind call also covers their inner bindings. Each
 * of the ten fields must resolve or bind throws, so both areas exist in every built instance.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

public final class LayoutStartscreen0Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding over the view with id bottom_sheet; it is built first, before any button is
     * searched.
     */
    @NonNull
    public final AktbuBottomSheetBinding bottomSheet;

    @NonNull
    public final MaterialButton btnExperimentalBooking;

    @NonNull
    public final MaterialButton btnNewBooking;

    @NonNull
    public final MaterialButton btnNewBookingMap;

    @NonNull
    public final AppCompatImageView ktxImgV;

    /**
     * Nested binding over the view with id layoutKontextAvailable, built by
     * FahrzeuguebernahmeContentBinding.bind.
     */
    @NonNull
    public final FahrzeuguebernahmeContentBinding layoutKontextAvailable;

    @NonNull
    public final LinearLayout layoutNoKontextAvailable;

    /**
     * Found as a descendant by id, so it is a separate view from the ConstraintLayout root
     * returned by getRoot.
     */
    @NonNull
    public final CoordinatorLayout llStartScreen0;

    /**
     * Typed as plain View, so the lookup accepts any view class under id placeholder.
     */
    @NonNull
    public final View placeholder;

    @NonNull
    public final CambioTextView txtNoContextInfo;

    private LayoutStartscreen0Binding(@NonNull ConstraintLayout rootView,
            @NonNull AktbuBottomSheetBinding bottomSheet,
            @NonNull MaterialButton btnExperimentalBooking, @NonNull MaterialButton btnNewBooking,
            @NonNull MaterialButton btnNewBookingMap, @NonNull AppCompatImageView ktxImgV,
            @NonNull FahrzeuguebernahmeContentBinding layoutKontextAvailable,
            @NonNull LinearLayout layoutNoKontextAvailable,
            @NonNull CoordinatorLayout llStartScreen0, @NonNull View placeholder,
            @NonNull CambioTextView txtNoContextInfo) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.btnExperimentalBooking = btnExperimentalBooking;
        this.btnNewBooking = btnNewBooking;
        this.btnNewBookingMap = btnNewBookingMap;
        this.ktxImgV = ktxImgV;
        this.layoutKontextAvailable = layoutKontextAvailable;
        this.layoutNoKontextAvailable = layoutNoKontextAvailable;
        this.llStartScreen0 = llStartScreen0;
        this.placeholder = placeholder;
        this.txtNoContextInfo = txtNoContextInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStartscreen0Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStartscreen0Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout root because attachToRoot is false; the optional attach
        // follows, so the view given to bind is always the inflated root.
        View root = inflater.inflate(R.layout.layout_startscreen_0, parent, false);
        if (attachToParent) {
            // NullPointerException here if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStartscreen0Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.bottom_sheet;
            View bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            // Any exception from AktbuBottomSheetBinding.bind leaves this method at once, before
            // btn_experimental_booking is searched and without passing through the error path
            // below.
            AktbuBottomSheetBinding binding_bottomSheet = AktbuBottomSheetBinding
                    .bind(bottomSheet);

            id = R.id.btn_experimental_booking;
            MaterialButton btnExperimentalBooking = ViewBindings.findChildViewById(rootView, id);
            if (btnExperimentalBooking == null) {
                break missingId;
            }

            id = R.id.btnNewBooking;
            MaterialButton btnNewBooking = ViewBindings.findChildViewById(rootView, id);
            if (btnNewBooking == null) {
                break missingId;
            }

            id = R.id.btnNewBookingMap;
            MaterialButton btnNewBookingMap = ViewBindings.findChildViewById(rootView, id);
            if (btnNewBookingMap == null) {
                break missingId;
            }

            id = R.id.ktx_img_v;
            AppCompatImageView ktxImgV = ViewBindings.findChildViewById(rootView, id);
            if (ktxImgV == null) {
                break missingId;
            }

            id = R.id.layoutKontextAvailable;
            View layoutKontextAvailable = ViewBindings.findChildViewById(rootView, id);
            if (layoutKontextAvailable == null) {
                break missingId;
            }
            // The same holds for this nested bind: it runs after the three buttons and ktxImgV
            // were found, and an exception from it skips the remaining four lookups.
            FahrzeuguebernahmeContentBinding binding_layoutKontextAvailable = FahrzeuguebernahmeContentBinding
                    .bind(layoutKontextAvailable);

            id = R.id.layoutNoKontextAvailable;
            LinearLayout layoutNoKontextAvailable = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoKontextAvailable == null) {
                break missingId;
            }

            id = R.id.llStartScreen0;
            // The assignment casts the found view, so a view with this id that is not a
            // CoordinatorLayout throws ClassCastException instead of taking the break.
            CoordinatorLayout llStartScreen0 = ViewBindings.findChildViewById(rootView, id);
            if (llStartScreen0 == null) {
                break missingId;
            }

            id = R.id.placeholder;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.txtNoContextInfo;
            CambioTextView txtNoContextInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtNoContextInfo == null) {
                break missingId;
            }

            return new LayoutStartscreen0Binding((ConstraintLayout) rootView, binding_bottomSheet,
                    btnExperimentalBooking, btnNewBooking, btnNewBookingMap, ktxImgV,
                    binding_layoutKontextAvailable, layoutNoKontextAvailable, llStartScreen0,
                    placeholder, txtNoContextInfo);
        }
        // Reached only through a break; id then holds the first id whose view was not found, for
        // example R.id.placeholder if all earlier lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
