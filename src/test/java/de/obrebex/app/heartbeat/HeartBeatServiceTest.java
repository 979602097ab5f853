/*
 * Checks the background tasks that run while a registered user is on the main menu, both through
 * the task preferences and through the debug menu. One test watches a task's last-checked time in
 * TaskPrefs. The others set the DEBUG flag and open a debug entry by position, either to fake an
 * available update or to drop and refresh the access tokens. Every test creates its own host,
 * which the @After method stops.
 */
package de.obrebex.app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.utility.SecureStore;

/** The background tasks, run while a registered user has a screen open, and their debug menu entries. */
@RunWith(DeviceRunner.class)
public class HeartBeatServiceTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    private SharedPreferences taskPrefs() {
        return host.app().getSharedPreferences("TaskPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Sets the DEBUG flag and opens the profile's debug menu. It then scrolls the entry at
     * position into view so its view holder exists, and clicks it.
     */
    private void openDebugEntry(int position) throws Exception {
        SecureStore.writeESP("DEBUG", true);
        host.click(R.id.rlTbProfile);
        host.click(R.id.debugMenuButton);
        RecyclerView entries = host.top().findViewById(R.id.menu_entry_recycler_view);
        entries.scrollToPosition(position);
        host.settle();
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.settle();
    }

    @Test
    public void tasksRunOnceWhenDue() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        long madaChecked = taskPrefs().getLong("last_checked_MadaUpdateTask", 0);
        // Reaching the main menu has already run the update task once, stamping a non-zero time.
        assertNotEquals(0, madaChecked);

        // After 61 seconds of main-looper time the stamp is unchanged, so the task was not due
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(madaChecked, taskPrefs().getLong("last_checked_MadaUpdateTask", 0));

        // Resetting the stamp to 0 makes the task due, so the next 61 seconds run it and stamp a
        // new non-zero time.
        taskPrefs().edit().putLong("last_checked_MadaUpdateTask", 0).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
        assertNotEquals(0, taskPrefs().getLong("last_checked_MadaUpdateTask", 0));
    }

    @Test
    public void theFakeUpdateLeadsToTheStore() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        openDebugEntry(2);
        host.click(R.id.activateFakeChecker);
        host.click(R.id.checkVersionNow);
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The last recorded outside intent must carry the store's market link for this package as
        // its data.
        String store = host.external.get(host.external.size() - 1).getDataString();
        assertEquals("market://details?id=" + host.app().getPackageName(), store);
    }

    @Test
    public void theTokenManagerGetsANewAccessTokenWithTheRefreshToken() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        assertTrue(host.describe(), host.top() instanceof MainMenuActivity);
        String refresh = CambioApplication.getInstance().getLocalProfile().getLoginResponse().getRefreshToken();

        openDebugEntry(1);
        host.click(R.id.deleteAccessTokensBtn);
        // Deleting the access tokens keeps the refresh token. The refresh button then trades it
        // for a new access token and a different refresh token.
        assertNull(CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken());
        host.click(R.id.forceTokenRefreshBtn);
        assertTrue(CambioApplication.getInstance().getLocalProfile().hasToken());
        assertNotEquals(refresh, CambioApplication.getInstance().getLocalProfile().getLoginResponse().getRefreshToken());
    }
}
