/*
 * Binds the numeric-entry row layout, giving typed references to its label CambioTextView and its
 * CambioEditText field, with the root LinearLayout also exposed as layoutZustandZahl. inflate
 * creates the tree and hands it to bind. bind looks up the label and then the field, throws for
 * the first one absent, and otherwise returns a holder sharing that single tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioEditText;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.layout_zustand_zahl
 */
public final class LayoutZustandZahlBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    // Views from R.layout.layout_zustand_zahl
    @NonNull
    public final CambioTextView zustandZahlText;
    @NonNull
    public final CambioEditText zustandZahlWert;
    @NonNull
    public final LinearLayout layoutZustandZahl;

    private LayoutZustandZahlBinding(
        @NonNull LinearLayout rootView, 
        @NonNull CambioTextView zustandZahlText, 
        @NonNull CambioEditText zustandZahlWert, 
        @NonNull LinearLayout layoutZustandZahl
    ) {
        this.rootView = rootView;
        this.zustandZahlText = zustandZahlText;
        this.zustandZahlWert = zustandZahlWert;
        this.layoutZustandZahl = layoutZustandZahl;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandZahlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandZahlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false. The following addView
        // attaches the view, so a non-null parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_zustand_zahl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandZahlBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is label, then field. Because id is set before each lookup, a layout
        // lacking both reports zustandZahlText, and one lacking only the field reports
        // zustandZahlWert.
        missingId: {
            id = R.id.zustandZahlText;
            CambioTextView zustandZahlText = ViewBindings.findChildViewById(rootView, id);
            if (zustandZahlText == null) {
                break missingId;
            }

            id = R.id.zustandZahlWert;
            CambioEditText zustandZahlWert = ViewBindings.findChildViewById(rootView, id);
            if (zustandZahlWert == null) {
                break missingId;
            }

            // The root doubles as the layout view. Passing a root that is not a LinearLayout makes
            // this cast throw ClassCastException.
            LinearLayout layoutZustandZahl = (LinearLayout) rootView;

            return new LayoutZustandZahlBinding((LinearLayout) rootView, zustandZahlText,
                    zustandZahlWert, layoutZustandZahl);
        }
        // Reached only by a break, with id still holding the failed lookup, which getResourceName
        // renders as a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
