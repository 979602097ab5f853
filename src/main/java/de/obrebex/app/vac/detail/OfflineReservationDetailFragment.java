/*
 * Shows a cached reservation while the app is offline: station, vehicle, start and end times,
 * fuel-card and gate rows, and a grid of action buttons. Its data comes from
 * OfflineReservationDetailViewModel through LiveData observed in onCreateView; setReservation
 * fills the fixed views and setAdapterButtons fills the button grid. Button taps either request
 * the vehicle position and open a map, call callTelnum on the host activity, or hand over to the
 * open or end action screens. The reservation is fetched again from the VAC server on each resume
 * and on the navbar refresh button, and is passed back to updateBooking when connectivity returns.
 */
package de.obrebex.app.vac.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.carreservation.GateGroupActivity;
import de.obrebex.app.carreservation.TankPinDetail;
import de.obrebex.app.carreservation.VCSInfoActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.GateGroup;
import de.obrebex.app.model.KtxButtonModel;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Tankkarte;
import de.obrebex.app.ui.KtxButtonViewAdapter;
import de.obrebex.app.vac.OfflineFragment;
import de.obrebex.app.vac.OfflineInfoActivity;
import de.obrebex.app.vac.action.ActionConfirmedFragment;
import de.obrebex.app.vac.action.ActionInfoFragment;
import de.obrebex.app.vac.network.NetResource;
import de.obrebex.app.vac.network.Status;
import de.obrebex.app.vac.network.model.GetPositionData;
import de.obrebex.app.vac.network.model.Position;
import de.obrebex.app.vac.network.model.VacResponse;
import de.obrebex.app.webservice.IconFactory;

import java.util.ArrayList;
import java.util.Locale;

public class OfflineReservationDetailFragment extends OfflineFragment {
    private OfflineReservationDetailViewModel mViewModel;
    /**
     * The ViewModel reads the same key from its SavedStateHandle, which is filled from this
     * fragment's arguments.
     */
    static final String KEY_RESERVATION_ID = "RESERVATION_ID";

    private TextView regionTextView;
    private TextView stationNameTextView;

    private View gatesDivider;
    private LinearLayout gatesLayout;

    private TextView vehicleTypeTextView;

    private TextView vehicleLicensePlateNumberTextView;
    private ImageView vehicleTypeIcon;
    private TextView startDateWeekDayTextView;
    private TextView endDateWeekDayTextView;

    private TextView fullStartDateTextView;
    private TextView fullEndDateTextView;
    private TextView hourDurationTextView;
    private TextView dayDurationTextView;

    private RecyclerView buttonRecyclerView;

    private LinearLayout tankPinLayout;
    private TextView txtTankView;
    private AppCompatImageView imgTankView;

    /**
     * The id is stored as an int, so "4711" becomes 4711. A null or non-numeric id such as "abc"
     * leaves the arguments empty, and the ViewModel then falls back to the upcoming booking from
     * the saved list.
     */
    public static OfflineReservationDetailFragment newInstance(String reservationId) {
        OfflineReservationDetailFragment fragment = new OfflineReservationDetailFragment();
        Bundle args = new Bundle();
        if (reservationId != null) {
            try {
                args.putInt(KEY_RESERVATION_ID, Integer.parseInt(reservationId));
            } catch (NumberFormatException nfe) { /*ignore*/ }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Warning and label texts are set once here. The reservation-dependent views are only
        // looked up now and are filled later by the observers below.
        View view = inflater.inflate(R.layout.fragment_offline_reservation_detail, container, false);
        setOfflineWarningText(view);
        setLabelTexts(view);
        regionTextView = view.findViewById(R.id.regioKz);
        stationNameTextView = view.findViewById(R.id.regioName);

        gatesLayout = view.findViewById(R.id.gatePinRow);
        gatesDivider = view.findViewById(R.id.gate_seperator);

        vehicleTypeTextView = view.findViewById(R.id.wkName);
        vehicleLicensePlateNumberTextView = view.findViewById(R.id.wkSubText);
        vehicleTypeIcon = view.findViewById(R.id.wkIcon);

        startDateWeekDayTextView = view.findViewById(R.id.startDay);
        fullStartDateTextView = view.findViewById(R.id.startDateTime);
        endDateWeekDayTextView = view.findViewById(R.id.endDay);
        fullEndDateTextView = view.findViewById(R.id.endDateTime);

        hourDurationTextView = view.findViewById(R.id.dauerStunden);
        dayDurationTextView = view.findViewById(R.id.dauerTage);

        buttonRecyclerView = view.findViewById(R.id.buttons_recycler_view);

        tankPinLayout = view.findViewById(R.id.tankpinlayout);
        // The fuel-card row is an included cell layout, so its text and icon are looked up inside
        // tankPinLayout.
        txtTankView = tankPinLayout.findViewById(R.id.cellText);
        imgTankView = tankPinLayout.findViewById(R.id.cellIcon);

        // The view lifecycle owner ties these observers to this view, so they are registered again
        // whenever the view is recreated. Values already held are delivered once that lifecycle is
        // started.
        getViewModel().getReservation().observe(getViewLifecycleOwner(), this::setReservation);
        getViewModel().getAvailableButtons().observe(getViewLifecycleOwner(), this::setAdapterButtons);

        // The error LiveData starts as null, so null is skipped. Each non-null error is shown as a
        // short toast built from its translation key, and only while a context is available.
        getViewModel().vacError().observe(getViewLifecycleOwner(), vacError -> {
            if (vacError != null) {
                Context ctx = getContext();
                if (ctx != null) {
                    Toast.makeText(ctx, getTranslation(vacError.getTranslationKey()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The refresh button belongs to the host activity's navbar. It is only wired when
        // getOfflineInfoActivity returns an activity and that activity provides the button.
        OfflineInfoActivity activity = getOfflineInfoActivity();
        if (activity != null) {
            MaterialButton refreshButton = activity.getNavbarRefreshButton();
            if (refreshButton != null) {
                refreshButton.setOnClickListener(v -> getViewModel().refreshReservationFromVacServer());
            }
        }
        hideDisclosureIndicators(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the server for fresh data. The ViewModel does nothing when the
        // reservation or its VAC token is missing.
        getViewModel().refreshReservationFromVacServer();
    }

    private void hideDisclosureIndicators(View view) {
        View newMandantDisclosure = view.findViewById(R.id.newMandant).findViewById(R.id.disclosure);
        View newCarClassDisclosure = view.findViewById(R.id.newWagenklasse).findViewById(R.id.disclosure);
        View newTimeDisclosure = view.findViewById(R.id.newTime).findViewById(R.id.disclosure);

        newTimeDisclosure.setVisibility(View.GONE);
        newMandantDisclosure.setVisibility(View.GONE);
        newCarClassDisclosure.setVisibility(View.GONE);
    }

    /**
     * Runs for every new button list. The first call, when no KtxButtonViewAdapter is attached
     * yet, creates a 6-span grid and the adapter with its click handling. Later calls keep both
     * and only replace the span lookup and the values.
     */
    private void setAdapterButtons(ArrayList<KtxButtonModel> values) {
        RecyclerView.Adapter<?> adapter = null;
        if (buttonRecyclerView != null) {
            adapter = buttonRecyclerView.getAdapter();
        }
        if (adapter instanceof KtxButtonViewAdapter) {
            RecyclerView.LayoutManager existingLayoutManager = buttonRecyclerView.getLayoutManager();
            // The lookup is rebuilt because it holds the item count. With 3 columns on 6 spans, 5
            // buttons get widths 2, 2, 2, 3 and 3.
            if (existingLayoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) existingLayoutManager).setSpanSizeLookup(new CenteringSpanSizeLookup(values.size(), 3, 6));
            }
            ((KtxButtonViewAdapter) adapter).setMValues(values);
        } else {
            Context ctx = getContext();
            if (ctx != null) {
                // Six spans with three columns lets a full row give 2 spans to each button, while
                // a last row of one or two buttons gives 6 or 3 spans to each.
                GridLayoutManager layoutManager = new GridLayoutManager(ctx, 6);
                layoutManager.setSpanSizeLookup(new CenteringSpanSizeLookup(values.size(), 3, 6));
                // Button models without a type are ignored, and types other than the four handled
                // below do nothing.
                KtxButtonViewAdapter newAdapter = new KtxButtonViewAdapter(ctx, values, true, ktxButtonModel -> {
                    KtxBuzeItem type = ktxButtonModel.getType();
                    if (type == null) {
                        return;
                    }
                    switch (type) {
                        case FIND: {
                            // Each tap observes a new LiveData from findCar.
                            // onFindCarResourceChanged acts only on a successful result.
                            getViewModel().findCar().observe(getViewLifecycleOwner(), this::onFindCarResourceChanged);
                            break;
                        }
                        case PHONE: {
                            OfflineInfoActivity offlineInfoActivity = getOfflineInfoActivity();
                            if (offlineInfoActivity != null) {
                                offlineInfoActivity.callTelnum();
                            }
                            break;
                        }
                        // The start and end buttons use the reservation the ViewModel currently
                        // holds and do nothing if none is loaded.
                        case VCSEND: {
                            Buchung buchung = getViewModel().getReservation().getValue();
                            if (buchung != null) {
                                startActionWorkflow(buchung, false);
                            }
                            break;
                        }
                        case VCSSTART: {
                            Buchung buchung = getViewModel().getReservation().getValue();
                            if (buchung != null) {
                                startActionWorkflow(buchung, true);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                });

                // The layout manager is attached with its lookup already set, so the first layout
                // pass uses the centered widths.
                if (buttonRecyclerView != null) {
                    buttonRecyclerView.setLayoutManager(layoutManager);
                    buttonRecyclerView.setAdapter(newAdapter);
                }
            }
        }
    }


    /**
     * The start and end buttons are marked as triggered before anything else, even when there is
     * no context. The flow then starts on the info screen, unless VCSInfoActivity.getVCSSkipInfo
     * reports the info as skipped for this vcsType; in that case it opens the confirmation screen
     * directly.
     */
    private void startActionWorkflow(Buchung buchung, boolean isOpenAction) {
        getViewModel().notifyOpenCloseActionWasTriggered();
        int vcsType = OfflineReservationDetailViewModel.getVCSType(buchung, isOpenAction);
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean skipVCSInfo = VCSInfoActivity.getVCSSkipInfo(context, vcsType);
        OfflineFragment actionInitialFragment;
        if (!skipVCSInfo) {
            actionInitialFragment = isOpenAction ? ActionInfoFragment.newInstanceForOpenAction(buchung.getBuchid())
                    : ActionInfoFragment.newInstanceForEndAction(buchung.getBuchid());
        } else {
            actionInitialFragment = isOpenAction ? ActionConfirmedFragment.newInstanceForOpenAction(buchung.getBuchid())
                    : ActionConfirmedFragment.newInstanceForEndAction(buchung.getBuchid());
        }
        showFragment(actionInitialFragment, true);
    }

    @Override
    protected void onConnectionRestored() {
        super.onConnectionRestored();
        ///resave cached reservation
        getViewModel().resaveCachedReservation();
    }

    /**
     * Only a SUCCESS resource whose response, data and position are all non-null leads anywhere.
     * Loading, error and incomplete results are ignored without feedback.
     */
    private void onFindCarResourceChanged(NetResource<VacResponse<GetPositionData>> getPositionDataNetResource) {
        if (getPositionDataNetResource != null) {
            if (getPositionDataNetResource.status == Status.SUCCESS) {
                GetPositionData positionData = null;
                if (getPositionDataNetResource.data != null) {
                    positionData = getPositionDataNetResource.data.getData();
                }
                if (positionData != null) {
                    Position position = positionData.getPosition();
                    if (position != null) {
                        Context ctx = getContext();
                        if (ctx != null) {
                            // Locale.ENGLISH keeps a dot as the decimal separator in the geo URI.
                            // %f prints six decimals, so 52.5 and 13.4 become
                            // "geo:52.500000,13.400000?q=52.500000,13.400000".
                            String geoUrl = String.format(Locale.ENGLISH, "geo:%1$f,%2$f?q=%1$f,%2$f", position.getLatitude(), position.getLongitude());
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUrl));
                            intent.putExtra(OfflineInfoActivity.KEY_IS_OFFLINE_ACTIVITY, true);
                            try {
                                ctx.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No installed app can show a geo location.
                            }
                        }
                    }
                }
            }
        }
    }

    private void setOfflineWarningText(View view) {
        TextView offlineWarningTextView = view.findViewById(R.id.message);
        offlineWarningTextView.setText(getTranslation("offline_info"));
    }

    /**
     * The start and end labels come from getTranslation. The duration and gate labels are read
     * directly through CambioApplication's getTranslatedString.
     */
    private void setLabelTexts(View view) {
        TextView startLabelTextView = view.findViewById(R.id.startText);
        TextView endLabelTextView = view.findViewById(R.id.endText);

        TextView durationHoursLabelTextView = view.findViewById(R.id.stundenText);
        TextView durationDaysLabelTextView = view.findViewById(R.id.tageText);

        TextView gatesLayoutHintLabelTextView = view.findViewById(R.id.gatePinHint);

        startLabelTextView.setText(getTranslation("label_start"));
        endLabelTextView.setText(getTranslation("label_end"));

        durationHoursLabelTextView.setText(CambioApplication.getInstance().getTranslatedString("hour_sum"));
        durationDaysLabelTextView.setText(CambioApplication.getInstance().getTranslatedString("day_sum"));
        gatesLayoutHintLabelTextView.setText(CambioApplication.getInstance().getTranslatedString("header_gates"));
    }

    /**
     * A null reservation is skipped and the views keep their previous content. Otherwise every
     * section is redrawn, and the helpers expect a non-null station, duration and gate group list.
     */
    private void setReservation(Buchung buchung) {
        if (buchung != null) {
            setStation(buchung.getStation());
            setVehicleTypeAndLicensePlate(buchung);
            setDuration(buchung.getBuchdauer());
            setTankkarten(buchung.getTankkarten(), buchung.getEautotyp());
            setGateGroups(buchung.getGateGroups());
        }
    }

    private void setStation(final Station station) {
        regionTextView.setText(station.getRegioKz());
        stationNameTextView.setText(station.getName());
    }

    private void setVehicleTypeAndLicensePlate(Buchung buchung) {
        // For a BoFix reservation, BoBez supplies the vehicle text. Otherwise the car class name
        // is used, and the text stays unchanged when there is no car class.
        if (buchung.isBoFix()) {
            vehicleTypeTextView.setText(buchung.getBoBez());
        } else {
            if (buchung.getWagenklasse() != null) {
                vehicleTypeTextView.setText(buchung.getWagenklasse().getBez());
            }
        }
        String licensePlate = buchung.getKennzeichen();
        vehicleLicensePlateNumberTextView.setText(licensePlate);
        // The plate line is hidden when there is no license plate, so no empty row remains.
        vehicleLicensePlateNumberTextView.setVisibility(licensePlate != null ? View.VISIBLE : View.GONE);

        if (buchung.getWagenklasse() != null) {
            // The icon is looked up by the car class icon name, with R.drawable.wk_01_0 passed
            // alongside it. Without a car class the previous icon stays.
            IconFactory.getInstance().displayIconById(buchung.getWagenklasse().getIconName(), R.drawable.wk_01_0, vehicleTypeIcon);
        }
    }

    private void setDuration(Buchdauer duration) {
        startDateWeekDayTextView.setText(duration.getStartDayOfWeek());
        endDateWeekDayTextView.setText(duration.getEndDayOfWeek());

        fullStartDateTextView.setText(duration.getTranslatedStartDate());
        fullEndDateTextView.setText(duration.getTranslatedEndDate());

        hourDurationTextView.setText(duration.getFormattedDurationHours());
        dayDurationTextView.setText(duration.getDurationDays().toString());
    }

    /**
     * The row and its separator are shown only when at least one card exists. The listener
     * captures the card list and eautotyp at bind time; a later setReservation binds it again with
     * the new values.
     */
    private void setTankkarten(final ArrayList<Tankkarte> tankkarten, final String eautotyp) {
        if (tankkarten != null && !tankkarten.isEmpty()) {
            tankPinLayout.setVisibility(View.VISIBLE);
            tankPinLayout.findViewById(R.id.separator).setVisibility(View.VISIBLE);

            txtTankView.setText(getTranslation("fuel_label"));
            imgTankView.setImageResource(R.drawable.ic_zapfsaeule_01_default);

            tankPinLayout.setOnClickListener(v -> {
                Activity activity = getActivity();
                // Taps are ignored while there is no activity or the activity is finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(activity.getApplicationContext(), TankPinDetail.class);
                intent.putExtra("EAutoTyp", eautotyp);
                intent.putExtra("Tankkarten", tankkarten);
                activity.startActivity(intent);
            });
        } else {
            tankPinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The gate row and its divider are shown only for a non-empty list, which must not be null. A
     * tap opens GateGroupActivity with the gate groups and the offline flag.
     */
    private void setGateGroups(final ArrayList<GateGroup> gateGroups) {
        if (!gateGroups.isEmpty()) {
            gatesLayout.setVisibility(View.VISIBLE);
            gatesDivider.setVisibility(View.VISIBLE);
            gatesLayout.setOnClickListener(v -> {
                Context ctx = getContext();
                if (ctx != null) {
                    Intent i = new Intent(getContext(), GateGroupActivity.class);
                    i.putExtra("GateGruppen", gateGroups);
                    // The gate list is captured when the row is bound, but the reservation is read
                    // from the ViewModel at tap time.
                    i.putExtra("Buchung", getViewModel().getReservation().getValue());
                    i.putExtra(OfflineInfoActivity.KEY_IS_OFFLINE_ACTIVITY, true);
                    startActivity(i);
                }
            });

        } else {
            gatesLayout.setVisibility(View.GONE);
            gatesDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily and scoped to this fragment through ViewModelProvider. Each call returns the
     * same instance with its loaded reservation, and that instance survives configuration changes.
     */
    private OfflineReservationDetailViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(OfflineReservationDetailViewModel.class);
        }
        return mViewModel;
    }

    /**
     * onCreateView wires the host's navbar refresh button to a server refresh.
     */
    @Override
    public boolean hasRefreshButton() {
        return true;
    }
}
