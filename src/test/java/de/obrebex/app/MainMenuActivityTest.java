/*
 * Runs the main menu on a 411 x 891 dp phone: the welcome message, the context card and its
 * buttons, the booked car's icon and documents link, the timed status refresh, the layout within
 * the window, scrolling on a smaller phone and the snackbar after a damage report. Most tests
 * start from RegisteredApp.annaOnMainMenu(), which logs in and clicks past messages and notes, and
 * read the screen through host.top() and describe(). The refresh test moves the main looper's
 * clock forward and compares the application's buchstatus object before and after.
 */
package de.obrebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import de.obrebex.app.carreservation.DamageAndReturnTest;
import de.obrebex.app.carreservation.VehicleDocsActivity;
import de.obrebex.app.changereservation.ReservationDetailActivity;
import de.obrebex.app.model.Buchstatus;
import de.obrebex.app.model.Buchung;

@RunWith(DeviceRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MainMenuActivityTest {
    private AppHost host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void showsMessageThenContextBookingWhoseButtonOpensItsScreen() throws Exception {
        // After login the first screen is the server's welcome message, not the main menu.
        host = RegisteredApp.annaLoggedIn();
        assertTrue(host.describe(), host.top() instanceof MessageActivity);
        assertTrue(host.describe().contains("Willkommen, Anna!"));
        // button1 marks the message read and button2 then confirms the free-floating note.
        host.click(R.id.button1);
        host.click(R.id.button2);

        assertTrue(host.top() instanceof MainMenuActivity);
        assertEquals("Nordverbund", ((TextView) host.top().findViewById(R.id.navbarTitle)).getText().toString());
        assertTrue(host.describe().contains("Ihr Auto ist bereit"));
        RecyclerView buttons = host.top().findViewById(R.id.rvKtxButtons);
        // Context 2 (car ready): start trip, find car, edit booking, ...
        TextView third = buttons.getChildAt(2).findViewById(R.id.textView);
        // The third child of context 2 must be the edit button before it is clicked.
        assertEquals("Edit booking", third.getText().toString());
        buttons.getChildAt(2).performClick();
        // Reads the started intent without opening the screen, so its extras can be checked
        // directly.
        Intent next = RegisteredApp.nextStarted(host);
        assertEquals(ReservationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The booking travels as a serialised HashMap whose BuchId names the booking the card
        // shows.
        assertEquals("70002", ((HashMap<?, ?>) next.getSerializableExtra("Buchung")).get("BuchId"));
    }

    @Test
    public void theCardShowsTheIconOfTheBookedCarClass() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // The icon view sits inside the card's available-car layout, so it is found from there.
        ImageView icon = host.top().findViewById(R.id.layoutKontextAvailable).findViewById(R.id.wkIcon);
        // Kleinwagen: the server draws its icon wk_small.png in #2e7d32.
        assertEquals(0xff2e7d32, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /** The card's vehicle-documents row opens the region's documents page for the booked car. */
    @Test
    public void theVehicleDocumentsRowOpensThePageOfTheBookedCar() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.tap("Vehicle documents");
        assertTrue(host.describe(), host.top() instanceof VehicleDocsActivity);
        Intent opened = host.top().getIntent();
        // The URL extra must be the region profile's vehicle-document address.
        assertEquals(CambioApplication.getInstance().getMadaProfile().getAppUrlVehicleDoc(), opened.getStringExtra("URL"));
        assertEquals("1000", ((Buchung) opened.getSerializableExtra("Buchung")).getRoId()); // Kleinwagen Lotte
    }

    @Test
    public void refreshesBookingStatusEveryAktualisierungstakt() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // Kept as an object so the check can tell a fresh status from the old one.
        Buchstatus before = CambioApplication.getInstance().buchstatus;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        host.settle();
        // After 4 minutes the status must still equal the one from before.
        assertEquals(before, CambioApplication.getInstance().buchstatus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        host.settle();
        // One more minute, 5 in all, must have replaced the status object, so the refresh falls
        // after 4 minutes and by 5.
        assertNotSame(before, CambioApplication.getInstance().buchstatus);
    }

    /** On a phone of 411 x 891 dp the main menu's New booking and its toolbar are drawn inside the window. */
    @Test
    public void newBookingAndTheToolbarLieInsideTheWindow() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        // At xhdpi one dp is two pixels, so the 891 dp window is up to 1782 px high.
        int bottom = host.top().getWindow().getDecorView().getHeight();
        for (int id : new int[] {R.id.btnNewBooking, R.id.toolbar}) {
            View view = host.top().findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The view must have height and its bottom edge, top y plus height, must not pass the
            // window's bottom; the message gives the numbers when it fails.
            assertTrue(at[1] + " + " + view.getHeight() + " of " + bottom, view.getHeight() > 0 && at[1] + view.getHeight() <= bottom);
        }
    }

    /** On a phone of 360 x 640 dp dora's booking card, below the context buttons, scrolls into view. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onASmallPhoneTheBookingCardScrollsIntoView() throws Exception {
        // DamageAndReturnTest.dora() gives a main menu with a booking card on the 360 x 640 dp
        // phone.
        host = DamageAndReturnTest.dora();
        View car = host.top().findViewById(R.id.layoutKontextAvailable).findViewById(R.id.newWagenklasse);
        // Passes when scrolling can bring the car class row fully into the window.
        assertTrue(host.describe(), host.inWindowAfterScrolling(car));
    }

    @Test
    public void damageReportResultShowsSnackbar() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        MainMenuActivity menu = (MainMenuActivity) host.top();
        // Both extras are set, since the test expects the damage result to end in the thank-you
        // snackbar.
        Intent reported = new Intent().putExtra("DAMAGEREPORTED", true).putExtra("SHOW_DAMAGE_CONFIRMATION_TOAST", true);
        // The result is fed to onActivityResult directly with request code 101 instead of
        // finishing a report screen.
        menu.onActivityResult(101, RESULT_OK(), reported);
        host.settle();
        assertTrue(host.describe().contains("Thank you for reporting the damage."));
    }

    /**
     * Returns Activity.RESULT_OK, -1, under a name that reads like the constant.
     */
    private static int RESULT_OK() {
        return android.app.Activity.RESULT_OK;
    }
}
