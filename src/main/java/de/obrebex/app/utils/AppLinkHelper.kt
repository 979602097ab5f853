/*
 * Reads VIEW intents and routes them by their query parameters. A link with partnersystem is
 * checked, decrypted, saved and then opens the companion startup screen in a fresh task. A link
 * with only activity opens one of four in-app screens. showErrorDialog is shared by every path,
 * and so are the date helpers used by booking screens: the appLinkContainsError flag is set
 * synchronously on each call and cleared only by the dialog's OK handler. While the flag is set,
 * later dialogs are suppressed, so only the first error of a link is shown.
 */
package de.obrebex.app.utils

import android.content.DialogInterface
import android.content.Intent
import android.util.Log

import androidx.appcompat.app.AlertDialog

import de.obrebex.app.CambioApplication
import de.obrebex.app.MainMenuActivity
import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.changereservation.ReservationListActivity
import de.obrebex.app.companionmode.CompanionModeStartupActivity
import de.obrebex.app.configuration.UserProfile
import de.obrebex.app.model.AppLinkDataCompanionMode
import de.obrebex.app.model.Buchdauer
import de.obrebex.app.newreservation.ExternalRequestSearchListActivity
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity

import java.util.TreeMap

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class AppLinkHelper(private val activity: CambioActivity) {
    private var appLinkContainsError = false
    private var deepLink: String? = null
    /**
     * Cached in init for the translated strings used by the dialogs and date checks.
     */
    private val ca: CambioApplication

    /**
     * The constant names are the accepted values of the activity parameter and must match exactly,
     * case included, because valueOf is used.
     */
    private enum class SupportedActivity {
        bookingProposalForm, myBookingList, customerArea, myCambio
    }

    init {
        Log.i("APPLINK", "AppLinkHelper initialized")
        this.ca = CambioApplication.instance
    }

    fun handleAppLinkIntent(intent: Intent) {
        Log.i("APPLINK", "handleAppLinkIntent called with action: " + intent.action)

        val action: String? = intent.action
        val data = intent.data

        // A non-VIEW intent or one without a URI shows the general error, since ACTION has no
        // branch of its own in showErrorDialog.
        if (Intent.ACTION_VIEW == action && data != null) {
            val qList = data.queryParameterNames

            // A URI without a query, or with neither routing key, does nothing and shows no
            // dialog.
            if (!qList.isEmpty()) {
                val qParams: HashMap<String, String?> = HashMap<String, String?>()
                for (key in qList) {
                    // Uri.getQueryParameter returns the first value when a key repeats. Keys here
                    // are case-sensitive, so the routing checks below need lowercase partnersystem
                    // and activity.
                    qParams.put(key, data.getQueryParameter(key))
                }

                // partnersystem wins over activity: a link with both goes to companion mode.
                if (!qParams.isEmpty() && qList.contains(PARTNER_SYSTEM)) {
                    startCompanionMode(qParams, data.toString())
                } else if (!qParams.isEmpty() && qList.contains(ACTIVITY)) { // Handle Activity Applinks
                    startAppLinkActivity(qParams, intent.action)
                }
            }
        } else {
            showErrorDialog(ACTION)
        }
    }

    private fun startCompanionMode(qList: HashMap<String, String?>, link: String) {
        // A case-insensitive copy lets the other keys vary in case, for example
        // Activity=x&VERSION=1 still passes the checks below.
        val caseInsensitiveQList = TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
        caseInsensitiveQList.putAll(qList)
        // The locale is changed before any check, so it stays changed even when the link is
        // rejected.
        caseInsensitiveQList[LANGUAGE]?.let { lang ->
            LocaleHelper.setLocale(activity.baseContext, lang)
        }

        val mandatoryKeys = listOf(PARTNER_SYSTEM, ACTIVITY, VERSION, LANGUAGE)
        // Only the first missing key in list order is reported: with version and language both
        // missing, the dialog names version.
        val missingKey = mandatoryKeys.firstOrNull { !caseInsensitiveQList.containsKey(it) }
        missingKey?.let {
            showErrorDialog(it, redirect =  true)
            return
        }

        if (!caseInsensitiveQList.containsKey(DATA)) {
            showErrorDialog(DATA, redirect =  true)
            return
        }

        val partnerSystem = caseInsensitiveQList[PARTNER_SYSTEM]!!
        val linkHandler = CompanionLinkHandler()
        if (caseInsensitiveQList.containsKey(DATA)) {
            val data = caseInsensitiveQList[DATA]!!
            try {
                // The link's rules (activity, version, partner, language, validity window) are
                // checked first; a link that breaks one throws.
                linkHandler.decodeURLString(link)
                val decryptedData = linkHandler.decrypt(data)
                val appLinkData = AppLinkDataCompanionMode(decryptedData, partnerSystem)
                // The data is saved before isValid is checked, so invalid data is stored too.
                PersistenceUtils.saveAppLinkData(activity, appLinkData)

                if (appLinkData.isValid()) {
                    startCompanionStartupActivity(appLinkData)
                } else {
                    showErrorDialog(PARTNER_SYSTEM, redirect =  true)
                }
            } catch (e: Exception) {
                // Any exception from decoding, decryption, building or saving ends in the same
                // partner-system dialog.
                showErrorDialog(PARTNER_SYSTEM, redirect =  true)
            }
        } else {
            showErrorDialog(DATA, redirect =  true)
        }
    }

    /**
     * Started from the application context, which needs NEW_TASK; CLEAR_TASK drops the existing
     * task so the startup screen becomes its root.
     */
    private fun startCompanionStartupActivity(data: AppLinkDataCompanionMode) {
        val intent = Intent(activity, CompanionModeStartupActivity::class.java)
        intent.putExtra("APP_LINK_DATA", data)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        CambioApplication.instance.baseContext.startActivity(intent)
    }

    private fun startAppLinkActivity(qList: HashMap<String, String?>, appLinkAction: String?) {
        Log.i("APPLINK", "StartAppLinkActivity")

        if (!qList.containsKey(ACTIVITY)) {
            showErrorDialog(ACTIVITY)
            return
        }

        val activityStr = qList[ACTIVITY]
        // A null value returns without a dialog. An unknown name shows the dialog inside
        // isValidActivity. valueOf needs the exact enum name, such as "myCambio".
        if (!isValidActivity(activityStr)) return
        val supportedActivity = SupportedActivity.valueOf(activityStr!!)
        Log.i("APPLINK", "SA: " + supportedActivity.name)

        when (supportedActivity) {
            SupportedActivity.bookingProposalForm -> {
                val exReqIntent = Intent(this.activity, ExternalRequestSearchListActivity::class.java)
                // The whole parameter map goes along, so the search screen reads the link's own
                // parameters.
                exReqIntent.putExtra(EXTERNAL_REQUEST, qList)
                exReqIntent.putExtra(APPLINK, true)
                exReqIntent.action = appLinkAction
                this.activity.startActivity(exReqIntent)
            }
            SupportedActivity.myBookingList -> {
                val bookingListIntent = Intent(this.activity, ReservationListActivity::class.java)
                bookingListIntent.putExtra(APPLINK, true)
                bookingListIntent.action = appLinkAction
                this.activity.startActivity(bookingListIntent)
            }
            SupportedActivity.myCambio -> {
                val myCambioIntent = Intent(this.activity, MyCambioWVActivity::class.java)
                myCambioIntent.putExtra(APPLINK, true)
                this.activity.startActivity(myCambioIntent)
            }
            SupportedActivity.customerArea -> {
                // Null when the link has no path parameter; the web view gets the null extra as
                // is.
                val path = qList[PATH]
                Log.i("APPLINK", "PATH: $path")
                val customerAreaIntent = Intent(this.activity, MyCambioWVActivity::class.java)
                    .apply {
                        putExtra(APPLINK, true)
                        putExtra(PATH, path)
                        action = appLinkAction
                    }
                this.activity.startActivity(customerAreaIntent)
            }
        }
    }

    /**
     * Returns false for null without a dialog; for an unknown name it also shows the activity
     * error carrying that name.
     */
    private fun isValidActivity(activity: String?): Boolean {
        if (activity == null) return false

        try {
            SupportedActivity.valueOf(activity)
            return true
        } catch (e: IllegalArgumentException) {
            showErrorDialog(ACTIVITY, activity)
        }
        return false
    }

    /**
     * True only for exactly two integers around one hyphen. "3-5" gives true and "3-5-7" gives
     * false. "-5" splits into "" and "5" and fails. For "5-" the trailing empty part is dropped,
     * which leaves one part, so it fails.
     */
    fun isHyphenSeparatedIntValue(value: String?): Boolean {
        if (value == null) return false

        val split = value.split(SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (value.contains(SEPARATOR)) {
            if (split.size != 2) {
                return false
            } else {
                if (isInt(split[0]) && isInt(split[1])) return true
                else return false
            }
        } else {
            return false
        }
    }

    /**
     * Values outside the Int range, such as "99999999999", fail here as well.
     */
    private fun isInt(value: String): Boolean {
        try {
            value.toInt()
            return true
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Starts from the default start or end from Buchdauer(true) and parses dateStr with DateTime's
     * ISO parser. A date past the user's maximum lead days, or in the past, returns the default.
     * When there is no profile the lead is 0 days, so any future date is rejected. A parse failure
     * keeps the default too, since the assignment never happened.
     */
    fun validDate(dateStr: String?, isStart: Boolean): DateTime {
        val defaultDates = Buchdauer(true)
        val defaultDate = if(isStart) defaultDates.startDate else defaultDates.endDate
        val now = DateTime()

        var selectedDate = DateTime(defaultDate)

        if (dateStr != null && dateStr.isNotEmpty()) {
            val user: UserProfile? = CambioApplication.instance.userProfile
            var buchInt = user?.buchInt
            if (buchInt == null || buchInt == 0)
                // 0 or null would make the modulo below divide by zero, so 15 minutes is used.
                buchInt = 15


            try {
                selectedDate = DateTime(dateStr)
                if (selectedDate.isAfter(now.plusDays(user?.buchMaxVorlauf ?: 0))) {
                    showErrorDialog(BUCHDAUER, ca.getTranslatedString("time_interval"))
                    return DateTime(defaultDate)
                }
                // Rounds up to the next booking step, carrying into the hour: with 15, 10:07 gives
                // 10:15 and 10:50 gives 11:00. Seconds are kept.
                val diff: Int = selectedDate.minuteOfHour % buchInt
                if (diff != 0) {
                    selectedDate = selectedDate.plusMinutes(buchInt - diff)
                    showErrorDialog(BUCHDAUER, "ERR: $dateStr")
                }

                // Checked after rounding, so with now at 10:10 an input of 10:05 becomes 10:15 and
                // is accepted. Because the rounding dialog already set the flag, this dialog would
                // then be suppressed.
                if (selectedDate.isBefore(now)) {
                    showErrorDialog(BUCHDAUER, ca.getTranslatedString("timePast"))
                    return DateTime(defaultDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorDialog(DATE)
            }
        }

        return selectedDate // default time when not given or not parsable
    }

    /**
     * Adds the user's standard duration, for example 10:00 plus 60 gives 11:00, and with none set
     * gives 10:15.
     */
    fun getEndDateFromStartDate(startDate: DateTime): DateTime {
        val user: UserProfile? = CambioApplication.instance.userProfile
        var standardDauer = user?.standardDauer
        if (standardDauer == null || standardDauer == 0)
            standardDauer = 15 // minutes
        return startDate.plusMinutes(standardDauer)
    }

    @JvmOverloads
    fun showErrorDialog(parameterError: String, extraNFO: String? = null, redirect: Boolean = false) {
        // Posting to the decor view runs the dialog on the UI thread. The flag is set at once, so
        // the caller sees it; the other checks are made when the posted block runs.
        val errorShown = appLinkContainsError
        appLinkContainsError = true
        activity.window.decorView.post { // run dialog on ui thread
            if (!activity.isFinishing && !activity.isDestroyed && !errorShown) { // check for current view and do-not show multiple times
                // DATE and ACTION have no branch and fall to the general error. With extraNFO set,
                // the activity message names the value twice, once here and once in the INFO line.
                var message = when (parameterError) {
                    PARTNER_SYSTEM -> ca.getTranslatedString("companion_parameter_error")
                    ACTIVITY -> {
                        if (extraNFO != null) {
                            "ERR_ACTIVITY_INAPP\nCANNOT_HANDLE_ACTIVITY:$extraNFO"
                        } else {
                            "ERR_ACTIVITY_INAPP"
                        }
                    }
                    VERSION -> ca.getTranslatedString("companion_parameter_error")
                    LANGUAGE -> ca.getTranslatedString("companion_parameter_error")
                    DATA -> ca.getTranslatedString("companion_parameter_error")
                    STATION_ID -> "ERR_STATIONDATA"
                    VEHICLECLASS_ID -> "ERR_VEHICLECLASS"
                    BOOKING_ID -> ca.getTranslatedString("companion_parameter_error")
                    TIME_STAMP -> ca.getTranslatedString("companion_parameter_error")
                    EXPIRY -> ca.getTranslatedString("companion_parameter_error")
                    BEGIN -> "ERR_BEGIN"
                    END -> "ERR_END"
                    DRIVER_ID -> ca.getTranslatedString("companion_parameter_error")
                    BUCHDAUER -> "ERR_DURATION"
                    else -> ca.getTranslatedString("dlink_general_error")
                }
                if (extraNFO != null) message += "\nINFO:$extraNFO"

                // show dialog
                val builder = AlertDialog.Builder(activity, R.style.RateDialogStyle)
                builder.setTitle(ca.getTranslatedString("error"))
                    .setMessage(message)
                    .setPositiveButton(ca.getTranslatedString("ok")) { dialog, item ->
                        dialog.dismiss()
                        // Cleared before navigating, so the next link can show its own error.
                        appLinkContainsError = false
                        // Leaves from the app's current activity: an unregistered user is logged
                        // out and sent to login, and anyone else goes to the main menu. With no
                        // current activity, nothing opens.
                        ca.currentActivity?.let {
                            if (!CambioApplication.instance.isRegistered) {
                                CambioApplication.instance.logout()
                                it.startActivity(
                                    Intent(
                                        it,
                                        NewLoginActivity::class.java
                                    )
                                )
                                return@setPositiveButton
                            }
                            it.startActivity(
                                Intent(it, MainMenuActivity::class.java)
                            )
                        }
                    }
                val alert = builder.create()

                // A touch outside does not close the dialog, and the back key does what OK does, so
                // the OK handler and its navigation are reached.
                alert.setCanceledOnTouchOutside(false)
                // The back key clicks OK, so the flag reset and the navigation still happen.
                alert.setOnCancelListener { alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
                alert.show()
            }
        }
    }

    /**
     * Can be read right after handleAppLinkIntent, because the flag is set before the dialog is
     * posted.
     */
    fun applinkContainsError(): Boolean {
        return appLinkContainsError
    }

    /**
     * The query parameter names, the error kinds for showErrorDialog and two shared formats.
     * TIMEFORMAT and DATEFORMAT are plain static fields for Java callers.
     */
    companion object {
        private const val DATE = "date"
        @JvmField
        val TIMEFORMAT: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
        @JvmField
        val DATEFORMAT: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy")

        const val APPLINK: String = "applink"
        const val ACTIVITY = "activity"

        const val PATH = "path"

        const val VERSION = "version"
        const val LANGUAGE = "language"
        const val PARTNER_SYSTEM = "partnersystem"
        const val DATA = "data"

        const val SEPARATOR = "-"

        const val DRIVER_ID = "driverid"

        const val TIME_STAMP = "timestamp"
        const val EXPIRY = "expiry"
        const val EXTERNAL_REQUEST = "EXREQ"
        const val CITY_ID = "cityID"
        const val STATION_ID = "stationID"
        const val VEHICLECLASS_ID = "vehicleClassID"
        const val BEGIN = "begin"
        const val END = "end"
        const val BUCHDAUER = "buchdauer"

        const val BOOKING_ID = "bookingid"
        const val ACTION = "action"
    }
}
