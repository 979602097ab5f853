/*
 * An abstract base for change screens that routes the outcome of a booking-change request to the
 * next screen. handleChangeRequest takes the original booking map and the request result. On state
 * 1 it reads the "Type" of the first result entry. A "BUCHBEST" type opens
 * ReservationChangeConfirmActivity with a small confirmation map. A "VORSCHLAG" type opens
 * ReservationSuggestionListActivity with the suggestion list, the request parameters and a
 * Buchdauer. State 0 returns to the booking list and state -1 closes this screen.
 */
package de.obrebex.app.changereservation;

import android.content.Intent;

import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchdauer;
import de.obrebex.app.utility.MapConverter;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.RequestView;

import java.util.HashMap;

public abstract class ReservationChangeActivity extends CambioActivity implements RequestView {

    @SuppressWarnings("unchecked")
    public void handleChangeRequest(HashMap<String, Object> buchung, BuzeResult result) {
        if (result.getState() == 1) {
            // Only the first entry of the result list is read. It holds the Type and, depending on
            // that Type, a BuzeMsg or a Vorschlagsliste submap.
            HashMap map = (HashMap<String, Object>) result.getResultList().get(0);
            String type = MapConverter.getString(map, "Type");
            String familienId = MapConverter.getString(buchung, "FamaId");
            String buchungsId = MapConverter.getString(buchung, "BuchId");
            // WunschId and MadaId come from the nested Vorschlagsliste map, and only the VORSCHLAG
            // branch uses them.
            String wunschId = MapConverter.getString(map, "Vorschlagsliste", "WunschId");
            String madaId = MapConverter.getString(map, "Vorschlagsliste", "MadaId");
            // Any Type other than BUCHBEST or VORSCHLAG starts no screen.
            if (type.equals("BUCHBEST")) {
                String text = MapConverter.getString(map, "BuzeMsg", "Content");
                String vorgangsId = MapConverter.getString(map, "BuzeMsg", "VorgangId");
                // Passed on unchanged to the confirm screen. After a successful confirmation, that
                // screen uses it to choose between UebernahmeMapsActivity and the other return
                // paths.
                Boolean showOnlySelectedEquipment = (Boolean) getIntent().getExtras().get("showOnlySelectedEquip");

                // Map zur Bestätigung der Änderung mit der BuzeMsg
                HashMap<String, Object> bestMap = new HashMap<String, Object>(5);
                bestMap.put("FamaId", familienId);
                bestMap.put("BuchId", buchungsId);
                bestMap.put("VorgangId", vorgangsId);
                bestMap.put("BuzeMsg", text);

                Intent intent = new Intent(this, ReservationChangeConfirmActivity.class);
                intent.putExtra("Buchung", bestMap);
                // "BUCHBEST" selects the confirm screen's branch that shows BuzeMsg. That branch
                // also sends a confirmation with the FamaId, BuchId and VorgangId collected in
                // bestMap.
                intent.putExtra("confirmType", "BUCHBEST");
                intent.putExtra("showOnlySelectedEquip", showOnlySelectedEquipment);
                startActivity(intent);
            } else if (type.equals("VORSCHLAG")) {
                // Unlike the BUCHBEST branch, the VorgangId here comes from the Vorschlagsliste
                // and not from BuzeMsg.
                String vorgangsId = MapConverter.getString(map, "Vorschlagsliste", "VorgangId");

                Intent intent = new Intent(this, ReservationSuggestionListActivity.class);
                HashMap vorschlagsListe = (HashMap<String, Object>) MapConverter.getMap(map, "Vorschlagsliste");
                intent.putExtra("MadaId", (String) vorschlagsListe.get("MadaId"));
                intent.putExtra("Vorschlagsliste", vorschlagsListe);
                // The full original booking is passed along with the five request parameters, so
                // the suggestion screen has both.
                intent.putExtra("Buchung", buchung);

                HashMap<String, String> params = new HashMap<String, String>(10);
                params.put("FamaId", familienId);
                params.put("BuchId", buchungsId);
                params.put("VorgangId", vorgangsId);
                params.put("MadaId", madaId);
                params.put("WunschId", wunschId);
                intent.putExtra("parameters", params);

                // buchdauer wird mitgegeben
                String datumVonString = MapConverter.getString(buchung, "DatumVon", "Content");
                String zeitVonString = MapConverter.getString(buchung, "ZeitVon", "Content");
                String datumBisString = MapConverter.getString(buchung, "DatumBis", "Content");
                String zeitBisString = MapConverter.getString(buchung, "ZeitBis", "Content");
                // Built from the "Content" values of the original booking's date and time fields,
                // not from the change result.
                Buchdauer buchdauer = new Buchdauer(datumVonString, zeitVonString, datumBisString, zeitBisString);
                intent.putExtra("buchdauer", buchdauer);

                startActivity(intent);
            }
        } else if (result.getState() == 0) {
            Intent intent = new Intent(this, ReservationListActivity.class);
            // CLEAR_TOP brings an existing list screen to the front and removes the activities
            // above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (result.getState() == -1) {
            finish();
        }
    }


}
