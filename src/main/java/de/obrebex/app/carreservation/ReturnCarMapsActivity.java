/*
 * Shows one booking while the car is returned: a walk-up web view with either the car's location
 * or the return view, an info label, an extend button and a return button. The booking arrives as
 * a map in the "Buchung" extra together with an "Aktiv" flag; setBuchung builds the model, picks
 * the view mode and sets minuten, and setLabelsAndButtons draws the controls from
 * showingCarPosition and buchdauer. An extension is staged in neueBuchdauer by quickExtend and
 * copied into buchdauer only once it is confirmed, either by the server's confirm answer or by
 * RESULT_OK from the confirm screen. Every server answer arrives in onRequestFinished, which
 * dispatches on state and type. When the caller asks for them, return instructions are fetched and
 * shown in a dialog that only its button can close.
 */
package de.obrebex.app.carreservation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.changereservation.ReservationChangeConfirmActivity;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.ReturnInstruction;
import de.obrebex.app.model.Walkup;
import de.obrebex.app.ui.CambioButton;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity displays the car's position on a maps webview
 */
public class ReturnCarMapsActivity extends CambioActivity implements RequestView, View.OnClickListener, View.OnLongClickListener
{
    private final static String TAG = "ReturnCarMapsActivity";

    /**
     * Keys for showInformation; each one is also put as a true boolean extra into the intent it
     * starts.
     */
    public static final String QUICKEXTEND = "quickExtend";
    public static final String NO_GEO = "noGeo";

    /**
     * RECHCON_REQ_CODE tags the extend confirm screen and VCS_REQ_CODE the return flow;
     * onActivityResult branches on these two.
     */
    public static final int RECHCON_REQ_CODE = 789;
    public static final int VCS_REQ_CODE = 790;
    public static final int RETURN_INSTRUCTIONS_AFTER_EXTEND = 791;
    public static final int RETURN_INSTRUCTIONS_ON_RETURN = 792;

    private Button btnOben;
    private Button btnUnten;
    private Button btnRoute;
    private TextView txtInfoLabel;

    private Buchung buchung;

    /**
     * Extension step, at least 5, taken from the booking's BuchInt.
     */
    private int minuten;
    /**
     * Kept from the change-request answer so that the -3 fallback can still open the confirm
     * screen with the same id and message.
     */
    private String vorgangid;
    private boolean buchungAktiv;
    private String confirmMessage;
    /**
     * Current booking period shown in the label; it is replaced only when an extension is
     * confirmed.
     */
    private Buchdauer buchdauer;
    /**
     * Pending period built by quickExtend; after a confirmed extension it is null again.
     */
    private Buchdauer neueBuchdauer;

    private WalkupWebView walkupWebView;
    /**
     * True when the web view shows the car's location, in which case setLabelsAndButtons hides
     * both buttons.
     */
    private boolean showingCarPosition;

    /**
     * Raw booking map from the intent; it is also handed to the route action and read for AendBis,
     * BuchInt, FBAbweich, KundenNr and AendVGPinless.
     */
    private HashMap<String,Object> buchungMap = null;

    // return instructions data
    private String returnInstructions = "";
    private boolean showReturnInstructions = false;
    private String returnTopText = "";
    private String returnBottomText = "";
    /**
     * The first flag changes the dialog's button text; the second marks that an acknowledgement is
     * still owed and is cleared once it is sent.
     */
    private boolean returnInstructionsChanged = false;
    private boolean doReturnInstructionsAck = false;
    /**
     * Detail severity from the server; any value other than 6 colors the detail text red.
     */
    private int returnInstructionsSeverity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_uebernahme_parkzone_booking);

        Bundle extras = getIntent().getExtras();
        // If the key is missing, showReturnInstructions stays false and no instructions are
        // requested.
        if (extras.containsKey("ShowReturnInstructions")) {
            this.showReturnInstructions = extras.getBoolean("ShowReturnInstructions");
        }

        //keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TextView titleBar            = findViewById(R.id.navbarTitle);
        Button rightBarButton        = findViewById(R.id.navbarRightButton);
        ImageButton leftBarButton    = findViewById(R.id.navbarBackButton);

        titleBar.setText(getTranslation("title_return_car"));
        rightBarButton.setVisibility(View.GONE);
        leftBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        txtInfoLabel = findViewById(R.id.topPanel);
        btnOben = findViewById(R.id.btnFirstOne);
        btnUnten = findViewById(R.id.btnSecondOne);

        setupToolbar(this);

        btnOben.setOnClickListener(this);
        btnUnten.setOnClickListener(this);

        walkupWebView = findViewById(R.id.walkUpWebView);

        // A failure here only shows a toast and writes a log entry; setup continues and the view
        // still loads.
        try {
            requestGeodataPermission();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to request Geo data permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Failed to request Geo data permission");
        }

        // Defaults to true when the extra is missing, and must be set before setBuchung, which
        // reads it.
        buchungAktiv = getIntent().getBooleanExtra("Aktiv", true);
        // Runs after walkupWebView, txtInfoLabel and both buttons are looked up, because
        // setBuchung draws into the web view and calls setLabelsAndButtons.
        setBuchung((HashMap<String,Object>) getIntent().getSerializableExtra("Buchung"));

        // prepare navbar button which displays the route to the station
        btnRoute = findViewById(R.id.navbarRightButton);
        btnRoute.setVisibility(buchung.getStation().getStationsTyp() == 3 ? View.GONE : View.VISIBLE);
        btnRoute.setText(getTranslation("route"));

        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationDetailActivity.routeToStation(ReturnCarMapsActivity.this, buchungMap);
            }
        });

        if (this.showReturnInstructions) {
            // The answer comes back as GETRETURNVIEW and opens the dialog with the server's
            // preferred station id.
            BuzeRequest request = new BuzeRequest(this);
            request.getReturnView(buchung.getBuchid());
            request.execute();

            ImageButton btn = findViewById(R.id.infoBtn);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info button reopens the dialog with an empty preferred station id; the
                    // ack flag is cleared after the first confirmation, so this usually just shows
                    // the text again.
                    ReturnCarMapsActivity.this.showReturnInstructions("");
                }
            });
        }
    }

    private void showReturnInstructions(String preferredStationId) {
        final View alertLayout = getLayoutInflater().inflate(R.layout.return_instructions_dialog, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(ReturnCarMapsActivity.this);
        String positiveButtonTitle = getTranslation("ok");
        // For changed instructions the button asks the user to confirm the return location instead
        // of showing a plain OK.
        if (this.returnInstructionsChanged) {
            positiveButtonTitle = getTranslation("evpz_confirm_returnal_location");
        }
        // The builder gets no button of its own; the CambioButton in the layout dismisses the
        // dialog.
        alert.setPositiveButton(null, null);
        alert.setView(alertLayout);
        AlertDialog dialog = alert.create();

        CambioButton okButton = alertLayout.findViewById(R.id.button);
        okButton.setText(positiveButtonTitle);

        okButton.setOnClickListener(v -> {
            // The acknowledgement is sent at most once per received instruction, because the flag
            // is cleared right after the request starts.
            if (doReturnInstructionsAck) {
                BuzeRequest request = new BuzeRequest(ReturnCarMapsActivity.this);
                request.ackReturnInstructions(buchung.getBuchid(), preferredStationId);
                request.execute();
                doReturnInstructionsAck = false;
            }
            dialog.dismiss();
        });

        // Neither a touch outside nor back closes the dialog; only the button does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView imageView = alertLayout.findViewById(R.id.message_image);
        imageView.setImageResource(R.drawable.ic_msg_check_warn);

        TextView textView = alertLayout.findViewById(R.id.message);
        String returnInstructionsMessage = this.returnTopText + " " + this.returnBottomText;
        SpannableString spannableMessage = new SpannableString(returnInstructionsMessage);

        // severity 6 does not need to be colored.
        if (this.returnInstructionsSeverity != 6) {
            // The span runs from the end of the top text to the end of the message, so the joining
            // space and the detail turn red; e.g. top "Park" and bottom "here" give "Park here"
            // with " here" (4 to 9) colored.
            spannableMessage.setSpan(new ForegroundColorSpan(Color.RED),
                    this.returnTopText.length(), returnInstructionsMessage.length(), 0);
        }
        textView.setText(spannableMessage);
        dialog.show();
    }

    @Override
    protected void onGeodataPermission(boolean granted) {
        super.onGeodataPermission(granted);
        // A grant reloads the web view; a denial opens the NO_GEO info screen instead.
        if(granted) {
            walkupWebView.reload();
        }
        else {
            showInformation(NO_GEO, null, null);
        }
    }

    private void setBuchung(HashMap<String,Object> map)
    {
        buchungMap = map;
        buchung = new Buchung(buchungMap);
        buchdauer = buchung.getBuchdauer();

        // An active booking that is open-ended, or whose AendBis is "1", gets the return view with
        // true; every other case shows the car location if the walk-up has a position, otherwise
        // the return view with false.
        if(buchungAktiv && buchung.isOpenEnd()) {
            walkupWebView.showReturn(buchung, true);
            showingCarPosition = false;
        }
        else if(buchungAktiv && "1".equals(buchungMap.get("AendBis"))){
            walkupWebView.showReturn(buchung, true);
            showingCarPosition = false;
        }
        else {
            Walkup walkup = buchung.getWalkup();
            // A coordinate of exactly 0.0 on either axis counts as no position.
            if ((walkup != null) &&
                    (walkup.getBpLat() != 0.0) &&
                    (walkup.getBpLong() != 0.0)) {
                showingCarPosition = true;
                walkupWebView.showCarLocation(buchung);
            } else {
                walkupWebView.showReturn(buchung, false);
                showingCarPosition = false;
            }
        }

        String buchInt = (String) buchungMap.get("BuchInt");
        // Example: "15" gives 15, while "3" or a missing value gives 5; a non-numeric value makes
        // parseInt throw.
        int intervall = buchInt == null ? 0 : Integer.parseInt(buchInt);
        minuten = intervall > 5 ? intervall : 5;
        setLabelsAndButtons();

        // For FBAbweich "2" the booking's customer number is set on the server; the KUNDENNRSET
        // answer then refreshes the user profile and the toolbar.
        if ("2".equals(buchungMap.get("FBAbweich"))) {
            String kundenNr = (String) buchungMap.get("KundenNr");
            BuzeRequest request = new BuzeRequest(this);
            request.kundennrset(kundenNr);
            request.execute();
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result)
    {
        // Any answer with an empty result list is dropped before state or type is checked, so even
        // the -3 branch below needs a non-empty list.
        if (result.getResultList().isEmpty())
            return;

        if (result.getState() == 1 && result.getType() == BuzeType.KUNDENNRSET)
        {
            HashMap<String,Object> map = (HashMap<String, Object>) result.getResultList().get(0);
            // The profile is rebuilt from the nested "UserData" map of the first result entry and
            // stored app-wide before the toolbar shows the number.
            HashMap<String,Object> userMap =
                    (HashMap<String, Object>) ((HashMap<String, Object>) result.getResultList().get(0)).get("UserData");

            CambioApplication.getInstance().setUserProfile(new UserProfile(userMap));
            showKundenNrInToolbar();
        }
        else if (result.getState() == 1 && result.getType() == BuzeType.BUCHAENDERNREQUEST ) {
            HashMap<String,Object> map = (HashMap<String, Object>) result.getResultList().get(0);
            // VorgangId is read from inside the BuzeMsg entry; Content must be present, since
            // toString on a missing value throws.
            vorgangid = MapConverter.getString(map, "BuzeMsg", "VorgangId");
            confirmMessage = map.get("Content").toString();

            // Pinless changes are confirmed straight away with FamaId, BuchId and VorgangId,
            // skipping the confirm screen, and special pin error handling is turned on for that
            // request.
            if (buchungMap.containsKey("AendVGPinless") && buchung.isAendVGPinless() ) {
                List<Pair<String,String>> pairList = new ArrayList<>(3);
                pairList.add(new Pair<>("FamaId",buchung.getFamaid()));
                pairList.add(new Pair<>("BuchId",buchung.getBuchid()));
                pairList.add(new Pair<>("VorgangId", vorgangid));
                BuzeRequest request = new BuzeRequest(this);
                request.buchaendernconfirm(pairList);
                request.setSpecialPinErrorHandling(true);
                request.execute();
            }
            else {
                showInformation(QUICKEXTEND, vorgangid, confirmMessage);
            }
        }
        else if (result.getState() == 1 && result.getType() == BuzeType.BUCHAENDERNCONFIRM ) {

            // The server confirmed the change, so the staged period becomes current and the label
            // shows the new end.
            buchdauer = neueBuchdauer;
            neueBuchdauer = null;
            setLabelsAndButtons();
        }
        else if ( (result.getState() == -3) && (result.getType() == BuzeType.BUCHAENDERNCONFIRM)) {
            // pin error on the pinless confirm: show the confirm screen instead
            showInformation(QUICKEXTEND, vorgangid, confirmMessage);
        }
        else if (result.getState() == 1 && result.getType() == BuzeType.GETRETURNVIEW ) {
            // For this type the first result entry is a ReturnInstruction object, not a map.
            ReturnInstruction instruction = (ReturnInstruction) result.getResultList().get(0);
            this.returnTopText = instruction.getSummary();
            this.returnBottomText = instruction.getDetail();
            this.returnInstructionsChanged = instruction.getReturnInstructionChanged();
            this.doReturnInstructionsAck = instruction.getReturnInstructionChanged();
            this.returnInstructionsSeverity = instruction.getDetailSeverity();
            // The preferred station id is turned into a string and later sent with the
            // acknowledgement.
            showReturnInstructions(String.valueOf(instruction.getPreferredStandortId()));
        }
    }

    @Override
    public void onClick(final View v) {
        // After an extension starts, the top button is disabled for 60 * 1000 ms, one minute, to
        // stop repeated requests; the posted Runnable enables it again.
        if (v == btnOben) {
            quickExtend();
            v.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setEnabled(true);
                }
            }, 60 * 1000);
        }
        else if (v == btnUnten) {
            // Tresor stations start the return flow with type 3, all others with type 2.
            showNextIntent(buchung.getStation().isTresor() ? 3 : 2);
        }
    }

    private void setLabelsAndButtons() {

        // In car-position mode no actions are offered; the free-floating text needs station type
        // 3, a non-Wagenoeffnungs booking and an open end all at once.
        if (showingCarPosition) {
           if (buchung.getStation().getStationsTyp() == 3 &&
                   !buchung.isWagenoeffnungsBuchung() &&
                   buchung.isOpenEnd()) {

               txtInfoLabel.setText(getTranslation("info_return_ff"));
           }
           else {
               txtInfoLabel.setText(getTranslation("returned_car_here"));
           }
            btnOben.setVisibility(View.GONE);
            btnUnten.setVisibility(View.GONE);
        }

        else {
            // The return button is shown only for VCS bookings, in both branches below.
            btnUnten.setVisibility(buchung.isVcs() ? View.VISIBLE : View.GONE);

            // Extending is refused for station type 3, or for an opening booking whose end time
            // can't change; the label then shows the open-end or refusal text and the extend
            // button is hidden.
            if ((buchung.getStation().getStationsTyp() == 3) || (buchung.isWagenoeffnungsBuchung() && !buchung.isEndTimeChangeable())) {
                txtInfoLabel.setText(getTranslation(buchung.isOpenEnd() ? "info_return_ff" : "extend_deny"));
                btnOben.setVisibility(View.GONE);

                if (buchung.getStation().isTresor()) {
                    btnUnten.setText(getTranslation("vcs_return_tresor"));
                }
                else {
                    btnUnten.setText(getTranslation("vcs_return_standalone"));
                }
            }
            else {
                txtInfoLabel.setText(getTranslation("booked_till_date") + " " + buchdauer.getTranslatedEndDate());
                btnOben.setVisibility(View.VISIBLE);
                String verl = getTranslation("extend_by_x_min");
                // Example: with minuten 15, the %1 in the translated text becomes 15.
                verl = verl.replace("%1", Integer.toString(minuten));
                btnOben.setText(verl);

                if (buchung.getStation().isTresor()) {
                    btnUnten.setText(getTranslation("vcs_header_tresor"));
                }
                else {
                    btnUnten.setText(getTranslation("vcs_return_standalone"));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK commits the staged period; other results keep buchdauer, and
        // neueBuchdauer stays set until the next quickExtend replaces it.
        if (requestCode == RECHCON_REQ_CODE && resultCode == Activity.RESULT_OK) {
            buchdauer = neueBuchdauer;
            neueBuchdauer = null;
            setLabelsAndButtons();
        }
        else if (requestCode == VCS_REQ_CODE) {
            // A finished or cancelled return flow closes this screen; any other result code keeps
            // it open.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    public void showInformation(String what, String vgid, String message) {
        // A key that matches neither case does nothing.
        switch (what) {

            case QUICKEXTEND: {
                Intent in = new Intent(this, ReservationChangeConfirmActivity.class);
                in.putExtra(what, true);
                in.putExtra("Label", getTranslation("bookextend_title"));
                // The confirm screen gets a small booking map with the ids and the server message,
                // and its result comes back under RECHCON_REQ_CODE.
                HashMap<String, Object> buchMap = new HashMap<>(4);
                buchMap.put("FamaId", buchung.getFamaid());
                buchMap.put("BuchId", buchung.getBuchid());
                buchMap.put("VorgangId", vgid);
                buchMap.put("BuzeMsg", message);
                in.putExtra("Buchung", buchMap);
                in.putExtra("confirmType", "BUCHBEST");
                startActivityForResult(in, RECHCON_REQ_CODE);
                break;
            }

            case NO_GEO: {
                Intent popUpIntent = new Intent(this, InfoActivity.class);
                popUpIntent.putExtra(InfoActivity.MSG_ICON, R.drawable.ic_msg_check_warn);
                popUpIntent.putExtra(what, true);
                popUpIntent.putExtra("Label", getTranslation("toolbar_profile"));
                startActivity(popUpIntent);
                break;
            }
        }
    }

    private void quickExtend() {
        // Works on a copy, so buchdauer stays unchanged until the extension is confirmed.
        neueBuchdauer = new Buchdauer(buchdauer);
        // An end time already in the past is first moved to now and then prolonged by 1 instead of
        // by minuten; an end in the future is prolonged by the full minuten step.
        if (neueBuchdauer.getEndDate().getTime() < System.currentTimeMillis()) {
            neueBuchdauer.setEndDate(new Date()); // erhoeht Ende auf jetzt
            neueBuchdauer.prolong(1);
        }
        else {
            neueBuchdauer.prolong(minuten);
        }
        List<Pair<String,String>> pairList = new ArrayList<>(5);
        pairList.add(new Pair<>("mode","VG"));
        pairList.add(new Pair<>("FamaId",buchung.getFamaid()));
        pairList.add(new Pair<>("BuchId",buchung.getBuchid()));
        // The new period's fields go after the mode and ids; the answer returns as
        // BUCHAENDERNREQUEST.
        neueBuchdauer.exportVGInto(pairList);
        BuzeRequest request = new BuzeRequest(this);
        request.buchaendernrequest(pairList);
        request.execute();
    }

    private void showNextIntent(int vgType) {
        Intent in;
        // The return check is requested only for an electric car at an EVPZ station that isn't an
        // opening booking.
        boolean doReturnCheck = buchung.isEVPZStation() && buchung.isEautoType() && !buchung.isWagenoeffnungsBuchung();

        // When getVCSSkipInfo is true the info screen is skipped; both paths pass the same extras
        // and use VCS_REQ_CODE, so either one closes this screen on OK or cancel.
        if (VCSInfoActivity.getVCSSkipInfo(this, vgType)) {
            in = new Intent(this, VCSConfirmActivity.class);
            in.putExtra("Buchung", buchung);
            in.putExtra("Type", vgType);
            in.putExtra("DoReturnCheck", doReturnCheck);
            startActivityForResult(in, VCS_REQ_CODE);
        }
        else {
            in = new Intent(this, VCSInfoActivity.class);
            in.putExtra("Buchung", buchung);
            in.putExtra("Type", vgType);
            in.putExtra("DoReturnCheck", doReturnCheck);
            startActivityForResult(in, VCS_REQ_CODE);
        }
    }
}
