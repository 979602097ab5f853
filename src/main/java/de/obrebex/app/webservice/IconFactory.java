/*
 * Loads icon bitmaps by id and shows them in ImageViews, looking first in an in-memory map, then
 * in png/jpg files in the app cache directory, then on the server. initAfterLogin must run first,
 * since it stores the profile's icon list and base URL; until then lookups fail and nothing is
 * shown. A cached file is shown at once, and once it is older than a week a background task
 * downloads it again, rewrites the file and updates the view. Static helpers pick booking icons
 * and tints.
 */
package de.obrebex.app.webservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.ImageViewCompat;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.UserProfile;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.CambioIcon;
import de.obrebex.app.utility.Utilities;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class IconFactory {

    private static final String LOG_TAG = IconFactory.class.getName();
    /**
     * Created eagerly; every static helper works on this one shared state.
     */
    private static IconFactory instance = new IconFactory();
    /**
     * One week in milliseconds: 7*24*60*60*1000 = 604,800,000, which still fits in int arithmetic
     * before widening to long.
     */
    private static final long CACHE_EXPIRES = 7 * 24 * 60 * 60 * 1000;
    private List<CambioIcon> allIconsOnServer;
    private String serverPath;
    /**
     * Decoded bitmaps keyed by icon id; emptied on each successful initAfterLogin.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();
    private File cacheDir;

    public static IconFactory getInstance() {
        return instance;
    }

    public void initAfterLogin(UserProfile userProfile) {
        String iconPath = userProfile.getIconPath();
        List<CambioIcon> iconListe = userProfile.getIconListe();
        // A missing or empty list or path leaves the previous state untouched.
        if (iconListe != null && iconListe.size() >= 1 && iconPath != null && iconPath.length() >= 1) {
            allIconsOnServer = iconListe;
            // Vorproduktions-Server liefern keine Icons, daher fester Icon-Pfad
            if (iconPath.contains("-prep.")) {
                serverPath = "https://app.iconhost.example:443/icons/";
            } else {
                serverPath = iconPath;
            }
            cacheDir = CambioApplication.getInstance().getCacheDir();
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            bitmaps.clear();
        }
    }

    public void loadAllIcons() {
        if (allIconsOnServer == null || allIconsOnServer.size() < 1 || serverPath == null || serverPath.length() < 1)
            return;

        // Passing no view and no placeholder only fills the memory map and the file cache.
        for (CambioIcon ic : allIconsOnServer)
            displayIconById(ic.getId(), 0, null);
    }

    public static void displayUhr(Buchung buchung, ImageView clockView) {
        clockView.setImageResource(buchung.isZeitOK() ? R.drawable.clock_blue : R.drawable.clock_orange);
        // The tint follows the same time flag as the icon.
        int res = buchung.isZeitOK() ? R.color.selector_sugglist_ok : R.color.selector_sugglist_ng;
        ImageViewCompat.setImageTintList(clockView, AppCompatResources.getColorStateList(CambioApplication.getInstance(), res));
    }

    public static void displayWK(Buchung buchung, ImageView wk) {
        int res = buchung.isWagenklasseOK() ? R.drawable.wk_01_0 : R.drawable.wk_01_1;
        // The flag-chosen placeholder shows until the bitmap arrives; the tint set next applies to
        // both.
        IconFactory.getInstance().displayIconById(buchung.getWagenklasse().getIconName(), res, wk);
        res = buchung.isWagenklasseOK() ? R.color.selector_sugglist_ok : R.color.selector_sugglist_ng;
        ImageViewCompat.setImageTintList(wk, AppCompatResources.getColorStateList(CambioApplication.getInstance(), res));
    }

    /**
     * Shows the placeholder, then a memory hit, else a cached file, else a download that shows its
     * result when done.
     */
    public void displayIconById(final String iconId, int progressRes, final ImageView iv) {
        if (iv != null && progressRes > 0)
            iv.setImageResource(progressRes);

        Bitmap bm = bitmaps.get(iconId);
        if (bm != null) {
            showBitMap(bm, iv);
            return;
        }
        CambioIcon cambioIcon = getCambioIcon(iconId);
        // An unknown id, or no list yet, leaves only the placeholder.
        if (null == cambioIcon)
            return;
        final String fileName = cambioIcon.getFileName();

        // Only png/jpg files are considered, and the name match ignores case.
        File[] files = cacheDir.listFiles(new CambioIconFileFilter());
        File f = null;
        for (File loop : files) {
            if (loop.getName().equalsIgnoreCase(fileName)) {
                f = loop;
                break;
            }
        }

        // Zwischengespeichertes Icon anzeigen; nur nachladen, wenn es abgelaufen ist
        if (f != null) {
            bm = BitmapFactory.decodeFile(f.getAbsolutePath());
            bitmaps.put(iconId, bm);
            showBitMap(bm, iv);
            // A file written 3 days ago returns here; at 8 days the download below runs while the
            // old image stays shown.
            if (new Date().getTime() < f.lastModified() + CACHE_EXPIRES)
                return;
        }

        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                // Runs off the main thread; the result goes to onPostExecute on the main thread.
                InputStream is = Utilities.getImageInputStream(serverPath + fileName);
                if (is != null) {
                    try {
                        Bitmap bm = BitmapFactory.decodeStream(is);
                        if (bm != null) {
                            // Rewriting the file gives it a new modification time, which restarts
                            // the one-week expiry.
                            Utilities.copyBitmap(bm, cacheDir, fileName);
                        }
                        return bm;
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Log.w(LOG_TAG, e);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null)
                    bitmaps.put(iconId, bitmap);
                // showBitMap ignores null, so a failed download leaves the placeholder or the
                // stale icon.
                showBitMap(bitmap, iv);
            }
        };
        task.execute((Void) null);
    }

    private CambioIcon getCambioIcon(final String iconId) {
        if (allIconsOnServer == null || allIconsOnServer.size() < 1 || serverPath == null || serverPath.length() < 1) {
            Log.e(LOG_TAG, "Keine IconListe");
            return null;
        }

        for (CambioIcon ic : allIconsOnServer)
            if (ic.getId().trim().equalsIgnoreCase(iconId))
                return ic;
        Log.e(LOG_TAG, "Icon ist nicht in der Liste");
        return null;
    }

    public static String getAbsoluteURL(String id) {
        IconFactory iconFactory = IconFactory.getInstance();
        CambioIcon ic = iconFactory.getCambioIcon(id);
        if (ic == null)
            return null;
        // An icon with file name a.png gives serverPath + "a.png".
        return iconFactory.serverPath + ic.getFileName();
    }

    private void showBitMap(Bitmap bitmap, ImageView iv) {
        if (bitmap != null && iv != null) {
            iv.setImageBitmap(bitmap);
            iv.invalidate();
        }
    }

    private class CambioIconFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            String n = file.getName().toLowerCase();
            // The suffix is checked without a dot, so a name ending in "xpng" also passes.
            return n.endsWith("png") || n.endsWith("jpg");
        }
    }

}
