/*
 * Shows the result screen of a vehicle open or close action, with an animation, a message, a call
 * button and a retry button. ActionConfirmedViewModel runs the network action. The fragment
 * watches two of its LiveData streams: the message text, and the action state, which goes to
 * handleNetworkResourceUpdate. A null text marks the end of the success countdown and sends the
 * user back to the detail screen. Retrying observes the new LiveData from retryAction through the
 * same handler. The static factories put the action type and an optional numeric reservation id
 * into the arguments, which the view model reads back from its SavedStateHandle.
 */
package de.obrebex.app.vac.action;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.vac.OfflineFragment;
import de.obrebex.app.vac.OfflineInfoActivity;
import de.obrebex.app.vac.network.NetResource;
import de.obrebex.app.vac.network.Status;

public class ActionConfirmedFragment extends OfflineFragment {

    /**
     * Argument keys read by ActionConfirmedViewModel from its SavedStateHandle; ActionInfoFragment
     * declares keys with the same strings.
     */
    static final String KEY_KTX_TYPE = "KTX_TYPE";
    static final String KEY_RESERVATION_ID = "RESERVATION_ID";

    private ActionConfirmedViewModel mViewModel;
    private Button retryButton;
    /**
     * Started while the action is LOADING and stopped on ERROR or SUCCESS.
     */
    private AnimationDrawable vcsAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vcs_confirm_activity, container, false);
        // The cast requires the background of animVCS to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        vcsAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.animVCS)).getBackground();
        view.findViewById(R.id.navbar).setVisibility(View.GONE);
        final TextView messageView = view.findViewById(R.id.message);
        // A null text is sent only by the countdown's onFinish, so it means leave the screen. The
        // initial empty string is skipped, which keeps the layout's own text until the view model
        // sets one.
        getViewModel().getText().observe(getViewLifecycleOwner(), text -> {
            if(text == null) {
                if(!isDetached()) {
                    navigateBackToDetailFragment();
                }
            }
            else if (!text.isEmpty()) {
                messageView.setText(text);
            }
        });
        final Button callButton = view.findViewById(R.id.btnCall);
        callButton.setText(getTranslation("call_bookservice"));
        addPhoneAbility(callButton);
        // Kept in a field because handleNetworkResourceUpdate enables it and, on success, rewires
        // it into an OK button.
        retryButton = view.findViewById(R.id.btnRetry);
        retryButton.setText(getTranslation("vcs_retry_button"));
        // Disabling at once blocks a second tap before the new action reports a status. Each tap
        // adds another observer, this time on the LiveData that retryAction returns.
        retryButton.setOnClickListener(v -> {
            retryButton.setEnabled(false);
            getViewModel().retryAction().observe(getViewLifecycleOwner(), this::handleNetworkResourceUpdate);
        });
        // Stays disabled until the first state other than LOADING arrives.
        retryButton.setEnabled(false);
        getViewModel().getActionState().observe(getViewLifecycleOwner(), this::handleNetworkResourceUpdate);
        return view;
    }

    /**
     * With a phone, a tap calls callTelnum on the host activity, but only if
     * getOfflineInfoActivity returns one. Without a phone, the button is disabled and its
     * background is dimmed to alpha 150 of 255.
     */
    public void addPhoneAbility(Button callButton) {
        if (CambioApplication.getInstance().hasPhone()) {
            callButton.setOnClickListener(v -> {
                final OfflineInfoActivity offlineInfoActivity = getOfflineInfoActivity();
                if(offlineInfoActivity != null) {
                    offlineInfoActivity.callTelnum();
                }
            });
        } else {
            callButton.setEnabled(false);
            callButton.getBackground().setAlpha(150);
        }
    }

    /**
     * Null resources are ignored. Retry is enabled for ERROR and SUCCESS. After SUCCESS the same
     * button reads "ok" and leaves the screen, so the user need not wait for the countdown.
     */
    private void handleNetworkResourceUpdate(NetResource<Void> resource) {
        if(resource != null) {
            retryButton.setEnabled(resource.status != Status.LOADING);
            switch (resource.status) {
                case LOADING:
                    vcsAnimation.start();
                    break;
                case ERROR:
                    vcsAnimation.stop();
                    break;
                case SUCCESS:
                    vcsAnimation.stop();
                    retryButton.setText(getTranslation("ok"));
                    retryButton.setOnClickListener(v -> navigateBackToDetailFragment());
                    break;
            }
        }
    }

    /**
     * Created lazily and scoped to this fragment, so the same instance survives configuration
     * changes and its SavedStateHandle is seeded from the fragment arguments.
     */
    private ActionConfirmedViewModel getViewModel() {
        if(mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(ActionConfirmedViewModel.class);
        }
        return mViewModel;
    }

    @Override
    protected String getTitle() {
        return getViewModel().getTitle();
    }

    /**
     * The id is stored as an int. For example, "4711" is stored as 4711, while a non-numeric
     * string leaves the key absent, and the view model then falls back to the upcoming booking.
     */
    public static ActionConfirmedFragment newInstance(@NonNull KtxBuzeItem item, @Nullable String reservationID) {
        final ActionConfirmedFragment fragment = new ActionConfirmedFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(KEY_KTX_TYPE, item.getValue());
        if(reservationID != null) {
            try {
                bundle.putInt(KEY_RESERVATION_ID, Integer.parseInt(reservationID));
            } catch (NumberFormatException ignored) { }
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ActionConfirmedFragment newInstanceForOpenAction(@Nullable String reservationID) {
        return newInstance(KtxBuzeItem.VCSSTART, reservationID);
    }

    public static ActionConfirmedFragment newInstanceForEndAction(@Nullable String reservationID) {
        return newInstance(KtxBuzeItem.VCSEND, reservationID);
    }
}
