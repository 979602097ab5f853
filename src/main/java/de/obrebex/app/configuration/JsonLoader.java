/*
 * Loads the translation map for a locale, trying that language's file and then the English one.
 * Each file is read whole into memory, parsed as one JSON object, and copied key by key into a
 * map. A missing file is treated as "no such language" without logging, while an unreadable one is
 * logged. If neither file loads, the caller gets null.
 */
package de.obrebex.app.configuration;

import android.content.res.AssetManager;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Reads the app's translations from assets/lang/&lt;language&gt;.json, a flat JSON object of keys
 * and texts. A language without a file falls back to English.
 */
public class JsonLoader {
    private static final String TAG = "JsonLoader";
    private static final String FALLBACK = "en";
    private final AssetManager assets;

    public JsonLoader(AssetManager assets) {
        this.assets = assets;
    }

    public HashMap<String, String> getLanguage(Locale locale) {
        // A null locale or an empty language code uses "en"; for example Locale.GERMAN looks for
        // lang/de.json.
        String language = locale == null || locale.getLanguage().isEmpty() ? FALLBACK : locale.getLanguage();
        HashMap<String, String> strings = load(language);
        // The fallback is not retried when English itself failed, so null is returned in that
        // case.
        if (strings == null && !FALLBACK.equals(language)) {
            strings = load(FALLBACK);
        }
        return strings;
    }

    private HashMap<String, String> load(String language) {
        try (InputStream in = assets.open("lang/" + language + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 (or 0), collecting every chunk in memory before decoding
            // it as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            HashMap<String, String> strings = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                strings.put(key, json.getString(key));
            }
            return strings;
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            Log.e(TAG, "Translations of " + language + " unreadable", e);
            return null;
        }
    }
}
