/*
 * Shows the hint screen before a vehicle open or close action. It has a message, a confirm button,
 * an optional cancel button and a "do not show again" checkbox, all texts coming from
 * ActionInfoViewModel. Confirm saves the checkbox state through onDisableHint and shows
 * ActionConfirmedFragment for the same action type and reservation, whose view model starts the
 * request. Cancel is offered only when the view model supplies a cancel text; it saves the
 * checkbox state and navigates back.
 */
package de.obrebex.app.vac.action;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProvider;

import de.obrebex.app.R;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.vac.OfflineFragment;

public class ActionInfoFragment extends OfflineFragment {

    /**
     * Same strings as ActionConfirmedFragment's keys, read by ActionInfoViewModel from its
     * SavedStateHandle.
     */
    static final String KEY_KTX_TYPE = "KTX_TYPE";
    static final String KEY_RESERVATION_ID = "RESERVATION_ID";

    private ActionInfoViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.vcs_info_activity, container, false);
        view.findViewById(R.id.pinlayout).setVisibility(View.GONE);
        view.findViewById(R.id.navbar).setVisibility(View.GONE);
        final TextView textView = view.findViewById(R.id.message);
        // The message is null when no booking or no known action type was found.
        textView.setText(getViewModel().getMessage());

        final AppCompatCheckBox doNotShowAgain = view.findViewById(R.id.cbDoNotShowAgain);
        final Button btnOK = view.findViewById(R.id.btnOk);
        btnOK.setText(getViewModel().getConfirmText());
        // Does nothing when the action type is null. The reservation id passed on comes from the
        // loaded booking, so it is the upcoming booking's id when no id argument was given.
        btnOK.setOnClickListener(v -> {
            final KtxBuzeItem actionType = getViewModel().getActionType();
            if(actionType != null) {
                getViewModel().onDisableHint(v.getContext(), doNotShowAgain.isChecked());
                showFragment(ActionConfirmedFragment.newInstance(actionType, getViewModel().getReservationId()),
                        false);
            }
        });

        final Button btnCancel = view.findViewById(R.id.btnCancel);
        final String cancelText = getViewModel().getCancelText();
        // Only the VCSEND case sets a cancel text; pickup and a missing booking leave it null.
        if(cancelText != null) {
            btnCancel.setText(cancelText);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(v -> {
                getViewModel().onDisableHint(v.getContext(), doNotShowAgain.isChecked());
                navigateBack();
            });
        } else {
            btnCancel.setVisibility(View.GONE);
            // Clearing the listener means a hidden button can't still act on a click.
            btnCancel.setOnClickListener(null);
        }

        return view;
    }

    private ActionInfoViewModel getViewModel() {
        if(viewModel == null) {
            viewModel = new ViewModelProvider(this).get(ActionInfoViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected String getTitle() {
        return getViewModel().getTitle();
    }

    /**
     * Private, so callers pick an action through the two typed factories. A non-numeric
     * reservation id is dropped, as in ActionConfirmedFragment.newInstance.
     */
    private static ActionInfoFragment newInstance(@NonNull KtxBuzeItem item, @Nullable String reservationID) {
        final ActionInfoFragment fragment = new ActionInfoFragment();
        final Bundle bundle = new Bundle();
        if(reservationID != null) {
            try {
                bundle.putInt(KEY_RESERVATION_ID, Integer.parseInt(reservationID));
            } catch (NumberFormatException ignored) { }
        }
        bundle.putString(KEY_KTX_TYPE, item.getValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ActionInfoFragment newInstanceForOpenAction(@Nullable String reservationID) {
        return newInstance(KtxBuzeItem.VCSSTART, reservationID);
    }

    public static ActionInfoFragment newInstanceForEndAction(@Nullable String reservationID) {
        return newInstance(KtxBuzeItem.VCSEND, reservationID);
    }
}
