/*
 * Shows a login page in a web view and, when logIn is called, routes the user based on the
 * mandator. onCreate loads the page: the URL comes from the starting intent's extras, or a
 * built-in fallback page is used. logIn compares the extra "MadaId" with the mandator id of the
 * app's profile. If they match, it forwards all extras to the PIN confirmation screen and closes
 * this one. Otherwise it opens an info screen with a warning. finish tears the web view down
 * before closing.
 */
package de.obrebex.app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

/**
 *
 * Activity that shows the login page inside a webview.
 *
 * The login url is taken from the extra "urlAnmelden"; if it is missing,
 * empty or a dummy, a default login page is loaded.
 *
 */

public class PersonalizationWVActivity extends PersonalizationActivity {
    private CambioWebview loginWV;
    private String loginUrl;
    private Bundle persoExtras;

    /**
     * Initiates the UI.
     * @param savedInstanceState The Bundle that holds a saved state or null.
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.info_webview);

        // Kept in a field so that logIn can forward the same extras unchanged to the confirmation
        // screen.
        persoExtras = this.getIntent().getExtras();

        ImageButton back = findViewById(R.id.navbarBackButton);
        back.setOnClickListener(v -> finish());

        Button rightLabelBtn = findViewById(R.id.navbarRightButton);
        TextView title = findViewById(R.id.navbarTitle);

        rightLabelBtn.setVisibility(View.GONE);
        title.setText(getTranslation("login"));

        loginWV = findViewById(R.id.infoWebView);
        String urlLogin = persoExtras.getString("urlAnmelden");

        // The fallback page is chosen for a null or empty extra and for any URL containing
        // "dummy". For example, ".../dummy/login.html" gets the fallback, while ".../login.html"
        // is loaded as given.
        if(urlLogin != null && !"".equals(urlLogin) && !urlLogin.contains("dummy")) {
            loginUrl = urlLogin;

        } else {
            loginUrl = "https://webservice.example/cwgui/myc/assets/myc-login.html";
        }

        loginWV.loadUrl(loginUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHiddenByUserAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void logIn() {
        String madaId = persoExtras.getString("MadaId");
        String mandatorId = CambioApplication.getInstance().getMycProfile().getMandatorId();

        // A missing "MadaId" makes this comparison false, so that case shows the error info
        // screen.
        if(mandatorId.equals(madaId)) {
            Intent i = new Intent(this, PersonalizationWebLoginConfirmActivity.class);
            i.putExtras(persoExtras);
            startActivityForResult(i, 111);
            // Finishing right after starting the confirmation screen removes this web view screen
            // from the back stack.
            this.finish();
        } else {
            Intent i = new Intent(this, InfoActivity.class);
            i.putExtra("msgIcon", R.drawable.ic_msg_check_warn);
            i.putExtra("login_mada_error", true);
            i.putExtra("Label", getTranslation("info"));
            startActivity(i);
        }
    }

    /**
     * The web view is stopped, its cache cleared and the view destroyed before the activity
     * closes. This runs on every close, including the back button set up in onCreate, so loginWV
     * must not be used afterwards.
     */
    @Override
    public void finish() {
        loginWV.stopLoading();
        loginWV.clearCache(true);
        loginWV.destroy();
        super.finish();
    }
}
