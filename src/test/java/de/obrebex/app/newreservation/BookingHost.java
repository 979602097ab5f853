package de.obrebex.app.newreservation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import de.obrebex.app.AppHost;
import de.obrebex.app.InfoActivity;
import de.obrebex.app.MessageActivity;
import de.obrebex.app.R;
import de.obrebex.app.SplashScreenActivity;

/**
 * AppHost that also hands a finished screen's result to the screen below it, as Android does
 * before that screen resumes; plus a tap on the row or button that shows a text.
 */
public class BookingHost extends AppHost {

    /** Logs in as anna through the login screens and confirms the device. */
    public static BookingHost login() throws Exception {
        BookingHost host = new BookingHost();
        host.logIn();
        return host;
    }

    public void logIn() throws Exception {
        startServer();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashScreenActivity.class));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) top().findViewById(R.id.editTextUserName)).setText("anna");
        ((EditText) top().findViewById(R.id.editTextPassword)).setText("anna-pass1");
        click(R.id.loginButton);
        click(R.id.btn_confirm);
        if (top() instanceof MessageActivity) {
            tap("Mark as read"); // the welcome message
        }
        if (top() instanceof InfoActivity) {
            tap("OK"); // the note on free-floating cars
        }
    }

    @Override
    public void settle() throws Exception {
        Method open = AppHost.class.getDeclaredMethod("open", Intent.class);
        open.setAccessible(true);
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 6; round++) {
            boolean moved = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    open.invoke(this, next);
                    moved = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    c.pause().stop().destroy();
                    stack.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        deliver(c.get(), stack.get(stack.size() - 1).get());
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    moved = true;
                }
            }
            quiet = moved || !shadowOf(Looper.getMainLooper()).isIdle() || busy() ? 0 : quiet + 1;
            Thread.sleep(moved ? 20 : 60);
        }
    }

    private void deliver(Activity finished, Activity caller) {
        ShadowActivity shadow = shadowOf(finished);
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without startActivityForResult: nothing to hand back
        }
    }

    private boolean busy() throws Exception {
        java.lang.reflect.Field f = AppHost.class.getDeclaredField("busy");
        f.setAccessible(true);
        return ((java.util.concurrent.atomic.AtomicInteger) f.get(this)).get() > 0;
    }

    /** Taps the list row or clickable view that shows the text. */
    public void tap(String text) throws Exception {
        View v = find(top().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + describe());
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView && ((AdapterView<?>) p.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                break;
            }
        }
        settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
