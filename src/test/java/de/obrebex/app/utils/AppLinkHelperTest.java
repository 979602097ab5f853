/*
 * Opens app links, launcher shortcuts and a link without a login against the splash screen and the
 * main menu, then checks which screens are live in AppHost's activity stack. Links use LINK with
 * an activity name appended; shortcuts pass the bare shortcut id with ACTION_MAIN. open, find and
 * loadedUrl come from WebSteps, and count adds up the live screens of one class. Each test starts
 * its own host, and stop ends it.
 */
package de.obrebex.app.utils;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.SplashScreenActivity;
import de.obrebex.app.changereservation.ReservationListActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

import static de.obrebex.app.webviews.WebSteps.find;
import static de.obrebex.app.webviews.WebSteps.loadedUrl;
import static de.obrebex.app.webviews.WebSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(DeviceRunner.class)
public class AppLinkHelperTest {
    /**
     * Each test appends the activity value and optional extra parameters, for example LINK +
     * "customerArea&path=invoices".
     */
    private static final String LINK = "https://www.carshare.example/applink?activity=";
    private AppHost host;

    private int count(Class<?> type) {
        // Counts the stack entries of that class that are not finishing. A screen closed while the
        // link is handled is left out, which lets the test prove that a second link opened a
        // second list.
        return (int) host.stack.stream().filter(c -> type.isInstance(c.get()) && !c.get().isFinishing()).count();
    }

    /** The same activity links work from the splash screen and from the main menu. */
    @Test
    public void activityLinksFromSplashAndMainMenu() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        // Base address of the local test server. The web view URLs below are expected to start
        // with it and end in "?l=en".
        String base = "http://localhost:" + host.server.port() + "/web/";

        open(host, Intent.ACTION_VIEW, LINK + "myBookingList", SplashScreenActivity.class);
        // The first link gives one booking list. The same link through the main menu gives a
        // second one, so the count goes from 1 to 2 and the earlier list is not reused.
        assertEquals(1, count(ReservationListActivity.class));
        open(host, Intent.ACTION_VIEW, LINK + "myBookingList", MainMenuActivity.class);
        assertEquals(2, count(ReservationListActivity.class));

        open(host, Intent.ACTION_VIEW, LINK + "customerArea&path=invoices", SplashScreenActivity.class);
        // path=invoices maps onto customer/invoices, while the myCambio link without a path loads
        // the about page.
        assertEquals(base + "customer/invoices?l=en", loadedUrl(find(host, MyCambioWVActivity.class)));
        open(host, Intent.ACTION_VIEW, LINK + "myCambio", MainMenuActivity.class);
        assertEquals(base + "about?l=en", loadedUrl(find(host, MyCambioWVActivity.class)));
    }

    /** An unknown activity ends on the main menu, not on an empty splash screen. */
    @Test
    public void unknownActivityEndsOnMainMenu() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        open(host, Intent.ACTION_VIEW, LINK + "nonsense", SplashScreenActivity.class);
        // For an unknown activity the splash screen is gone, so find returns null for it, and a
        // live main menu remains.
        assertNull(find(host, SplashScreenActivity.class));
        assertNotNull(find(host, MainMenuActivity.class));
    }

    /** Without a login, a link ends on the login screen. */
    @Test
    public void linkWithoutLoginEndsOnLogin() throws Exception {
        host = AppHost.launch();
        // AppHost.launch starts without a login; the dialog it shows first is dismissed with the
        // negative button before the link arrives.
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        open(host, Intent.ACTION_VIEW, LINK + "nonsense", SplashScreenActivity.class);
        assertNull(find(host, SplashScreenActivity.class));
        assertTrue(host.top() instanceof NewLoginActivity);
    }

    /**
     * The main menu's shortcuts to the booking list and the customer area. (The two to new
     * bookings, sc_nb and sc_ffc, are tested in newreservation.FindFreeCarActivityTest.)
     */
    @Test
    public void shortcuts() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        // sc_rl opens the booking list, and sc_myc loads the same about page as the myCambio link.
        open(host, Intent.ACTION_MAIN, "sc_rl", MainMenuActivity.class);
        assertNotNull(find(host, ReservationListActivity.class));
        open(host, Intent.ACTION_MAIN, "sc_myc", MainMenuActivity.class);
        assertEquals("http://localhost:" + host.server.port() + "/web/about?l=en", loadedUrl(find(host, MyCambioWVActivity.class)));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
