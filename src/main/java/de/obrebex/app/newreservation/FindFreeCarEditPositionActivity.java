/*
 * Lets the user pick a position on a map, by tapping it or through a GPS button, and returns it to
 * the caller. The start position arrives as "my_location"; with "useGeo" set and location
 * permission granted, the current location replaces it. Both map taps and the GPS button update
 * wunschOrt and enable the Apply button, which returns the position and the "useGeo" flag with
 * RESULT_OK. The "KeinKunde" flag skips the permission request and hides the GPS button.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.LocationService;

/**
 * This Activity lets the user choose a position on the map,
 * either by a click at a map position or by using the current location.
 */
public class FindFreeCarEditPositionActivity extends CambioActivity implements View.OnClickListener, WalkupWebView.OnGeoPositionListener {

    private WalkupWebView walkUpWebView;
    private boolean isNoCustomer;
    private DtoGeoPosition wunschOrt;
    private Button btnApply;
    private boolean automaticPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(de.obrebex.app.R.layout.layout_edit_pos_on_map);
        TextView navbarTitle = findViewById(R.id.navbarTitle);
        navbarTitle.setText(getTranslation("btn_edit_pos"));
        Bundle extras = getIntent().getExtras();
        // Expects the caller to pass extras; a missing bundle would fail here.
        wunschOrt = (DtoGeoPosition) extras.getSerializable("my_location");
        automaticPosition = extras.getBoolean("useGeo");
        boolean noCustomer = extras.getBoolean("KeinKunde");
        isNoCustomer = noCustomer;
        final ImageButton backButton = findViewById(R.id.navbarBackButton);
        // Only customers are asked for location permission, and the answer comes back through
        // onGeodataPermission.
        if (!noCustomer) {
            if (locationPermissionsGranted(this)) {
                updateViews(true);
            } else {
                requestGeodataPermission();
            }
        } else {
            updateViews(false);
        }
        backButton.setOnClickListener(view -> {
            // close
            finish();
        });
        btnApply = findViewById(R.id.btnFirstOne);
        btnApply.setOnClickListener(this);
        btnApply.setText(getTranslation("apply"));
        // Apply stays disabled until a map tap or the GPS button sets a position.
        btnApply.setEnabled(false);
        walkUpWebView = findViewById(R.id.walkUpWebView);
        // When permission was already granted, updateViews may have swapped in the current
        // location before the map is shown.
        walkUpWebView.showPositionMap(this.wunschOrt, this);
        TextView infoLabel = findViewById(R.id.infoLabel);
        String clickMapText = getTranslation("txt_click_map");
        infoLabel.setText(clickMapText);
    }

    @Override
    protected void onGeodataPermission(boolean granted) {
        super.onGeodataPermission(granted);
        updateViews(granted);
    }

    private void updateViews(boolean granted) {
        // The current location is used only when it could be determined; otherwise the passed
        // position stays.
        if (automaticPosition && granted) {
            DtoGeoPosition automaticPos = DtoGeoPosition.create(LocationService.getInstance().getLocation(this));
            if (automaticPos != null) {
                wunschOrt = automaticPos;
            }
        }
        MaterialButton gpsBtn = findViewById(R.id.navbarRightButton);
        gpsBtn.setPadding(18, 0, 18, 0);
        gpsBtn.setIconResource(R.drawable.ic_gps_24dp);
        gpsBtn.setIconPadding(0);
        gpsBtn.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        gpsBtn.setOnClickListener(this);
        gpsBtn.setOnLongClickListener(v -> {
            Toast.makeText(this, getTranslation("use_geo_data"), Toast.LENGTH_LONG).show();
            // Returning true consumes the long click.
            return true;
        });
        // The GPS button is visible only for customers who granted permission.
        if (granted) {
            if (!isNoCustomer) {
                gpsBtn.setVisibility(View.VISIBLE);
            } else {
                gpsBtn.setVisibility(View.GONE);
            }
        } else {
            gpsBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.navbarRightButton) {
            automaticPosition = true;
            wunschOrt = getAutomaticLocation(this);
            walkUpWebView.showPositionMap(wunschOrt, this);
            btnApply.setEnabled(true);
        } else if (view.getId() == R.id.btnFirstOne) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("my_location", wunschOrt);
            // useGeo tells the caller whether the position came from GPS (true) or from a map tap
            // (false).
            resultIntent.putExtra("useGeo", automaticPosition);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onGeoPositionClick(DtoGeoPosition wunschOrt) {
        automaticPosition = false;
        this.wunschOrt = wunschOrt;
        // Posting to the UI thread lets this callback arrive on any thread.
        runOnUiThread(() -> btnApply.setEnabled(true));
    }
}
