/*
 * Resolves the server stage lazily from preferences and caches it, with its derived URL, port and
 * flags, in public statics. apply is the only place the statics are written, reached from
 * getConnectedToServer on first use and from select on a change. Each getter calls
 * getConnectedToServer first, so the fields are filled before they are read. The hidden settings
 * are reached by a chain: hiddenClicker counts taps, askPassword checks the entered password, and
 * showHiddenSettings lets the user pick a stage and a debug flag, applied through select.
 */
package de.obrebex.app.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.databinding.AlertHiddenSettingsBinding;
import de.obrebex.app.databinding.AlertPwDialogBinding;
import de.obrebex.app.utility.SecureStore;

/**
 * The server stage the app talks to and its URLs. The stage is a setting (preferences
 * "ServerConfig", key "server", LIVE by default); the stages on the developer's machine take their
 * host and port from the settings "localHost" and "localPort". The fields mirror the getters of the
 * same names, for the Kotlin callers, and are set by getConnectedToServer() and select().
 */
public class ServerConfig {
    public static final String PREFS = "ServerConfig";
    public static final String KEY_SERVER = "server";
    public static final String KEY_LOCAL_HOST = "localHost";
    public static final String KEY_LOCAL_PORT = "localPort";
    public static final String KEY_VAC_API_KEY = "vacApiKey";
    public static final String KEY_COMPANION_LINK_KEY = "companionLinkKey";
    /**
     * Port used by the local stages when "localPort" has never been set.
     */
    private static final int DEFAULT_LOCAL_PORT = 8089;
    private static final int HIDDEN_CLICKS = 7;
    /**
     * Window within which the seven taps must fall, measured from the first tap.
     */
    private static final long HIDDEN_CLICK_WINDOW_MS = 3000;

    /**
     * These stay null, 0 or false until getConnectedToServer or select runs, so reading them
     * directly before that sees those defaults.
     */
    public static CambioServer connectedToServer;
    public static String cambio_url;
    public static int port;
    public static boolean isBeta;
    public static boolean isInternalBeta;
    public static boolean isSimulator;

    /**
     * Static, so one count is shared by every title that hiddenClicker was attached to.
     */
    private static int hiddenClicks;
    private static long firstHiddenClick;

    private static SharedPreferences prefs() {
        return CambioApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized together with select, so two threads cannot run apply at the same time. A
     * stored name that matches no constant makes valueOf throw, and the stage falls back to LIVE.
     */
    public static synchronized CambioServer getConnectedToServer() {
        if (connectedToServer == null) {
            CambioServer server;
            try {
                server = CambioServer.valueOf(prefs().getString(KEY_SERVER, CambioServer.LIVE.name()));
            } catch (IllegalArgumentException e) {
                server = CambioServer.LIVE;
            }
            apply(server);
        }
        return connectedToServer;
    }

    /** Makes the stage the one every following request uses, and keeps it for the next start. */
    public static synchronized void select(CambioServer server) {
        // The preference is written in the background by apply(), but the statics change at once,
        // so the next request already uses the new stage.
        prefs().edit().putString(KEY_SERVER, server.name()).apply();
        apply(server);
    }

    private static void apply(CambioServer server) {
        connectedToServer = server;
        String base = getBaseUrl(server);
        cambio_url = base + "buze/";
        port = server.baseUrl == null ? prefs().getInt(KEY_LOCAL_PORT, DEFAULT_LOCAL_PORT) : 443;
        isBeta = server == CambioServer.BETA || server == CambioServer.BETAINTERN;
        isInternalBeta = server == CambioServer.BETAINTERN;
        isSimulator = server == CambioServer.EMULATOR || server == CambioServer.LOCAL;
    }

    /**
     * Reads preferences on each call, so a changed localHost or localPort shows at once in the
     * info and auth URLs, but in cambio_url and port only after the next apply.
     */
    public static String getBaseUrl(CambioServer server) {
        if (server.baseUrl != null) {
            return server.baseUrl;
        }
        SharedPreferences prefs = prefs();
        return "http://" + prefs.getString(KEY_LOCAL_HOST, "localhost") + ":"
                + prefs.getInt(KEY_LOCAL_PORT, DEFAULT_LOCAL_PORT) + "/";
    }

    public static String getCambio_url() {
        getConnectedToServer();
        return cambio_url;
    }

    public static int getPort() {
        getConnectedToServer();
        return port;
    }

    public static String getCambio_info_url() {
        return getBaseUrl(getConnectedToServer()) + "info/";
    }

    public static String getCambioLoginServiceURL() {
        return getBaseUrl(getConnectedToServer()) + "auth/";
    }

    public static String getVacXApiKey() {
        // Returns an empty string, not null, when no key is set.
        return prefs().getString(KEY_VAC_API_KEY, "");
    }

    /** The key of the companion links, a Base64 setting; null while none is set. */
    public static byte[] getCompanionLinkKey() {
        String key = prefs().getString(KEY_COMPANION_LINK_KEY, null);
        // android.util.Base64.decode throws IllegalArgumentException for text that is not valid
        // Base64.
        return key == null || key.isEmpty() ? null : Base64.decode(key, Base64.DEFAULT);
    }

    public static boolean isLive() {
        return getConnectedToServer() == CambioServer.LIVE;
    }

    public static boolean isBeta() {
        getConnectedToServer();
        return isBeta;
    }

    public static boolean isInternalBeta() {
        getConnectedToServer();
        return isInternalBeta;
    }

    public static boolean isSimulator() {
        getConnectedToServer();
        return isSimulator;
    }

    public static boolean isDev() {
        return getConnectedToServer() == CambioServer.DEV;
    }

    public static boolean isPrep() {
        CambioServer server = getConnectedToServer();
        return server == CambioServer.PREP || server == CambioServer.PREPEXT;
    }

    public static boolean isTest2() {
        return getConnectedToServer() == CambioServer.TEST2;
    }

    /**
     * Seven taps on the title within three seconds ask for the password of the hidden settings.
     */
    public static void hiddenClicker(TextView title, Activity activity) {
        if (title == null) {
            return;
        }
        title.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // The count restarts once the first tap is more than 3000 ms old. For example, taps at
            // 0 to 2.8 s reach seven, but a tap at 3.1 s starts a new count at one.
            if (hiddenClicks == 0 || now - firstHiddenClick > HIDDEN_CLICK_WINDOW_MS) {
                hiddenClicks = 0;
                firstHiddenClick = now;
            }
            if (++hiddenClicks >= HIDDEN_CLICKS) {
                // Reset before the dialog opens, so another seven taps are needed to open it
                // again.
                hiddenClicks = 0;
                askPassword(activity);
            }
        });
    }

    private static void askPassword(Activity activity) {
        AlertPwDialogBinding binding = AlertPwDialogBinding.inflate(LayoutInflater.from(activity));
        new AlertDialog.Builder(activity, R.style.RateDialogStyle)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String password = activity.getString(R.string.hidden_settings_password);
                    CharSequence entered = binding.password.getText();
                    // An empty password resource never matches, so the settings cannot be opened
                    // with an empty entry.
                    if (!password.isEmpty() && entered != null && password.equals(entered.toString())) {
                        showHiddenSettings(activity);
                    } else {
                        Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void showHiddenSettings(Activity activity) {
        AlertHiddenSettingsBinding binding = AlertHiddenSettingsBinding.inflate(LayoutInflater.from(activity));
        // These three arrays are parallel by index, so their orders must match for a button to
        // select the stage whose URL is shown beside it.
        RadioButton[] buttons = {binding.rbLive, binding.rbBeta, binding.rbBetaIntern, binding.rbPrep,
                binding.rbPrepExt, binding.rbTest2, binding.rbDev, binding.rbEmulator, binding.rbLocal};
        TextView[] urls = {binding.urlLive, binding.urlBeta, binding.urlBetaIntern, binding.urlPrep,
                binding.urlPrepExt, binding.urlTest2, binding.urlDev, binding.urlEmulator, binding.urlLocal};
        CambioServer[] servers = {CambioServer.LIVE, CambioServer.BETA, CambioServer.BETAINTERN, CambioServer.PREP,
                CambioServer.PREPEXT, CambioServer.TEST2, CambioServer.DEV, CambioServer.EMULATOR, CambioServer.LOCAL};
        for (int i = 0; i < servers.length; i++) {
            buttons[i].setText(servers[i].name());
            urls[i].setText(getBaseUrl(servers[i]));
            // Marks the button of the stage currently in use.
            buttons[i].setChecked(servers[i] == getConnectedToServer());
        }
        binding.tvInfo.setText(getConnectedToServer().toString());
        binding.switchDebug.setChecked(SecureStore.readESPb("DEBUG"));
        new AlertDialog.Builder(activity, R.style.RateDialogStyle)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Each checked button's stage is passed to select in array order, so if more
                    // than one were checked, the last one would stay in effect.
                    for (int i = 0; i < servers.length; i++) {
                        if (buttons[i].isChecked()) {
                            select(servers[i]);
                        }
                    }
                    // The debug flag is written on OK even if the stage is unchanged; Cancel
                    // changes nothing.
                    SecureStore.writeESP("DEBUG", binding.switchDebug.isChecked());
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
