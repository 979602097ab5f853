/*
 * Turns saved bookings into AlarmManager broadcasts for AlarmReceiver and keeps a JSON list in
 * default preferences of the request codes it scheduled. addAlarmForAllInList reads the forerun
 * minutes, derives a start and an end code per booking and calls addAlarm. addAlarm encodes the
 * alarm type into the Intent, schedules it and records the code. cancelAlarm and cancelAllAlarms
 * undo both the system alarm and the stored code, while hasAlarm asks the system whether a
 * PendingIntent for a code still exists.
 */
package de.obrebex.app.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Schedules reminder alarms for bookings and keeps their request codes in preferences so they can
 * be cancelled later. A start alarm uses BuchId * 3 + 1 and an end alarm uses BuchId * 3.
 */
public class AlarmHelper {

    /**
     * Multiplier for the request codes: because a booking b uses only 3b and 3b+1, two bookings
     * never share a code.
     */
    static final int uniqueEnd = 3;
    private static final int uniqueStart = 2;




    private static final String sTagAlarms = ":alarms";

    /**
     *  Setting ALL needed Alarms at once
     * @param reservations
     * @throws ParseException
     */
    public static void addAlarmForAllInList(Context context, List<HashMap<String, Object>> reservations) throws ParseException {

        Calendar now = Calendar.getInstance();


        int forerunTimeBeforeStart = getForerunTimeBeforeStart(context);
        int forerunTimeBeforeEnd = getForerunTimeBeforeEnd(context);

        // With both reminders off nothing is scheduled, and alarms that are already scheduled are
        // left as they are.
        if ((forerunTimeBeforeStart == 0) && (forerunTimeBeforeEnd == 0))
            return;


        for (HashMap<String, Object> booking : reservations) {

            // A BuchId or FamaId that is not numeric throws NumberFormatException out of this
            // method.
            int calledBookId = Integer.valueOf(MapConverter.getString(booking, "BuchId"));
            int calledFamaId = Integer.valueOf(MapConverter.getString(booking, "FamaId"));

            String startDate = MapConverter.getString(booking, "DatumVon", "Content");
            String startTime = MapConverter.getString(booking, "ZeitVon", "Content");
            String endDate = MapConverter.getString(booking, "DatumBis", "Content");
            String endTime = MapConverter.getString(booking, "ZeitBis", "Content");
            Buchdauer buchdauer = new Buchdauer(startDate, startTime, endDate, endTime);

            // PendingIntent matching ignores extras, so this bare Intent finds alarms that
            // addAlarm created with BuchId, FamaId and Type extras, as long as the request code
            // matches.
            Intent intent = new Intent(CambioApplication.getInstance(), AlarmReceiver.class);

            int uniqueStartId = calledBookId * uniqueEnd + 1;

            // A code that already has a pending alarm is not touched, so a second run neither
            // duplicates nor moves it.
            if (!hasAlarm(context, intent, uniqueStartId)) {

                // Example: a start at 10:00 with 30 minutes forerun gives an alarm at 09:30, set
                // only if now is before 09:30; a start already passed or a forerun of 0 lands in
                // the else branch.
                if (now.before(buchdauer.getStartCalendar()) && forerunTimeBeforeStart > 0) {

                    Calendar setAlarmStartTime = buchdauer.getStartCalendar();
                    setAlarmStartTime.add(Calendar.MINUTE, forerunTimeBeforeStart * -1);

                    if (now.before(setAlarmStartTime)) {
                        addAlarm(context, uniqueStartId, setAlarmStartTime, calledBookId, calledFamaId);
                    }
                } else {
                    Log.i("ALRM","Start AlarmID " + uniqueStartId + "already running  = TRUE" );
                }

            }

            int uniqueEndId = calledBookId * uniqueEnd;

            // The end alarm follows the same rule: an ended booking, a forerun of 0 or a reminder
            // time already passed sets nothing.
            if (hasAlarm(context, intent, uniqueEndId)) {
                Log.i("ALRM","End AlarmID " + uniqueEndId + "already running  = TRUE" );
            } else {

                if (now.before(buchdauer.getEndCalendar())) {

                    if (forerunTimeBeforeEnd > 0) {
                        Calendar endShowUpTime = buchdauer.getEndCalendar();
                        endShowUpTime.add(Calendar.MINUTE, forerunTimeBeforeEnd * -1);

                        if (now.before(endShowUpTime)) {
                            addAlarm(context, uniqueEndId, endShowUpTime, calledBookId, calledFamaId);
                        }
                    }


                }


            }

        }

    }



    /**
     * Debug helper that fires an end-type alarm five seconds from now for the next saved booking,
     * or for the first booking in the list when no upcoming one is found.
     */
    public static void callTestAlarm(Context context){

        HashMap<String,Object> testBooking = CambioApplication.getInstance().getUpcomingBookingFromSavedList();

        if (testBooking==null)
            testBooking = CambioApplication.getInstance().getFirstBookingInList();

        int calledBookId = Integer.valueOf((String) testBooking.get("BuchId"));
        int calledFamaId = Integer.valueOf((String) testBooking.get("FamaId"));


        Calendar now = Calendar.getInstance();
        now.add(Calendar.SECOND, 5);
        // BuchId * uniqueEnd is the end alarm code, so the receiver handles this as type 1.
        int uniqueEndId = calledBookId * uniqueEnd;

        addAlarm(context, uniqueEndId, now, calledBookId, calledFamaId);
    }



    /**
     * Schedules an alarm for the booking and remembers its id.
     * The type (start, end or other) is derived from the alarm id.
     */
    static void addAlarm(Context context, int calledAlarmId, Calendar alarmTime, int calledBookId, int calledFamaId) {


        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("BuchId",calledBookId);
        intent.putExtra("FamaId",calledFamaId);


        // The type is recovered from the request code. For BuchId 10, code 31 = 10 * 3 + 1
        // gives type 0 (start). Otherwise code 30 / 3 = 10 gives type 1
        // (end). If neither matches, the type stays 42.
        int type = 42;

        if(calledAlarmId==calledBookId*uniqueEnd+1){
            type = 0;
        }
        else if(calledAlarmId/uniqueEnd==calledBookId){
            type = 1;
        }

        intent.putExtra("Type",type);


        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same code and replaces its
        // extras, and setting an alarm with it replaces the earlier alarm, so re-adding a code
        // reschedules it instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, calledAlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Before KitKat set is already exact; from KitKat it may be batched, so setExact is used,
        // and from Marshmallow setExactAndAllowWhileIdle also lets the alarm fire during Doze.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
        }


        Log.i("ALRM","Type: " + type + "\tAlarmHelper set to: " + alarmTime.getTime() + "\nnID: " + calledAlarmId);


        saveAlarmId(context,calledAlarmId);
    }



    /**
     * Cancel the Alarm on the Alarm list from the system
     *
     * @param calledAlarmId
     */
    static void cancelAlarm(Context context, Intent intent, int calledAlarmId) {


        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT creates the PendingIntent if none exists, so cancel always gets a
        // matching object to remove.
        PendingIntent sender = PendingIntent.getBroadcast(context, calledAlarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (alarmManager!= null){
            alarmManager.cancel(sender);
        }

        // Cancelling the PendingIntent itself makes the FLAG_NO_CREATE lookup in hasAlarm return
        // null afterwards, so the code can be scheduled again.
        sender.cancel();

        removeAlarmId(context,calledAlarmId);

        Log.i("ALRM","Alarm ID: " + calledAlarmId + " has been removed!");
    }

    /**
     * Cancels every stored code. The loop walks a list read once from preferences, so cancelAlarm
     * rewriting the stored list does not disturb it.
     */
    public static void cancelAllAlarms(Context context) {

        if (context != null) {

            Intent intent = new Intent(context, AlarmReceiver.class);


            for (Integer i : getAlarmIds(context)) {
                cancelAlarm(context, intent, i);
            }
        }
    }


    private static boolean hasAlarm(Context context, Intent intent,int calledAlarmId) {

        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no matching one
        // exists.
        PendingIntent sender = PendingIntent.getBroadcast(context, calledAlarmId, intent, PendingIntent.FLAG_NO_CREATE);


        return sender != null;
    }

    private static void saveAlarmId(Context context, int calledAlarmId) {

        List<Integer> idList = getAlarmIds(context);

        if (idList.contains(calledAlarmId)) {
            return;
        }

        idList.add(calledAlarmId);

        saveIdsInPreferences(context,idList);

    }

    private static void removeAlarmId(Context context, int calledAlarmId) {


        List<Integer> idList = getAlarmIds(context);

        for (int i = 0; i < idList.size(); i++) {
            // Integer is unboxed here, so values are compared, and remove(i) takes an int index
            // rather than the object.
            if (idList.get(i)==calledAlarmId)
                idList.remove(i);
        }

        saveIdsInPreferences(context,idList);

    }



    /**
     * Reads the JSON array stored under the package name plus the alarms tag. Missing data gives
     * an empty list, and a parse failure returns whatever ids were read before it.
     */
    private static List<Integer> getAlarmIds(Context context) {
        List<Integer> arrayToReturn = new ArrayList<>();

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            JSONArray tmpArray = new JSONArray(
                    prefs.getString(context.getPackageName() + sTagAlarms, "[]"));

            for (int i = 0; i < tmpArray.length(); i++) {
                arrayToReturn.add(tmpArray.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return arrayToReturn;
    }

    private static void saveIdsInPreferences(Context context, List<Integer> idList) {
        JSONArray jsArray = new JSONArray();

        for (Integer id : idList) {
            jsArray.put(id);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getPackageName() + sTagAlarms, jsArray.toString());
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getAlarmIds already sees the new list.
        editor.apply();
    }







    /**
     * Minutes before the booking start for the reminder, read from the pushPrefs file under the
     * push_start resource key. 0 means off, and a value counts only when a user profile exists
     * whose fix setting is "1"; the end getter below uses the same rule with push_end.
     */
    static Integer getForerunTimeBeforeStart(Context context) {
        UserProfile profile = CambioApplication.getInstance().getUserProfile();
        SharedPreferences settings = context.getSharedPreferences("pushPrefs", Context.MODE_PRIVATE);
        int forerunStart = settings.getInt(context.getString(R.string.push_start), 0);
        if ((forerunStart != 0) && profile!=null && "1".equals(profile.getSettingFix()))
            return forerunStart;
        return 0;
    }

    static Integer getForerunTimeBeforeEnd(Context context) {
        UserProfile profile = CambioApplication.getInstance().getUserProfile();
        SharedPreferences settings = context.getSharedPreferences("pushPrefs", Context.MODE_PRIVATE);
        int forerunEnd = settings.getInt(context.getString(R.string.push_end), 0);
        if ((forerunEnd != 0) && profile!=null && "1".equals(profile.getSettingFix()))
            return forerunEnd;
        return 0;
    }



}
