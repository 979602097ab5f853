/*
 * Loads and saves the car condition questionnaire for a booking. getBoZustand asks the server for
 * the question groups, and onRequestFinished appends each group it gets back to fragenListe.
 * setBoZustand turns every answer into a form field and sends the whole set back. Subclasses set
 * buchung, needtosend and damageReported, and can show the questions in their own views. Loading
 * appends rather than replaces, so a reload has to clear fragenListe first or the groups appear
 * twice.
 */
package de.obrebex.app.carreservation;

import android.widget.RatingBar;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.FrageNeu;
import de.obrebex.app.model.FragenGruppe;
import de.obrebex.app.utility.Utilities;
import de.obrebex.app.webservice.BuzeRequest;
import de.obrebex.app.webservice.BuzeResult;
import de.obrebex.app.webservice.BuzeType;
import de.obrebex.app.webservice.RequestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * current rating for car
 */

public class CambioDamageRatingActivity extends CambioActivity implements RequestView {

    private static final String TAG = CambioDamageRatingActivity.class.getSimpleName();

    /**
     * The booking whose famaid and buchid identify the questionnaire on the server. getBoZustand
     * does nothing while it is null, but setBoZustand needs it set.
     */
    protected Buchung buchung;
    /**
     * Stays null until the first successful BOZUSTANDGET. Each later response adds its groups to
     * the end.
     */
    protected ArrayList<FragenGruppe> fragenListe;
    protected boolean damageReported;
    /**
     * When true, setBoZustand writes questions 3 and 4 from its isDamage argument. When false, it
     * sends their stored old answers again.
     */
    protected boolean needtosend;

    public ArrayList<FragenGruppe> getFragenListe() {
        return fragenListe;
    }

    public void setFragenListe(ArrayList<FragenGruppe> fragenListe) {
        this.fragenListe = fragenListe;
    }

    public boolean isDamageReported() {
        return damageReported;
    }

    public void setDamageReported(boolean damageReported) {
        this.damageReported = damageReported;
    }

    /**
     * Scans the groups in order and returns the phone of the first question with id 4. If there is
     * none, it returns the call-center number from the user profile. fragenListe must already be
     * loaded.
     */
    public String getCallCenterNumFromRequest() {
        for (FragenGruppe fragenGruppe : fragenListe) {
            for (FrageNeu frageNeu : fragenGruppe.getFrageListe()) {
                if (frageNeu.getFrageId() == 4) {
                    return frageNeu.getPhone();
                }
            }
        }
        return CambioApplication.getInstance().getUserProfile().getCallCenterTel();
    }

    private void getBuchung() {
        BuzeRequest request = new BuzeRequest(this::onRequestFinished);
        request.buchungget(buchung.getFamaid(), buchung.getBuchid());
        request.execute();
    }

    protected void getBoZustand() {
        if (buchung != null) {
            BuzeRequest request = new BuzeRequest(this);
            request.bozustandget(buchung.getFamaid(), buchung.getBuchid());
            request.execute();
        }
    }

    protected void setBoZustand() {
        setBoZustand(false);
    }

    /**
     * Sends BOZUSTANDSET with famaid, buchid and one "F<frageId>" entry for each answered
     * question. The reply goes to this activity's onRequestFinished, or to a subclass override of
     * it. Questions with an answer type other than 1, 3 or 5 are left out.
     */
    protected void setBoZustand(boolean isDamage) {
        HashMap map = new HashMap<>();
        map.put("famaid", buchung.getFamaid());
        map.put("buchid", buchung.getBuchid());
        // With no questionnaire loaded, the user only sees an error dialog and nothing is sent.
        if (fragenListe == null) {
            Utilities.simpleInfoDialog(CambioDamageRatingActivity.this, "fragenListe is null", getTranslation("error_msg"));
        } else {
            for (FragenGruppe fragenGruppe : fragenListe) {
                for (FrageNeu frageNeu : fragenGruppe.getFrageListe()) {
                    String eingabe = null;

                    switch (frageNeu.getAntworttyp()) {
                        case 1: {
                            float ratinginput;
                            // A star question uses the live RatingBar when a screen has bound one,
                            // and otherwise its stored old answer. The int cast drops any
                            // fraction, so a rating of 3.5 is sent as "3".
                            if (frageNeu.getEingabe() != null) {
                                RatingBar eingabeBar = (RatingBar) frageNeu.getEingabe();
                                ratinginput = eingabeBar.getRating();
                            } else {
                                ratinginput = frageNeu.getAlteAntwort() != 0 ? frageNeu.getAlteAntwort() : 0;
                            }
                            eingabe = (int) ratinginput + "";
                        }
                        break;
                        case 3: {
                            // Questions 3 and 4 are sent as a pair that excludes each other.
                            // isDamage true gives F3="0" and F4="1", and false gives F3="1" and
                            // F4="0". Any other type-3 question gets no value here and is left
                            // out.
                            if (needtosend) {
                                if (isDamage) {
                                    if (frageNeu.getFrageId() == 3) {
                                        eingabe = "0";
                                    }
                                    if (frageNeu.getFrageId() == 4) {
                                        eingabe = "1";
                                    }
                                } else {
                                    if (frageNeu.getFrageId() == 3) {
                                        eingabe = "1";
                                    }
                                    if (frageNeu.getFrageId() == 4) {
                                        eingabe = "0";
                                    }
                                }
                            } else {
                                if (frageNeu.getAlteAntwort() != 0) {
                                    eingabe = frageNeu.getAlteAntwort() + "";
                                } else {
                                    eingabe = "0";
                                }
                            }
                        }
                        break;
                        case 5: {
                            // A type-5 question is sent only when its old answer is nonzero.
                            if (frageNeu.getAlteAntwort() != 0) {
                                eingabe = frageNeu.getAlteAntwort() + "";
                            }
                        }
                        break;
                    }
                    if (eingabe != null) {
                        map.put("F" + frageNeu.getFrageId(), eingabe);
                    }
                }
            }

            BuzeRequest request = new BuzeRequest(CambioDamageRatingActivity.this);
            request.bozustandset(map);
            request.execute();
        }
    }

    @Override
    public void onRequestFinished(BuzeResult result) {
        // Only successful BOZUSTANDGET results are handled. The first result element holds either
        // a "list" of group maps or a single "FrageGruppe" map, and both cases append to
        // fragenListe.
        if (result.getState() == 1) {
            if (result.getType() == BuzeType.BOZUSTANDGET) {
                HashMap map = (HashMap) result.getResultList().get(0);
                if (map.containsKey("list")) {
                    List<HashMap> list = (List<HashMap>) map.get("list");
                    for (HashMap hashMap : list) {
                        FragenGruppe fragenGruppe = new FragenGruppe(hashMap);
                        if (fragenListe == null) {
                            fragenListe = new ArrayList<>();
                        }
                        fragenListe.add(fragenGruppe);
                    }
                } else if (map.containsKey("FrageGruppe")) {
                    HashMap hashMap = (HashMap) map.get("FrageGruppe");
                    FragenGruppe fragenGruppe = new FragenGruppe(hashMap);
                    if (fragenListe == null) {
                        fragenListe = new ArrayList<>();
                    }
                    fragenListe.add(fragenGruppe);
                }
            }
        }
    }
}
