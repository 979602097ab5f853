/*
 * Tests the list search from the main menu's "New booking" through station and class choice to
 * search, suggestion and PIN booking. searchFor and searchAndOpenFirst are static so other tests
 * in the package reach a suggestion the same way. Each test keeps its AppHost in host, which
 * openSearch and openStationChoice fill and stop releases.
 */
package de.obrebex.app.newreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import de.obrebex.app.AppHost;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;

/** The list search, from the main menu's "New booking" to the booking. */
@RunWith(DeviceRunner.class)
public class SearchListActivityTest {
    private AppHost host;

    /** Logs anna in, opens the list search, picks the car class and opens the station choice. */
    static AppHost searchFor(String carClass) throws Exception {
        AppHost host = RegisteredApp.annaOnMainMenu();
        host.tap("New booking");
        host.click(R.id.newWagenklasse);
        host.tap(carClass);
        // Ends on the station choice, so callers pick a station next by tapping its name.
        host.click(R.id.newMandant);
        return host;
    }

    /** Logs in, opens the list search and picks Kleinwagen at Hauptbahnhof. */
    private void openSearch() throws Exception {
        host = searchFor("Kleinwagen");
        host.tap("Hauptbahnhof");
    }

    /** Opens the list search's station choice. */
    private void openStationChoice() throws Exception {
        // Reuses a host that is already open, or else logs in and opens New booking without
        // picking a class, so the profile's class stays.
        if (host == null) {
            host = RegisteredApp.annaOnMainMenu();
            host.tap("New booking");
        }
        host.click(R.id.newMandant);
    }

    /** Searches, takes the alternatives the server offers and opens the first suggestion. */
    static void searchAndOpenFirst(AppHost host) throws Exception {
        host.click(R.id.searchBtn);
        // Continue accepts the alternatives the server offers, so the result list has rows to
        // open.
        host.tap("Continue");
        ((LinearLayout) host.top().findViewById(R.id.searchList)).getChildAt(0).performClick();
        // performClick on the row bypasses host, so settle is needed to let the new screen come
        // up.
        host.settle();
    }

    private void book(String pin) throws Exception {
        ((EditText) host.top().findViewById(R.id.pinField)).setText(pin);
        host.click(R.id.confirmButton);
    }

    private static int bookings() {
        List<?> list = CambioApplication.getInstance().getSavedBookingList();
        // A null saved list counts as no bookings.
        return list == null ? 0 : list.size();
    }

    @Test
    public void booksASuggestionAndReturnsToTheMainMenu() throws Exception {
        openSearch();
        searchAndOpenFirst(host);
        assertTrue(host.top() instanceof ReservationSlidePagerActivity);
        // The station name is read before booking, because the confirmation replaces this screen.
        String station = ((TextView) host.top().findViewById(R.id.regioName)).getText().toString();
        book("1234");
        assertTrue(host.top() instanceof ReservationConfirmActivity);
        host.click(R.id.okButton);
        if (host.top() instanceof InfoActivity) {
            host.tap("OK"); // the note on free-floating cars
        }
        assertTrue(host.describe(), host.top() instanceof MainMenuActivity);
        assertEquals(3, bookings()); // anna's two bookings and the new one
        // The saved list's text has to carry "Bez=" followed by the station, so the new booking is
        // the one just made.
        assertTrue(CambioApplication.getInstance().getSavedBookingList().toString().contains("Bez=" + station));
    }

    @Test
    public void newBookingAfterABookingStartsTheSameSearchOver() throws Exception {
        openSearch();
        searchAndOpenFirst(host);
        book("1234");
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.secondButton).getVisibility());
        host.click(R.id.secondButton);
        assertTrue(host.describe(), host.top() instanceof SearchListActivity);
        // Backing out of the restarted search has to reach the main menu, so no booking screens
        // are left beneath it.
        host.top().onBackPressed();
        host.settle();
        assertTrue(host.describe(), host.top() instanceof MainMenuActivity);
    }

    @Test
    public void aWrongPinShowsTheServersRefusal() throws Exception {
        openSearch();
        searchAndOpenFirst(host);
        book("9999");
        assertTrue(host.top() instanceof InfoActivity);
        assertTrue(host.describe(), host.describe().contains("Die PIN ist falsch."));
    }

    /** With "only the selected car type", the alternatives are Kleinwagen: Hugo at Marktplatz. */
    @Test
    public void theFilterLimitsTheSearchToTheChosenClass() throws Exception {
        openSearch();
        host.tap("Filter");
        host.tap("Only the selected car type");
        host.tap("Done");
        host.click(R.id.searchBtn);
        host.tap("Continue");
        LinearLayout list = host.top().findViewById(R.id.searchList);
        // The filter leaves exactly one row.
        assertEquals(host.describe(), 1, list.getChildCount());
        assertTrue(host.describe(), host.describe().contains("Marktplatz"));
    }

    /** The search starts with the profile's car class and goes ahead with it. */
    @Test
    public void searchTakesTheProfilesCarClass() throws Exception {
        openStationChoice();
        host.tap("Hauptbahnhof");
        assertEquals("Kleinwagen", ((TextView) host.top().findViewById(R.id.wkName)).getText().toString());
        host.click(R.id.searchBtn);
        // No toast means the search went through without an error message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(host.describe(), host.describe().contains("Hier sind Alternativen."));
    }

    /** "Near me" lists the stations around the phone's position, the nearest first. */
    @Test
    public void nearMeListsTheStationsAroundThePhone() throws Exception {
        // The position is set before the station choice opens, so "near me" sorts by it.
        AppHost.phoneAt(53.0702, 8.7986); // at Am Deich
        openStationChoice();
        host.tap(CambioApplication.getInstance().getTranslatedString("nearby"));
        assertTrue(host.describe(), host.top() instanceof ChooseStationActivity);
        assertTrue(host.describe(), host.describe().indexOf("Am Deich") < host.describe().indexOf("Marktplatz"));
        host.tap("Am Deich");
        assertTrue(host.describe(), host.top() instanceof SearchListActivity && host.describe().contains("Am Deich"));
    }

    @Test
    public void aStationPickedOnTheMapIsTakenIntoTheSearch() throws Exception {
        openStationChoice();
        host.tap("Hafenstadt");
        host.click(R.id.navbarRightButton);
        assertTrue(host.describe(), host.top() instanceof StationMapActivity);
        GoogleMap map = host.map();
        List<String> titles = new ArrayList<>();
        Marker marktplatz = null;
        // Titles are kept for the failure message while the loop finds the Marktplatz marker.
        for (Marker m : map.getMarkers()) {
            titles.add(m.getTitle());
            if (m.getTitle().contains("Marktplatz")) {
                marktplatz = m;
            }
        }
        assertEquals(titles.toString(), 6, titles.size()); // the stations of Hafenstadt

        map.performMarkerClick(marktplatz);
        // The bubble is read only if the info window belongs to Marktplatz; otherwise null makes
        // the check below fail.
        TextView bubble = map.getInfoWindowMarker() == marktplatz
                ? (TextView) host.top().findViewById(R.id.map_bubble_stationBez) : null;
        assertEquals("Marktplatz", bubble == null ? null : bubble.getText().toString());
        map.performInfoWindowClick();
        // The info-window click takes the station into the search once settled.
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
