/*
 * Entry screen that either handles an app link, closes a duplicate launcher start, or shows the
 * splash and then opens the main menu or login depending on registration. onCreate and onResume
 * both check the intent for an "applink" path and skip the normal flow for it. onNewIntent hands
 * such links to AppLinkHelper and falls back to run() only when the helper reports an error. On
 * the first resume, in a debug stage with no logging flag set, a dialog asks about logging;
 * otherwise run() is posted on the main looper after splashTime milliseconds.
 */
package de.obrebex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.profile.PersonalizationActivity;
import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.utils.AppLinkHelper;

/*
 * Erster Screen der App; leitet danach ins Hauptmenü oder zum Login weiter.
 */
public class SplashScreenActivity extends PersonalizationActivity implements Runnable {

    /*
     * Die Zeit, für wie lange der Splash-Screen
     * angezeigt wird. (in msec)
     */
    protected int splashTime = 200;

    /**
     * Makes only the first onResume show the dialog or schedule run(); later resumes schedule no
     * second redirect.
     */
    private boolean firstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // appLink URI path enthält "applink"
        if(getIntent() != null && getIntent().getData() != null && getIntent().getData().getPath().contains("applink")) {
            // The link is handled right away, and the return skips setContentView, so no splash
            // layout is shown.
            onNewIntent(getIntent());
            return;
        }

        // If other activities already sit below this one and it was started again from the
        // launcher, it finishes at once so the existing task is shown instead of a second start.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.splash_screen);

    }

    /*
     *  Show Alert Log if confirmed (debug stages only)
     */
    @Override
    public void onResume() {
        super.onResume();

        // an appLink was processed in onCreate or onNewIntent
        if(getIntent() != null && getIntent().getData() != null && getIntent().getData().getPath().contains("applink")) {
            return;
        }

        if (firstTime) {
            firstTime = false;
            // In a debug stage with neither LOGGING nor LOGGINGSTART set, the dialog appears; if
            // either flag reads true, the splash proceeds after the delay.
            if (debugStage() && !getLoggingFlag("LOGGING") && !getLoggingFlag("LOGGINGSTART")) {
                showLogDialog();
            } else {
                // The activity itself is the Runnable, so run() fires after splashTime, 200 ms by
                // default.
                new Handler(Looper.getMainLooper()).postDelayed(this, splashTime);
            }
        }
    }

    /*
     * Startet nach der Wartezeit das Hauptmenü oder den Login.
     */
    @Override
    public void run() {
        // Both branches call finish(), so the splash screen does not stay in the back stack.
        if(CambioApplication.getInstance().isRegistered()) {
            Intent intent = new Intent(this, MainMenuActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }



    /**
     * User sollte gefragt werden ob Logging aktiviert werden soll
     */
    private void showLogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(ServerConfig.getConnectedToServer().toString());
        alertDialog.setMessage("Seems you are not on a stable channel.\nActivate Logging?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "yes", ((dialog, which) -> {
            // From Android R upward, logging is switched on as if permission was granted without
            // asking. Below it, the permission request is made, and run() only follows through
            // onExtWritePermission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                onExtWritePermission(true);
            } else {
                requestWriteDataPermission();
            }
        }));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "cancel", ((dialog, which) -> {
            dialog.dismiss();
            this.run();
        }));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "no", ((dialog, which) -> {
            // "no" sets LOGGINGSTART, so the check in onResume fails whenever this flag reads
            // true.
            setLoggingFlag("LOGGINGSTART", true);
            dialog.dismiss();
            this.run();
        }));
        alertDialog.show();
    }



    @Override
    protected void onExtWritePermission(boolean granted) {
        // Both outcomes continue to run(); only a grant also sets the LOGGING flag.
        super.onExtWritePermission(granted);
        if (granted) {
            setLoggingFlag("LOGGING",true);
            this.run();
        } else {
            this.run();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();

        if(uri != null && uri.getPath().contains("applink")) {
            Log.i("APPLINK","URI Path: " + uri.getPath());

            AppLinkHelper appLink = new AppLinkHelper(this);
            appLink.handleAppLinkIntent(intent);
            // Without an error this activity does no routing of its own; only an error leads on to
            // the main menu or login.
            if(appLink.applinkContainsError())
                run();     // on to the main menu or the login
        }
    }
}
