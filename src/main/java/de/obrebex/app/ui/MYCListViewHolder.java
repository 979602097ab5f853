/*
 * Shows one entry's label and, when tapped, opens the web view activity with that entry's URL and
 * label.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity;

public class MYCListViewHolder extends RecyclerView.ViewHolder {

  private TextView mycTxtView;
  private String mycKey;
  private String mycUrl;
  private String mycLabel;

  public MYCListViewHolder(View itemView) {
    super(itemView);

    Context ctx = itemView.getContext();

    mycTxtView = itemView.findViewById(R.id.mycBtnTitle);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The extras are read at tap time, so they reflect the most recent bindData call; before
        // any bind they are null.
        Intent intent = new Intent(ctx, MyCambioWVActivity.class);
        intent.putExtra("URL", mycUrl);
        intent.putExtra("label", mycLabel);
        // NEW_TASK lets the activity start even when the view's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
      }
    });

  }

  public void bindData(MYCListModel currentItem){
    mycKey = currentItem.getKey();
    mycUrl = currentItem.getUrl();
    mycLabel = currentItem.getLabel();

    mycTxtView.setText(mycLabel);
  }

}
