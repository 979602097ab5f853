package de.obrebex.app.model;

import java.io.Serializable;
import java.util.Map;

/**
 * @brief Klasse zur Beschreibung der Fahrzeug-Sonderausstattungen
 * @param id Ausstattungs ID
 * @param name Bezeichnung der Ausstattung
 * @param enabled Flag zum bestimmen des default Status (true = vorausgewählt, false = nicht)
 */
public class Ausstattung implements Cloneable, Serializable {
    /**
     * Serial version
     */
    private static final long serialVersionUID = 2795645049360903918L;

    private String id;
    private String name;
    private boolean enabled;

    /***
     * Construct Ausstattung aus Key Value Pairs
     * @param props Key Value Pairs
     */
    public Ausstattung(Map<String, Object> props) {
        this.id = (String) props.get("ItemId");
        this.name = (String) props.get("Content");
        String sSel = (String) props.get("Sel");
        // Only the exact string "1" under "Sel" marks the item as preselected. A missing key or
        // any other value gives false.
        this.enabled = sSel != null && sSel.equals("1");
    }

    /***
     * Einfacher Konstruktor über Klassenparameter
     * @param id Ausstattungs ID
     * @param name Bezeichnung der Ausstattung
     */
    public Ausstattung(String id, String name) {
        this.id = id;
        this.name = name;
        this.enabled = false;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * @return Ein Kopie des Objekts, referenzierte Objekte werden dabei jedoch nicht geklont.
     */
    @Override
    public Ausstattung clone() {
        // Built through the constructor rather than super.clone, so no CloneNotSupportedException
        // can occur. The id and name strings are shared and enabled is copied.
        Ausstattung clone = new Ausstattung(this.id, this.name);
        clone.setEnabled(isEnabled());
        return clone;
    }

    public void toggleChecked() { this.enabled = !this.enabled;	}
}
