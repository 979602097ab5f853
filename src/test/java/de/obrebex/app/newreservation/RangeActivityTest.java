/*
 * Opens the first Elektro suggestion at Hauptbahnhof and changes its range on RangeActivity's
 * wheel. It confirms with the navbar's right button and checks that the kilometres picked lead the
 * suggestion's subtext.
 */
package de.obrebex.app.newreservation;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;

/** The range of an e-car suggestion of the list search. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class RangeActivityTest {
    private AppHost host;

    @Test
    public void theChosenRangeShowsOnTheSuggestion() throws Exception {
        host = SearchListActivityTest.searchFor("Elektro");
        host.tap("Hauptbahnhof");
        SearchListActivityTest.searchAndOpenFirst(host);
        host.click(R.id.rangeButton);
        assertTrue(host.top() instanceof RangeActivity);
        WheelView picker = host.top().findViewById(R.id.rangePicker);
        picker.setCurrentItem(3);
        // settle lets the wheel's change take effect before its text is read back.
        host.settle();
        // The value is read from the wheel rather than assumed from index 3.
        String km = picker.getCurrentItemText();
        host.click(R.id.navbarRightButton);
        assertTrue(host.top() instanceof ReservationSlidePagerActivity);
        String shown = ((TextView) host.top().findViewById(R.id.wkSubText)).getText().toString();
        // Non-digits are stripped from the wheel text, so "150 km" becomes "150", and the subtext
        // must start with "150 "; the space keeps "1500" from matching.
        assertTrue(km + " / " + shown, shown.startsWith(km.replaceAll("\\D", "") + " "));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
