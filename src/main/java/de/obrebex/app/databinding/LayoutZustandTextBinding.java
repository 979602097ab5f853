/*
 * Binds the text-entry row layout, giving typed references to its label CambioTextView and its
 * CambioEditText input, with the root LinearLayout also exposed as layoutZustandText. The inflate
 * overloads build the tree and defer to bind. bind resolves the label and then the input, throws
 * naming the first missing id, and otherwise constructs the immutable holder.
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
 * ViewBinding implementation for R.layout.layout_zustand_text
 */
public final class LayoutZustandTextBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootView;

    // Views from R.layout.layout_zustand_text
    @NonNull
    public final CambioTextView zustandTextText;
    @NonNull
    public final CambioEditText zustandTextWert;
    @NonNull
    public final LinearLayout layoutZustandText;

    private LayoutZustandTextBinding(
        @NonNull LinearLayout rootView, 
        @NonNull CambioTextView zustandTextText, 
        @NonNull CambioEditText zustandTextWert, 
        @NonNull LinearLayout layoutZustandText
    ) {
        this.rootView = rootView;
        this.zustandTextText = zustandTextText;
        this.zustandTextWert = zustandTextWert;
        this.layoutZustandText = layoutZustandText;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used to derive layout params without attaching. Attachment is done
        // explicitly afterwards, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_zustand_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandTextBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, and a null result breaks out of the block to the
        // shared error path. For example, a missing input view leaves id at zustandTextWert for
        // the message.
        missingId: {
            id = R.id.zustandTextText;
            CambioTextView zustandTextText = ViewBindings.findChildViewById(rootView, id);
            if (zustandTextText == null) {
                break missingId;
            }

            id = R.id.zustandTextWert;
            CambioEditText zustandTextWert = ViewBindings.findChildViewById(rootView, id);
            if (zustandTextWert == null) {
                break missingId;
            }

            // The layout view is simply the root. This cast throws ClassCastException if bind
            // receives a root that is not a LinearLayout.
            LinearLayout layoutZustandText = (LinearLayout) rootView;

            return new LayoutZustandTextBinding((LinearLayout) rootView, zustandTextText,
                    zustandTextWert, layoutZustandText);
        }
        // Runs only after a break, turning the recorded id into its full resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
