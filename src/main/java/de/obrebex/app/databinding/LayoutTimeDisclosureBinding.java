/*
 * Inflates the layout_time_disclosure resource and keeps typed references to its root
 * LinearLayout, one ImageView named disclosure, and three AutoFitTextView children: label, text1
 * and text2. Both inflate overloads end in bind. bind searches below the root for each ID and
 * builds the binding only if all four are present; otherwise it throws naming the first ID that
 * was not found.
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
 * ViewBinding class of the {@code layout_time_disclosure.xml}
 */
public final class LayoutTimeDisclosureBinding implements ViewBinding {
    /**
     * The root object
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /**
     * The field of id: {@code disclosure}
     */
    @androidx.annotation.NonNull
    public final ImageView disclosure;

    /**
     * The field of id: {@code label}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView label;

    /**
     * The field of id: {@code text1}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView text1;

    /**
     * The field of id: {@code text2}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.AutoFitTextView text2;

    /**
     * Private, so only bind creates instances, after every lookup has returned a view.
     */
    private LayoutTimeDisclosureBinding(
            @androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull ImageView disclosure,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView label,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView text1,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView text2
    ) {
        this.rootView = rootView;
        this.disclosure = disclosure;
        this.label = label;
        this.text1 = text1;
        this.text2 = text2;
    }

    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutTimeDisclosureBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater
    ) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(
                inflater,
                null,
                false
        );
    }

    @androidx.annotation.NonNull
    public static LayoutTimeDisclosureBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params only, because attach is false here. When attachToParent is
        // true the view is added by hand, which requires parent to be non-null.
        final View view = inflater.inflate(R.layout.layout_time_disclosure, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @androidx.annotation.NonNull
    public static LayoutTimeDisclosureBinding bind(@androidx.annotation.NonNull View view) {
        // id tracks the lookup in progress. disclosure is checked first, then label, text1 and
        // text2. If label is missing, for example, id is R.id.label at the break, so the message
        // names label, and text1 and text2 are never looked up.
        int id;
        missingId:
        {
            id = R.id.disclosure;
            ImageView disclosure = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (disclosure == null) {
                break missingId;
            }

            id = R.id.label;
            de.obrebex.app.ui.AutoFitTextView label = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (label == null) {
                break missingId;
            }

            id = R.id.text1;
            de.obrebex.app.ui.AutoFitTextView text1 = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            de.obrebex.app.ui.AutoFitTextView text2 = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (text2 == null) {
                break missingId;
            }

            // The cast requires the passed view to be a LinearLayout. Any other root type throws
            // ClassCastException after all four lookups succeed.
            return new LayoutTimeDisclosureBinding((LinearLayout) view, disclosure, label, text1, text2);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
