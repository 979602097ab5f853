package de.obrebex.app.webviews.mycambio;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.ui.CambioWebview;

import static de.obrebex.app.webviews.WebSteps.find;
import static de.obrebex.app.webviews.WebSteps.jsInterface;
import static de.obrebex.app.webviews.WebSteps.loadedUrl;
import static de.obrebex.app.webviews.WebSteps.open;
import static de.obrebex.app.webviews.WebSteps.pageStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        MyCambioWVActivity area = openFromShortcut();
        MyCambioWebInterface page = (MyCambioWebInterface) jsInterface(area, "__cwCallbacks");

        page.relationChanged("MYC", "{\"access_token\":\"acc-2\",\"refresh_token\":\"ref-2\"}");

        assertEquals("acc-2", CambioApplication.getInstance().getLocalProfile().getLoginResponse().getAccessToken());
        assertEquals("ref-2", CambioApplication.getInstance().getLocalProfile().getLoginResponse().getRefreshToken());
        assertTrue(page.getEnvironment().startsWith("{"));
    }

    /** A document the page offers goes to the download manager; when it is done, the note opens it. */
    @Test
    public void pageDownloadIsEnqueuedAndOpenedWhenDone() throws Exception {
        // As on a phone, the public folders lie in the external storage.
        java.nio.file.Path storage = java.nio.file.Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbMYC);
        MyCambioWVActivity area = find(host, MyCambioWVActivity.class);
        String url = "http://localhost:" + host.server.port() + "/web/customer/invoice.pdf";
        shadowOf((WebView) area.findViewById(R.id.webView)).getDownloadListener()
                .onDownloadStart(url, "agent", "attachment; filename=invoice.pdf", "application/pdf", 10);
        host.settle();

        DownloadManager downloads = (DownloadManager) host.app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = shadowOf(downloads).getRequest(1) != null ? 1 : 0;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("invoice.pdf", shadowOf(request).getTitle().toString());

        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        host.app().sendBroadcast(done);
        host.settle();
        host.tap(CambioApplication.getInstance().getTranslatedString("vcs_txt_open_car"));
        Intent view = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://de.obrebex.app.provider/downloads/invoice.pdf", view.getDataString());
        // Its completion is reported once; nothing stays waiting for later downloads.
        assertFalse(shadowOf(host.app()).hasReceiverForIntent(done));
    }

    /** The app's page starts loading for the first time: it is loaded again once its session data is written. */
    @Test
    public void theFirstPageIsReloadedWithItsSessionData() throws Exception {
        MyCambioWVActivity area = openFromShortcut();
        CambioWebview webView = area.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loadedUrl(area), null);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    /** A link to a foreign site whose name only contains one of ours opens outside the app. */
    @Test
    public void aForeignSiteNamedLikeOursOpensOutsideTheApp() throws Exception {
        MyCambioWVActivity area = openFromShortcut();
        CambioWebview webView = area.findViewById(R.id.webView);
        String shown = loadedUrl(area);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://cambio.login.example/");
        host.settle();
        assertEquals(shown, loadedUrl(area));
        assertEquals("https://cambio.login.example/", host.external.get(host.external.size() - 1).getDataString());
    }

    /** The new-driver page of the profile's invite reports its states: ABORTED offers "done", COMPLETED closes it. */
    @Test
    public void newDriverStatesFromTheProfileInvite() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.click(R.id.rlTbProfile);
        host.click(R.id.cellNewFb);
        MyCambioWVActivity invite = find(host, MyCambioWVActivity.class);
        assertTrue(loadedUrl(invite), loadedUrl(invite).contains("/web/driver-invitation/10/"));
        MyCambioWebInterface page = (MyCambioWebInterface) jsInterface(invite, "__cwCallbacks");

        page.sendState("{\"state\":\"ABORTED\"}");
        host.settle();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.btn_cancel).getVisibility());

        page.sendState("{\"state\":\"COMPLETED\"}");
        host.settle();
        assertTrue(invite.isFinishing() || invite.isDestroyed());
    }

    /** Anna logs in and opens the customer area with the launcher shortcut "sc_myc". */
    private MyCambioWVActivity openFromShortcut() throws Exception {
        host = RegisteredApp.annaLoggedIn();
        open(host, Intent.ACTION_MAIN, "sc_myc", MainMenuActivity.class);
        return find(host, MyCambioWVActivity.class);
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
