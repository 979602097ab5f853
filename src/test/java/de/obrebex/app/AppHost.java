package de.obrebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.obrebex.app.configuration.CambioServer;
import de.obrebex.app.configuration.ServerConfig;
import de.obrebex.app.utility.LocationService;
import de.obrebex.app.vac.network.VacNetworkClient;
import de.obrebex.stubs.server.StubServer;

/**
 * The host's part of Android under Robolectric: starts the stand-in server and points the app at
 * it, sends the launcher intent, starts each activity the app asks for, finishes what it finishes,
 * and runs the main looper until the app settles.
 */
public class AppHost {
    public static final String VAC_KEY = "local-vac-key";
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent to other apps (browser, store, phone...), oldest first. */
    public final List<Intent> external = new ArrayList<>();
    public StubServer server;
    /** Background work in flight: AsyncTasks and the app's Volley requests. */
    private final AtomicInteger busy = new AtomicInteger();
    private final ExecutorService background = Executors.newCachedThreadPool();
    /** For each activity started for a result: the activity that asked, and its request code. */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    /** Starts the server, selects the LOCAL stage and opens the app from the launcher. */
    public static AppHost launch() throws Exception {
        AppHost host = new AppHost();
        host.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(host.app(), SplashScreenActivity.class);
        host.start(launcher);
        return host;
    }

    public void startServer() throws Exception {
        server = StubServer.start(0);
        app().getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(ServerConfig.KEY_LOCAL_PORT, server.port())
                .putString(ServerConfig.KEY_VAC_API_KEY, VAC_KEY)
                .commit();
        ServerConfig.select(CambioServer.LOCAL);
        // As in a new app process, no offline-service client is cached yet (it keeps the server's port).
        Field vacClient = VacNetworkClient.class.getDeclaredField("INSTANCE");
        vacClient.setAccessible(true);
        vacClient.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            busy.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
        Field queue = CambioApplication.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(app())).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                busy.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                busy.decrementAndGet();
            }
        });
        // Android creates a bound service when it is first bound; LocationService answers the
        // bind with no binder, which the screens ignore.
        Robolectric.buildService(LocationService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), LocationService.class), new Binder());
    }

    /**
     * A first start that logs in with user name and password on the login screen, as a user
     * would. Returns the screen the app settles on: the main menu when all goes well.
     */
    public static AppHost loginWithPassword(String user, String password) throws Exception {
        AppHost host = launch();
        host.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        ((EditText) host.top().findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) host.top().findViewById(R.id.editTextPassword)).setText(password);
        host.click(R.id.loginButton);
        return host;
    }

    /** A phone with location, allowed to the app, that has a fix at the place; before the launch. */
    public static void phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Clicks a view of the screen on top, then lets the app settle. */
    public void click(int id) throws Exception {
        top().findViewById(id).performClick();
        settle();
    }

    /** Taps the list row or clickable view that shows the text, then lets the app settle. */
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

    /** Scrolls the screen on top to the view, as a swipe would; true when it then lies inside the window with a size. */
    public boolean inWindowAfterScrolling(View view) throws Exception {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** Clicks the main menu's context button with the title, then lets the app settle. */
    @SuppressWarnings("unchecked")
    public void contextButton(String title) throws Exception {
        RecyclerView buttons = top().findViewById(R.id.rvKtxButtons);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = buttons.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(buttons, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (title.contentEquals(((TextView) holder.itemView.findViewById(R.id.textView)).getText())) {
                holder.itemView.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + title + " in " + describe());
    }

    /** The map of the screen on top (its fragment R.id.mapview), once it is ready. */
    public GoogleMap map() throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) top()).getSupportFragmentManager()
                .findFragmentById(R.id.mapview)).getMapAsync(m -> map[0] = m);
        settle();
        return map[0];
    }

    /** Answers the dialog that is showing with one of its buttons, if one shows. */
    public boolean answerDialog(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(which).performClick();
            settle();
            return true;
        }
        return false;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as Android would for the intent, then lets the app settle. */
    public Activity start(Intent intent) throws Exception {
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        Activity current = top();
        if (current != null && !current.isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
    }

    /** Runs the main looper, starts and finishes activities as the app asks, until nothing moves. */
    public void settle() throws Exception {
        int quiet = 0;
        for (int round = 0; round < 400 && quiet < 6; round++) {
            boolean moved = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    Activity caller = top();
                    int requestCode = requestCode(next);
                    open(next);
                    if (caller != null && requestCode >= 0) {
                        callers.put(top(), new Object[] {caller, requestCode});
                        shadowOf(top()).setCallingActivity(caller.getComponentName());
                    }
                    moved = true;
                } else {
                    external.add(next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    c.pause().stop().destroy();
                    stack.remove(i);
                    // Android hands the result to the activity that asked for it.
                    Object[] caller = callers.remove(c.get());
                    Activity asked = caller == null ? null : (Activity) caller[0];
                    if (asked != null && !asked.isFinishing() && !asked.isDestroyed()) {
                        shadowOf(asked).callOnActivityResult((Integer) caller[1],
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    moved = true;
                }
            }
            quiet = moved || busy.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            Thread.sleep(moved ? 20 : 60);
        }
    }

    /** The request code the intent was started with, -1 for a plain start. */
    private int requestCode(Intent intent) {
        ShadowActivity.IntentForResult started;
        while (top() != null && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            if (started.intent.filterEquals(intent)) {
                return started.requestCode;
            }
        }
        return -1;
    }

    /** The texts that the screen on top and its dialog show, one per line. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("Activity: ").append(activity == null ? "none" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            texts(activity.getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append("  [").append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Saves the window of the screen on top as a PNG (Robolectric's native graphics). */
    public void savePng(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void stop() {
        background.shutdownNow();
        if (server != null) {
            server.stop();
        }
    }
}
