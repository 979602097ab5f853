package de.obrebex.app;

import android.content.DialogInterface;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * The program's start: Android creates CambioApplication and sends the launcher intent to
 * SplashScreenActivity; here Robolectric is the host. Prints the screen the app settles on and
 * saves its picture as target/start.png.
 */
@RunWith(DeviceRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    private AppHost host;

    @Test
    public void start() throws Exception {
        host = AppHost.launch();
        assertNotNull(host.top());
        System.out.print(host.describe());
        // On a stage other than live, the splash first asks whether to log; a first-time user
        // answers no.
        if (host.answerDialog(DialogInterface.BUTTON_NEGATIVE)) {
            System.out.println("(answered no)");
            System.out.print(host.describe());
        }
        File png = new File("target/start.png");
        host.savePng(png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
