/*
 * Bridges JavaScript in an embedded web page to the app: methods marked @JavascriptInterface are
 * callable from the page's script, while the package-private ones are called from Java. Each
 * instance is bound at construction to one of two web view kinds and forwards page events to it.
 * Relation changes reported by the page write login tokens into the application's local profile,
 * and walkup alternatives pushed from Java are kept in a static field that the page reads after a
 * refresh request.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.elvishew.xlog.XLog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.configuration.Constants;
import de.obrebex.app.configuration.MYCProfile;
import de.obrebex.app.model.fleet.DtoEnvironment;
import de.obrebex.app.profile.PersonalizationWVActivity;
import de.obrebex.app.profile.newpersonalisation.LocalProfile;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.utility.Utilities;

import org.json.JSONObject;

public class MyCambioWebInterface {
    /**
     * Static, so the value is shared by all instances and stays until the next
     * setWalkupAlternatives; null until first set.
     */
    private static String walkupAlternatives;
    private Context mContext;
    private CambioWebview cWebView;
    private WalkupWebView wWebView;

    /**
     * Instantiate the interface and set the context
     */
    MyCambioWebInterface(Context c) {
        // No web view is bound here, so only getWalkupAlternatives and getEnvironment, which touch
        // no view, can run on such an instance.
        mContext = c;
    }

    MyCambioWebInterface(Context c, WebView w) {
        mContext = c;
        // Binds at most one view by runtime type, and any other WebView leaves both fields null;
        // setPosition, selectAlternative and callRefresh need the walkup view, sendState and
        // relationChanged the other one.
        if (w instanceof CambioWebview) cWebView = (CambioWebview) w;
        else if (w instanceof WalkupWebView) wWebView = (WalkupWebView) w;
    }

    @JavascriptInterface
    public String getWalkupAlternatives() {
        return walkupAlternatives;
    }

    @JavascriptInterface
    public String getEnvironment() {
        // A new DtoEnvironment is built and serialized to JSON on every call.
        return Utilities.toJson(new DtoEnvironment());
    }

    @JavascriptInterface
    public void setPosition(String position) {
        XLog.d(position);
        wWebView.handleSelectedPosition(position);
    }

    @JavascriptInterface
    public void selectAlternative(String walkupAlternative){
        XLog.d(walkupAlternative);
        wWebView.handleSelectedVehicle(walkupAlternative);
    }

    @JavascriptInterface
    public void sendState(String sendState) {
        XLog.d(sendState);
        cWebView.setSendState(sendState);
    }

    @JavascriptInterface
    public void relationChanged(String state, String userInfo) throws Exception {
        CambioApplication cambioApp = CambioApplication.getInstance();
        JSONObject jsonObj = new JSONObject(userInfo);
        cWebView.setState(state);

        // LOGIN copies the MYC profile's tokens into the existing login response, or a new one if
        // none exists, so its other fields are kept; any state other than LOGIN or MYC only
        // updates the view state.
        if (state.equals("LOGIN")) {
            MYCProfile mycProfile = new MYCProfile(jsonObj);
            LocalProfile localProfile = cambioApp.getLocalProfile();
            LoginResponse response = localProfile.getLoginResponse();
            if (response == null) response = new LoginResponse();
            response.setAccessToken(mycProfile.getAccessToken());
            response.setRefreshToken(mycProfile.getRefreshToken());
            localProfile.setLoginResponse(response);
            cambioApp.setLocalProfile(localProfile);
            cambioApp.setMYCProfile(mycProfile);

            // For an unregistered app the context must be a PersonalizationWVActivity, since it is
            // cast to call logIn on it.
            if (!CambioApplication.getInstance().isRegistered()) {
                PersonalizationWVActivity profileActivity = (PersonalizationWVActivity) mContext;
                profileActivity.logIn();

            }


        } else if (state.equals("MYC")) {
            // MYC stores the raw JSON as the profile update, then its two token fields replace
            // those in the login response; getString throws if either key is missing, after the
            // profile update has already run.
            cambioApp.updateMYCProfile(userInfo);
            JSONObject obj = new JSONObject(userInfo);
            String token = obj.getString(Constants.jAccess_tkn);
            String refreshToken = obj.getString(Constants.jRefresh_tkn);
            LocalProfile localProfile = cambioApp.getLocalProfile();
            LoginResponse response = localProfile.getLoginResponse();
            if (response == null) response = new LoginResponse();
            response.setAccessToken(token);
            response.setRefreshToken(refreshToken);
            localProfile.setLoginResponse(response);
            cambioApp.setLocalProfile(localProfile);


        }

    }


    /*
    stores the walkup alternatives for the page and asks it to refresh
     */
    void setWalkupAlternatives(String walkupAlternatives) {
        // Stored before the refresh call, so a refresh that reads getWalkupAlternatives sees the
        // new value.
        MyCambioWebInterface.walkupAlternatives = walkupAlternatives;
        callRefresh();
    }

    /**
     * Triggers the refresh callback of the web page
     */
    void callRefresh() {
        // Runs the page's refresh function and discards its result; needs a bound walkup view.
        wWebView.evaluateJavascript("__cwCallbacks.refresh()", null);
    }
}
