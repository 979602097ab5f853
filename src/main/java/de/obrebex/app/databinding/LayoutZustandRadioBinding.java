/*
 * Binds the radio row layout, giving typed references to its CambioButton, its label text view and
 * its RadioButton, plus the root LinearLayout, which is also exposed as layoutZustandRadio. The
 * inflate overloads create the tree and delegate to bind. bind checks the three children in a
 * fixed order and throws on the first one missing, so a constructed binding holds a view for each
 * of them.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.layout_zustand_radio
 */
public final class LayoutZustandRadioBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    // Views from R.layout.layout_zustand_radio
    @NonNull
    public final CambioButton zustandRadioPhone;
    @NonNull
    public final CambioTextView zustandRadioText;
    @NonNull
    public final RadioButton zustandRadioWert;
    @NonNull
    public final LinearLayout layoutZustandRadio;

    private LayoutZustandRadioBinding(
        @NonNull LinearLayout rootView, 
        @NonNull CambioButton zustandRadioPhone, 
        @NonNull CambioTextView zustandRadioText, 
        @NonNull RadioButton zustandRadioWert, 
        @NonNull LinearLayout layoutZustandRadio
    ) {
        this.rootView = rootView;
        this.zustandRadioPhone = zustandRadioPhone;
        this.zustandRadioText = zustandRadioText;
        this.zustandRadioWert = zustandRadioWert;
        this.layoutZustandRadio = layoutZustandRadio;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false still gives layout params suited
        // to that parent. The addView call then attaches the view, which requires parent to be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_zustand_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandRadioBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: phone button, text, radio button. id is updated before each
        // one so the error reports the first absent view. For example, a layout missing both
        // zustandRadioText and zustandRadioWert reports zustandRadioText.
        missingId: {
            id = R.id.zustandRadioPhone;
            CambioButton zustandRadioPhone = ViewBindings.findChildViewById(rootView, id);
            if (zustandRadioPhone == null) {
                break missingId;
            }

            id = R.id.zustandRadioText;
            CambioTextView zustandRadioText = ViewBindings.findChildViewById(rootView, id);
            if (zustandRadioText == null) {
                break missingId;
            }

            id = R.id.zustandRadioWert;
            RadioButton zustandRadioWert = ViewBindings.findChildViewById(rootView, id);
            if (zustandRadioWert == null) {
                break missingId;
            }

            // The same root object fills both the root and the layoutZustandRadio slots. The cast
            // throws ClassCastException if the root is not a LinearLayout.
            LinearLayout layoutZustandRadio = (LinearLayout) rootView;

            return new LayoutZustandRadioBinding((LinearLayout) rootView, zustandRadioPhone,
                    zustandRadioText, zustandRadioWert, layoutZustandRadio);
        }
        // Reached only through a break, so id holds the lookup that failed. getResourceName turns
        // that numeric id into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
