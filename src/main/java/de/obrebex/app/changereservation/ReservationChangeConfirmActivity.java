/*
 * A confirmation screen for booking changes and cancellations, driven by the "confirmType" extra.
 * With "book_ok" it shows a success message, and OK or back leads onward. With "storno" or
 * "BUCHBEST" it shows the server's message, and OK sends buchaendernconfirm with the booking ids
 * and an optional pin. onRequestFinished dispatches on the result type. A confirmed change
 * navigates back, for e-car bookings at station type "4" possibly after fetching return
 * instructions first. A confirmed cancellation goes to the main menu, and both cases then reload
 * the booking list. The fields carry state from the confirm request to later responses and
 * activity results.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.ReturnInstructionsActivity;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.carreservation.UebernahmeMapsActivity;
import de.obrebex.app.model.ReturnInstruction;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.utility.NotificationService;
import de.obrebex.app.utility.RequestCodes;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReservationChangeConfirmActivity extends CambioActivity implements RequestView {

    private final static String TAG = ReservationChangeConfirmActivity.class.getSimpleName();
    /**
     * Set only for "book_ok". It routes the back button through bookOKConfirm and keeps the PIN
     * field hidden through the setPinVisible override.
     */
    private boolean bookOK = false;
    /**
     * Set for "storno", so a successful confirmation leads to the main menu instead of back to the
     * booking.
     */
    private boolean isStorno = false;
    /**
     * Filled in confirmChange. Later it is used for the return-instructions request, for stopping
     * notifications and in isWagenoeffnungsBuchung.
     */
    private String buchid = null;

    /**
     * The booking returned by a successful non-cancel confirmation. It stays null until then, and
     * the later navigation steps read it.
     */
    private HashMap<String, Object> buchungMap = null;
    /**
     * Remembers that a quick extension is waiting for return instructions, so the final step calls
     * finishQuickExtend instead of opening the booking detail.
     */
    private boolean isQuickExtendAttempt = false;

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_confirm);
        CambioApplication app = CambioApplication.getInstance();
        Bundle extras = getIntent().getExtras();

        TextView tv_msg;
        ImageView iv_msg;
        Button btn_ok;
        HashMap<String, String> buchung;

        TextView titleText = (TextView) findViewById(R.id.navbarTitle);
        titleText.setText(app.getTranslatedString("change_booking"));

        ImageButton backBtn = (ImageButton) findViewById(R.id.navbarBackButton);
        backBtn.setVisibility(ImageButton.VISIBLE);
        // In the "book_ok" state, back behaves like the OK button. In all other states it only
        // closes the screen.
        backBtn.setOnClickListener(v -> {
            if (bookOK) {
                bookOKConfirm();
            } else {
                finish();
            }
        });

        Button rightBtn = (Button) findViewById(R.id.navbarRightButton);
        rightBtn.setVisibility(Button.INVISIBLE);

        String confirmType = extras.getString("confirmType");
        if (confirmType == null) {
            // A missing type becomes a blank string so the equals checks below cannot fail on
            // null. A blank or unknown type sets no OK listener at all.
            confirmType = " ";
        }

        tv_msg = (TextView) findViewById(R.id.message);
        tv_msg.setMovementMethod(new ScrollingMovementMethod());
        iv_msg = (ImageView) findViewById(R.id.message_image);
        TextView pinLabel = ((TextView) findViewById(R.id.pinLabel));
        pinLabel.setText(app.getTranslatedString("pin"));
        btn_ok = (Button) findViewById(R.id.changeButton);
        btn_ok.setText(app.getTranslatedString("ok"));
        buchung = (HashMap<String, String>) extras.getSerializable("Buchung");

        if (confirmType.equals("book_ok")) {
            bookOK = true;
            iv_msg.setBackgroundResource(0);
            iv_msg.setImageResource(R.drawable.ic_msg_check_ok);
            tv_msg.setText(app.getTranslatedString("book_ok"));

            btn_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    bookOKConfirm();
                }
            });
        } else if (confirmType.equals("storno")) {
            titleText.setText(app.getTranslatedString("cancel_booking"));

            iv_msg.setBackgroundResource(0);
            iv_msg.setImageResource(R.drawable.ic_msg_check_warn);
            String aendStorno = buchung.get("AendStorno");
            // AendStorno "2" replaces the cancel title with the "abort_resttime" label. Any other
            // value keeps "cancel_booking".
            if(aendStorno != null && aendStorno.equals("2")){
                titleText.setText(app.getTranslatedString("abort_resttime"));
            }
            tv_msg.setText(HtmlEntitiesFilter.filter(buchung.get("BuzeMsg")));
            btn_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    confirmChange();
                }
            });
            isStorno = true;
        } else if (confirmType.equals("BUCHBEST")) {
            tv_msg.setText(HtmlEntitiesFilter.filter(buchung.get("BuzeMsg")));
            iv_msg.setBackgroundResource(0);
            iv_msg.setImageResource(R.drawable.ic_msg_check_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    confirmChange();
                }
            });
        }

        // The PIN field is shown only when the profile is not pin-free. In "book_ok" it is never
        // shown, because of the override below.
        boolean showPin = !app.getUserProfile().isPinFree();
        setPinVisible(showPin);
    }

    private void bookOKConfirm() {
        // The changed booking comes from the "changed" extra and is used in both branches below.
        HashMap changedBooking = (HashMap) getIntent().getSerializableExtra("changed");
        Bundle extras = getIntent().getExtras();
        // bei Änderung über die Karte und StationsTyp ungleich "0" zurück ins MainMenue statt in die Buchungsdetails
        if(Boolean.TRUE.equals(extras.get("book_change_on_map")) && !"0".equals(MapConverter.getString(changedBooking, "BO", "Station", "StationsTyp"))) {
            // Unlike backToActivity, this branch sets no flags and does not finish this screen.
            startActivity(new Intent(this, MainMenuActivity.class));
        }
        else {
            backToActivity(ReservationDetailActivity.class, changedBooking);
        }
    }

    /**
     * Passes the whole map as "Buchung" plus its FamaId and BuchId. It clears the back stack
     * through the flags and then closes this screen. The two flags are distinct bits, so adding
     * them gives the same value as OR.
     */
    private void backToActivity(Class<? extends AppCompatActivity> activity, HashMap buchungHashMap) {
        String familienId = (String) buchungHashMap.get("FamaId");
        String buchungsId = (String) buchungHashMap.get("BuchId");

        Intent intent = new Intent(this, activity);
        intent.putExtra("Buchung", buchungHashMap);
        intent.putExtra("FamaId", familienId);
        intent.putExtra("BuchId", buchungsId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    protected void setPinVisible(boolean visible) {
        // ANDing with !bookOK keeps the PIN hidden in the success state, whatever the caller
        // requests.
        super.setPinVisible(visible && !bookOK);
    }

    private void confirmChange() {
        String pin = checkAndGetPin();
        // On a PIN error the field is shown again and no request is sent.
        if (PINERROR.equals(pin)) {
            setPinVisible(true);
            return;
        }

        Bundle extras = getIntent().getExtras();
        // Reads the "Buchung" extra again, because the typed map from onCreate is not kept in a
        // field.
        HashMap buchung = (HashMap) extras.getSerializable("Buchung");
        String familienId = (String) buchung.get("FamaId");
        // Stored in the field so the later responses can still reach the booking id.
        buchid = (String) buchung.get("BuchId");
        String vorgangsId = (String) buchung.get("VorgangId");

        List<Pair<String, String>> params = new ArrayList<>(5);
        params.add(new Pair<>("FamaId", familienId));
        params.add(new Pair<>("BuchId", buchid));
        params.add(new Pair<>("VorgangId", vorgangsId));

        if (pin != null) {
            params.add(new Pair<>("pin", pin));
        }

        BuzeRequest req = new BuzeRequest(this);
        req.buchaendernconfirm(params);
        req.execute();
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.BUCHAENDERNCONFIRM) {
                // A non-cancel confirmation navigates according to how the change was started. A
                // cancellation clears the saved state and goes to the main menu.
                if (!isStorno) {
                    buchungMap = (HashMap<String, Object>) result.getResultList().get(0);
                    if (buchungMap != null) {

                        Bundle extras = getIntent().getExtras();
                        // Boolean.TRUE.equals treats a missing extra as false, so only an explicit
                        // true selects the map screen.
                        final boolean fromUebernahmeMapsActivity = Boolean.TRUE.equals(extras.get("showOnlySelectedEquip"));

                        if (fromUebernahmeMapsActivity) {
                            Log.v(TAG, "BUCHUNG AUS DER UEBERNAHMEMAPSACTIVITY GEÄNDERT");
                            backToActivity(UebernahmeMapsActivity.class, buchungMap);
                        } else {
                            boolean isQuickExtend = Boolean.TRUE.equals(extras.get("quickExtend"));
                            if (isQuickExtend) {
                                // Only an e-car booking at a station with StationsTyp "4" that is
                                // not a car-opening booking fetches return instructions first.
                                // Navigation then waits for the GETRETURNINSTRUCTIONS response.
                                if (isEVPZStation() && isEautoType() && !isWagenoeffnungsBuchung()) {
                                    checkForChangedReturnInstructions();
                                    isQuickExtendAttempt = true;
                                } else {
                                    finishQuickExtend();
                                }
                            } else {
                                Log.v(TAG, "buchung aus der buchungsliste geändert");
                                if (isEVPZStation() && isEautoType() && !isWagenoeffnungsBuchung()) {
                                    checkForChangedReturnInstructions();
                                    // nach dem Ergebnis der Rückgabehinweise wird in die Buchungsdetails navigiert
                                } else {
                                    backToActivity(ReservationDetailActivity.class, buchungMap);
                                }
                            }
                        }
                    }
                } else {
                    // The saved object is deleted and notifications for the cancelled booking id
                    // are stopped before leaving.
                    CambioApplication.getInstance().deleteSavedObject();
                    NotificationService.stopFor(buchid);
                    // Wenn eine Buchung storniert wurde wird zurück in das MainMenü gesprungen
                    Intent intent = new Intent(this, MainMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("buchungStorniert", true);
                    startActivity(intent);

                    setResult(RESULT_OK);
                    finish();
                }
                // Buchungsliste neu laden
                reqBuchungsListe();
                return;
            } else if (result.getType() == BuzeType.BUCHUNGENGET) {
                // The booking list requested after each confirmation is answered here. It is only
                // handed to the application for storage, and nothing changes on screen.
                List<HashMap<String, Object>> buchungenList =
                        (List<HashMap<String, Object>>) result.getResultList();
                CambioApplication.getInstance().saveBookingList(buchungenList);
                return;
            } else if (result.getType() == BuzeType.GETRETURNINSTRUCTIONS) {
                ReturnInstruction instructionObject = (ReturnInstruction) result.getResultList().get(0);
                // If the instructions changed, they are shown first, and navigation continues in
                // onActivityResult. Otherwise navigation continues here directly.
                if (instructionObject.getReturnInstructionChanged()) {
                    showReturnInstructions(buchungMap, instructionObject);
                } else {
                    if(isQuickExtendAttempt) {
                        finishQuickExtend();
                    } else {
                        backToActivity(ReservationDetailActivity.class, buchungMap);
                    }
                }
                return;
            }
        } else if (result.getState() == -1) {
            // A failed return-instructions request does not block the user. It takes the same path
            // as unchanged instructions.
            if (result.getType() == BuzeType.GETRETURNINSTRUCTIONS) {
                if(isQuickExtendAttempt) {
                    finishQuickExtend();
                } else {
                    backToActivity(ReservationDetailActivity.class, buchungMap);
                }
                return;
            } else {
                // For other failures the first result entry is read as an error map. Only "PINERR"
                // keeps the screen open, so the PIN can be entered again. Any other error state
                // closes the screen.
                HashMap error = (HashMap) result.getResultList().get(0);
                String state = MapConverter.getString(error, "State");
                if (!state.equals("PINERR")) {
                    finish();
                }
            }
        }
    }

    private void finishQuickExtend() {
        // The flag is reset so a later return-instructions answer cannot finish the screen a
        // second time.
        isQuickExtendAttempt = false;
        Log.v(TAG, "BUCHUNG AUS DER RETURNCARMAPSACTIVITY SCHNELLVERLÄNGERT");
        setResult(RESULT_OK);
        finish();
    }

    private void reqBuchungsListe() {
        BuzeRequest req = new BuzeRequest(this);
        req.buchungenget("0", "0", null);
        req.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the instructions screen leads to the same navigation, whether quick
        // extension or booking detail.
        if (requestCode == RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS) {
            if (isQuickExtendAttempt) {
                finishQuickExtend();
            } else {
                backToActivity(ReservationDetailActivity.class, buchungMap);
            }
        }
    }

    public void checkForChangedReturnInstructions() {
        BuzeRequest req = new BuzeRequest(this);
        // Uses the buchid stored in confirmChange, not the BuchId in the response map.
        req.getReturnInstructions(buchid);
        req.execute();
    }

    public void showReturnInstructions(HashMap buchungHashMap, ReturnInstruction instructionObject) {
        Intent intent;
        // MadaId and BuchId come from the confirmed booking returned by the server.
        String madaId = (String) buchungHashMap.get("MadaId");
        String buchungsId = (String) buchungHashMap.get("BuchId");

        intent = new Intent(ReservationChangeConfirmActivity.this, ReturnInstructionsActivity.class);

        intent.putExtra("BuchId", buchungsId);
        intent.putExtra("MadaId", madaId);
        intent.putExtra("ReturnInstructionsDescription", instructionObject.getDescription());
        intent.putExtra("ReturnInstructionsSummary", instructionObject.getSummary());
        intent.putExtra("ReturnInstructionsChanged", instructionObject.getReturnInstructionChanged());
        intent.putExtra("PreferredStandortId", instructionObject.getPreferredStandortId());
        startActivityForResult(intent, RequestCodes.REQ_SHOW_RETURN_INSTRUCTIONS);
    }



    /**
     * Liefert true, wenn es sich um eine E-Auto-Buchung handelt
     */
    private boolean isEautoType() {
        try {
            // EAutoTyp under "BO" must print as "1". Any exception, such as a missing "BO", a
            // missing key or a map of the wrong type, yields false.
            return ((HashMap) buchungMap.get("BO")).get("EAutoTyp").toString().equals("1");
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Liefert true, wenn es sich um eine Buchung für eine Wagenöffnung handelt.
     */
    private boolean isWagenoeffnungsBuchung() {
        // Both ids must be non-empty and parse to negative numbers. For example, FamaId "-5" with
        // buchid "-12" gives true, while "-5" with "12" gives false.
        String famaId = (String) buchungMap.get("FamaId");
        if(famaId == null || "".equals(famaId)) {
            return false;
        }
        if(buchid == null || "".equals(buchid)) {
            return false;
        }

        return Integer.parseInt(famaId) < 0 && Integer.parseInt(buchid) < 0;
    }

    private boolean isEVPZStation() {
        try {
            // Only an object equal to the String "4" matches, so an Integer 4 would not. A missing
            // or mistyped level throws and yields false.
            return ((HashMap) ((HashMap) buchungMap.get("BO")).get("Station")).get("StationsTyp").equals("4");
        } catch (Exception e) {
            return false;
        }
    }
}
