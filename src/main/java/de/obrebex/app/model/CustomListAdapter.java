/*
 * Binds a list of Buchung objects to ListView rows, one row per list entry. getView inflates a row
 * or reuses one, caches its child views in a ViewHolder, then fills the date label, time, customer
 * number, station and vehicle class, and colors the separator by where the booking lies relative
 * to the current time. The adapter stores the caller's list reference, so count and items follow
 * whatever that list holds at the time of each call.
 */
package de.obrebex.app.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.webservice.IconFactory;

import java.util.Calendar;
import java.util.List;

public class CustomListAdapter extends BaseAdapter {

    private final CambioApplication ca = CambioApplication.getInstance();

    private List<Buchung> listItems;
    private LayoutInflater layoutInflater;

    public CustomListAdapter(final Context c, final List<Buchung> listData) {
        listItems = listData;
        layoutInflater = LayoutInflater.from(c);
    }    // end Konstruktor

    @Override
    public final int getCount() {
        return listItems.size();
    }    // end getCount

    @Override
    public final Buchung getItem(final int position) {
        return listItems.get(position);
    }    // end getItem

    @Override
    public final long getItemId(final int position) {
        return position;
    }    // end getItemId

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        View view;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the child views are looked up once here and kept in the
            // holder, which is attached as the view's tag for later reuse.
            view = layoutInflater.inflate( R.layout.reservation_tabelcell, null);
            holder.separator = view.findViewById(R.id.separator);
            holder.date = (TextView) view.findViewById(R.id.bkCellDate);
            holder.time = (TextView) view.findViewById(R.id.bkCellTime);
            holder.customNr = (TextView) view.findViewById(R.id.bkCellDriver);
            holder.stationAbbr = (TextView) view.findViewById(R.id.crCellStationAbbr);
            holder.stationName = (TextView) view.findViewById(R.id.crCellStationName);
            holder.wkIcon = (ImageView) view.findViewById(R.id.crCellWkIcon);
            holder.wkName = (TextView) view.findViewById(R.id.crCellWkName);

            // Bind the data efficiently
            view.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Bind the data efficiently with the holder
        final Buchung book = listItems.get(position);
        final Buchdauer bd = book.getBuchdauer();

        final Calendar startDate = Calendar.getInstance();
        startDate.setTime(bd.getStartDate());

        final Calendar endDate = Calendar.getInstance();
        endDate.setTime(bd.getEndDate());

        // today holds the current moment, and tomorrow is that moment plus one calendar day, not
        // the next midnight; both are also used for the color choice below.
        final Calendar today = Calendar.getInstance();
        final Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);


        // Year and day of the year are compared against the start day. 0 means today, 1 means
        // yesterday and -1 means tomorrow.
        final Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        final int dayDifference = isSameDay(today, startDate) ? 0
                : isSameDay(yesterday, startDate) ? 1
                : isSameDay(tomorrow, startDate) ? -1 : 2;
        switch (dayDifference) {
            case 0:
                holder.date.setText(ca.getTranslatedString("today"));
                break;

            case 1:
                holder.date.setText(ca.getTranslatedString("yesterday"));
                break;

            case -1:
                holder.date.setText(ca.getTranslatedString("tomorrow"));
                break;

            default:
                holder.date.setText(book.getTagVon());
                break;
        } // end switch day

        // Example: with now at Monday 10:00, a booking ending Monday 09:00 is gray with a locked
        // icon, one starting Tuesday 11:00 lies after tomorrow and gets the primary color, and one
        // starting Tuesday 09:00 or already running falls into the last branch.
        if (endDate.before(today)) {
            // Abgelaufene Buchungen
            holder.separator.setBackgroundColor(ca.getResources().getColor(R.color.light_gray));
            BitmapEdit.setLocked(holder.wkIcon);

        } else if(startDate.after(tomorrow)){
            holder.separator.setBackgroundColor(ca.getResources().getColor(R.color.primaryColor));
            BitmapEdit.setUnlocked(holder.wkIcon);

        // aktive Buchungen der nächsten 24 Stunden
        } else {
            holder.separator.setBackgroundColor(ca.getResources().getColor(R.color.secondaryColor));
            BitmapEdit.setUnlocked(holder.wkIcon);
        }

        holder.time.setText(book.getZeitVon());
        String accNo = "";
        book.getFbAbweich();
        // Without multiple customer numbers in the profile the field is set to an empty string;
        // otherwise it shows the translated label followed by the booking's customer number, or
        // the profile's own number when the booking has none.
        if( !ca.getUserProfile().getMehrfachKundenNr() ) {
            holder.customNr.setText( accNo );
        } else {
            accNo = ca.getTranslatedString("account_no");
            String initialen = book.getKundenNr();
            if( initialen == null )
                initialen = ca.getUserProfile().getKundenNr();
            holder.customNr.setText(accNo + " " + initialen);

        }
        holder.stationAbbr.setText(book.getStation().getRegioKz());
        holder.stationName.setText(book.getStation().getName());
        book.getKennzeichen();
        String wagenklasse = book.getWagenklasse().getBez();
        // Bookings with isBoFix show getBoBez instead of the vehicle class name; in both cases the
        // text goes into the same view.
        if (book.isBoFix()) {
            wagenklasse = book.getBoBez();
            holder.wkName.setText(wagenklasse);
        } else {
            holder.wkName.setText(wagenklasse);
        }
        // The icon is looked up by the vehicle class icon name via IconFactory, with a bundled
        // drawable resource passed alongside for the ImageView.
        final String imageName = book.getWagenklasse().getIconName();
        IconFactory.getInstance().displayIconById(imageName,  R.drawable.wk_01_0, holder.wkIcon);
        return view;
    }// end getView(v)

    /**
     * Compares only year and day of year, so the time of day is ignored; 31 December and 1 January
     * differ because their years differ.
     */
    private static boolean isSameDay(final Calendar a, final Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The Class ViewHolder is used to store the inflated views in the convertView.
     */
    private class ViewHolder {
        private View separator;
        private TextView date;
        private TextView time;
        private TextView stationAbbr;
        private TextView stationName;
        private TextView wkName;
        private ImageView wkIcon;
        private TextView customNr;
        private TextView stationsTyp;
    } // end class ViewHolder
}// end Class Adapter<AdapterTyp>
