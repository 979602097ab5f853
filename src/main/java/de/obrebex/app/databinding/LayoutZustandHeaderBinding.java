/*
 * Gives typed access to a header layout whose root is itself the only text view, so no child
 * lookup is needed. inflate builds the view and bind wraps it, and uebernahmeZustandHeader and
 * getRoot return the same CambioTextView.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.layout_zustand_header
 */
public final class LayoutZustandHeaderBinding implements ViewBinding {
    
    @NonNull
    private final CambioTextView rootView;

    // Views from R.layout.layout_zustand_header
    @NonNull
    public final CambioTextView uebernahmeZustandHeader;

    private LayoutZustandHeaderBinding(
        @NonNull CambioTextView rootView 
        
    ) {
        this.rootView = rootView;
        // The header field aliases the root because the layout consists of this one view.
        this.uebernahmeZustandHeader = rootView;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public CambioTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZustandHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZustandHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_zustand_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZustandHeaderBinding bind(@NonNull View rootView) {
        // This explicit null check takes the place of the child-id lookups the other bindings use
        // as their failure path. A non-null root of another type fails at the cast below with
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutZustandHeaderBinding((CambioTextView) rootView);
    }
}
