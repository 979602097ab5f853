/*
 * Inflates the layout_time_ff resource and keeps typed references to its root LinearLayout and
 * seven descendants. These are a plain View spacer, a LinearLayout cell, two AutoFitTextView
 * fields and three CambioTextView fields. Both inflate overloads end in bind, which looks up each
 * ID below the root in a fixed order. bind constructs the binding only when all seven are present
 * and otherwise throws naming the first missing ID. Instances hold only final references taken at
 * bind time.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

/**
 * ViewBinding class of the {@code layout_time_ff.xml}
 */
public final class LayoutTimeFfBinding implements ViewBinding {
    /**
     * The root object
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The field of id: {@code centerSpacer}
     */
    @androidx.annotation.NonNull
    public final View centerSpacer;

    /**
     * The field of id: {@code endCell}
     */
    @androidx.annotation.NonNull
    public final LinearLayout endCell;

    /**
     * The field of id: {@code endText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView endText;

    /**
     * The field of id: {@code startText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView startText;

    /**
     * The field of id: {@code tvEndDateInfo}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView tvEndDateInfo;

    /**
     * The field of id: {@code tvStartDateTime}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView tvStartDateTime;

    /**
     * The field of id: {@code tvStartHeader}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView tvStartHeader;

    /**
     * Arguments are matched by position to the constructor call at the end of bind. endText and
     * startText share one type, and the three tv fields share another, so a swap between them
     * would compile unnoticed.
     */
    private LayoutTimeFfBinding(
            @androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull View centerSpacer,
            @androidx.annotation.NonNull LinearLayout endCell,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView endText,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView startText,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView tvEndDateInfo,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView tvStartDateTime,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView tvStartHeader
    ) {
        this.rootView = rootView;
        this.centerSpacer = centerSpacer;
        this.endCell = endCell;
        this.endText = endText;
        this.startText = startText;
        this.tvEndDateInfo = tvEndDateInfo;
        this.tvStartDateTime = tvStartDateTime;
        this.tvStartHeader = tvStartHeader;
    }

    /**
     * Gives back the view that was passed to bind, typed as LinearLayout.
     */
    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutTimeFfBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater
    ) {
        // With a null parent and false, the root is built without container layout params and is
        // left unattached.
        return inflate(
                inflater,
                null,
                false
        );
    }

    @androidx.annotation.NonNull
    public static LayoutTimeFfBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater uses parent only to compute layout params, never to attach. Attaching is
        // handled below, so attachToParent true must come with a non-null parent.
        final View view = inflater.inflate(R.layout.layout_time_ff, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @androidx.annotation.NonNull
    public static LayoutTimeFfBinding bind(@androidx.annotation.NonNull View view) {
        // id is set before each lookup, so after a break it still identifies the view that
        // returned null. For example, with centerSpacer and endCell found but endText missing, the
        // message names endText, and the four later IDs are skipped.
        int id;
        missingId:
        {
            // Typed as plain View, so this check passes for any view type with the centerSpacer
            // ID.
            id = R.id.centerSpacer;
            View centerSpacer = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (centerSpacer == null) {
                break missingId;
            }

            id = R.id.endCell;
            LinearLayout endCell = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (endCell == null) {
                break missingId;
            }

            id = R.id.endText;
            de.obrebex.app.ui.AutoFitTextView endText = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (endText == null) {
                break missingId;
            }

            id = R.id.startText;
            de.obrebex.app.ui.AutoFitTextView startText = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (startText == null) {
                break missingId;
            }

            id = R.id.tvEndDateInfo;
            // The expected type comes from the assignment. A view with this ID that is not a
            // CambioTextView throws ClassCastException here instead of taking the break.
            de.obrebex.app.ui.CambioTextView tvEndDateInfo = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (tvEndDateInfo == null) {
                break missingId;
            }

            id = R.id.tvStartDateTime;
            de.obrebex.app.ui.CambioTextView tvStartDateTime = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (tvStartDateTime == null) {
                break missingId;
            }

            id = R.id.tvStartHeader;
            de.obrebex.app.ui.CambioTextView tvStartHeader = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (tvStartHeader == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type fails here even after
            // every child was found.
            return new LayoutTimeFfBinding((LinearLayout) view, centerSpacer, endCell, endText, startText, tvEndDateInfo, tvStartDateTime, tvStartHeader);
        }
        // The numeric ID is turned into its resource name so that the message is readable. The
        // exception guarantees callers never receive a partly filled binding.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
