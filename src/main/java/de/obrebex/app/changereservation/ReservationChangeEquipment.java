/*
 * Lets the user choose the equipment of the booking passed as the "Buchung" extra. When the extra
 * "showOnlySelectedEquip" is true, the list is built locally from the booking's "Ausstattungen",
 * with every item enabled and an info label shown. Otherwise a BUCHAUSSTATTGET request loads it.
 * Row taps toggle each item's enabled flag, and the change button sends a BUCHAENDERNREQUEST in
 * mode "AU" with the enabled ids. That result goes to handleChangeRequest, and any state other
 * than 1 closes the screen.
 */
package de.obrebex.app.changereservation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.R;
import de.obrebex.app.model.Ausstattung;
import de.obrebex.app.model.AusstattungListAdapter;
import de.obrebex.app.ui.CambioTextView;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservationChangeEquipment extends ReservationChangeActivity
						implements AdapterView.OnItemClickListener{
	private static final String TAG = "ReservationChangeEquipment";

	/**
	 * Equipment items behind the list; their enabled flags decide which ids the change button
	 * sends.
	 */
	private List<Ausstattung> data;
	private HashMap<String, Object> buchung;
	private ListView lv;
	/**
	 * Kept so click positions map back to items.
	 */
	private ArrayAdapter<Ausstattung> listAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_change);

		buchung = (HashMap<String, Object>) getIntent().getExtras().getSerializable("Buchung");

		TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		Button rightButton = findViewById(R.id.navbarRightButton);

		navbarTitle.setText(getTranslation("change_equipment"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightButton.setVisibility(View.INVISIBLE);

		LinearLayout infoLabelLayout = findViewById(R.id.infoLabelForMoreResults);
		CambioTextView infoText = findViewById(R.id.infoTextForMoreResults);

		Button changeButton = findViewById(R.id.changeButton);
		changeButton.setText(getTranslation("change_booking"));
		changeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String famaId = MapConverter.getString(buchung, "FamaId");
				String buchId = MapConverter.getString(buchung, "BuchId");
				List<Pair<String, String>> params = new ArrayList<>(3);
				params.add(new Pair("Mode", "AU"));
				params.add(new Pair("FamaId", famaId));
				params.add(new Pair("BuchId", buchId));
				// Enabled items are numbered without gaps: with A enabled, B disabled and C
				// enabled, the request gets AusstId1=A and AusstId2=C.
				int counter = 1;
				for (Ausstattung ausstattung : data) {
					if (ausstattung.isEnabled()) params.add(new Pair("AusstId" + (counter++), ausstattung.getId()));
				}
				BuzeRequest request = new BuzeRequest(ReservationChangeEquipment.this);
				request.buchaendernrequest(params);
				request.execute();
			}
		});

		// Boolean.TRUE.equals is false for a missing or non-Boolean extra, which leads to the
		// server request.
		if (Boolean.TRUE.equals(getIntent().getExtras().get("showOnlySelectedEquip"))) {
			// Show only the equipment already selected in the reservation
			infoLabelLayout.setVisibility(View.VISIBLE);
			infoText.setText(getTranslation("morecars_without_equipfilter"));
			Map<String, Object> ausstattungen = (Map<String, Object>) buchung.get("Ausstattungen");
			// An entry under Ausstattungen/ListItem is read as one item map; otherwise the items
			// come from the "list" entry.
			if (MapConverter.getList(buchung, "Ausstattungen", "ListItem") != null) {
				Map<String, Object> ausstattungItem = (Map<String, Object>) ausstattungen.get("ListItem");
				Ausstattung ausst = new Ausstattung(ausstattungItem);
				data = new ArrayList<>(1);
				// Items already on the booking start enabled, so confirming unchanged resends all
				// of them.
				ausst.setEnabled(true);
				data.add(ausst);
			} else {
				List ausst = (List) ausstattungen.get("list");
				data = new ArrayList<>(ausst.size());
				for (Map<String, Object> stringStringMap : (List<Map<String, Object>>) ausst) {
					Ausstattung ausstattung = new Ausstattung(stringStringMap);
					ausstattung.setEnabled(true);
					data.add(ausstattung);
				}
			}
			showAusstattungen();
		} else {
			String famaId = MapConverter.getString(buchung, "FamaId");
			String buchId = MapConverter.getString(buchung, "BuchId");

			BuzeRequest req = new BuzeRequest(this);
			req.buchausstattget(famaId, buchId);
			req.execute();
		}
	}

	/**
	 * Called from both loading paths once data is set; registering this activity routes row taps
	 * to onItemClick.
	 */
	private void showAusstattungen() {
		lv = (ListView) findViewById(R.id.reservationTbl);
		this.listAdapter = new AusstattungListAdapter(this, this.data);

		lv.setAdapter(listAdapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the model, then sets the tapped row's checkbox directly instead of rebinding the
		// list.
		Ausstattung ausstattung = listAdapter.getItem(position);
		ausstattung.toggleChecked();
		((AusstattungListAdapter.AusstattungViewHolder) view.getTag()).getCheckBox().setChecked(ausstattung.isEnabled());
	}

	@Override
	public void onRequestFinished(BuzeResult buzeResult) {

		if (buzeResult.getState()==1) {

			if(buzeResult.getType()== BuzeType.BUCHAENDERNREQUEST) {

				handleChangeRequest(buchung, buzeResult);

			} else if(buzeResult.getType()== BuzeType.BUCHAUSSTATTGET) {
				// The result list replaces data; a null list closes the screen.
				data = buzeResult.getResultList();
				if(data == null) {
					finish();
				} else {
					showAusstattungen();
				}
			}
		} else {
			finish();
		}
	}

}
