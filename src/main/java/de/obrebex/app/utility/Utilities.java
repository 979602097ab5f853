/*
 * Static helpers shared by the app's screens and network code: writing bitmaps and zip archives,
 * opening image URLs, dp and pixel conversion, distance labels, server date formats, query and
 * JSON handling, dialogs, string masking and password checks. Methods that need resources or
 * translated texts take them from the CambioApplication singleton. Shared static state is limited
 * to the date formatters, one pretty-printing Gson and one DecimalFormat. volleyErrorDialog falls
 * back to decodeErrMsg for its text. zipFolder hands a background thread to addFolderToZip and
 * addFileToZip, which call each other to walk nested folders.
 */
package de.obrebex.app.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.Buchung;
import de.obrebex.app.model.Station;
import de.obrebex.app.model.Walkup;
import de.obrebex.app.model.fleet.DtoGeoPosition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class Utilities {

    private static final String LOG_TAG = Utilities.class.getName();
    /**
     * SimpleDateFormat is not thread-safe, and requests parse dates in the background while the
     * screens format them: the getters below hand out a copy for each caller.
     */
    private static final DateFormat serverDateFormatter = new SimpleDateFormat("dd.MM.yyyy");
    private static final DateFormat serverTimeFormatter = new SimpleDateFormat("HH:mm");
    private static final DateFormat serverDateTimeFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
    /**
     * Joda formatters are immutable and thread-safe, so unlike the SimpleDateFormat fields this
     * one is handed out directly; it parses the ISO 8601 date-time forms.
     */
    private static final DateTimeFormatter vacDateTimeFormatter = ISODateTimeFormat.dateTimeParser();

    /**
     * Pretty printing makes toJson emit indented multi-line JSON, while fromJson accepts any
     * layout.
     */
    private static final Gson gson = new GsonBuilder()
            .setPrettyPrinting().create();
    /**
     * Prints at most two decimals with trailing zeros dropped, using the default locale's
     * separator: 1.5 prints as 1.5 and 1.534 as 1.53.
     */
    private static DecimalFormat df = new DecimalFormat("#.##");

    /**
     * Writes the bitmap as PNG to directory/imgName, replacing any file of that name, and stamps
     * it with the current time; any failure is printed and yields null.
     */
    public static File copyBitmap(Bitmap bitmap, File directory, String imgName) {
        File bmpFile = new File(directory, imgName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(bmpFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.close();
            bmpFile.setLastModified(new Date().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bmpFile;
    }

    /**
     * Performs the request on the calling thread and returns the content stream, which the caller
     * must close; a malformed link or an I/O failure is logged and gives null.
     */
    public static InputStream getImageInputStream(String link) {
        try {
            URL url = new URL(link);
            return (InputStream) url.getContent();
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "getImageInputStream -> MalformedURLException. Message: " + e.getMessage());
        } catch (IOException e) {
            Log.e(LOG_TAG, "getImageInputStream -> IOException. Message: " + e.getMessage());
        }
        return null;

    }

    /**
     * Multiplies by the display density and truncates toward zero: at density 1.5, 15 dp gives
     * 22.5 and so 22 px.
     */
    public static int convertDpToPx(int dp) {
        CambioApplication cambioApplication = CambioApplication.getInstance();
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                cambioApplication.getResources().getDisplayMetrics()
        );
    }

    public static int convertPxToDp(int px) {
        CambioApplication cambioApplication = CambioApplication.getInstance();
        // Divides by the logical density. For example, at density 2.0, 32 px gives 16.
        return Math.round(px / cambioApplication.getResources().getDisplayMetrics().density);
    }

    /**
     * Converts the metres from Location.distanceTo to kilometres and appends the translated unit,
     * so 1534 m formats as 1.53 followed by that unit.
     */
    public static String getDistanceLabelToStation(Location myLoc, Station stn) {
        final CambioApplication cambioApplication = CambioApplication.getInstance();
        String km = cambioApplication.getTranslatedString("distance_km");

        float dist = myLoc.distanceTo(stn.toLocation()) / 1000;
        return df.format(dist) + " " + km;
    }


    /**
     * Measures to the walk-up position when there is one, else to the station's; a missing user
     * position or a missing vehicle position shows a question mark instead of the number.
     */
    public static String getDistanceLabelToVorschlag(DtoGeoPosition myLoc, Buchung buchung) {
        final CambioApplication cambioApplication = CambioApplication.getInstance();
        String km = cambioApplication.getTranslatedString("distance_km");
        if (myLoc == null) return "? " + km;
        Walkup walkup = buchung.getWalkup();
        Location vehLoc = null;
        if (walkup != null) {
            vehLoc = walkup.toLocation();
        }
        if (vehLoc == null) {
            Station stn = buchung.getStation();
            vehLoc = stn.toLocation();
        }
        if (vehLoc == null) return "? " + km;
        return df.format(myLoc.distanceKmTo(vehLoc)) + " " + km;
    }

    /**
     * The patterns set no time zone, so each copy formats and parses in the device's default zone.
     */
    public static DateFormat getServerDateFormatter() {
        return (DateFormat) serverDateFormatter.clone();
    }

    public static DateFormat getServerTimeFormatter() {
        return (DateFormat) serverTimeFormatter.clone();
    }

    public static DateFormat getServerDateTimeFormatter() {
        return (DateFormat) serverDateTimeFormatter.clone();
    }

    public static org.joda.time.format.DateTimeFormatter getVacServerDateTimeFormatter() {
        return vacDateTimeFormatter;
    }

    /**
     * Splits on '&' and then at each pair's first '=', so values may keep further '=' signs. No
     * URL decoding is done, and a repeated key keeps its last value. Pairs without '=' or with an
     * empty key are dropped, so "a=1&b=x=y&=z&c" gives {a=1, b=x=y}.
     */
    public static HashMap<String, String> splitHttpParams(String query) {
        String[] pairs = query.split("&");
        HashMap<String, String> params = new HashMap<String, String>();
        for (String s : pairs) {
            int index = s.indexOf('=');
            if (index > 0) {
                String key = s.substring(0, index);
                String val = s.substring(index + 1);
                params.put(key, val);
            }
        }
        return params;
    }

    public static String toJson(Object obj) {
        String jsonStr = gson.toJson(obj);
        return jsonStr;
    }

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON.
     */
    public static <T> T fromJson(String jsonStr, Class<T> valueType) {
        return gson.fromJson(jsonStr, valueType);
    }

    /**
     * Parses the numeric id, so a non-numeric one throws NumberFormatException. Ids 1, 3 and 4 map
     * to de, fr and nl, and every other number, 2 included, gives en.
     */
    public static String getSprachCode(String languageId) {
        int languageInd = Integer.parseInt(languageId);
        switch (languageInd) {
            case 1:
                return "de";
            case 3:
                return "fr";
            case 4:
                return "nl";
            default:
                return "en";
        }
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void simpleInfoDialog(Context context, String title, String message) {
        simpleInfoDialog(context, title, message, false);
    }

    /**
     * When fin is true the OK button also finishes the context, so context must then be a
     * CambioActivity or the cast fails on click. A null title leaves the dialog untitled.
     */
    public static void simpleInfoDialog(Context context, String title, String message, boolean fin) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        if(title != null) alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, CambioApplication.getInstance().getTranslatedString("ok"), (dialog, which) -> {
            dialog.dismiss();
            if (fin)
                ((CambioActivity) context).finish();
        });

        alertDialog.show();

    }

    /**
     * Shows the error's own message when it is non-empty, otherwise the text worked out by
     * decodeErrMsg.
     */
    public static void volleyErrorDialog(Context context, VolleyError volleyError){
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(context.getString(R.string.error));
        if (volleyError.getMessage() != null && !volleyError.getMessage().isEmpty())
            alertDialog.setMessage(volleyError.getMessage());
        else alertDialog.setMessage(decodeErrMsg(volleyError));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, CambioApplication.getInstance().getTranslatedString("ok"), (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

    /**
     * Picks the most specific text available. No response means the server could not be reached. A
     * notification header wins over the body, and the body's JSON title comes last, with the
     * error's own string as fallback.
     */
    private static CharSequence decodeErrMsg(VolleyError volleyError) {
        if (volleyError == null){
            return "ERROR_MSG_NULL";
        }

        String errMsg = volleyError.toString();
        // check if cwapi or myc servers are responding!

        if (volleyError.networkResponse == null){
            // With no message, VolleyError.toString is just the class name, so this keeps the
            // simple name: com.android.volley.TimeoutError gives TimeoutError.
            String serviceName = StringUtils.substringAfterLast(errMsg, ".");
            return CambioApplication.getInstance().getTranslatedString("server_not_connect")
                    .concat(": "+serviceName);
        }

        if (volleyError.networkResponse.headers == null) {
            return errMsg;
        }

        // try to read server error messages, if headers are present
        String notes = volleyError.networkResponse.headers.get("X-CWAPI-Notification");
        if (notes != null && !notes.isEmpty()) {
            // Only the part before the first comma is Base64-decoded and read as ISO-8859-1 text;
            // without a comma the whole header is used.
            byte[] base64encodedBytes = Base64.decode(StringUtils.substringBefore(notes, ","), Base64.DEFAULT);
            return new String(base64encodedBytes, StandardCharsets.ISO_8859_1);
        }
        try {
            // The body must be JSON carrying header.notifications[0].displayTitle. Any missing
            // part or parse error is logged and the error's own text is returned instead.
            byte[] base64encodedBytes = Base64.encode(volleyError.networkResponse.data, Base64.DEFAULT);
            String encodedStr = new String(base64encodedBytes, StandardCharsets.UTF_8);
            // Encoding and then decoding restores the raw body bytes, which are read with the
            // platform default charset, UTF-8 on Android.
            String resp = new String(Base64.decode(encodedStr, Base64.DEFAULT));
            JsonObject respObj = new Gson().fromJson(resp, JsonObject.class);
            JsonObject header = respObj.getAsJsonObject("header");

            JsonArray errorArr = header.getAsJsonArray("notifications");
            // An empty notifications array makes get(0) throw, which lands in the catch below.
            JsonObject errItem = errorArr.get(0).getAsJsonObject();
            return errItem.get("displayTitle").getAsString();

        } catch (Exception e) {
            XLog.e(e);
           return errMsg;
        }
    }

    /**
     * Replaces characters start through end-1 with maskChar after clamping start to 0 and end to
     * the length, so ("123456789", 2, 6, '*') gives "12****789". Null or empty input gives "",
     * equal bounds return the text unchanged, and a start past the clamped end throws.
     */
    public static String maskString(String strText, int start, int end, char maskChar)
            throws Exception{

        if (strText == null || strText.equals(""))
            return "";

        if (start < 0)
            start = 0;

        if (end > strText.length() )
            end = strText.length();

        if (start > end)
            throw new Exception("End index cannot be greater than start index");

        int maskLength = end - start;

        if (maskLength == 0)
            return strText;

        StringBuilder sbMaskString = new StringBuilder(maskLength);

        for (int i = 0; i < maskLength; i++){
            sbMaskString.append(maskChar);
        }

        return strText.substring(0, start)
                + sbMaskString.toString()
                + strText.substring(start + maskLength);
    }

    public static boolean isValidPassword(final String password) {

        Pattern pattern;
        Matcher matcher;

        // Needs a digit, an uppercase A-Z letter and a character that is not a letter, digit,
        // underscore, whitespace or colon, within 6 to 50 non-whitespace characters. "Abc1!x"
        // passes, while "Abc1_x" fails because an underscore counts as a word character.
        final String PASSWORD_PATTERN =
                "^(?=.*\\d)(?=.*[A-Z])(?=.*[^\\w\\d\\s:])([^\\s]){6,50}$";

        pattern = Pattern.compile(PASSWORD_PATTERN);
        if (password == null || password.isEmpty()) return false;
        matcher = pattern.matcher(password);

        return matcher.matches();
    }

    public static void zipFolder(String folder, String zipPath){

        // The archive is written on one background thread and the method returns at once, so the
        // zip file may still be incomplete afterwards. Shutdown lets the queued task finish and
        // then frees the thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        service.execute(() -> {
            try (FileOutputStream fos = new FileOutputStream(zipPath);
                 ZipOutputStream zout = new ZipOutputStream(fos)) {
                // An empty prefix makes the source folder's own name the top directory in the
                // archive: files in /a/logs are stored as logs/x.txt and logs/sub/y.txt.
                addFolderToZip("", folder, zout);
                zout.flush();
                zout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            handler.post(() -> {
            });
        });
        service.shutdown();
    }

    private static void addFolderToZip(String path, String srcFolder, ZipOutputStream zip) throws Exception {
        File folder = new File(srcFolder);

        // Each child goes to addFileToZip, which comes back here for a subfolder with the path
        // extended by this folder's name; empty folders add no entry.
        for (String fileName: folder.list()) {
            if (path.equals("")) {
                addFileToZip(folder.getName(), srcFolder + "/" + fileName, zip);
            } else {
                addFileToZip(path + "/" + folder.getName(), srcFolder + "/" + fileName, zip);
            }
        }
    }

    private static void addFileToZip(String path, String srcFile, ZipOutputStream zip) throws Exception {

        File file = new File(srcFile);
        if (file.isDirectory()) {
            addFolderToZip(path, srcFile, zip);
        } else {
            byte[] buf = new byte[1024];
            int len;
            FileInputStream in = new FileInputStream(srcFile);
            // The entry name is the accumulated folder path with any "X123/" removed, then the
            // file name; the content is copied in 1024-byte chunks.
            zip.putNextEntry(new ZipEntry(path.replace("X123/", "") + "/" + file.getName()));
            while ((len = in.read(buf)) > 0) {
                zip.write(buf, 0, len);
            }
            in.close();
        }
    }


}
