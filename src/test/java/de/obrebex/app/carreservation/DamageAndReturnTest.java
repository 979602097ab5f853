package de.obrebex.app.carreservation;

import static de.obrebex.app.carreservation.TakeOverTest.ktx;
import static de.obrebex.app.carreservation.TakeOverTest.mainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.R;
import de.obrebex.app.RegisteredApp;

/** During and after the trip: the damage check with its rating, and giving the car back. */
@RunWith(DeviceRunner.class)
public class DamageAndReturnTest {
    AppHost host;

    @Test
    public void damageCheckWithNoNewDamageLeadsToTheRating() throws Exception {
        // carla's trip with Elektro Ida (booking 70005) is running.
        host = mainMenu("1003", "3456");
        ktx(host, "button_config_damagecontrol");
        assertEquals(DamageViewActivity.class, host.top().getClass());
        host.top().findViewById(R.id.btnNoNewDamage).findViewById(R.id.imageView).performClick();
        host.settle();
        assertEquals(DamageViewRatingActivity.class, host.top().getClass());
        ViewGroup content = host.top().findViewById(R.id.llayout_content);
        ((RatingBar) content.getChildAt(0).findViewById(R.id.zustandSterneWert)).setRating(5);
        host.click(R.id.confirm_button);
        // Both screens are closed: the main menu (with its own notices) is below.
        assertEquals(MainMenuActivity.class, host.stack.get(0).get().getClass());
        assertEquals(host.describe(), 1, host.stack.stream().filter(c -> c.get() instanceof MainMenuActivity).count()
                + host.stack.stream().filter(c -> c.get() instanceof CambioDamageRatingActivity).count());
        String answers = RegisteredApp.post(host, "bozustandget", "100001", "famaid=10&buchid=70005");
        assertTrue(answers, answers.contains("Innenraum?\" AlteAntwort=\"5\"") && answers.contains("gefunden.\" AlteAntwort=\"1\""));
    }

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
    }
}
