package de.obrebex.app.webviews.bookingpreview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.utils.WebAppInterface;

import static de.obrebex.app.webviews.WebSteps.find;
import static de.obrebex.app.webviews.WebSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(DeviceRunner.class)
public class ExperimentalBookingPreviewActivityTest {
    private AppHost host;

    /** With the preview preferred, new booking refreshes the token, opens the preview; it closes on the page's word. */
    @Test
    public void newBookingOpensPreviewAfterTokenRefresh() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        String oldToken = CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken();
        // As the profile's "preview preferred" switch stores it.
        host.app().getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).edit().putString("PreviewType", "1").commit();
        open(host, Intent.ACTION_MAIN, "sc_rl", MainMenuActivity.class);
        RegisteredApp.pastWelcome(host); // the new main menu's note on free-floating cars
        host.stack.get(host.stack.size() - 1).get().finish();
        host.settle();
        MainMenuActivity menu = (MainMenuActivity) RegisteredApp.pastWelcome(host).top();

        menu.findViewById(R.id.btn_experimental_booking).performClick();
        host.settle();
        ExperimentalBookingPreviewActivity preview = find(host, ExperimentalBookingPreviewActivity.class);
        WebView page = preview.findViewById(R.id.webView);
        String previewUrl = host.app().getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).getString("PreviewTypeURL", null);
        assertEquals(previewUrl + "?unitid=" + CambioApplication.getInstance().getUnitId() + "&appid=2&version=6.3.9&userid="
                + CambioApplication.getInstance().getUserProfile().getUserId(), shadowOf(page).getLastLoadedUrl());
        assertNotEquals(oldToken, CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken());

        ((WebAppInterface) shadowOf(page).getJavascriptInterface("AndroidBridge")).postMessage("showHomescreen");
        host.settle();
        assertNull(find(host, ExperimentalBookingPreviewActivity.class));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
