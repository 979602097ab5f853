package de.obrebex.app.model;

import android.text.format.DateUtils;
import androidx.core.util.Pair;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.utility.Utilities;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Booking period from start to end, with the duration in whole minutes derived from both and the
 * booking rules minDauer, maxVorlauf and interval. interval is in minutes and must not be 0 before
 * init or prolong run, since both take the minute modulo interval.
 */
public class Buchdauer implements Serializable {

    private static final long serialVersionUID = -1502269168519942107L;
    private Date start;
    private Date end;
    /**
     * Whole minutes between start and end. It stays null until calcDuration runs, so the duration
     * getters throw on an instance whose dates never got set.
     */
    private Long duration;
    private String TAG = "Buchdauer";
    private int minDauer;
    private int maxVorlauf;
    private int interval;

    /**
     * init(true) puts start on the next interval boundary after now and sets end from the
     * profile's standard duration.
     */
    public Buchdauer( final int pMinDaurer,final int pMaxVorlauf,final int pInterval ){
        minDauer = pMinDaurer;
        maxVorlauf = pMaxVorlauf;
        interval = pInterval;
        init(true);
    }    // end Konstruktor(int,int,int)

    /**
     * The copy shares the same Date instances as the source and does not recalculate the duration.
     */
    public Buchdauer(final Buchdauer buchdauer ){
        start = buchdauer.start;
        end = buchdauer.end;
        minDauer = buchdauer.minDauer;
        maxVorlauf = buchdauer.maxVorlauf;
        interval = buchdauer.interval;
        duration = buchdauer.duration;
    }    // endKonstruktur(Buchdauer)

    /**
     * If parsing fails, the exception is swallowed. Any date not yet parsed stays null, duration
     * stays null and all rule fields stay 0.
     */
    public Buchdauer(final String pStartDay,final String pStartTime,final String pEndDay,final String pEndTime){
        final DateFormat df = Utilities.getServerDateTimeFormatter();
        try{
            start = df.parse(pStartDay + " " + pStartTime );
            end = df.parse( pEndDay + " " + pEndTime );
            calcDuration();
        } catch (final ParseException ignore) {}
    }    // end Konstruktor


    /**
     * minDauer, maxVorlauf and interval stay 0 here.
     */
    public Buchdauer(final Date pStartDate, final Date pEndDate ){
        setStartAndEnd(pStartDate,pEndDate);
    }    // end Konstruktor

    public Buchdauer(final boolean pRounding){
        final UserProfile up = CambioApplication.getInstance().getUserProfile();
        final int interval = up.getBuchInt();
        final int maxVorlauf = up.getBuchMaxVorlauf();
        final int minDauer = up.getBuchMinDauer();

        // Profile values of 0 fall back to 15, 60 and 180.
        this.interval = interval == 0 ? 15 : interval;
        this.minDauer = minDauer == 0 ? 60 : minDauer;
        this.maxVorlauf = maxVorlauf == 0 ? 180 : maxVorlauf;
        init(pRounding);
    }    // end Konstruktor

    public Buchdauer(){
        this(true);
    }

    /**
     * Initialisiert das Buchdauer-Object mit dem aktuellen Datum und sowie einer Dauer, welche
     * im Profil des Nutzers hinterlegt ist.
     * Hierbei wird abhängig von der jeweiligen Zeit, die sekundenfraktion immer auf 00:00 gesetzt
     * und die aktuelle Uhrzeit auf den passenden Interval von bspw. 5 oder 15 Minuten aufgerundet.
     */
    public void init( final boolean pRounding){
        final Calendar c = Calendar.getInstance();
        // Dropping seconds and milliseconds lets start land exactly on a minute.
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);
         final int min = c.get(Calendar.MINUTE);
         final int minRest = min % interval;

        // Rounding up always adds at least one step, even on a boundary. With interval 15, 10:37
        // becomes 10:45 and 10:30 also becomes 10:45. Rounding down turns 10:37 into 10:30.
        if( pRounding ){ c.add(Calendar.MINUTE, interval - minRest); }
        else { c.add(Calendar.MINUTE, (-minRest)); }

        start = c.getTime();
        final Integer duration = CambioApplication.getInstance().getUserProfile().getStandardDauer();
        c.add(Calendar.MINUTE,duration);

        end = c.getTime();
        calcDuration();
    }    // end init

    /**
     * Verlängert das Object um die übergebene Dauer in Minuten und richtet diese abhängig von
     * Interval
     * @param iAmountOfMin Anzahl an Minuten
     */
    public void prolong(final int iAmountOfMin){
        final Calendar c = Calendar.getInstance();
        c.setTime( end );
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MILLISECOND,0);

        // The end moves by the amount first and is then rounded up only when it is off the grid.
        // With interval 15, an end of 10:45 plus 20 is 11:05, which becomes 11:15.
        c.add(Calendar.MINUTE,iAmountOfMin);
         final int min = c.get(Calendar.MINUTE); // Minuten abholen
         final int minRest = min % interval;     // Minuten für den Interval berechnen
        if( minRest != 0 ) {c.add(Calendar.MINUTE, interval - minRest);} // Auf den Interval-Rand setzen

        setEndDate(c.getTime());
    }    // end prolong

    private void calcDuration() {
        // Integer division drops partial minutes, truncating toward zero. Both dates must be
        // non-null.
        duration = (end.getTime() - start.getTime()) / DateUtils.MINUTE_IN_MILLIS;
    }    // end calcDuration

    public String getFormattedStartDate(final String pPattern) {
        final DateTimeFormatter dtf = DateTimeFormat.forPattern(pPattern);
        final DateTime dt = new DateTime(start);
        return dtf.print(dt);
    }    // end getFormattedStartDate

    /**
     * Ruft die Startzeit in einer zum aktuellen Locale passenden Formatierung ab
     * @return Startzeit als String
     */
    public String getTranslatedStartDate(){
        return getFormattedStartDate( CambioApplication.getInstance().getTranslatedString( "date_format_middle") );
    }    // end getTranslatedStartDate

    /**
     * Ruft die Endzeit in einer zum aktuellen Locale passenden Formatierung ab
     * @return Endzeit als String
     */
    public String getTranslatedEndDate(){
        return getFormattedEndDate( CambioApplication.getInstance().getTranslatedString( "date_format_middle") );
    }    // end getTranslatedEndDate

    /**
     * Fügt die Server-Darstellung des DauerObjeks in die durch pHash übergebene Liste
     * @param pHash Container
     */
    public void exportInto(final List<Pair<String,String>> pHash){
        final DateFormat df = Utilities.getServerDateFormatter();
        final DateFormat tf = Utilities.getServerTimeFormatter();

        pHash.add(new Pair<>("DatumVon", df.format(start)));
        pHash.add(new Pair<>("ZeitVon", tf.format(start)));
        pHash.add(new Pair<>("DatumBis", df.format(end)));
        pHash.add(new Pair<>("ZeitBis", tf.format(end)));
    }    // end exportInto

    public void exportVGInto(final List<Pair<String,String>> pHash){
        final DateFormat df = Utilities.getServerDateFormatter();
        final DateFormat tf = Utilities.getServerTimeFormatter();

        pHash.add(new Pair<>("DatumBis", df.format(end)));
        pHash.add(new Pair<>("ZeitBis", tf.format(end)));
    }    // end exportVGInto

    public void exportInto(final Map<String,String> pHash){
        final DateFormat df = Utilities.getServerDateFormatter();
        final DateFormat tf = Utilities.getServerTimeFormatter();

        pHash.put("DatumVon", df.format(start));
        pHash.put("ZeitVon", tf.format(start));
        pHash.put("DatumBis", df.format(end));
        pHash.put("ZeitBis", tf.format(end));
    }    // end exportInto

    /**
     * Wandelt das Dauerinstanz zum URL kompatiblen String um
     * @return URL f'ahiger String der Buchungs Daten
     */
    public String toParamString(){
        final DateFormat df = Utilities.getServerDateFormatter();
        final DateFormat tf = Utilities.getServerTimeFormatter();

        return "&DatumVon=" + df.format(start) + "&ZeitVon=" + tf.format(start) +
                "&DatumBis=" + df.format(end) + "&ZeitBis=" + tf.format(end);
    }    // end toParamString

    public String getFormattedEndDate(final String pPattern) {
        final DateTimeFormatter dtf = DateTimeFormat.forPattern(pPattern);
        final DateTime dt = new DateTime(end);
        return dtf.print(dt);
    }    // end getFormattedEndDate

    public String getFormattedDuration(){
        // Example: 1565 minutes gives 1 day, 26 - 24 = 2 hours and 5 minutes, shown as "1 day_sum,
        // 02:05 hour_sum". For -90 each part truncates toward zero (0, -1, -30), so the text is "-
        // 01:30".
        final int days = (int) (duration / (24*60));
        final int hours = (int) ((duration / 60) - days * 24);
        final int minutes = (int) ((duration) % 60);
        final StringBuilder date = new StringBuilder();
        if( duration < 0) { date.append("- ");}
        if( Math.abs(days) > 0 ) { date.append( Math.abs(days)).append(" ")
                .append( CambioApplication.getInstance().getTranslatedString("day_sum"))
                .append(", "); }

        date.append(String.format("%02d", Math.abs(hours)));
        date.append(":");
        date.append(String.format("%02d", Math.abs(minutes)));
        date.append(" ");
        date.append( CambioApplication.getInstance().getTranslatedString("hour_sum"));

        return date.toString();
    }    // end getFormattedDuration

    public Date getStartDate() {
        return start;
    }    // end getStartDate

    public void setStartDate( final Date pStart ) {
        start = pStart;
        calcDuration();
    }    // end setStartDate


    /**
     * Setzt die Startzeit der Buchung und verschiebt das Ende entsprechend mit
     */
    public void setStartDateKeepDuration( final Date pStart ) {
        start = pStart;
        // The stored duration is reused, so no recalculation is needed.
        end = new Date( start.getTime() + duration * DateUtils.MINUTE_IN_MILLIS );
    }    // end setStartDateKeepDuration

    /**
     * Setzt die neue Startzeit der Buchung unter Berücksichtigung der Einhaltung der Minimal-Dauer
     *
     * @param pStart Neues Startdatum
     */
    public void setStartDateKeepMinRange( final Date pStart, final boolean pConsiderDefaultAmount ) {
        start = pStart;
        final Instant instant = Instant.ofEpochMilli( pStart.getTime() ).plus( pConsiderDefaultAmount ? CambioApplication.getInstance().getUserProfile().getStandardDauer() :  getMinDauer(), ChronoUnit.MINUTES );
        final Date minEnde = new Date( instant.toEpochMilli() );

        final Date altesEnde = new Date( end.getTime() );

        final LocalDate startTag = convertToLocalDateViaInstant( start );
        final LocalDate endeTag = convertToLocalDateViaInstant( end );
        // Only the calendar day is compared. Moving start to a later day keeps the duration.
        // Otherwise a start at or after the end gets end = start + standard duration (or
        // minDauer). Any other start keeps the old end. Example: a booking from 10:00 to 12:00
        // with minDauer 60, moved to 13:00 the same day, ends at 14:00. Moved to 09:00 the next
        // day, it ends at 11:00 that day.
        if( startTag.isAfter( endeTag ) ) {
            setStartDateKeepDuration( pStart );
        } else if( pStart.compareTo( end ) >= 0 ) {
            end = minEnde;
        } else {
            end = altesEnde;
        }

        calcDuration();
    }    // end setStartDateKeepMinRange

    /**
     * Setzt die Endzeit der Buchung unter Berücksichtigung der Einhaltung der Minimal-Dauer
     *
     * @param pEnd Neues Enddatum
     */
    public void setEndDateKeepMinRange( final Date pEnd ) {
        end = pEnd;
        final Instant instant = Instant.ofEpochMilli( pEnd.getTime() ).minus( minDauer, ChronoUnit.MINUTES );
        final Date minStart = new Date( instant.toEpochMilli() );

        final Date alterStart = new Date( start.getTime() );

        final LocalDate startTag = convertToLocalDateViaInstant( start );
        final LocalDate endeTag = convertToLocalDateViaInstant( end );
        // This mirrors setStartDateKeepMinRange. An end on an earlier day, or an end at or before
        // start, sets start to end - minDauer. Otherwise start stays.
        if( endeTag.isBefore( startTag ) ) {
            setStartDate( minStart );
        } else if( pEnd.compareTo( start ) <= 0 ) {
            start = minStart;
        } else {
            start = alterStart;
        }

        calcDuration();
    }    // end setEndDateKeepMinRange

    /**
     * Uses the device's default time zone to decide the calendar day.
     */
    public LocalDate convertToLocalDateViaInstant( final java.util.Date dateToConvert ) {
        return dateToConvert.toInstant()
                .atZone( ZoneId.systemDefault() )
                .toLocalDate();
    }

    public void adjustToNow(){
        // Start moves forward in whole intervals from its own value, not from the clock, until it
        // is later than now - interval. End keeps the duration. Example: interval 15, now 10:40,
        // start 10:00. The limit is 10:25, so start steps to 10:15 and then 10:30. The interval !=
        // 0 check stops an endless loop.
        final long interval = this.interval * DateUtils.MINUTE_IN_MILLIS;
        final long timeMin = System.currentTimeMillis()-interval;
        long time = start.getTime();

        if( time <= timeMin && interval != 0){
            do{
                time += interval;
            } while(time <= timeMin);

            start = new Date(time);
            end = new Date(time + duration*DateUtils.MINUTE_IN_MILLIS);
        }
    }    // end adjustToNow

    public Date getEndDate() {
        return end;
    }    // end getEndDate

    public void setEndDate( final Date pEnd ) {
        end = pEnd;
        calcDuration();
    }    // end setEndDate

    public void setStartAndEnd(final Date start, final Date end ){
        this.start = start;
        this.end = end;
        calcDuration();
    }    // end setStartAndEnd

    public int getMinDauer(){
        return minDauer;
    }    // end getMinDauer

    public void setMinDauer(final int pMinDauer ) {
        minDauer = pMinDauer;
    }    // end setMinDauer

    public int getMaxVorlauf() {
        return maxVorlauf;
    }    // end getMaxVorlauf

    public int getInterval(){
        return interval;
    }    // end getInterval

    public void setInterval(final int pInterval) {
        interval = pInterval;
    }    // end setInterval

    public void setMaxVorlauf(final int pMaxVorlauf) {
        this.maxVorlauf = pMaxVorlauf;
    }    // end setMaxVorlauf

    public Calendar getStartCalendar() {
        final Calendar cStart = Calendar.getInstance(CambioApplication.getInstance().getLocale());
        cStart.setTime(start);
        return cStart;
    }    // end getStartCalendar

    public Calendar getMinStartCalendar() {
        final Calendar cStart = Calendar.getInstance(CambioApplication.getInstance().getLocale());
        cStart.setTime(start);
        // One interval before start.
        cStart.add( Calendar.MINUTE, interval*(-1) );
        return cStart;
    }    // end getMinStartCalendar

    public Calendar getEndCalendar() {
        final Calendar cEnd = Calendar.getInstance(CambioApplication.getInstance().getLocale());
        cEnd.setTime(end);
        return cEnd;
    }    // end getEndCalendar

    public Integer getDurationDays(){
        return (int) (duration / (24*60));
    }    // end getDurationDays

    public Integer getDurationHours(){
        final int days = (int) (duration / (24*60));
        return (int) ((duration - days*24*60) / 60);
    }    // end getDurationHours

    public Integer getDurationMinutes(){
        return (int) ((duration) % 60);
    }    //getDurationMinutes

    public Double getDurationHoursMinutes(){
        // Computed from the raw dates, not from duration. 90 minutes gives 1.5.
        final int intHours = (int) ((end.getTime() - start.getTime()) / DateUtils.HOUR_IN_MILLIS);
        final int minutes = (int) ((end.getTime() - start.getTime()) / DateUtils.MINUTE_IN_MILLIS);
        return intHours + ((minutes - intHours*60)/60.0);
    }    // end getDurationHoursMinutes

    public String getFormattedDurationHours(){
        return String.format("%02d:%02d", getDurationHours(), getDurationMinutes());
    }    // end getFormattedDurationHours

    public Integer getDurationInMinutes() {
        // Reassembles days, hours and minutes, which equals duration while it fits in an int.
        return (getDurationDays() * 24 * 60) + (getDurationHours() * 60) + getDurationMinutes();
    }    // end getDurationInMinute

    /**
     * Ruft einen String mit der Bezeichnung für den aktuellen Tag aus
     */
    private String getDayOfWeek(final Calendar pCalendar) {
        final Calendar jetzt = Calendar.getInstance();

        // Relative labels apply only within the same calendar year. A difference of -1 means the
        // date is the day after today. Every other case gets the localized weekday name.
        if(jetzt.get(Calendar.YEAR) == pCalendar.get(Calendar.YEAR)){
            switch( jetzt.get(Calendar.DAY_OF_YEAR) - pCalendar.get(Calendar.DAY_OF_YEAR) ){
                case 0: {
                    return CambioApplication.getInstance().getTranslatedString("today");
                }

                case -1: {
                    return CambioApplication.getInstance().getTranslatedString("tomorrow");
                }

                case 1: {
                    return CambioApplication.getInstance().getTranslatedString("yesterday");
                }

                default: {

                } // end default
            } // end switch
        }

        return new SimpleDateFormat("EEEE", CambioApplication.getInstance().getLocale()).format(pCalendar.getTime());
    }    // end getDayOfWeek

    public String getStartDayOfWeek(){
        return getDayOfWeek( getStartCalendar() );
    }    // end getStartDayOfWeek

    public String getEndDayOfWeek(){
        return getDayOfWeek( getEndCalendar() );
    }     // end getEndDayOfWeek

    public Calendar getMaxVorlaufCalender() {
        final Calendar max = Calendar.getInstance(CambioApplication.getInstance().getLocale());
        max.setTime(start);
        // maxVorlauf is added as days.
        max.add(Calendar.DAY_OF_MONTH,maxVorlauf);
        return max;
    }    // end getMaxVorlaufCalender

    public String getTextifiedStartDate() {
        String pattern = CambioApplication.getInstance().getTranslatedString("date_format_time");
        String text = "";

        if ( android.text.format.DateUtils.isToday( start.getTime() ) ) {
            text = CambioApplication.getInstance().getTranslatedString( "today" ) + ", ";

        } else if ( android.text.format.DateUtils.isToday(start.getTime() - DateUtils.DAY_IN_MILLIS) ) {
            text = CambioApplication.getInstance().getTranslatedString( "tomorrow" ) + ", ";

        } else if ( android.text.format.DateUtils.isToday(start.getTime() + DateUtils.DAY_IN_MILLIS) ) {
            text = CambioApplication.getInstance().getTranslatedString( "yesterday" ) + ", ";

        } else {
            pattern = CambioApplication.getInstance().getTranslatedString("date_format_middle");
        }

        text += getFormattedStartDate(pattern);
        return text;
    }    // end getTextifiedStartDate

    public boolean equalsAnother(final Buchdauer pBd) {
        final Calendar calStart = getStartCalendar();
        final Calendar calAnotherStart = pBd.getStartCalendar();

        final Calendar calEnd = getEndCalendar();
        final Calendar calAnotherEnd = pBd.getEndCalendar();

        // Compares start and end instants. pBd and all four dates must be non-null.
        return calStart.compareTo(calAnotherStart) == 0 && calEnd.compareTo(calAnotherEnd) == 0;
    }    // end equalsAnother

}    // end Buchdauer
