/*
 * Shows one booking suggestion at a time from the application-wide list buchvorschlaege, chosen by
 * buchPosition, and lets the user page through the list, pick an e-car range, add a note and PIN,
 * and book the suggestion as a change. onCreate reads the position and the original booking map
 * from the intent extras and wires the views. It then restores a previously booked range and calls
 * checkButtons and setBuchung. Each paging click changes buchPosition and runs setBuchung and
 * checkButtons again. Booking sends a BuzeRequest whose outcome comes back in onRequestFinished,
 * while a range picked in RangeActivity returns through onActivityResult.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.newreservation.PriceinfoActivity;
import de.obrebex.app.newreservation.RangeActivity;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;

public class ReservationSuggestionActivity extends CambioActivity implements OnClickListener, RequestView {
	/**
	 * buchPosition is the index into buchvorschlaege for the suggestion on screen. eAutoRangeIndex
	 * stays -1 until a range is known, and while it is -1 checkButtons keeps booking disabled for
	 * an e-car suggestion.
	 */
	private int buchPosition, eAutoRangeIndex = -1;
	private ImageButton rrev, rev, fwd, ffwd;
	private TextView startText, endText, stundenText, tageText, regioKz, regioName, startDateTime, endDateTime, dauerStunden, 
	dauerTage, priceText, startDay, endDay, wkName, wkSubText;
	private Button buchButton, rangeButton, navbarRightButton;
	private EditText noteEditText;
	/**
	 * Range in km as text, for example "150"; it is sent with the booking only under the
	 * conditions checked in onClick.
	 */
	private String eAutoRange;
	private ImageView wkIcon;
	private TextView navbarTitle, noteLabel, pinLabel;
	/**
	 * Request code that lets onActivityResult tell the RangeActivity result apart from others.
	 */
	private final static int PICK_RANGE = 42;
	
	/**
	 * Runs from onResume, so all translated labels are set again each time the screen comes back
	 * to the front.
	 */
	private void setLabels() {
		CambioApplication app = CambioApplication.getInstance();
		navbarTitle.setText(app.getTranslatedString("change_booking"));
		navbarRightButton.setText(app.getTranslatedString("priceinfo_short"));
		startText.setText(app.getTranslatedString("label_start"));
		endText.setText(app.getTranslatedString("label_end"));
		stundenText.setText(app.getTranslatedString("hour_sum"));
		tageText.setText(app.getTranslatedString("day_sum"));
		buchButton.setText(app.getTranslatedString("do_booking"));
		rangeButton.setText(app.getTranslatedString("distance_km"));
		noteLabel.setText(app.getTranslatedString("comment"));
		pinLabel.setText(app.getTranslatedString("pin"));
		setDayTexts();
	}
	
	private void setDayTexts() {
		Buchung buchvorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);
		Buchdauer buchdauer = buchvorschlag.getBuchdauer();
		// When the suggestion has no Buchdauer, the weekday labels keep whatever text they had.
		if (buchdauer != null) {
			startDay.setText( buchdauer.getStartDayOfWeek());
			endDay.setText(buchdauer.getEndDayOfWeek());
		}
	}
	
	private void setBuchung() {
		Buchung buchvorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);
		regioKz.setText(buchvorschlag.getStation().getRegioKz());
		regioName.setText(buchvorschlag.getStation().getName());
		// Station name and start/end labels use the normal list colour when the suggestion marks
		// them as OK, and the secondary colour otherwise, so parts that are not OK stand out.
		int stationColor = getResources().getColor(buchvorschlag.isStationOK() ? R.color.text_listitem : R.color.secondaryColor);
		int zeitColor = getResources().getColor(buchvorschlag.isZeitOK() ? R.color.text_listitem : R.color.secondaryColor);
		regioName.setTextColor(stationColor);
		IconFactory.displayWK(buchvorschlag, wkIcon);
		startText.setTextColor(zeitColor);
		endText.setTextColor(zeitColor);
		wkName.setText(buchvorschlag.getWagenklasse().getBez());
		
		Buchdauer buchdauer = buchvorschlag.getBuchdauer();		
		startDateTime.setText(buchdauer.getTranslatedStartDate());
		endDateTime.setText(buchdauer.getTranslatedEndDate());
		dauerStunden.setText(buchdauer.getFormattedDurationHours());
		dauerTage.setText(buchdauer.getDurationDays().toString());
		priceText.setText(buchvorschlag.getPreisMsg());
		
		// Eautotyp "1" marks an e-car suggestion, which shows the range button and the range
		// subtext unless that text reads "NONE". Other types hide the button with INVISIBLE, which
		// keeps its layout space, and remove the subtext with GONE.
		if("1".equals(buchvorschlag.getEautotyp())) {
			rangeButton.setVisibility(View.VISIBLE);
			if(!"NONE".equals(wkSubText.getText())) {
				wkSubText.setVisibility(View.VISIBLE);
			} else {
				wkSubText.setVisibility(View.GONE);
			}
		} else{
			rangeButton.setVisibility(View.INVISIBLE);
			wkSubText.setVisibility(View.GONE);
		}	

		setDayTexts();
	}
	
	/**
	 * Back buttons are disabled and dimmed to alpha 150 of 255 at index 0, and forward buttons at
	 * the last index; with a single suggestion both pairs are off. This must run after every
	 * change of buchPosition.
	 */
	private void checkButtons() {
		if (buchPosition == 0) {
			rrev.setEnabled(false);
			rev.setEnabled(false);
			rrev.getBackground().setAlpha(150);
			rev.getBackground().setAlpha(150);
		} else {
			rrev.setEnabled(true);
			rev.setEnabled(true);
			rrev.getBackground().setAlpha(255);
			rev.getBackground().setAlpha(255);
		}
		if (buchPosition == CambioApplication.getInstance().buchvorschlaege.size() - 1) {
			fwd.setEnabled(false);
			ffwd.setEnabled(false);
			fwd.getBackground().setAlpha(150);
			ffwd.getBackground().setAlpha(150);
		} else {
			fwd.setEnabled(true);
			ffwd.setEnabled(true);
			fwd.getBackground().setAlpha(255);
			ffwd.getBackground().setAlpha(255);
		}
		Buchung buchvorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);
		// && binds tighter than ||, so booking is allowed for type "0", or for type "1" once a
		// range index is set. Type "1" with index -1, or any other type, disables it.
		if(buchvorschlag.getEautotyp().equals("1") && eAutoRangeIndex != -1 || "0".equals(buchvorschlag.getEautotyp())) {
			buchButton.setEnabled(true);
		} else {
			buchButton.setEnabled(false);
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Without the shared suggestion list nothing can be shown, so the activity closes before
		// inflating its layout.
		if (CambioApplication.getInstance().buchvorschlaege == null) {
			finish();
			return;
		}
		setContentView(R.layout.new_reservation);

		Bundle extras = getIntent().getExtras();
		buchPosition = extras.getInt("buchPosition");
		@SuppressWarnings("unchecked")
		HashMap<String, Object> buchungHM = (HashMap<String, Object>) extras.getSerializable("Buchung");
		@SuppressWarnings("unchecked")
		HashMap<String, Object> wkHM = (HashMap<String, Object>) MapConverter.getMap(buchungHM, "BO", "WK");
		Wagenklasse wunschWK = new Wagenklasse(wkHM);

		// Range booked for the original booking, as text; null when the map has no such entry.
		String reichweite = (String) buchungHM.get("ReichweiteGebucht");
		
		navbarTitle = (TextView) findViewById(R.id.navbarTitle);
		
		navbarRightButton = (Button) findViewById(R.id.navbarRightButton);
		navbarRightButton.setVisibility(View.VISIBLE);
		// buchPosition is read at click time, so price info follows the suggestion currently
		// shown.
		navbarRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ReservationSuggestionActivity.this, PriceinfoActivity.class);
				intent.putExtra("buchPosition", buchPosition);
				intent.putExtra("wunschWK", wunschWK);
				startActivity(intent);
			}
		});

		ImageButton backButton = (ImageButton) findViewById(R.id.navbarBackButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});		

		startText = (TextView) findViewById(R.id.startText);
		endText = (TextView) findViewById(R.id.endText);
		stundenText = (TextView) findViewById(R.id.stundenText);
		tageText = (TextView) findViewById(R.id.tageText);
		regioKz = (TextView) findViewById(R.id.regioKz);
		regioName = (TextView) findViewById(R.id.regioName);
		wkIcon = (ImageView) findViewById(R.id.wkIcon);
		wkName = (TextView) findViewById(R.id.wkName);
		wkSubText = (TextView) findViewById(R.id.wkSubText);
		startDateTime = (TextView) findViewById(R.id.tvStartDateTime);
		endDateTime = (TextView) findViewById(R.id.endDateTime);
		dauerStunden = (TextView) findViewById(R.id.dauerStunden);
		dauerTage = (TextView) findViewById(R.id.dauerTage);
		startDay = (TextView) findViewById(R.id.tvStartHeader);
		endDay = (TextView) findViewById(R.id.endDay);
		priceText = (TextView) findViewById(R.id.priceText);
		buchButton = (Button) findViewById(R.id.confirmButton);
		buchButton.setOnClickListener(this);

		rangeButton = (Button) findViewById(R.id.rangeButton);
		rangeButton.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker gets the current suggestion and the index chosen so far; its answer
				// comes back under PICK_RANGE.
				Buchung vorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);
				Intent rangeIntent = new Intent(ReservationSuggestionActivity.this, RangeActivity.class);
				rangeIntent.putExtra("VORSCHLAG", vorschlag);
				rangeIntent.putExtra("eAutoRangeIndex", eAutoRangeIndex);
				startActivityForResult(rangeIntent, PICK_RANGE);
			}
		});

		noteLabel = (TextView) findViewById(R.id.noteLabel);
		pinLabel = (TextView) findViewById(R.id.pinLabel);
		noteEditText = (EditText) findViewById(R.id.noteEditText);
		// An existing booking comment pre-fills the note field only when it is non-empty.
		String note = MapConverter.getString(buchungHM, "Kommentar", "Content");
		if (note != null && note.length() > 0) {
			noteEditText.setText(note);
		}
		
		// info disclosure rows
		LinearLayout tmpLayout = (LinearLayout) findViewById(R.id.newMandant);
		// Both info icons use the activity's own onClick; their tags, "stationinfo" and
		// "wageninfo", set them apart from the untagged booking button.
		ImageView iv = (ImageView) tmpLayout.findViewById(R.id.disclosure);
		iv.setImageResource(R.drawable.ic_info_24);
		iv.setTag("stationinfo");
		iv.setOnClickListener(this);

		tmpLayout = (LinearLayout) findViewById(R.id.newWagenklasse);		
		iv = (ImageView) tmpLayout.findViewById(R.id.disclosure);
		iv.setImageResource(R.drawable.ic_info_24);	
		iv.setTag("wageninfo");
		iv.setOnClickListener(this);
		
		// The time row offers no info screen, so its icon is hidden but keeps its space.
		findViewById(R.id.newTime).findViewById(R.id.disclosure).setVisibility(View.INVISIBLE);

		rrev = (ImageButton) findViewById(R.id.rrev);
		rrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buchPosition = 0;
				setBuchung();
				checkButtons();
			}
		});	

		// Long press shows a hint toast; returning true consumes the event, so no click follows.
		rrev.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				toastMsg(getTranslation("qcknfo_to_first_suggestion"));
				return true;
			}
		});	 

		rev = (ImageButton) findViewById(R.id.rev);
		rev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps the index at 0 or above even if the disabled button were
				// triggered.
				if (buchPosition > 0) buchPosition--;
				setBuchung();
				checkButtons();
			}
		});	 

		rev.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				toastMsg(getTranslation("qcknfo_to_prev_suggestion"));
				return true;
			}
		});	  

		fwd = (ImageButton) findViewById(R.id.fwd);
		fwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps the index at or below the last one.
				if (buchPosition < CambioApplication.getInstance().buchvorschlaege.size() - 1) buchPosition++;
				setBuchung();
				checkButtons();
			}
		});	 

		fwd.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				toastMsg(getTranslation("qcknfo_to_next_suggestion"));
				return true;
			}
		});

		ffwd = (ImageButton) findViewById(R.id.ffwd);
		ffwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				buchPosition = CambioApplication.getInstance().buchvorschlaege.size() - 1;
				setBuchung();
				checkButtons();
			}
		});	 

		ffwd.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				toastMsg(getTranslation("qcknfo_to_last_suggestion"));
				return true;
			}
		});

		// Restores the booked range as a zero-based step index using integer division: range "150"
		// with steps of "50" gives 150/50 - 1 = 2. This only happens when the suggestion is an
		// e-car (type "1").
		if(reichweite != null) {
			Buchung buchvorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);
			if(buchvorschlag.getEautotyp().equals("1")) {
				setEAutoRange(reichweite);
				eAutoRangeIndex = (Integer.parseInt(reichweite)/Integer.parseInt(buchvorschlag.getEAutoRWSchritte())) - 1;
			}
		}
		
		// setEAutoRange must run before setBuchung, because setBuchung reads the subtext it wrote
		// to decide whether to show it.
		checkButtons();
		setBuchung();
		initPinVisible();

		// Keyboard should not initially show in pin field
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		setLabels();
	}

	@Override
	public void onClick(View view) {
		// Handles the booking button and both info icons. The suggestion is looked up first, since
		// every branch needs it.
		Buchung buchvorschlag = CambioApplication.getInstance().buchvorschlaege.get(buchPosition);

		// handle info disclosures
		String action = (String) view.getTag();
		if (action != null && action.equals("stationinfo")) {
			Intent intent = new Intent(ReservationSuggestionActivity.this, StationAndWKInfoSlideActivity.class);
			intent.putExtra("ItemId", buchvorschlag.getStation().getId());
			intent.putExtra("MadaId", buchvorschlag.getStation().getMadaId());
			intent.putExtra("request", action);
			startActivity(intent);
			return;
		} 
		else if (action != null && action.equals("wageninfo")) {
			Intent intent = new Intent(ReservationSuggestionActivity.this, StationAndWKInfoSlideActivity.class);
			intent.putExtra("ItemId", buchvorschlag.getWagenklasse().getWagenId());
			intent.putExtra("MadaId", buchvorschlag.getStation().getMadaId());
			intent.putExtra("request", action);
			startActivity(intent);
			return;
		}
		
		String pin = checkAndGetPin();
		// checkAndGetPin returns PINERROR to signal that no booking request should be sent.
		if(PINERROR.equals(pin)){
			return;						
		}
		
		String autoBucRW;
		// The range goes with the booking only for an e-car suggestion and when wkSubText holds a
		// real value. Otherwise, or for an empty text or "NONE", null is sent.
		autoBucRW = "1".equals(buchvorschlag.getEautotyp()) && !"".equals(wkSubText.getText().toString())&& !"NONE".equals(wkSubText.getText().toString()) ? eAutoRange:null;
		
		// An empty note is sent as null rather than as an empty string.
		String note = !"".equals(noteEditText.getText().toString()) ? noteEditText.getText().toString():null; 
		
		@SuppressWarnings("unchecked")
		HashMap<String, String> param = (HashMap<String, String>) getIntent().getSerializableExtra("parameters");
		// The activity is the request's RequestView, so the outcome comes back through
		// onRequestFinished.
		BuzeRequest request = new BuzeRequest(this);
		request.buchvorschlagbuchen(buchvorschlag, param, pin, autoBucRW, note);
		request.execute();
	}

	@Override
	public void onRequestFinished(BuzeResult result) {
		// State 1 is success: the first result entry is the changed booking and goes to the
		// confirm screen, and if it is null the reservation list opens instead. State 0 also opens
		// the list, and -1 closes this screen. Any other state leaves the screen as it is.
		if (result.getState() == 1) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> parameters = (HashMap<String, Object>) getIntent().getSerializableExtra("parameters");
			@SuppressWarnings("unchecked")
			HashMap<String, Object> changed = (HashMap<String, Object>) result.getResultList().get(0);
			if (changed != null) {
				Intent intent = new Intent(ReservationSuggestionActivity.this, ReservationChangeConfirmActivity.class);
				intent.putExtra("BuzeMsg", CambioApplication.getInstance().getTranslatedString("book_ok"));
				intent.putExtra("parameters", parameters);
				intent.putExtra("confirmType", "book_ok");
				intent.putExtra("changed", changed);
				startActivity(intent);

			} else {
				Intent intent = new Intent(ReservationSuggestionActivity.this, ReservationListActivity.class);
				// CLEAR_TOP brings an existing list activity to the front and closes the
				// activities above it in the task.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		else if (result.getState() == 0) {
			Intent intent = new Intent(ReservationSuggestionActivity.this, ReservationListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			initPinVisible();
			
		}
		else if (result.getState() == -1) {
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Only an OK result for PICK_RANGE is used; a cancelled pick keeps the previous range and
		// index.
		if (resultCode == RESULT_OK && requestCode == PICK_RANGE) {
			// The picker returns the range as an int, which is turned into text here, for example
			// 150 becomes "150".
			setEAutoRange(""+data.getExtras().getInt("EAutoRange"));
			eAutoRangeIndex = data.getExtras().getInt("EAutoRangeIndex");
		}
	}
	
	/**
	 * A null range changes nothing. Otherwise the subtext shows, for example, "150 " followed by
	 * the translated km label. Booking is then enabled directly, without going through
	 * checkButtons.
	 */
	private void setEAutoRange(String range) {
		if (range != null) {
			eAutoRange = range;
			wkSubText.setText(eAutoRange+" "+CambioApplication.getInstance().getTranslatedString("distance_km"));
			wkSubText.setVisibility(TextView.VISIBLE);
			buchButton.setEnabled(true);
		}
	}
	
	/**
	 * Shows a short toast; the long-press hints on the paging buttons use it.
	 */
	public void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}	

}
