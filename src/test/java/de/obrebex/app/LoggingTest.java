/*
 * Launches a fresh app for each test, answers the splash screen's logging question and reads the
 * LOGGING flag back from SecureStore. The yes test then initialises logging itself and polls the
 * cache directory until the file printer has written something. The no test launches the splash
 * again and expects that no question is shown.
 */
package de.obrebex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.elvishew.xlog.XLog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.profile.newpersonalisation.NewLoginActivity;
import de.obrebex.app.utility.SecureStore;

/** The splash screen's question on stages other than live, and the log file it turns on. */
@RunWith(DeviceRunner.class)
public class LoggingTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void yesWritesTheLogToAFileFromTheNextStartOn() throws Exception {
        host = AppHost.launch();
        assertTrue(host.answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.top() instanceof NewLoginActivity);
        assertTrue(SecureStore.readESPb("LOGGING"));

        // The flag only takes effect when logging is set up, so initLog() is called here as a new
        // start would.
        CambioApplication.getInstance().initLog();
        XLog.i("a line for the file");
        File logs = new File(host.app().getCacheDir(), "carsharing_log");
        // Polls at most 50 times 100 ms, about five seconds, until the log directory holds a file.
        for (int i = 0; i < 50 && !(logs.isDirectory() && logs.list().length > 0); i++) {
            Thread.sleep(100); // the file printer writes on its own thread
        }
        assertTrue(logs.isDirectory() && logs.list().length > 0);
    }

    @Test
    public void noIsNotAskedAgain() throws Exception {
        host = AppHost.launch();
        assertTrue(host.answerDialog(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(SecureStore.readESPb("LOGGING"));
        host.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app(), SplashScreenActivity.class));
        // answerDialog returns false when no dialog was there to answer, so false means the
        // question was not asked again.
        assertFalse(host.answerDialog(DialogInterface.BUTTON_NEGATIVE));
    }
}
