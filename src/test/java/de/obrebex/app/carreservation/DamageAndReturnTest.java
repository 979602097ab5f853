/*
 * Exercises the in-trip and return screens: each test reaches a screen through a context button
 * (ktx), acts on it, then checks either the screen text from host.describe() or the server's own
 * record fetched with RegisteredApp.post. dora() gives a user with a running trip at a charging
 * station. endOfDorasTrip reads that booking's end time, so a test can compare it before and after
 * an extension.
 */
package de.obrebex.app.carreservation;

import static de.obrebex.app.carreservation.TakeOverTest.ktx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import java.time.LocalTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.returncheck.ReturnCheckActivity;

/** During and after the trip: gates, fuel cards, the damage check with its rating, and giving the car back. */
@RunWith(DeviceRunner.class)
public class DamageAndReturnTest {
    AppHost host;

    @Test
    public void damageCheckWithNoNewDamageLeadsToTheRating() throws Exception {
        // carla's trip with Elektro Ida (booking 70005) is running.
        host = RegisteredApp.onMainMenu("1003", "3456");
        ktx(host, "button_config_damagecontrol");
        assertEquals(DamageViewActivity.class, host.top().getClass());
        // The click goes to the image inside the no-new-damage button, and settle lets the rating
        // screen start before it is checked.
        host.top().findViewById(R.id.btnNoNewDamage).findViewById(R.id.imageView).performClick();
        host.settle();
        assertEquals(DamageViewRatingActivity.class, host.top().getClass());
        ViewGroup content = host.top().findViewById(R.id.llayout_content);
        ((RatingBar) content.getChildAt(0).findViewById(R.id.zustandSterneWert)).setRating(5);
        host.click(R.id.confirm_button);
        // Both screens are closed: the main menu (with its own notices) is below.
        assertEquals(MainMenuActivity.class, host.stack.get(0).get().getClass());
        assertEquals(host.describe(), 1, host.stack.stream().filter(c -> c.get() instanceof MainMenuActivity).count()
                + host.stack.stream().filter(c -> c.get() instanceof CambioDamageRatingActivity).count());
        // Reads the saved answers for booking 70005 back from the server: the question ending in
        // Innenraum? must hold the 5 stars just given, and the one ending in gefunden. the value
        // 1.
        String answers = RegisteredApp.post(host, "bozustandget", "100001", "famaid=10&buchid=70005");
        assertTrue(answers, answers.contains("Innenraum?\" AlteAntwort=\"5\"") && answers.contains("gefunden.\" AlteAntwort=\"1\""));
    }

    /** dora's trip with Elektro Jule at the charging station Ladepark Nord is running. */
    public static AppHost dora() throws Exception {
        // The 11 passed here is the same famaId that endOfDorasTrip queries; pastWelcome takes the
        // started app past its welcome step.
        return RegisteredApp.pastWelcome(RegisteredApp.start("1004", "4567", "11", "Dora", "Dietz", "12.05.1985"));
    }

    @Test
    public void gateOpensFromTheContextButton() throws Exception {
        host = dora();
        ktx(host, "button_config_access");
        assertEquals(GateGroupActivity.class, host.top().getClass());
        host.tap(CambioApplication.getInstance().getTranslatedString("vcs_txt_open_car"));
        assertTrue(host.describe(), host.describe().contains("Schranke Ladepark wird geoeffnet."));
    }

    @Test
    public void fuelCardRowShowsTheCardsPin() throws Exception {
        // anna's car Kleinwagen Lotte (booking 70002) carries an Aral card.
        host = RegisteredApp.onMainMenu("1001", "1234");
        host.click(R.id.tankpinlayout);
        assertEquals(TankPinDetail.class, host.top().getClass());
        assertTrue(host.describe(), host.describe().contains("7001234567") && host.describe().contains("4321"));
    }

    @Test
    public void returnMapShowsTheInstructionsAndExtendsQuickly() throws Exception {
        host = dora();
        // Read before the return flow so the extension can be measured against it.
        LocalTime end = endOfDorasTrip();
        ktx(host, "button_config_return");
        assertEquals(ReturnCarMapsActivity.class, host.top().getClass());
        // dora acknowledged Bahnhof Sued before; the instructions name the booked station now.
        assertTrue(host.describe(), host.describe().contains("Rueckgabe an Bahnhof Sued Das ist nicht die gebuchte Station."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button).performClick();
        host.settle();
        // After the dialog's button, the server's return view must list the acknowledged location
        // with Id 112.
        assertTrue(returnView().contains("<QuittierterStandort Id=\"112\""));
        host.click(R.id.btnFirstOne);
        // Extended by the booking interval of 15 minutes, without a confirm screen (AendVGPinless).
        assertEquals(end.plusMinutes(15), endOfDorasTrip());
        assertTrue(host.describe(), host.describe().contains(end.plusMinutes(15).toString()));
    }

    private String returnView() throws Exception {
        // Posts to the return-view endpoint of booking 70006 with the current user id and an empty
        // body.
        return RegisteredApp.post(host, "booking/70006/returninstruction/returnview", CambioApplication.getInstance().getUserId(), "");
    }

    private LocalTime endOfDorasTrip() throws Exception {
        String booking = RegisteredApp.post(host, "buchungget", CambioApplication.getInstance().getUserId(), "famaId=11&buchid=70006");
        // The lazy group takes only the first ZeitBis element: for <ZeitBis>18:30</ZeitBis> it
        // yields 18:30, and the extension test then expects 18:45. LocalTime.parse throws if the
        // value is not an ISO time such as HH:mm.
        Matcher m = Pattern.compile("<ZeitBis>(.*?)</ZeitBis>").matcher(booking);
        assertTrue(booking, m.find());
        return LocalTime.parse(m.group(1));
    }

    @Test
    public void closingWithFailedReturnChecksTakesAReason() throws Exception {
        host = dora();
        ktx(host, "button_config_return");
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button).performClick();
        // Chooses the return map's second button and confirms with OK, which starts closing the
        // trip.
        host.click(R.id.btnSecondOne);
        host.click(R.id.btnOk);
        // The close status is asked for after the booking's initial delay.
        TakeOverTest.waitForSave(host);
        assertEquals(host.describe(), ReturnCheckActivity.class, host.top().getClass());
        // Opens the failed charge-level check, shows its reason field, and the reason is submitted
        // with button3.
        host.tap("Ladestand");
        host.click(R.id.button_show_reason);
        ((EditText) host.top().findViewById(R.id.reason)).setText("Die Ladesaeule ist defekt.");
        host.click(R.id.button3);
        // The charge check is justified now; the condition check is left.
        assertEquals(ReturnCheckActivity.class, host.top().getClass());
        // The justified check must leave the screen while the condition check stays.
        assertFalse(host.describe(), host.describe().contains("Ladestand"));
        assertTrue(host.describe().contains("Zustand"));
    }

    @After
    public void stop() {
        // host stays null when dora() or another setup call throws before assignment, so it must
        // be checked.
        if (host != null) {
            host.stop();
        }
    }
}
