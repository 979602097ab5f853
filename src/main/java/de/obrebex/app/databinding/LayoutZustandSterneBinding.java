/*
 * Binds the star-rating row layout, giving typed references to its label text view and its
 * RatingBar, with the root LinearLayout also exposed as layoutZustandSterne. Either inflate
 * overload creates the tree and passes it to bind. bind resolves the text first and the rating bar
 * second, throwing for whichever is missing first, and otherwise returns a holder whose fields all
 * point into that one tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.layout_zustand_sterne
 */
public final class LayoutZustandSterneBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    // Views from R.layout.layout_zustand_sterne
    @NonNull
    public final CambioTextView zustandSterneText;
    @NonNull
    public final RatingBar zustandSterneWert;
    @NonNull
    public final LinearLayout layoutZustandSterne;

    private LayoutZustandSterneBinding(
        @NonNull LinearLayout rootView, 
        @NonNull CambioTextView zustandSterneText, 
        @NonNull RatingBar zustandSterneWert, 
        @NonNull LinearLayout layoutZustandSterne
    ) {
        this.rootView = rootView;
        this.zustandSterneText = zustandSterneText;
        this.zustandSterneWert = zustandSterneWert;
        this.layoutZustandSterne = layoutZustandSterne;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandSterneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandSterneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here, and attaching happens in the next step. A
        // null parent combined with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.layout_zustand_sterne, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandSterneBinding bind(@NonNull View rootView) {
        int id;
        // If the label lookup fails, the rating bar is never searched, and the message names
        // zustandSterneText even when both views are absent.
        missingId: {
            id = R.id.zustandSterneText;
            CambioTextView zustandSterneText = ViewBindings.findChildViewById(rootView, id);
            if (zustandSterneText == null) {
                break missingId;
            }

            id = R.id.zustandSterneWert;
            RatingBar zustandSterneWert = ViewBindings.findChildViewById(rootView, id);
            if (zustandSterneWert == null) {
                break missingId;
            }

            // No lookup is needed for the layout view because it is the root itself. A root of
            // another type makes this cast throw ClassCastException.
            LinearLayout layoutZustandSterne = (LinearLayout) rootView;

            return new LayoutZustandSterneBinding((LinearLayout) rootView, zustandSterneText,
                    zustandSterneWert, layoutZustandSterne);
        }
        // Converts the id recorded before the failed lookup into its resource name, so the error
        // identifies the layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
