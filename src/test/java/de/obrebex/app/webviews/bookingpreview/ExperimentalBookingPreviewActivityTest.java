/*
 * Tests the experimental booking preview, with the preview preference stored before the host
 * starts. The main menu's booking button refreshes the access token and opens
 * ExperimentalBookingPreviewActivity on the stored PreviewTypeURL, followed by unit, app, version
 * and user parameters. The page's postMessage through AndroidBridge then closes it. A second test
 * sets the DEBUG flag so the debug menu can replace the URL and its parameters. Each test's host
 * is stopped after it.
 */
package de.obrebex.app.webviews.bookingpreview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.utility.SecureStore;
import de.obrebex.app.utils.WebAppInterface;

import static de.obrebex.app.webviews.WebSteps.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(DeviceRunner.class)
public class ExperimentalBookingPreviewActivityTest {
    private AppHost host;

    /** As the profile's "preview preferred" switch stores it. */
    private static void preferPreview() {
        // Written before any host starts so the app reads it when the main menu opens. commit
        // writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).edit()
                .putString("PreviewType", "1").commit();
    }

    /** With the preview preferred, new booking refreshes the token, opens the preview; it closes on the page's word. */
    @Test
    public void newBookingOpensPreviewAfterTokenRefresh() throws Exception {
        preferPreview();
        host = RegisteredApp.annaOnMainMenu();
        // The token is captured before the click; a different value afterwards shows that it was
        // refreshed on the way to the preview.
        String oldToken = CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken();

        host.click(R.id.btn_experimental_booking);
        ExperimentalBookingPreviewActivity preview = find(host, ExperimentalBookingPreviewActivity.class);
        WebView page = preview.findViewById(R.id.webView);
        // The base URL is read back from the same preferences instead of being fixed in the test.
        // A base X gives X?unitid=…&appid=2&version=6.3.9&userid=….
        String previewUrl = host.app().getSharedPreferences("local_sh_prefs", Context.MODE_PRIVATE).getString("PreviewTypeURL", null);
        assertEquals(previewUrl + "?unitid=" + CambioApplication.getInstance().getUnitId() + "&appid=2&version=6.3.9&userid="
                + CambioApplication.getInstance().getUserProfile().getUserId(), shadowOf(page).getLastLoadedUrl());
        assertNotEquals(oldToken, CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken());

        ((WebAppInterface) shadowOf(page).getJavascriptInterface("AndroidBridge")).postMessage("showHomescreen");
        host.settle();
        // find skips finishing screens, so null means the preview is closing after
        // "showHomescreen".
        assertNull(find(host, ExperimentalBookingPreviewActivity.class));
    }

    /** The debug menu's overrides replace the preview's URL and its parameters. */
    @Test
    public void debugMenuOverridesThePreviewUrl() throws Exception {
        // The DEBUG flag is stored before the host starts, so the main menu offers
        // debugMenuButton.
        SecureStore.writeESP("DEBUG", true);
        preferPreview();
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.debugMenuButton);
        host.tap("Experimental Booking Preview");
        // Each override switch is clicked before its input is filled in. Finishing the debug
        // screen and settling returns to the menu with the values kept.
        host.click(R.id.overwriteURL);
        ((EditText) host.top().findViewById(R.id.overwriteURLInput)).setText("http://localhost:1/test-preview");
        host.click(R.id.overwriteParameters);
        ((EditText) host.top().findViewById(R.id.overwriteParametersInput)).setText("?stage=test");
        host.top().finish();
        host.settle();

        host.click(R.id.btn_experimental_booking);
        // The loaded URL is the override URL joined directly with the override parameters, with
        // none of the default parameters added.
        assertEquals("http://localhost:1/test-preview?stage=test",
                shadowOf((WebView) find(host, ExperimentalBookingPreviewActivity.class).findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
