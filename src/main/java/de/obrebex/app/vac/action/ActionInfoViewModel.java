/*
 * Prepares the texts of the hint screen from a stored booking and an action type, both resolved
 * once in the constructor from SavedStateHandle. For the start action, the title and confirm label
 * depend on getVCSType: a result of 3 selects a different pair of keys. The message is the
 * booking's open or close message with HTML entities filtered. onDisableHint stores the skip
 * choice through VCSInfoActivity under the same VCS type, and getReservationId hands the booking's
 * id on to the confirmation screen.
 */
package de.obrebex.app.vac.action;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.carreservation.VCSInfoActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.vac.detail.OfflineReservationDetailViewModel;

import java.util.HashMap;

public class ActionInfoViewModel extends ViewModel {

    private final Buchung reservation;
    private final KtxBuzeItem ktxBuzeItem;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    public ActionInfoViewModel(@NonNull SavedStateHandle savedStateHandle) {
        ktxBuzeItem = KtxBuzeItem.fromTypeString(savedStateHandle.get(ActionInfoFragment.KEY_KTX_TYPE));
        final HashMap<String, Object> bookingMap;
        Integer reservationId = savedStateHandle.get(ActionInfoFragment.KEY_RESERVATION_ID);
        if(reservationId != null) {
            bookingMap = CambioApplication.getInstance().getBookingFromSavedList(reservationId);
        } else {
            bookingMap = CambioApplication.getInstance().getUpcomingBookingFromSavedList();
        }
        if(bookingMap != null) {
            final Buchung reservation = new Buchung(bookingMap);
            this.reservation = reservation;
            // Computed even when the action type is null; the second argument is true only for
            // VCSSTART.
            int vcsType = OfflineReservationDetailViewModel.getVCSType(reservation, ktxBuzeItem == KtxBuzeItem.VCSSTART);

            // With a null action type every text stays null, and the fragment then hides nothing
            // but cancel.
            if(ktxBuzeItem != null) {
                switch (ktxBuzeItem) {
                    case VCSSTART:
                        if(vcsType == 3) {
                            title = getTranslation("vcs_header_tresor");
                            confirmText = getTranslation("vcs_confirm_tresor_button");
                        } else {
                            title = getTranslation("button_config_vcsstart");
                            confirmText = getTranslation("vcs_confirm_standalone_button");
                        }
                        message = HtmlEntitiesFilter.filter(reservation.getVcsOpenMsg());
                        // Null makes the fragment hide the cancel button for pickup.
                        cancelText = null;
                        break;
                    case VCSEND:
                        title = getTranslation("button_config_vcsend");
                        message = HtmlEntitiesFilter.filter(reservation.getVcsCloseMsg());
                        confirmText = getTranslation("vcs_return_standalone");
                        cancelText = getTranslation("vcs_return_keepCar");
                        break;
                }
            }
        } else {
            // Without a booking every text stays null, getReservationId returns null and
            // onDisableHint does nothing.
            reservation = null;
        }
    }

    private String getTranslation(String key) {
        return CambioApplication.getInstance().getTranslatedString(key);
    }

    /**
     * The VCS type is recomputed just as in the constructor, so the flag is stored for the same
     * type that chose the texts. The checkbox state is passed as is, including false.
     */
    public void onDisableHint(@NonNull Context c, boolean skipInfo) {
        if(reservation != null) {
            VCSInfoActivity.setVCSSkipInfo(c, skipInfo, OfflineReservationDetailViewModel.getVCSType(reservation, ktxBuzeItem == KtxBuzeItem.VCSSTART));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    /**
     * Returns the loaded booking's id string, which may belong to the upcoming booking rather than
     * to an id argument.
     */
    @Nullable
    public String getReservationId() {
        return reservation != null ? reservation.getBuchid() : null;
    }

    public KtxBuzeItem getActionType() {
        return ktxBuzeItem;
    }
}
