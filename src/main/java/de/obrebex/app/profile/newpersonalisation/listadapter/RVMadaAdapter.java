/*
 * Shows Mandant entries in a RecyclerView, one row per entry with its name and region code. Row
 * taps are passed to an optional listener as the adapter position, and getItem maps that position
 * back to its Mandant.
 */
package de.obrebex.app.profile.newpersonalisation.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.model.Mandant;

import java.util.List;

public class RVMadaAdapter extends RecyclerView.Adapter<RVMadaAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied, so changes to it show up once the caller
     * notifies the adapter.
     */
    private List<Mandant> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public RVMadaAdapter(Context context, List<Mandant> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_login_rv_mada_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Mandant mandant = mData.get(position);

        holder.tvMadaName.setText(mandant.getName());
        // The second text view shows the region code from getRegioKz.
        holder.tvMadaKuerzel.setText(mandant.getRegioKz());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvMadaName;
        TextView tvMadaKuerzel;

        ViewHolder(View itemView) {
            super(itemView);
            tvMadaName = itemView.findViewById(R.id.tv_madaname);
            tvMadaKuerzel = itemView.findViewById(R.id.tv_kuerzl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before any listener is set are ignored.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Indexes the same list as the rows, so the position from onItemClick can be passed straight
     * in.
     */
    public Mandant getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events on rows
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
