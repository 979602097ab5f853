package de.obrebex.app.utils

import android.app.Activity
import android.content.Context

import de.obrebex.app.model.AppLinkDataCompanionMode

object PersistenceUtils {
    /** The preferences file of CambioActivity.getSharedInfo/setSharedInfo. */
    private const val SHARED_PREFS = "local_sh_prefs"
    const val COMPANION_URL = "CompanionURL"

    /**
     * Keeps the companion link the activity was opened with, as the companion mode debug settings
     * show it ("CompanionURL"). The link comes from the activity's intent, since the link data
     * holds only its decrypted payload; without an intent URI nothing is written.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun saveAppLinkData(activity: Activity, data: AppLinkDataCompanionMode) {
        val url = activity.intent?.dataString ?: return
        activity.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE).edit()
            .putString(COMPANION_URL, url)
            .apply()
    }
}
