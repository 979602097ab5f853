/*
 * Shows the gate groups of one booking in a list that starts with one header row. Row 0 is the
 * header, and each later row p binds groups.get(p - 1), so getItemCount, getItemViewType and
 * onBindViewHolder must keep that offset in step. Each item row shows the group name and, where
 * allowed, its PIN. Groups opened through the API also get a button that sends a gate-open request
 * for this booking. Item holders get the parent's context, which bind casts to GateGroupActivity,
 * so the list has to be shown inside that activity.
 */
package de.obrebex.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.obrebex.app.R;
import de.obrebex.app.carreservation.GateGroupActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.GateGroup;
import de.obrebex.app.model.KtxBuzeItem;
import de.obrebex.app.webservice.BuzeRequest;

import java.util.List;

public class GateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<GateGroup> groups;
    /**
     * These view-type ids are returned by getItemViewType and checked in onCreateViewHolder; only
     * the fact that they differ matters.
     */
    private static final int HEADER = 724;
    private static final int ITEM = 324;
    /**
     * This is never null: a null argument is stored as an empty string, so the header row then
     * shows no text.
     */
    private final String headerText;

    private Buchung buchung;

    private Context context;

    public GateGroupAdapter(String headerText, List<GateGroup> groups, Context context, Buchung buchung) {
        this.context = context;
        this.groups = groups;
        this.buchung = buchung;
        if (headerText != null) {
            this.headerText = headerText;
        } else {
            this.headerText = "";
        }
    }



    // region ViewHolder

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final Context context;

        private final TextView gateGroupNameTextView;
        private final TextView pinTextView;
        private final MaterialButton btnOpenGate;

        public ItemViewHolder(
                View itemView,
                TextView gateGroupNameTextView,
                TextView pinTextView,
                MaterialButton btnOpenGate,
                Context context) {

            super(itemView);

            this.gateGroupNameTextView = gateGroupNameTextView;
            this.pinTextView = pinTextView;
            this.btnOpenGate = btnOpenGate;
            this.context = context;
        }

        private void bind(GateGroup gateGroup, Buchung buchung) {
            if(gateGroup == null) { return; }
            gateGroupNameTextView.setText(gateGroup.getName());
            String pin = gateGroup.getPin();
            pinTextView.setText(pin);
            if (gateGroup.isPINOeffnung()) {
                pinTextView.setVisibility(View.VISIBLE);
                // A group that opens by PIN but has a null or empty PIN still shows the field,
                // masked as six asterisks.
                if (pin == null || pin.equals("")) {
                    pinTextView.setText("******");
                }
            } else {
                pinTextView.setVisibility(View.GONE);
            }

            if (gateGroup.isAPIOeffnung()) {
                // The button is enabled only when the booking has KTX buttons and its ACCESS
                // button is highlighted. Otherwise it is shown but disabled, and groups without
                // API opening hide it.
                if (buchung.getKtxButtons() != null && buchung.getSingleKtxButton(context, KtxBuzeItem.ACCESS.getValue()).isHighlighted()) {
                    btnOpenGate.setVisibility(View.VISIBLE);
                    btnOpenGate.setEnabled(true);
                    btnOpenGate.setText(((GateGroupActivity) context).getTranslation("vcs_txt_open_car"));

                    // Each tap builds a new request from the booking's famaid and buchid plus this
                    // group's id, and runs it with the activity as its host.
                    btnOpenGate.setOnClickListener(view -> {
                        BuzeRequest request = new BuzeRequest((GateGroupActivity) context);
                        request.gateGroupOpen(buchung.getFamaid(), buchung.getBuchid(), gateGroup.getId());
                        request.execute();
                    });
                } else {
                    btnOpenGate.setVisibility(View.VISIBLE);
                    btnOpenGate.setEnabled(false);
                }
            } else {
                btnOpenGate.setVisibility(View.GONE);
            }

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull TextView itemView) {
            super(itemView);
            // The header text is set once, when the holder is created. As an inner class the
            // holder reads the adapter's headerText, and onBindViewHolder never rebinds headers.
            itemView.setText(headerText);
        }
    }

    // endregion


    // region Adapter implements

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == HEADER) {
            View view = inflater.inflate(R.layout.layout_gate_pin_detail_header, parent, false);
            return new HeaderViewHolder((TextView) view);
        }
        View view = inflater.inflate(R.layout.layout_gate_pin_detail_item, parent, false);
        return new ItemViewHolder(
                view,
                view.findViewById(R.id.gateGroupNameTextView),
                view.findViewById(R.id.pinTextView),
                view.findViewById(R.id.btn_gate_open),
                context = parent.getContext()
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder.getItemViewType() == ITEM) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            // This shifts by one for the header: with three groups there are four rows, and row 2
            // binds groups.get(1).
            vh.bind(groups.get(position - 1), buchung);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty group list still yields one row.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return HEADER;
        }
        return ITEM;
    }

    // endregion

}
