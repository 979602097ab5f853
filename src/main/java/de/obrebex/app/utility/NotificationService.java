/*
 * Polls the BuchId once a minute and posts a high-priority notification when the returned data
 * meets the Walkup conditions. startFor sends FamaId and BuchId in the start intent, and
 * onStartCommand copies them into the servicePrefs SharedPreferences so that a sticky restart with
 * a null intent can read them back. A single-thread scheduler runs run, which sends a request;
 * results come back through RequestView to onRequestFinished, which either notifies and stops the
 * service or stops it early. The static currentlyRunningForBuchId and the notification flag in
 * servicePrefs let other code ask which BuchId is being watched.
 */
package de.obrebex.app.utility;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NotificationService extends Service implements Runnable, RequestView {
    /**
     * Static so that the static helpers can read it; it is set in onStartCommand and cleared in
     * cleanup and stopFor.
     */
    private static String currentlyRunningForBuchId = null;
    private final String TAG = "NotificationService";

    private ScheduledExecutorService executor = null;
    private String buchId;
    private String famaId;

    @Override
    public void onDestroy() {
        logDebug("Service beendet");
        cleanup();
        super.onDestroy();
    }

    /**
     * Stops polling and clears both the shared flag and the static id, so getBuchId and
     * isRunningFor report nothing. The stored FamaId and BuchId stay in prefs.
     */
    private void cleanup() {
        if (executor != null) {
            // shutdown lets a check that is already running finish but starts no further ones.
            executor.shutdown();
            executor = null;
        }

        SharedPreferences prefs = getSharedPreferences("servicePrefs", MODE_PRIVATE);
        boolean active = prefs.getBoolean("notification", false);
        if (active) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("notification", false);
            editor.apply();
        }
        if (currentlyRunningForBuchId != null) {
            currentlyRunningForBuchId = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The result of the login goes to onRequestFinished, where state 0 stops the service.
        BuzeRequest request = new BuzeRequest(this);
        request.login();
        request.execute();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Service onStartCommand");
        // After the system restarts a sticky service, the intent is null, so the ids come from
        // prefs instead.
        if (intent != null) {
            buchId = intent.getStringExtra("BuchId");
            famaId = intent.getStringExtra("FamaId");

            SharedPreferences prefs = getSharedPreferences("servicePrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("FamaId", famaId);
            editor.putString("BuchId", buchId);
            editor.putBoolean("notification", true);
            editor.apply();
        }
        else {
            SharedPreferences prefs = getSharedPreferences("servicePrefs", MODE_PRIVATE);
            buchId = prefs.getString("BuchId", null);
            famaId = prefs.getString("FamaId", null);
        }
        currentlyRunningForBuchId = buchId;
        // A second start while running only changes the ids that the next check uses; it does not
        // create a second scheduler.
        if (executor == null) {
            // check the booking once per minute
            executor = Executors.newScheduledThreadPool(1);
            // An initial delay of 0 makes the first check run immediately.
            executor.scheduleAtFixedRate(this, 0, 1, TimeUnit.MINUTES);
        }

        return START_STICKY;
    }

    @Override
    public void run() {
        logDebug("Check if car is ready...");
        try {
            // Missing ids, for example prefs that were never written, end the service.
            if (famaId == null || buchId == null) {
                cleanup();
                stopSelf();
                return;
            }

            logDebug("Request Buchungget");
            BuzeRequest request = new BuzeRequest(this);
            request.buchungget(this.famaId, this.buchId);
            request.execute();

        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The back stack holds the parents of UebernahmeMapsActivity, then a plain MainMenuActivity,
     * then a MainMenuActivity carrying the map and comeFromNotification, so a tap opens the last
     * one.
     */
    private void showNotification(final HashMap<String, Object> buchung) {
        CambioApplication app = CambioApplication.getInstance();

        int color = getResources().getColor(R.color.secondaryColor);
        // The colour is split and rebuilt with full alpha for the light; for example, 0x80336699
        // becomes argb(255, 0x33, 0x66, 0x99).
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        final Intent emptyIntent = new Intent(app, MainMenuActivity.class);
        emptyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Intent mIntent = new Intent(this, MainMenuActivity.class);
        mIntent.putExtra("comeFromNotification", true);
        mIntent.putExtra("Buchung", buchung);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.setAction(Intent.ACTION_MAIN);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(app);
        stackBuilder.addParentStack(UebernahmeMapsActivity.class);
        stackBuilder.addNextIntent(emptyIntent);
        stackBuilder.addNextIntentWithParentStack(mIntent);

        // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an earlier pending intent
        // with the same target.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "CambioID");
        builder.setContentTitle(app.getUserProfile().getMaGru().getName());
        builder.setContentText(app.getTranslatedString("car_is_ready"));
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.icon_tapbar_cambio_high);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setLights(Color.argb(255, red, green, blue), 300, 1000);
        builder.setTicker(app.getTranslatedString("car_is_ready"));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);

        builder.setContentIntent(resultPendingIntent);

        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Creating the channel on every call is harmless because an existing channel id is reused.
        NotificationChannel notificationChannel = new NotificationChannel("CambioID", "reminder", NotificationManager.IMPORTANCE_HIGH);
        mNM.createNotificationChannel(notificationChannel);
        // The fixed id 1 makes a new notification replace the previous one.
        mNM.notify(1, builder.build());
    }

    protected void logDebug(String s) {
        FuPaLog.d(this, s);
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // State 0 stops the service for any request type, including the login sent from onCreate.
        if (result.getState() == 0) {
            cleanup();
            stopSelf();
            return;
        }
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.BUCHUNGGET) {
                // The first entry of the result list is the map that is read, and Walkup is looked
                // up under its BO entry.
                HashMap<String, Object> buchung = (HashMap<String, Object>) result.getResultList().get(0);
                HashMap<String, Object> walkup = (HashMap<String, Object>) ((HashMap<String, Object>) buchung.get("BO")).get("Walkup");
                if (walkup != null && "1".equals(walkup.get("BPAktuell"))) {
                    int zoneTyp = Integer.parseInt((String) walkup.get("ZoneTyp"));
                    // ZoneTyp 1 to 31 except 30 triggers the notification; for example "5"
                    // notifies, while "0", "30" or "32" keep polling.
                    if (zoneTyp > 0 && zoneTyp != 30 && zoneTyp < 32) {
                        try {
                            showNotification(buchung);
                            cleanup();
                            UebernahmeMapsActivity.doRefresh(buchung);
                            stopSelf();
                        } catch (Exception e) {
                            // If any step fails, cleanup is skipped, so polling continues and the
                            // next check tries again.
                            FuPaLog.d(this, "Failed to show notification!");
                        }
                    }
                }
                else {
                    /** Buchung wurde geaendert oder geloescht. Anzeige nicht mehr noetig */
                    if ("0".equals(buchung.get("AendStorno"))) {
                        // With any other AendStorno value, polling continues.
                        cleanup();
                        stopSelf();
                    }
                }
            }
        }
    }

    /**
     * The service is started from the application object, so no activity is needed.
     */
    public static void startFor(String famaId, String buchId) {
        CambioApplication app = CambioApplication.getInstance();
        Intent notifier = new Intent(app, NotificationService.class);
        notifier.putExtra("FamaId", famaId);
        notifier.putExtra("BuchId", buchId);
        app.startService(notifier);
    }

    public static void stopFor(String buchId) {
        /** wenn !=null, dann nur, wenn der Service fuer diesen Buchung laeuft */
        if (buchId != null && !buchId.equals(currentlyRunningForBuchId)) {
            return;
        }

        // Cleared here as well so that isRunningFor returns false at once, without waiting for
        // onDestroy.
        currentlyRunningForBuchId = null;
        CambioApplication app = CambioApplication.getInstance();
        Intent notifier = new Intent(app, NotificationService.class);
        app.stopService(notifier);
        FuPaLog.d(NotificationService.class, "Notification Service beendet!");
    }

    public static boolean isRunningFor(String buchId) {
        // A null buchId throws NullPointerException.
        return buchId.equals(currentlyRunningForBuchId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String getBuchId() {
        // Returns the id only when it is set, the prefs flag is true and the system lists this
        // service class among running services.
        if (currentlyRunningForBuchId == null) {
            return null;
        }
        CambioApplication app = CambioApplication.getInstance();
        SharedPreferences prefs = app.getSharedPreferences("servicePrefs", MODE_PRIVATE);
        boolean active = prefs.getBoolean("notification", false);
        if (!active) {
            return null;
        }
        String classname = NotificationService.class.getName();
        ActivityManager manager = (ActivityManager) app.getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (classname.equals(service.service.getClassName())) {
                return currentlyRunningForBuchId;
            }
        }
        return null;
    }

    public static boolean areNotificationsEnabled() {
        CambioApplication app = CambioApplication.getInstance();
        // Reflects whether the user allows this app's notifications in the system settings.
        return NotificationManagerCompat.from(app).areNotificationsEnabled();
    }
}
