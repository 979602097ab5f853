/*
 * Lets the user extend a booking's end time by a number of minutes chosen on a wheel, showing the
 * old and new end side by side, and sends the change to the booking service. onCreate fills the
 * screen from the Buchung extra and also requests the booking again; the BUCHUNGGET reply rebuilds
 * the wheel through setBuchung. Each wheel move recomputes the new end into the shared buchdauer,
 * which changeTime exports when the user taps the button. onRequestFinished then routes the
 * service replies. A BUCHBEST reply is either confirmed directly for pinless bookings or handed to
 * ReservationExtendConfirmActivity. A VORSCHLAG reply opens the suggestion list, and after
 * confirmation return instructions may be fetched before moving to the detail or takeover menu
 * screen.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.ReturnInstructionsActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.carreservation.UebernahmeMenuActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.ReturnInstruction;
import de.obrebex.app.model.WheelStringArrayAdapter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.RequestCodes;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ReservationExtendActivity extends CambioActivity implements
        RequestView, OnWheelChangedListener {

    private TextView navbarTitle;

    private TextView oldEndDate, newEndDate;
    private TextView oldEndDay, newEndDay;
    /**
     * End of the booking before extension, in epoch millis, captured in setBuchung. onChanged
     * always adds the wheel offset to this value rather than to buchdauer's current end, so
     * repeated wheel moves do not add up.
     */
    private long oldEndMillis;
    private TextView oldEndLabel, newEndLabel;
    /**
     * Booking period whose end date onChanged overwrites with the chosen new end; changeTime
     * exports it into the change request.
     */
    private Buchdauer buchdauer;
    private WheelView minutes, hours;
    /**
     * Raw map of the last BUCHUNGGET reply, assigned only when that reply arrives. The BUCHBEST
     * branch reads its AendVGPinless key, and it is forwarded unchanged to the suggestion list.
     */
    private HashMap<String, Object> buchungMap;
    private Buchung buchung;
    /**
     * Result code from ReservationExtendConfirmActivity. onActivityResult tells it apart from
     * REQ_SHOW_RETURN_INSTRUCTIONS, the return-instructions screen.
     */
    private final int CONFIRM_REQ_CODE = 59;
    /**
     * From the "AktBuch" extra; when true, goToNextActivity opens UebernahmeMenuActivity instead
     * of ReservationDetailActivity.
     */
    private boolean ktxExtend = false;
    /**
     * From the "ShowReturnInstructions" extra; when true, a confirmed change first requests return
     * instructions before leaving this screen.
     */
    private boolean showReturnInstructions = false;
    /**
     * Set when the pinless confirm succeeded while return instructions are being checked. The
     * later reply then leaves through schnellVerlängerung instead of goToNextActivity.
     */
    private boolean isSchnellverlägerungAttempt = false;

    /**
     * show labels in the active language
     */
    private void setLabels() {
        newEndLabel.setText(getTranslation("extend_new_end"));
        oldEndLabel.setText(getTranslation("extend_old_end"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extendtime);

        CambioApplication app = CambioApplication.getInstance();

        // init navbar
        ImageButton btn = (ImageButton) findViewById(R.id.navbarBackButton);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                buchdauer = null;
                finish();
            }
        });

        Button btn2 = (Button) findViewById(R.id.navbarRightButton);
        btn2.setVisibility(View.INVISIBLE);

        navbarTitle = (TextView) findViewById(R.id.navbarTitle);
        navbarTitle.setVisibility(View.VISIBLE);
        navbarTitle.setText(getTranslation("title_extend_booking"));

        // init table
        LinearLayout oldEndColumn = (LinearLayout) findViewById(R.id.endColumn);
        oldEndLabel = (TextView) oldEndColumn.findViewById(R.id.label);
        oldEndDay = (TextView) oldEndColumn.findViewById(R.id.text1);
        oldEndDate = (TextView) oldEndColumn.findViewById(R.id.text2);

        LinearLayout newEndColumn = (LinearLayout) findViewById(R.id.newEndColumn);
        newEndLabel = (TextView) newEndColumn.findViewById(R.id.label);
        newEndDay = (TextView) newEndColumn.findViewById(R.id.text1);
        newEndDate = (TextView) newEndColumn.findViewById(R.id.text2);

        minutes = (WheelView) findViewById(R.id.minute);

        Button btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setText(app.getTranslatedString("change_booking"));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTime();
            }
        });

        ktxExtend = getIntent().getBooleanExtra("AktBuch", false);
        showReturnInstructions  = getIntent().getBooleanExtra("ShowReturnInstructions", false);
        Log.i("TMP", "Aus AktBuchung: " + ktxExtend);

        // Without a Buchung extra the screen closes at once and no request is sent.
        Buchung buchung = (Buchung) getIntent().getSerializableExtra("Buchung");

        if (buchung == null) {
            this.finish();
            return;
        }

        // update contents of this activity
        setBuchung(buchung);

        // The screen is first filled from the intent's booking. This request fetches it again, and
        // its BUCHUNGGET reply calls setBuchung a second time, resetting the old end and the
        // wheel.
        BuzeRequest conn = new BuzeRequest(this);
        conn.buchunggetVG(buchung.getFamaid(), buchung.getBuchid());
        conn.execute();

    }

    @SuppressWarnings("unchecked")
    private void setBuchung(Buchung buchung) {
        this.buchung = buchung;

        // A new Buchdauer is built from the booking, so wheel changes alter this copy and not the
        // booking's own value.
        buchdauer = new Buchdauer(buchung.getBuchdauer());

        // Captured before onChanged runs, because onChanged replaces buchdauer's end date.
        oldEndMillis = buchdauer.getEndDate().getTime();
        oldEndDate.setText(buchdauer.getTranslatedEndDate());
        oldEndDay.setText(buchdauer.getEndDayOfWeek());

        int ddakt = CambioApplication.getInstance().getUserProfile()
                .getStandardVerlaengerung();

        // eine minute
        String minute = getTranslation("minute_abbr");

        int interval = buchdauer.getInterval();
        int aendVGMinuten = buchung.getAendVGMinuten();
        // A value of 0 is replaced by 60 minutes as the wheel's range.
        if (aendVGMinuten == 0) {
            aendVGMinuten = 60 * 1; // max.
        }
        // Integer division: with an interval of 15 and 60 minutes the wheel gets 4 entries, and a
        // remainder smaller than one interval is dropped.
        int anzahl = aendVGMinuten / interval;

        String[] werte = new String[anzahl];

        for (int i = 1; i <= anzahl; i++) {
            // Entries start at one interval, not zero, so index i-1 holds i*interval minutes. With
            // interval 15 they read "15", "30", "45", "60", each followed by the minute
            // abbreviation.
            werte[i - 1] = String.format("%02d %s", i * interval, minute);
        }

        int selected = -1;

        // soll selected position anhand der ddakt ermittelt werden oder lieber
        // aendVGMinuten?
        selected = ddakt / interval;
        selected -= 1;

        WheelStringArrayAdapter adapter = new WheelStringArrayAdapter(this,
                werte, 0);
        adapter.setHighLighting(false);
        minutes.setViewAdapter(adapter);
        minutes.setCyclic(false);
        minutes.addChangingListener(this);
        minutes.setCurrentItem(selected);

        // Called directly so the new end is shown for the preselected entry even if setting the
        // item fires no change event.
        onChanged(minutes, -1, selected);
        setLabels();

    }

    // performed when method onChange is called
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // The arguments are ignored. The offset comes from the current item's text with every
        // non-digit removed, so "30 min" becomes 30, which is 1,800,000 ms.
        long offset = Integer.parseInt(minutes.getCurrentItemText()
                .replaceAll("\\D+", "")) * 60 * 1000;

        // New end is old end plus offset, then rounded up to the next interval boundary with
        // seconds cleared. Example: old end 10:07 plus 30 gives 10:37; 37 % 15 = 7, so 8 minutes
        // are added and the result is 10:45.
        Calendar newEnd = Calendar.getInstance();
        newEnd.setTimeInMillis(oldEndMillis + offset);

        // auf interval runden

        int interval = buchdauer.getInterval();

        int minute = newEnd.get(Calendar.MINUTE) % interval;
        if (minute != 0) {
            newEnd.add(Calendar.MINUTE, interval - minute);
            newEnd.set(Calendar.SECOND, 0);
        }

        // The new end must not pass the maximum lead time. If it does, the wheel steps back by the
        // number of whole intervals in the overshoot and the end is pulled back by the full
        // overshoot. Example: 40 minutes over with interval 15 moves the wheel back 2 entries and
        // the end back 40 minutes.
        Calendar maxVorlauf = buchdauer.getMaxVorlaufCalender();
        if (newEnd.after(maxVorlauf)) {
            long dif = (newEnd.getTimeInMillis() - maxVorlauf.getTimeInMillis());
            int dif_min = (int) (dif / (1000 * 60));
            int corr = dif_min / interval;
            minutes.setItem(minutes.getCurrentItem() - corr, true);
            newEnd.add(Calendar.MINUTE, -dif_min);
        }

        // The clamped value becomes the end date that changeTime will export.
        buchdauer.setEndDate(newEnd.getTime());
        newEndDate.setText(buchdauer.getTranslatedEndDate());
        newEndDay.setText(buchdauer.getEndDayOfWeek());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(BuzeResult response) {

        // State 0 closes the screen, -3 marks the PIN field, and -1 closes except for a
        // return-instruction request, which goes on.
        if (response.getState() == 0) {
            finish();
            return;
        }

        if (response.getState() == -3) {
            highlightPINFieldError();
            return;
        }

        // errors of the return instruction request are not fatal
        if (response.getState() == -1
                && response.getType() != BuzeType.GETRETURNINSTRUCTIONS) {
            finish();
            return;
        }

        // A failed return-instruction request goes on as if the instructions were unchanged.
        if (response.getState() == -1) {
            if(isSchnellverlägerungAttempt) {
                schnellVerlängerung();
            } else {
                goToNextActivity();
            }
            return;
        }

        // A GETRETURNINSTRUCTIONS result holds a ReturnInstruction. Every other type holds a list
        // of maps, and only its first map is read for Content, Type and the Vorschlagsliste ids
        // before branching on the request type.
        if (response.getState() == 1) {
            if(response.getType() == BuzeType.GETRETURNINSTRUCTIONS) {
                ReturnInstruction returnInstruction = (ReturnInstruction) response.getResultList().get(0);
                if(returnInstruction.getReturnInstructionChanged()) {
                    showReturnInstructions(returnInstruction);
                } else {
                    if(isSchnellverlägerungAttempt) {
                        schnellVerlängerung();
                    } else {
                        goToNextActivity();
                    }
                }
            } else {
                HashMap<String, Object> result = ((List<HashMap<String, Object>>) response
                        .getResultList()).get(0);

                // Content is the service's message text; it is later passed to the confirm screen
                // as BuzeMsg.
                String realResult = result.get("Content").toString();

                String type = null;
                if (result.containsKey("Type")) {
                    type = MapConverter.getString(result, "Type");
                }

                String wunschId = MapConverter.getString(result,
                        "Vorschlagsliste", "WunschId");
                String madaId = MapConverter.getString(result, "Vorschlagsliste",
                        "MadaId");

                // A fresh booking replaces the current one and rebuilds the wheel and both end
                // labels.
                if (response.getType() == BuzeType.BUCHUNGGET) {
                    if (!response.getResultList().isEmpty()) {
                        buchungMap = (HashMap<String, Object>) response
                                .getResultList().get(0);
                        setBuchung(new Buchung(buchungMap));
                    }
                } else if (response.getType() == BuzeType.BUCHAENDERNCONFIRM)
                    if (showReturnInstructions) {
                        checkForChangedReturnInstructions();
                        isSchnellverlägerungAttempt = true;
                    } else {
                        schnellVerlängerung();
                    }
                else if (response.getState() == -3
                        && response.getType() == BuzeType.BUCHAENDERNCONFIRM) {

                    String vorgangId = MapConverter.getString(result,
                            "Vorschlagsliste", "VorgangId");
                    showInformation(vorgangId, realResult);
                } else if (type.equals("BUCHBEST")
                        && response.getType() == BuzeType.BUCHAENDERNREQUEST) {
                    // leite zu Bestätigung weiter
                    String vorgangId = MapConverter.getString(result, "BuzeMsg",
                            "VorgangId");

                    // Pinlose Buchung
                    if (buchungMap.containsKey("AendVGPinless")
                            && buchung.isAendVGPinless()) {
                        List<Pair<String, String>> parameters = new ArrayList<>(
                                3);
                        parameters.add(new Pair<>("FamaId", buchung.getFamaid()));
                        parameters.add(new Pair<>("BuchId", buchung.getBuchid()));
                        parameters.add(new Pair<>("VorgangId", vorgangId));

                        BuzeRequest conn = new BuzeRequest(ReservationExtendActivity.this);
                        conn.buchaendernconfirm(parameters);
                        conn.setSpecialPinErrorHandling(true);
                        conn.execute();
                        return;
                    }

                    // Otherwise the user confirms on ReservationExtendConfirmActivity, whose
                    // result comes back in onActivityResult.
                    showInformation(vorgangId, realResult);
                } else if (type.equals("VORSCHLAG")) {

                    String vorgangId = MapConverter.getString(result,
                            "Vorschlagsliste", "VorgangId");

                    // Frage user, ob er Vorschlag akzepttiert
                    Intent intent = new Intent(this,
                            ReservationSuggestionListActivity.class);
                    HashMap<String, String> parameters = new HashMap<>(
                            10);

                    // forward Vorschlagsliste
                    intent.putExtra("Vorschlagsliste",
                            (HashMap<String, Object>) MapConverter.getMap(result,
                                    "Vorschlagsliste"));

                    // parameter for ChangeTime
                    intent.putExtra("Buchung", buchungMap);
                    parameters.put("FamaId", buchung.getFamaid());
                    parameters.put("BuchId", buchung.getBuchid());
                    parameters.put("VorgangId", vorgangId);
                    parameters.put("MadaId", madaId);
                    parameters.put("WunschId", wunschId);
                    intent.putExtra("parameters", parameters);
                    intent.putExtra("buchdauer", buchung.getBuchdauer());

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the booking detail with resChanged set. FLAG_ACTIVITY_CLEAR_TOP removes activities
     * stacked above an existing detail screen, and this screen then closes.
     */
    private void schnellVerlängerung() {
        Intent intent = new Intent(ReservationExtendActivity.this,
                ReservationDetailActivity.class);
        intent.putExtra("FamaId", buchung.getFamaid());
        intent.putExtra("BuchId", buchung.getBuchid());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("resChanged", true);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CONFIRM_REQ_CODE && resultCode == RESULT_OK) {
            if(showReturnInstructions){
                checkForChangedReturnInstructions();
            } else {
                goToNextActivity();
            }
        } else if(requestCode == RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS) {
            goToNextActivity();
        } else {
            highlightPINFieldError();
        }
    }

    /**
     * Both targets get only FamaId and BuchId and are brought forward with CLEAR_TOP before this
     * screen closes.
     */
    private void goToNextActivity() {
        Class targetActivity = ktxExtend ? UebernahmeMenuActivity.class : ReservationDetailActivity.class;

        Intent newIntent = new Intent(ReservationExtendActivity.this,
                targetActivity);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("FamaId", buchung.getFamaid());
        newIntent.putExtra("BuchId", buchung.getBuchid());

        startActivity(newIntent);

        finish();
    }

    /**
     * Sends the change request in mode VG with the ids plus the period from buchdauer, using the
     * end last set by onChanged. The reply is routed by its Type in onRequestFinished.
     */
    private void changeTime() {
        List<Pair<String, String>> parameters = new ArrayList<>(7);
        parameters.add(new Pair<>("mode", "VG"));
        parameters.add(new Pair<>("FamaId", buchung.getFamaid()));
        parameters.add(new Pair<>("BuchId", buchung.getBuchid()));

        // add start and enddate
        buchdauer.exportVGInto(parameters);

        BuzeRequest conn = new BuzeRequest(this);
        conn.buchaendernrequest(parameters);
        conn.execute();
    }

    /**
     * The string map under "Buchung" carries the ids, VorgangId and the service message.
     * confirmType BUCHBEST makes the confirm screen show its OK button, and the result returns
     * with CONFIRM_REQ_CODE.
     */
    public void showInformation(String vorgangId, String realResult) {
        Intent intent = new Intent(ReservationExtendActivity.this,
                ReservationExtendConfirmActivity.class);
        intent.putExtra("Label", getTranslation("bookextend_title"));

        HashMap<String, String> bookingParms = new HashMap<>(4);
        bookingParms.put("FamaId", buchung.getFamaid());
        bookingParms.put("BuchId", buchung.getBuchid());
        bookingParms.put("VorgangId", vorgangId);
        bookingParms.put("BuzeMsg", realResult);
        intent.putExtra("Buchung", bookingParms);

        intent.putExtra("confirmType", "BUCHBEST");
        startActivityForResult(intent, CONFIRM_REQ_CODE);
    }

    /**
     * The reply arrives as GETRETURNINSTRUCTIONS. A failed reply is not fatal and continues as if
     * the instructions were unchanged.
     */
    private void checkForChangedReturnInstructions (){
        BuzeRequest conn = new BuzeRequest(this);
        conn.getReturnInstructions(buchung.getBuchid());
        conn.execute();
    }

    /**
     * Request code REQ_SHOW_RETURN_INSTRUCTIONS must match the check in onActivityResult.
     */
    public void showReturnInstructions (ReturnInstruction returnInstruction) {
        Intent intent = new Intent(ReservationExtendActivity.this,
                ReturnInstructionsActivity.class);
        intent.putExtra("BuchId", buchung.getBuchid());
        intent.putExtra("MadaId", buchung.getMadaid());
        intent.putExtra("ReturnInstructionsSummary", returnInstruction.getSummary());
        intent.putExtra("ReturnInstructionsDescription", returnInstruction.getDescription());
        intent.putExtra("ReturnInstructionsChanged", returnInstruction.getReturnInstructionChanged());
        intent.putExtra("PreferredStandortId", returnInstruction.getPreferredStandortId());
        startActivityForResult(intent, RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS);
    }
}
