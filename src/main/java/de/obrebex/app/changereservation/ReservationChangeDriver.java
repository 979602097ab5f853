/*
 * Lets the user pick another driver for the booking passed in as the "Buchung" intent extra.
 * onCreate sets up the screen and sends a BUCHFAHRERGET request. onRequestFinished then fills the
 * list from the result's "list" and takes the first row flagged Sel "1" as both the selected and
 * the preselected row. One shared ChangeDriverListener handles both row taps and the confirm
 * button: rows move the "Sel" flag, and confirm sends a BUCHAENDERNREQUEST in mode "FB". That
 * second result either finishes with RESULT_OK, highlights a PIN error, or closes the screen.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.ui.Fonts;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Change the driver of a reservation.
 */
public class ReservationChangeDriver extends CambioActivity implements RequestView {

	/**
	 * Driver rows as maps, each with "Content" (the shown text), "ItemId" and a "Sel" flag; stays
	 * null until a BUCHFAHRERGET result with a list arrives, and the adapter is only attached
	 * after that check.
	 */
	private List data;
	/**
	 * One instance serves the confirm button and every list row; onClick tells them apart by
	 * whether the clicked view is a Button.
	 */
	private ChangeDriverListener listener;
	private ListView lv;
	private Button confirmButton;
	/**
	 * The row the user currently chose, while preSelectedRow keeps the booking's driver as loaded;
	 * both stay 0 when no row has Sel "1".
	 */
	private int selectedRow;
	private int preSelectedRow;
	/**
	 * Booking map whose FamaId and BuchId identify the booking in both requests.
	 */
	private HashMap buchung;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_driver_list);

		buchung = (HashMap)getIntent().getExtras().getSerializable(
				"Buchung");
		lv = (ListView) findViewById(R.id.reservationTbl);

		listener = new ChangeDriverListener();

		confirmButton = (Button) findViewById(R.id.changeButton);
		confirmButton.setText(CambioApplication.getInstance()
				.getTranslatedString("change_driver"));
		confirmButton.setOnClickListener(listener);
		// Enabled only once a row other than the preselected one is chosen.
		confirmButton.setEnabled(false);

		// Navigation bar back button
		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Navigation bar title
		TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		navbarTitle.setText(CambioApplication.getInstance()
				.getTranslatedString("change_driver"));

		Button rightButton = (Button) findViewById(R.id.navbarRightButton);
		rightButton.setVisibility(View.INVISIBLE);

		// Load the drivers of the reservation
		String famaId = MapConverter.getString(buchung, "FamaId");
		String buchId = MapConverter.getString(buchung, "BuchId");

		BuzeRequest req = new BuzeRequest(this);
		req.buchfahrerget(famaId, buchId);
		// The answer comes back through onRequestFinished, since this activity is the RequestView.
		req.execute();
	}

	@Override
	public void onRequestFinished(BuzeResult buzeResult) {

		if (buzeResult.getState() == 1
				&& buzeResult.getType() == BuzeType.BUCHFAHRERGET) {
			HashMap resultMap = (HashMap) buzeResult.getResultList().get(0);
			data = MapConverter.getList(resultMap, "list");
			if (data != null) {
				lv.setAdapter(new ChangeDriverAdapter());
				lv.requestFocus();

				TextView pinLabel = (TextView) findViewById(R.id.pinLabel);
				pinLabel.setText(CambioApplication.getInstance()
						.getTranslatedString("pin"));

				initPinVisible();

				// Only the first row with Sel "1" counts, because of the break; for flags
				// "0","1","1" both rows indexes become 1.
				for (int i = 0; i < data.size(); i++) {
					String sel = (String) ((HashMap) data.get(i)).get("Sel");
					if (sel != null && sel.equals("1")) {
						selectedRow = i;
						preSelectedRow = i;
						break;
					}
				}
			}
		}

		else if (buzeResult.getState() == 1 && buzeResult.getType() == BuzeType.BUCHAENDERNREQUEST) {

			HashMap res = (HashMap) buzeResult.getResultList().get(0);
			if (res != null && MapConverter.getString(res, "State").equals("OK")) {

				// Check for new pin
				String pinFree = MapConverter.getString(res, "PinFree");
				String pinExpire = MapConverter.getString(res, "PinExpire");

				// The stored PIN is only updated when the result carries both values.
				if (pinFree != null && pinExpire != null) {
					CambioApplication.getInstance().getUserProfile()
							.setPinFree(pinExpire, pinFree);
				}

				MapConverter.getString(res, "Buchungen", "Buchung", "FamaId");
				MapConverter.getString(res, "Buchungen", "Buchung", "BuchId");
				// RESULT_OK tells the calling screen that the booking changed.
				setResult(RESULT_OK);

				finish();
			}
		} else if (buzeResult.getState() == 0) {
			// State 0 returns to the reservation list; FLAG_ACTIVITY_CLEAR_TOP finishes activities
			// above an existing instance of it.
			Intent intent = new Intent(this, ReservationListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		else if (buzeResult.getState() == -1) {
			// State -1 with "PINERR" keeps the screen open so the PIN can be corrected; a null
			// result or any other state closes it.
			HashMap res = (HashMap) buzeResult.getResultList().get(0);
			if (res == null) {
				finish();
				return;
			}
			if (Objects.equals(res.get("State"), "PINERR")) {
				highlightPINFieldError();
			} else {
				finish();
			}
		}

	}

	class ChangeDriverAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ChangeDriverAdapter() {
			inflater = ReservationChangeDriver.this.getLayoutInflater();
		}

		@Override
		public int getCount() {
			// Safe to read data here because the adapter is only created after data was checked
			// for null.
			return data.size();
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder;

			// Holder and click listener are set up once per inflated row; recycled views reuse the
			// holder stored in their tag.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.label_cell, null);

				holder = new ViewHolder();
				holder.driverName = (TextView) vi
						.findViewById(R.id.labelCellLabel);
				vi.setOnClickListener(listener);
				vi.setTag(holder);
			}
			else {
				holder = (ViewHolder) vi.getTag();
			}

			HashMap hm = (HashMap) data.get(pos);

			holder.driverName.setText(MapConverter.getString(hm, "Content"));

			// Rebinding updates the row index, so the listener sees the current position of a
			// recycled view, not the one it was created for.
			holder.row = pos;

			// Both branches set font and background, so a recycled view never keeps a highlight
			// from its previous row.
			if (pos != selectedRow) {
				holder.driverName.setTypeface(Fonts.fontRegular);
				vi.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				holder.driverName.setTypeface(Fonts.fontBold);
				vi.setBackgroundColor(getResources().getColor(
						R.color.primaryColorWithAlpha));
			}

			return vi;
		}

	}

	class ChangeDriverListener implements View.OnClickListener {
		private String famaid;
		private String buchid;

		@Override
		public void onClick(View v) {

			if (v instanceof Button) {

				// Confirming the unchanged driver just closes the screen without a request.
				if (selectedRow != preSelectedRow) {

					// checkAndGetPin comes from the base class; its PINERROR marker aborts here
					// before any request is built.
					String pin = checkAndGetPin();
					// A PINERROR result stops the request. A null PIN sends no "pin" parameter.
					if (PINERROR.equals(pin))
						return;

					famaid = MapConverter.getString(buchung, "FamaId");
					buchid = MapConverter.getString(buchung, "BuchId");

					HashMap selectedItem = (HashMap) data.get(selectedRow);
					String itemId = (String) selectedItem.get("ItemId");

					List<Pair<String, String>> params = new ArrayList<>(3);
					// Mode "FB" with FBNr set to the chosen row's ItemId selects the driver
					// change.
					params.add(new Pair("Mode", "FB"));
					params.add(new Pair("FBNr", itemId));
					params.add(new Pair("FamaId", famaid));
					params.add(new Pair("BuchId", buchid));

					if(pin!=null)
						params.add(new Pair("pin", pin));

					BuzeRequest request = new BuzeRequest(
							ReservationChangeDriver.this);
					request.buchaendernrequest(params);
					request.execute();
				} else {
					finish();
				}

			} else {
				// A row tap moves the "Sel" flag from the old row to the tapped one, so data
				// matches the selection.
				ViewHolder holder = (ViewHolder) v.getTag();

				((HashMap) data.get(selectedRow)).put("Sel", "0");
				((HashMap) data.get(holder.row)).put("Sel", "1");
				selectedRow = holder.row;
				// With preSelectedRow 2, tapping row 2 disables the button again; tapping row 0
				// enables it.
				confirmButton.setEnabled(selectedRow != preSelectedRow);

				// The tapped view is highlighted at once; notifyDataSetChanged then rebinds every
				// row, and getView restyles them by selectedRow.
				v.setBackgroundColor(getResources().getColor(
						R.color.primaryColorWithAlpha));

				((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
			}
		}

	}

	/**
	 * Caches a row's label and the data index it currently shows.
	 */
	class ViewHolder {
		TextView driverName;
		int row;
	}

}
