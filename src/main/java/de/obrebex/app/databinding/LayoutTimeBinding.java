/*
 * Inflates the layout_time resource and keeps typed references to its root LinearLayout and
 * fifteen descendants. These are three LinearLayout blocks, a plain View spacer, an ImageView,
 * four AutoFitTextView fields and six CambioTextView fields. Both inflate overloads end in bind.
 * bind checks the IDs one by one under the root and only constructs the binding once every lookup
 * has succeeded. The first failed lookup throws an exception naming that ID. The object holds
 * nothing but these final references, so there is no state to reset and no call order beyond bind
 * before use.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

/**
 * ViewBinding class of the {@code layout_time.xml}
 */
public final class LayoutTimeBinding implements ViewBinding {
    /**
     * The root object
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The field of id: {@code DauerBlock}
     */
    @androidx.annotation.NonNull
    public final LinearLayout DauerBlock;

    /**
     * The field of id: {@code centerSpacer}
     */
    @androidx.annotation.NonNull
    public final View centerSpacer;

    /**
     * The field of id: {@code dauerStunden}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView dauerStunden;

    /**
     * The field of id: {@code dauerTage}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView dauerTage;

    /**
     * The field of id: {@code disclosure}
     */
    @androidx.annotation.NonNull
    public final ImageView disclosure;

    /**
     * The field of id: {@code endBlock}
     */
    @androidx.annotation.NonNull
    public final LinearLayout endBlock;

    /**
     * The field of id: {@code endDateTime}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView endDateTime;

    /**
     * The field of id: {@code endDay}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView endDay;

    /**
     * The field of id: {@code endText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView endText;

    /**
     * The field of id: {@code startBlock}
     */
    @androidx.annotation.NonNull
    public final LinearLayout startBlock;

    /**
     * The field of id: {@code startDateTime}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView startDateTime;

    /**
     * The field of id: {@code startDay}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView startDay;

    /**
     * The field of id: {@code startText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView startText;

    /**
     * The field of id: {@code stundenText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView stundenText;

    /**
     * The field of id: {@code tageText}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView tageText;

    /**
     * Arguments are positional and must match the order of the constructor call at the end of
     * bind. Six of them share the CambioTextView type and four share AutoFitTextView, so swapping
     * two of the same type still compiles but wires the wrong views.
     */
    private LayoutTimeBinding(
            @androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull LinearLayout DauerBlock,
            @androidx.annotation.NonNull View centerSpacer,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView dauerStunden,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView dauerTage,
            @androidx.annotation.NonNull ImageView disclosure,
            @androidx.annotation.NonNull LinearLayout endBlock,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView endDateTime,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView endDay,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView endText,
            @androidx.annotation.NonNull LinearLayout startBlock,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView startDateTime,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView startDay,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView startText,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView stundenText,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView tageText
    ) {
        this.rootView = rootView;
        // The field name keeps the ID's spelling, R.id.DauerBlock, including the capital D, and
        // callers refer to it by that name.
        this.DauerBlock = DauerBlock;
        this.centerSpacer = centerSpacer;
        this.dauerStunden = dauerStunden;
        this.dauerTage = dauerTage;
        this.disclosure = disclosure;
        this.endBlock = endBlock;
        this.endDateTime = endDateTime;
        this.endDay = endDay;
        this.endText = endText;
        this.startBlock = startBlock;
        this.startDateTime = startDateTime;
        this.startDay = startDay;
        this.startText = startText;
        this.stundenText = stundenText;
        this.tageText = tageText;
    }

    /**
     * Returns the same view that was passed to bind. The return type is narrowed to LinearLayout,
     * so callers need no cast.
     */
    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutTimeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated without container layout params and is not
        // attached anywhere.
        return inflate(
                inflater,
                null,
                false
        );
    }

    @androidx.annotation.NonNull
    public static LayoutTimeBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets parent only for layout params, and false stops it from attaching.
        // Attaching happens separately below, so a true attachToParent with a null parent cannot
        // be used.
        final View view = inflater.inflate(R.layout.layout_time, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // The fresh tree is walked by bind exactly as an existing view would be, so one code path
        // covers both inflating and binding.
        return bind(view);
    }

    @androidx.annotation.NonNull
    public static LayoutTimeBinding bind(@androidx.annotation.NonNull View view) {
        // id is updated before each lookup, so when a check breaks out it still names the view
        // that was not found.
        int id;
        // Every null check breaks to the end of this labeled block. The return inside it is the
        // only way out on success, and falling out of the block always reaches the throw below.
        missingId:
        {
            // IDs are checked in the order written, with DauerBlock first. When several are
            // missing, the message names the earliest one in this sequence, and later ones are
            // never searched.
            id = R.id.DauerBlock;
            LinearLayout DauerBlock = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (DauerBlock == null) {
                break missingId;
            }

            // centerSpacer is typed as plain View, so any view type carrying this ID passes the
            // check.
            id = R.id.centerSpacer;
            View centerSpacer = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (centerSpacer == null) {
                break missingId;
            }

            id = R.id.dauerStunden;
            de.obrebex.app.ui.CambioTextView dauerStunden = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (dauerStunden == null) {
                break missingId;
            }

            id = R.id.dauerTage;
            de.obrebex.app.ui.CambioTextView dauerTage = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (dauerTage == null) {
                break missingId;
            }

            // The lookup's type is inferred from the assignment target. A view with this ID that
            // is not an ImageView would fail with ClassCastException here rather than take the
            // break.
            id = R.id.disclosure;
            ImageView disclosure = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (disclosure == null) {
                break missingId;
            }

            id = R.id.endBlock;
            LinearLayout endBlock = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (endBlock == null) {
                break missingId;
            }

            id = R.id.endDateTime;
            de.obrebex.app.ui.AutoFitTextView endDateTime = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (endDateTime == null) {
                break missingId;
            }

            id = R.id.endDay;
            de.obrebex.app.ui.CambioTextView endDay = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (endDay == null) {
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

            id = R.id.startBlock;
            LinearLayout startBlock = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (startBlock == null) {
                break missingId;
            }

            id = R.id.startDateTime;
            de.obrebex.app.ui.AutoFitTextView startDateTime = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (startDateTime == null) {
                break missingId;
            }

            id = R.id.startDay;
            de.obrebex.app.ui.CambioTextView startDay = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (startDay == null) {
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

            id = R.id.stundenText;
            de.obrebex.app.ui.CambioTextView stundenText = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (stundenText == null) {
                break missingId;
            }

            id = R.id.tageText;
            de.obrebex.app.ui.CambioTextView tageText = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (tageText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so binding a view whose root has another type
            // throws ClassCastException even when all fifteen IDs are present.
            return new LayoutTimeBinding((LinearLayout) view, DauerBlock, centerSpacer, dauerStunden, dauerTage, disclosure, endBlock, endDateTime, endDay, endText, startBlock, startDateTime, startDay, startText, stundenText, tageText);
        }
        // getResourceName turns the numeric ID into its full resource name, in the form
        // package:id/name, so the message shows a readable name instead of a number.
        final String missingId = view.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers either get a binding with every
        // field set or get an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
