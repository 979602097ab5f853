/*
 * Binds the drop-down list item layout, a ConstraintLayout holding a Spinner and a label TextView.
 * inflate creates the tree and passes it to bind. bind resolves the spinner first and then the
 * label, throwing with the id of whichever is missing first. Unlike the row bindings, the root is
 * exposed only through getRoot.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

/**
 * ViewBinding implementation for R.layout.list_drop_down
 */
public final class ListDropDownBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    // Views from R.layout.list_drop_down
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextView tvLabel;

    private ListDropDownBinding(
        @NonNull ConstraintLayout rootView, 
        @NonNull Spinner spinner, 
        @NonNull TextView tvLabel
    ) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.tvLabel = tvLabel;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListDropDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListDropDownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the layout params, and attaching is done separately below.
        // Setting attachToParent with a null parent therefore fails at addView.
        View root = inflater.inflate(R.layout.list_drop_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListDropDownBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that a null result, which breaks out of the
            // block, leaves the failing id for the message.
            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both children are found. A missing
            // child is therefore reported before a wrong root type would raise ClassCastException.
            return new ListDropDownBinding((ConstraintLayout) rootView, spinner, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
