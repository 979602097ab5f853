/*
 * Opens the date wheels from the list search and moves the end four hours back. It then checks
 * that the search shows the shortest booking, one hour, instead of refusing the period.
 */
package de.obrebex.app.newreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;

/** The booking period on the wheels, opened from the list search. */
@RunWith(DeviceRunner.class)
public class DatetimeActivityTest {
    private AppHost host;

    @Test
    public void anEndBeforeTheStartMovesToTheShortestBooking() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.tap("New booking");
        host.click(R.id.newTime);
        assertTrue(host.top() instanceof DatetimeActivity);
        host.click(R.id.endColumn);
        WheelView hours = host.top().findViewById(R.id.hour);
        // Moves the end's hour wheel four steps back; settle lets the screen take up the new end
        // before Done is pressed.
        hours.setCurrentItem(hours.getCurrentItem() - 4);
        host.settle();
        host.click(R.id.btnDone);
        // After Done the search list is on top again, with the duration corrected to 01:00.
        assertTrue(host.top() instanceof SearchListActivity);
        // the server's shortest booking is 60 minutes
        assertEquals("01:00", ((TextView) host.top().findViewById(R.id.dauerStunden)).getText().toString());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
