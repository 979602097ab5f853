/*
 * Tests changes to one booking's station, equipment, range and start time, each opened through
 * MyBookings.change or its single steps. Accepted changes go through confirm: the first
 * change-button press sends the request and must show the server's question, then the PIN is
 * entered, and a second press must land on ReservationDetailActivity showing the new value. The
 * overlapping start is refused right after Done, with no question shown.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.model.ReservationChangeIndicator;
import de.obrebex.app.newreservation.StationMapActivity;

/** Changes of anna's booking of tomorrow (Kompakt Paul at Hauptbahnhof) asked for, confirmed or refused. */
@RunWith(DeviceRunner.class)
public class ReservationChangeActivityTest {
    private AppHost host;

    /** Sends the change, confirms the server's question with the PIN and expects the detail to show it. */
    private void confirm(String question, String shown) throws Exception {
        // The first press must bring the server's question on screen; the second press, after the
        // PIN, confirms it.
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.describe().contains(question));
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity && host.describe().contains(shown));
    }

    @Test
    public void aStationPickedOnTheMapIsConfirmedAndShownInTheDetail() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCSTATION);
        host.click(R.id.navbarRightButton);
        assertTrue(host.describe(), host.top() instanceof StationMapActivity);
        GoogleMap map = host.map();
        // Every marker whose title contains Am Deich is clicked, so with several matches the last
        // one stays selected; the info-window click then takes that station.
        for (Marker m : map.getMarkers()) {
            if (m.getTitle().contains("Am Deich")) map.performMarkerClick(m);
        }
        map.performInfoWindowClick();
        host.settle();
        confirm("Neue Station Am Deich", "Am Deich");
    }

    @Test
    public void aTapOnADistrictLabelKeepsTheStationPickedBefore() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCSTATION);
        ListView list = host.top().findViewById(R.id.reservationTbl);
        // Adapter positions are used as they are, without the header offset that MyBookings.row
        // adds; position 3 picks a station, and position 1, a district label, must not replace it.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0); // Marktplatz
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0); // a district
        host.settle();
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.describe().contains("Marktplatz"));
    }

    @Test
    public void anEquipmentPieceAddedIsConfirmedAndShownInTheDetail() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCAUSSTATTUNG);
        // Tapping the equipment by its label adds one piece, which the server's question counts.
        host.tap("Dachbox");
        confirm("1 Ausstattungsteile", "Dachbox");
    }

    @Test
    public void theRangeOfAnElectricCarIsConfirmedAndShownInTheDetail() throws Exception {
        host = MyBookings.openList();
        // Before, anna changed the booking to the electric class.
        String user = CambioApplication.getInstance().getUserId();
        // Changes the booking's class directly on the server: the request's answer carries a
        // VorgangId, and the confirm must send that same id together with the PIN.
        Matcher asked = Pattern.compile("VorgangId=\"(\\d+)\"").matcher(RegisteredApp.post(host, "buchaendernrequest", user,
                "Mode=WK&WagenId=4&FamaId=10&BuchId=70001"));
        assertTrue(asked.find());
        RegisteredApp.post(host, "buchaendernconfirm", user, "FamaId=10&BuchId=70001&pin=1234&VorgangId=" + asked.group(1));
        // Reopening the list through the shortcut and tapping the booking again loads the changed
        // booking, which now offers the range row.
        MyBookings.shortcut(host);
        MyBookings.row(host, 1);
        MyBookings.tap(host, ReservationChangeIndicator.RCRW);
        ((WheelView) host.top().findViewById(R.id.rangePicker)).setCurrentItem(14);
        host.settle();
        confirm("Reichweite 150 km", "150 km");
    }

    @Test
    public void aStartOverlappingAnotherBookingOfTheCarShowsTheServersRefusal() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCDATUM);
        // The car is booked tomorrow until 09:30 by someone else.
        ((WheelView) host.top().findViewById(R.id.hour)).setCurrentItem(9);
        host.settle();
        // Done sends the new start at once, and the server's refusal text must be on screen.
        host.click(R.id.btnDone);
        assertTrue(host.describe(), host.describe().contains("Zu Ihrem Wunsch ist leider kein Auto frei."));
    }

    @After
    public void stop() {
        // host stays null if setup throws.
        if (host != null) host.stop();
    }
}
