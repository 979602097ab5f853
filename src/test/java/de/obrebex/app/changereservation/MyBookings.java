package de.obrebex.app.changereservation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import de.obrebex.app.AppHost;
import de.obrebex.app.MainMenuActivity;
import de.obrebex.app.RegisteredApp;
import de.obrebex.app.R;
import de.obrebex.app.model.ReservationChangeIndicator;
import de.obrebex.app.model.ViewEventTag;

/** Steps a user takes on the "my bookings" screens, for the tests of this package. */
final class MyBookings {
    private MyBookings() {
    }

    /** Logs anna in and opens her bookings with the launcher shortcut "sc_rl". */
    static AppHost openList() throws Exception {
        AppHost host = RegisteredApp.annaOnMainMenu();
        shortcut(host);
        return host;
    }

    static void shortcut(AppHost host) throws Exception {
        host.start(new Intent(Intent.ACTION_MAIN, Uri.parse("sc_rl"), host.app(), MainMenuActivity.class));
        RegisteredApp.pastWelcome(host);
    }

    /** Opens anna's booking of tomorrow from her list and taps its row for the change. */
    static AppHost change(ReservationChangeIndicator row) throws Exception {
        AppHost host = openList();
        row(host, 1);
        tap(host, row);
        return host;
    }

    /** Taps booking i of the list. */
    static void row(AppHost host, int i) throws Exception {
        ListView list = host.top().findViewById(R.id.reservationTbl);
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, 0);
        host.settle();
    }

    /** Taps row i of a change screen's list. */
    static void pick(AppHost host, int i) throws Exception {
        ListView list = host.top().findViewById(R.id.reservationTbl);
        list.getAdapter().getView(i, null, list).performClick();
        host.settle();
    }

    /** Taps the detail screen's row for a change. */
    static void tap(AppHost host, ReservationChangeIndicator id) throws Exception {
        find(host.top().getWindow().getDecorView(), id).performClick();
        host.settle();
    }

    static void pin(AppHost host, String pin) {
        ((EditText) host.top().findViewById(R.id.pinField)).setText(pin);
    }

    static View find(View v, ReservationChangeIndicator id) {
        if (v.getTag() instanceof ViewEventTag && ((ViewEventTag) v.getTag()).getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }
}
