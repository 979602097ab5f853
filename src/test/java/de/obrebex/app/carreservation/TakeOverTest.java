package de.obrebex.app.carreservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import de.obrebex.app.AppHost;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.changereservation.ReservationChangeConfirmActivity;
import de.obrebex.app.ui.WalkupWebView;
import de.obrebex.app.utility.NotificationService;
import de.obrebex.app.webviews.WebSteps;
import de.obrebex.app.webviews.mycambio.MyCambioWebInterface;

/** Taking a booked car over: from the main menu's context buttons, through the walk-up map. */
@RunWith(DeviceRunner.class)
public class TakeOverTest {
    AppHost host;

    /** Clicks the context button titled with the translation of key. */
    static void ktx(AppHost h, String key) throws Exception {
        h.contextButton(translation(key));
    }

    @Test
    public void switchCarOnTheWalkupMapAfterTheFeeNotice() throws Exception {
        host = RegisteredApp.onMainMenu("1001", "1234");
        ktx(host, "button_config_find");
        WalkupWebView map = host.top().findViewById(R.id.walkUpWebView);
        // The map page first asks for the cars around, which the app has from buchboavailable.
        String around = ((MyCambioWebInterface) shadowOf(map).getJavascriptInterface("__cwCallbacks")).getWalkupAlternatives();
        assertTrue(around, around.contains("10-1001"));
        // The map page reports the car the user tapped: Kompakt Paul, another class than the booked car.
        ((WalkupWebView) host.top().findViewById(R.id.walkUpWebView)).handleSelectedVehicle(
                "{\"id\":\"x\",\"bookingObject\":{\"id\":\"10-1001\",\"stationID\":\"10-100\",\"vehicleClassID\":\"10-2\"}}");
        host.settle();
        host.click(R.id.btnFirstOne);
        assertTrue(host.describe(), host.describe().contains("kostet eine Gebuehr"));
        host.click(R.id.button1);
        ((EditText) host.top().findViewById(R.id.pinField)).setText("1234");
        host.click(R.id.confirmButton);
        assertEquals(ReservationChangeConfirmActivity.class, host.top().getClass());
        assertTrue(booking("70002").contains("Kompakt Paul"));
    }

    static String answers(AppHost h) throws Exception {
        return RegisteredApp.post(h, "bozustandget", "100001", "famaid=10&buchid=70002");
    }

    static String translation(String key) {
        return CambioApplication.getInstance().getTranslatedString(key);
    }

    /** frieda's Transporter Bruno (booking 70011) is still out with emil, whose trip (70010) is over. */
    @Test
    public void carReadyNoticeIsOrderedOnTheWalkupMapAndArrivesOnceTheCarIsBack() throws Exception {
        host = RegisteredApp.onMainMenu("1006", "6789");
        ktx(host, "button_config_find");
        assertEquals(UebernahmeMapsActivity.class, host.top().getClass());
        assertEquals(translation("request_push_notification"), ((TextView) host.top().findViewById(R.id.btnFirstOne)).getText().toString());
        assertTrue(host.describe(), host.describe().contains("Ihr Auto ist noch nicht zurueck"));
        host.click(R.id.btnFirstOne);
        assertTrue(host.describe(), host.describe().contains(translation("push_notification_dontkill")));
        // Android starts the service the app asked for; its first check finds the car not back yet.
        Intent order = shadowOf(host.app()).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(NotificationService.class.getName())).findFirst().get();
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, order)
                .create().startCommand(0, 1);
        host.settle();
        NotificationManager notices = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notices).size());
        // emil brings the car back; the service's next check, a minute later, finds it ready.
        RegisteredApp.post(host, "vcs", RegisteredApp.register(host, "1005", "5678", "10"), "famaid=10&buchid=70010&SwipeType=2");
        service.get().run();
        host.settle();
        assertEquals(translation("car_is_ready"), shadowOf(notices).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Opens emil's booking of Kleinwagen Fiete (70009) from the main menu; it opens only with his PIN. */
    private void openFieteWithPin(String pin) throws Exception {
        ktx(host, "button_config_vcsstart");
        ((EditText) host.top().findViewById(R.id.pinField)).setText(pin);
        host.click(R.id.btnOk);
    }

    /** The booking of Hafenstadt as the server has it now. */
    private String booking(String buchId) throws Exception {
        return RegisteredApp.post(host, "buchungget", "100001", "famaid=10&buchid=" + buchId);
    }

    @Test
    public void openingRefusesAWrongPinAndOpensWithTheRightOne() throws Exception {
        host = RegisteredApp.onMainMenu("1005", "5678");
        openFieteWithPin("9999");
        assertTrue(host.describe(), host.describe().contains("Die PIN ist falsch."));
        assertTrue(booking("70009").contains("Kontext=\"2\""));
        host.tap("Cancel");
        RegisteredApp.pastWelcome(host);
        openFieteWithPin("5678");
        waitForSave(host);
        assertTrue(host.describe(), host.describe().contains(translation("vcs_status_ok")));
        assertTrue(booking("70009").contains("Kontext=\"3\""));
    }

    @Test
    public void aWrongPinCanBeEnteredAgain() throws Exception {
        host = RegisteredApp.onMainMenu("1005", "5678");
        openFieteWithPin("9999");
        host.top().onBackPressed();
        host.settle();
        assertEquals(VCSInfoActivity.class, host.top().getClass());
        assertEquals("", ((EditText) host.top().findViewById(R.id.pinField)).getText().toString());
    }

    /** Lets the 10 seconds pass after which the rating screen saves the stars. */
    static void waitForSave(AppHost h) throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        h.settle();
    }

    /** anna, on her main menu, opens the key safe at Hauptbahnhof for her booking of Kleinwagen Lotte (70002). */
    private void openAnnasKeySafe() throws Exception {
        host = RegisteredApp.onMainMenu("1001", "1234");
        ktx(host, "button_config_vcsstart");
        host.click(R.id.btnOk);
    }

    @Test
    public void openTheKeySafeFromTheMainMenuAndRateTheCleanliness() throws Exception {
        openAnnasKeySafe();
        assertEquals(VCSConfirmAndRatingActivity.class, host.top().getClass());
        ((RatingBar) host.top().findViewById(R.id.zustandSterneWert)).setRating(4);
        waitForSave(host);
        assertTrue(host.describe(), host.describe().contains(translation("vcs_status_ok")));
        assertTrue(answers(host).contains("FrageId=\"1\" Antworttyp=\"1\" Text=\"Wie sauber ist der Innenraum?\" AlteAntwort=\"4\""));
        // The key safe's opening started the trip.
        assertTrue(booking("70002").contains("Kontext=\"3\""));
    }

    @Test
    public void starsGivenJustBeforeLeavingAreSaved() throws Exception {
        openAnnasKeySafe();
        ((RatingBar) host.top().findViewById(R.id.zustandSterneWert)).setRating(4);
        host.click(R.id.navbarBackButton);
        assertTrue(answers(host), answers(host).contains("Wie sauber ist der Innenraum?\" AlteAntwort=\"4\""));
    }

    /** anna's trip, started through the key safe at Hauptbahnhof, ends there through the key safe too. */
    @Test
    public void endTheTripThroughTheKeySafe() throws Exception {
        openAnnasKeySafe();
        waitForSave(host);
        host.click(R.id.navbarBackButton);
        ktx(host, "button_config_vcsend");
        host.click(R.id.btnOk);
        waitForSave(host);
        assertTrue(host.describe(), host.describe().contains(translation("vcs_status_ok")));
        host.click(R.id.navbarBackButton);
        // The trip with Kleinwagen Lotte is over: the main menu moves on to anna's next booking.
        assertTrue(host.describe(), host.describe().contains("HS-CA 101") && !host.describe().contains("HS-CA 100"));
        assertTrue(booking("70002").contains("Kontext=\"4\""));
    }

    @Test
    public void ratingStillSavesAfterTheDamageCard() throws Exception {
        openAnnasKeySafe();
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

    /** A link to the bookings list opens it outside the main menu; a booking there opens the take-over menu. */
    @Test
    public void takeOverMenuFromTheLinkedBookingsList() throws Exception {
        host = RegisteredApp.onMainMenu("1001", "1234");
        WebSteps.open(host, Intent.ACTION_VIEW, "https://www.carshare.example/applink?activity=myBookingList", MainMenuActivity.class);
        RegisteredApp.pastWelcome(host);
        host.tap("Hauptbahnhof");
        assertEquals(host.describe(), UebernahmeMenuActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.describe().contains("HS-CA 100"));
        ktx(host, "button_config_vcsstart");
        assertEquals(VCSInfoActivity.class, host.top().getClass());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
