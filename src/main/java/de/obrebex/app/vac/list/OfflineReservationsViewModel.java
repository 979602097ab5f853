package de.obrebex.app.vac.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.ReservationList;

import java.util.ArrayList;
import java.util.List;

public class OfflineReservationsViewModel extends ViewModel {

    private final MutableLiveData<ReservationList> reservationList;

    public OfflineReservationsViewModel() {
        reservationList = new MutableLiveData<>();
    }

    /**
     * Builds a fresh copy of the saved list on each call and posts it to the same LiveData, so
     * existing observers get the result.
     */
    public LiveData<ReservationList> loadReservations() {

        ReservationList savedObject = new ReservationList(CambioApplication.getInstance().getSavedObject());
        // The pruning below depends on this order.
        savedObject.ensureCorrectReservationOrder();

        List<Buchung> elementsToRemove = new ArrayList<>();

        // Until an element reports isTop, each element followed by a non-top one is dropped. For
        // example, [A, B, T, C] becomes [B, T, C] and [T, C] stays. With no top element, only the
        // last one remains.
        if (!savedObject.isEmpty()) {
            Buchung prev = savedObject.get(0);
            Buchung curr;
            boolean shouldRemove = prev.isTop();
            for (int i = 1; i < savedObject.size(); i++) {
                curr = savedObject.get(i);

                if (curr.isTop()) {
                    shouldRemove = true;
                }
                else {
                    if (!shouldRemove) {
                        elementsToRemove.add(prev);
                    }
                }
                prev = curr;
            }
        }
        savedObject.removeAll(elementsToRemove);

        // setValue must run on the main thread.
        reservationList.setValue(savedObject);
        return reservationList;
    }

}
