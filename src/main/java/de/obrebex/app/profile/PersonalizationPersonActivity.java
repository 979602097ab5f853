/*
 * Collects first name, last name and birth date, and sends them together with parameters from the
 * launching intent as a userprofilinit request. Tapping the birth date field opens a date picker
 * through the managed-dialog calls. The picked date is kept in pickYear, pickMonth and pickDay and
 * rendered as day.month.year. When the request succeeds with a DATA result, the user id is stored
 * in the application and the confirmation screen is started with the returned content.
 */
package de.obrebex.app.profile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.util.Calendar;
import java.util.HashMap;

public class PersonalizationPersonActivity extends PersonalizationActivity implements View.OnClickListener {

	/**
	 * Passed to showDialog and matched again in onCreateDialog.
	 */
	private final static int DATE_DIALOG_ID = 42;

	/**
	 * Kept across clicks. Each click merges the intent parameters again, and later puts overwrite
	 * equal keys.
	 */
	private HashMap<String, String> userParams = new HashMap<>();

	private TextView navbarTitle;

	private TextView txtKundenNr;
	private TextView txtVorname;
	private EditText editVorname;
	private TextView txtNachname;
	private EditText editNachname;
	private TextView txtGebDatum;
	private EditText editGebDatum;
	private Button btnConfirm;
	private int pickYear;
	/**
	 * Zero-based, as both Calendar and DatePicker use it.
	 */
	private int pickMonth;
	private int pickDay;

	private DatePickerDialog.OnDateSetListener dateSetListener;

	private void setLabels() {
		navbarTitle.setText(getTranslation("profiling"));
		btnConfirm.setText(getTranslation("login"));
		txtKundenNr.setText(getTranslation("account_no"));
		txtVorname.setText(getTranslation("first_name"));
		txtNachname.setText(getTranslation("last_name"));
		txtGebDatum.setText(getTranslation("birthday"));
	}

	private void updateEditGebDatum() {
		// No zero padding; for example day 5, month index 2 and year 1990 become "5.3.1990".
		editGebDatum.setText(new StringBuffer().append(pickDay).append(".").append(pickMonth + 1).append(".").append(pickYear));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalization_person);

		Button navbarRightButton = (Button) findViewById(R.id.navbarRightButton);
		navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		navbarRightButton.setVisibility(View.GONE);
		navbarTitle.setVisibility(View.VISIBLE);

		txtKundenNr = (TextView) findViewById(R.id.txtKundenNr);
		txtVorname = (TextView) findViewById(R.id.txtVorname);
		editVorname = (EditText) findViewById(R.id.editVorname);
		txtNachname = (TextView) findViewById(R.id.txtNachname);
		editNachname = (EditText) findViewById(R.id.editNachname);
		txtGebDatum = (TextView) findViewById(R.id.txtGebDatum);
		editGebDatum = (EditText) findViewById(R.id.editGebDatum);
		editGebDatum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// The birth date field starts at today's date.
		Calendar cal = Calendar.getInstance();
		pickYear = cal.get(Calendar.YEAR);
		pickMonth = cal.get(Calendar.MONTH);
		pickDay = cal.get(Calendar.DAY_OF_MONTH);
		updateEditGebDatum();

		// onCreateDialog hands this listener to the picker. It is assigned within onCreate, before
		// any tap can open the dialog.
		dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				pickYear = year;
				pickMonth = monthOfYear;
				pickDay = dayOfMonth;

				updateEditGebDatum();
			}
		};

		btnConfirm = (Button) findViewById(R.id.btnUserinit);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels are set on every resume, so they are refreshed after returning to this screen.
		setLabels();

		Bundle extras = getIntent().getExtras();

		TextView txtKunde = (TextView) findViewById(R.id.txtKunde);

		TextView txtBuzeMsg = (TextView) findViewById(R.id.txtBuzeMsg);
		// Requires extras on the intent; shows the "BuzeMsg" text passed by the caller.
		txtBuzeMsg.setText(extras.getString("BuzeMsg"));
	}

	@Override
	public void onClick(View view) {
		// The "UserParams" extra must be a HashMap of strings; the cast is unchecked.
		userParams.putAll((HashMap<String, String>) getIntent().getSerializableExtra("UserParams"));
		userParams.put("Vorname", editVorname.getText().toString());
		userParams.put("Nachname", editNachname.getText().toString());
		userParams.put("GebDatum", editGebDatum.getText().toString());

		// The request reports back through onRequestFinished.
		BuzeRequest request = new BuzeRequest(this);
		request.userprofilinit(userParams);
		request.execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				// The picker opens at the currently held date.
				return new DatePickerDialog(this, dateSetListener, pickYear, pickMonth, pickDay);
		}
		return null;
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// Only state 1 with type USERPROFILINIT is handled; every other result is ignored.
		if (result.getState() == 1) {
			if (result.getType() == BuzeType.USERPROFILINIT) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> resultHash = (HashMap<String, Object>) result.getResultList().get(0);

				if (resultHash != null) {
					// The profile is built from the "UserData" map only when the entry's Type is
					// DATA.
					if ("DATA".equals(resultHash.get("Type"))) {
						@SuppressWarnings("unchecked")
						UserProfile userData = new UserProfile((HashMap<String, Object>) resultHash.get("UserData"));
						CambioApplication.getInstance().setUserId(userData.getUserId());

						Intent intent = new Intent(this, PersonalizationConfirmationActivity.class);
						intent.putExtra("PesonalizationText", (String) resultHash.get("Content"));
						setHiddenByUserAction();
						// Started for a result with request code 1.
						startActivityForResult(intent, 1);
					}
				} else
					setHiddenByUserAction();
			}
		}
	}
}
