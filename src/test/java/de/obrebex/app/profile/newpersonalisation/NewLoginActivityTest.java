/*
 * Tests the password login and its branches: confirm-user, an SMS code, a choice of relation or
 * region, a required password change, language choice and field checks. It also holds static
 * helpers (screens, logIn, type, tapRow) that other login tests import. Each test opens host
 * through AppHost and answers screens and dialogs in the order the app shows them.
 */
package de.obrebex.app.profile.newpersonalisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import de.obrebex.app.AppHost;
import de.obrebex.app.CambioApplication;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.utility.LocaleHelper;

@RunWith(DeviceRunner.class)
public class NewLoginActivityTest {
    private AppHost host;

    @After
    public void stop() {
        // Every test sets host in its first line, so stop needs no null check.
        host.stop();
    }

    /** The classes of the screens on the stack, bottom first. */
    public static List<Class<?>> screens(AppHost host) {
        // Each stack entry is resolved through get() to its activity's class; index 0 is the
        // bottom screen, which callers check is the main menu.
        return host.stack.stream().map(c -> c.get().getClass()).collect(Collectors.toList());
    }

    public static void logIn(AppHost host, String user, String password) throws Exception {
        type(host.top(), R.id.editTextUserName, user);
        type(host.top(), R.id.editTextPassword, password);
        host.click(R.id.loginButton);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a row of a list on the screen on top. */
    public static void tapRow(AppHost host, int list, int row) throws Exception {
        RecyclerView view = host.top().findViewById(list);
        view.measure(0, 0);
        // The RecyclerView gets no layout under test, so it is measured and laid out into
        // 1000×2000 to create row views; a row outside that area gives getChildAt null.
        view.layout(0, 0, 1000, 2000);
        view.getChildAt(row).performClick();
        // performClick bypasses host, so settle lets the resulting screen or dialog come up.
        host.settle();
    }

    /**
     * Types into the current top screen of this test's host.
     */
    private void type(int id, String text) {
        type(host.top(), id, text);
    }

    @Test
    public void userNameAndPasswordLeadToTheMainMenu() throws Exception {
        host = AppHost.loginWithPassword("anna", "anna-pass1");
        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());
        assertTrue(host.describe().contains("Kundennummer 1001 (Hafenstadt)"));

        host.click(R.id.btn_confirm);

        assertEquals(MainMenuActivity.class, screens(host).get(0));
        assertTrue(CambioApplication.getInstance().isRegistered());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndANewCodeIsSent() throws Exception {
        host = AppHost.loginWithPassword("ben", "ben-pass1");
        // ben's login needs an SMS code before the confirm-user screen.
        assertEquals(NewLoginScndAuthActivity.class, host.top().getClass());
        type(R.id.editTextAuthCode, "0000");
        host.click(R.id.btn_confirm);
        assertTrue(host.describe().contains("Der Code ist falsch."));

        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Two dialogs are answered in turn, the refusal and the one that follows it, before the
        // accepted code is typed.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        type(R.id.editTextAuthCode, "4711");
        host.click(R.id.btn_confirm);

        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());
    }

    @Test
    public void withTwoRelationsTheChosenOneIsSetUp() throws Exception {
        host = AppHost.loginWithPassword("carla", "carla-pass1");
        assertEquals(NewLoginSelectRelation.class, host.top().getClass());

        // Row 1 is the second relation, which the confirm-user text then names.
        tapRow(host, R.id.rv_relations, 1);

        assertTrue(host.describe().contains("Kundennummer 2003 (Bergstadt)"));
    }

    @Test
    public void withTwoRegionsTheChosenOneIsSetUp() throws Exception {
        host = AppHost.loginWithPassword("dora", "dora-pass1");
        // dora's login offers her regions in a dialog.
        Dialog regions = ShadowDialog.getLatestDialog();
        AutoCompleteTextView region = regions.findViewById(R.id.actv_regioid);
        region.showDropDown();
        ListView rows = shadowOf(host.app()).getLatestListPopupWindow().getListView();
        // The dropdown's popup list is clicked at position 1, the second region, with a view taken
        // from its adapter.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        regions.findViewById(R.id.btn_ok).performClick();
        host.settle();
        assertTrue(host.describe(), host.describe().contains("Kundennummer 1004 (Flusstal-Umland)"));

        host.click(R.id.btn_confirm);

        assertEquals(MainMenuActivity.class, screens(host).get(0));
    }

    @Test
    public void aRequiredPasswordChangeComesFirst() throws Exception {
        host = AppHost.loginWithPassword("emil", "emil-pass1");
        // In this dialog the field with id editFirstname holds the current password.
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.editFirstname)).setText("emil-pass1");
        ((EditText) change.findViewById(R.id.editNewPW1)).setText("Emil-neu-42");
        ((EditText) change.findViewById(R.id.editNewPW2)).setText("Emil-neu-42");
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(host.describe().contains(host.app().getString(R.string.login_new_pw_success_body)));

        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After the success message the user logs in again with the new password.
        logIn(host, "emil", "Emil-neu-42");

        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());
    }

    @Test
    public void theNewPasswordMustBeRepeatedAndTheCurrentOneRight() throws Exception {
        host = AppHost.loginWithPassword("emil", "emil-pass1");
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.editFirstname)).setText("falsch-1");
        ((EditText) change.findViewById(R.id.editNewPW1)).setText("Emil-neu-42");
        ((EditText) change.findViewById(R.id.editNewPW2)).setText("Emil-neu-43");
        // OK stays disabled while the two new passwords differ.
        assertFalse(change.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        ((EditText) change.findViewById(R.id.editNewPW2)).setText("Emil-neu-42");
        // With matching repeats but a wrong current password, the server's refusal leaves the
        // login screen on top.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertTrue(host.describe().contains("Benutzername oder Passwort ist falsch."));
        assertEquals(NewLoginActivity.class, host.top().getClass());
    }

    @Test
    public void theChosenLanguageIsKept() throws Exception {
        host = AppHost.launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The navbar's right button opens the language list.
        host.click(R.id.navbarRightButton);

        tapRow(host, R.id.rv_languages, 1);

        assertEquals(NewLoginActivity.class, host.top().getClass());
        assertEquals("de", ((android.widget.TextView) host.top().findViewById(R.id.navbarRightButton)).getText().toString());
        // Row 1 sets the language id to 1, German, so the button reads "de" and the login button
        // "Anmelden".
        assertEquals(1, LocaleHelper.getSprachId(host.app()));
        assertEquals("Anmelden", ((android.widget.TextView) host.top().findViewById(R.id.loginButton)).getText().toString());
    }

    @Test
    public void loginNeedsAUserNameAndAPasswordOfSixCharacters() throws Exception {
        host = AppHost.launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        type(R.id.editTextUserName, "anna");
        // "anna1" has five characters, one short of the six required.
        type(R.id.editTextPassword, "anna1");
        assertFalse(host.top().findViewById(R.id.loginButton).isEnabled());

        type(R.id.editTextPassword, "anna-pass1");
        assertTrue(host.top().findViewById(R.id.loginButton).isEnabled());

        // Emptying the user name disables login again, even with a valid password.
        type(R.id.editTextUserName, "");
        assertFalse(host.top().findViewById(R.id.loginButton).isEnabled());
    }

    @Test
    public void aWrongPasswordIsRefusedAndCanBeRetyped() throws Exception {
        host = AppHost.loginWithPassword("anna", "anna-pass9");
        assertTrue(host.describe().contains("Benutzername oder Passwort ist falsch."));

        // Dismisses the refusal; the login screen stays for a second try.
        host.answerDialog(DialogInterface.BUTTON_POSITIVE);
        logIn(host, "anna", "anna-pass1");

        assertEquals(NewLoginConfirmUserActivity.class, host.top().getClass());
    }
}
