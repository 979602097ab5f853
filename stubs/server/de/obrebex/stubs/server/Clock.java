// Stand-in for the booking server that can't be had here: date and time formats of the protocol.
package de.obrebex.stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/** The client sends and reads dates as dd.MM.yyyy and times as HH:mm, in local time. */
final class Clock {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter SHORT = DateTimeFormatter.ofPattern("dd.MM.");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] DAYS = {"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"};

    private Clock() {
    }

    /** Rounds down to the quarter hour, the booking interval. */
    static LocalDateTime quarter(LocalDateTime t) {
        LocalDateTime m = t.truncatedTo(ChronoUnit.MINUTES);
        return m.minusMinutes(m.getMinute() % 15);
    }

    static String date(LocalDateTime t) {
        return t.format(DATE);
    }

    static String time(LocalDateTime t) {
        return t.format(TIME);
    }

    static String dateTime(LocalDateTime t) {
        return date(t) + " " + time(t);
    }

    static String day(LocalDateTime t) {
        return DAYS[t.getDayOfWeek().getValue() - 1];
    }

    /** Parses a date and a time field; null when either is missing or malformed. */
    static LocalDateTime parse(String date, String time) {
        if (date == null || time == null) return null;
        try {
            return LocalDateTime.of(LocalDate.parse(date.trim(), DATE), LocalTime.parse(time.trim(), TIME));
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
