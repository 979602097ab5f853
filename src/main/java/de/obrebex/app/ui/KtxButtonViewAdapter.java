/*
 * Displays KtxButtonModel tiles, each with a title, an icon and a background colour, and passes
 * taps on clickable tiles to an ItemListener. The data list is untyped, and each element is cast
 * to KtxButtonModel when it is bound. Binding also records the icon's intrinsic height in an
 * adapter field, which callers read through getItemheight.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.model.KtxButtonModel;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;

public class KtxButtonViewAdapter extends RecyclerView.Adapter<KtxButtonViewAdapter.ViewHolder> implements RequestView {

    /**
     * This is a raw list, so every element must be a KtxButtonModel or binding throws
     * ClassCastException.
     */
    private ArrayList mValues;
    private boolean centerLastElement;
    private ItemListener mListener;
    private Context mContext;
    /**
     * All holders share this field and every bind overwrites it, so it holds the height of the
     * last bound icon, or 0 before any bind.
     */
    private int itemheight;


    public KtxButtonViewAdapter(Context context, ArrayList data, boolean centerLastElement, ItemListener itemListener) {
        this.mValues = data;
        this.mContext = context;
        mListener = itemListener;
        // When centerLastElement is true, the last tile is centred with placeholder views.
        this.centerLastElement = centerLastElement;
    }

    public void setMValues(ArrayList<KtxButtonModel> newVals) {
        this.mValues = newVals;
        // The whole list is rebound, because no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ktx_button_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KtxButtonModel listItem = (KtxButtonModel) mValues.get(position);
        boolean center = false;
        if(centerLastElement) {
            // Only the final position is centred: with five items, position 4 gets the
            // placeholders.
            center = position == mValues.size() -1;
        }
        holder.setData(listItem, center);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onRequestFinished(BuzeResult buzeResult) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;
        LinearLayout cardView;
        KtxButtonModel item;

        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            cardView = itemView.findViewById(R.id.ll_card);
        }

        public void setData(KtxButtonModel item, boolean center) {
            this.item = item;
            this.textView.setText(item.getTitle());
            this.textView.setTextColor(item.isClickable() ? mContext.getResources().getColor(R.color.primaryColor) : mContext.getResources().getColor(R.color.dark_gray));
            this.textView.setOnClickListener(view -> textView.setSelected(true));  // needed for the TextView annimation

            imageView.setImageResource(item.getDrawable());
            imageView.setBackgroundColor(item.getColor());
            // The icon's enabled state matches clickability, but taps are still filtered in
            // onClick.
            imageView.setEnabled(item.isClickable());

            itemheight = imageView.getDrawable().getIntrinsicHeight();

            // Both placeholders show only for the centred tile and are hidden on every other bind,
            // so a recycled holder does not keep them.
            cardView.findViewById(R.id.centering_placeholder1).setVisibility(center ? View.VISIBLE : View.GONE);
            cardView.findViewById(R.id.centering_placeholder2).setVisibility(center ? View.VISIBLE : View.GONE);
        }


        @Override
        public void onClick(View view) {
            // Taps do nothing when there is no listener or the item is not clickable.
            if (mListener != null && item.isClickable()) mListener.onItemClick(item);
        }
    }


    public int getItemheight() {
        return itemheight;
    }


    public interface ItemListener {
        void onItemClick(KtxButtonModel item);
    }


}
