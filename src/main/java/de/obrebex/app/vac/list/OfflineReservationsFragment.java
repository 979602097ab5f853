/*
 * Shows the reservations kept for offline use in a list, with a footer telling when they were last
 * saved. onCreateView observes the view model's LiveData, and onResume reloads the list. Each
 * emitted list goes to setAdapterReservationList, which reuses the existing ReservationAdapter or
 * builds one that opens the detail screen on click, then refreshes the footer. The static date
 * helper is also called by the adapter to label dates near today.
 */
package de.obrebex.app.vac.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.model.ReservationList;
import de.obrebex.app.vac.OfflineFragment;
import de.obrebex.app.vac.detail.OfflineReservationDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OfflineReservationsFragment extends OfflineFragment {

    private OfflineReservationsViewModel mViewModel;

    private RecyclerView recyclerView;
    private TextView lastSavedTextView;
    private View lastSavedContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_offline_reservations, container, false);
        recyclerView = root.findViewById(R.id.rv_offline_reservations);
        lastSavedContainer = root.findViewById(R.id.offline_reservations_footer);
        lastSavedTextView = root.findViewById(R.id.last_saved_text_view);
        TextView deviationTextView = root.findViewById(R.id.deviation_text_view);
        if(deviationTextView != null) {
            deviationTextView.setText(getTranslation("deviations_offline_booking"));
        }
        // Observing with the view lifecycle owner drops the observer once the view is destroyed,
        // so the callbacks only touch views of the current layout.
        getViewModel().loadReservations().observe(getViewLifecycleOwner(), this::setAdapterReservationList);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadReservations sets a new value on the same LiveData instance it returned in
        // onCreateView, so the existing observer receives it and no second observer is added.
        getViewModel().loadReservations();
    }

    private void setAdapterReservationList(ReservationList reservationList) {
        RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;

        // Reusing the adapter keeps its click callback and only swaps the data; a new one is built
        // only on the first emission or when none is attached.
        if (adapter instanceof ReservationAdapter) {
            ((ReservationAdapter)adapter).setReservations(reservationList);
        } else {
            ReservationAdapter reservationAdapter =  new ReservationAdapter(reservationList)
                    .setOnReservationClicked(buchung ->
                            showFragment(OfflineReservationDetailFragment.newInstance(buchung.getBuchid()), true));

            if (recyclerView != null) {
                recyclerView.setAdapter(reservationAdapter);
            }
        }
        // Runs on every emission, whether the adapter was reused or new, so the footer always
        // matches the list shown.
        updateLastSavedTimeUI(reservationList.getSaveDateCalendar());
    }

    private void updateLastSavedTimeUI(Calendar calendar) {
        // A list with no save date hides the whole footer instead of showing an empty label.
        if (calendar != null) {
            if(lastSavedContainer != null) {
                lastSavedContainer.setVisibility(View.VISIBLE);
            }
            String lastSavedString = getTranslation("last_saved_offline_booking");
            String timeString = (new SimpleDateFormat(getTranslation("date_format_time"))).format(calendar.getTime());

            // Passing null as the default makes null mean "not near today", so the date format is
            // used instead. A save made the day before today reads as the label, the yesterday
            // translation, " - ", then the time.
            String datePretty = getTranslatedDateStringFromCalendarOrDefault(calendar, null);
            String dateString = datePretty != null ? datePretty : (new SimpleDateFormat(getTranslation("date_format_date"))).format(calendar.getTime());

            SpannableStringBuilder sb = new SpannableStringBuilder(lastSavedString)
                    .append(dateString)
                    .append(" - ")
                    .append(timeString);

            // Bold starts right after the label and covers date, separator and time; the exclusive
            // flags keep text added at either edge unstyled.
            sb.setSpan(new StyleSpan(Typeface.BOLD), lastSavedString.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(lastSavedTextView != null) {
                lastSavedTextView.setText(sb);
            }
        } else {
            if(lastSavedContainer != null) {
                lastSavedContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created lazily because onCreateView and onResume both need it; a provider scoped to this
     * fragment returns the same instance across configuration changes.
     */
    private OfflineReservationsViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(OfflineReservationsViewModel.class);
        }
        return mViewModel;
    }

    public static OfflineReservationsFragment newInstance() {
        return new OfflineReservationsFragment();
    }

    /** Gets a temporal-string like "today", "tomorrow". If the date isn't "close" to today,
     * returns the value of def. */
    public static String getTranslatedDateStringFromCalendarOrDefault(Calendar calendar, String def) {
        // The calendar day, year included, is compared. A positive difference means the date lies in the
        // past: day 40 against today 41 gives 1, "yesterday"; day 42 gives -1, "tomorrow". Any
        // other difference returns def, which may be null.
        Calendar today = Calendar.getInstance();

        // A value outside -1..1, so a date with no match falls through to the default branch.
        int diff = Integer.MIN_VALUE;
        for (int d = -1; d <= 1; d++) {
            // Cloned so the caller's calendar is not shifted. Calendar.add also moves the year, so
            // 31 December plus one day is 1 January of the next year, and the year check still
            // matches. Time of day is ignored.
            Calendar shifted = (Calendar) calendar.clone();
            shifted.add(Calendar.DAY_OF_YEAR, d);
            if (shifted.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && shifted.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                diff = d;
            }
        }
        switch (diff) {
            case -1:
                return getTranslation("tomorrow");
            case 0:
                return getTranslation("today");
            case 1:
                return getTranslation("yesterday");
            default:
                return def;
        }
    }


}
