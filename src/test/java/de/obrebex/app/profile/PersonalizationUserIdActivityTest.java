/*
 * Tests signing in by customer number and PIN: the start dialog is declined, then "More", a
 * provider row and a region row of the same list are tapped. After that the customer-number fields
 * are filled. Each test calls signIn first and then follows the server's answer through
 * confirmation, an SMS code, a person check or a PIN error. The list and field helpers come from
 * NewLoginActivityTest.
 */
package de.obrebex.app.profile;

import static de.obrebex.app.profile.newpersonalisation.NewLoginActivityTest.screens;
import static de.obrebex.app.profile.newpersonalisation.NewLoginActivityTest.tapRow;
import static de.obrebex.app.profile.newpersonalisation.NewLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.profile.newpersonalisation.NewLoginConfirmUserActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginScndAuthActivity;

/** The customer-number path: "More", provider and region, then customer number and PIN. */
@RunWith(DeviceRunner.class)
public class PersonalizationUserIdActivityTest {
    private AppHost host;

    @After
    public void stop() {
        // Every test calls signIn, whose first step sets host, so no null check is needed.
        host.stop();
    }

    /** Opens the customer-number screen of the region (0 Hafenstadt, 1 Flusstal) and signs in. */
    private void signIn(int region, String customerNumber, String pin) throws Exception {
        host = AppHost.launch();
        // The negative answer declines the dialog the app opens at launch.
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        host.click(R.id.btn_more);
        // Row 0 picks the provider, and the same list then offers the regions for the second tap.
        tapRow(host, R.id.rv_magrus, 0);
        tapRow(host, R.id.rv_magrus, region);
        // This button shows the customer-number and PIN fields, which are hidden until then.
        host.click(R.id.btnShowKDPINFields);
        type(host.top(), R.id.editKundenNr, customerNumber);
        type(host.top(), R.id.editPIN, pin);
        host.click(R.id.btnUserinit);
    }

    @Test
    public void aMismatchedBirthDateIsAskedAgainOnThePersonScreen() throws Exception {
        signIn(1, "1004", "4567");
        // The sign-in for 1004 asks for identity in a dialog, the latest one shown.
        Dialog identify = ShadowDialog.getLatestDialog();
        ((EditText) identify.findViewById(R.id.editFirstname)).setText("Dora");
        ((EditText) identify.findViewById(R.id.editLastName)).setText("Dietz");
        ((DatePicker) identify.findViewById(R.id.editDate)).updateDate(1985, 4, 13);
        // DatePicker months are zero-based, so the dialog holds 13.5.1985 while the person screen
        // below gets 12.5.1985, a day apart.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PersonalizationPersonActivity.class, host.top().getClass());

        type(host.top(), R.id.editVorname, "Dora");
        type(host.top(), R.id.editNachname, "Dietz");
        type(host.top(), R.id.editGebDatum, "12.5.1985");
        host.click(R.id.btnUserinit);
        assertTrue(host.describe().contains("Kundennummer 1004 (Flusstal)"));
        // Dismisses the message before checking that the main menu is the bottom screen.
        host.click(R.id.error_message_btn_ok);

        assertEquals(MainMenuActivity.class, screens(host).get(0));
    }

    @Test
    public void customerNumberAndPinLeadToTheMainMenu() throws Exception {
        signIn(0, "1001", "1234");
        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());

        host.click(R.id.btn_confirm);

        assertEquals(MainMenuActivity.class, screens(host).get(0));
    }

    @Test
    public void withAnSmsCodeTheCustomerNumberLeadsToTheMainMenu() throws Exception {
        signIn(0, "1002", "2345");
        assertEquals(NewLoginScndAuthActivity.class, host.top().getClass());
        // A wrong code: after the message, the customer-number screen sends a new one.
        type(host.top(), R.id.editTextAuthCode, "1111");
        host.click(R.id.btn_confirm);
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        host.click(R.id.btnUserinit);

        // 4711 is the code accepted here.
        type(host.top(), R.id.editTextAuthCode, "4711");
        host.click(R.id.btn_confirm);
        assertTrue(host.describe().contains("Kundennummer 1002 (Hafenstadt)"));
        // The second btn_confirm is on the confirm-user screen that follows the code.
        host.click(R.id.btn_confirm);

        assertEquals(MainMenuActivity.class, screens(host).get(0));
    }

    @Test
    public void aShortOrWrongPinIsRefusedAndCanBeRetyped() throws Exception {
        signIn(0, "1001", "12");
        // A two-digit PIN is refused at its field before any sign-in.
        assertEquals("Please enter your 4-digit PIN.", ((EditText) host.top().findViewById(R.id.editPIN)).getError().toString());

        type(host.top(), R.id.editPIN, "9999");
        host.click(R.id.btnUserinit);
        assertTrue(host.describe().contains("Die PIN ist falsch."));

        // Dismisses the refusal so the PIN can be retyped on the same screen.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        type(host.top(), R.id.editPIN, "1234");
        host.click(R.id.btnUserinit);
        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());
    }
}
