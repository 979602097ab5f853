/*
 * Walks the list search for the Transporter class to the Schlossplatz station of the Flusstal
 * mandant and checks the MadacheckActivity that appears there. Confirming the check returns to the
 * search list with the class swapped. Backing out twice without confirming ends on the station
 * list.
 */
package de.obrebex.app.newreservation;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;

/** A station of another mandant in the list search. */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class MadacheckActivityTest {
    private AppHost host;

    @Test
    public void aClassTheMandantLacksIsReplacedByItsProposal() throws Exception {
        host = SearchListActivityTest.searchFor("Transporter");
        host.tap("Flusstal");
        host.tap("Schlossplatz");
        assertTrue(host.describe(), host.top() instanceof MadacheckActivity);
        assertTrue(host.describe(), host.describe().contains("In Flusstal gilt nicht alles wie gewuenscht."));
        // button2 confirms the check; the list then has to show Schlossplatz with Kleinwagen and
        // no Transporter left.
        host.click(R.id.button2);
        assertTrue(host.describe(), host.top() instanceof SearchListActivity);
        String shown = host.describe();
        assertTrue(shown, shown.contains("Schlossplatz") && shown.contains("Kleinwagen") && !shown.contains("Transporter"));
    }

    @Test
    public void aStationWhoseCheckIsNotConfirmedIsNotTakenOver() throws Exception {
        host = SearchListActivityTest.searchFor("Transporter");
        host.tap("Flusstal");
        host.tap("Schlossplatz");
        // Two back presses without confirming have to end on the station list, so the station
        // never reaches the search.
        host.click(R.id.navbarBackButton);
        host.click(R.id.navbarBackButton);
        assertTrue(host.describe(), host.top() instanceof StationlistActivity);
    }

    /**
     * host is set only once searchFor returns, so a failure inside it leaves host null here.
     */
    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
