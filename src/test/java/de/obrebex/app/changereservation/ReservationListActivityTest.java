package de.obrebex.app.changereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ReservationListActivityTest {
    private AppHost host;

    @Test
    public void aRowOfTheListOpensItsBookingInDetail() throws Exception {
        host = MyBookings.openList();
        assertEquals("[70002, 70001]", bookings());
        MyBookings.row(host, 1);
        assertTrue(host.top() instanceof ReservationDetailActivity);
        String detail = host.describe();
        assertTrue(detail, detail.contains("Kompaktklasse") && detail.contains("10:00") && detail.contains("13:00")
                && detail.contains("Anna Albers") && detail.contains("Einkauf") && detail.contains("Cancel booking"));
    }

    @Test
    public void aCancelledBookingLeavesTheList() throws Exception {
        host = MyBookings.openList();
        MyBookings.row(host, 1);
        MyBookings.tap(host, ReservationChangeIndicator.RCSTORNO);
        assertTrue(host.describe(), host.describe().contains("Buchung 70001 stornieren?"));
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        assertFalse(host.top() instanceof ReservationChangeConfirmActivity);
        MyBookings.shortcut(host);
        assertEquals("[70002]", bookings());
    }

    /** The BuchIds of the list's rows. */
    private String bookings() {
        ListView list = host.top().findViewById(R.id.reservationTbl);
        ListAdapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder("[");
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            out.append(out.length() > 1 ? ", " : "").append(((Map<?, ?>) adapter.getItem(i)).get("BuchId"));
        }
        return out.append("]").toString();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
