/*
 * Reaches the hidden settings through seven taps on the screen title and a password dialog. It
 * checks that a chosen server stage and the debug switch take effect at once, and that a wrong
 * password is refused. Each test starts the host and declines its first dialog. The helper returns
 * whichever dialog is latest after the password is confirmed, which is the settings dialog when
 * the password is right.
 */
package de.obrebex.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.utility.SecureStore;

/** Taps on a screen's title lead through the password to the hidden settings. */
@RunWith(DeviceRunner.class)
public class HiddenSettingsTest {
    private AppHost host;

    @Before
    public void start() throws Exception {
        host = AppHost.launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    @After
    public void stop() {
        host.stop();
    }

    private Dialog tapTitleAndEnter(String password) throws Exception {
        // Seven taps open the password dialog, which is then picked up as the latest dialog shown.
        for (int i = 0; i < 7; i++) {
            host.top().findViewById(R.id.navbarTitle).performClick();
        }
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        ((EditText) passwordDialog.findViewById(R.id.password)).setText(password);
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theChosenStageAndDebugSwitchAreUsedAtOnce() throws Exception {
        Dialog settings = tapTitleAndEnter(host.app().getString(R.string.hidden_settings_password));
        ((RadioButton) settings.findViewById(R.id.rb_Beta)).setChecked(true);
        ((SwitchMaterial) settings.findViewById(R.id.switch_debug)).setChecked(true);
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(CambioServer.BETA, ServerConfig.getConnectedToServer());
        // The service URL is rebuilt from the stage's base URL plus buze/ as soon as the dialog is
        // confirmed.
        assertEquals(CambioServer.BETA.baseUrl + "buze/", ServerConfig.cambio_url);
        assertTrue(SecureStore.readESPb("DEBUG"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Dialog after = tapTitleAndEnter("guess");
        // After a wrong password the latest dialog may still be the password one, so the check
        // only requires that no showing dialog holds the stage radio group.
        assertFalse(after.isShowing() && after.findViewById(R.id.radio_group) != null);
        assertEquals(host.app().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The stage stays LOCAL, as it was before the wrong password.
        assertEquals(CambioServer.LOCAL, ServerConfig.getConnectedToServer());
    }
}
