/*
 * Checks the list of bookings and its detail screen: opening a row, cancelling a booking, handing
 * a booking to the calendar by button or by long press, a title tap before the list has loaded,
 * and reaching Cancel booking on a small screen. The bookings helper reads the ids straight from
 * the list adapter and skips the header rows. The calendar tests inspect the intents the host
 * records in its external list.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ReservationListActivityTest {
    private AppHost host;

    @Test
    public void aRowOfTheListOpensItsBookingInDetail() throws Exception {
        host = MyBookings.openList();
        // The list holds two bookings, 70002 above 70001, so row index 1 is booking 70001.
        assertEquals("[70002, 70001]", bookings());
        MyBookings.row(host, 1);
        assertTrue(host.top() instanceof ReservationDetailActivity);
        String detail = host.describe();
        assertTrue(detail, detail.contains("Kompaktklasse") && detail.contains("10:00") && detail.contains("13:00")
                && detail.contains("Anna Albers") && detail.contains("Einkauf") && detail.contains("Cancel booking"));
    }

    @Test
    public void aCancelledBookingLeavesTheList() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCSTORNO);
        assertTrue(host.describe(), host.describe().contains("Buchung 70001 stornieren?"));
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        // This line only checks that the confirm screen was left; the shortcut back to the list
        // then shows that 70001 is gone.
        assertFalse(host.top() instanceof ReservationChangeConfirmActivity);
        MyBookings.shortcut(host);
        assertEquals("[70002]", bookings());
    }

    @Test
    public void addToCalendarHandsTheBookingToTheCalendarApp() throws Exception {
        host = MyBookings.openList();
        MyBookings.row(host, 1);
        host.tap("Add to calendar");
        // The newest recorded outside intent is the calendar entry, so it is read from the end of
        // the list.
        Intent entry = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_INSERT, entry.getAction());
        assertEquals("Car Sharing: Kompakt Paul at Hauptbahnhof", entry.getStringExtra(CalendarContract.Events.TITLE));
        // Tomorrow from 10:00 to 13:00.
        Calendar begin = Calendar.getInstance();
        // Builds tomorrow at 10:00:00.000 local time. Seconds and milliseconds are zeroed so the
        // exact equality with the intent's begin extra can hold.
        begin.add(Calendar.DAY_OF_MONTH, 1);
        begin.set(Calendar.HOUR_OF_DAY, 10);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        begin.set(Calendar.MILLISECOND, 0);
        assertEquals(begin.getTimeInMillis(), entry.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Three hours later: 3 * 3 600 000 ms = 10 800 000 ms after 10:00, which is 13:00.
        assertEquals(begin.getTimeInMillis() + 3 * 3600_000L, entry.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void aLongPressOnTheDateRowHandsTheBookingToTheCalendarApp() throws Exception {
        host = MyBookings.openList();
        MyBookings.row(host, 1);
        // The count is taken before the long press, so the new intent is read at exactly that
        // index whatever was recorded earlier.
        int handed = host.external.size();
        MyBookings.find(host.top().getWindow().getDecorView(), ReservationChangeIndicator.RCDATUM).performLongClick();
        host.settle();
        assertEquals(Intent.ACTION_INSERT, host.external.get(handed).getAction());
        // The long press hands off the intent without leaving the detail screen.
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity);
    }

    /** A tap on the title while the bookings are still on their way leaves the list to show them. */
    @Test
    public void aTapOnTheTitleBeforeTheBookingsArrive() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // Builds the activity directly with the MainMenu extra instead of through the host, so the
        // list can be checked before any bookings have been filled in.
        ReservationListActivity list = Robolectric.buildActivity(ReservationListActivity.class,
                new Intent(host.app(), ReservationListActivity.class).putExtra("MainMenu", true)).create().start().resume().get();
        ListView table = list.findViewById(R.id.reservationTbl);
        // No adapter is set yet, because the bookings have not arrived.
        assertNull(table.getAdapter());
        list.findViewById(R.id.navbarTitle).performClick();
        host.settle();
        // The adapter count includes the header rows, so the expected count is the two bookings
        // plus those headers.
        assertEquals(2 + table.getHeaderViewsCount(), table.getAdapter().getCount());
    }

    /** On a phone of 360 x 640 dp the detail scrolls to Cancel booking; its confirmation shows the PIN field and OK, and no button without a word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onASmallPhoneCancelBookingAndItsConfirmationCanBeReached() throws Exception {
        host = MyBookings.openList();
        MyBookings.row(host, 1);
        // Checks that the cancel entry can be scrolled into the window at the small screen size.
        assertTrue(host.inWindowAfterScrolling(MyBookings.find(host.top().getWindow().getDecorView(), ReservationChangeIndicator.RCSTORNO)));
        MyBookings.tap(host, ReservationChangeIndicator.RCSTORNO);
        assertTrue(host.describe(), host.top() instanceof ReservationChangeConfirmActivity);
        assertTrue(host.inWindowAfterScrolling(host.top().findViewById(R.id.pinField)));
        assertTrue(host.inWindowAfterScrolling(host.top().findViewById(R.id.changeButton)));
        ViewGroup buttons = host.top().findViewById(R.id.buttonset);
        // Every visible button in the button set must carry text; hidden or gone buttons may stay
        // empty.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            assertTrue(button.getVisibility() != View.VISIBLE || button.getText().length() > 0);
        }
    }

    /** The BuchIds of the list's rows. */
    private String bookings() {
        ListView list = host.top().findViewById(R.id.reservationTbl);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder("[");
        // The loop starts past the header rows, which the adapter also counts. Each item is a map
        // whose BuchId is appended, giving for example [70002, 70001].
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            // A separator is added only once something follows the opening bracket, that is, when
            // the builder is longer than 1.
            out.append(out.length() > 1 ? ", " : "").append(((Map<?, ?>) adapter.getItem(i)).get("BuchId"));
        }
        return out.append("]").toString();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
