package de.obrebex.app.carreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.R;
import de.obrebex.app.SplashScreenActivity;
import de.obrebex.app.changereservation.ReservationChangeConfirmActivity;
import de.obrebex.app.ui.WalkupWebView;

/** Taking a booked car over: from the main menu's context buttons, through the walk-up map. */
@RunWith(DeviceRunner.class)
public class TakeOverTest {
    AppHost host;

    /** Asks the stand-in server directly (only to set up what the user did before). */
    static String server(AppHost h, String cmd, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + h.server.port() + "/buze/" + cmd).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The app set up for a customer, started from the launcher to the main menu. (Until the login
     * screen reaches the main menu, the device is registered with the server as the set-up would.)
     */
    static AppHost mainMenu(String kundenNr, String pin) throws Exception {
        AppHost h = new AppHost();
        h.startServer();
        Matcher m = Pattern.compile("UserId=\"(\\d+)\"").matcher(server(h, "userprofilinit?unitid=1&version=1&apptyp=2",
                "KundenNr=" + kundenNr + "&Pin=" + pin));
        assertTrue(m.find());
        server(h, "userprofilconfirm?unitid=1&version=1&apptyp=2&userid=" + m.group(1), "confirm=1");
        h.app().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE).edit()
                .putString("userid", m.group(1)).putBoolean("registered", true).commit();
        h.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(h.app(), SplashScreenActivity.class));
        h.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        return h;
    }

    /** Clicks the context button titled with the translation of key. */
    static void ktx(AppHost h, String key) throws Exception {
        RecyclerView rv = h.top().findViewById(R.id.rvKtxButtons);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        String title = CambioApplication.getInstance().getTranslatedString(key);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (title.contentEquals(((TextView) c.findViewById(R.id.textView)).getText())) {
                c.performClick();
                h.settle();
                return;
            }
        }
        throw new AssertionError("no button " + title + " in " + h.describe());
    }

    /** Clicks a view of the screen on top, which ends it with a result for the screen below. */
    static void clickForResult(AppHost h, int id) throws Exception {
        Activity child = h.top();
        Activity parent = h.stack.get(h.stack.size() - 2).get();
        h.click(id);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        h.settle();
    }

    @Test
    public void switchCarOnTheWalkupMapAfterTheFeeNotice() throws Exception {
        host = mainMenu("1001", "1234");
        ktx(host, "button_config_find");
        // The map page reports the car the user tapped: Kompakt Paul, another class than the booked car.
        ((WalkupWebView) host.top().findViewById(R.id.walkUpWebView)).handleSelectedVehicle(
                "{\"id\":\"x\",\"bookingObject\":{\"id\":\"10-1001\",\"stationID\":\"10-100\",\"vehicleClassID\":\"10-2\"}}");
        host.settle();
        host.click(R.id.btnFirstOne);
        assertTrue(host.describe(), host.describe().contains("kostet eine Gebuehr"));
        clickForResult(host, R.id.button1);
        ((EditText) host.top().findViewById(R.id.pinField)).setText("1234");
        host.click(R.id.confirmButton);
        assertEquals(ReservationChangeConfirmActivity.class, host.top().getClass());
        assertTrue(server(host, "buchungget?unitid=1&version=1&apptyp=2&userid=100001&famaId=10&buchid=70002", null)
                .contains("Kompakt Paul"));
    }

    static String answers(AppHost h) throws Exception {
        return server(h, "bozustandget?unitid=1&version=1&apptyp=2&userid=100001&famaid=10&buchid=70002", null);
    }

    /** Lets the 10 seconds pass after which the rating screen saves the stars. */
    static void waitForSave(AppHost h) throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        h.settle();
    }

    @Test
    public void openTheKeySafeFromTheMainMenuAndRateTheCleanliness() throws Exception {
        host = mainMenu("1001", "1234");
        ktx(host, "button_config_vcsstart");
        host.click(R.id.btnOk);
        assertEquals(VCSConfirmAndRatingActivity.class, host.top().getClass());
        ((RatingBar) host.top().findViewById(R.id.zustandSterneWert)).setRating(4);
        waitForSave(host);
        assertTrue(host.describe(), host.describe().contains(CambioApplication.getInstance().getTranslatedString("vcs_status_ok")));
        assertTrue(answers(host).contains("FrageId=\"1\" Antworttyp=\"1\" Text=\"Wie sauber ist der Innenraum?\" AlteAntwort=\"4\""));
    }

    @Test
    public void ratingStillSavesAfterTheDamageCard() throws Exception {
        host = mainMenu("1001", "1234");
        ktx(host, "button_config_vcsstart");
        host.click(R.id.btnOk);
        ViewGroup content = host.top().findViewById(R.id.llayout_content);
        ((RatingBar) content.getChildAt(0).findViewById(R.id.zustandSterneWert)).setRating(3);
        host.top().findViewById(R.id.btn_damage).findViewById(R.id.imageView).performClick();
        host.settle();
        assertEquals(DamageViewActivity.class, host.top().getClass());
        host.top().finish();
        host.settle();
        ((RatingBar) content.getChildAt(1).findViewById(R.id.zustandSterneWert)).setRating(2);
        waitForSave(host);
        assertTrue(answers(host), answers(host).contains("aussen?\" AlteAntwort=\"2\""));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
