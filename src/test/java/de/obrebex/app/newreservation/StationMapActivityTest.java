package de.obrebex.app.newreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

/** The station map of the list search's station choice. */
@RunWith(DeviceRunner.class)
public class StationMapActivityTest {
    private AppHost host;

    @Test
    public void aStationPickedOnTheMapIsTakenIntoTheSearch() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.tap("New booking");
        host.click(R.id.newMandant);
        host.tap("Hafenstadt");
        host.click(R.id.navbarRightButton);
        assertTrue(host.describe(), host.top() instanceof StationMapActivity);
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) host.top())
                .getSupportFragmentManager().findFragmentById(R.id.mapview);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        host.settle();
        List<String> titles = new ArrayList<>();
        Marker marktplatz = null;
        for (Marker m : map[0].getMarkers()) {
            titles.add(m.getTitle());
            if (m.getTitle().contains("Marktplatz")) {
                marktplatz = m;
            }
        }
        assertEquals(titles.toString(), 5, titles.size()); // the stations of Hafenstadt

        map[0].performMarkerClick(marktplatz);
        TextView bubble = map[0].getInfoWindowMarker() == marktplatz
                ? (TextView) host.top().findViewById(R.id.map_bubble_stationBez) : null;
        assertEquals("Marktplatz", bubble == null ? null : bubble.getText().toString());
        map[0].performInfoWindowClick();
        host.settle();

        assertTrue(host.describe(), host.top() instanceof SearchListActivity);
        assertEquals("Marktplatz", ((TextView) host.top().findViewById(R.id.regioName)).getText().toString());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
