/*
 * Builds a set of configured URLs and one numeric rate from a parsed server answer, then hands the
 * URLs out by key. The constructor flattens the answer into one map, looks up each key by its
 * name, puts the app language in place of "%1" and stores the result. getURLByKey only reads those
 * stored strings, so the language in use at construction stays baked in.
 */
package de.obrebex.app.model

import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utils.XMLUtils

class MadaProfile {

    /**
     * Private URLs are reachable only through getURLByKey; the constructor sets every URL
     * property, public or private, to a non-null string.
     */
    private var appUrlWebsite: String
    private var appUrlTermsConditions: String
    private var appUrlImprint: String
    private var appUrlPrivacy: String
    private var appUrlNewCustomer: String
    var appUrlDmgView: String?
    var appUrlDmgReport: String?
    var appUrlCancellation: String?
    var bookingPreviewURL: String?
    var bookingPreviewRateA: Float
    var appUrlRoamBookView: String?
    var appUrlVehicleDoc: String?

    constructor(buzeAnswer: List<ArrayList<HashMap<String, String>>>) {

        // A key missing from the map falls back to an empty string, so such a URL ends up empty
        // rather than null.
        val hashMap = XMLUtils.convertToHashMap(buzeAnswer)

        appUrlWebsite = convertURL(hashMap[MadaProfilKeys.AppUrlWebsite.toString()] ?: "")
        appUrlTermsConditions = convertURL(hashMap[MadaProfilKeys.AppUrlTermsConds.toString()] ?: "" )
        appUrlImprint = convertURL(hashMap[MadaProfilKeys.AppUrlImprint.toString()] ?: "")
        appUrlPrivacy = convertURL(hashMap[MadaProfilKeys.AppUrlPrivacy.toString()] ?: "")
        appUrlNewCustomer = convertURL(hashMap[MadaProfilKeys.AppUrlNewCustomer.toString()] ?: "")
        appUrlDmgView = convertURL(hashMap[MadaProfilKeys.AppUrlDmgView.toString()] ?: "")
        appUrlDmgReport = convertURL(hashMap[MadaProfilKeys.AppUrlDmgReport.toString()] ?: "")
        appUrlCancellation = convertURL(hashMap[MadaProfilKeys.AppUrlCancellation.toString()] ?: "")
        bookingPreviewURL = convertURL(hashMap[MadaProfilKeys.BOOKINGPreviewURL.toString()] ?: "")
        // Read as a number, not a URL: a missing or non-numeric value such as "abc" gives 0.0f.
        bookingPreviewRateA = hashMap[MadaProfilKeys.BOOKINGPreviewRateA.toString()]?.toFloatOrNull() ?: 0.0f
        appUrlRoamBookView = convertURL(hashMap[MadaProfilKeys.AppUrlRoamBookView.toString()] ?: "")
        appUrlVehicleDoc = convertURL(hashMap[MadaProfilKeys.AppUrlVehicleDoc.toString()] ?: "")

    }

    fun getURLByKey(key: MadaProfilKeys): String? {
        // This when has no else branch, so every MadaProfilKeys entry needs its own branch here.
        return when (key) {

            MadaProfilKeys.AppUrlWebsite -> appUrlWebsite
            MadaProfilKeys.AppUrlTermsConds -> appUrlTermsConditions
            MadaProfilKeys.AppUrlImprint -> appUrlImprint
            MadaProfilKeys.AppUrlPrivacy -> appUrlPrivacy
            MadaProfilKeys.AppUrlNewCustomer -> appUrlNewCustomer
            MadaProfilKeys.AppUrlDmgView -> appUrlDmgView
            MadaProfilKeys.AppUrlDmgReport -> appUrlDmgReport
            MadaProfilKeys.AppUrlCancellation -> appUrlCancellation
            MadaProfilKeys.BOOKINGPreviewURL -> bookingPreviewURL
            // The rate is not a URL, so its key returns an empty string rather than the stored
            // float.
            MadaProfilKeys.BOOKINGPreviewRateA -> ""
            MadaProfilKeys.AppUrlRoamBookView -> appUrlRoamBookView
            MadaProfilKeys.AppUrlVehicleDoc -> appUrlVehicleDoc
        }
    }

    // Replaces the "%1" placeholder with the current app language
    private fun convertURL(url:String) : String {
        val replacement = LocaleHelper.getLanguage()
        return url.replace("%1", replacement)
    }

}
