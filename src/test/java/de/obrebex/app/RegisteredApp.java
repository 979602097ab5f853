package de.obrebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import de.obrebex.app.utility.LocaleHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app on a later start: this phone was registered for a customer before (customer number and
 * PIN, confirmed), so the launcher intent leads through the splash to the main menu, which logs in.
 */
public final class RegisteredApp {
    private RegisteredApp() {
    }

    /** Registers the phone with the server; identity is first name, last name, birth date if asked. */
    public static AppHost start(String kundenNr, String pin, String mada, String... identity) throws Exception {
        AppHost host = new AppHost();
        host.startServer();
        return launchAs(host, register(host, kundenNr, pin, mada, identity));
    }

    /**
     * Registers a phone (this one or another customer's) with the server in the phone's language, as
     * the app's userprofilinit does, and confirms it; its user id.
     */
    public static String register(AppHost host, String kundenNr, String pin, String mada, String... identity) throws Exception {
        String body = "KundenNr=" + kundenNr + "&Pin=" + pin + "&MadaId=" + mada + "&SprachId=" + LocaleHelper.getSprachId(host.app());
        if (identity.length == 3) {
            body += "&Vorname=" + identity[0] + "&Nachname=" + identity[1] + "&GebDatum=" + identity[2];
        }
        Matcher m = Pattern.compile("UserId=\"(\\d+)\"").matcher(post(host, "userprofilinit", "", body));
        if (!m.find()) {
            throw new IllegalStateException("not registered");
        }
        post(host, "userprofilconfirm", m.group(1), "confirm=1");
        return m.group(1);
    }

    /** Launches the app with the given registration, as Android would from the launcher. */
    public static AppHost launchAs(AppHost host, String userId) throws Exception {
        host.app().getSharedPreferences("CambioProfile", Context.MODE_PRIVATE).edit()
                .putString("userid", userId).putBoolean("registered", true).commit();
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app(), SplashScreenActivity.class));
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        return host;
    }

    /** Anna logs in on the login screen and confirms her customer number. */
    public static AppHost annaLoggedIn() throws Exception {
        AppHost host = AppHost.loginWithPassword("anna", "anna-pass1");
        host.click(R.id.btn_confirm);
        return host;
    }

    /** Anna on her main menu, past the welcome message and the free-floating note. */
    public static AppHost annaOnMainMenu() throws Exception {
        return pastWelcome(annaLoggedIn());
    }

    /** A registered customer of Hafenstadt on the main menu, past the welcome message and note. */
    public static AppHost onMainMenu(String kundenNr, String pin) throws Exception {
        return pastWelcome(start(kundenNr, pin, "10"));
    }

    /** Marks the server's messages read and confirms the free-floating note: the main menu. */
    public static AppHost pastWelcome(AppHost host) throws Exception {
        while (host.top() instanceof MessageActivity || host.top() instanceof InfoActivity) {
            host.click(host.top() instanceof MessageActivity ? R.id.button1 : R.id.button2);
        }
        return host;
    }

    /** The next screen the app asked for, without opening it. */
    public static Intent nextStarted(AppHost host) {
        return shadowOf(host.app()).getNextStartedActivity();
    }

    /** What the server's login command answers for the registered phone now. */
    public static String login(AppHost host) throws Exception {
        return post(host, "login", CambioApplication.getInstance().getUserId(), "");
    }

    /** Asks the stand-in server directly (only to set up what the user did before). */
    public static String post(AppHost host, String command, String userId, String body) throws Exception {
        URL url = new URL("http://localhost:" + host.server.port() + "/buze/" + command + "?unitid=test&version=1&apptyp=2"
                + (userId.isEmpty() ? "" : "&userid=" + URLEncoder.encode(userId, "UTF-8")));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
