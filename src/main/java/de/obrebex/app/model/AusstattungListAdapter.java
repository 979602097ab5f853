/*
 * Feeds a list of Ausstattung items to a list view, one row per item, each with a name label and a
 * checkbox from the layout_equipment layout. getView inflates a row only when no recycled view is
 * passed in. It keeps the row's two views in an AusstattungViewHolder stored as the row's tag, and
 * on reuse reads them back instead of looking them up again.
 */
package de.obrebex.app.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import de.obrebex.app.R;

import java.util.ArrayList;
import java.util.List;

public class AusstattungListAdapter extends ArrayAdapter<Ausstattung>{
    private List<Ausstattung> listItems;
    private LayoutInflater layoutInflater;

    public AusstattungListAdapter(Context context, List<Ausstattung> list) {
        super(context, R.layout.layout_equipment, list);

        // Counting and lookups go through this field, so a null list behaves as empty here.
        this.listItems = list == null ? new ArrayList<>(0) : list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() { return listItems.size(); }

    @Override
    public long getItemId(int position) { return Long.parseLong(listItems.get(position).getId()); }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Ausstattung rowItem = listItems.get(position);

        CheckBox checkBox = null;
        TextView name = null;

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_equipment, null);
            name = (TextView) convertView.findViewById(R.id.equipName);
            checkBox = (CheckBox) convertView.findViewById(R.id.equipButton);

            AusstattungViewHolder cvh = new AusstattungViewHolder(name,checkBox);
            convertView.setTag(cvh);
        } else {
            AusstattungViewHolder cvh = (AusstattungViewHolder) convertView.getTag();
            checkBox = cvh.getCheckBox();
            name = cvh.getName();
        }

        // Tags the checkbox with its current row item, so code holding only the checkbox can reach
        // the item it shows; on a reused row this replaces the earlier item.
        checkBox.setTag(rowItem);
        checkBox.setChecked(rowItem.isEnabled());
        name.setText(rowItem.getName());

        return convertView;
    }

    public class AusstattungViewHolder {
        private CheckBox checkBox;
        private TextView name;

        public AusstattungViewHolder() { }

        public AusstattungViewHolder(TextView name, CheckBox checkBox) {
            this.checkBox = checkBox;
            this.name = name;
        }

        public CheckBox getCheckBox() { return checkBox; }

        public void setCheckBox(CheckBox checkBox) { this.checkBox = checkBox; }

        public TextView getName() { return name; }

        public void setName(TextView name) { this.name = name; }
    }
}
