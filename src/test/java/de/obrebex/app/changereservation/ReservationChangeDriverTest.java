/*
 * Changes the driver of a booking with the PIN and then changes the comment of the same booking,
 * checking after each step which screen is on top and what it shows. The driver change returns to
 * the list, so the test reopens the second row before it taps the comment entry.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ReservationChangeDriverTest {
    private AppHost host;

    @Test
    public void theSecondDriverAndANewCommentAreAppliedDirectly() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCFB);
        // Index 1 picks the second driver offered, and that is the name the detail is expected to
        // show afterwards.
        MyBookings.pick(host, 1);
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        // A confirmed driver change closes the detail too, back to the list.
        assertTrue(host.describe(), host.top() instanceof ReservationListActivity);
        MyBookings.row(host, 1);
        assertTrue(host.describe(), host.describe().contains("Tom Albers"));
        MyBookings.tap(host, ReservationChangeIndicator.RCKOMM);
        ((android.widget.EditText) host.top().findViewById(R.id.commentInput)).setText("Umzug");
        // Unlike the driver change, saving the comment keeps the detail on top, and the detail now
        // shows the new text.
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity && host.describe().contains("Umzug"));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
