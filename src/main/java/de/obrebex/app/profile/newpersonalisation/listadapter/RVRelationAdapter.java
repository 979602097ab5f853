/*
 * Shows Relation entries in a RecyclerView, each row with a labelled customer number and the
 * parent's name. Row taps go to an optional listener as the adapter position, and getItem maps
 * that position back to the Relation.
 */
package de.obrebex.app.profile.newpersonalisation.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.loginservicemodels.Relation;

import java.util.List;

public class RVRelationAdapter extends RecyclerView.Adapter<RVRelationAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given, not copied.
     */
    private List<Relation> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public RVRelationAdapter(Context context, List<Relation> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_login_rv_relation_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Relation relation = mData.get(position);

        // The label string and the customer number are joined with one space. For example, number
        // 12345 gives the label followed by " 12345", and a null number shows as the text "null".
        String kdNrResString = holder.itemView.getContext().getString(R.string.lbl_authorized_driver)
                .concat(" " + relation.getCustomerNumber());

        holder.tvKdNr.setText(kdNrResString);
        // The second view shows the parent name, not the relation's own name.
        holder.tvCustomerName.setText(relation.getParentName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvKdNr;
        TextView tvCustomerName;

        ViewHolder(View itemView) {
            super(itemView);
            tvKdNr = itemView.findViewById(R.id.tv_kdnr);
            tvCustomerName = itemView.findViewById(R.id.tv_relation_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Indexes the same list as the rows, so the position from onItemClick can be passed straight
     * in.
     */
    public Relation getItem(int id) {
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
