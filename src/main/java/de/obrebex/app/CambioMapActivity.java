/*
 * Serves as a base for map screens. It registers each instance with the application singleton from
 * onCreate until onDestroy, and binds to LocationService from onStart until onStop. The location
 * permission check feeds its outcome into onGeodataPermission, which turns location updates in the
 * service on or off. A static lookup maps a numeric prefix to a drawable icon.
 */
package de.obrebex.app;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import de.obrebex.app.utility.LocationService;

public abstract class CambioMapActivity extends AppCompatActivity implements ServiceConnection
{
    /**
     * Request code that tags the location permission prompt, so its answer can be told apart from
     * other permission requests.
     */
    private static final int REQUEST_LOCATION = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CambioApplication.getInstance().registerActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        CambioApplication.getInstance().unregisterActivity(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Connect to the location service
        Intent locationServiceIntent = new Intent(this, LocationService.class);

        // BIND_AUTO_CREATE creates the service if it is not running, so the binding lives from
        // onStart to onStop.
        bindService(locationServiceIntent, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {

    }

    @Override
    public void onServiceDisconnected(ComponentName className)
    {

    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Must stay paired with the bindService call in onStart, because unbinding a connection
        // that is not bound throws IllegalArgumentException.
        unbindService(this);
    }

    public String getTranslation (String key)
    {
        return CambioApplication.getInstance().getTranslatedString(key);
    }

    protected void requestGeodataPermission()
    {
        int permissionCheck = ContextCompat.checkSelfPermission(CambioMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

        // When the permission is already granted, no prompt is shown and location updates start
        // right away.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED)
        {
            onGeodataPermission(true);
        }
        else
        {
            // Show permission request popup
            ActivityCompat.requestPermissions(CambioMapActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * Subclasses can override this; true registers location updates on the service singleton and
     * false tears them down.
     */
    protected void onGeodataPermission(boolean enable)
    {
        if (enable)
        {
            LocationService.getInstance().registerLocationUpdates();
        }
        else
        {
            LocationService.getInstance().destroyLocationUpdates();
        }
    }

    public static int getIconResourceId(int prefix)
    {
        // For example, prefix 56 gives the Luxemburg icon and 50 the München one, while any
        // unlisted value, such as 0, falls through to the default icon.
        switch (prefix)
        {
            // Münster
            case 24:
            case 61:
                return R.drawable.icon_muenster;

            // Luxemburg
            case 17:
            case 56:
            case 57:
                return R.drawable.icon_luxemburg;

            // München
            case 50:
            case 51:
                return R.drawable.icon_muenchen;

            case 45:
            case 46:
                return R.drawable.icon_micro;

            // Defaultsymbol
            default:
                return R.drawable.icon_cambio;
        }
    }

}
