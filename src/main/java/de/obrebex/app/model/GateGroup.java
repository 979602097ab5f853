/*
 * Holds one gate group read from a parsed map under the keys GateGruppeId, Bez, PINOeffnung, PIN
 * and APIOeffnung, and writes it back under the same keys in convertedToHashMap. The two opening
 * flags are true only for the string "1" and are written back as "1" or "0". The raw APIOeffnung
 * value is logged on every construction.
 */
package de.obrebex.app.model;

import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public class GateGroup implements Serializable {
    private final String id;
    private final String name;
    private final boolean PINOeffnung;
    private final String pin;
    private final boolean APIOeffnung;

    public GateGroup(HashMap<String, Object> gateGroup) {
        this.id = (String) gateGroup.get("GateGruppeId");
        this.name = (String) gateGroup.get("Bez");
        // Objects.equals makes a missing key, "0" or a non-string value false without a separate
        // null check.
        this.PINOeffnung = Objects.equals(gateGroup.get("PINOeffnung"), "1");
        this.pin = (String) gateGroup.get("PIN");
        this.APIOeffnung = Objects.equals(gateGroup.get("APIOeffnung"), "1");
        Log.i("TST", "APIOeffnung XML Get: " + gateGroup.get("APIOeffnung"));
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return (this.name != null) ? this.name : "";
    }

    public String getPin() {
        return this.pin;
    }

    public boolean isPINOeffnung() {
        return this.PINOeffnung;
    }

    public boolean isAPIOeffnung() {
        return this.APIOeffnung;
    }

    public HashMap<String, Object> convertedToHashMap() {
        HashMap<String, Object> gateGroupModelMap = new HashMap<>();
        gateGroupModelMap.put("GateGruppeId", getId());
        // Writes the raw name rather than getName, so a null name stays null instead of becoming
        // an empty string.
        gateGroupModelMap.put("Bez", this.name);
        gateGroupModelMap.put("PINOeffnung",isPINOeffnung() ? "1" : "0" );
        // Leaving PIN out when it is null means new GateGroup(convertedToHashMap()) again ends up
        // with a null pin.
        if (getPin() != null) {
            gateGroupModelMap.put("PIN", getPin());
        }
        gateGroupModelMap.put("APIOeffnung", isAPIOeffnung() ? "1" : "0");
        return gateGroupModelMap;
    }
}
