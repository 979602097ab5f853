/*
 * Reads the query of an incoming VIEW link into a map and uses its activity parameter to choose
 * and start one screen, with the APPLINK extra set to true. It also offers checks for values taken
 * from such links: hyphen-separated integer pairs, booking times snapped to the profile's booking
 * grid and kept within its advance limit, and a default end time. Every problem goes through
 * showErrorDialog. When several checks fail one after another, only the first message is seen. The
 * Context passed to the constructor both starts the screens and hosts the dialogs, and translated
 * texts and the user profile come from the CambioApplication singleton.
 */
package de.obrebex.app.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.changereservation.ReservationListActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.newreservation.ExternalRequestSearchListActivity;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Turns an incoming VIEW link into a launch of one supported screen, and checks booking times
 * taken from the link. Only one error dialog is shown at a time: applinkContainsError drops
 * further errors until OK is pressed or the dialog is cancelled.
 */
public class AppLinkHelper {
    /**
     * Serves both as the log tag and as the boolean extra key that each launched screen receives.
     */
    public static final String APPLINK = "applink";
    public static final String ACTION = "action";
    /**
     * Extra key under which the bookingProposalForm launch carries the whole parameter map.
     */
    public static final String EXTERNAL_REQUEST = "EXREQ";
    /**
     * Query parameter that selects the screen, and also an error type for showErrorDialog.
     */
    public static final String ACTIVITY = "activity";
    /**
     * BEGIN, END, STATION_ID and VEHICLECLASS_ID each select a fixed error text in
     * showErrorDialog. CITY_ID has no case there and falls back to the general message.
     */
    public static final String BEGIN = "begin";
    public static final String END = "end";
    public static final String STATION_ID = "stationID";
    public static final String CITY_ID = "cityID";
    public static final String VEHICLECLASS_ID = "vehicleClassID";
    /**
     * validDate uses this error type each time it rejects or rounds a time. Its text equals
     * IntentExtras.BUCHDAUER.
     */
    public static final String BUCHDAUER = "buchdauer";

    /**
     * Error type for an unparsable date. showErrorDialog has no case for it, so it shows the
     * general translated message.
     */
    private static final String DATE = "date";

    /**
     * split treats this as a regular expression, and a lone hyphen matches literally.
     */
    public static final String SEPARATOR = "-";

    /**
     * Query parameter and extra key for the customerArea path.
     */
    public static final String PATH = "path";

    /**
     * Joda patterns for a 24-hour time and a day-first date.
     */
    public static final DateTimeFormatter TIMEFORMAT = DateTimeFormat.forPattern("HH:mm");
    public static final DateTimeFormatter DATEFORMAT = DateTimeFormat.forPattern("dd.MM.yyyy");

    /**
     * Set per instance, from the moment a dialog is shown until its OK or cancel. Two helpers keep
     * separate flags and can show dialogs side by side.
     */
    private boolean applinkContainsError;
    private Context context;
    private CambioApplication ca;
    private AppCompatActivity target;

    /**
     * valueOf matches these names exactly, case included, against the activity parameter, so a
     * link must spell, for example, myBookingList.
     */
    private enum SupportedActivitiy {bookingProposalForm, myBookingList, customerArea, myCambio}

    public AppLinkHelper(Context context) {
        this.context = context;
        ca = CambioApplication.getInstance();
    }

    /**
     * Only a VIEW intent with data goes on. Anything else, including a VIEW intent without data,
     * shows the ACTION error. A link with no query, or without an activity parameter, is dropped
     * silently with no dialog.
     */
    public void handleAppLinkIntent(Intent intent) {
        // Get action and data of the intent
        String action = intent.getAction();
        Uri data = intent.getData();
        if(Intent.ACTION_VIEW.equals(action) && data != null) {
            // Process a shared link.
            Set<String> parameters = data.getQueryParameterNames();
            if(!parameters.isEmpty()) {
                //Convert all parameters to HashMap
                HashMap<String, String> linkData = new HashMap<>();
                // getQueryParameterNames lists each key once, and getQueryParameter returns the
                // first decoded value. So ?activity=a&activity=b yields activity=a.
                for(Object key : parameters) {
                    linkData.put(key.toString(), data.getQueryParameter(key.toString()));
                }
                if(!linkData.isEmpty() && parameters.contains("activity")) {
                    // Start Activity and pass parameters or show Error on unknown activity
                    startAppLinkActivity(linkData, intent.getAction());
                }
            }
        } else {
            // Process any other action.
            showErrorDialog(ACTION);
        }
    }

    /**
     * Every launched intent carries APPLINK=true. All but myCambio also get the incoming action.
     */
    private void startAppLinkActivity(HashMap<String, String> appLinkData, String action) {
        Log.i(APPLINK, "StartAppLinkActivity");
        if(appLinkData.containsKey(ACTIVITY)) {
            String activitiyName = appLinkData.get(ACTIVITY);
            // An unknown name has already raised its dialog inside isValidActivity. A null name
            // ends here with no dialog.
            if(isValidActivity(activitiyName)) {
                SupportedActivitiy sa = SupportedActivitiy.valueOf(activitiyName);
                Log.i(APPLINK, "SA: " + sa.name());
                switch(sa) {
                    case bookingProposalForm:
                        //Start external request
                        Intent externalRequestIntent = new Intent(context, ExternalRequestSearchListActivity.class);
                        // HashMap is Serializable, so the whole map, activity key included,
                        // travels as one extra.
                        externalRequestIntent.putExtra(EXTERNAL_REQUEST, appLinkData);
                        externalRequestIntent.putExtra(APPLINK, true);
                        externalRequestIntent.setAction(action);
                        context.startActivity(externalRequestIntent);
                        break;
                    case customerArea:
                        //Start customer Area at the given path
                        String path = appLinkData.get(PATH);
                        Log.i(APPLINK, "PATH: " + path);
                        Intent customerAreaIntent = new Intent(context, MyCambioWVActivity.class);
                        customerAreaIntent.putExtra(APPLINK, true);
                        customerAreaIntent.putExtra(AppLinkHelper.PATH, path);
                        customerAreaIntent.setAction(action);
                        context.startActivity(customerAreaIntent);
                        break;
                    case myBookingList:
                        //Start myBookingList
                        Intent myBookingIntent = new Intent(context, ReservationListActivity.class);
                        myBookingIntent.putExtra(APPLINK, true);
                        myBookingIntent.setAction(action);
                        context.startActivity(myBookingIntent);
                        break;
                    // Unlike the other cases, this launch does not carry the action.
                    case myCambio:
                        //start myCambio
                        Intent myCambioIntent = new Intent(context, MyCambioWVActivity.class);
                        myCambioIntent.putExtra(APPLINK, true);
                        context.startActivity(myCambioIntent);
                        break;
                }
            }
        } else {
            showErrorDialog(ACTIVITY);
        }
    }

    /**
     * Tests the name by trying valueOf. An unknown name shows an ACTIVITY dialog that includes the
     * name, then returns false. A null name returns false with no dialog.
     */
    private boolean isValidActivity(String activity) {
        if(activity != null) {
            try {
                SupportedActivitiy.valueOf(activity);
            } catch (IllegalArgumentException e) {
                showErrorDialog(ACTIVITY, activity);
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Needs exactly two parts around a hyphen, both parseable as int. "12-34" gives true, while
     * "12" and "1-2-3" give false. "-5" splits into "" and "5", so it gives false, and "5-" loses
     * its trailing empty part to split and gives false.
     */
    public boolean isHyphenSeparatedIntValue(String linkDataValue) {
        if(linkDataValue != null) {
            if(linkDataValue.contains(SEPARATOR)) {
                String[] tokens = linkDataValue.split(SEPARATOR);
                if(tokens.length != 2) {
                    return false;
                } else {
                    return isInt(tokens[0]) && isInt(tokens[1]);
                }
            }
        }
        return false;
    }

    /**
     * Any text that Integer.parseInt rejects counts as not an int, including an empty string and a
     * value outside the int range such as 3000000000.
     */
    private boolean isInt(String token) {
        try {
            Integer.parseInt(token);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The fallback is the start or end date of Buchdauer(true), chosen by isBegin. A null or empty
     * string returns that fallback with no dialog.
     */
    public DateTime validDate(String dateString, boolean isBegin) {
        DateTime result;
        Buchdauer dur = new Buchdauer(true);
        Date d = isBegin ? dur.getStartDate() : dur.getEndDate();
        DateTime now = new DateTime();
        result = new DateTime(d);

        if(dateString != null && !dateString.isEmpty()) {
            UserProfile userProfile = CambioApplication.getInstance().getUserProfile();
            int buchInt = userProfile.getBuchInt();

            // A zero booking interval means a 15-minute grid, which also keeps the modulo below
            // from dividing by zero.
            if(buchInt == 0)
                buchInt = 15;

            try {
                // Joda parses a String argument as an ISO 8601 date-time. On a parse failure the
                // catch is reached with result still holding the fallback, and the DATE dialog is
                // shown.
                DateTime tmpDate = new DateTime(dateString);
                result = tmpDate;
                // The advance limit is checked on the unrounded time, so the rounded result can
                // lie up to buchInt-1 minutes past it.
                DateTime maxDateFromNow = now.plusDays(userProfile.getBuchMaxVorlauf());
                if(tmpDate.isAfter(maxDateFromNow)) {
                    showErrorDialog(BUCHDAUER, ca.getTranslatedString("time_interval"));
                    return new DateTime(d);
                }
                // Rounds up to the next grid minute. With buchInt 15, 10:07 gives mod 7 and
                // becomes 10:15, and 10:52 becomes 11:00. Seconds are left untouched.
                int mod = tmpDate.getMinuteOfHour() % buchInt;
                if(0 == mod)
                    result = tmpDate;
                else {
                    result = tmpDate.plusMinutes(buchInt - mod);

                    showErrorDialog(BUCHDAUER, "ERR: " + dateString);
                }
                // The past check comes after rounding. If the rounding dialog is already open,
                // this dialog is suppressed, but the fallback is still returned.
                if(result.isBefore(now)) {
                    showErrorDialog(BUCHDAUER, ca.getTranslatedString("timePast"));
                    return new DateTime(d);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(DATE);
            }
        }

        return result;
    }

    /**
     * Adds the profile's standard duration in minutes, or 15 when that is zero. A begin of 10:00
     * with 0 gives 10:15.
     */
    public DateTime getEndDateFromStartDate(DateTime begin) {
        int default_delta = CambioApplication.getInstance().getUserProfile().getStandardDauer();
        if(default_delta == 0)
            default_delta = 15;
        return begin.plusMinutes(default_delta);
    }

    public void showErrorDialog(String errorType) {
        showErrorDialog(errorType, null);
    }

    /**
     * Picks a message by error type and appends an INFO line when wrongValue is given. For
     * ACTIVITY this puts the value both after CANNOT_HANDLE_ACTIVITY and after INFO. While the
     * flag is set, a call does nothing at all.
     */
    private void showErrorDialog(String errorType, String wrongValue) {
        if(!applinkContainsError) {
            String errorMessage;

            switch(errorType) {
                case ACTION:
                    errorMessage = ca.getTranslatedString("dlink_general_error");
                    break;
                case ACTIVITY:
                    errorMessage = "ERR_ACTIVITY_INAPP";
                    if(wrongValue != null) {
                        errorMessage += "\nCANNOT_HANDLE_ACTIVITY:" + wrongValue;
                    }
                    break;
                case BUCHDAUER:
                    errorMessage = "ERR_DURATION";
                    break;
                case BEGIN:
                    errorMessage = "ERR_BEGIN";
                    break;
                case END:
                    errorMessage = "ERR_END";
                    break;
                case STATION_ID:
                    errorMessage = "ERR_STATIONDATA";
                    break;
                case VEHICLECLASS_ID:
                    errorMessage = "ERR_VEHICLECLASS";
                    break;
                default:
                    errorMessage = ca.getTranslatedString("dlink_general_error");
                    break;
            }

            if(wrongValue != null) {
                errorMessage += "\nINFO:" + wrongValue;
            }

            AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(context, R.style.RateDialogStyle);
            errorDialogBuilder.setTitle(ca.getTranslatedString("error"))
                    .setMessage(errorMessage)
                    .setPositiveButton(ca.getTranslatedString("ok"), (dialog, id) -> {
                        dialog.dismiss();
                        applinkContainsError = false;
                    });

            Dialog d = errorDialogBuilder.create();
            // Outside touches do not close it; OK or a back-button cancel clears applinkContainsError.
            d.setCanceledOnTouchOutside(false);
            d.setOnCancelListener(dialog -> applinkContainsError = false);
            d.show();

            // Blocks further dialogs until OK is pressed or the dialog is cancelled.
            applinkContainsError = true;
        }
    }

    /**
     * Lets callers see whether an error dialog from this helper is still open.
     */
    public boolean applinkContainsError() {
        return applinkContainsError;
    }
}
