/*
 * A RecyclerView adapter that lists Wagenklasse entries, each as a row with an icon, a name and an
 * info icon. Clicks go back to the hosting CartypelistActivity. A click on the info icon opens
 * info for that entry through startInfoActvity, and a click anywhere else on the row reports the
 * row position through setPosition. The context passed in must be that activity, because onClick
 * casts it.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.newreservation.CartypelistActivity;
import de.obrebex.app.webservice.IconFactory;

import java.util.List;

public class CartypelistAdapter extends RecyclerView.Adapter<CartypelistAdapter.ViewHolder> {

    /**
     * The list is kept as given. Changes to it show up only after the adapter is notified.
     */
    private List<Wagenklasse> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    public CartypelistAdapter(Context context, List<Wagenklasse> data) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the cell layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_wagenklasse, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view item
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Wagenklasse wagenklasse = mData.get(position);
        // IconFactory receives the icon name, R.drawable.wk_01_0 and the target view, and it
        // displays the icon.
        IconFactory.getInstance().displayIconById(wagenklasse.getIconName(), R.drawable.wk_01_0, holder.wkIcon);
        holder.wkName.setText(wagenklasse.getBez());
        holder.wkDisclosure.setImageResource(R.drawable.ic_info_24);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // holds the views for adding it to image and text
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView wkName;
        AppCompatImageView wkIcon;
        AppCompatImageView wkDisclosure;

        ViewHolder(View itemView) {
            super(itemView);
            wkName = (TextView) itemView.findViewById(R.id.wkName);
            wkIcon = (AppCompatImageView) itemView.findViewById(R.id.wkIcon);
            wkDisclosure = (AppCompatImageView) itemView.findViewById(R.id.disclosure);
            // One listener serves the row and the info icon. onClick tells them apart by comparing
            // the clicked view with wkDisclosure.
            itemView.setOnClickListener(this);
            wkDisclosure.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A context that is not a CartypelistActivity causes a ClassCastException here on the
            // first click.
            CartypelistActivity activity = (CartypelistActivity) mContext;
            if (view == wkDisclosure) {
                // Reads the position at click time, not the one from binding, so it stays current
                // after rows move.
                activity.startInfoActvity(mData.get(getAdapterPosition()));
            } else {
                activity.setPosition(getAdapterPosition());
            }
        }
    }

}
