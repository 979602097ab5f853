/*
 * Inflates the layout_textitem resource and keeps typed references to its root LinearLayout and
 * the three AutoFitTextView children label, text1 and text2. Both inflate overloads end in bind,
 * which looks up each child by ID below the root and builds an instance only once all three are
 * found. If any child is absent, bind throws an exception that names the first absent ID instead
 * of returning. All fields are final, so a binding never changes after it is built.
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
 * ViewBinding class of the {@code layout_textitem.xml}
 */
public final class LayoutTextitemBinding implements ViewBinding {
    /**
     * The root object
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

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
     * Private, so instances come only from bind, which has already rejected a null for every
     * argument.
     */
    private LayoutTextitemBinding(
            @androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView label,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView text1,
            @androidx.annotation.NonNull de.obrebex.app.ui.AutoFitTextView text2
    ) {
        this.rootView = rootView;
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
    public static LayoutTextitemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a container and
        // stays detached.
        return inflate(
                inflater,
                null,
                false
        );
    }

    @androidx.annotation.NonNull
    public static LayoutTextitemBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false lets the inflater use parent only to build the root's layout
        // params. Attaching is done by hand below, so attachToParent true needs a non-null parent.
        final View view = inflater.inflate(R.layout.layout_textitem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @androidx.annotation.NonNull
    public static LayoutTextitemBinding bind(@androidx.annotation.NonNull View view) {
        // id always holds the ID being searched, so after a break it names the missing view. For
        // example, if label is found but text1 is absent, id is already R.id.text1 when the lookup
        // returns null, the message names text1, and text2 is never searched.
        int id;
        missingId:
        {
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

            return new LayoutTextitemBinding((LinearLayout) view, label, text1, text2);
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
