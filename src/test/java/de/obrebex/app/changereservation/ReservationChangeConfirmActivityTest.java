/*
 * Drives the confirm screen of a car-class change: the helper opens the booking change, picks the
 * first option and presses the change button, then each test enters a PIN and presses that button
 * again. A correct PIN lands on the detail, a malformed PIN is caught on the screen itself, and a
 * PIN the server rejects leaves the class unchanged in the list.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;

@RunWith(DeviceRunner.class)
public class ReservationChangeConfirmActivityTest {
    private AppHost host;

    /** Opens anna's booking of tomorrow, asks for the small car class and lands on the confirm screen. */
    private void askForTheSmallCar() throws Exception {
        // Every test calls the helper first, because it creates the host that the @After method
        // stops.
        host = MyBookings.change(ReservationChangeIndicator.RCWK);
        MyBookings.pick(host, 0);
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.describe().contains("Neue Wagenklasse Kleinwagen"));
    }

    @Test
    public void aClassChangeConfirmedWithThePinShowsInTheDetail() throws Exception {
        askForTheSmallCar();
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        assertTrue(host.top() instanceof ReservationDetailActivity);
        assertTrue(host.describe(), host.describe().contains("Kleinwagen"));
    }

    @Test
    public void aPinOfOtherThanFourDigitsIsRefusedBeforeAnythingIsSent() throws Exception {
        askForTheSmallCar();
        MyBookings.pin(host, "12a4");
        host.click(R.id.changeButton);
        // The confirm screen stays on top and the error is set on the PIN field itself, so the
        // format check happens on the screen.
        assertTrue(host.top() instanceof ReservationChangeConfirmActivity);
        assertEquals("Please enter your 4-digit PIN.", String.valueOf(((EditText) host.top().findViewById(R.id.pinField)).getError()));
    }

    @Test
    public void aWrongPinShowsTheServersMessageAndChangesNothing() throws Exception {
        askForTheSmallCar();
        MyBookings.pin(host, "9999");
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.describe().contains("Die PIN ist falsch."));
        // The shortcut goes back to the list, and the second row still shows its old class,
        // Kompaktklasse, after the refused PIN.
        MyBookings.shortcut(host);
        MyBookings.row(host, 1);
        assertTrue(host.describe(), host.describe().contains("Kompaktklasse"));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
