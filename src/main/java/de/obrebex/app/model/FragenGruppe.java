/*
 * Turns one parsed map into a question group: the Text entry becomes the title, FrageGruppeId the
 * id, and every map under list becomes a FrageNeu, in list order. The question list stays null
 * when the map has no list entry or that entry is null, so callers of getFrageListe must handle
 * null. The id is kept as a string and only parsed to an int when it is read.
 */
package de.obrebex.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragenGruppe implements Serializable {
    private String title;
    private String frageGruppenId;

    private ArrayList<FrageNeu> frageListe;

    public FragenGruppe(HashMap<String, Object> hashMap) {
        this.title = (String)hashMap.get("Text");
        this.frageGruppenId = (String)hashMap.get("FrageGruppeId");
        // Only this branch fills frageListe; an empty list value yields an empty, non-null list.
        if (hashMap.containsKey("list")) {
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>)hashMap.get("list");
            if (list != null) {
                if (this.frageListe == null) {
                    this.frageListe = new ArrayList<FrageNeu> ();
                }
                for (HashMap<String, Object> attribute : list) {
                    FrageNeu frageNeu = new FrageNeu(attribute);
                    frageListe.add(frageNeu);
                }
            }
        } else if (hashMap.containsKey("FrageGruppe")) {
            this.title = (String)hashMap.get("Text");
            this.frageGruppenId = (String)hashMap.get("FrageGruppeId");

            List<Map<String, Object>> list = (List<Map<String, Object>>)hashMap.get("list");
            if (list != null) {
                for (Map<String, Object> attribute : list) {
                    FrageNeu frageNeu = new FrageNeu(attribute);
                    frageListe.add (frageNeu);
                }
            }
        }
    }

    /**
     * Any parse failure maps to -1: null or "abc" give -1, while "12" gives 12.
     */
    public int getFrageGruppenId() {
        int id = -1;
        try {
            id = Integer.parseInt(frageGruppenId);
        } catch (Exception ignore) {}
        return id;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<FrageNeu> getFrageListe() {
        return frageListe;
    }
}
