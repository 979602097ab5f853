/*
 * Opens signed companion links as view intents at the splash screen and checks what the app does
 * with them. Before each test the host starts, its first dialog is declined, and the link key is
 * stored Base64-encoded in the server preferences. A link handler built with the same key then
 * produces the test links. One test follows a valid link into the main menu's companion overlay
 * and out again through logout. The other checks that a link signed with another key, an expired
 * link, and a link naming a driver not on the booking each end at the login screen.
 */
package de.obrebex.app.companionmode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.SplashScreenActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.utils.CompanionLinkHandler;

import static de.obrebex.app.webviews.WebSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(DeviceRunner.class)
public class CompanionModeStartupActivityTest {
    /**
     * The app's stored key and the link handler share this key, so a link signed with any other
     * key is expected to be refused.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789abcdef".getBytes();
    /** Anna's first booking and her second driver in the stand-in server's data. */
    private static final String BOOKING = "70001";
    private static final String DRIVER = "2";
    private AppHost host;
    private CompanionLinkHandler links;

    @Before
    public void start() throws Exception {
        host = AppHost.launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        host.app().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_COMPANION_LINK_KEY, Base64.encodeToString(KEY, Base64.NO_WRAP)).commit();
        links = new CompanionLinkHandler(KEY);
    }

    private void openLink(String url) throws Exception {
        open(host, Intent.ACTION_VIEW, url, SplashScreenActivity.class);
    }

    /** A companion link opens the main menu in companion mode; leaving it logs out. */
    @Test
    public void companionLinkToMainMenuAndLeave() throws Exception {
        openLink(links.generateURLString(BOOKING, DRIVER, "olympus", "en"));

        // Gets past the main menu's welcome note, after which the top screen must be the main menu
        // itself.
        MainMenuActivity menu = (MainMenuActivity) RegisteredApp.pastWelcome(host).top();
        assertTrue(host.describe(), host.top() == menu);
        assertTrue(CambioApplication.getInstance().isRegistered());
        // The companion overlay is visible, yet the info icon still opens the menu fragment tagged
        // MenuTag.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cmOverlay).getVisibility());
        host.click(R.id.info_ic);
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("MenuTag"));

        host.click(R.id.cmBtn);
        // Confirming the leave dialog logs the user out, and the splash screen then asks its own
        // question, which is declined next.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE); // the splash's logging question
        assertFalse(CambioApplication.getInstance().isRegistered());
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);
    }

    /** A forged, an expired and a link to a booking without that driver are refused. */
    @Test
    public void badLinksAreRefused() throws Exception {
        // Seconds since the epoch, the unit of the validity window below: valid from two hours ago
        // until one hour ago, so already expired when opened.
        long now = System.currentTimeMillis() / 1000;
        String forged = new CompanionLinkHandler("fedcba9876543210fedcba9876543210".getBytes())
                .generateURLString(BOOKING, DRIVER, "olympus", "en");
        openLink(forged);
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);

        openLink(links.generateURLString(BOOKING, DRIVER, "olympus", "en", now - 7200, now - 3600));
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);

        // Driver 9 is correctly signed but does not belong to booking 70001. The refusal appears
        // as a dialog, and once it is confirmed the user is left unregistered at login.
        openLink(links.generateURLString(BOOKING, "9", "olympus", "en"));
        assertTrue(host.describe(), host.describe().contains("Dieser Fahrer gehoert nicht zur Buchung."));
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);
        assertFalse(CambioApplication.getInstance().isRegistered());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
