/*
 * Shows a list of menu buttons fetched from a configured URL, and first refreshes the OAuth token
 * when the local profile holds one. onCreate either sends the refresh request or calls
 * getMYCButtons directly. The refresh callback calls getMYCButtons on both success and error; that
 * method sends the menu request or, when no URL is set, opens AboutActivity and closes this
 * screen. notifySuccess and notifyError hide the progress bar and fill the RecyclerView from the
 * response's data.menu array, or from locally built fallback buttons when the menu request fails.
 * The localProfile field is shared by these steps and receives the new login response after a
 * refresh.
 */
package de.obrebex.app.toolbar.info;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.profile.newpersonalisation.LocalProfile;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.ui.MYCAdapter;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;
import de.obrebex.app.webservice.volley.VolleyService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MyCambioActivity extends CambioActivity implements IResult, RequestView {

    /**
     * Menu array from the last successful menu response, handed to the adapter as is.
     */
    private JSONArray jBtnCfg;
    private LocalProfile localProfile;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ProgressBar pb;
    boolean runOnce;
    private VolleyService mVolleyService;

    private ImageButton tbHome, tbProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toolbar_myc);
        CambioApplication.getInstance().checkBuzeAvailability(this);

        // The activity is passed as the IResult listener, whose notifySuccess and notifyError
        // receive the answers to the requests sent below.
        mVolleyService = new VolleyService(this, this);


        Button rightButton = this.findViewById(R.id.navbarRightButton);
        rightButton.setVisibility(View.GONE);
        ImageButton navbarbackButton = this.findViewById(R.id.navbarBackButton);
        navbarbackButton.setImageResource(R.drawable.ic_backbutton_noarrow);
        TextView titel = (TextView) this.findViewById(R.id.navbarTitle);
        titel.setText(getCorrectMyCambioTitle());

        pb = this.findViewById(R.id.progressBar);
        // Tints the indeterminate spinner with the secondary color.
        pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.secondaryColor), PorterDuff.Mode.SRC_IN);

        recyclerView = this.findViewById(R.id.myc_btn_rView);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        /**
         * Tokenrequest
         */
        this.localProfile = CambioApplication.getInstance().getLocalProfile();

        // Only a stored token triggers the refresh. Without a token the menu is requested at once,
        // and with a null profile getMYCButtons sends the URL without a relationID.
        if (this.localProfile != null && this.localProfile.hasToken()) {
            mVolleyService.stringRequest(VolleyRequestType.OAUTH, getPostValuesOAUTHRefresh());
        } else {
            getMYCButtons();
        }
        setupToolbar(this);
    }

    /**
     * Form parameters for a refresh_token grant. This needs a non-null localProfile with a login
     * response, which holds because it is only called in the hasToken branch.
     */
    private Map<String, String> getPostValuesOAUTHRefresh() {
        Map<String, String> params = new HashMap();

        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("culture", LocaleHelper.getAcceptLanguage());
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", this.localProfile.getLoginResponse().getRefreshToken());

        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private Map<String, String> getRequestHeader() {
        Map<String, String> params = new HashMap();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        params.put("Authorization", "bearer " + this.localProfile.getLoginResponse().getAccessToken());
        return params;
    }

    /**
     * Shows the spinner, builds the menu URL from the user profile and requests it. A null or
     * empty URL sends the user to the about screen instead.
     */
    private void getMYCButtons() {
        pb.setVisibility(View.VISIBLE);
        String url = CambioApplication.getInstance().getUserProfile().getMycBtnCfgURL();

        // On beta servers the prefix "cwapi." becomes "cwapi-beta."; replace changes every
        // occurrence in the string.
        if (ServerConfig.isBeta() && url != null) {
            url = url.replace("cwapi.", "cwapi-beta.");
        }
        if (url != null && !url.equals("")) {
            /*
             * relationId zur URL hinzufügen
             */
            String query = "";
            // With relation id 42, ".../menu?lang=de" becomes ".../menu?lang=de&relationID=42" and
            // ".../menu" becomes ".../menu?relationID=42".
            if (this.localProfile == null) {
                query = url;
            } else if (url.contains("?")) {
                query = url + "&relationID=" + this.localProfile.getUserProfile().getRelationId();
            } else {
                query = url + "?relationID=" + this.localProfile.getUserProfile().getRelationId();
            }

            // The profile is passed along and may be null here.
            mVolleyService.getDataVolleyMYC(VolleyRequestType.MYC, query, this.localProfile);

        } else {
            // finish removes this screen, so going back from the about page skips it.
            startActivity(new Intent(this, AboutActivity.class));
            finish();
        }
    }

    /**
     * Builds a local menu from the profile's links, used when the server menu cannot be loaded.
     */
    private JSONArray fallBackButtons() {
        JSONArray jOldBtns = new JSONArray();
        JSONObject jAbout, jMyC, jWeb, jWebFAQ, jErr;
        try {
            jAbout = new JSONObject();
            jAbout.put("key", "websiteAbout");
            jAbout.put("url", this.localProfile.getUserProfile().getAboutLink());
            jAbout.put("label", getTranslation("myc_btnlbl_about"));

            jMyC = new JSONObject();
            jMyC.put("key", "myc");
            jMyC.put("url", localProfile.getUserProfile().getAppUrlMyCambio());
            jMyC.put("label", getLabelWithAppName(getTranslation("myc_btnlbl_myc")));

            jWeb = new JSONObject();
            jWeb.put("key", "website");
            jWeb.put("url", this.localProfile.getUserProfile().getAppUrlWebsite());
            jWeb.put("label", getLabelWithAppName(getTranslation("myc_btnlbl_website")));

            jWebFAQ = new JSONObject();
            jWebFAQ.put("key", "websiteFAQ");
            jWebFAQ.put("url", this.localProfile.getUserProfile().getAppUrlWebsiteFAQ());
            jWebFAQ.put("label", getTranslation("myc_btnlbl_websiteFAQ"));

            // JSONArray.put(index, ...) pads with nulls up to the index, so writing 3 first and
            // then filling 0 to 2 gives the order website, websiteFAQ, myc, about.
            jOldBtns.put(3, jAbout);
            jOldBtns.put(2, jMyC);
            jOldBtns.put(0, jWeb);
            jOldBtns.put(1, jWebFAQ);
            // Non-live builds append a debug error entry at index 4.
            if (!ServerConfig.isLive()) {
                jErr = new JSONObject();
                jErr.put("key", "ERROR");
                jErr.put("label", getTranslation("error") + "_DEBUG");
                jErr.put("url", "https://www.sharing-service.example/cms/carsharing/wkl/404?mandantid=1");
                jOldBtns.put(jOldBtns.length(), jErr);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jOldBtns;
    }

    @Override
    public void notifySuccess(VolleyRequestType requestType, JSONObject response) {
        // Hidden for both request kinds. After a refresh, getMYCButtons shows it again.
        pb.setVisibility(View.GONE);

        if (requestType == VolleyRequestType.MYC) {
            try {
                // Expects {"data":{"menu":[...]}}. A missing key throws JSONException, which is
                // only logged, so no adapter is set.
                jBtnCfg = response.getJSONObject("data").getJSONArray("menu");

                MYCAdapter mycAdapter = new MYCAdapter(jBtnCfg);

                recyclerView.setAdapter(mycAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestType == VolleyRequestType.OAUTH) {
            /*
             * Token bei Erfolg speichern
             */
            LoginResponse loginResponse = new LoginResponse(response);
            // The new tokens are stored on the field and on the application before the menu
            // request, so that request receives the updated profile.
            this.localProfile.setLoginResponse(loginResponse);
            CambioApplication.getInstance().setLocalProfile(this.localProfile);
            getMYCButtons();

        }
    }

    @Override
    public void notifyError(VolleyRequestType requestType, VolleyError e) {
        pb.setVisibility(View.GONE);

        if (requestType == VolleyRequestType.MYC) {
            try {
                // A failed menu request falls back to the locally built buttons.
                JSONArray jOldBtns = fallBackButtons();
                MYCAdapter mycAdapter = new MYCAdapter(jOldBtns);
                recyclerView.setAdapter(mycAdapter);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if (requestType == VolleyRequestType.OAUTH) {
            // Without a refreshed token the buttons are still requested, so the fallback can show.
            getMYCButtons();
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {

    }
}
