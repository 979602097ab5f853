/*
 * Keeps a start block showing the user's current context booking as a card with a grid of action
 * buttons, refreshing it from the server each time the screen resumes. onCreate reads the
 * booking's identity from the intent, onPostCreate wires the views and shows any passed-in map at
 * once, and onResume calls refreshKontext, which chooses a buchstatus or a buchungget request
 * depending on logged. Every server answer returns through onRequestFinished and ends in
 * showKontext, which stores both the raw map and its Buchung wrapper. fillCard, onKtxButtonClick,
 * startVcs and needsReturnCheck later read those fields, so they must be set before any of them
 * run.
 */
package de.obrebex.app.carreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.MessageActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchstatus;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.KtxButtonModel;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.model.Station;
import de.obrebex.app.newreservation.FindFreeCarActivity;
import de.obrebex.app.newreservation.SearchListActivity;
import de.obrebex.app.ui.KtxButtonViewAdapter;
import de.obrebex.app.utility.RequestCodes;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the screens with the start block layoutSScreen0 (MainMenuActivity, UebernahmeMenuActivity).
 * The context booking comes from buchstatus once logged (main menu), otherwise from the intent
 * ("Buchung" map, or "FamaId"/"BuchId"). It is loaded with buchungget, and its ButtonConfig fills
 * the context buttons, each starting the screen its KtxButtonModel names.
 * Subclasses set their layout in onCreate; the views are looked up from onPostCreate on.
 */
public class CambioKTXActivity extends CambioActivity implements RequestView {

    /**
     * Set after a successful login answer; only then is the context taken from buchstatus.
     */
    protected boolean logged = false;

    /**
     * Stays null until onPostCreate finds rvKtxButtons, and also on screens whose layout lacks
     * that list; showKontext then skips the button update.
     */
    private KtxButtonViewAdapter ktxAdapter;
    /**
     * Raw map form of the context booking, which some target screens read instead of the object;
     * null whenever there is no context. showKontext keeps it in step with kontextBuchung.
     */
    private HashMap<String, Object> kontextBuchungMap;
    /**
     * Built from kontextBuchungMap; fillCard, startVcs and needsReturnCheck dereference it without
     * a null check, so they rely on showKontext having found a context.
     */
    private Buchung kontextBuchung;
    /** The booking named by the intent, used while not logged. */
    private String famaId;
    /**
     * refreshKontext asks for the booking only when both famaId and buchId are non-null.
     */
    private String buchId;

    /**
     * Only the intent is read here. Views are not touched, because the subclass has not yet set
     * its content when this runs.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // An extra that is absent or not a HashMap falls through to the two separate string
        // extras.
        Object buchung = intent.getSerializableExtra("Buchung");
        if (buchung instanceof HashMap) {
            kontextBuchungMap = (HashMap<String, Object>) buchung;
            // The map's "FamaId" and "BuchId" values must be Strings, or the cast throws. A map
            // without them still shows its card, but refreshKontext cannot reload it while not
            // logged.
            famaId = (String) kontextBuchungMap.get("FamaId");
            buchId = (String) kontextBuchungMap.get("BuchId");
        } else {
            famaId = intent.getStringExtra("FamaId");
            buchId = intent.getStringExtra("BuchId");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View screen = findViewById(R.id.layoutSScreen0);
        // Without the start block none of the buttons are wired and ktxAdapter stays null.
        // showKontext still stores the booking.
        if (screen == null) {
            return;
        }
        RecyclerView rvKtxButtons = screen.findViewById(R.id.rvKtxButtons);
        if (rvKtxButtons != null) {
            // The adapter starts with an empty list that showKontext replaces, laid out three
            // buttons per row.
            ktxAdapter = new KtxButtonViewAdapter(this, new ArrayList<KtxButtonModel>(), false, this::onKtxButtonClick);
            rvKtxButtons.setLayoutManager(new GridLayoutManager(this, 3));
            rvKtxButtons.setAdapter(ktxAdapter);
        }
        TextView btnReload = screen.findViewById(R.id.btnReload);
        if (btnReload != null) {
            btnReload.setText(getTranslation("refresh"));
            // Takes the same branch that onResume takes.
            btnReload.setOnClickListener(v -> refreshKontext());
        }
        TextView btnNewBooking = screen.findViewById(R.id.btnNewBooking);
        if (btnNewBooking != null) {
            btnNewBooking.setText(getTranslation("menu_new_booking"));
            btnNewBooking.setOnClickListener(v -> startActivity(new Intent(this, SearchListActivity.class)));
        }
        TextView btnNewBookingMap = screen.findViewById(R.id.btnNewBookingMap);
        if (btnNewBookingMap != null) {
            btnNewBookingMap.setText(getTranslation("menu_available_car"));
            btnNewBookingMap.setOnClickListener(v -> startActivity(new Intent(this, FindFreeCarActivity.class)));
        }
        View btnExperimental = screen.findViewById(R.id.btn_experimental_booking);
        if (btnExperimental != null) {
            // Only the shared value "1" shows the experimental button; any other value, or none,
            // hides it.
            if ("1".equals(getSharedInfo(this, "PreviewType"))) {
                updateExperimentalBtn();
            } else {
                btnExperimental.setVisibility(View.GONE);
            }
        }

        // A booking passed in is shown at once; onResume loads it again.
        showKontext(kontextBuchungMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onPostCreate and on every return to the screen, so changes made on a
        // context-button screen are reloaded into the card.
        refreshKontext();
    }

    /**
     * Logged: asks buchstatus for the context. Otherwise reloads the booking named by the intent.
     */
    private void refreshKontext() {
        // logged becomes true only on a successful LOGIN answer. If neither branch applies, no
        // request goes out and the current display stays.
        if (logged) {
            requestBuchstatus();
        } else if (famaId != null && buchId != null) {
            requestBuchung(famaId, buchId);
        }
    }

    /**
     * The answer arrives in onRequestFinished as a Buchstatus and refreshes the context.
     */
    protected void requestBuchstatus() {
        BuzeRequest request = new BuzeRequest(this);
        request.buchstatus();
        // The answer comes back to this activity through its RequestView role.
        request.execute();
    }

    private void requestBuchung(String famaId, String buchId) {
        BuzeRequest request = new BuzeRequest(this);
        request.buchungget(famaId, buchId);
        // The answer returns as a BUCHUNGGET result in onRequestFinished.
        request.execute();
    }

    /**
     * A booking status naming a context booking loads that booking. A null status (e.g. no
     * connection at login) or one without context shows the start block without context.
     */
    protected void updateMainMenuButtons(Buchstatus buchstatus) {
        // All five checks must pass, and a KxtType of 0 counts as no context. A passing status
        // triggers a second request, so the card updates only when that answer arrives.
        if (buchstatus != null && buchstatus.isStateOk() && buchstatus.getKxtType() != 0
                && buchstatus.getKxtFamaId() != null && buchstatus.getKxtBuchId() != null) {
            requestBuchung(buchstatus.getKxtFamaId(), buchstatus.getKxtBuchId());
        } else {
            // showKontext hides txtNoContextInfo, so the no-booking hint has to be set after it,
            // not before.
            showKontext(null);
            View screen = findViewById(R.id.layoutSScreen0);
            TextView txtNoContextInfo = screen != null ? screen.findViewById(R.id.txtNoContextInfo) : null;
            // "HatBuch" 0: the user has no booking at all.
            if (txtNoContextInfo != null && buchstatus != null && "0".equals(buchstatus.getHatBuch())) {
                txtNoContextInfo.setText(getTranslation("no_booking"));
                txtNoContextInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestFinished(BuzeResult result) {
        if (result == null) {
            return;
        }
        if (result.getType() == BuzeType.LOGIN && result.getState() == 1) {
            // The first result element of a LOGIN answer is the user profile's map.
            UserProfile userProfile = new UserProfile((HashMap<String, Object>) result.getResultList().get(0));
            CambioApplication.getInstance().setUserProfile(userProfile);
            IconFactory.getInstance().initAfterLogin(userProfile);
            // Set before the request so later refreshes from onResume and the reload button also
            // go through buchstatus.
            logged = true;
            requestBuchstatus();
        } else if (result.getType() == BuzeType.BUCHSTATUS && result.getState() == 1) {
            Buchstatus buchstatus = (Buchstatus) result.getResultList().get(0);
            // Kept on the application so other screens can read the latest status.
            CambioApplication.getInstance().buchstatus = buchstatus;
            updateMainMenuButtons(buchstatus);
            // Pending server messages are shown one by one; MessageActivity acknowledges each.
            if (buchstatus.getNachrichten() != null && !buchstatus.getNachrichten().isEmpty()) {
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("Nachrichten", (Serializable) buchstatus.getNachrichten());
                startActivity(intent);
            }
        } else if (result.getType() == BuzeType.BUCHUNGGET) {
            // A DENY (booking gone) is not shown by BuzeRequest for this class; it ends the context.
            if (result.getState() == 1) {
                // On success, the first result element is the booking map, which replaces the card
                // and its buttons.
                showKontext((HashMap<String, Object>) result.getResultList().get(0));
            } else if (result.getState() == 0) {
                // States other than 0 and 1 leave the current card unchanged.
                showKontext(null);
            }
        }
    }

    /**
     * Shows the booking card and its context buttons, or the block without context for null.
     */
    @SuppressWarnings("unchecked")
    private void showKontext(HashMap<String, Object> buchungMap) {
        // An empty map counts as no context. For example, an intent without a "Buchung" map makes
        // onPostCreate pass null, so the no-context block is shown until an answer arrives.
        boolean hasKontext = buchungMap != null && !buchungMap.isEmpty();
        // The fields are stored before the screen check, so they are current even on layouts
        // without the start block.
        kontextBuchungMap = hasKontext ? buchungMap : null;
        kontextBuchung = hasKontext ? new Buchung(buchungMap) : null;

        View screen = findViewById(R.id.layoutSScreen0);
        if (screen == null) {
            return;
        }
        setVisible(screen, R.id.layoutKontextAvailable, hasKontext);
        setVisible(screen, R.id.bottom_sheet, hasKontext);
        setVisible(screen, R.id.layoutNoKontextAvailable, !hasKontext);
        // Any earlier no-booking hint is hidden on each redraw; updateMainMenuButtons shows it
        // again only when it applies.
        setVisible(screen, R.id.txtNoContextInfo, false);

        // Stays empty without a context, so the adapter is cleared rather than keeping the
        // previous booking's buttons.
        ArrayList<KtxButtonModel> buttons = new ArrayList<>();
        if (hasKontext) {
            setText(screen, R.id.txtBookingState, kontextBuchung.getKontextText());
            fillCard(screen.findViewById(R.id.layoutKontextAvailable));
            if (kontextBuchung.getKtxButtons() != null) {
                for (Object button : kontextBuchung.getKtxButtons()) {
                    // The map constructor sets the activity to start; unknown types are left out.
                    if (button instanceof HashMap
                            && KtxBuzeItem.fromTypeString((String) ((HashMap) button).get("Type")) != null) {
                        buttons.add(new KtxButtonModel(this, (HashMap) button));
                    }
                }
            }
        }
        if (ktxAdapter != null) {
            ktxAdapter.setMValues(buttons);
        }
    }

    /**
     * Station, car, times, and the tank, gate and vehicle-documents rows of the booking card.
     */
    private void fillCard(View card) {
        // A layout without the card leaves it unfilled, while the buttons are still built.
        if (card == null) {
            return;
        }
        Station station = kontextBuchung.getStation();
        if (station != null) {
            setText(card, R.id.regioKz, station.getRegioKz());
            setText(card, R.id.regioName, station.getName());
        }
        // A booking with isBoFix true shows its BoBez as the car name instead of the car class's
        // name.
        if (kontextBuchung.isBoFix()) {
            setText(card, R.id.wkName, kontextBuchung.getBoBez());
        } else if (kontextBuchung.getWagenklasse() != null) {
            setText(card, R.id.wkName, kontextBuchung.getWagenklasse().getBez());
        }
        setText(card, R.id.wkSubText, kontextBuchung.getKennzeichen());
        // The plate line is hidden when there is no plate, instead of showing an empty line.
        setVisible(card, R.id.wkSubText, kontextBuchung.getKennzeichen() != null);
        ImageView wkIcon = card.findViewById(R.id.wkIcon);
        if (wkIcon != null && kontextBuchung.getWagenklasse() != null) {
            // R.drawable.wk_01_0 is passed as the default image for the class icon.
            IconFactory.getInstance().displayIconById(kontextBuchung.getWagenklasse().getIconName(), R.drawable.wk_01_0, wkIcon);
        }
        if (kontextBuchung.getBuchdauer() != null) {
            setText(card, R.id.startDay, kontextBuchung.getBuchdauer().getStartDayOfWeek());
            setText(card, R.id.endDay, kontextBuchung.getBuchdauer().getEndDayOfWeek());
            setText(card, R.id.startDateTime, kontextBuchung.getBuchdauer().getTranslatedStartDate());
            setText(card, R.id.endDateTime, kontextBuchung.getBuchdauer().getTranslatedEndDate());
        }

        View tankRow = card.findViewById(R.id.tankpinlayout);
        if (tankRow != null) {
            boolean hasTankkarten = kontextBuchung.getTankkarten() != null && !kontextBuchung.getTankkarten().isEmpty();
            // Shown only with at least one tank card. The listener is still attached when the row
            // is hidden, but a GONE view receives no taps.
            tankRow.setVisibility(hasTankkarten ? View.VISIBLE : View.GONE);
            setText(tankRow, R.id.cellText, getTranslation("fuel_label"));
            ImageView cellIcon = tankRow.findViewById(R.id.cellIcon);
            if (cellIcon != null) {
                cellIcon.setImageResource(R.drawable.ic_zapfsaeule_01_default);
            }
            // The lambda reads kontextBuchung at tap time, so it sends the booking most recently
            // shown.
            tankRow.setOnClickListener(v -> {
                Intent intent = new Intent(this, TankPinDetail.class);
                intent.putExtra("Tankkarten", kontextBuchung.getTankkarten());
                intent.putExtra("EAutoTyp", kontextBuchung.getEautotyp());
                startActivity(intent);
            });
        }
        View gateRow = card.findViewById(R.id.gatePinRow);
        if (gateRow != null) {
            // getGateGroups() must not return null here; an empty list hides the row.
            gateRow.setVisibility(kontextBuchung.getGateGroups().isEmpty() ? View.GONE : View.VISIBLE);
            setText(gateRow, R.id.gatePinHint, getTranslation("header_gates"));
            gateRow.setOnClickListener(v -> {
                Intent intent = new Intent(this, GateGroupActivity.class);
                intent.putExtra("Buchung", kontextBuchung);
                startActivity(intent);
            });
        }
        View docsRow = card.findViewById(R.id.cardocslayout);
        if (docsRow != null) {
            // A null or empty URL from the setting hides the row. The URL is captured now, so a
            // later change takes effect only on the next fillCard.
            String docsUrl = getMadaUrl("AppUrlVehicleDoc");
            docsRow.setVisibility(docsUrl == null || docsUrl.isEmpty() ? View.GONE : View.VISIBLE);
            setText(docsRow, R.id.cellText, getTranslation("fahrzeugpapiere"));
            docsRow.setOnClickListener(v -> {
                Intent intent = new Intent(this, VehicleDocsActivity.class);
                intent.putExtra("URL", docsUrl);
                intent.putExtra("Buchung", kontextBuchung);
                startActivity(intent);
            });
        }
    }

    /**
     * Starts the screen of a context button with the booking in the form that screen reads: the
     * map for ReservationDetail, UebernahmeMaps and ReturnCarMaps, the object for the others.
     */
    private void onKtxButtonClick(KtxButtonModel item) {
        KtxBuzeItem type = item.getType();
        // Taps that arrive before a context is loaded, or on a button with no known type, are
        // ignored.
        if (kontextBuchung == null || type == null) {
            return;
        }
        // Phone and VCS actions are handled before the activity check because they need no
        // activity from the model.
        if (type == KtxBuzeItem.PHONE) {
            callTelnum();
            return;
        }
        if (type == KtxBuzeItem.VCSSTART || type == KtxBuzeItem.VCSEND) {
            startVcs(type == KtxBuzeItem.VCSSTART);
            return;
        }
        // All other types start the activity that the KtxButtonModel's map constructor set;
        // without one the tap does nothing.
        if (item.getActivityToStart() == null) {
            return;
        }
        Intent intent = new Intent(this, item.getActivityToStart());
        switch (type) {
            case EDIT:
            case FIND:
                intent.putExtra("Buchung", kontextBuchungMap);
                break;
            case RETURN:
                intent.putExtra("Buchung", kontextBuchungMap);
                // Tells the return screen whether the booking is already active.
                intent.putExtra("Aktiv", kontextBuchung.isAktiv());
                intent.putExtra("ShowReturnInstructions", needsReturnCheck());
                break;
            case PROLONG:
                intent.putExtra("Buchung", kontextBuchung);
                // Marks this as the current booking for the prolong screen.
                intent.putExtra("AktBuch", true);
                intent.putExtra("ShowReturnInstructions", needsReturnCheck());
                break;
            case DAMAGECONTROL:
                // No "Type": the rating screen follows, and code 101 closes the damage view after it.
                intent.putExtra("Buchung", kontextBuchung);
                intent.putExtra("REQUEST_CODE", RequestCodes.DAMAGE_VIEW_REQ_CODE);
                break;
            case ACCESS:
                intent.putExtra("Buchung", kontextBuchung);
                break;
            case PINMAIL:
                // Only a flag is passed; the target screen receives no booking.
                intent.putExtra("pinmail", true);
                break;
            default:
                // Types with an activity but no case here start nothing.
                return;
        }
        startActivity(intent);
    }

    /**
     * Opening (1), closing (2) or tresor (3), with the info screen first unless it is skipped, as
     * in UebernahmeZustandDynamisch.
     */
    private void startVcs(boolean open) {
        Station station = kontextBuchung.getStation();
        // A tresor station always gives 3, whether opening or closing. Otherwise opening gives 1
        // and closing gives 2.
        int swipeType = station != null && station.isTresor() ? 3 : (open ? 1 : 2);
        // Opening a booking that has a VCS pin always shows the info screen. Closing, or opening
        // without a pin, skips it only if the stored skip choice for that type is set.
        boolean skipInfo = (!kontextBuchung.isVCSPin() || swipeType == 2) && VCSInfoActivity.getVCSSkipInfo(this, swipeType);
        Intent intent = new Intent(this, skipInfo ? VCSConfirmActivity.class : VCSInfoActivity.class);
        intent.putExtra("Buchung", kontextBuchung);
        intent.putExtra("Type", swipeType);
        if (!open) {
            // Only closing passes the return-check flag.
            intent.putExtra("DoReturnCheck", needsReturnCheck());
        }
        startActivity(intent);
    }

    /**
     * Return checks and instructions apply to an e-car at an EVPZ station that is not a
     * Wagenoeffnung booking (as in ReturnCarMapsActivity and ReservationChangeConfirmActivity).
     */
    private boolean needsReturnCheck() {
        // A booking without a station never needs the check, whatever its other flags.
        return kontextBuchung.getStation() != null && kontextBuchung.isEVPZStation()
                && kontextBuchung.isEautoType() && !kontextBuchung.isWagenoeffnungsBuchung();
    }

    /**
     * Silently ignores a missing view or one that is not a TextView, so layouts may leave fields
     * out.
     */
    private static void setText(View parent, int id, String text) {
        View view = parent.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Silently ignores a missing view, so a layout may leave out any toggled block.
     */
    private static void setVisible(View parent, int id, boolean visible) {
        View view = parent.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
