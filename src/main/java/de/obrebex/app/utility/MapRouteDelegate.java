/*
 * Asks the user to confirm leaving the app and then opens a directions link in an external viewer
 * for a fixed destination. show builds the destination from latitude and longitude strings and
 * shows the dialog. Its positive button runs calculateRoute, which adds the current position as
 * the start when location permission is granted and a fix is available, and otherwise omits the
 * start.
 */
package de.obrebex.app.utility;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;

public class MapRouteDelegate {
    private AppCompatActivity activity;
    private Location destination;

    public MapRouteDelegate(AppCompatActivity activity, Location destination)
    {
        this.activity = activity;
        this.destination = destination;
    }
    public static void show(AppCompatActivity activity, String latitude, String longitude) {
        Location destination = new Location("");
        // parseDouble throws NumberFormatException for text that is not a number.
        destination.setLatitude(Double.parseDouble(latitude));
        destination.setLongitude(Double.parseDouble(longitude));
        new MapRouteDelegate(activity,destination).showConfirmPopup();
    }

    public void showConfirmPopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.RateDialogStyle);

        alertDialogBuilder.setMessage(CambioApplication.getInstance().getTranslatedString("exit_message"));
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder
                .setNegativeButton(CambioApplication.getInstance().getTranslatedString("cancel"),
                        new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

        alertDialogBuilder
                .setPositiveButton(CambioApplication.getInstance().getTranslatedString("ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calculateRoute();
                    }
                });

        alertDialogBuilder.create().show();
    }

    private void calculateRoute() {

        // The cast requires the activity to extend CambioActivity.
        if (((CambioActivity)activity).locationPermissionsGranted(activity)) {
            // getLocation may open the location settings or show an error dialog and return null;
            // with permission but no fix, no route is opened.
            Location l = LocationService.getInstance().getLocation(activity);
            if (l != null) {
                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?saddr=" + l.getLatitude() + "," + l.getLongitude() + "&daddr=" + destination.getLatitude() + "," + destination.getLongitude()));
                activity.startActivity(navigation);
            }
        }
        else
        {
            // Without permission, only the destination is sent, so the viewer chooses the start
            // itself.
            Intent navigation = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr=" + destination.getLatitude() + "," + destination.getLongitude()));
            activity.startActivity(navigation);
        }
    }
}
