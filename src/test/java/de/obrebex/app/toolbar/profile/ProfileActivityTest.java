/*
 * Drives the profile screen through AppHost the way a user would tap it, and checks that the
 * changes reach the application's UserProfile, the next login text, the toolbar label and outgoing
 * intents. Each test starts its own host from RegisteredApp, and stop ends it afterwards. pick
 * opens a picker row, chooses an entry and settles before the test reads the screen again.
 */
package de.obrebex.app.toolbar.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;

@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ProfileActivityTest {
    /**
     * Set at the start of each test; it stays null if that start throws, which is why stop checks
     * it.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Opens a picker row and chooses the list entry at the given position. */
    private void pick(int row, int position) throws Exception {
        // The click opens the picker as the new top activity, so the list is looked up on
        // host.top() after the click and not on the profile screen.
        host.click(row);
        ListView list = host.top().findViewById(R.id.list);
        // With a null view this still fires the list's item listener; position also serves as the
        // id, so position 1 passes id 1.
        list.performItemClick(null, position, position);
        // Settling lets the picker close and its result reach the profile before the caller reads
        // any field.
        host.settle();
    }

    @Test
    public void savedSettingsAreUsedAtOnceAndByTheNextLogin() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbProfile);
        assertTrue(host.top() instanceof ProfileActivity);
        assertTrue(host.describe().contains("English"));
        // Entry 0 of the language picker. After saving, the profile's language id is expected to
        // read "1" and the menu is expected to show "Neue Buchung".
        pick(R.id.sprachLayout, 0);
        host.click(R.id.benutzerdefLayout);
        pick(R.id.ausst1Layout, 1);
        assertEquals("Kindersitz", ((TextView) host.top().findViewById(R.id.ausst1)).getText().toString());
        // The right navbar button saves the settings. The checks below run on the main menu that
        // it returns to.
        host.click(R.id.navbarRightButton);

        assertTrue(host.top() instanceof MainMenuActivity);
        assertTrue(host.describe(), host.describe().contains("Neue Buchung"));
        UserProfile now = CambioApplication.getInstance().getUserProfile();
        assertEquals("1", now.getSprachId());
        assertEquals("Kindersitz", now.getAusstattungen().get(0).getName());
        String login = RegisteredApp.login(host);
        // The login text must contain the language id as an attribute and the equipment name as
        // element content, so both settings reach the next login and not only the in-memory
        // profile.
        assertTrue(login, login.contains("SprachId=\"1\"") && login.contains(">Kindersitz<"));
    }

    @Test
    public void secondCustomerNumberIsSetWithItsTariff() throws Exception {
        host = RegisteredApp.start("1004", "4567", "11", "Dora", "Dietz", "12.05.1985");
        host.click(R.id.button1);
        host.click(R.id.rlTbProfile);
        // Choosing entry 1 updates the tariff field right away, before anything is saved; the
        // expected tariff and number come from the test server's data.
        pick(R.id.kundenNrLayout, 1);
        assertEquals("Business", ((TextView) host.top().findViewById(R.id.tarif)).getText().toString());
        host.click(R.id.navbarRightButton);

        assertEquals("1904", CambioApplication.getInstance().getUserProfile().getKundenNr());
        // The toolbar label must show the new number after returning, not just the stored profile.
        assertEquals("1904", ((TextView) host.top().findViewById(R.id.txtTbProfile)).getText().toString());
    }

    @Test
    public void legalLinksComeFromTheMandantProfile() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbProfile);
        // The link is clicked as a view, and its intent is read with nextStarted because it leaves
        // the app as an ACTION_VIEW intent.
        host.top().findViewById(R.id.privacy).performClick();
        Intent privacy = RegisteredApp.nextStarted(host);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Both the privacy path and the mada parameter must appear; the full data string is the
        // failure message, so a mismatch shows the whole URL.
        assertTrue(privacy.getDataString(), privacy.getDataString().contains("/web/privacy/") && privacy.getDataString().contains("mada=10"));
    }

    @Test
    public void logoutLeadsToTheLoginScreen() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbProfile);
        host.click(R.id.llLogout);
        // The negative button of the logout confirmation is the one that logs out here. After it,
        // the login screen is on top and the app no longer counts as registered.
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);
        assertFalse(CambioApplication.getInstance().isRegistered());
    }
}
