/*
 * Names twelve profile keys: ten AppUrl entries and two BOOKINGPreview entries.
 */
package de.obrebex.app.model;

public enum MadaProfilKeys {
    AppUrlWebsite,
    AppUrlTermsConds,
    AppUrlImprint,
    AppUrlPrivacy,
    AppUrlNewCustomer,
    AppUrlDmgView,
    AppUrlDmgReport,
    AppUrlCancellation,
    BOOKINGPreviewRateA,
    BOOKINGPreviewURL,
    AppUrlRoamBookView,
    AppUrlVehicleDoc,
}
