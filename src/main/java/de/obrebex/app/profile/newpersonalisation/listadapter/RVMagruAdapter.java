/*
 * Shows MandantenGruppe entries in a RecyclerView, each row with the group name and a circular
 * image chosen by the group id. Taps go to an optional listener as the adapter position, and
 * getItem maps it back to the group. The image is rebuilt from resources on every bind.
 */
package de.obrebex.app.profile.newpersonalisation.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.model.MandantenGruppe;

import java.util.List;

public class RVMagruAdapter extends RecyclerView.Adapter<RVMagruAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller's edits appear after it notifies the adapter.
     */
    private List<MandantenGruppe> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public RVMagruAdapter(Context context, List<MandantenGruppe> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.new_login_rv_magru_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MandantenGruppe mandantenGruppe = mData.get(position);

        holder.tvMagruName.setText(mandantenGruppe.getName());

        // Each bind decodes and wraps a new bitmap; nothing is cached between rows.
        holder.ivFlag.setImageDrawable(getFlagResource(mandantenGruppe.getId()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvMagruName;
        AppCompatImageView ivFlag;

        ViewHolder(View itemView) {
            super(itemView);
            tvMagruName = itemView.findViewById(R.id.tv_magruname);
            ivFlag = itemView.findViewById(R.id.img_flag);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public MandantenGruppe getItem(int id) {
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

    /**
     * Maps the id string to one of five drawables by exact string comparison, decodes it with the
     * application context's resources and wraps it as a circular RoundedBitmapDrawable. Because
     * the match is on strings, an id such as "01" does not match "1". Any id outside the five
     * leaves resourceId at 0.
     */
    private Drawable getFlagResource(String magruId) {
        int resourceId = 0;
        // Resources come from the application's base context rather than the row's own context.
        Context context = CambioApplication.getInstance().getBaseContext();

        if ("1".equals(magruId)) {
            resourceId = R.drawable.flag_de;
        } else if ("2".equals(magruId)) {
            resourceId = R.drawable.flag_be;
        } else if ("4".equals(magruId)) {
            resourceId = R.drawable.flag_ir;
        } else if ("12".equals(magruId)) {
            resourceId = R.drawable.flag_lu;
        } else if ("8".equals(magruId)) {
            resourceId = R.drawable.icon_muenster;
        }

        Bitmap imageRes = BitmapFactory.decodeResource(context.getResources(), resourceId);
        RoundedBitmapDrawable roundedImageRes = RoundedBitmapDrawableFactory.create(context.getResources(), imageRes);
        // Circular mode rounds the image to a circle whose diameter is the smaller side of the
        // bitmap.
        roundedImageRes.setCircular(true);
        return roundedImageRes;
    }
}
