/*
 * Lets the user pick an electric-car range on a wheel whose entries are multiples of a step up to
 * a maximum, both read from the proposal in the extras. Done returns the range and wheel index
 * with RESULT_OK, except that an above-maximum choice for a new reservation first opens
 * InfoActivity. If that screen answers RESULT_NEED_MORE_RANGE, the chosen range is sent to the
 * server for the global WunschId, and a successful reply replaces the global proposal list and
 * passes RESULT_NEED_MORE_RANGE back.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.WheelStringArrayAdapter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class RangeActivity extends CambioActivity implements RequestView {
	/**
	 * Step and maximum in km, parsed from the proposal in onCreate.
	 */
	private int schritt = -1;
	private int maxRW = -1;
	private boolean isForNewReservation;
	private WheelView picker;

	private static final int INFO_RANGE_TOO_HIGH_FOR_eCARS = 456;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_range);

		final Bundle extras = getIntent().getExtras();

		Buchung vorschlag = (Buchung)extras.getSerializable("VORSCHLAG");
		int eAutoRangeIndex = extras.getInt("eAutoRangeIndex");
		// A negative index is clamped to 0; a missing extra also gives 0 through Bundle.getInt.
		eAutoRangeIndex = eAutoRangeIndex < 0 ? 0 : eAutoRangeIndex;
		isForNewReservation = extras.getBoolean("new_reservation");
		
		TextView navbarTitle = (TextView)findViewById(R.id.navbarTitle);
		navbarTitle.setText(getTranslation("eauto_range"));
		
		Button rightButton = (Button)findViewById(R.id.navbarRightButton);
		rightButton.setText(getTranslation("button_done"));
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wheel index i stands for (i + 1) * schritt km; with step 5 and maximum 60, index
				// 0 is 5 km and index 11 is 60 km.
				int currentRW = (picker.getCurrentItem() + 1) * schritt;

				// Only the extra "more" entry of a new reservation can exceed maxRW, e.g. index 12
				// gives 65 > 60.
				if (currentRW > maxRW && isForNewReservation) {
					Intent i = new Intent(RangeActivity.this,
							InfoActivity.class);
					// The caller's "mode" extra is passed on unchanged to the info screen.
					Serializable mode = extras.getSerializable("mode");
					i.putExtra("more_range", mode);
					startActivityForResult(i, INFO_RANGE_TOO_HIGH_FOR_eCARS);
				} else {
					Intent returnIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putInt("EAutoRange",
							(picker.getCurrentItem() + 1) * schritt);
					bundle.putInt("EAutoRangeIndex", picker.getCurrentItem());
					returnIntent.putExtras(bundle);
					setResult(RESULT_OK, returnIntent);
					finish();
				}
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		Button changeButton = (Button)findViewById(R.id.changeButton);
		changeButton.setVisibility(View.INVISIBLE);

		String msg = vorschlag.getEAutoMsg();
		TextView message = (TextView)findViewById(R.id.message);
		message.setText(msg);

		String maxRWstr = vorschlag.getEAutoMaxRW();
		String schritteStr = vorschlag.getEAutoRWSchritte();

		try {
			schritt = Integer.parseInt(schritteStr);
			maxRW = Integer.parseInt(maxRWstr);
		} catch (NumberFormatException e) {
			// If either value fails to parse, both fall back to step 5 and maximum 60, even if the
			// step alone was valid.
			schritt = 5;
			maxRW = 60;
		}

		String distanceKm = getTranslation("distance_km");
		
		// Integer division drops a partial step: a maximum of 62 with step 5 gives 12 entries
		// ending at 60 km.
		String[] range = new String[maxRW / schritt];

		for (int i = 0; i < range.length; i++) {
			range[i] = String.format("%d %s", (i + 1) * schritt, distanceKm);
		}

		// new reservations get an extra entry for ranges above the maximum
		if (isForNewReservation) {
			String[] tmp = range;
			range = new String[tmp.length + 1];

			for (int i = 0; i < range.length - 1; i++) {
				range[i] = tmp[i];
			}

			range[range.length - 1] = getTranslation("more_range");
		}
		WheelStringArrayAdapter rangeAdapter = new WheelStringArrayAdapter(
				this, range, 0);
		rangeAdapter.setHighLighting(false);
		picker = (WheelView) findViewById(R.id.rangePicker);

		picker.setViewAdapter(rangeAdapter);
		// Not cyclic, so the wheel stops at the "more" entry instead of wrapping back to the first
		// one.
		picker.setCyclic(false);
		
		int oldRange = (eAutoRangeIndex < 0) ? 0 : eAutoRangeIndex;
		
		picker.setCurrentItem(oldRange);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_NEED_MORE_RANGE from the info screen sends the chosen above-maximum range for the
		// current WunschId to the server.
		if (resultCode == RESULT_NEED_MORE_RANGE) {
			// The wheel still stands on the above-maximum entry, so this is the value just beyond
			// maxRW, e.g. 65.
			int eAutoRW = (picker.getCurrentItem() + 1) * schritt;

			List<Pair<String, String>> buchdata = new ArrayList<Pair<String, String>>(
					3);
			buchdata.add(new Pair<String, String>("WunschId",
					CambioApplication.getInstance().buchWunschId));
			buchdata.add(new Pair<String, String>("EAutoRW", "" + eAutoRW));

			BuzeRequest request = new BuzeRequest(this);

			request.buchwunschrw(buchdata);

			request.execute();
		}
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		if (result.getState() == 1) {
			// On success the global proposal list is replaced and RESULT_NEED_MORE_RANGE is passed
			// back. On failure the screen simply stays open.
			CambioApplication.getInstance().buchvorschlaege = result
					.getResultList();
			// The caller is told that the proposals were renewed and should be reloaded.
			setResult(RESULT_NEED_MORE_RANGE);
			finish();
		}
	}
}
