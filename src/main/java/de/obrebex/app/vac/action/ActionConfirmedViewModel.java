/*
 * Runs a trip start or trip end request for a stored booking and turns its progress into a status
 * stream and a user message. The constructor reads the action type and the reservation id from
 * SavedStateHandle and loads the booking map from the application's saved list, by id or else the
 * upcoming booking. It then sets the title and the first text and calls the matching client
 * method. startTrip and endTrip map the client's LiveData into NetResource<Void> and call
 * handleActionResult as a side effect. On success, handleActionResult runs a countdown in the text
 * that ends by setting the text to null. retryAction replaces the action LiveData, and
 * getActionState returns whichever one is current.
 */
package de.obrebex.app.vac.action;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.vac.network.NetResource;
import de.obrebex.app.vac.network.VacNetworkClient;
import de.obrebex.app.vac.network.model.TripEndData;
import de.obrebex.app.vac.network.model.VacResponse;

import java.util.HashMap;

import androidx.arch.core.util.Function;

public class ActionConfirmedViewModel extends ViewModel {

    /**
     * Countdown length; also put into the message template in place of "%1".
     */
    private static final int START_TIME_IN_SECONDS = 30;

    private final Buchung reservation;
    private final KtxBuzeItem item;
    /**
     * Starts as "", which the fragment ignores; null is kept for the end of the countdown.
     */
    private final MutableLiveData<String> text = new MutableLiveData<>("");
    /**
     * Holds a null value unless the constructor finds both a booking and a known action type, so
     * observers may receive only null.
     */
    private LiveData<NetResource<Void>> action = new MutableLiveData<>(null);
    private String title;
    private CountDownTimer countDownTimer;

    public ActionConfirmedViewModel(@NonNull SavedStateHandle savedStateHandle) {
        // The item can be null; each use below checks it.
        this.item = KtxBuzeItem.fromTypeString(savedStateHandle.get(ActionConfirmedFragment.KEY_KTX_TYPE));
        final HashMap<String, Object> bookingMap;
        Integer reservationId = savedStateHandle.get(ActionConfirmedFragment.KEY_RESERVATION_ID);
        if(reservationId != null) {
            bookingMap = CambioApplication.getInstance().getBookingFromSavedList(reservationId);
        } else {
            bookingMap = CambioApplication.getInstance().getUpcomingBookingFromSavedList();
        }
        // Without a booking, reservation, title and action stay null and the text stays "". A
        // later retry then yields the "Reservation is null" error.
        if(bookingMap != null) {
            reservation = new Buchung(bookingMap);
            if(item != null) {
                switch (item) {
                    case VCSSTART:
                        action = startTrip();
                        title = CambioApplication.getInstance().getTranslatedString("vcs_title_pickup_car");
                        text.setValue(HtmlEntitiesFilter.filter(reservation.getVcsOpenMsg()));
                        break;
                    case VCSEND:
                        action = endTrip();
                        title = CambioApplication.getInstance().getTranslatedString("vcs_title_return_car");
                        text.setValue(CambioApplication.getInstance().getTranslatedString("vcs_return_close_info"));
                        break;
                }
            }
        } else {
            reservation = null;
        }
    }

    /**
     * Builds a new LiveData on every call, and callers must observe the returned one. Action types
     * other than VCSSTART and VCSEND give an error with code -1. A null item returns the current
     * action unchanged.
     */
    public LiveData<NetResource<Void>> retryAction() {
        if(item != null) {
            switch (item) {
                case VCSSTART:
                    action = startTrip();
                    break;
                case VCSEND:
                    action = endTrip();
                    break;
                default:
                    action = new MutableLiveData<>(NetResource.error(null, null, -1));
            }
        }
        return action;
    }

    /**
     * On success the "%1" in the template first becomes 30, then the timer rewrites it every
     * second. On failure the text becomes a retry prompt for the matching action.
     */
    private void handleActionResult(@NonNull KtxBuzeItem item, boolean success) {
        if(success) {
            final String textFormat = CambioApplication.getInstance()
                    .getTranslatedString(item == KtxBuzeItem.VCSEND ? "vcs_status_close_ok" : "vcs_status_open_ok");
            text.setValue(textFormat.replace("%1", String.valueOf(START_TIME_IN_SECONDS)));
            countDownTimer = new CountDownTimer(START_TIME_IN_SECONDS * 1000L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished is rounded up for display: 29400 ms gives 29 + 1 = 30
                    // and 400 ms gives 0 + 1 = 1, so the shown count never reaches 0.
                    text.setValue(textFormat.replace("%1", String.valueOf(millisUntilFinished/1000L + 1)));
                }

                @Override
                public void onFinish() {
                    // The fragment treats null as the signal to navigate back.
                    text.setValue(null);
                }
            }.start();
        } else {
            text.setValue(CambioApplication.getInstance()
                    .getTranslatedString(item == KtxBuzeItem.VCSEND ? "vcs_status_close_retry" : "vcs_status_open_retry"));
        }
    }

    /**
     * The trip end payload is discarded, and success becomes a bare NetResource.success(null). An
     * error keeps its message, with a null errorCode turned into -1. Every other status maps to
     * loading. Transformations.map runs this function only while the result is observed, so
     * handleActionResult runs as values reach the fragment.
     */
    private LiveData<NetResource<Void>> endTrip() {
        if(reservation != null) {
            final VacNetworkClient client = VacNetworkClient.getInstance();
            if(client != null) {
                return Transformations.map(client.tripEnd(reservation.getVacToken()),
                        (Function<NetResource<VacResponse<TripEndData>>, NetResource<Void>>) resource -> {
                    switch (resource.status) {
                        case SUCCESS:
                            handleActionResult(KtxBuzeItem.VCSEND, true);
                            return NetResource.success(null);
                        case ERROR:
                            handleActionResult(KtxBuzeItem.VCSEND, false);
                            return NetResource.error(resource.message, null, resource.errorCode != null ? resource.errorCode : -1);
                        default:
                            return NetResource.loading(null);
                    }
                });
            }
        }
        // Reached when there is no booking or VacNetworkClient.getInstance returns null; both
        // cases give the same message.
        return new MutableLiveData<>(NetResource.error("Reservation is null", null, -1));
    }

    /**
     * Same mapping as endTrip, except that tripStart already yields NetResource<Void>.
     */
    private LiveData<NetResource<Void>> startTrip() {
        if(reservation != null) {
            final VacNetworkClient client = VacNetworkClient.getInstance();
            if(client != null) {
                return Transformations.map(client.tripStart(reservation.getVacToken()),
                        (Function<NetResource<Void>, NetResource<Void>>) resource -> {
                    switch (resource.status) {
                        case SUCCESS:
                            handleActionResult(KtxBuzeItem.VCSSTART, true);
                            return NetResource.success(null);
                        case ERROR:
                            handleActionResult(KtxBuzeItem.VCSSTART, false);
                            return NetResource.error(resource.message, null, resource.errorCode != null ? resource.errorCode : -1);
                        default:
                            return NetResource.loading(null);
                    }
                });
            }
        }
        return new MutableLiveData<>(NetResource.error("Reservation is null", null, -1));
    }


    /**
     * Cancelling stops a running countdown from writing to text after the view model is cleared.
     */
    @Override
    protected void onCleared() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onCleared();
    }

    public LiveData<String> getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the action current at the time of the call; after retryAction, the earlier LiveData
     * is no longer the one kept here.
     */
    public LiveData<NetResource<Void>> getActionState() {
        return action;
    }
}
