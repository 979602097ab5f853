/*
 * Copies a problem's code and message out of a map keyed by "Code" and "Message".
 */
package de.obrebex.app.model;

import java.util.HashMap;

public class ReturnCheckProblem {

    public String code;
    public String message;

    public ReturnCheckProblem(HashMap<String, Object> data) {

        // A missing key leaves the field null, and a non-String value throws ClassCastException.
        code = (String) data.get("Code");
        message = (String) data.get("Message");

    }

}
