package de.obrebex.app.configuration;

/** The row of the date and time picker that the wheels currently edit. */
public enum ActiveRow {
    NONE, STARTTIME, ENDTIME, DURATION
}
