/*
 * Wraps the inflated checkbox row layout so callers get typed references to its label text view
 * and its checkbox without repeating lookups. Both inflate overloads create the view tree and hand
 * it to bind. bind finds each child by id, stops with an exception at the first one that is
 * missing, and otherwise builds the immutable holder. The root LinearLayout is kept privately for
 * getRoot and also exposed as layoutZustandCheckbox, so both refer to the same view.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.layout_zustand_checkbox
 */
public final class LayoutZustandCheckboxBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    // Views from R.layout.layout_zustand_checkbox
    @NonNull
    public final CambioTextView zustandCheckboxText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox zustandCheckboxWert;
    @NonNull
    public final LinearLayout layoutZustandCheckbox;

    private LayoutZustandCheckboxBinding(
        @NonNull LinearLayout rootView, 
        @NonNull CambioTextView zustandCheckboxText, 
        @NonNull androidx.appcompat.widget.AppCompatCheckBox zustandCheckboxWert, 
        @NonNull LinearLayout layoutZustandCheckbox
    ) {
        this.rootView = rootView;
        this.zustandCheckboxText = zustandCheckboxText;
        this.zustandCheckboxWert = zustandCheckboxWert;
        this.layoutZustandCheckbox = layoutZustandCheckbox;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it, and
        // attaching happens separately below. A caller that sets attachToParent must therefore
        // also pass a non-null parent, or addView fails.
        View root = inflater.inflate(R.layout.layout_zustand_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandCheckboxBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error below while id
        // still holds the id being searched for. For example, if only the checkbox is absent, the
        // message names zustandCheckboxWert.
        missingId: {
            id = R.id.zustandCheckboxText;
            CambioTextView zustandCheckboxText = ViewBindings.findChildViewById(rootView, id);
            if (zustandCheckboxText == null) {
                break missingId;
            }

            id = R.id.zustandCheckboxWert;
            androidx.appcompat.widget.AppCompatCheckBox zustandCheckboxWert = ViewBindings.findChildViewById(rootView, id);
            if (zustandCheckboxWert == null) {
                break missingId;
            }

            // The layout view is the root itself. This cast throws ClassCastException when bind
            // receives a root that is not a LinearLayout, even after both children were found.
            LinearLayout layoutZustandCheckbox = (LinearLayout) rootView;

            return new LayoutZustandCheckboxBinding((LinearLayout) rootView, zustandCheckboxText, zustandCheckboxWert, layoutZustandCheckbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
