/*
 * Builds a tag and a text from loosely typed arguments and writes them to the Android log at
 * error, warning, info or debug level.
 */
package de.obrebex.app.utility;

import android.util.Log;

import java.util.Date;

/**
 * Utility class to log messages and exceptions
 */
public class FuPaLog {

	public static void e(Object _className, Exception _exc, String _message) {
		Log.e(makeTag(_className),makeText(_exc,_message));
	}
	public static void e(Object _className, Exception _exc) {
		Log.e(makeTag(_className),makeText(_exc,null));
	}
	
	public static void w(Object _className, Object _message) {
		Log.w(makeTag(_className),makeText(_message));
	}
	
	public static void i(Object _className, Object _message) {
		Log.i(makeTag(_className),makeText(_message));
	}
	public static void d(Object _className, Object _message) {
		Log.d(makeTag(_className),makeText(_message));
	}

	/**
	 * A String is used as is, and a Class gives its simple name. Any other object gives its
	 * class's simple name, and null gives "???".
	 */
	private static String makeTag(Object _className) {
		if (_className==null) return "???";
		if (_className instanceof String) {
			return (String)_className;
		}
		if (_className instanceof Class) {
			return ((Class<?>)_className).getSimpleName();
		}
		return _className.getClass().getSimpleName();
	}

	private static String makeText(Object _message) {
		if (_message==null) return "???";
		if (_message instanceof String) {
			return (String)_message;
		}
		// Dates are formatted with the server date-time formatter from Utilities.
		if (_message instanceof Date) {
			return Utilities.getServerDateTimeFormatter().format((Date)_message);
		}
		return _message.toString();
	}

	/**
	 * "load" with IOException("x") gives "load => IOException with Message: x". With no exception
	 * the text is the message alone, or "null" when that is null too.
	 */
	private static String makeText(Exception _exc, String _userMessage) {
		if (_exc==null) return ""+_userMessage;
		
		StringBuffer msg = new StringBuffer();
		if (_userMessage!=null) {
			msg.append(_userMessage).append(" => ");
		}
		msg.append(_exc.getClass().getSimpleName());
		if (_exc.getMessage()!=null) {
			msg.append(" with Message: ").append(_exc.getMessage());
		}
		return msg.toString();
	}
}
