/*
 * Lays out the offline reservation list for a RecyclerView. Position 0 is always a header with the
 * offline notice. It is followed by one row per reservation or, when the list is empty, by a
 * single empty-state row. getItemViewType picks the kind from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it, shifting positions by one to skip
 * the header. Row clicks go to the callback set through setOnReservationClicked, and
 * setReservations swaps the data and redraws every row.
 */
package de.obrebex.app.vac.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.ReservationList;
import de.obrebex.app.ui.AutoFitTextView;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.vac.Callback;
import de.obrebex.app.webservice.IconFactory;

import java.util.Calendar;

public class ReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types are only compared against one another, so their values just have to
     * differ.
     */
    private static final int EMPTY_INDICATOR = 214;
    private static final int HEADER = 59;
    private static final int RESERVATION = 302;

    /**
     * Must not be null: getItemCount and getItemViewType call size and isEmpty on it without a
     * check.
     */
    private ReservationList reservations;
    private Callback<Buchung> onReservationClickedCallback;

    public ReservationAdapter(ReservationList reservations) {
        this.reservations = reservations;
    }

    public void setReservations(ReservationList reservations) {
        this.reservations = reservations;
        // No diff is computed, so every row is rebound, and the item count and view types are read
        // again.
        notifyDataSetChanged();
    }

    public ReservationAdapter setOnReservationClicked(Callback<Buchung> callback) {
        this.onReservationClickedCallback = callback;
        // Returns the adapter so construction and callback setup can be chained in one expression.
        return this;
    }

    private void invokeOnReservationClickedIfNotNull(Buchung buchung) {
        if (onReservationClickedCallback != null) {
            onReservationClickedCallback.invoke(buchung);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case EMPTY_INDICATOR:
                view = inflater.inflate(R.layout.item_reservation_list_empty, parent,false);
                return new EmptyListViewHolder(view);
            case RESERVATION:
                view = inflater.inflate(R.layout.reservation_tabelcell, parent,false);
                // The views are looked up once here so bind does no lookups; the layout must
                // contain every one of these ids, because bind uses them without null checks.
                return new ReservationViewHolder(
                        view,
                        view.findViewById(R.id.separator),
                        view.findViewById(R.id.bkCellDate),
                        view.findViewById(R.id.bkCellTime),
                        view.findViewById(R.id.bkCellDriver),
                        view.findViewById(R.id.crCellStationAbbr),
                        view.findViewById(R.id.crCellStationName),
                        view.findViewById(R.id.crCellWkIcon),
                        view.findViewById(R.id.crCellWkName)
                );
            // The default arm shares the header layout, so any view type not listed here also gets
            // a header.
            case HEADER:
            default:
                view = inflater.inflate(R.layout.message_small, parent,false);
                return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the view type and the holder class are checked before casting. position - 1 skips
        // the header, so position 1 binds reservation 0.
        if (holder.getItemViewType() == RESERVATION && holder instanceof ReservationViewHolder) {
            ((ReservationViewHolder)holder).bind(reservations.get(position - 1));
        }
        else if (holder.getItemViewType() == HEADER && holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).bind();
        }
        else if (holder.getItemViewType() == EMPTY_INDICATOR && holder instanceof  EmptyListViewHolder) {
            ((EmptyListViewHolder)holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The minimum of 1 keeps a slot for the empty row, and the +1 adds the header: no
        // reservations gives 2 items, three reservations give 4.
        return Math.max(reservations.size(), 1) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        else if (position == 1 && reservations.isEmpty()) {
            return EMPTY_INDICATOR;
        }
        else {
            return RESERVATION;
        }
    }

    class ReservationViewHolder extends RecyclerView.ViewHolder {

        private final View separator;
        private final AutoFitTextView dateTextView;
        private final CambioTextView timeTextView, driverTextView;
        private final CambioTextView regionTextView, stationNameTextView;
        private final ImageView carTypeIcon;
        private final CambioTextView nameTextView;


        public ReservationViewHolder(View itemView, View separator, AutoFitTextView dateTextView, CambioTextView timeTextView,
                                     CambioTextView driverTextView, CambioTextView regionTextView, CambioTextView stationNameTextView,
                                     ImageView carTypeIcon, CambioTextView nameTextView) {
            super(itemView);
            this.separator = separator;
            this.dateTextView = dateTextView;
            this.timeTextView = timeTextView;
            this.driverTextView = driverTextView;
            this.regionTextView = regionTextView;
            this.stationNameTextView = stationNameTextView;
            this.carTypeIcon = carTypeIcon;
            this.nameTextView = nameTextView;
            // Makes the whole row respond to the listener that bind sets.
            itemView.setClickable(true);
        }

        public void bind(Buchung buchung) {

            // Both calendars use the default time zone and locale, like the today calendar they
            // are compared with.
            Calendar start = Calendar.getInstance();
            start.setTime(buchung.getBuchdauer().getStartDate());
            Calendar end = Calendar.getInstance();
            end.setTime((buchung.getBuchdauer().getEndDate()));

            // Near dates read as today, tomorrow or yesterday; any other date falls back to the
            // reservation's own day text.
            dateTextView.setText(OfflineReservationsFragment.getTranslatedDateStringFromCalendarOrDefault(start, buchung.getTagVon()));
            timeTextView.setText(buchung.getZeitVon());

            // A reservation that ended before now is greyed out with a locked icon. One starting
            // after now uses the primary colour. One that has started but not ended uses the
            // secondary colour: start 10:00, end 12:00 and now 11:00 matches neither test, so it
            // counts as running.
            Calendar today = Calendar.getInstance();
            if(end.before(today)) {
                separator.setBackgroundColor(getColor(R.color.light_gray));
                BitmapEdit.setLocked(carTypeIcon);
            } else if(start.after(today)) {
                separator.setBackgroundColor(getColor(R.color.primaryColor));
                BitmapEdit.setUnlocked(carTypeIcon);
            } else {
                separator.setBackgroundColor(getColor(R.color.secondaryColor));
                BitmapEdit.setUnlocked(carTypeIcon);
            }

            driverTextView.setText(" ");

            regionTextView.setText(buchung.getStation().getRegioKz());
            stationNameTextView.setText(buchung.getStation().getName());

            // Name priority: the fixed designation when isBoFix, else the car class name, else
            // blank.
            if (buchung.isBoFix()) {
                nameTextView.setText(buchung.getBoBez());
            } else if (buchung.getWagenklasse() != null) {
                nameTextView.setText(buchung.getWagenklasse().getBez());
            } else {
                nameTextView.setText("");
            }
            // The icon is only loaded when a car class is present; the icon name is stored as the
            // view's tag before the load.
            if (buchung.getWagenklasse() != null) {
                String iconName = buchung.getWagenklasse().getIconName();
                carTypeIcon.setTag(iconName);
                IconFactory.getInstance().displayIconById(iconName, R.drawable.wk_01_0, carTypeIcon);
            }

            // Set again on every bind so a recycled row reports the reservation it currently
            // shows, not an earlier one.
            itemView.setOnClickListener(view -> invokeOnReservationClickedIfNotNull(buchung));

        }

        public int getColor(@ColorRes int colorRes) {
            // Resolved through the row's context so the colour follows the current theme.
            return ContextCompat.getColor(itemView.getContext(), colorRes);
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView offlineWarningTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            offlineWarningTextView = itemView.findViewById(R.id.message);
        }

        public void bind() {
            // Zeroing the start and end margins lets the header span the full width; setting the
            // params again applies the change.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams recyclerLp = (RecyclerView.LayoutParams) lp;
                recyclerLp.setMarginStart(0);
                recyclerLp.setMarginEnd(0);
            }
            itemView.setLayoutParams(lp);
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.general_background));
            offlineWarningTextView.setText(getTranslation("offline_info_saved_bookings"));
        }

    }

    class EmptyListViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        public EmptyListViewHolder(@NonNull View itemView) {
            super(itemView);
            // If the inflated root is not a TextView, textView stays null and bind leaves the row
            // as inflated.
            if (itemView instanceof TextView) {
                textView = (TextView)itemView;
            }
            else {
                textView = null;
            }
        }

        public void bind() {
            if (textView != null) {
                textView.setText(getTranslation("no_booking"));
            }
        }
    }

    /**
     * Looks up display text by key from the application singleton, the same source the header and
     * empty rows use.
     */
    private String getTranslation(String key) {
        return CambioApplication.getInstance().getTranslatedString(key);
    }

}
