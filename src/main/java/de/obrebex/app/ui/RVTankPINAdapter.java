/*
 * Lists fuel cards one per row, showing the operator name, card number and PIN beside translated
 * titles. Each holder looks up its titles once through the application's translation lookup. Rows
 * then only refill the three values from the Tankkarte at their position.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.Tankkarte;

import java.util.List;

public class RVTankPINAdapter extends RecyclerView.Adapter<RVTankPINAdapter.ViewHolder> {
    /**
     * The list is held by reference, so the rows' count and order come straight from the caller's
     * list.
     */
    private List<Tankkarte> mData;
    private LayoutInflater mInflater;

    /**
     * This is an inner class so its constructor can call the adapter's getTranslation. Titles are
     * set here and not on rebind, so recycled rows keep them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBetreiberName;
        TextView tvKartenValue;
        TextView tvPINValue;
        TextView tvBetreiberTitle;
        TextView tvKartenNrTitle;
        TextView tvPINTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvBetreiberName = (TextView) itemView.findViewById(R.id.tv_betreiber_name);
            tvKartenValue = (TextView) itemView.findViewById(R.id.tv_kartennr_value);
            tvPINValue = (TextView) itemView.findViewById(R.id.tv_PIN_value);
            tvBetreiberTitle = (TextView) itemView.findViewById(R.id.tv_betreiber_title);
            tvBetreiberTitle.setText(getTranslation("fuel_card_operator"));
            tvKartenNrTitle = (TextView) itemView.findViewById(R.id.tv_kartennr_title);
            tvKartenNrTitle.setText(getTranslation("fuel_card_nr"));
            tvPINTitle = (TextView) itemView.findViewById(R.id.tv_PIN_title);
            tvPINTitle.setText(getTranslation("fuel_card_pin"));

        }
    }

    public RVTankPINAdapter(Context context, List<Tankkarte> data) {
        // The inflater is built once from the given context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_tankkarte_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes mData directly, with no header offset.
        Tankkarte tankkarte = mData.get(position);

        holder.tvBetreiberName.setText(tankkarte.getBetreiber());
        holder.tvKartenValue.setText(tankkarte.getTankkartennummer());
        holder.tvPINValue.setText(tankkarte.getPin());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private String getTranslation(String key) {
        return CambioApplication.getInstance().getTranslatedString(key);
    }

    /**
     * This reads straight from the list, so an out-of-range position throws just as List.get does.
     */
    public Tankkarte getItem(int position) {
        return mData.get(position);
    }

}
