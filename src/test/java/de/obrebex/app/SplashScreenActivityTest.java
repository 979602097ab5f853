/*
 * Checks the launch path end to end: a first start answers the splash's question with the negative
 * button, lands on NewLoginActivity, logs in and confirms. A second launcher start in a fresh,
 * cleared task must then open MainMenuActivity with no login screen left in the stack. The host is
 * created inside the test and stopped after it.
 */
package de.obrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivityTest;

@RunWith(DeviceRunner.class)
public class SplashScreenActivityTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void aFirstStartLogsInAndTheNextStartGoesStraightToTheMainMenu() throws Exception {
        host = AppHost.launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NewLoginActivity.class, host.top().getClass());

        NewLoginActivityTest.logIn(host, "anna", "anna-pass1");
        host.click(R.id.btn_confirm);
        // The next start: the launcher opens the app in a new task.
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app(), SplashScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The second start passes through the splash again, so its question must be answered once
        // more before the stack is checked.
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(MainMenuActivity.class, NewLoginActivityTest.screens(host).get(0));
        assertFalse(NewLoginActivityTest.screens(host).contains(NewLoginActivity.class));
    }
}
