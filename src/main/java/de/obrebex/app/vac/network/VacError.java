/*
 * Maps an optional HTTP status code to one of six error categories, each carrying the key of the
 * text shown in the UI.
 */
package de.obrebex.app.vac.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Defines all possible errors that can be exposed inside the VAC app.
 */
public enum VacError {
    CLIENT_ERROR("network_error"),
    NOT_AUTHORIZED("network_error"),
    /**
     * Only 404 gets its own key; every other category shares the generic network key.
     */
    NOT_FOUND("vac_booking_not_found"),
    TOO_MANY_REQUESTS("network_error"),
    INTERNAL_SERVER_ERR("network_error"),
    OTHER("network_error");

    private String uiStringKey;

    VacError(String uiStringKey) {
        this.uiStringKey = uiStringKey;
    }

    @NonNull
    public static VacError fromHttpStatusCode(@Nullable Integer httpStatusCode) {
        // A null code is treated like any unlisted one.
        if (httpStatusCode == null) {
            return OTHER;
        }

        switch (httpStatusCode) {
            case 400:
                return CLIENT_ERROR;
            case 401:
                return NOT_AUTHORIZED;
            case 404:
                return NOT_FOUND;
            case 429:
                return TOO_MANY_REQUESTS;
            case 500:
                return INTERNAL_SERVER_ERR;
            // Any other code, for example 403 or 503, becomes OTHER.
            default:
                return OTHER;
        }
    }

    @NonNull
    public String getTranslationKey() {
        return uiStringKey;
    }
}
