/*
 * Binds a list item layout made of a ConstraintLayout root with a MaterialButton, a disclosure
 * image, a LinearLayout and a CambioTextView, each found by id. The inflate overloads build the
 * tree and defer to bind. bind resolves the four children in a fixed order and throws for the
 * first one absent, and otherwise returns a holder whose fields all point into that one inflated
 * tree.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.ui.CambioTextView;

/**
 * ViewBinding implementation for R.layout.list_info_and_extendbtn
 */
public final class ListInfoAndExtendbtnBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootView;

    // Views from R.layout.list_info_and_extendbtn
    @NonNull
    public final MaterialButton btnAppbookingshowall;
    @NonNull
    public final AppCompatImageView disclosure;
    @NonNull
    public final LinearLayout llAppbookingshowall;
    @NonNull
    public final CambioTextView txtAppbookingshowall;

    private ListInfoAndExtendbtnBinding(
        @NonNull ConstraintLayout rootView, 
        @NonNull MaterialButton btnAppbookingshowall, 
        @NonNull AppCompatImageView disclosure, 
        @NonNull LinearLayout llAppbookingshowall, 
        @NonNull CambioTextView txtAppbookingshowall
    ) {
        this.rootView = rootView;
        this.btnAppbookingshowall = btnAppbookingshowall;
        this.disclosure = disclosure;
        this.llAppbookingshowall = llAppbookingshowall;
        this.txtAppbookingshowall = txtAppbookingshowall;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListInfoAndExtendbtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListInfoAndExtendbtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only to compute layout params, with attachment done explicitly
        // afterwards. A non-null parent is required whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_info_and_extendbtn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListInfoAndExtendbtnBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btn_appbookingshowall, disclosure, ll_appbookingshowall,
        // txt_appbookingshowall, and the fields use the camel-case form of these ids. If only the
        // text view is absent, the message carries the resource name ending in
        // txt_appbookingshowall.
        missingId: {
            id = R.id.btn_appbookingshowall;
            MaterialButton btnAppbookingshowall = ViewBindings.findChildViewById(rootView, id);
            if (btnAppbookingshowall == null) {
                break missingId;
            }

            id = R.id.disclosure;
            AppCompatImageView disclosure = ViewBindings.findChildViewById(rootView, id);
            if (disclosure == null) {
                break missingId;
            }

            id = R.id.ll_appbookingshowall;
            LinearLayout llAppbookingshowall = ViewBindings.findChildViewById(rootView, id);
            if (llAppbookingshowall == null) {
                break missingId;
            }

            id = R.id.txt_appbookingshowall;
            CambioTextView txtAppbookingshowall = ViewBindings.findChildViewById(rootView, id);
            if (txtAppbookingshowall == null) {
                break missingId;
            }

            // Finding every child does not establish the root type. This cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ListInfoAndExtendbtnBinding((ConstraintLayout) rootView, btnAppbookingshowall,
                    disclosure, llAppbookingshowall, txtAppbookingshowall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the exception names the one id whose lookup returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
