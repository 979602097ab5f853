package de.obrebex.app.profile.newpersonalisation;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.listadapter.RVRelationAdapter;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginRelations;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.LoginResponse;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.Relation;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.RequestView;
import de.obrebex.app.webservice.volley.IResult;
import de.obrebex.app.webservice.volley.VolleyRequestType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity displays a {@link RecyclerView} list of {@link de.obrebex.app.profile.newpersonalisation.loginservicemodels.Relation relations} for the entered
 * user for a selection. The selected relation will be send with a {@link VolleyRequestType#PUTRELATION} to the
 * login service. After a successful {@link VolleyRequestType#PUTRELATION put request} the relation is requested with a
 * {@link VolleyRequestType#GETRELATION} and saved in the local profile.
 */
public class NewLoginSelectRelation extends NewPersonalisationActivity implements
        RequestView, IResult,
        RVRelationAdapter.ItemClickListener {

    private final String TAG = NewLoginSelectRelation.class.getSimpleName();

    private CambioApplication application; // Instance of the cambio application
    private RVRelationAdapter adapter;
    private String enteredUsername; // username entered in previous activity
    private Relation selectedRelationInList;
    private LoginRelations relations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_relation);

        setupActionBar(null, true);

        application = CambioApplication.getInstance();
        // The starting intent must carry extras, or getExtras() returns null and this line throws;
        // a missing name becomes an empty string.
        enteredUsername = this.getIntent().getExtras().getString("LOGINNAME", "");
        createdLocalProfile = CambioApplication.getInstance().getLocalProfile();
        // The relations come from the local profile, not from the intent.
        relations = createdLocalProfile.getLoginRelations();
        setupUi();
    }

    /** Setup the ui of the activity */
    private void setupUi() {
        // With no username, the whole current-user row is hidden.
        if (enteredUsername == null || enteredUsername.equals("")) {
            findViewById(R.id.ll_curr_usr).setVisibility(View.GONE);
        } else {
            TextView lblUsername = findViewById(R.id.lbl_username);
            lblUsername.setText(enteredUsername);
        }

        // relation list
        final ArrayList<Relation> relationList = new ArrayList<>(relations.getLRelationsData().getRelations()); // get the entered username relations
        RecyclerView recyclerView = findViewById(R.id.rv_relations);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RVRelationAdapter(this, relationList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * when a relationItem in the recyclerview is clicked the put for the selected relation
     * will be send
     * @param position of selected item in the list
     */
    @Override
    public void onItemClick(View view, int position) {
        // Kept so the follow-up GETRELATION can use this relation's id after the PUT returns.
        selectedRelationInList = adapter.getItem(position);
        putOAuth(adapter.getItem(position).getRelationID());
    }


    // Volleyrequests /////////////////////////////////////////////////////////////////////////////

    /**
     * Receives the result of the {@link VolleyRequestType#PUTRELATION}.
     * Send a {@link VolleyRequestType#GETRELATION} request if the PUTRELATION was successful.
     * After the GETRELATION the relation is saved in the local profile and the user profile init is started.
     */
    @Override
    public void notifySuccess(VolleyRequestType type, JSONObject response) {
        if(type == VolleyRequestType.PUTRELATION){
            // set the auth token to the local profile and execute a getrelation call
            createdLocalProfile.setLoginResponse(new LoginResponse(response));
            mVolleyService.getDataVolley(VolleyRequestType.GETRELATION, getLoginServiceHeader(), String.valueOf(selectedRelationInList.getRelationID()));
        }else if(type == VolleyRequestType.GETRELATION){
            try {
                Relation relation; // relation that will be saved in the local profile
                try {
                    // Expects the relation as the first element of data.items; if that path is
                    // missing, data itself is parsed as the relation.
                    JSONObject jsonobj = response.getJSONObject("data").getJSONArray("items").getJSONObject(0); // get relation for entered login name for selected relation id
                    relation = new Relation(jsonobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    relation = new Relation(response.getJSONObject("data"));
                }
                createdLocalProfile.setRelation(relation);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            CambioApplication.getInstance().setLocalProfile(createdLocalProfile);

            userTFAInit("UserProfilInit", createdLocalProfile.getLoginResponse().getAccessToken(), null);
        }
        // The superclass is notified for every request type, including ones not handled here.
        super.notifySuccess(type, response);
    }

    /**
     * Receives the error response of a request, logs it and shows it in an info dialog.
     * @param type volley request type
     * @param error volleyerror of the request
     */
    @Override
    public void notifyError(VolleyRequestType type, VolleyError error) {
        Log.i(TAG, type + "ERROR: " + error );
        // The raw error text is shown to the user in an info dialog.
        Utilities.simpleInfoDialog(this, getString(R.string.error), error.toString());
        super.notifyError(type, error);
    }

}
