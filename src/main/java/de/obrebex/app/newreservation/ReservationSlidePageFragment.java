/*
 * Shows one page of the booking-suggestion pager. The suggestion is taken from the application's
 * shared buchvorschlaege list at the index stored under ARG_PAGE. The page fills in station, car
 * class, times, duration and price, and draws each part in secondaryColor when the suggestion's OK
 * flag for it is false. The booking button checks the PIN, collects range and comment, and sends
 * either buchvorschlagbuchen (when the host is changing a reservation) or buchwunschbuchen. On
 * success a confirmation activity opens, and its result is passed through to the host, which is
 * then finished. Suggestions with an electric type need a range picked in RangeActivity before
 * booking is enabled. The host must be ReservationSlidePagerActivity and implement Communicator,
 * through which the note text is shared between pages.
 */
package de.obrebex.app.newreservation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.baseclasses.CambioFragment;
import de.obrebex.app.changereservation.ReservationChangeConfirmActivity;
import de.obrebex.app.changereservation.StationAndWKInfoSlideActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.fleet.DtoGeoPosition;
import de.obrebex.app.ui.PinEditText;
import de.obrebex.app.utility.AppRate;
import de.obrebex.app.utility.ReservationMode;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.IconFactory;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;
import java.util.List;

public class ReservationSlidePageFragment extends CambioFragment implements RequestView {
  public static final String ARG_PAGE = "page";
  /**
   * Request codes for RangeActivity and for the confirmation screens; onActivityResult switches on
   * them, and any other request code finishes the host.
   */
  private static final int PICK_RANGE = 42;
  private static final int CONFIRM = 45;

  /**
   * Index into vorschlaege, read from ARG_PAGE in onCreate.
   */
  private int buchPosition;

  private List<Buchung> vorschlaege;
  /**
   * -1 means no range has been picked yet. While it stays -1 the booking button stays disabled for
   * any type other than "0". It is also passed to RangeActivity so it can preselect the current
   * choice.
   */
  private int eAutoRangeIndex = -1;

  private boolean isResChange;

  private TextView regioKz;
  private TextView regioName;
  private ImageView wkIcon;
  private TextView wkName;
  private TextView wkSubText;
  private TextView startDateTime;
  private TextView endDateTime;
  private TextView startDay;
  private TextView endDay;
  private TextView dauerStunden;
  private TextView dauerTage;
  private TextView priceText;
  private PinEditText pinEdit;
  private EditText noteEditText;
  private Button buchButton;
  private CambioApplication ca;

  private TextView startText;
  private TextView endText;
  private TextView stundenText;
  private TextView tageText;
  private TextView noteLabel;
  private TextView pinLabel;

  private Button rangeButton;
  private View pinlayout;
  /**
   * Kilometre value returned by RangeActivity, kept as a string; null until a range is picked.
   */
  private String eAutoRange;
  private ReservationMode mode;
  /**
   * Set only in geo mode, from the host intent's "my_location" extra.
   */
  private DtoGeoPosition myLocation;
  /**
   * The host activity, cast to Communicator in onAttach.
   */
  private Communicator mCallback;
  private String receivedValue;
  private boolean isViewShown = false;

  /**
   * The page number goes into the arguments Bundle, which Android restores when it recreates the
   * fragment, so onCreate can read it back.
   */
  public static ReservationSlidePageFragment create(int pageNumber) {
    ReservationSlidePageFragment fragment = new ReservationSlidePageFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PAGE, pageNumber);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Bundle.getInt returns 0 if ARG_PAGE is missing, so a fragment built without create() shows
    // the first suggestion.
    buchPosition = getArguments().getInt(ARG_PAGE);
    vorschlaege = CambioApplication.getInstance().buchvorschlaege;
    // Throws ClassCastException if the host is not a ReservationSlidePagerActivity.
    isResChange = ((ReservationSlidePagerActivity) getActivity()).isResChange();
    ca = CambioApplication.getInstance();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Buchung vorschlag = vorschlaege.get(buchPosition);

    ViewGroup rootView =
        (ViewGroup)
            inflater.inflate(R.layout.new_reservation_fragment, container, false /* attachRoot */);

    regioKz = rootView.findViewById(R.id.regioKz);
    regioName = rootView.findViewById(R.id.regioName);
    wkIcon = rootView.findViewById(R.id.wkIcon);
    wkName = rootView.findViewById(R.id.wkName);
    wkSubText = rootView.findViewById(R.id.wkSubText);
    startDateTime = rootView.findViewById(R.id.startDateTime);
    endDateTime = rootView.findViewById(R.id.endDateTime);
    dauerStunden = rootView.findViewById(R.id.dauerStunden);
    dauerTage = rootView.findViewById(R.id.dauerTage);
    startDay = rootView.findViewById(R.id.startDay);
    endDay = rootView.findViewById(R.id.endDay);
    pinlayout = rootView.findViewById(R.id.pinlayout);
    pinEdit = rootView.findViewById(R.id.pinField);

    noteLabel = rootView.findViewById(R.id.noteLabel);
    pinLabel = rootView.findViewById(R.id.pinLabel);
    noteEditText = rootView.findViewById(R.id.noteEditText);

    startText = (TextView) rootView.findViewById(R.id.startText);
    endText = (TextView) rootView.findViewById(R.id.endText);
    stundenText = (TextView) rootView.findViewById(R.id.stundenText);
    tageText = (TextView) rootView.findViewById(R.id.tageText);
    startText.setText(ca.getTranslatedString("label_start"));
    endText.setText(ca.getTranslatedString("label_end"));
    stundenText.setText(ca.getTranslatedString("hour_sum"));
    tageText.setText(ca.getTranslatedString("day_sum"));

    noteLabel.setText(ca.getTranslatedString("comment"));
    pinLabel.setText(ca.getTranslatedString("pin"));

    priceText = rootView.findViewById(R.id.priceText);
    buchButton = rootView.findViewById(R.id.confirmButton);
    buchButton.setText(
        isResChange
            ? ca.getTranslatedString("change_booking")
            : ca.getTranslatedString("do_booking"));
    // For example, type "0" enables the button at once; type "1" with index -1 leaves it disabled
    // until PICK_RANGE returns RESULT_OK.
    buchButton.setEnabled(
        "0".equals(vorschlag.getEautotyp()) || eAutoRangeIndex != -1
            ? true
            : false);

    buchButton.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            // set up the pin
            if ((pinlayout.getVisibility() != View.VISIBLE
                && !ca.getUserProfile().isPinFree())) {
              setPinVisible(true, pinlayout);
              pinEdit.setBackgroundResource(R.drawable.warnborder);
              return;
            }

            // An empty or "NONE" subtext means no range is shown, so the change request gets null.
            // The new-booking call below passes eAutoRange directly instead.
            String range =
                "".equals(wkSubText.getText().toString())
                        || "NONE".equals(wkSubText.getText().toString())
                    ? null
                    : eAutoRange;

            // "ERROR" means checkAndGetPin has already marked the field, so booking stops here;
            // null means the user is PIN-free.
            String pin = checkAndGetPin();
            if ("ERROR".equals(pin)) return;

            // An empty note is sent as null.
            String comment =
                !"".equals(noteEditText.getText().toString())
                    ? noteEditText.getText().toString()
                    : null;

            if (isResChange) {
              // The reservation being changed is described by the host intent's "parameters"
              // extra; the same map is forwarded to the change confirmation later.
              HashMap<String, String> params =
                  (HashMap<String, String>)
                      getActivity().getIntent().getSerializableExtra("parameters");
              BuzeRequest buze = new BuzeRequest(ReservationSlidePageFragment.this);
              buze.buchvorschlagbuchen(vorschlag, params, pin, range, comment);
              buze.execute();
            } else {
              BuzeRequest buze = new BuzeRequest(ReservationSlidePageFragment.this);
              buze.buchwunschbuchen(vorschlag, pin, eAutoRange, comment);
              buze.execute();
            }
          }
        });

    rangeButton = rootView.findViewById(R.id.rangeButton);
    rangeButton.setText(ca.getTranslatedString("distance_km"));
    rangeButton.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            // The suggestion is read again at click time from the shared list.
            final Buchung vorschlag = vorschlaege.get(buchPosition);
            Intent i = new Intent(getActivity(), RangeActivity.class);
            i.putExtra("VORSCHLAG", vorschlag);
            i.putExtra("eAutoRangeIndex", eAutoRangeIndex);
            // "new_reservation" is the inverse of isResChange.
            i.putExtra("new_reservation", !isResChange);
            i.putExtra("mode", mode);
            startActivityForResult(i, PICK_RANGE);
          }
        });

    LinearLayout mandant = rootView.findViewById(R.id.newMandant);
    regioKz.setText(vorschlag.getStation().getRegioKz());
    regioName.setText(vorschlag.getStation().getName());

    ImageView disclosureIndicator = (ImageView) mandant.findViewById(R.id.disclosure);
    disclosureIndicator.setImageResource(R.drawable.ic_info_24);
    disclosureIndicator.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            Intent i = new Intent(getActivity(), StationAndWKInfoSlideActivity.class);
            i.putExtra("ItemId", vorschlag.getStation().getId());
            i.putExtra("MadaId", vorschlag.getStation().getMadaId());
            i.putExtra("request", "stationinfo");
            startActivity(i);
          }
        });

    // mode is set after the listeners above are created; they read it only when clicked, so it is
    // set by then.
    if ("buchwunschgeo".equals(getActivity().getIntent().getStringExtra("request"))) {
      mode = ReservationMode.GEO_RESERVATION;
      myLocation = (DtoGeoPosition) getActivity().getIntent().getExtras().get("my_location");
    } else {
      mode = ReservationMode.NORMAL_RESERVATION;
    }

    LinearLayout wagenklasse = rootView.findViewById(R.id.newWagenklasse);
    ImageView disclosureIndicator2 = (ImageView) wagenklasse.findViewById(R.id.disclosure);
    disclosureIndicator2.setImageResource(R.drawable.ic_info_24);
    disclosureIndicator2.setOnClickListener(
        new View.OnClickListener() {
          public void onClick(View v) {
            final Buchung vorschlag = vorschlaege.get(buchPosition);
            Intent i = new Intent(getActivity(), StationAndWKInfoSlideActivity.class);
            i.putExtra("ItemId", vorschlag.getWagenklasse().getWagenId());
            i.putExtra("MadaId", vorschlag.getStation().getMadaId());
            i.putExtra("request", "wageninfo");
            startActivity(i);
          }
        });

    View timeLayout = rootView.findViewById(R.id.newTime);
    View disclosureIndicator3 = timeLayout.findViewById(R.id.disclosure);
    disclosureIndicator3.setVisibility(View.INVISIBLE);

    /* Geo Reservation / Normal Reservation specific views */
    if (mode == ReservationMode.GEO_RESERVATION) {
      // Geo mode shows the distance from myLocation. Normal mode instead colours the station name
      // and code by isStationOK.
      TextView distance = (TextView) rootView.findViewById(R.id.regioDistance);
      distance.setVisibility(View.VISIBLE);
      distance.setText(Utilities.getDistanceLabelToVorschlag(myLocation, vorschlag));
    } else if (mode == ReservationMode.NORMAL_RESERVATION) {
      regioName.setTextColor(
          getResources()
              .getColor(vorschlag.isStationOK() ? R.color.text_listitem : R.color.secondaryColor));
      regioKz.setTextColor(
          getResources()
              .getColor(vorschlag.isStationOK() ? R.color.text_listitem : R.color.secondaryColor));
    }

    // Each part takes text_listitem when its OK flag is true and secondaryColor when it is false.
    int datetime_color =
        getResources()
            .getColor(vorschlag.isZeitOK() ? R.color.text_listitem : R.color.secondaryColor);
    int wk_color =
        getResources()
            .getColor(
                vorschlag.isWagenklasseOK() ? R.color.text_listitem : R.color.secondaryColor);

    IconFactory.displayWK(vorschlag, wkIcon);
    startText.setTextColor(datetime_color);
    endText.setTextColor(datetime_color);
    wkName.setText(vorschlag.getWagenklasse().getBez());
    wkName.setTextColor(wk_color);

    Buchdauer buchdauer = vorschlag.getBuchdauer();

    // Without a Buchdauer the dates and durations keep the layout's text, but they are still
    // coloured below.
    if (buchdauer != null) {

      startDay.setText(buchdauer.getStartDayOfWeek());
      endDay.setText(buchdauer.getEndDayOfWeek());
      startDateTime.setText(buchdauer.getTranslatedStartDate());
      endDateTime.setText(buchdauer.getTranslatedEndDate());
    }
    startDateTime.setTextColor(datetime_color);
    endDateTime.setTextColor(datetime_color);
    startDay.setTextColor(datetime_color);
    endDay.setTextColor(datetime_color);

    if (buchdauer != null) {
      dauerStunden.setText(buchdauer.getFormattedDurationHours());
      dauerTage.setText(buchdauer.getDurationDays().toString());
    }

    ((TextView) rootView.findViewById(R.id.priceText)).setText(vorschlag.getPreisMsg());
    // The range button appears only for type "1". Other types keep its space with INVISIBLE, while
    // the subtext is removed with GONE.
    if ("1".equals(vorschlag.getEautotyp())) {
      rangeButton.setVisibility(View.VISIBLE);
      if (!"NONE".equals(wkSubText.getText())) {
        wkSubText.setVisibility(View.VISIBLE);
      } else {
        wkSubText.setVisibility(View.GONE);
      }
    } else {
      rangeButton.setVisibility(View.INVISIBLE);
      wkSubText.setVisibility(View.GONE);
    }

    // Called with rootView; setPinVisible looks up the pinlayout view inside it.
    setPinVisible(!ca.getUserProfile().isPinFree(), rootView);

    return rootView;
  }

  @Override
  public void onRequestFinished(BuzeResult result) {
    // Assumes result is non-null.
    if (result.getState() == 1) {

      if (result.getType() == BuzeType.BUCHWUNSCHBUCHEN) {
        // A new booking succeeded: the confirmation gets the booked suggestion, plus
        // "buchwunschgeo" in geo mode, so it offers the same mode-specific buttons.
        Intent i = new Intent(getActivity(), ReservationConfirmActivity.class);

        if (mode == ReservationMode.GEO_RESERVATION) {
          i.putExtra("request", "buchwunschgeo");
        } // else: no request for normal booking

        i.putExtra("Buchung", vorschlaege.get(buchPosition));
        startActivityForResult(i, CONFIRM);
      } else if (result.getType() == BuzeType.BUCHVORSCHLAGBUCHEN) {
        HashMap<String, String> params =
            (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("parameters");

        List<HashMap<String, String>> resList = result.getResultList();
        // Only the first entry of the result list is used; if it is null, no confirmation opens.
        HashMap<String, String> map = resList.get(0);

        if (map != null) {
          Intent i = new Intent(getActivity(), ReservationChangeConfirmActivity.class);

          i.putExtra("BuzeMsg", CambioApplication.getInstance().getTranslatedString("book_ok"));
          i.putExtra("parameters", params);
          i.putExtra("confirmType", "book_ok");
          i.putExtra("changed", map);

          startActivityForResult(i, CONFIRM);
        }
      }
    } else if (result.getState() != 1) {
      // Any state other than 1 is shown as a PIN error: the field is cleared and highlighted, and
      // it is shown again if a PIN is required.
      setPinVisible(!ca.getUserProfile().isPinFree(), pinlayout);
      pinEdit.setText("");
      highlightPINFieldError();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The confirmation's result code is handed to the host. For example, RESULT_FIRST_USER from
    // "new booking" reaches the host's caller, and then the host finishes.
    if (requestCode == CONFIRM) {
      // redirected from confirmation view, finish reservation process
      getActivity().setResult(resultCode);
      getActivity().finish();
    } else if (requestCode == PICK_RANGE) {
      if (resultCode == Activity.RESULT_OK) {
        // Concatenating with "" turns the int into text. For example, 150 gives "150", and the
        // subtext reads "150 " followed by the translated "distance_km".
        eAutoRange = "" + data.getExtras().getInt("EAutoRange");
        eAutoRangeIndex = data.getExtras().getInt("EAutoRangeIndex");

        wkSubText.setText(eAutoRange + " " + CambioApplication.getInstance().getTranslatedString("distance_km"));
        wkSubText.setVisibility(View.VISIBLE);

        buchButton.setEnabled(true);
      } else if (resultCode == CambioActivity.RESULT_NEED_MORE_RANGE) {
        getActivity().setResult(resultCode);
        getActivity().finish();
      } else if (resultCode == Activity.RESULT_CANCELED && mode == ReservationMode.GEO_RESERVATION) {
        getActivity().setResult(resultCode);
        getActivity().finish();
      }
    } else {
      // Any other request code finishes the host without setting a result.
      getActivity().finish();
    }
  }

  /**
   * Returns null for PIN-free users, "ERROR" after marking the field, or the entered PIN.
   * AppRate's counter is incremented on every call, including failed ones.
   */
  public String checkAndGetPin() {
    AppRate.addCounter(getActivity());

    if (CambioApplication.getInstance().getUserProfile().isPinFree()) {
      return null;
    }
    // Compares against INVISIBLE only; setPinVisible hides the layout with GONE.
    if (pinEdit.getVisibility() == View.INVISIBLE) {
      setPinVisible(true, pinlayout);
      return "ERROR";
    }

    String pin = pinEdit.getText().toString();
    // A PIN needs at least 4 characters, all digits, with no upper limit. For example, "123" and
    // "12a4" give "ERROR", while "1234" and "12345" are returned.
    if (pin == null || pin.length() < 4) {
      highlightPINFieldError();
      return "ERROR";
    } else {
      /* Check if pin is a number */
      boolean digitsOnly = true;
      for (int i = 0; i < pin.length(); i++) {
        char c = pin.charAt(i);
        // Once a non-digit is found, digitsOnly stays false for the rest of the loop; the loop
        // does not stop early.
        if (!digitsOnly || !Character.isDigit(c)) {
          digitsOnly = false;
        }
      }
      if (!digitsOnly) {
        highlightPINFieldError();

        return "ERROR";
      }
    }

    return pin;
  }

  /**
   * Draws the warning border, sets the translated error hint and clears the entered text.
   */
  public void highlightPINFieldError() {
    pinEdit.setBackground(getResources().getDrawable(R.drawable.warnborder));
    pinEdit.setError(
        CambioApplication.getInstance().getTranslatedString("pin_error_hint"));
    pinEdit.setText("");
  }

  /**
   * The lookup is done from parent; View.findViewById also matches parent itself, so both rootView
   * and pinlayout work as the argument.
   */
  protected void setPinVisible(boolean yesno, View parent) {
    int visibility = yesno ? View.VISIBLE : View.GONE;
    parent.findViewById(R.id.pinlayout).setVisibility(visibility);
  }
  /**
   * Implemented by the host so the pages can share one note text.
   */
  interface Communicator {
    void sendData(String message);

    String getData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // A host that does not implement Communicator makes onAttach throw a ClassCastException with
      // a message.
      mCallback = (Communicator) context;
    } catch (ClassCastException e) {
      // The hosting Activity does not implement the communication interface
      throw new ClassCastException(context.toString() + "must Implement OnEditChangedListener");
    }
  }

  /**
   * The pager calls this when a page becomes visible or hidden; it acts only once the view exists.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (getView() != null) {
      isViewShown = true;

      // The condition comes down to the note field being empty. An empty field takes the host's
      // shared note; a non-empty one is sent to the host trimmed and then cleared. For example,
      // leaving a page holding "child seat " stores "child seat", and the next page shown with an
      // empty field picks it up.
      if ((!isVisibleToUser || noteEditText.getText().toString().equals(""))
          && noteEditText.getText().length() <= 0) {
        // Take over the note shared by the hosting Activity
        String data = mCallback.getData();
        receivedValue = data;
        noteEditText.setText(data);
      } else {
        // Sending edited data to the Activity
        mCallback.sendData(noteEditText.getText().toString().trim());
        noteEditText.getText().clear();
      }
    } else {
      isViewShown = false;
    }
  }
}
