/*
 * Covers the toolbar and context buttons shown on the main menu, with each test starting from a
 * registered user's main menu. Most checks click a view on the top screen and read the intent
 * RegisteredApp.nextStarted reports, asserting its target class and extras rather than following
 * it. The call test needs a fixed order: the first click only requests CALL_PHONE, and only after
 * that permission is granted does a second click start the call.
 */
package de.obrebex.app.baseclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.changereservation.ReservationListActivity;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.newreservation.SearchListActivity;
import de.obrebex.app.toolbar.profile.ProfileActivity;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class CambioActivityTest {
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Clicks view id on the top screen and returns the class name of the next started intent; it
     * throws a NullPointerException if the id is not on the top screen.
     */
    private String clickStarts(int id) {
        host.top().findViewById(id).performClick();
        return RegisteredApp.nextStarted(host).getComponent().getClassName();
    }

    @Test
    public void toolbarEntriesOpenTheirScreens() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // The home entry is expected to be disabled while the main menu is itself the top screen.
        assertFalse(host.top().findViewById(R.id.rlTbHome).isEnabled());
        assertEquals(SearchListActivity.class.getName(), clickStarts(R.id.rlTbAddBooking));
        host.top().findViewById(R.id.rlTbMyBookings).performClick();
        Intent bookings = RegisteredApp.nextStarted(host);
        assertEquals(ReservationListActivity.class.getName(), bookings.getComponent().getClassName());
        // The bookings list is started with the boolean extra tb set to true; a missing extra
        // would read as false here.
        assertTrue(bookings.getBooleanExtra("tb", false));
        assertEquals(ProfileActivity.class.getName(), clickStarts(R.id.rlTbProfile));
        host.top().findViewById(R.id.rlTbMYC).performClick();
        Intent customerArea = RegisteredApp.nextStarted(host);
        assertEquals(MyCambioWVActivity.class.getName(), customerArea.getComponent().getClassName());
        // The customer-area page takes its address from the user profile's about link, passed as
        // the URL extra.
        assertEquals(CambioApplication.getInstance().getUserProfile().getAboutLink(), customerArea.getStringExtra("URL"));
    }

    @Test
    public void newBookingOpensTheMapWhenTheProfileSaysSo() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbProfile);
        // Changes the profile's new-booking type preference and leaves with the navbar's right
        // button, so the add-booking entry that opened SearchListActivity in the first test now
        // opens FindFreeCarActivity.
        host.click(R.id.ll_newbookingtypepref);
        host.click(R.id.navbarRightButton);
        assertEquals(FindFreeCarActivity.class.getName(), clickStarts(R.id.rlTbAddBooking));
    }

    @Test
    public void callButtonAsksForThePermissionThenCallsTheMandant() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        RecyclerView buttons = host.top().findViewById(R.id.rvKtxButtons);
        // Context 2: start trip, find car, edit booking, extend, call.
        buttons.getChildAt(4).performClick();
        // Without the permission the click yields only a permission request, whose first requested
        // permission must be CALL_PHONE.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", RegisteredApp.nextStarted(host).getAction());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(host.top()).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same button starts ACTION_CALL with the tel URI.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        buttons.getChildAt(4).performClick();
        Intent call = RegisteredApp.nextStarted(host);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+49 421 111111", call.getData().toString());
    }
}
