package de.obrebex.app.changereservation;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;


import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import de.obrebex.app.AppHost;
import de.obrebex.app.DeviceRunner;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.R;

@RunWith(DeviceRunner.class)
public class ReservationExtendActivityTest {
    private AppHost host;

    @Test
    public void theProlongButtonOfTheRunningBookingExtendsIt() throws Exception {
        host = RegisteredApp.annaOnMainMenu();
        host.contextButton("Extend");
        assertTrue(host.describe(), host.top() instanceof ReservationExtendActivity);
        WheelView minutes = host.top().findViewById(R.id.minute);
        minutes.setCurrentItem(minutes.getCurrentItem() + 1);
        host.settle();
        String newEnd = ((TextView) host.top().findViewById(R.id.newEndColumn).findViewById(R.id.text2)).getText().toString();
        host.click(R.id.btnDone);
        assertTrue(host.describe(), host.top() instanceof ReservationDetailActivity && host.describe().contains(newEnd));
    }

    /** Taps the main menu's context button with the title. */
    @After
    public void stop() {
        if (host != null) host.stop();
    }
}
