/*
 * Turns an external reservation request into a ready-made search, with the request read either
 * from an "EXREQ" query string or, for app links, from a serialized key map. The parsed client,
 * vehicle, region, station and time strings sit in shared fields and drive a chain of web service
 * calls: a vehicle-class lookup when a vehicle id is present, then a station lookup by region or
 * by station id, then a madacheck. Each response arrives in onRequestFinished, which starts the
 * next call. The madacheck result is fed to the superclass as if a station chooser had returned,
 * and then the vehicle class and booking duration are applied.
 */
package de.obrebex.app.newreservation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.model.Madacheck;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.utility.AppLinkHelper;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.DateTimeFieldType;

/**
 * This Activity is called when there is an external reservation requested.
 */
public class ExternalRequestSearchListActivity extends SearchListActivity {


    String madaId = null;
    String wagenId = null;
    String regionId = null;
    String stationId = null;
    String datumVon = null;
    String zeitVon = null;
    String datumBis = null;
    String zeitBis = null;
    DateTime startDate;
    DateTime endDate;
    Station station = null;
    Wagenklasse wagenklasse = null;
    String wkMadaId = null;
    Buchdauer dauer = null;
    boolean stationOk = false;
    boolean wkOk = false;
    private AppLinkHelper alHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();

        this.alHelper = new AppLinkHelper(this);

        // App links carry a map under "EXREQ"; any other caller passes a query string under the
        // same key, and without it nothing is requested.
        if (extras == null || !extras.containsKey("applink") || !extras.getBoolean("applink")) {
            String intentExtra = this.getIntent().getStringExtra("EXREQ");

            if (intentExtra == null) {
                return;
            }

            // Parameter names are matched in lower case, and a missing parameter leaves its field
            // null.
            HashMap<String, String> params = Utilities.splitHttpParams(intentExtra);

            this.madaId = params.get("madaid");

            this.wagenId = params.get("wagenid");

            this.regionId = params.get("regionid");

            this.stationId = params.get("stationid");

            this.datumVon = params.get("datumvon");

            this.zeitVon = params.get("zeitvon");

            this.datumBis = params.get("datumbis");

            this.zeitBis = params.get("zeitbis");
        } else {

            decomposeUri(extras.getSerializable("EXREQ"));

            // Only the app-link path marks the inherited search preferences as changed.
            this.searchPrefsHasBeenChanged = true;
        }
        // Without a client id no web request is started, so the inherited search screen stays as
        // the superclass set it up.
        if (this.madaId != null) {

            // The profile's vehicle class and the client of its first listed station act as
            // defaults; a successful wagenget match replaces both. This expects the profile
            // station list to be non-empty.
            this.wagenklasse = CambioApplication.getInstance().getUserProfile().getWk();

            this.wkMadaId = CambioApplication.getInstance().getUserProfile().getStationListe().get(0).getMadaId();

            // With a vehicle id, the station lookup is started later from the wagenget response;
            // without one, the profile vehicle class is accepted at once.
            if (this.wagenId != null) {

                BuzeRequest req = new BuzeRequest(this);

                req.wagenget(madaId);

                req.execute();
            } else {
                this.wkOk = true;

                // A region id takes precedence over a station id, and with neither the chain stops
                // here.
                if (this.regionId != null) {

                    BuzeRequest req = new BuzeRequest(this);

                    req.stationget(madaId, regionId, null);

                    req.execute();
                } else if (this.stationId != null) {

                    BuzeRequest req = new BuzeRequest(this);

                    req.stationdata(madaId, stationId);

                    req.execute();
                }

            }
        }// End if madaId check

    } // End of onCreate

    /**
     * Reads the app link parameters into the request fields and sets the booking duration.
     *
     * @param userAgentData Map with given user-data (begin, end, vehicleClassID, stationID, cityID).
     */
    private void decomposeUri(Serializable userAgentData) {

        // Expects the serializable to be a HashMap of strings, as built by the app-link caller.
        HashMap<String, String> userAgent = (HashMap<String, String>) userAgentData;

        if (userAgent.containsKey("stationID")) {

            String stationIdFromAgent = userAgent.get("stationID");

            // Splits at the first hyphen, so "12-345" gives client "12" and station "345"; values
            // failing the helper's check are ignored.
            if (alHelper.isHyphenSeparatedIntValue(stationIdFromAgent)) {
                this.madaId = StringUtils.substringBefore(stationIdFromAgent, "-");

                this.stationId = StringUtils.substringAfter(stationIdFromAgent, "-");

            }
        } else {
            // there is no stationID
            Log.i("APPLINK", "NO STATION ID");
        }
        if (userAgent.containsKey("vehicleClassID")) {

            String vehicleClassID = userAgent.get("vehicleClassID");

            if (alHelper.isHyphenSeparatedIntValue(vehicleClassID)) {
                this.wagenId = StringUtils.substringAfter(vehicleClassID, "-");

                // A client prefix taken from the station id wins over the one in the vehicle class
                // id.
                if (madaId == null) {
                    this.madaId = StringUtils.substringBefore(vehicleClassID, "-");
                }
            }
        } else {
            // there is no vehicleClassID
            Log.i("APPLINK", "NO VEHICLECLASS ID");
        }
        if (userAgent.containsKey("cityID")) {
            String cityIdFromAgent = userAgent.get("cityID");

            // Unlike the other ids, the city id is split without a format check.
            this.regionId = StringUtils.substringAfter(cityIdFromAgent, "-");
            if (this.madaId == null) {
                this.madaId = StringUtils.substringBefore(cityIdFromAgent, "-");
            }
        } else {
            // there is no cityID
            Log.i("APPLINK", "NO CITY ID");
        }
        if (userAgent.containsKey("begin")) {
            String start = userAgent.get("begin");
            // The parsed start is written back as separate time and date strings in the helper's
            // formats, which madaCheckRqst later reassembles into a Buchdauer.
            this.startDate = alHelper.validDate(start, true);

            this.zeitVon = this.startDate.toString(AppLinkHelper.TIMEFORMAT);
            this.datumVon = this.startDate.toString(AppLinkHelper.DATEFORMAT);

            Log.i("APPLINK", "ZEITVON: " + this.zeitVon + "\tDATUMVON: " + this.datumVon);
        }
        if (userAgent.containsKey("end")) {
            String end = userAgent.get("end");

            this.endDate = alHelper.validDate(end, false);

            this.zeitBis = this.endDate.toString(AppLinkHelper.TIMEFORMAT);
            this.datumBis = this.endDate.toString(AppLinkHelper.DATEFORMAT);

            Log.i("APPLINK", "ZEITBIS: " + this.zeitBis + "\tDATUMBIS: " + this.datumBis);
        } else if (userAgent.containsKey("begin")) {

            // With a start but no end, the helper derives the end from the start.
            this.endDate = alHelper.getEndDateFromStartDate(this.startDate);

            this.zeitBis = this.endDate.toString(AppLinkHelper.TIMEFORMAT);
            this.datumBis = this.endDate.toString(AppLinkHelper.DATEFORMAT);

            Log.i("APPLINK", "ZEITBIS: " + this.zeitBis + "\tDATUMBIS: " + this.datumBis);
        }
        if (this.startDate != null && this.endDate != null) {

            // Using minute of hour as the lower limit ignores seconds and milliseconds, so
            // 10:00:15 and 10:00:45 compare as equal. In that case the profile's standard duration
            // is added, e.g. 60 gives an end of 11:00.
            DateTimeComparator comparatorDates = DateTimeComparator.getInstance(DateTimeFieldType.minuteOfHour());

            int comparison = comparatorDates.compare(this.startDate, this.endDate);

            if (comparison == 0) // start and end are equal to the minute
            {
                int duration = CambioApplication.getInstance().getUserProfile().getStandardDauer();

                this.endDate = this.endDate.plusMinutes(duration);

                this.zeitBis = this.endDate.toString(AppLinkHelper.TIMEFORMAT);
                this.datumBis = this.endDate.toString(AppLinkHelper.DATEFORMAT);
            }

        }
        // Reports a time parameter that was present but yielded no date.
        if ((userAgent.containsKey("begin") && this.startDate == null) || (userAgent.containsKey("end") && this.endDate == null)) {
            Log.i("APPLINK", "ZEITBIS: " + this.zeitBis + "\tDATUMBIS: " + this.datumBis);

            alHelper.showErrorDialog("buchdauer");
        }
        // if there is startDate AND endDate check if endDate is before startDate -> start is AFTER end -> invalid
        if (userAgent.containsKey("begin") && userAgent.containsKey("end")) {
            // Returning here skips setBuchdauer, so an end before the start leaves the inherited
            // duration untouched.
            if (this.endDate.isBefore(this.startDate)) {
                alHelper.showErrorDialog("buchdauer");

                return;
            }

            // The duration is applied only when both begin and end were given; otherwise
            // madaCheckRqst builds it later from the string fields.
            setBuchdauer(new Buchdauer(this.startDate.toDate(), this.endDate.toDate()));
        }
    }// End of decomposeUri

    @Override
    public void onRequestFinished(BuzeResult buzeResult) {

        if (buzeResult == null) {
            // there has been an error, so let super class handle this
            super.onRequestFinished(buzeResult);
            return;
        }

        if (buzeResult.getType() == BuzeType.WAGENGET) {
            // A state of 1 marks a successful response; every other state shows the matching error
            // dialog.
            if (buzeResult.getState() == 1) {

                try {

                    List<Wagenklasse> wagenklassen = (List<Wagenklasse>) buzeResult.getResultList();

                    for (Wagenklasse wagenklasseTmp : wagenklassen) {
                        // Vehicle classes are matched by their id string; on a match the class's
                        // client becomes the requested client instead of the profile default.
                        if (wagenklasseTmp.getWagenId().equals(this.wagenId)) {
                            this.wagenklasse = wagenklasseTmp;

                            this.wkMadaId = this.madaId;

                            this.wkOk = true;
                            break;
                        }
                    }

                    // A missing vehicle class is reported, but the station lookup still goes
                    // ahead.
                    if (!this.wkOk) {
                        this.alHelper.showErrorDialog("vehicleClassID");
                    }

                    if (this.regionId != null) {
                        BuzeRequest req = new BuzeRequest(this);

                        req.stationget(madaId, regionId, null);

                        req.execute();
                    } else {
                        // Without a station id, the superclass's current station is looked up
                        // instead.
                        String stationId = (this.stationId == null ? super.station.getId() : this.stationId);
                        BuzeRequest req = new BuzeRequest(this);

                        req.stationdata(madaId, stationId);

                        req.execute();
                    }
                } catch (Exception e) {
                    Log.i("APPLINK", "EXCEPTION: " + e);
                }
            } else {
                this.alHelper.showErrorDialog("vehicleClassID");
            }
            // wagenget
        } else if (buzeResult.getType() == BuzeType.STATIONGET) {
            if (buzeResult.getState() == 1) {

                try {
                    List<?> stationen = buzeResult.getResultList();

                    for (Object o : stationen) {
                        // Non-station entries are skipped. If no id matches, stationOk stays
                        // false, yet the madacheck is still requested.
                        if (!(o instanceof Station)) continue;

                        Station station = (Station) o;

                        if (station.getId().equals(this.stationId)) {
                            this.station = station;

                            this.stationOk = true;

                            break;
                        }
                    }

                    madaCheckRqst();
                } catch (Exception e) {
                    Log.i("APPLINK", "EXCEPTION: " + e);
                }
            } else {
                this.alHelper.showErrorDialog("stationID");
            }
            // stationget

        } else if (buzeResult.getType() == BuzeType.STATIONDATA) {
            if (buzeResult.getState() == 1) {

                // Only the first entry of the result list is used as the station.
                this.station = (Station) buzeResult.getResultList().get(0);
                this.stationOk = true;

                madaCheckRqst();
            } else {
                this.alHelper.showErrorDialog("stationID");
            }
            // stationdata

        } else if (buzeResult.getType() == BuzeType.MADACHECK) {

            if (buzeResult.getState() == 1) {

                try {
                    Madacheck madacheck = (Madacheck) buzeResult.getResultList().get(0);

                    Intent returnIntent = new Intent();

                    returnIntent.putExtra("station", this.station);

                    returnIntent.putExtra("madacheck", madacheck);

                    // This passes station and madacheck to the superclass as if a station chooser
                    // had returned them with PICK_STATION_REQUEST.
                    super.onActivityResult(PICK_STATION_REQUEST, RESULT_OK, returnIntent);

                    // The vehicle class and duration are applied only when madacheck confirms
                    // them; each failure gets its own error dialog.
                    if (madacheck.isWkOk()) {
                        // vehicle class set
                        this.setWagenklasse(this.wagenklasse);
                    } else {
                        // vehicle class not set
                        this.alHelper.showErrorDialog("vehicleClassID");
                    }
                    if (madacheck.isZeitOk()) {
                        // valid buchdauer
                        this.setBuchdauer(this.dauer);
                    } else {
                        // invalid buchdauer
                        this.alHelper.showErrorDialog("buchdauer");
                    }

                    // Only a send intent with every check passed triggers the search by itself,
                    // through onClick with a null view.
                    if (this.stationOk && this.wkOk && madacheck.isWkOk() && madacheck.isZeitOk() && Intent.ACTION_SEND.equals(this.getIntent().getAction())) {
                        this.onClick(null);
                    }
                } catch (Exception e) {

                }
            } // madacheck ok
        } else // other results
        {
            // Result types not handled here go to the superclass.
            super.onRequestFinished(buzeResult);
        }
    }// End of onRequestFinished

    /**
     * Sends the madacheck for the chosen client, vehicle class and duration, and stores that
     * duration in dauer so the madacheck response can apply it.
     */
    private void madaCheckRqst() {

        try {
            // call madacheck webservice
            BuzeRequest req = new BuzeRequest(this);

            HashMap<String, String> extras = new HashMap<>();

            // OrgMadaId is the client the vehicle class belongs to, which may differ from the
            // requested client in MadaId.
            extras.put("OrgMadaId", this.wkMadaId);

            extras.put("WagenId", this.wagenklasse.getWagenId());

            extras.put("MadaId", this.madaId);

            // Three cases: with both date ends, the full span is used; with only an end, a default
            // Buchdauer gets that end; with no end, the default is kept, starting at its own start
            // date with its duration.
            if (datumBis != null && zeitBis != null) {

                if (datumVon != null && zeitVon != null) {
                    this.dauer = new Buchdauer(this.datumVon, this.zeitVon, this.datumBis, this.zeitBis);
                } else {
                    this.dauer = new Buchdauer();

                    this.dauer.setEndDate(Utilities.getServerDateTimeFormatter().parse(this.datumBis + " " + this.zeitBis));
                }
            } else {
                this.dauer = new Buchdauer();

                this.dauer.setStartDateKeepDuration(this.dauer.getStartDate());
            }

            // The duration fields are written into the same parameter map that is sent with the
            // request.
            this.dauer.exportInto(extras);

            req.madacheck(extras);

            req.execute();
        } catch (Exception e) {

            // On any exception no request is sent, so no madacheck response follows and the chain
            // ends here.
            Log.i("ExternalRequestSearchListActivity", "ERR: " + e);
        }

    }
}
