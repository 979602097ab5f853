/*
 * Holds one question read from a response map: answer type, id, text, previous answer and a call
 * center phone number, all kept as strings, plus an input View set later. The int getters parse
 * the stored strings on each call.
 */
package de.obrebex.app.model;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

public class FrageNeu implements Serializable{
    String antworttyp;
    String frageId;
    String text;
    String alteAntwort;
    String callcentertel;
    View eingabe;

    public FrageNeu(Map<String, Object> frage) {

        antworttyp = (String) frage.get("Antworttyp");
        frageId = (String) frage.get("FrageId");
        text = (String) frage.get("Text");
        alteAntwort = (String) frage.get("AlteAntwort");
        callcentertel = (String) frage.get("CallCenterTel");
        eingabe = null;

    }

    /**
     * Reads every map in turn into the same fields, so only the last map's values remain; an empty
     * list leaves all fields null.
     */
    public FrageNeu(ArrayList<HashMap<String, Object>> fragen) {
        for(HashMap<String, Object> frage: fragen){
            antworttyp = (String) frage.get("Antworttyp");
            frageId = (String) frage.get("FrageId");
            text = (String) frage.get("Text");
            alteAntwort = (String) frage.get("AlteAntwort");
            callcentertel = (String) frage.get("CallCenterTel");
            eingabe = null;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the stored value is null or not a number;
     * the same holds for getFrageId.
     */
    public int getAntworttyp() {
        return Integer.parseInt(antworttyp);
    }
    public void setAntworttyp(int antworttyp) {
        this.antworttyp = String.valueOf(antworttyp);
    }
    public int getFrageId() {
        return Integer.parseInt(frageId);
    }
    public void setFrageId(int frageId) {
        this.frageId = String.valueOf(frageId);
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    /**
     * NumberUtils.toInt returns 0 for a null or non-numeric value instead of throwing, unlike the
     * two getters above.
     */
    public int getAlteAntwort() {
        return NumberUtils.toInt(alteAntwort);
    }
    public void setAlteAntwort(int alteAntwort) {
        this.alteAntwort = String.valueOf(alteAntwort);
    }
    public String getPhone() {
        return callcentertel;
    }
    public void setPhone(String phone) {
        this.callcentertel = phone;
    }
    public View getEingabe() {
        return eingabe;
    }
    public void setEingabe(View eingabe) {
        this.eingabe = eingabe;
    }
}
