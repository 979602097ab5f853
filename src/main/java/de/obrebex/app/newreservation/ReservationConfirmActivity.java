/*
 * Shows the success screen after a reservation has been booked. The "request" extra chooses geo or
 * normal mode, and the mode decides what the second button does. The OK button, and the "new
 * booking" button in normal mode, reload the booking list with a BuzeRequest. When that request
 * finishes, the list is stored in the application and the screen closes with RESULT_OK, or with
 * RESULT_FIRST_USER if the user asked to book another one. In geo mode the second button can jump
 * straight to UebernahmeActivity. The calendar button adds the booking to the calendar and closes
 * the screen.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.carreservation.UebernahmeActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.utility.ReservationMode;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.List;
import java.util.Objects;

public class ReservationConfirmActivity extends CambioActivity
    implements View.OnClickListener, RequestView {

  private Button okButton;
  private Button secondButton;
  /**
   * True only in geo mode when the station type is 3 and the user's start screen is 1; the second
   * button goes to UebernahmeActivity only when this is set.
   */
  private boolean isFFBooked;
  private Buchung buchung;
  private Buchung gebuchterVorschlag;
  private ReservationMode mode;
  private Button calButton;
  /**
   * Set only by the second button in normal mode; onRequestFinished turns it into
   * RESULT_FIRST_USER instead of RESULT_OK.
   */
  private boolean wantOneMore = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.new_confirm);
    if ("buchwunschgeo".equals(getIntent().getStringExtra("request"))) {
      mode = ReservationMode.GEO_RESERVATION;
      gebuchterVorschlag = (Buchung) getIntent().getSerializableExtra("Buchung");
    } else {
      mode = ReservationMode.NORMAL_RESERVATION;
    }

    ImageButton backButton = findViewById(R.id.navbarBackButton);
    TextView title = findViewById(R.id.navbarTitle);
    Button rightButton = findViewById(R.id.navbarRightButton);
    backButton.setImageResource(R.drawable.ic_backbutton_noarrow);
    title.setText(CambioApplication.getInstance().getTranslatedString("book_service"));
    rightButton.setVisibility(View.GONE);

    TextView msg = findViewById(R.id.message);
    msg.setText(CambioApplication.getInstance().getTranslatedString("book_ok"));
    okButton = (Button) findViewById(R.id.okButton);
    secondButton = (Button) findViewById(R.id.secondButton);
    okButton.setText(CambioApplication.getInstance().getTranslatedString("ok"));
    okButton.setOnClickListener(this);
    secondButton.setOnClickListener(this);

    Buchung booking = (Buchung) getIntent().getSerializableExtra("Buchung");
    if (mode == ReservationMode.GEO_RESERVATION) {
      // requireNonNull throws a NullPointerException if geo mode arrives without a "Buchung"
      // extra; normal mode does not read the booking here.
      if (Objects.requireNonNull(booking)
                  .getStation().getStationsTyp()
              == 3
          && CambioApplication.getInstance().getUserProfile().getStartScreen() == 1) {
        secondButton.setText(
            CambioApplication.getInstance().getTranslatedString("ffloat_btn_go_to_car"));
        isFFBooked = true;
      } else {
        secondButton.setVisibility(View.GONE);
      }
    } else if (mode == ReservationMode.NORMAL_RESERVATION) {
      secondButton.setText(CambioApplication.getInstance().getTranslatedString("menu_new_booking"));
    }

    // The same "Buchung" extra is read again; the calendar button is offered only when it is
    // present, and it is hidden otherwise.
    buchung = (Buchung) getIntent().getExtras().get("Buchung");

    calButton = findViewById(R.id.calendarButton);
    if (buchung != null) {
      calButton.setText(this.getTranslation("cal_btn"));
      calButton.setOnClickListener(this);
    } else {
      calButton.setVisibility(View.GONE);
    }
  }

  public void onClick(View v) {
    if (v == okButton) {
      getBuchungen();
    } else if (v == secondButton) {
      if (mode == ReservationMode.GEO_RESERVATION && isFFBooked) { // bnc(geo)/ff
        Intent goToCar = new Intent(this, UebernahmeActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the current task, so UebernahmeActivity becomes
        // its root and Back does not return to this screen.
        goToCar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goToCar);

        setResult(RESULT_OK);
        finish();
      } else if (mode == ReservationMode.NORMAL_RESERVATION) { // booking another one
        wantOneMore = true;
        getBuchungen();
      }
    } else if (v == calButton) {
      addBookingToCalendar(buchung);
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * The request runs asynchronously; its result arrives in onRequestFinished, which stores the
   * list and then closes this screen.
   */
  private void getBuchungen() {
    BuzeRequest buze = new BuzeRequest(this);
    buze.buchungenget("0", "0", null);
    buze.execute();
  }

  /**
   * A null result does nothing, so the screen stays open. Any state other than 1 finishes without
   * calling setResult, so the caller gets the default RESULT_CANCELED unless a result was set
   * earlier.
   */
  public void onRequestFinished(BuzeResult buzeResult) {
    if (buzeResult != null) {
      int status = buzeResult.getState();

      if (status == 1) {
        List<Buchung> buchungs;
        if (buzeResult.getType() == BuzeType.BUCHUNGENGET) {
          buchungs = (List<Buchung>) buzeResult.getResultList();
          CambioApplication.getInstance().saveBookingList((List) buchungs);
        }
        // For example, pressing OK leaves wantOneMore false and gives RESULT_OK; pressing "new
        // booking" gives RESULT_FIRST_USER.
        setResult(!wantOneMore ? RESULT_OK : RESULT_FIRST_USER);
        finish();
      } else {
        finish();
      }
    }
  }
}
