/*
 * Logs any object's string form at info level under one tag; null logs as "null".
 */
package de.obrebex.app.utility;

import android.util.Log;

public class CambioLog {
    private static final String LOG_TAG = "CambioApp";
    public static void i(Object _message) { Log.i(LOG_TAG, _message+""); }

}
