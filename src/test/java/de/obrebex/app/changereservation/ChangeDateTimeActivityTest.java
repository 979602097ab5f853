/*
 * Checks a later end time for tomorrow's booking: the end column's hour wheel is set to item 15,
 * and Done must show the new end as tomorrow's date in dd.MM.yyyy followed by 15:00. After the PIN
 * is entered, the change button must return to ReservationDetailActivity showing 15:00.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ChangeDateTimeActivityTest {
    private AppHost host;

    @Test
    public void aLaterEndIsConfirmedAndShownInTheDetail() throws Exception {
        host = MyBookings.change(ReservationChangeIndicator.RCDATUM);
        host.click(R.id.endColumn);
        ((WheelView) host.top().findViewById(R.id.hour)).setCurrentItem(15);
        host.settle();
        host.click(R.id.btnDone);
        assertTrue(host.describe(), host.describe().contains("bis " + LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " 15:00"));
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity && host.describe().contains("15:00"));
    }

    @After
    public void stop() {
        // host stays null if MyBookings.change throws.
        if (host != null) host.stop();
    }
}
