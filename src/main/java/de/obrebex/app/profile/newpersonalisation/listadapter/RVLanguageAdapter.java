package de.obrebex.app.profile.newpersonalisation.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.ui.Fonts;
import de.obrebex.app.utility.LocaleHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Lists language keys. Each row shows the label from the application's supported-language map, and
 * the current language is shown in bold.
 */
public class RVLanguageAdapter extends RecyclerView.Adapter<RVLanguageAdapter.ViewHolder> {
    private List<String> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private HashMap<String, String> languagesWithLabel;
    private String selectedLang;

    // data is passed into the constructor
    public RVLanguageAdapter(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        languagesWithLabel = CambioApplication.getInstance().getSupportedLanguagesWithLabelName();
        // The current language is read once here. A later language change is seen only by a new
        // adapter.
        selectedLang = LocaleHelper.getLanguage(context);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_new_language_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String langKey = mData.get(position);
        // A key missing from the map gives a null label.
        String langVal = languagesWithLabel.get(langKey);

        holder.myTextView.setText(langVal);

        if (mData.get(position).equals(selectedLang)) {
            holder.myTextView.setTypeface(Fonts.fontBold);
        } else {
            holder.myTextView.setTypeface(holder.defaultTypeface);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;
        Typeface defaultTypeface;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.label);
            defaultTypeface = myTextView.getTypeface();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position may be RecyclerView.NO_POSITION while the layout is pending, so
            // listeners should check it before calling getItem. Without a listener, clicks are
            // ignored.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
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
