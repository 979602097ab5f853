/*
 * Checks the rating prompt. Twenty calls to AppRate.addCounter, followed by a return to the main
 * menu, make the menu show an AlertDialog. Its positive button opens the store page and stops any
 * later prompt, while the neutral button puts it off until twenty more uses. A third test follows
 * the profile's feedback entry through InfoActivity to a mail chooser intent.
 */
package de.obrebex.app.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppRateTest {
    /**
     * Each test assigns its own host; stop ends it and skips it while it is still null.
     */
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    /** Twenty PIN checks count as twenty uses; the main menu checks when it comes back. */
    private void useTwentyTimesAndReturnToMenu() throws Exception {
        // The counter is raised directly twenty times rather than through real PIN checks; twenty
        // is the count the tests treat as reaching the prompt.
        for (int i = 0; i < 20; i++) {
            AppRate.addCounter(host.top());
        }
        // Opening the profile and then finishing it brings the main menu back to the front, which
        // is when it checks the counter.
        host.click(R.id.rlTbProfile);
        host.top().finish();
        host.settle();
    }

    /** The rate dialog if it shows; the menu's loading indicator may have come after it. */
    private AlertDialog rateDialog() {
        // Only a showing AlertDialog counts. Other shown dialogs, such as the loading indicator,
        // may be in the list and may be the newest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void rateNowOpensTheStoreAndAsksNoMore() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        useTwentyTimesAndReturnToMenu();
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the store intent has been started before
        // nextStarted reads it.
        ShadowLooper.idleMainLooper();
        Intent store = RegisteredApp.nextStarted(host);
        assertEquals("http://play.google.com/store/apps/details?id=de.obrebex.app", store.getDataString());

        // A second round of twenty uses after rating must not prompt again.
        useTwentyTimesAndReturnToMenu();
        assertNull(rateDialog());
    }

    @Test
    public void laterAsksAgainAfterTwentyMoreUses() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        useTwentyTimesAndReturnToMenu();
        rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Going back to the menu straight after "later" must not prompt; only the next twenty uses
        // do.
        host.click(R.id.rlTbProfile);
        host.top().finish();
        host.settle();
        assertNull(rateDialog());

        useTwentyTimesAndReturnToMenu();
        assertNotNull(rateDialog());
    }

    @Test
    public void feedbackFromTheProfileWritesAMail() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        // A fake mail app is registered for SENDTO mailto intents so that the package manager can
        // resolve the feedback mail.
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        host.click(R.id.rlTbProfile);
        host.click(R.id.feedbackEmail);
        assertTrue(host.top() instanceof InfoActivity);
        host.top().findViewById(R.id.button2).performClick();
        Intent chooser = RegisteredApp.nextStarted(host);
        // The chooser wraps the mail intent in EXTRA_INTENT. Its text is expected to include a
        // line from the test account's data.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Hafenstadt 1001"));
    }
}
