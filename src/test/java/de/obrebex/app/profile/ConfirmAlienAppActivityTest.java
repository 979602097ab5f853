package de.obrebex.app.profile;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

import static de.obrebex.app.webviews.WebSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(DeviceRunner.class)
public class ConfirmAlienAppActivityTest {
    private AppHost host;

    /** Fills in the partner password twice and the PIN, and confirms. */
    private void confirm(ConfirmAlienAppActivity screen, String pin) throws Exception {
        ((EditText) screen.findViewById(R.id.pwdField)).setText("partner-pass");
        ((EditText) screen.findViewById(R.id.pwdField2)).setText("partner-pass");
        ((EditText) screen.findViewById(R.id.pinField)).setText(pin);
        screen.findViewById(R.id.btnDone).performClick();
        host.settle();
    }

    /** The partner app's screen, opened over anna's login as a partner app asks for it. */
    private ConfirmAlienAppActivity open() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        host.start(new Intent("de.obrebex.app.action.CONFIRM_PARTNER_APP").setClass(host.app(), ConfirmAlienAppActivity.class)
                .putExtra("partneruserid", "P-77").putExtra("partner", "Olympus").putExtra("account_no", "1001"));
        return find(host, ConfirmAlienAppActivity.class);
    }

    /** A partner app asks; a wrong PIN keeps the screen, the right one confirms and closes it. */
    @Test
    public void partnerAppConfirmedWithPin() throws Exception {
        ConfirmAlienAppActivity screen = open();

        confirm(screen, "9999");
        assertNotNull(find(host, ConfirmAlienAppActivity.class));

        confirm(screen, "1234");
        assertNull(host.describe(), find(host, ConfirmAlienAppActivity.class));
    }

    /** Confirming without a PIN keeps the screen and asks for the PIN at its field. */
    @Test
    public void anEmptyPinAsksForThePin() throws Exception {
        ConfirmAlienAppActivity screen = open();
        confirm(screen, "");
        assertNotNull(find(host, ConfirmAlienAppActivity.class));
        assertEquals("Please enter your 4-digit PIN.", String.valueOf(((EditText) screen.findViewById(R.id.pinField)).getError()));
    }

    /** A partner app's request that names no partner closes the screen. */
    @Test
    public void aRequestWithoutAPartnerClosesTheScreen() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        host.start(new Intent("de.obrebex.app.action.CONFIRM_PARTNER_APP").setClass(host.app(), ConfirmAlienAppActivity.class)
                .putExtra("EXREQ", "userid=P-77"));
        assertNull(host.describe(), find(host, ConfirmAlienAppActivity.class));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
