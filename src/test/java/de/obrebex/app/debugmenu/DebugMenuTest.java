/*
 * Checks the debug menu's entry button, which becomes visible once the DEBUG flag is set in the
 * secure store and the more button is clicked. It also checks one entry of the menu that turns
 * companion mode on. Each test starts the host fresh and declines its first dialog.
 */
package de.obrebex.app.debugmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.utility.SecureStore;

/** The debug menu, reached by the navbar's button while the hidden settings' debug switch is on. */
@RunWith(DeviceRunner.class)
public class DebugMenuTest {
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

    @Test
    public void theButtonShowsOnlyWithTheDebugSwitch() throws Exception {
        assertEquals(View.GONE, host.top().findViewById(R.id.debugMenuButton).getVisibility());
        // The flag is written directly, and the button is checked again only after the more button
        // has been clicked.
        SecureStore.writeESP("DEBUG", true);
        host.click(R.id.btn_more);
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.debugMenuButton).getVisibility());
        host.click(R.id.debugMenuButton);
        assertTrue(host.top() instanceof DebugMenuActivity);
    }

    @Test
    public void companionModeEntryTogglesTheMode() throws Exception {
        SecureStore.writeESP("DEBUG", true);
        host.click(R.id.btn_more);
        host.click(R.id.debugMenuButton);
        RecyclerView entries = host.top().findViewById(R.id.menu_entry_recycler_view);
        // Position 3 may lie off screen, so the list scrolls and settles first; otherwise
        // findViewHolderForAdapterPosition could return null.
        entries.scrollToPosition(3);
        host.settle();
        entries.findViewHolderForAdapterPosition(3).itemView.performClick();
        host.settle();
        host.click(R.id.companionModeBtn);
        // The mode is kept as the string "1" in local_sh_prefs, and "0" is the default read when
        // the key is missing.
        assertEquals("1", host.app().getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE)
                .getString("CompanionMode", "0"));
    }
}
