/*
 * Immutable serializable vehicle-class view built from a WK or a Wagenklasse; null input gives
 * null. Both constructors form the id as mada, dash and class id, and resolve the icon URL through
 * IconFactory from the icon id.
 */
package de.obrebex.app.model.fleet;

import de.obrebex.app.model.WK;
import de.obrebex.app.model.Wagenklasse;
import de.obrebex.app.webservice.IconFactory;

import java.io.Serializable;

public class DtoVehicleClass implements Serializable {

    /////////////////// Fabrik-Methoden //////////////////////////////////////

    /**
     * Factory method.
     * In case of a {@code null} argument, return value is {@code null}.
     */
    public static DtoVehicleClass create(String mada, WK wk) {
        if (wk == null) return null;
        return new DtoVehicleClass(mada, wk);
    }

    public static DtoVehicleClass create(String mada, Wagenklasse wklasse) {
        if (wklasse == null) return null;
        return new DtoVehicleClass(mada, wklasse);
    }

    private final String id; // mada + "-" + wagen id

    /**
     * displayName
     */
    private final String displayName;

    private final String iconURL;

    /**
     * Transient, so after Java deserialization getIconId returns null while iconURL is kept.
     */
    private final transient String iconId;

    private DtoVehicleClass(String mada, WK wk) {
        id = mada + "-" + Integer.toString(wk.getWagenId());
        displayName = wk.getBez();
        // WK holds an int icon number, turned into its decimal string before the URL is built.
        iconId = Integer.toString(wk.getWkIcon());
        iconURL = IconFactory.getAbsoluteURL(iconId);
    }

    private DtoVehicleClass(String mada, Wagenklasse wklasse) {
        id = mada + "-" + wklasse.getWagenId();
        displayName = wklasse.getBez();
        // Wagenklasse already holds the icon as a string name and passes it on as is.
        iconId = wklasse.getIconName();
        iconURL = IconFactory.getAbsoluteURL(iconId);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getIconId() {
        return iconId;
    }
}
