/*
 * Shows the estimated time, distance and total cost of a booking proposal, taken from the global
 * proposal list at the index passed in the extras, and optionally also for a desired car class.
 * onCreate fills one panel for the desired class (wk1) and one for the proposal's class (wk2),
 * then shows zeros through setLabels(null). The calculate button hides the keyboard, checks the
 * typed distance and sends a price request with the station id, both class ids, the booking
 * duration and the distance. onRequestFinished hands the first result map to setLabels, or opens
 * InfoActivity with a price error.
 */
package de.obrebex.app.newreservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.ui.BitmapEdit;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriceinfoActivity extends CambioActivity implements
		View.OnClickListener, RequestView {
	/**
	 * Desired car class from the extras; null means only the proposal's class is priced and the
	 * wk1 panel stays hidden.
	 */
	private Wagenklasse wunschwk;
	private EditText rangeEditText;
	/**
	 * The wk1 value fields are assigned only when wunschwk is set, so every write to them is
	 * guarded by a wunschwk null check.
	 */
	private TextView wk1Right1;
	private TextView wk1Right2;
	private TextView wk1Right3;

	private TextView wk2Right1;
	private TextView wk2Right2;
	private TextView wk2Right3;
	private Buchung buchungAtPosition;
	private Buchdauer buchdauer;
	private String madaId;

	/**
	 * Writes each returned price item into the panel of the matching class; a null result resets
	 * the shown values to "0".
	 */
	private void setLabels(HashMap<String, Object> result) {
		if(result!=null){
			List<HashMap<String, Object>> preiseVorgabe = (List<HashMap<String, Object>>) result
					.get("list");
			// A response without "list" carries a single "Preis" map, which is wrapped in a
			// one-item list so both shapes go through the same loop.
			if (preiseVorgabe == null) {
				preiseVorgabe = new ArrayList<HashMap<String, Object>>();
				preiseVorgabe.add((HashMap<String, Object>) result
						.get("Preis"));
			}
			// Each amount is followed by a space and the currency symbol, so "12.50" is shown as
			// "12.50 " plus the symbol.
			String currencySymbol = " " + CambioApplication.getCurrencySymbol();
			for (HashMap<String, Object> item : preiseVorgabe) {
				// Only an item whose WagenId equals the desired class goes to wk1; all others,
				// including every item when no desired class is set, overwrite wk2.
				if (wunschwk != null&&wunschwk.getWagenId().equals(item.get("WagenId"))) {
					wk1Right1.setText(item.get("betragzeit")+currencySymbol);
					wk1Right2.setText(item.get("betragkm")+currencySymbol);
					wk1Right3.setText(item.get("betraggesamt")+currencySymbol);
				} else {
					wk2Right1.setText(item.get("betragzeit")+currencySymbol);
					wk2Right2.setText(item.get("betragkm")+currencySymbol);
					wk2Right3.setText(item.get("betraggesamt")+currencySymbol);
				}

			}
		}else{
			if (wunschwk != null) {
				wk1Right1.setText("0");
				wk1Right2.setText("0");
				wk1Right3.setText("0");
			}

			wk2Right1.setText("0");
			wk2Right2.setText("0");
			wk2Right3.setText("0");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_priceinfo);
		Bundle extras = getIntent().getExtras();
		wunschwk = extras != null ? (Wagenklasse) extras
				.getSerializable("wunschWK") : null;
		int buchPosition = extras.getInt("buchPosition");
		Buchung b = null;
		// Any failure of the lookup, such as an index outside the list, leaves b null, and the
		// screen then closes.
		try {
			b = CambioApplication.getInstance().buchvorschlaege
					.get(buchPosition);
		} catch (Exception ex) {
		}
		if (b == null) {
			this.finish();
			return;
		}

		buchungAtPosition = b;
		buchdauer = b.getBuchdauer();
		madaId = b.getMadaid();
		// A proposal without its own id falls back to the id of its station.
		if (madaId == null) {
			madaId = buchungAtPosition.getStation().getMadaId();
		}
		
		Button button = (Button) findViewById(R.id.navbarRightButton);
		button.setVisibility(View.GONE);

		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		TextView navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		navbarTitle.setText(getTranslation("priceinfo"));

		TextView title = (TextView) findViewById(R.id.topPanel);
		title.setText(getTranslation("estimate_distance"));

		Button calculateButton = (Button) findViewById(R.id.calculateButton);
		calculateButton.setText(getTranslation("calculate"));
		calculateButton.setOnClickListener(this);

		rangeEditText = (EditText) findViewById(R.id.rangeEditText);

		LinearLayout wk1Layout = (LinearLayout) findViewById(R.id.wk1Layout);
		LinearLayout wk2Layout = (LinearLayout) findViewById(R.id.wk2Layout);

		// wk2 is hidden when the desired class is the proposal's class, so the same class is not
		// shown twice.
		if (wunschwk == null) {
			wk1Layout.setVisibility(View.GONE);
		} else {
			if (wunschwk.getWagenId().equals(
					buchungAtPosition.getWagenklasse().getWagenId())) {
				wk2Layout.setVisibility(View.GONE);
			}
		}

		if (wunschwk != null) {
			LinearLayout wk1Layout2 = (LinearLayout) wk1Layout
					.findViewById(R.id.newWagenklasse);
			ImageView wk1Icon = (ImageView) wk1Layout2
					.findViewById(R.id.wkIcon);
			IconFactory.getInstance()
					.displayIconById(wunschwk.getIconName(),
							R.drawable.wk_01_0, wk1Icon);

			TextView wk1Text = (TextView) wk1Layout2
					.findViewById(R.id.wkName);
			wk1Text.setText(wunschwk.getBez());

			ImageView disclosure = (ImageView) wk1Layout2
					.findViewById(R.id.disclosure);
			disclosure.setVisibility(View.GONE);

			{
				TextView left1 = (TextView) wk1Layout
						.findViewById(R.id.textLeft1);
				left1.setText(getTranslation("cost_time"));

				TextView left2 = (TextView) wk1Layout
						.findViewById(R.id.textLeft2);
				left2.setText(getTranslation("cost_km"));

				TextView left3 = (TextView) wk1Layout
						.findViewById(R.id.textLeft3);
				left3.setText(getTranslation("cost_total"));

				wk1Right1 = (TextView) wk1Layout
						.findViewById(R.id.textRight1);
				wk1Right2 = (TextView) wk1Layout
						.findViewById(R.id.textRight2);
				wk1Right3 = (TextView) wk1Layout
						.findViewById(R.id.textRight3);
			}

		}

		{
			LinearLayout wk2Layout2 = (LinearLayout) wk2Layout
					.findViewById(R.id.newWagenklasse2);
			ImageView wk2Icon = (ImageView) wk2Layout2
					.findViewById(R.id.wkIcon);
			IconFactory.getInstance().displayIconById(
					buchungAtPosition.getWagenklasse().getIconName(),
					R.drawable.wk_01_1, wk2Icon);

			// Tints the proposal's icon with the secondary color, matching the name text below.
			BitmapEdit.colorfyImageView(this, wk2Icon,
					R.color.secondaryColor);
			TextView wk2Text = (TextView) wk2Layout2
					.findViewById(R.id.wkName);
			wk2Text.setText(buchungAtPosition.getWagenklasse().getBez());
			wk2Text.setTextColor(getResources().getColor(
					R.color.secondaryColor));

			ImageView disclosure = (ImageView) wk2Layout2
					.findViewById(R.id.disclosure);
			disclosure.setVisibility(View.GONE);

			{
				TextView left1 = (TextView) wk2Layout
						.findViewById(R.id.textLeft1);
				left1.setText(getTranslation("cost_time"));
				TextView left2 = (TextView) wk2Layout
						.findViewById(R.id.textLeft2);
				left2.setText(getTranslation("cost_km"));
				TextView left3 = (TextView) wk2Layout
						.findViewById(R.id.textLeft3);
				left3.setText(getTranslation("cost_total"));

				wk2Right1 = (TextView) wk2Layout
						.findViewById(R.id.textRight1);
				wk2Right2 = (TextView) wk2Layout
						.findViewById(R.id.textRight2);
				wk2Right3 = (TextView) wk2Layout
						.findViewById(R.id.textRight3);

			}

		}
		// Shows zeros until the first calculation; wk1 values are only touched if that panel
		// exists.
		setLabels(null);

	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(rangeEditText.getWindowToken(), 0);
		// An empty field passes the digit check below unchanged, so an empty distance is sent as
		// is; "12a" is replaced by "0".
		String eAutoRW = rangeEditText.getText().toString();

		// true while every character is a digit; otherwise the distance is reset to 0
		boolean allDigits = true;
		for (int i = 0; i < eAutoRW.length(); i++) {
			char c = eAutoRW.charAt(i);
			allDigits = allDigits && Character.isDigit(c);
		}

		if (!allDigits) {
			eAutoRW = "0";
			rangeEditText.setText("0");
		}

		BuzeRequest request = new BuzeRequest(this);
		// Without a desired class, null is sent in place of its class id.
		request.preiseget(madaId, wunschwk == null ? null
				: wunschwk.getWagenId(),
				buchungAtPosition.getWagenklasse().getWagenId(), buchdauer,
				eAutoRW);
		request.execute();
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// Only state 1 is treated as success, and only the first map of the result list is shown.
		if (result.getState() == 1) {
			HashMap<String, Object> map = (HashMap<String, Object>) result
					.getResultList().get(0);
			if (map != null)
				setLabels(map);
		} else {
			Intent i = new Intent(this, InfoActivity.class);
			i.putExtra("priceError", true);
			startActivity(i);
		}
	}
}
