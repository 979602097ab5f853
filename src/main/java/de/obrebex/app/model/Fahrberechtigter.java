/*
 * Holds three strings read from the "FBNr", "FBName" and "FBVorname" keys of a response map,
 * changeable later through setters.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class Fahrberechtigter implements Serializable{
    private static final long serialVersionUID = 940209716054515519L;
    private String fbNr;
    private String fbName;
    private String fbVorname;

    /**
     * Each value is cast to String; a missing key leaves that field null, and a value of another
     * type throws ClassCastException.
     */
    public Fahrberechtigter(final HashMap<String, Object> params){
        setFbNr((String) params.get("FBNr"));
        setFbName((String) params.get("FBName"));
        setFbVorname((String) params.get("FBVorname"));

    }

    public String getFbNr() {
        return fbNr;
    }

    public void setFbNr(String fbNr) {
        this.fbNr = fbNr;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public String getFbVorname() {
        return fbVorname;
    }

    public void setFbVorname(String fbVorname) {
        this.fbVorname = fbVorname;
    }
}
