package de.obrebex.app.webviews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.robolectric.android.controller.ActivityController;

import de.obrebex.app.AppHost;
import de.obrebex.app.R;
import de.obrebex.app.ui.CambioWebview;

import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of web views, links and companion mode share. */
public final class WebSteps {
    private WebSteps() {
    }

    /** An outside app or the launcher opens a link or a shortcut on a screen of the app. */
    public static Activity open(AppHost host, String action, String uri, Class<? extends Activity> target) throws Exception {
        return host.start(new Intent(action, Uri.parse(uri)).setClass(host.app(), target));
    }

    /** The newest screen of that class in the task, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T find(AppHost host, Class<T> type) {
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = host.stack.get(i);
            if (type.isInstance(c.get()) && !c.get().isFinishing()) {
                return (T) c.get();
            }
        }
        return null;
    }

    public static String loadedUrl(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * The page starts loading as the WebView would report it, its session storage already
     * answered; returns the script the app runs then.
     */
    public static String pageStarted(Activity activity) {
        CambioWebview webView = activity.findViewById(R.id.webView);
        webView.setHasRefTkn(true);
        webView.setHasRelId(true);
        webView.setHasLogSrc(true);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loadedUrl(activity), null);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** The object the page calls as window[name]. */
    public static Object jsInterface(Activity activity, String name) {
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getJavascriptInterface(name);
    }
}
