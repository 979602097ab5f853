/*
 * Opens the first Transporter suggestion at Hauptbahnhof and reaches PriceinfoActivity through the
 * navbar's right button. It enters a distance of 100 km, calculates, and checks the prices the
 * server returns.
 */
package de.obrebex.app.newreservation;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;

/** Price information for a suggestion of the list search. */
@RunWith(DeviceRunner.class)
public class PriceinfoActivityTest {
    private AppHost host;

    @Test
    public void showsTheServersPricesForTheDistance() throws Exception {
        host = SearchListActivityTest.searchFor("Transporter");
        host.tap("Hauptbahnhof");
        SearchListActivityTest.searchAndOpenFirst(host);
        host.click(R.id.navbarRightButton);
        assertTrue(host.top() instanceof PriceinfoActivity);
        ((EditText) host.top().findViewById(R.id.rangeEditText)).setText("100");
        // The sum 15,00 + 32,00 = 47,00 is the third line; the amounts use a decimal comma and are
        // joined by a newline and two spaces in the description.
        host.click(R.id.calculateButton);
        // Transporter: 3 hours at 5.00 and 100 km at 0.32
        assertTrue(host.describe(), host.describe().contains("15,00 €\n  32,00 €\n  47,00 €"));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
