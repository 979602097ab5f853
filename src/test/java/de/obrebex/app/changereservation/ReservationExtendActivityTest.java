/*
 * Extends a booking from the main menu's context button by one step of the minute wheel, reading
 * the new end from the screen before sending it. One test extends a booking that needs the PIN and
 * looks for the new end in the list. The other extends a trip in progress without a PIN, passes
 * the return instructions, and then asks the server directly for the acknowledged station and the
 * booking's end. The extend helper leaves the host on whatever screen follows Done, so each test
 * checks that screen.
 */
package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.R;
import de.obrebex.app.ReturnInstructionsActivity;
import de.obrebex.app.carreservation.UebernahmeMenuActivity;

@RunWith(DeviceRunner.class)
public class ReservationExtendActivityTest {
    private AppHost host;

    /** Taps "Extend" on the main menu, moves the wheel one step and sends; returns the new end shown. */
    private String extend() throws Exception {
        host.contextButton("Extend");
        assertTrue(host.describe(), host.top() instanceof ReservationExtendActivity);
        WheelView minutes = host.top().findViewById(R.id.minute);
        // Moves one item forward on the minute wheel, and settle lets the new-end column update
        // before its text is read.
        minutes.setCurrentItem(minutes.getCurrentItem() + 1);
        host.settle();
        String newEnd = ((TextView) host.top().findViewById(R.id.newEndColumn).findViewById(R.id.text2)).getText().toString();
        host.click(R.id.btnDone);
        return newEnd;
    }

    @Test
    public void theProlongButtonOfTheReadyCarAsksForThePinAndExtends() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        String newEnd = extend();
        assertTrue(host.describe(), host.top() instanceof ReservationExtendConfirmActivity);
        MyBookings.pin(host, "1234");
        host.click(R.id.changeButton);
        assertTrue(host.describe(), host.top() instanceof UebernahmeMenuActivity);
        MyBookings.shortcut(host);
        MyBookings.row(host, 0);
        assertTrue(host.describe(), host.describe().contains(newEnd));
    }

    @Test
    public void aRunningTripExtendsWithoutPinAndShowsTheChangedReturnInstructions() throws Exception {
        // gast's trip with Elektro Nele at the charging park, acknowledged for return at Hauptbahnhof.
        host = RegisteredApp.onMainMenu("33333", "0000");
        String newEnd = extend();
        assertTrue(host.describe(), host.top() instanceof ReturnInstructionsActivity
                && host.describe().contains("Rueckgabe an "));
        host.click(R.id.button2);
        assertTrue(host.describe(), host.top() instanceof UebernahmeMenuActivity);
        // Posts straight to the return-instruction endpoint of booking 70007 with the current
        // user's id and expects the acknowledged station to still be id 105.
        String instruction = RegisteredApp.post(host, "booking/70007/returninstruction", CambioApplication.getInstance().getUserId(), "");
        assertTrue(instruction, instruction.contains("<QuittierterStandort Id=\"105\""));
        // Only the trailing five characters of the shown new end are searched for in the server's
        // booking answer, so the rest of the shown text need not match that answer's format.
        assertTrue(RegisteredApp.post(host, "buchungget", CambioApplication.getInstance().getUserId(), "famaid=10&buchid=70007")
                .contains(newEnd.substring(newEnd.length() - 5)));
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
