/*
 * Inflates the layout_token_manager_debug_settings resource, whose root is a RelativeLayout. It
 * keeps three LinearLayout buttons, each paired with a CambioTextView label, and two nested
 * bindings for the navbar and navbar_Shadow views. bind looks up the six plain children by ID. It
 * then finds each of the two remaining views and hands it to that view's own binding class,
 * LayoutNavbarBinding or NavbarShadowDarkBinding. The outer binding is built only after both
 * nested bindings exist, and a missing ID throws naming that ID. All references are final and
 * fixed at bind time.
 */
package de.obrebex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obrebex.app.R;

/**
 * ViewBinding class of the {@code layout_token_manager_debug_settings.xml}
 */
public final class LayoutTokenManagerDebugSettingsBinding implements ViewBinding {
    /**
     * The root object
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * The field of id: {@code deleteAccessTokensBtn}
     */
    @androidx.annotation.NonNull
    public final LinearLayout deleteAccessTokensBtn;

    /**
     * The field of id: {@code deleteAccessTokensBtnLabel}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView deleteAccessTokensBtnLabel;

    /**
     * The field of id: {@code deleteRefreshTokensBtn}
     */
    @androidx.annotation.NonNull
    public final LinearLayout deleteRefreshTokensBtn;

    /**
     * The field of id: {@code deleteRefreshTokensBtnLabel}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView deleteRefreshTokensBtnLabel;

    /**
     * The field of id: {@code forceTokenRefreshBtn}
     */
    @androidx.annotation.NonNull
    public final LinearLayout forceTokenRefreshBtn;

    /**
     * The field of id: {@code forceTokenRefreshBtnLabel}
     */
    @androidx.annotation.NonNull
    public final de.obrebex.app.ui.CambioTextView forceTokenRefreshBtnLabel;

    /**
     * The field of id: {@code navbar}
     */
    @androidx.annotation.NonNull
    public final LayoutNavbarBinding navbar;

    /**
     * The field of id: {@code navbar_Shadow}
     */
    @androidx.annotation.NonNull
    public final NavbarShadowDarkBinding navbarShadow;

    /**
     * Arguments are positional and must follow the constructor call in bind. The three
     * LinearLayout buttons and the three labels each share a type, so mixing two of them up would
     * still compile.
     */
    private LayoutTokenManagerDebugSettingsBinding(
            @androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull LinearLayout deleteAccessTokensBtn,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView deleteAccessTokensBtnLabel,
            @androidx.annotation.NonNull LinearLayout deleteRefreshTokensBtn,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView deleteRefreshTokensBtnLabel,
            @androidx.annotation.NonNull LinearLayout forceTokenRefreshBtn,
            @androidx.annotation.NonNull de.obrebex.app.ui.CambioTextView forceTokenRefreshBtnLabel,
            @androidx.annotation.NonNull LayoutNavbarBinding navbar,
            @androidx.annotation.NonNull NavbarShadowDarkBinding navbarShadow
    ) {
        this.rootView = rootView;
        this.deleteAccessTokensBtn = deleteAccessTokensBtn;
        this.deleteAccessTokensBtnLabel = deleteAccessTokensBtnLabel;
        this.deleteRefreshTokensBtn = deleteRefreshTokensBtn;
        this.deleteRefreshTokensBtnLabel = deleteRefreshTokensBtnLabel;
        this.forceTokenRefreshBtn = forceTokenRefreshBtn;
        this.forceTokenRefreshBtnLabel = forceTokenRefreshBtnLabel;
        this.navbar = navbar;
        this.navbarShadow = navbarShadow;
    }

    /**
     * Returns the view passed to bind, narrowed to RelativeLayout, the root type this layout
     * requires.
     */
    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutTokenManagerDebugSettingsBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater
    ) {
        // Inflates detached, with no parent and therefore no container layout params on the root.
        return inflate(
                inflater,
                null,
                false
        );
    }

    @androidx.annotation.NonNull
    public static LayoutTokenManagerDebugSettingsBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used only for layout params here. Attaching is done separately, so
        // attachToParent true needs a non-null parent.
        final View view = inflater.inflate(R.layout.layout_token_manager_debug_settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @androidx.annotation.NonNull
    public static LayoutTokenManagerDebugSettingsBinding bind(
            @androidx.annotation.NonNull View view
    ) {
        // id holds the ID under lookup at every step, including the two nested views. After a
        // break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.deleteAccessTokensBtn;
            LinearLayout deleteAccessTokensBtn = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (deleteAccessTokensBtn == null) {
                break missingId;
            }

            id = R.id.deleteAccessTokensBtnLabel;
            de.obrebex.app.ui.CambioTextView deleteAccessTokensBtnLabel = ViewBindings.findChildViewById(
                    view,
                    id
            );
            if (deleteAccessTokensBtnLabel == null) {
                break missingId;
            }

            id = R.id.deleteRefreshTokensBtn;
            LinearLayout deleteRefreshTokensBtn =
                    ViewBindings.findChildViewById(view, id);
            if (deleteRefreshTokensBtn == null) {
                break missingId;
            }

            id = R.id.deleteRefreshTokensBtnLabel;
            de.obrebex.app.ui.CambioTextView deleteRefreshTokensBtnLabel =
                    ViewBindings.findChildViewById(view, id);
            if (deleteRefreshTokensBtnLabel == null) {
                break missingId;
            }

            id = R.id.forceTokenRefreshBtn;
            LinearLayout forceTokenRefreshBtn =
                    ViewBindings.findChildViewById(view, id);
            if (forceTokenRefreshBtn == null) {
                break missingId;
            }

            id = R.id.forceTokenRefreshBtnLabel;
            de.obrebex.app.ui.CambioTextView forceTokenRefreshBtnLabel =
                    ViewBindings.findChildViewById(view, id);
            if (forceTokenRefreshBtnLabel == null) {
                break missingId;
            }

            // The navbar view is looked up as a plain View, because its children are bound by
            // LayoutNavbarBinding rather than by this class.
            id = R.id.navbar;
            View navbar = ViewBindings.findChildViewById(view, id);
            if (navbar == null) {
                break missingId;
            }
            // The field navbar is given this nested binding object rather than the found view
            // itself. LayoutNavbarBinding.bind runs before navbar_Shadow is searched.
            final LayoutNavbarBinding binding =
                    LayoutNavbarBinding.bind(navbar);

            // The ID is spelled navbar_Shadow, while the field that receives its binding is named
            // navbarShadow.
            id = R.id.navbar_Shadow;
            View navbarShadow = ViewBindings.findChildViewById(view, id);
            if (navbarShadow == null) {
                break missingId;
            }
            // The shadow view gets its own binding object, which is stored in the navbarShadow
            // field.
            final NavbarShadowDarkBinding binding2 =
                    NavbarShadowDarkBinding.bind(navbarShadow);

            // The cast requires the root to be a RelativeLayout. It is reached only after all
            // eight lookups and both nested binds have returned.
            return new LayoutTokenManagerDebugSettingsBinding(
                    (RelativeLayout) view,
                    deleteAccessTokensBtn,
                    deleteAccessTokensBtnLabel,
                    deleteRefreshTokensBtn,
                    deleteRefreshTokensBtnLabel,
                    forceTokenRefreshBtn,
                    forceTokenRefreshBtnLabel,
                    binding,
                    binding2
            );
        }
        // Converts the numeric ID into its resource name for the message. Throwing ensures callers
        // never receive a binding with an unset field.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
