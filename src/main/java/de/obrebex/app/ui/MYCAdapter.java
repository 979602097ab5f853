package de.obrebex.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.obrebex.app.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the customer area menu, one per button config object ("key", "url", "label").
 */
public class MYCAdapter extends RecyclerView.Adapter<MYCListViewHolder> {

  private final List<MYCListModel> items = new ArrayList<>();

  /**
   * Throws when an element of the array is not a JSON object.
   */
  public MYCAdapter(JSONArray buttons) throws JSONException {
    for (int i = 0; i < buttons.length(); i++) {
      items.add(new MYCListModel(buttons.getJSONObject(i)));
    }
  }

  @NonNull
  @Override
  public MYCListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myc_listitem, parent, false);
    return new MYCListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull MYCListViewHolder holder, int position) {
    holder.bindData(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
