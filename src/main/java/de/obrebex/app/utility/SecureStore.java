package de.obrebex.app.utility;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.configuration.MYCProfile;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Static access to one encrypted preferences file, "SecurePrefs". Every call reopens it. Security
 * or I/O failures are printed and replaced by a default (null, false or the empty string), except
 * in deleteAllSecretSharedPrefs, which rethrows them.
 */
public class SecureStore {
    public static final String TAG = "SecureStore";

    /**
     * This method deletes all the Keys related to MYC profile.
     */
    public static void deleteAllMYCKeys(){
        try {


            SharedPreferences.Editor editor = getEncryptedSharedPrefs().edit();
            // Removes every key in the file, including values stored through writeESP, not only
            // the profile keys.
            editor.clear();
            editor.apply();
            // Drops the in-memory profile as well, so the app does not keep using it after the
            // stored copy is gone.
            CambioApplication.getInstance().setMycProfile(null);
        } catch (GeneralSecurityException |IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method loads the relevant profile related data into encrypted shared pref.
     */
    public static void setSharedMYCProfile(MYCProfile mycProfile) {
        try {
            SharedPreferences.Editor editor = getEncryptedSharedPrefs().edit();
            String mycProfileJson = new Gson().toJson(mycProfile);
            editor.putString("myc_shprefs", mycProfileJson);
            // The flag is set on every save and stays true until deleteMYCProfile or a full clear
            // removes it.
            editor.putBoolean("rememberToken", true);
            editor.apply();
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the encrypted relevant profile data from shared prefs.
     */
    public static MYCProfile getSharedMYCProfile(){
        try {
            SharedPreferences sharedPrefs = getEncryptedSharedPrefs();

            Gson gson = new Gson();
            Object jsonObject;
            jsonObject = gson.fromJson(sharedPrefs.getString("myc_shprefs", ""), JsonElement.class);

            if (jsonObject == null) return null;

            // The stored JSON is read into a generic tree first, and that tree's string form is
            // then read into MYCProfile.
            return new Gson().fromJson(jsonObject.toString(), MYCProfile.class);

        } catch (GeneralSecurityException |IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes secret data from encrypted shared prefs.
     */
    public static void deleteMYCProfile(){
        try {

            SharedPreferences.Editor editor = getEncryptedSharedPrefs().edit();

            // remove only sensitive data related to the user
            editor.remove("myc_shprefs");
            editor.remove("rememberToken");

            editor.apply();
            // Also resets the in-memory profile so it matches the removed stored data.
            CambioApplication.getInstance().setMycProfile(null);

        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the token is saved.
     */
    public static boolean isRememberTknSaved(){
        try {
            SharedPreferences sharedPrefs = getEncryptedSharedPrefs();
            // Reports false when the flag was never written as well as after it is removed.
            return sharedPrefs.getBoolean("rememberToken", false);
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Writes a boolean to the encrypted shared prefs.
     */

    public static void writeESP(String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getEncryptedSharedPrefs().edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an encrypted Shared Pref
     */
    public static boolean readESPb(String key) {
        try {
            SharedPreferences sharedPrefs = getEncryptedSharedPrefs();
            // A key that was never written reads as false.
            return sharedPrefs.getBoolean(key, false);
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes to encrypted shared pref
     */

    public static void writeESP(String key, String value) {
        try {
            SharedPreferences.Editor editor = getEncryptedSharedPrefs().edit();
            editor.putString(key, value);
            editor.apply();
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the encrypted shared pref
     */
    public static String readESP(String key) {
        try {
            SharedPreferences sharedPrefs = getEncryptedSharedPrefs();
            // A missing key and a read failure both give the empty string, so callers cannot tell
            // them apart.
            return sharedPrefs.getString(key, "");
        } catch (GeneralSecurityException|IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Clears the whole encrypted file; unlike the other methods here, a failure propagates as
     * RuntimeException.
     */
    public static void deleteAllSecretSharedPrefs() {
            try {
                getEncryptedSharedPrefs().edit().clear().apply();
            } catch (GeneralSecurityException | IOException e) {
                throw new RuntimeException(e);
            }
    }

    /**
     * Builds the master key and opens the file on every call. Key names use AES256_SIV, which is
     * deterministic, so a given name always maps to the same stored entry and lookups work; values
     * use AES256_GCM.
     */
    private static SharedPreferences getEncryptedSharedPrefs()
            throws GeneralSecurityException, IOException {
        CambioApplication cambioApp = CambioApplication.getInstance();
        Context appContext = cambioApp.getApplicationContext();

        MasterKey masterKey;
            masterKey = new MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            return EncryptedSharedPreferences
                    .create(
                            appContext,
                            "SecurePrefs",
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    );

    }
}
