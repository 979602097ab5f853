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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(DeviceRunner.class)
public class ConfirmAlienAppActivityTest {
    private AppHost host;

    private void fill(ConfirmAlienAppActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.pwdField)).setText("partner-pass");
        ((EditText) screen.findViewById(R.id.pwdField2)).setText("partner-pass");
        ((EditText) screen.findViewById(R.id.pinField)).setText(pin);
    }

    /** A partner app asks; a wrong PIN keeps the screen, the right one confirms and closes it. */
    @Test
    public void partnerAppConfirmedWithPin() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        host.start(new Intent("de.obrebex.app.action.CONFIRM_PARTNER_APP").setClass(host.app(), ConfirmAlienAppActivity.class)
                .putExtra("partneruserid", "P-77").putExtra("partner", "Olympus").putExtra("account_no", "1001"));
        ConfirmAlienAppActivity screen = find(host, ConfirmAlienAppActivity.class);

        fill(screen, "9999");
        screen.findViewById(R.id.btnDone).performClick();
        host.settle();
        assertNotNull(find(host, ConfirmAlienAppActivity.class));

        fill(screen, "1234");
        screen.findViewById(R.id.btnDone).performClick();
        host.settle();
        assertNull(host.describe(), find(host, ConfirmAlienAppActivity.class));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
