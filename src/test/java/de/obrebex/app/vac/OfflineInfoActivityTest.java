/*
 * Tests the offline screen, starting from a real password login. goOffline stops the XML service
 * on the test server and presses reload on the main menu until OfflineInfoActivity is on top.
 * comeBack restores the service, presses back and accepts the dialog that follows.
 * openRunningBooking chains these steps so that bookings are saved, then opens the second offline
 * row, whose detail buttons button finds by their title. await and awaitStarted poll in a bounded
 * number of rounds, because a single settle does not cover this work. Each test has its own host,
 * stopped after it.
 */
package de.obrebex.app.vac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.MessageActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.carreservation.TankPinDetail;
import de.obrebex.app.configuration.ServerConfig;

/**
 * Offline mode from the program's start: anna logs in, the XML service stops answering, the
 * reload on the main menu falls into the offline screen.
 */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class OfflineInfoActivityTest {
    /**
     * Assigned by login or by a test; stop skips it while it is null.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Settles until the condition holds; the VAC calls run outside what AppHost waits for. */
    private void await(java.util.function.BooleanSupplier condition) throws Exception {
        // At most 40 settle rounds. If the condition never holds, the loop just ends and the
        // caller's next assertion fails instead of hanging.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            host.settle();
        }
    }

    private void login() throws Exception {
        host = AppHost.loginWithPassword("anna", "anna-pass1");
        host.click(R.id.btn_confirm);
        // A MessageActivity may follow the login; it is closed with button1 before the
        // free-floating hint is handled.
        if (host.top() instanceof MessageActivity) {
            host.click(R.id.button1);
        }
        dismissFreeFloatInfo();
    }

    /** The main menu's free-floating hint: OK, with its result delivered as Android would. */
    private void dismissFreeFloatInfo() throws Exception {
        if (host.top() instanceof InfoActivity) {
            Activity info = host.top();
            // The menu is the entry just below the hint in the stack, taken before the click
            // finishes the hint.
            Activity menu = host.stack.get(host.stack.size() - 2).get();
            info.findViewById(R.id.button2).performClick();
            // The result is handed to the menu explicitly, with RESULT_CANCELED and the hint's own
            // intent as the request, and then settled so that the menu reacts to it.
            shadowOf(menu).receiveResult(info.getIntent(), Activity.RESULT_CANCELED, null);
            host.settle();
        }
    }

    private void goOffline() throws Exception {
        // With the service down, the reload request fails, and that failure is what moves the menu
        // to the offline screen.
        host.server.setXmlServiceUp(false);
        host.click(R.id.btnReload);
        await(() -> host.top() instanceof OfflineInfoActivity);
    }

    /** XML service back, back pressed on the offline screen, the restored dialog answered OK. */
    private void comeBack() throws Exception {
        host.server.setXmlServiceUp(true);
        ((ComponentActivity) host.top()).getOnBackPressedDispatcher().onBackPressed();
        host.settle();
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        dismissFreeFloatInfo();
    }

    /** Offline with the bookings saved on the way back, then the booking running now opened. */
    private void openRunningBooking() throws Exception {
        login();
        // The first offline visit has no saved bookings. Coming back saves them, so the second
        // offline visit lists them.
        goOffline();
        comeBack();
        goOffline();
        RecyclerView list = host.top().findViewById(R.id.rv_offline_reservations);
        // Child 1 is the second row of the list, which these tests treat as the booking that is
        // running now.
        list.getChildAt(1).performClick();
        host.settle();
        // The End trip button appears only once the detail's service calls have finished.
        await(() -> button("End trip") != null);
    }

    private View button(String title) {
        RecyclerView buttons = host.top().findViewById(R.id.buttons_recycler_view);
        // buttons is null when the top screen has no button list. The method then returns null,
        // which the await conditions treat as "not yet".
        for (int i = 0; buttons != null && i < buttons.getChildCount(); i++) {
            TextView text = buttons.getChildAt(i).findViewById(R.id.textView);
            // contentEquals compares against the TextView's CharSequence, which need not be a
            // String.
            if (title.contentEquals(text.getText())) {
                return buttons.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for an activity start outside the app, which AppHost would drop. */
    private Intent awaitStarted() throws Exception {
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms of real time so
        // work on other threads can finish; null means nothing was started in that time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(host.app()).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void fallsIntoOfflineScreenWhenXmlServiceStops() throws Exception {
        login();
        goOffline();
        assertTrue(host.describe(), host.describe().contains("You are offline. These are your last saved bookings."));
        // Shown on the first offline visit, before any bookings have been saved.
        assertTrue(host.describe().contains("You have no bookings."));
    }

    @Test
    public void connectionRestoredSavesBookingsAndReturnsToMainMenu() throws Exception {
        login();
        goOffline();
        comeBack();
        assertTrue(host.top() instanceof MainMenuActivity);
        // The reconnect saves two bookings, the same data the later tests open offline.
        assertEquals(2, CambioApplication.getInstance().getSavedBookingList().size());
    }

    /** The connection comes back just as the user switches away: the screen offers it on return. */
    @Test
    public void aConnectionBackWhileTheScreenIsAwayIsOfferedOnReturn() throws Exception {
        login();
        goOffline();
        host.server.setXmlServiceUp(true);
        // The newest stack entry is the offline screen. Its controller is driven directly so the
        // test can leave the screen and return to it.
        ActivityController<? extends Activity> offline = host.stack.get(host.stack.size() - 1);
        ((ComponentActivity) offline.get()).getOnBackPressedDispatcher().onBackPressed();
        // Pausing and stopping right after back models the user switching away before the dialog
        // shows; restart and resume bring the screen back so it can offer the dialog.
        offline.pause().stop();
        host.settle();
        offline.restart().resume();
        host.settle();
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        dismissFreeFloatInfo();
        assertTrue(host.describe(), host.top() instanceof MainMenuActivity);
    }

    @Test
    public void detailFindsCarAndStartsTrip() throws Exception {
        openRunningBooking();
        assertTrue(host.describe(), host.describe().contains("HS-CA 100"));

        button("Find car").performClick();
        // The geo intent goes to an app outside this one, so it is polled with awaitStarted rather
        // than read from the host.
        Intent geo = awaitStarted();
        assertNotNull(geo);
        assertEquals("geo:53.083500,8.813600?q=53.083500,8.813600", geo.getDataString());
        host.settle();

        startTrip();
        assertTrue(button("End trip").findViewById(R.id.imageView).isEnabled());
    }

    /** Opens the key safe through the info and confirmed screens, back to the detail. */
    private void startTrip() throws Exception {
        button("Open key safe").performClick();
        host.settle();
        // btnOk confirms the key safe info. The next screen is awaited until it contains "30" and
        // must also show "OK" before btnRetry leads back to the detail.
        host.click(R.id.btnOk);
        await(() -> host.describe().contains("30"));
        assertTrue(host.describe(), host.describe().contains("OK"));
        host.click(R.id.btnRetry);
        await(() -> button("End trip") != null && button("End trip").findViewById(R.id.imageView).isEnabled());
    }

    @Test
    public void endsTheTripStartedOffline() throws Exception {
        openRunningBooking();
        startTrip();
        button("End trip").performClick();
        host.settle();
        host.click(R.id.btnOk);
        // The text is asserted again after the wait, because await ends silently after 40 rounds.
        await(() -> host.describe().contains("The car is locked."));
        assertTrue(host.describe(), host.describe().contains("The car is locked."));
        // The XML service knows the booking as returned: its context is over.
        host.server.setXmlServiceUp(true);
        // The service is started again only for this query, which asks buchungget about booking
        // 70002 with the app's user id.
        String booking = RegisteredApp.post(host, "buchungget", CambioApplication.getInstance().getUserId(), "famaId=10&buchid=70002");
        assertTrue(booking, booking.contains("Kontext=\"4\""));
    }

    @Test
    public void fuelCardsOfTheSavedBooking() throws Exception {
        openRunningBooking();
        host.click(R.id.tankpinlayout);
        assertEquals(TankPinDetail.class, host.top().getClass());
        // Both numbers shown come from the saved booking's data, read while the service is still
        // down.
        assertTrue(host.describe(), host.describe().contains("7001234567") && host.describe().contains("4321"));
    }

    @Test
    public void refusedKeyShowsServiceError() throws Exception {
        login();
        goOffline();
        comeBack();
        // A wrong VAC key is stored after the bookings have been saved. commit writes it
        // synchronously, before the next offline visit reads it.
        host.app().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_VAC_API_KEY, "wrong").commit();
        goOffline();
        RecyclerView list = host.top().findViewById(R.id.rv_offline_reservations);
        list.getChildAt(1).performClick();
        // The refused key shows the general connection toast, and the screen stays on the booking
        // with "HS-CA 100".
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No connection to the server. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.describe().contains("HS-CA 100"));
    }
}
