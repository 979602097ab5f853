/*
 * Turns a fired booking alarm into a notification after checking the booking against the server.
 * onReceive stores BuchId, FamaId and Type from the Intent in fields, holds the broadcast open
 * with goAsync when a network is available, and requests the booking. onRequestFinished then shows
 * a start or end notification, reschedules the end alarm or cancels alarms. A denied request
 * triggers one login and a second booking request, tracked by secondLogin, while a denied login
 * cancels every alarm and ends the process. finishAsync releases the held broadcast once the chain
 * is done.
 */
package de.obrebex.app.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AlarmReceiver extends BroadcastReceiver implements RequestView {

    private NotificationManager mNotificationManager;
    private int buchID;
    private int famaId;
    /**
     * 0 means start and 1 means end; any other value is shown like a start reminder. It stays 0
     * when the Intent has no Type extra.
     */
    private int type;
    private Buchung calledBook;
    /**
     * Set once a login has been attempted, so a second denial ends the chain instead of logging in
     * again.
     */
    private boolean secondLogin = false;
    /**
     * Keeps the process alive for the requests that onReceive starts, until the last one answered.
     */
    private PendingResult pendingResult;

    /**
     * Used both for the builder and for the channel created on Android O and later; the two must
     * match, or the notification is not posted there.
     */
    private final String notificationChannelID = "CambioID";

    public AlarmReceiver() {
        //Constructor for Manifest include
    }


    /**
     * Reads the booking data from the Intent and requests the current booking from the server.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Get the Booking from Intent
        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            if (bundle.containsKey("BuchId")) {
                // addAlarm stores these as int extras; the cast to Integer unboxes them into the
                // fields that the asynchronous callback reads later.
                buchID = (Integer) bundle.get("BuchId");
            }

            if (bundle.containsKey("FamaId")) {
                famaId = (Integer) bundle.get("FamaId");
            }


            if (bundle.containsKey("Type")) {
                type = (Integer) bundle.get("Type");
            }


            BuzeRequest buzeRequest = new BuzeRequest(this);
            // The notification is built only once this request answers, in onRequestFinished.
            // Without a network the request never answers, so the broadcast ends here.
            if (CambioApplication.getInstance().networkConnectionAvailable()) {
                // goAsync may only be called inside onReceive. finishAsync does nothing while this
                // stays null, so the callbacks need no network check of their own.
                pendingResult = goAsync();
            }
            buzeRequest.buchungget(String.valueOf(famaId),String.valueOf(buchID));
            buzeRequest.execute();
        }


    }

    /**
     * Creating the current Notification
     *
     * @param context
     * @param notificationTitle
     * @param notificationMessage
     * @param id
     * @param calledBookId
     */
    public void createNotification(Context context, String notificationTitle, String notificationMessage, int id, int calledBookId) {

        Resources resources = context.getResources();
        int colorInt = resources.getColor(R.color.cambioorange);
        int red = Color.red(colorInt);
        int green = Color.green(colorInt);
        int blue = Color.blue(colorInt);


        Intent mainActivity = new Intent(context, MainMenuActivity.class);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Setting the Detail for the starting Reservation Activity
        Intent mNotificationIntent = new Intent(context, ReservationDetailActivity.class);

        mNotificationIntent.putExtra("notificationAlarm", true);
        mNotificationIntent.putExtra("BuchId", calledBookId);
        mNotificationIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

        //BackStack
        PendingIntent pIntent;

        // The stack puts MainMenuActivity under ReservationDetailActivity, so Back from the
        // details leads to the main menu. The request code is the booking id, so each booking
        // keeps its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(ReservationDetailActivity.class);
            stackBuilder.addNextIntent(mainActivity);
            stackBuilder.addNextIntentWithParentStack(mNotificationIntent);
            pIntent = stackBuilder.getPendingIntent(calledBookId, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Older versions get the same two-activity stack from getActivities, keyed by the
            // notification id instead of the booking id.
            pIntent = PendingIntent.getActivities(context, id, new Intent[]{mainActivity, mNotificationIntent}, 0);
        }


        NotificationCompat.Builder builder = null;


        builder = new NotificationCompat.Builder(context, notificationChannelID);

        {

            // Sound and vibration are set in one setDefaults call, since a second call replaces the first.
            builder.setContentTitle(notificationTitle)
                    .setContentText(notificationMessage)
                    .setSmallIcon(R.drawable.icon_tapbar_cambio_high)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setLights(Color.argb(255, red, green, blue), 300, 1000)
                    .setTicker(notificationMessage)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));

            // Before Android O the priority decides heads-up display; from O the channel
            // importance set below does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                builder.setPriority(Notification.PRIORITY_HIGH); //Needed for HeadsUp Notification


            builder.setAutoCancel(true);
            builder.setContentIntent(pIntent);

            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists does not change its importance, so a new
            // importance value here does not reach a channel that is already installed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "reminder";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(notificationChannelID, channelName, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            // The callers pass the alarm type as id, so a new start reminder replaces the previous
            // start reminder whatever booking it was for, and the same holds for end reminders.
            mNotificationManager.notify(id, builder.build());

        }
    }

    /**
     * Builds the reminder text from a translated template: which 0 uses the start template and
     * start time, 1 uses the end template and end time, and any other value returns null. %w
     * becomes the car class name, %s the station name, %h today or tomorrow, and %c the time
     * formatted with date_format_time.
     */
    public String formatMsgString(Buchung selectedbooking, int which) {


        Calendar now = Calendar.getInstance();
        String alarmTextMsg = null;


        Buchdauer buchdauer = selectedbooking.getBuchdauer();

        CambioApplication cambio = CambioApplication.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(cambio.getTranslatedString("date_format_time"));

        if (which == 0) {
            alarmTextMsg = CambioApplication.getInstance().getTranslatedString("notifications_next_start_text")
                    .replace("%w", selectedbooking.getWagenklasse().getBez())
                    .replace("%s", selectedbooking.getStation().getName());

            // Compares calendar days, also across a year change: 0 means today and -1 means tomorrow. Any
            // other difference leaves "%h" in the text.
            int diff = now.get(Calendar.DAY_OF_YEAR) - buchdauer.getStartCalendar().get(Calendar.DAY_OF_YEAR)
                    - (buchdauer.getStartCalendar().get(Calendar.YEAR) - now.get(Calendar.YEAR)) * now.getActualMaximum(Calendar.DAY_OF_YEAR);

            if (diff == 0)
                alarmTextMsg = alarmTextMsg.replace("%h", CambioApplication.getInstance().getTranslatedString("today_small"));
            else if (diff == -1)
                alarmTextMsg = alarmTextMsg.replace("%h", CambioApplication.getInstance().getTranslatedString("tomorrow_small"));
            alarmTextMsg = alarmTextMsg.replace("%c", sdf.format(buchdauer.getStartDate()));

        }
        if (which == 1) {
            alarmTextMsg = CambioApplication.getInstance().getTranslatedString("notifications_next_end_text")
                    .replace("%w", selectedbooking.getWagenklasse().getBez())
                    .replace("%s", selectedbooking.getStation().getName());


            // Example across a year change: now on day 365 of a 365-day year and the end on day 1
            // of the next year gives 365 - 1 - 1 * 365 = -1, so the text says tomorrow.
            int diff = now.get(Calendar.DAY_OF_YEAR) - buchdauer.getEndCalendar().get(Calendar.DAY_OF_YEAR)
                    - (buchdauer.getEndCalendar().get(Calendar.YEAR) - now.get(Calendar.YEAR)) * now.getActualMaximum(Calendar.DAY_OF_YEAR);

            if (diff == 0)
                alarmTextMsg = alarmTextMsg.replace("%h", CambioApplication.getInstance().getTranslatedString("today_small"));

            else if (diff == -1)
                alarmTextMsg = alarmTextMsg.replace("%h", CambioApplication.getInstance().getTranslatedString("tomorrow_small"));

            alarmTextMsg = alarmTextMsg.replace("%c", sdf.format(buchdauer.getEndDate()));
        }

        return alarmTextMsg;
    }


    @Override
    public void onRequestFinished(BuzeResult buzeResult) {


        CambioApplication cambio = CambioApplication.getInstance();

        // State 1 is success and 0 is a denial; any other state just releases the broadcast.
        if (buzeResult.getState() == 1) {
            Log.i("ALRM", "State: OK");


            if (buzeResult.getType() == BuzeType.BUCHUNGGET) {
                Log.i("ALRM", "Type: BUCHUNGGET");


                // A null first entry means the booking is gone, and then every stored alarm is
                // cancelled, not only this booking's.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) buzeResult.getResultList().get(0);

                if (hashMap == null) {
                    AlarmHelper.cancelAllAlarms(cambio);
                    finishAsync();
                    return;
                }


                this.calledBook = new Buchung(hashMap);

                Calendar now = Calendar.getInstance();
                Calendar bookingEndCalender = calledBook.getBuchdauer().getEndCalendar();


                // Only a booking that has not ended yet gets a notification or a new alarm;
                // otherwise its end alarm is cancelled below.
                if (bookingEndCalender.after(now)) {
                    if (calledBook != null) {


                        switch (type) {
                            case 0:
                                createNotification(cambio, cambio.getUserProfile().getMaGru().getName(), formatMsgString(calledBook, type), type, this.buchID);
                                break;

                            case 1:

                                int minutesFrontRun = AlarmHelper.getForerunTimeBeforeEnd(cambio);

                                // The server's end time can differ from the one the alarm was
                                // scheduled for, so the remaining time is checked against the end
                                // forerun. Example: end 18:00, forerun 15 minutes and now 17:50
                                // gives 600000 ms, within 900000, so the reminder shows; at 17:30
                                // the alarm is moved to 17:45 instead.
                                float millisUntilEnd = bookingEndCalender.getTimeInMillis() - now.getTimeInMillis();

                                if (millisUntilEnd > 0 && millisUntilEnd <= TimeUnit.MINUTES.toMillis(minutesFrontRun)) {
                                    createNotification(cambio, cambio.getUserProfile().getMaGru().getName(), formatMsgString(calledBook, type), type, this.buchID);
                                } else {
                                    // With a forerun of 0 the window above is empty, so this
                                    // reschedules the end alarm to the end time itself; when that
                                    // fires, the ended-booking branch cancels it.
                                    bookingEndCalender.add(Calendar.MINUTE, minutesFrontRun * -1);
                                    // The same end code is reused, so the alarm stays findable by
                                    // hasAlarm and cancelAlarm.
                                    int uniqueIntId = buchID * AlarmHelper.uniqueEnd;
                                    AlarmHelper.addAlarm(cambio, uniqueIntId, bookingEndCalender, buchID, famaId);
                                }
                                break;
                            default:
                                createNotification(cambio, cambio.getUserProfile().getMaGru().getName(), formatMsgString(calledBook, 0), 0, this.buchID);
                                break;
                        }
                    }
                } else {

                    // Only the end code is cancelled here; the start code of the booking is left
                    // alone.
                    int uniqueIntId = buchID * AlarmHelper.uniqueEnd;
                    AlarmHelper.cancelAlarm(cambio, new Intent(cambio, AlarmReceiver.class), uniqueIntId);
                }
                finishAsync();

            } else if (buzeResult.getType() == BuzeType.LOGIN) {
                // A successful login refreshes the profile that createNotification and the forerun
                // getters read, and then the booking is requested again; the broadcast stays held
                // until that answer arrives.
                UserProfile userProfile = new UserProfile((HashMap<String, Object>) buzeResult.getResultList().get(0));
                CambioApplication.getInstance().setUserProfile(userProfile);

                secondLogin = true;

                Log.i("ALRM", "Type: LOGIN");


                BuzeRequest buzeRequest = new BuzeRequest(this);
                buzeRequest.buchungget(String.valueOf(famaId),String.valueOf(buchID));
                buzeRequest.execute();


            }

        } else if (buzeResult.getState() == 0) {

            Log.i("ALRM", "State: DENY");
            Log.i("ALRM", "Result: " + buzeResult.getType().toString());

            // A denied booking request is retried once after a fresh login; a second denial
            // releases the broadcast.
            if (buzeResult.getType() != BuzeType.LOGIN) {
                Log.i("ALRM", "Type: BUCHUNGENGET 1");

                if (!secondLogin) {
                    // Nur nach dem ersten fehler ausführen
                    Log.i("ALRM", "Call new BuzeRequest Login");

                    BuzeRequest buzeRequest = new BuzeRequest(this);
                    buzeRequest.login();
                    buzeRequest.execute();
                    secondLogin = true;

                } else {
                    finishAsync();
                }

            } else {
                Log.i("ALRM", "Type: BUCHUNGENGET 2");

                // A denied login removes every scheduled alarm before the process is ended.
                AlarmHelper.cancelAllAlarms(cambio);

                try {


                    System.exit(0);

                } catch (Exception e) {

                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }


        } else {
            finishAsync();
        }
    }

    /**
     * Finishes the goAsync result once and clears it, so a second call does nothing.
     */
    private void finishAsync() {
        if (pendingResult != null) {
            pendingResult.finish();
            pendingResult = null;
        }
    }
}
