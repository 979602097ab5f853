/*
 * Supplies the device position from one long-lived service instance, either at once from the best
 * cached fix or later through a one-shot Callback. getLocation and getLocationAsync fetch the
 * system LocationManager on first use and read cached fixes. registerLocationUpdates subscribes
 * this service to the enabled GPS and network providers and arms a two-minute timeout. The first
 * fix that reaches onLocationChanged is handed to the pending callback, ends all updates and, with
 * fine permission, schedules a new registration a minute later, so updates run in short cycles
 * rather than continuously. Timer tasks post their work to the main looper.
 */
package de.obrebex.app.utility;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service implements LocationListener {
    /**
     * Assigned in onCreate, so getInstance returns null until the service has been created.
     */
    private static LocationService instance;
    public static LocationService getInstance() {
        return instance;
    }

    private Location lastLocation;
    private LocationManager locationManager;
    /**
     * timeoutTimer holds the pending two-minute timeout of the current cycle and
     * updateLocationTimer the one-minute delay before the next cycle; destroyLocationUpdates
     * cancels both.
     */
    private Timer timeoutTimer, updateLocationTimer;
    /**
     * Set by the timeout task on the main thread and cleared by the next registerLocationUpdates.
     * While it is set, getLocation only restarts updates and returns null.
     */
    private boolean timedOut = false;

    /**
     * Shows the settings screen whenever providers are off and shows the error dialog when no
     * cached fix is found.
     */
    public Location getLocation(AppCompatActivity activity) {
        return getLocation(activity, true, true);
    }

    /**
     * Returns only a cached fix and never waits for a new one. The checks run in a fixed order:
     * the app-wide location switch, then enabled providers (otherwise open settings), then the
     * timed-out state (toast and restart), then a missing fix (dialog). Each failing step returns
     * null.
     */
    public Location getLocation(AppCompatActivity activity, boolean alwaysShowAlert, boolean showToastIfNoLocationFound) {
        if (!CambioApplication.getInstance().hasLocation()) {
            return null;
        }

        if (locationManager == null) {
            locationManager = (LocationManager) CambioApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }

        // Read before the provider check, but returned only if every later check passes.
        Location location = getLastBestKnownLocation();

        if (!areProvidersEnabled()) {
            // With alwaysShowAlert false, the settings screen opens only if a fine or coarse
            // permission is already granted; null is returned either way.
            if (alwaysShowAlert || hasPermissions()) {
                Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // These flags keep the settings screen out of the back stack and the recents list.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(dialogIntent);
            }
            return null;
        }

        if (timedOut) {
            Toast.makeText(activity, CambioApplication.getInstance().getTranslatedString("refind") + " (" + CambioApplication.getInstance().getTranslatedString("current_location") + ")...", Toast.LENGTH_LONG).show();
            // Starts a new cycle; the caller gets null now and has to ask again once a fix has
            // arrived.
            registerLocationUpdates();
            return null;
        }

        // With showToastIfNoLocationFound false, a null location falls through and is returned as
        // it is.
        if (showToastIfNoLocationFound && location == null) {
            new AlertDialog.Builder(activity, R.style.RateDialogStyle)
                    .setTitle(CambioApplication.getInstance().getTranslatedString("error"))
                    .setMessage(CambioApplication.getInstance().getTranslatedString("loc_error_geopos"))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // The button only dismisses the dialog.
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            return null;
        }

        return location;
    }

    /**
     * Also false until locationManager has been fetched.
     */
    public boolean areProvidersEnabled() {
        return findBestLocationProviders() != null;
    }

    private boolean hasPermissions() {
        // Either permission is enough here, whereas isAllowedToUseGeoData requires the fine one.
        int permissionFINE = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCOARSE = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (permissionFINE == PackageManager.PERMISSION_GRANTED ||
                permissionCOARSE == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Restarts the update cycle. If the app-wide location switch is off, the pending async
     * callback gets null at once. If no provider is enabled, nothing is requested and no timeout
     * is armed, so a pending callback keeps waiting until a later registration.
     */
    public void registerLocationUpdates() {
        if (!CambioApplication.getInstance().hasLocation()) {
            passLocationToCallbackSafely(null);
            return;
        }
        timedOut = false;

        if (locationManager == null) {
            locationManager = (LocationManager) CambioApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }

        // Removing first keeps repeated calls from stacking several subscriptions on this same
        // listener.
        locationManager.removeUpdates(this);

        final ArrayList<String> locationProviders = findBestLocationProviders();

        if (locationProviders != null) {
            for (String provider : locationProviders) {
                // A missing permission returns before the timeout is armed.
                if (!hasPermissions()) {
                    return;
                }
                // Updates arrive at least 1000 ms and 1 m apart.
                locationManager.requestLocationUpdates(provider, 1000L, 1, this);
            }

            // Cancels the previous cycle's timeout so that only the newest one can fire.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer.purge();
                timeoutTimer = null;
            }

            // give up after two minutes without a location
            final Timer timer = new Timer();
            timeoutTimer = timer;
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The timer captured by this task is compared with the field on the
                            // main thread, so a timeout that was cancelled or replaced after it
                            // fired does nothing.
                            if (timeoutTimer != timer) {
                                return;
                            }
                            // Stops updates, marks the timed-out state so that the next
                            // getLocation restarts, and releases a waiting async caller with null.
                            destroyLocationUpdates();
                            timedOut = true;
                            passLocationToCallbackSafely(null);
                        }
                    });
                }
            }, 120000L);
        }
    }

    /**
     * Cancelling both timers ensures that neither a pending timeout nor a delayed restart fires
     * after this call; purge drops their cancelled tasks.
     */
    public void destroyLocationUpdates() {
        if (updateLocationTimer != null) {
            updateLocationTimer.cancel();
            updateLocationTimer.purge();
            updateLocationTimer = null;
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }

        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Updates start automatically only when fine location permission is granted.
        if (isAllowedToUseGeoData()) {
            registerLocationUpdates();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyLocationUpdates();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
        passLocationToCallbackSafely(location);
        destroyLocationUpdates();

        if (isAllowedToUseGeoData()) {
            // request a new location one minute later
            updateLocationTimer = new Timer();
            updateLocationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Posting to the main looper makes registerLocationUpdates run on the main
                    // thread, as it does from the other callers.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            registerLocationUpdates();
                        }
                    });
                }
            }, 60000);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // A provider change can alter the enabled set, so the subscription is dropped and, with
        // fine permission, rebuilt from scratch, which also re-arms the timeout; without that
        // permission, updates stay off.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            if (isAllowedToUseGeoData()) {
                registerLocationUpdates();
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Handled the same way as a disabled provider.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            if (isAllowedToUseGeoData()) {
                registerLocationUpdates();
            }
        }
    }

    private boolean isAllowedToUseGeoData() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Returns the enabled providers among GPS and network, with GPS first. It returns null, never
     * an empty list, when the manager is missing or neither provider is enabled.
     */
    private ArrayList<String> findBestLocationProviders() {
        if (locationManager == null) {
            return null;
        }
        final ArrayList<String> locationProviders = new ArrayList<String>();
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationProviders.add(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationProviders.add(LocationManager.NETWORK_PROVIDER);
        }
        if (locationProviders.size() > 0) {
            return locationProviders;
        }
        return null;
    }

    /**
     * Gets null when no fix can be supplied.
     */
    public interface Callback {
        void onLocationRequested(Location location);
    }

    /**
     * Holds at most one pending caller; a later getLocationAsync overwrites it.
     */
    private Callback asyncLocationCallback;

    /**
     * Clearing the callback after the call means that later fixes or timeouts reach nobody.
     */
    private void passLocationToCallbackSafely(final Location location) {
        if (asyncLocationCallback != null) {
            asyncLocationCallback.onLocationRequested(location);
            asyncLocationCallback = null;
        }
    }

    /**
     * Answers at once with null when there is no manager or permission, or with a cached fix when
     * allowed and one exists. Otherwise it stores the callback and starts a cycle, which is
     * answered by onLocationChanged or by the timeout with null.
     */
    public void getLocationAsync(boolean allowUseLastKnownLocation, Callback callback) {
        if (locationManager == null) {
            locationManager = (LocationManager) CambioApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null || !hasPermissions()) {
            callback.onLocationRequested(null);
            return;
        }

        if (allowUseLastKnownLocation) {
            Location location = getLastBestKnownLocation();
            if (location != null) {
                callback.onLocationRequested(location);
                return;
            }
        }

        this.asyncLocationCallback = callback;
        registerLocationUpdates();
    }

    /**
     * Reads the cached fix of every provider, enabled or not, and keeps the one with the smallest
     * accuracy radius under 150 m. Example: 40 m and 90 m give 40 m; if the only fix is 200 m,
     * none qualifies and the fallback runs.
     */
    private Location getLastBestKnownLocation() {
        if (locationManager != null) {
            ArrayList<Location> locations = new ArrayList<Location>();
            for (String provider : locationManager.getAllProviders()) {
                // Without permission, the whole lookup yields null.
                if (!hasPermissions()) {
                    return null;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    locations.add(location);
                }
            }
            Location bestLocation = null;

            for (Location l : locations) {
                if (l != null && l.getAccuracy() < 150) {
                    // The first qualifying fix becomes the candidate; the next line then replaces
                    // it only with a strictly smaller radius.
                    if (bestLocation == null) {
                        bestLocation = l;
                    }
                    if (l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }

            // The fallback takes the cached fix of the best enabled fine-accuracy provider
            // regardless of its radius, and that fix itself can be null.
            if (bestLocation == null && areProvidersEnabled()) {
                Criteria c = new Criteria();
                c.setAccuracy(Criteria.ACCURACY_FINE);
                return locationManager.getLastKnownLocation(locationManager
                        .getBestProvider(c, true));
            }

            return bestLocation;
        }
        return null;
    }
}
