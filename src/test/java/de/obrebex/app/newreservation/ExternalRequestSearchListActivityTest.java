package de.obrebex.app.newreservation;

import static de.obrebex.app.webviews.WebSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

/** A booking request from outside the app opens the list search filled in. */
@RunWith(DeviceRunner.class)
public class ExternalRequestSearchListActivityTest {
    private AppHost host;

    private String shown(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** Opens the link on the main menu: the search shows the station, class and start time. */
    private void opensSearchFor(String link, String station, String wk, String startTime) throws Exception {
        open(host, Intent.ACTION_VIEW, link, MainMenuActivity.class);
        RegisteredApp.pastWelcome(host); // the new main menu's note on free-floating cars
        assertTrue(host.describe(), host.top() instanceof ExternalRequestSearchListActivity);
        assertEquals(station, shown(R.id.regioName));
        assertEquals(wk, shown(R.id.wkName));
        assertTrue(shown(R.id.startDateTime), shown(R.id.startDateTime).endsWith(startTime));
    }

    /** The deep link names the station (stationdata), the app link the region (stationget). */
    @Test
    public void deepLinkAndAppLinkOpenTheFilledInSearch() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        String day = tomorrow.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        opensSearchFor("obrebex://neuebuchung?madaid=10&wagenid=2&stationid=101&datumvon=" + day
                + "&zeitvon=10:00&datumbis=" + day + "&zeitbis=13:00", "Marktplatz", "Kompaktklasse", " 10:00");
        opensSearchFor("https://www.carshare.example/applink?activity=bookingProposalForm&cityID=10-110"
                + "&stationID=10-102&vehicleClassID=10-3&begin=" + tomorrow + "T14:00", "Am Deich", "Transporter", " 14:00");
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
