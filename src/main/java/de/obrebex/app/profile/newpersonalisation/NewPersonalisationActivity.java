/*
 * Drives a personalisation flow over two request channels: Volley calls for OAuth, relations,
 * login and the login secret, each carrying the current local profile's bearer token, and
 * BuzeRequest calls whose results all come back through onRequestFinished. The Buze chain runs
 * from user TFA init to either an SMS second-factor screen or the mandant lookup, then profile
 * init with the chosen mandant's region id, and ends at the confirm-user screen. The header
 * builders, getRelation and madaGet read createdLocalProfile, which onResume loads, so they must
 * run after it. The TFA result lives in a static field, so every instance of this class and its
 * subclasses sees the most recent one.
 */
package de.obrebex.app.profile.newpersonalisation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.elvishew.xlog.XLog;
import com.google.android.material.textfield.TextInputLayout;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Mandant;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginRelations;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.TFAType;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.UserTfa;
import de.obrebex.app.utility.LocaleHelper;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;
import de.obrebex.app.webservice.volley.VolleyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class
NewPersonalisationActivity extends CambioActivity implements RequestView, IResult {
    private final String TAG = NewPersonalisationActivity.class.getSimpleName();
    /**
     * Protected so subclasses share it. It is read without null checks by the header builders,
     * getRelation and madaGet.
     */
    protected LocalProfile createdLocalProfile;
    protected VolleyService mVolleyService;

    private LoginRelations loginRelations;
    /**
     * Static, so it outlives the activity instance. The USERTFAINIT, USERTFAVERIFY and state-0
     * branches overwrite it, and userProfilinit reads its token.
     */
    private static UserTfa userTFA;

    /**
     * The Mandant whose region id userProfilinit sends. It stays null until a MADAGET result sets
     * it directly or through the choice dialog.
     */
    private Mandant selectedMandant;

    /**
     * Bound from the choice dialog's layout each time that dialog is built.
     */
    private TextInputLayout tilRegionId;
    private AutoCompleteTextView atvRegionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is passed as both arguments. As the IResult, it receives the Volley
        // outcomes in notifySuccess and notifyError.
        mVolleyService = new VolleyService(this, this);
    }

    @Override
    protected void onResume() {
        // The profile is fetched only while null, so a profile that is already set is not replaced
        // on later resumes.
        if (createdLocalProfile == null) {
            createdLocalProfile = CambioApplication.getInstance().getLocalProfile();
        }
        super.onResume();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    public LoginRelations getLoginRelations() {
        return loginRelations;
    }

    public void setLoginRelations(LoginRelations loginRelations) {
        this.loginRelations = loginRelations;
    }

    public UserTfa getUserProfileTFA() {
        return userTFA;
    }

    /**
     * Static even though the getter is an instance method; both act on the one shared field.
     */
    public static void setUserProfileTFA(UserTfa usrTfa) {
        userTFA = usrTfa;
    }

    /**
     * Unlike the other Volley calls, this one adds no Authorization header here.
     */
    protected void postOAuth(Map<String,String> formData) {
        mVolleyService.stringRequest(VolleyRequestType.OAUTH, formData);
    }

    /**
     * Sends the relation id with a form-encoded content type and the bearer token. It needs a
     * profile whose login response is already set.
     */
    protected void putOAuth(int relationID) {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "bearer " +  createdLocalProfile.getLoginResponse().getAccessToken());
        header.put("Content-Type", "application/x-www-form-urlencoded");

        mVolleyService.putDataVolleyXForm(VolleyRequestType.PUTRELATION, header,relationID);
    }

    protected void getRelations() {
        mVolleyService.getDataVolley(VolleyRequestType.GETRELATIONS, getLoginServiceHeader());
    }

    protected void getLogin() {
        mVolleyService.getDataVolley(VolleyRequestType.LOGIN, getLoginServiceHeader());
    }

    protected void getRelation() {
        // The relation id stored in the profile is passed to the request as a string.
        mVolleyService.getDataVolley(VolleyRequestType.GETRELATION, getLoginServiceHeader(), String.valueOf(createdLocalProfile.getRelation().getRelationID()));
    }

    /**
     * Builds a new map on each call that holds only the Authorization header. The three GET
     * requests above share it.
     */
    protected Map<String, String> getLoginServiceHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization","bearer " + createdLocalProfile.getLoginResponse().getAccessToken());
        return headers;
    }

    /**
     * Sends a JSON body, so Accept and Content-Type are both set to JSON next to the bearer token.
     */
    protected void putLoginSecret(JSONObject formData) {
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        header.put("Authorization", "bearer " +  createdLocalProfile.getLoginResponse().getAccessToken());
        header.put("Content-Type", "application/json");

        mVolleyService.putDataVolleyJson(VolleyRequestType.LOGINSECRET, header, formData);
    }

    @Override
    public void notifySuccess(VolleyRequestType requestType, JSONObject response) {
        XLog.d("\nRequestSuccess:\t%s\nResponse:\t%s", requestType, response);
    }

    @Override
    public void notifyError(VolleyRequestType requestType, VolleyError error) {
        // Every request type gets the same handling: a log line and the shared Volley error
        // dialog.
        XLog.d("\nRequestError:\t%s\nResponse:\t%s", requestType, error.toString());
        Utilities.volleyErrorDialog(this, error);
    }

    /**
     * Each Buze call builds a new request with this activity as RequestView and runs it. Its
     * outcome arrives in onRequestFinished under the matching BuzeType.
     */
    protected void userTFAInit(String userId, String password, HashMap<String, String> deviceInfo) {
        BuzeRequest request = new BuzeRequest(this);
        request.userTFAInit(userId, password, deviceInfo);
        request.execute();
    }

    protected void userTFAVerify(String userid, String pincode) {
        BuzeRequest request = new BuzeRequest(this);
        request.userTFAVerify(userid, pincode);
        request.execute();
    }

    protected void madaGet() {
        BuzeRequest request = new BuzeRequest(this);
        // intValue unboxes the mandator id, so the profile's relation must carry a non-null one.
        request.madaget(createdLocalProfile.getRelation().getMandatorID().intValue());
        request.execute();
    }

    protected void userProfilinit() {
        // If no mandant has been chosen, the user sees a check-input dialog and no request is
        // sent.
        if (selectedMandant != null) {
            HashMap<String, String> userProfilinitData = new HashMap<>();
            userProfilinitData.put("RegionId", selectedMandant.getRegionId());
            // The token comes from the TFA result stored by an earlier init or verify step.
            userProfilinitData.put("AccessToken", getUserProfileTFA().getBuzeToken());

            BuzeRequest request = new BuzeRequest(this);
            request.userprofilinitNew(userProfilinitData);
            request.execute();
        } else {
            Utilities.simpleInfoDialog(this, getString(R.string.error), getString(R.string.check_input));
        }
    }

    @Override
    public void onRequestFinished(BuzeResult buzeResult) {
        BuzeType buzeType = buzeResult.getType();

        // State 1 means success and dispatches on the type. State 0 carries a TFA-shaped error
        // message. Any other state shows the generic error text.
        if (buzeResult.getState() == 1) {
            switch (buzeType) {
                case USERTFAINIT:
                    // Only the first result entry is read.
                    setUserProfileTFA(new UserTfa(buzeResult.getResultList().get(0)));
                    // An SMS type opens the second-factor screen. NONE skips it and goes straight
                    // to madaGet, so no pin is asked for.
                    if (userTFA.getType() == TFAType.SMS) {
                        Intent verifyIntent =  new Intent(NewPersonalisationActivity.this, NewLoginScndAuthActivity.class);
                        startActivity(verifyIntent);
                    } else if (userTFA.getType() == TFAType.NONE) {
                       madaGet();
                    } else {
                        Utilities.simpleInfoDialog(this, getString(R.string.error), userTFA.getErrorMsgContent());
                    }
                    break;
                case USERTFAVERIFY:
                    setUserProfileTFA(new UserTfa(buzeResult.getResultList().get(0)));
                    switch (userTFA.getType()) {
                        // UNSET shows the server's message in a dialog that has only an OK button.
                        case UNSET:
                            AlertDialog alertDialogUnset = new AlertDialog.Builder(this).create();
                            alertDialogUnset.setTitle(getString(R.string.error));
                            alertDialogUnset.setMessage(userTFA.getErrorMsgContent());
                            alertDialogUnset.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> alertDialogUnset.dismiss());
                            alertDialogUnset.create();
                            alertDialogUnset.show();
                            break;
                        case NONE:
                            madaGet();
                            break;
                        default:
                            Utilities.simpleInfoDialog(this, getString(R.string.error), userTFA.getErrorMsgContent());
                    }
                    break;
                case MADAGET:
                    // A null or empty list does nothing. With exactly one Mandant it is taken without
                    // asking. Otherwise the user must pick one in a dialog that cannot be
                    // cancelled.
                    List<Mandant> mandantList = buzeResult.getResultList();
                    if(mandantList != null && !mandantList.isEmpty()){
                        if (mandantList.size() == 1) {
                            selectedMandant = mandantList.get(0);
                            userProfilinit();
                        } else {
                            Dialog customMagruChooseDialog = new Dialog(this);
                            customMagruChooseDialog.setContentView(R.layout.dialog_region);
                            customMagruChooseDialog.setTitle(getString(R.string.lbl_choose_magru));
                            customMagruChooseDialog.setCancelable(false);

                            TextView dialogText = customMagruChooseDialog.findViewById(R.id.txtregio);
                            // The placeholder %1 is replaced literally with the app name, not
                            // through String.format.
                            dialogText.setText(getString(R.string.txt_choose_magru).replace("%1", getString(R.string.app_name)));

                            atvRegionId = customMagruChooseDialog.findViewById(R.id.actv_regioid);
                            tilRegionId = customMagruChooseDialog.findViewById(R.id.til_regionid);

                            ArrayList<Mandant> mandantArrayList = new ArrayList<>(mandantList);
                            ArrayAdapter<Mandant>  adapterRegionId = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, mandantArrayList);

                            // Picking a row replaces the preselected mandant. Text that is typed
                            // but not picked leaves selectedMandant unchanged.
                            atvRegionId.setOnItemClickListener((parent, view, position, id) -> selectedMandant = (Mandant) parent.getAdapter().getItem(position));

                            // A single typed character is enough to show suggestions.
                            atvRegionId.setThreshold(1);
                            atvRegionId.setAdapter(adapterRegionId);
                            // Passing false as the filter flag puts the first item's label in the
                            // field without narrowing the dropdown to that label.
                            atvRegionId.setText(atvRegionId.getAdapter().getItem(0).toString(), false);
                            atvRegionId.requestFocusFromTouch();
                            atvRegionId.setSelection(0);

                            // Preselects the first entry, so confirming at once uses the mandant
                            // whose label is shown.
                            selectedMandant = adapterRegionId.getItem(0);

                            Button btnConfirm = customMagruChooseDialog.findViewById(R.id.btn_ok);
                            // The dialog is dismissed before the profile request starts.
                            btnConfirm.setOnClickListener(view -> {
                                customMagruChooseDialog.dismiss();
                                userProfilinit();
                                customMagruChooseDialog.dismiss();
                            });

                            customMagruChooseDialog.create();
                            customMagruChooseDialog.show();
                        }
                    }
                    break;
                case USERPROFILINIT:
                    // The first result is cast to a map. A null map leaves the activity open and
                    // does nothing else.
                    HashMap<String, Object> resultData = (HashMap<String, Object>) buzeResult.getResultList().get(0);
                    if(resultData != null){
                        // Calling equals on the literal also covers a missing Type key, which
                        // skips the confirm screen.
                        if ("DATA".equals(resultData.get("Type"))) {
                            HashMap<String, String> userData = (HashMap<String, String>) resultData.get("UserData");
                            // The user id is stored app-wide before the confirm screen opens.
                            CambioApplication.getInstance().setUserId(userData.get("UserId"));

                            Intent intentConfirmUser = new Intent(this, NewLoginConfirmUserActivity.class);
                            // The receiving screen must read this exact key, spelled as it is
                            // here.
                            intentConfirmUser.putExtra("PesonalizationText", (String) resultData.get("Content"));
                            startActivity(intentConfirmUser);
                        }
                        // Any non-null result finishes the activity, whether or not its Type is
                        // DATA.
                        finish();
                    }
                    break;
            }
        } else if (buzeResult.getState() != 1) {
            if (buzeResult.getState() == 0) {
                try {
                    // The failure result is parsed as UserTfa so its message can be shown, which
                    // also overwrites the shared TFA state. If the list access or the parsing
                    // throws, only a log line is written and no dialog appears.
                    setUserProfileTFA(new UserTfa(buzeResult.getResultList().get(0)));

                    AlertDialog alertDialogUnset = new AlertDialog.Builder(this).create();
                    alertDialogUnset.setTitle(getString(R.string.error));
                    alertDialogUnset.setMessage(userTFA.getErrorMsgContent());
                    alertDialogUnset.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> alertDialogUnset.dismiss());
                    alertDialogUnset.create();
                    alertDialogUnset.show();
                } catch (Exception e) {
                    Log.e("ERR", "setUserTFA ERR");
                }

            } else {
                // States other than 0 and 1 show only the generic error message.
                Utilities.simpleInfoDialog(this, getString(R.string.error), getString(R.string.error_msg));
            }
        }
    }

}
