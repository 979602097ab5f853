package de.obrebex.app.webviews.mycambio;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

import static de.obrebex.app.webviews.WebSteps.find;
import static de.obrebex.app.webviews.WebSteps.jsInterface;
import static de.obrebex.app.webviews.WebSteps.loadedUrl;
import static de.obrebex.app.webviews.WebSteps.open;
import static de.obrebex.app.webviews.WebSteps.pageStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(DeviceRunner.class)
public class MyCambioWVActivityTest {
    private AppHost host;

    /** The mycambio link opens the customer area's page, which gets relation and refresh token. */
    @Test
    public void customerAreaLinkLoadsPageWithSessionData() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        open(host, Intent.ACTION_VIEW, "obrebex://mycambio/payment", MainMenuActivity.class);
        MyCambioWVActivity area = find(host, MyCambioWVActivity.class);

        assertEquals("http://localhost:" + host.server.port() + "/web/customer/payment?l=en", loadedUrl(area));
        String script = pageStarted(area);
        String refreshToken = CambioApplication.getInstance().getLocalProfile().getLoginResponse().getRefreshToken();
        assertTrue(script, script.contains("sessionStorage.setItem('cc-refreshToken','" + refreshToken + "');"));
        assertTrue(script, script.contains("sessionStorage.setItem('cc-relationID','501');"));
        assertTrue(script, script.contains("sessionStorage.setItem('cc-loginSource','extern');"));
    }

    /** The page reports new tokens after a relation change; the app keeps them for its requests. */
    @Test
    public void relationChangedStoresTheNewTokens() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        open(host, Intent.ACTION_MAIN, "sc_myc", MainMenuActivity.class);
        MyCambioWVActivity area = find(host, MyCambioWVActivity.class);
        MyCambioWebInterface page = (MyCambioWebInterface) jsInterface(area, "__cwCallbacks");

        page.relationChanged("MYC", "{\"access_token\":\"acc-2\",\"refresh_token\":\"ref-2\"}");

        assertEquals("acc-2", CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken());
        assertEquals("ref-2", CambioApplication.getInstance().getLocalProfile().getLoginResponse().getRefreshToken());
        assertTrue(page.getEnvironment().startsWith("{"));
    }

    /**
     * The new-driver page of the profile's invite reports its states: ABORTED offers "done",
     * COMPLETED closes the page. (Opened with the profile's intent: the profile screen does not
     * start under the host yet.)
     */
    @Test
    public void newDriverStatesFromTheProfileInvite() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        String url = CambioApplication.getInstance().getUserProfile().getUrlnewFB();
        MyCambioWVActivity invite = (MyCambioWVActivity) host.start(new Intent(host.app(), MyCambioWVActivity.class)
                .putExtra("URL", url).putExtra("NEUERFB", "NEUERFBKNOWN"));
        assertEquals(url, loadedUrl(invite));
        MyCambioWebInterface page = (MyCambioWebInterface) jsInterface(invite, "__cwCallbacks");

        page.sendState("{\"state\":\"ABORTED\"}");
        host.settle();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.btn_cancel).getVisibility());

        page.sendState("{\"state\":\"COMPLETED\"}");
        host.settle();
        assertTrue(invite.isFinishing() || invite.isDestroyed());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
