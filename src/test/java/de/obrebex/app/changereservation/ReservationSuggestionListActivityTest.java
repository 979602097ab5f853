/*
 * Changes a booking's station to one that lacks the booked class and expects the server to offer a
 * list of proposals. The test books the first proposal with the PIN and checks that the detail
 * then shows the new station and class. The proposal is chosen by clicking the first child of the
 * search list.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ReservationSuggestionListActivityTest {
    private AppHost host;

    /** The other station has no car of the booked class: the server proposes a small car there. */
    @Test
    public void aStationWithoutTheClassOffersAProposalThatCanBeBooked() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCSTATION);
        // Row index 2, the third station choice, is the one without a car of the booked class.
        MyBookings.row(host, 2);
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof ReservationSuggestionListActivity);
        ((ViewGroup) host.top().findViewById(R.id.searchList)).getChildAt(0).performClick();
        host.settle();
        assertTrue(host.describe(), host.describe().contains("Marktplatz") && host.describe().contains("Kleinwagen"));
        MyBookings.pin(host, "1234");
        host.click(R.id.confirmButton);
        assertTrue(host.describe(), host.describe().contains("Your booking was successful."));
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity
                && host.describe().contains("Marktplatz") && host.describe().contains("Kleinwagen"));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
