package de.obrebex.app.newreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static de.obrebex.app.webviews.WebSteps.open;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.webviews.mycambio.MyCambioWebInterface;

/** The map search, chosen in the profile for new bookings, around the phone's position. */
@RunWith(DeviceRunner.class)
public class FindFreeCarActivityTest {
    private AppHost host;

    /** In the profile: Kleinwagen as the favourite class, new bookings on the map. */
    private void mapSearchForKleinwagen() throws Exception {
        host.click(R.id.rlTbProfile);
        host.click(R.id.benutzerdefLayout);
        host.click(R.id.wkLayout);
        host.tap("Kleinwagen");
        host.click(R.id.ll_newbookingtypepref);
        host.click(R.id.navbarRightButton);
    }

    @Test
    public void booksACarPickedOnTheMapNearThePhone() throws Exception {
        AppHost.phoneAt(53.083, 8.813); // near Hauptbahnhof
        host = RegisteredApp.annaOnMainMenu();

        mapSearchForKleinwagen();
        host.click(R.id.rlTbAddBooking);
        assertTrue(host.describe(), host.top() instanceof FindFreeCarActivity);
        WalkupWebView map = host.top().findViewById(R.id.walkUpWebView);
        assertTrue(shadowOf(map).getLastLoadedUrl(), shadowOf(map).getLastLoadedUrl().contains("userLatitude=53.083&userLongitude=8.813"));

        // The page reads the cars and calls back with the one tapped, as the map component does.
        MyCambioWebInterface page = (MyCambioWebInterface) shadowOf(map).getJavascriptInterface("__cwCallbacks");
        JSONObject car = new JSONObject(page.getWalkupAlternatives()).getJSONArray("alternatives").getJSONObject(0);
        assertEquals("Kleinwagen Hugo", car.getString("displayName")); // the nearest free Kleinwagen
        page.selectAlternative(new JSONObject().put("id", "0-0").put("bookingObject", new JSONObject()
                .put("id", car.getString("bookingObjectID"))
                .put("vehicleClassID", car.getJSONObject("vehicleClass").getString("id"))
                .put("stationID", car.getJSONObject("station").getString("id"))).toString());
        host.settle();
        host.click(R.id.btnBookCar);
        assertTrue(host.describe(), host.top() instanceof ReservationActivity);
        ((EditText) host.top().findViewById(R.id.pinField)).setText("1234");
        host.click(R.id.confirmButton);
        assertTrue(host.describe(), host.top() instanceof ReservationConfirmActivity);
        host.click(R.id.okButton);

        assertTrue(host.describe(), host.top() instanceof MainMenuActivity);
        String saved = CambioApplication.getInstance().getSavedBookingList().toString();
        assertEquals(saved, 3, CambioApplication.getInstance().getSavedBookingList().size());
        assertTrue(saved, saved.contains("Bez=Marktplatz"));
    }

    /** "Available cars" searches the map for the profile's car class, which no setting chose before. */
    @Test
    public void availableCarsSearchesTheProfilesCarClass() throws Exception {
        host = RegisteredApp.onMainMenu("1002", "2345");
        host.click(R.id.btnNewBookingMap);
        assertTrue(host.describe(), host.top() instanceof FindFreeCarActivity);
        WalkupWebView map = host.top().findViewById(R.id.walkUpWebView);
        JSONObject car = new JSONObject(((MyCambioWebInterface) shadowOf(map).getJavascriptInterface("__cwCallbacks"))
                .getWalkupAlternatives()).getJSONArray("alternatives").getJSONObject(0);
        assertEquals("Kompaktklasse", car.getJSONObject("vehicleClass").getString("displayName"));
    }

    /** The launcher's shortcuts: new booking opens the list search, "find car" the map search. */
    @Test
    public void shortcutsOpenTheListAndTheMapSearch() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        mapSearchForKleinwagen();
        open(host, Intent.ACTION_MAIN, "sc_nb", MainMenuActivity.class);
        RegisteredApp.pastWelcome(host);
        assertTrue(host.describe(), host.top() instanceof SearchListActivity);
        open(host, Intent.ACTION_MAIN, "sc_ffc", MainMenuActivity.class);
        RegisteredApp.pastWelcome(host);
        assertTrue(host.describe(), host.top() instanceof FindFreeCarActivity);
        // Without the position of the phone, the search is around the favourite station.
        String url = shadowOf((WalkupWebView) host.top().findViewById(R.id.walkUpWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("userLatitude=53.0835&userLongitude=8.8136"));
    }

    /** The position page reports the point the user tapped; the next search is around it. */
    @Test
    public void aPositionTappedOnTheMapIsSearchedAround() throws Exception {
        AppHost.phoneAt(53.0835, 8.8136); // location allowed: the position page shows its GPS button
        host = RegisteredApp.annaOnMainMenu();
        mapSearchForKleinwagen();
        host.click(R.id.rlTbAddBooking);
        host.click(R.id.cellEditPosition);
        assertTrue(host.describe(), host.top() instanceof FindFreeCarEditPositionActivity);
        WalkupWebView positionMap = host.top().findViewById(R.id.walkUpWebView);
        ((MyCambioWebInterface) shadowOf(positionMap).getJavascriptInterface("__cwCallbacks"))
                .setPosition("{\"latitude\":53.0701,\"longitude\":8.7985}");
        host.settle();
        host.click(R.id.btnFirstOne);
        host.click(R.id.btnRefreshSearch);

        String url = shadowOf((WalkupWebView) host.top().findViewById(R.id.walkUpWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("userLatitude=53.0701&userLongitude=8.7985"));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
