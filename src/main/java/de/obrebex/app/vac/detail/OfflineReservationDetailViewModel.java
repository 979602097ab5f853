/*
 * Holds the reservation for the offline detail screen, its action buttons and the last VAC error,
 * each as LiveData. The constructor loads the reservation from the application's saved bookings.
 * refreshReservationFromVacServer replaces it with data parsed from the server's raw XML, rebuilds
 * the buttons and stores the result through updateBooking. The fragment calls
 * notifyOpenCloseActionWasTriggered before starting an open or end flow and gets the vehicle
 * position through findCar.
 */
package de.obrebex.app.vac.detail;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.KtxButtonModel;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.vac.network.NetResource;
import de.obrebex.app.vac.network.VacError;
import de.obrebex.app.vac.network.VacNetworkClient;
import de.obrebex.app.vac.network.model.GetPositionData;
import de.obrebex.app.vac.network.model.GetReservationData;
import de.obrebex.app.vac.network.model.VacResponse;
import de.obrebex.app.webservice.BuzeRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OfflineReservationDetailViewModel extends ViewModel {
    private static final String TAG = "OfflineReservDetailVM";
    private final MutableLiveData<Buchung> reservation;
    /**
     * Starts as null, which the fragment's observer skips.
     */
    private final MutableLiveData<VacError> vacError = new MutableLiveData<>(null);
    /**
     * Button types that every published button list contains, appended in this order when the
     * reservation's own list lacks them.
     */
    private final KtxBuzeItem[] availableButtonTypes = new KtxBuzeItem[]{
            KtxBuzeItem.VCSSTART,
            KtxBuzeItem.FIND,
            KtxBuzeItem.VCSEND,
            KtxBuzeItem.PHONE};
    private final MutableLiveData<ArrayList<KtxButtonModel>> availableButtons;

    /**
     * Without an id, the upcoming booking is used. If no saved record exists, the reservation
     * stays null and the button list is never set. availableButtons is created first because
     * updateKtxButtonsLiveDataFromReservation posts to it.
     */
    public OfflineReservationDetailViewModel(SavedStateHandle state) {
        Integer reservationId = state.get(OfflineReservationDetailFragment.KEY_RESERVATION_ID);
        HashMap<String, Object> record = null;
        if (reservationId != null) {
            record = CambioApplication.getInstance().getBookingFromSavedList(reservationId);
        } else {
            record = CambioApplication.getInstance().getUpcomingBookingFromSavedList();
        }
        availableButtons = new MutableLiveData<>();
        if (record != null) {
            Buchung buchung = new Buchung(record);
            reservation = new MutableLiveData<>(buchung);
            updateKtxButtonsLiveDataFromReservation(buchung);
        } else {
            reservation = new MutableLiveData<>(null);
        }
    }

    /**
     * For each required type missing from the reservation's list, appends a model titled from the
     * reservation; only the PHONE model gets true as the second constructor argument. Example: a
     * list holding FIND and PHONE gains VCSSTART and VCSEND at its end.
     */
    private void updateKtxButtonsLiveDataFromReservation(Buchung reservation) {
        ArrayList<KtxButtonModel> currentKtxButtons = reservation.getKtxButtonModels();
        for (KtxBuzeItem buzeItem : availableButtonTypes) {
            if (!containsButtonType(currentKtxButtons, buzeItem)) {
                KtxButtonModel model = new KtxButtonModel(
                        buzeItem,
                        buzeItem == KtxBuzeItem.PHONE).setTitle(buzeItem.getTitle(reservation));
                currentKtxButtons.add(model);
            }
        }
        availableButtons.postValue(currentKtxButtons);
    }

    private boolean containsButtonType(ArrayList<KtxButtonModel> buttonModels, KtxBuzeItem buzeItem) {
        for (KtxButtonModel model : buttonModels) {
            if (model.getType() == buzeItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * The observer is registered with observeForever, so it is bound to no lifecycle and receives
     * every status update of the request.
     */
    private void refreshReservationFromVacServer(@NonNull String reservationToken) {
        VacNetworkClient client = VacNetworkClient.getInstance();
        if (client != null) {
            client.getReservation(reservationToken).observeForever(res -> {
                switch (res.status) {
                    case LOADING: {
                        Log.d(TAG, "getReservation Loading...");
                        break;
                    }
                    case SUCCESS: {
                        // A missing layer anywhere in the response is logged and causes no update.
                        if (res.data == null || res.data.getData() == null || res.data.getData().getReservation() == null) {
                            Log.e(TAG, "getReservation Error - null data");
                            break;
                        }
                        String rawReservation = res.data.getData().getReservation().getRawReservation();
                        Log.d(TAG, "getReservation SUCCESS");
                        try {
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            // external entities in the server response are never resolved
                            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                            Document doc = builder.parse(new InputSource(new StringReader(rawReservation)));
                            // Only the first Buchung element in the document is used, turned into
                            // the kind of map the Buchung constructor takes.
                            Element buchungElement = BuzeRequest.getElementByXpath("//Buchung", doc.getDocumentElement());
                            HashMap<String, Object> record = null;
                            if (buchungElement != null) {
                                record = BuzeRequest.parseXmlElement(buchungElement);
                            }
                            if (record != null) {
                                // Top and BOFix are set to "1" only when the reservation currently
                                // held has them. Otherwise the parsed values are kept.
                                if (currentReservationIsTop()) {
                                    record.put("Top", "1");
                                }
                                if (currentReservationHasBoFix()) {
                                    record.put("BOFix", "1");
                                }
                                Log.d(TAG, "refreshReservationDataFromVacServer Parsed Buchung from Vac Raw" +
                                        "Reservation -> Updating LiveData");
                                // The buttons are built from this new object rather than from the
                                // LiveData, because the posted value may not be visible through
                                // getValue yet.
                                Buchung updatedReservationData = new Buchung(record, res.data.getData(), reservationToken);
                                reservation.postValue(updatedReservationData);
                                updateKtxButtonsLiveDataFromReservation(updatedReservationData);
                                CambioApplication.getInstance().updateBooking(updatedReservationData);
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "refreshReservationDataFromVacServer -> IOException");
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            Log.e(TAG, "refreshReservationDataFromVacServer -> ParserConfigurationException");
                        } catch (SAXException e) {
                            Log.e(TAG, "refreshReservationDataFromVacServer -> SAXException");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    case ERROR: {
                        vacError.postValue(VacError.fromHttpStatusCode(res.errorCode));
                        Log.e(TAG, "getReservation Error: " + res.message);
                        break;
                    }
                }
            });
        } else {
            // Without a network client no request is made; only the error is posted.
            vacError.postValue(VacError.OTHER);
        }
    }


    /**
     * Returns 3 when the station's isTresor() is true, whatever the direction; otherwise it
     * returns 1 for opening and 2 for ending.
     */
    public static int getVCSType(Buchung buchung, boolean isOpenAction) {
        if (buchung.getStation().isTresor()) {
            return 3;
        }
        return isOpenAction ? 1 : 2;
    }


    /**
     * Does nothing without a reservation or a VAC token, because the request needs the token.
     */
    public void refreshReservationFromVacServer() {
        Buchung buchung = reservation.getValue();
        if (buchung != null && buchung.getVacToken() != null) {
            refreshReservationFromVacServer(buchung.getVacToken());
        }
    }

    /**
     * Sets the start and end models to status "0" with the color-0 drawable in place, then posts
     * the same list so the fragment rebinds it.
     */
    public void notifyOpenCloseActionWasTriggered() {
        ArrayList<KtxButtonModel> ktxButtonModels = availableButtons.getValue();
        if (ktxButtonModels != null && !ktxButtonModels.isEmpty()) {
            for (KtxButtonModel model : ktxButtonModels) {
                if (model.getType() == KtxBuzeItem.VCSSTART || model.getType() == KtxBuzeItem.VCSEND) {
                    model.setShowStatus("0");
                    model.setDrawable(model.getType().getColoredDrawableRes(0));
                }
            }
        }
        availableButtons.postValue(ktxButtonModels);
    }

    /**
     * Without a reservation, token or client, the result is a LiveData already holding an error
     * with code -1. The fragment ignores that result because it handles only SUCCESS.
     */
    public LiveData<NetResource<VacResponse<GetPositionData>>> findCar() {
        Buchung buchung = reservation.getValue();
        if (buchung != null && buchung.getVacToken() != null) {
            VacNetworkClient netClient = VacNetworkClient.getInstance();
            if (netClient != null) {
                return netClient.getPosition(buchung.getVacToken());
            }
        }
        return new MutableLiveData<>(NetResource.error("Reservation is null", null, -1));
    }


    /**
     * Reports false while no reservation is loaded; the same holds for currentReservationIsTop.
     */
    private boolean currentReservationHasBoFix() {
        Buchung buchung = reservation.getValue();
        if (buchung != null) {
            return buchung.isBoFix();
        }
        return false;
    }

    private boolean currentReservationIsTop() {
        Buchung buchung = reservation.getValue();
        if (buchung != null) {
            return buchung.isTop();
        }
        return false;
    }

    public LiveData<Buchung> getReservation() {
        return reservation;
    }

    public LiveData<VacError> vacError() {
        return vacError;
    }

    public LiveData<ArrayList<KtxButtonModel>> getAvailableButtons() {
        return availableButtons;
    }

    public KtxBuzeItem[] getAvailableButtonTypes() {
        return availableButtonTypes;
    }

    /**
     * Called when the connection returns. Does nothing while no reservation is loaded.
     */
    public void resaveCachedReservation() {
        Buchung buchung = getReservation().getValue();
        if (buchung != null) {
            CambioApplication.getInstance().updateBooking(buchung);
        }
    }
}
