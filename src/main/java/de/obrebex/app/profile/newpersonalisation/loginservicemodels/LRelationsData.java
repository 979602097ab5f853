/*
 * Holds one page of relations from a login-service reply: the counters total, skip, limit and
 * length, copied from the same-named JSON keys, and the Relation entries parsed from "items".
 * LoginRelations creates it from the reply's "data" object.
 */
package de.obrebex.app.profile.newpersonalisation.loginservicemodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LRelationsData implements Serializable {

    private Integer total;
    private Integer skip;
    private Integer limit;
    private Integer length;
    private List<Relation> relations = null;

    public LRelationsData() {
    }

    public LRelationsData(JSONObject dataJson) {
        // The four counters are read before the list exists, so a missing counter leaves relations
        // null, while a missing "items" leaves it empty. Errors are printed, not rethrown.
        try {
            total = dataJson.getInt("total");
            skip = dataJson.getInt("skip");
            limit = dataJson.getInt("limit");
            length = dataJson.getInt("length");

            relations = new ArrayList<Relation>();
            JSONArray items = dataJson.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject jRelation = items.getJSONObject(i);
                // Relation catches its own parse errors, so an item with missing keys is still
                // added, partly filled. A non-object element ends the loop, and earlier items stay
                // in the list.
                Relation relation = new Relation(jRelation);
                relations.add(relation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public LRelationsData(List<Relation> relations, Integer total, Integer skip, Integer limit, Integer length) {
        super();
        this.relations = relations;
        this.total = total;
        this.skip = skip;
        this.limit = limit;
        this.length = length;
    }

    public List<Relation> getRelations() {
        return relations;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getSkip() {
        return skip;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getLength() {
        return length;
    }


}
