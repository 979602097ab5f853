/*
 * Shows one info page for non-customers in a WebView. onCreate reads the extras, hides the
 * navbar's right button, the availability button, the button row and the toolbar, and sets a
 * translated title from titleKey. It then loads the URL from buildUrl, which uses the same type
 * names. Back walks the WebView's history before the screen closes. Both the page-finished
 * callback and finish clear the application's activity indicator.
 */
package de.obrebex.app.profile;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.BrandedConstants;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Mandant;

/**
 * Shows one info page for people who are not yet customers: stations, vehicles, tariffs, FAQ,
 * sample booking or the registration form. Extras: "Type", "Mandant", "MaGruId" (int) and,
 * optionally, "UserProfile".
 */
public class PersonalizationNoCustomerDetailActivity extends CambioActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_customer_detail_activity);

        Bundle extras = getIntent().getExtras();
        String type = extras.getString("Type");
        Mandant mandant = (Mandant) extras.getSerializable("Mandant");
        // getInt gives 0 when "MaGruId" is missing, and that 0 is what buildUrl passes to
        // calcNkkBaseUrl.
        int magruId = extras.getInt("MaGruId");
        // May be null, which only the FAQ case checks for; no other page reads the profile.
        UserProfile nkkUser = (UserProfile) extras.getSerializable("UserProfile");

        findViewById(R.id.navbarBackButton).setOnClickListener(v -> finish());
        findViewById(R.id.navbarRightButton).setVisibility(View.GONE);
        findViewById(R.id.btnCheckAvailability).setVisibility(View.GONE);
        findViewById(R.id.llayoutButton).setVisibility(View.GONE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.navbarTitle)).setText(getTranslation(titleKey(type)));

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay in this WebView. The loading indicator the caller showed goes once a page is
        // loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CambioApplication.getInstance().removeActivityIndicator();
            }
        });
        webView.loadUrl(buildUrl(type, mandant, magruId, nkkUser));
    }

    @Override
    public void onBackPressed() {
        // With no page history left, the activity's own back handling closes the screen.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void finish() {
        // Clearing the indicator here too covers a screen that is closed before any page has
        // finished loading.
        CambioApplication.getInstance().removeActivityIndicator();
        super.finish();
    }

    /**
     * Same paths as PersonalizationNoCustomerActivity: nkk base URL, then the page, the language,
     * the Mandant's item id and region id. BrandedConstants URLs take precedence where it has them.
     */
    private static String buildUrl(String type, Mandant mandant, int magruId, UserProfile nkkUser) {
        String sprache = CambioApplication.getInstance().getLanguage();
        String base = PersonalizationActivity.calcNkkBaseUrl(magruId);
        // For example, item id 7 and region id 3 give "/7/3", so STATION with language "de" builds
        // base + "stations/de/7/3".
        String mada = "/" + mandant.getItemId() + "/" + mandant.getRegionId();
        String url = null;

        // A null type is switched on as "". Like any unknown type, it falls to the default private
        // registration page, and titleKey maps it the same way, so the title and page agree.
        switch (type == null ? "" : type) {
            case "STATION":
                return base + "stations/" + sprache + mada;
            case "Vehicles":
                return base + "vehicles/" + sprache + mada;
            case "Tariffs":
                url = BrandedConstants.getInstance().getTarifInfoURL(sprache);
                // A branded tariff URL replaces the built one whenever it is non-null; otherwise
                // "/1/1" follows the item and region ids.
                return url != null ? url : base + "tariffs/" + sprache + mada + "/1/1";
            case "FAQ":
                if (nkkUser != null)
                    url = nkkUser.getAppUrlWebsiteFAQ();
                // The profile's FAQ URL is used only when it is non-null and non-empty, so an
                // empty string also falls back to the built faq path.
                return url != null && !url.isEmpty() ? url : base + "faq/" + sprache + mada;
            case "TestBuchung":
                return base + "trialbooking/" + sprache + mada;
            case "Firmenkunde":
                // Company registration ends in "/2" and private registration in "/1"; otherwise
                // the two paths are the same.
                return base + "becomecustomer/ext/" + sprache + mada + "/2";
            case "Privatkunde":
            default:
                url = BrandedConstants.getInstance().getRegisterURL(sprache);
                return url != null ? url : base + "becomecustomer/ext/" + sprache + mada + "/1";
        }
    }

    private static String titleKey(String type) {
        switch (type == null ? "" : type) {
            case "STATION":
                return "stations";
            case "Vehicles":
                return "vehicles";
            case "Tariffs":
                return "tariffs";
            case "FAQ":
                return "faqs";
            case "TestBuchung":
                return "sample_booking";
            case "Firmenkunde":
                return "register_company";
            default:
                return "register_private";
        }
    }
}
