/*
 * Counts app events in the private preferences group "rate_app" and, once the count reaches
 * COUNT_TO, shows a dialog asking for a rating, with a tappable feedback address in its message.
 * addCounter raises the count and appRateCheck decides whether to show the dialog. Both return at
 * once after the user picks rate now or never, because those buttons store PREF_KEY_NOT_AGAIN.
 * Later, or a successful tap on the address, resets the count to zero, so COUNT_TO more events
 * must pass. sendEmailFeedback builds a mail with account and device details and opens an app
 * chooser for it.
 */
package de.obrebex.app.utility;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.configuration.BrandedConstants;

import java.util.Objects;

public class AppRate {
    /**
     * The dialog appears at 20 or more counted events. A count above 20 shows it again on every
     * check until a button is pressed.
     */
    private static final int COUNT_TO = 20;

    private static final String PREF_KEY_GROUP = "rate_app";
    private static final String PREF_KEY_COUNTER = "counter";
    private static final String PREF_KEY_NOT_AGAIN = "DontShowAgain";

    /**
     * Only appRateCheck sets this, so visitAppStore must run after it. Before that, the link
     * carries the text null as its id.
     */
    private static String APP_PACKAGE;

    /**
     * Read once, when the class loads.
     */
    private static final String mailadress = BrandedConstants.getInstance().getFeedbackEmail();

    public static void appRateCheck(Context context) {
        APP_PACKAGE = context.getApplicationContext().getPackageName();

        SharedPreferences prefs = context.getSharedPreferences(PREF_KEY_GROUP, Context.MODE_PRIVATE);
        if(prefs.getBoolean(PREF_KEY_NOT_AGAIN, false)) {
            return;
        }

        // This editor is applied below with no change. The dialog buttons reuse it later to store
        // the never-again flag.
        Editor editor = prefs.edit();

        if(getCounter(context) >= COUNT_TO) {
            showRateDialog(context, editor);
        }

        editor.apply();
    }

    private static int getCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_KEY_GROUP, Context.MODE_PRIVATE);
        return prefs.getInt(PREF_KEY_COUNTER, 0);
    }

    /**
     * Does nothing once the flag is set. Otherwise it stores the count plus one: 19 becomes 20,
     * and the next appRateCheck shows the dialog.
     */
    public static void addCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_KEY_GROUP, Context.MODE_PRIVATE);
        if(prefs.getBoolean(PREF_KEY_NOT_AGAIN, false)) {
            return;
        }

        Editor edit = prefs.edit();

        //increase the launch counter
        int launch_count = getCounter(context);
        edit.putInt(PREF_KEY_COUNTER, launch_count +1);

        edit.apply();
    }

    private static void resetCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_KEY_GROUP, Context.MODE_PRIVATE);
        Editor edit = prefs.edit();
        edit.putInt(PREF_KEY_COUNTER, 0);

        edit.apply();
    }

    private static void showRateDialog(final Context context, final Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RateDialogStyle);
        CambioApplication ca = CambioApplication.getInstance();

        final String title = ca.getTranslatedString("feedback_dialog_title");
        final String message = ca.getTranslatedString("feedback_dialog_message");

        //position of the first %, 0 if there is none
        int i = 0;
        for(; i < message.length(); i++) {
            if(message.charAt(i) == '%')
                break;
        }
        // A '%' at index 0 also leaves i at 0 and is handled as if there were no placeholder.
        if(i >= message.length())
            i = 0;
        String temp = message;
        // With a placeholder, the address replaces "%1", and the span start assumes the first '%'
        // begins it. For "Write to %1." i is 9, and the span covers 9 up to 9 plus the address
        // length. Without a placeholder, as in "Thanks", the address is appended and the span
        // covers its last characters.
        if(i > 0)
            temp = message.replace("%1", mailadress);
        else
            temp += " " + mailadress;
        final String fb_mail_address = temp;
        final SpannableString notice = new SpannableString(fb_mail_address);
        // Now show the rate dialog
        builder.setMessage(notice)
                .setTitle(title)
                .setCancelable(false) // disable if back button is pressed
                .setPositiveButton(ca.getTranslatedString("feedback_dialog_button_rate_now"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(editor != null) {
                            editor.putBoolean(PREF_KEY_NOT_AGAIN, true);
                            editor.apply();
                        }
                        visitAppStore(context);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(ca.getTranslatedString("feedback_dialog_button_never"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(editor != null) {
                            editor.putBoolean(PREF_KEY_NOT_AGAIN, true);
                            editor.apply();
                        }
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(ca.getTranslatedString("feedback_dialog_button_later"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resetCounter(context);
                        dialog.dismiss();
                    }
                });
        final Dialog dialog = builder.create();

        // Tapping the address opens the mail composer; only if that works, it resets the counter
        // and closes the dialog.
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                if(sendEmailFeedback(context)) {
                    resetCounter(context);
                    dialog.dismiss();
                }
            }
        };

        int start = i > 0 ? i : fb_mail_address.length() - mailadress.length();
        int end = i > 0 ? i + mailadress.length() : fb_mail_address.length();
        notice.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialog.show();
        // The message TextView exists only after show. Without LinkMovementMethod the span would
        // not receive taps.
        TextView aboutText = dialog.findViewById(android.R.id.message);
        aboutText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the Play Store web details page built from APP_PACKAGE.
     */
    public static void visitAppStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + APP_PACKAGE)));
    }

    /**
     * @param context ApplicationContext
     * @return false if an error occurred
     */
    public static boolean sendEmailFeedback(Context context) {
        CambioApplication ca = CambioApplication.getInstance();

        Intent i = new Intent(Intent.ACTION_SENDTO);
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;

            String title = ca.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            String subjectLine = BrandedConstants.getInstance().getFeedbackSubject();
            // Without a branded subject, an app labelled X gets "Feedback X Android App".
            if(subjectLine == null) subjectLine = "Feedback " + title + " Android App";

            i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailadress});
            i.putExtra(Intent.EXTRA_SUBJECT, subjectLine);
            // The body opens with two empty lines and a dashed rule. It then lists the getMaGru
            // name, the region name with the customer number, the app version, the Android release
            // and the device brand, model and manufacturer, each with a translated label.
            i.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------\n"
                    + ca.getUserProfile().getMaGru().getName() + "\n"
                    + ca.getTranslatedString("account_no") + ": " + ca.getUserProfile().getRegion().getName() + " " + ca.getUserProfile().getKundenNr() + "\n"
                    + ca.getTranslatedString("app_version") + ": " + version + "\n\n"
                    + "Android: " + Build.VERSION.RELEASE + "\n"
                    + ca.getTranslatedString("device_brand") + ": " + Build.BRAND + "\n"
                    + ca.getTranslatedString("device_model") + ": " + Build.MODEL + "\n"
                    + ca.getTranslatedString("device_manufacturer") + ": " + Build.MANUFACTURER);
            i.setData(Uri.parse("mailto:")); // only email apps should handle this

            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if(i.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Log.e("AppRate", "ActivityNotFoundException.");
                    AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(context, R.style.RateDialogStyle);
                    errorDialogBuilder.setMessage(ca.getTranslatedString("error_system_email_not_configured"))
                            .setTitle(ca.getTranslatedString("error"))
                            .setCancelable(true)
                            .setPositiveButton(ca.getTranslatedString("ok"), (dialog, id) -> {
                                dialog.dismiss();
                            });

                    Dialog d = errorDialogBuilder.create();
                    d.show();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.d("MailFeedback", "Could not build feedback mail", e);
            return false;
        }
    }

}
