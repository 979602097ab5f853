/*
 * Drives the info screen through the running app: each test builds an AppHost by registering or
 * logging in against the local test server, reaches the info screen through a context button, a
 * login, an explicit intent or an error call, then clicks its buttons and checks the top activity
 * and the screen text. The opt-out tests then ask the server what its login command now answers,
 * through RegisteredApp.login, to confirm that the ticked box was sent. Each test assigns the host
 * field, and stop() ends it afterwards.
 */
package de.obrebex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;

/**
 * The qualifiers fix a 411 x 891 dp xhdpi phone, so the context buttons lay out at the positions
 * the child indexes below rely on.
 */
@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InfoActivityTest {
    private AppHost host;

    @After
    public void stop() {
        // The host stays null when setup throws before assigning it, so stopping it then would
        // fail and hide the real error.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void pinMailButtonSendsThePinByMail() throws Exception {
        // Registers customer 1002 in region "10", launches and clicks past messages and notes to
        // the main menu.
        host = RegisteredApp.onMainMenu("1002", "2345");
        RecyclerView buttons = host.top().findViewById(R.id.rvKtxButtons);
        // Context 1 (next booking): edit, start trip, find, call, PIN by email.
        buttons.getChildAt(4).performClick();
        // The click only asks for the next screen, so pending work is settled before top() is
        // read.
        host.settle();
        assertTrue(host.top() instanceof InfoActivity);
        assertTrue(host.describe().contains("Send PIN"));
        host.click(R.id.button2);
        // Passing describe() as the message prints the whole screen when the text is missing.
        assertTrue(host.describe(), host.describe().contains("Ihre PIN wurde an ben@example.org geschickt."));
        host.click(R.id.button2);
        assertTrue(host.top() instanceof MainMenuActivity);
    }

    @Test
    public void freeFloatNoteNotShownAgainOnceOptedOut() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        host.click(R.id.button1);
        assertTrue(host.describe().contains("Free-floating cars can be parked anywhere"));
        host.click(R.id.llDoNotShowAgain);
        host.click(R.id.button2);
        // The server's login answer must now carry the opt-out flag set to "1".
        assertTrue(RegisteredApp.login(host).contains("NoFreeFloat=\"1\""));

        // The next login brings the opt-out into the app's profile.
        host.start(new Intent(host.app(), MainMenuActivity.class));
        // The profile only takes the flag from a login, which is why the main menu is started
        // again first.
        assertFalse(CambioApplication.getInstance().getUserProfile().isNeedToShowFreeFloatInfo());
    }

    @Test
    public void parkzoneNoteOptOutReachesTheServer() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // MoreCarsWithParkzone selects the parking-zone variant, whose text comes from the
        // txtMessage extra.
        host.start(new Intent(host.app(), InfoActivity.class).putExtra("MoreCarsWithParkzone", true)
                .putExtra("Label", "Booking service").putExtra("txtMessage", "More cars nearby in parking zones."));
        assertTrue(host.describe().contains("More cars nearby in parking zones."));
        host.click(R.id.llDoNotShowAgain);
        // Here button1 closes the note and returns to the main menu.
        host.click(R.id.button1);
        assertTrue(host.top() instanceof MainMenuActivity);
        assertTrue(RegisteredApp.login(host).contains("NoParkzone=\"1\""));
    }

    @Test
    public void loginRefusedForcesLogout() throws Exception {
        host = new AppHost();
        host.startServer();
        // A registration the server no longer knows.
        RegisteredApp.launchAs(host, "999999");
        assertTrue(host.describe(), host.top() instanceof InfoActivity);
        assertTrue(host.describe().contains("Dieses Geraet ist nicht angemeldet."));
        host.click(R.id.button2);
        // The dialog that follows button2 is answered with its negative button, after which the
        // login screen and an unregistered app are expected.
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(host.describe(), host.top() instanceof NewLoginActivity);
        assertFalse(CambioApplication.getInstance().isRegistered());
    }

    @Test
    public void errorWithoutServerMessageShowsItsText() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // The map holds only State and Content, and the test expects Content's text on the info
        // screen.
        HashMap<String, Object> error = new HashMap<>();
        error.put("State", "ERROR");
        error.put("Content", "Server nicht erreichbar");
        CambioApplication.getInstance().showErrorMessage(error, (AppCompatActivity) host.top());
        host.settle();
        assertTrue(host.top() instanceof InfoActivity);
        assertTrue(host.describe().contains("Server nicht erreichbar"));
    }
}
