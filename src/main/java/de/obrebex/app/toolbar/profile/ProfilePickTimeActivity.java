/*
 * Lets the user pick a duration on a wheel, chosen by the int "request" extra: a default booking
 * length, a booking extension, or a start or end notification lead time. The current value comes
 * from the "value" extra. onCreate sets the title, message, unit, step and maximum for the
 * request, then builds the wheel with initPicker or, for notification times, initPushPicker, which
 * puts an off entry at the top. Wheel listeners keep currentRange in step with the selection. The
 * overridden finish saves notification times to SharedPreferences or returns the value as the
 * "duration" extra, unless cancel is set.
 */
package de.obrebex.app.toolbar.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.obrebex.app.CambioApplication;
import de.obrebex.app.R;
import de.obrebex.app.baseclasses.CambioActivity;
import de.obrebex.app.model.WheelStringArrayAdapter;
import de.obrebex.app.utility.HtmlEntitiesFilter;
import de.obrebex.app.utility.NotificationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ProfilePickTimeActivity extends CambioActivity {
    /**
     * The two push codes use the off-first wheel and preferences; the other two return a duration.
     */
    private static final int PICK_PUSH_START = 54;
    private static final int PICK_PUSH_END = 55;
    private static final int PICK_STDBUCH = 47;
    private static final int PICK_VERLAENG = 48;

    private int request;
    private int currentRange;
    private WheelView picker;
    /**
     * Step and maximum in the unit of timeStr. They stay -1 unless a request code sets them.
     */
    private int schritt = -1, max = -1;
    private String timeStr;
    private int startIndex;
    /**
     * Starts true, so any finish without the done button reports a cancel.
     */
    private boolean cancel = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_range);

        Bundle extras = getIntent().getExtras();
        request = extras.getInt("request");
        // The current duration, in the same unit as the wheel entries.
        currentRange = extras.getInt("value");

        String message = null;

        if (request == PICK_STDBUCH) {
            TextView navbarTitle = findViewById(R.id.navbarTitle);
            navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("std_booktime_title"));
            message = CambioApplication.getInstance().getTranslatedString("std_booktime_msg");
            timeStr = CambioApplication.getInstance().getTranslatedString("hour_abbr");
            // Gives 24 entries, from 1 to 24 hours.
            schritt = 1;
            max = 24;
        } else if (request == PICK_VERLAENG) {
            TextView navbarTitle = findViewById(R.id.navbarTitle);
            navbarTitle.setText(CambioApplication.getInstance().getTranslatedString("bookextend_title"));
            message = CambioApplication.getInstance().getTranslatedString("bookextend_msg");
            timeStr = CambioApplication.getInstance().getTranslatedString("minute_abbr");
            // The step is the first station's booking interval parsed as an int. For example, "15"
            // gives 15, 30, 45 and 60 minutes.
            schritt = Integer.parseInt(CambioApplication.getInstance().getUserProfile().getStationListe().get(0).getBuchInt());
            max = 60;
        } else if (request == PICK_PUSH_START) {
            TextView navbarTitle = findViewById(R.id.navbarTitle);
            navbarTitle.setText(getTranslation("title_notifications"));
            message = getTranslation("notifications_time_start_msg");

            timeStr = CambioApplication.getInstance().getTranslatedString("minute_abbr");
            schritt = Integer.parseInt(CambioApplication.getInstance().getUserProfile().getStationListe().get(0).getBuchInt());
            max = 60;
        } else if (request == PICK_PUSH_END) {
            TextView navbarTitle = findViewById(R.id.navbarTitle);
            navbarTitle.setText(getTranslation("title_notifications"));
            message = getTranslation("notifications_time_end_msg");

            timeStr = CambioApplication.getInstance().getTranslatedString("minute_abbr");
            schritt = Integer.parseInt(CambioApplication.getInstance().getUserProfile().getStationListe().get(0).getBuchInt());
            max = 60;
        }

        final Button rightButton = findViewById(R.id.navbarRightButton);
        rightButton.setText(CambioApplication.getInstance().getTranslatedString("button_done"));
        rightButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cleared before finish so the overridden finish reports the choice.
                        cancel = false;
                        finish();
                    }
                }
        );

        final ImageButton backButton = findViewById(R.id.navbarBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancel = true;
                        finish();
                    }
                }
        );

        final Button customButton = findViewById(R.id.changeButton);
        // INVISIBLE hides the button but keeps its space in the layout.
        customButton.setVisibility(View.INVISIBLE);

        TextView messageView = findViewById(R.id.message);
        messageView.setText(HtmlEntitiesFilter.filter(message));

        picker = findViewById(R.id.rangePicker);

        if(request != PICK_PUSH_START && request != PICK_PUSH_END) {
            // Entry i shows (i+1)*step, so value 30 with step 15 selects index 1, labeled "30".
            startIndex = currentRange/schritt -1;
            initPicker();
        } else {
            // Index 0 is off and entry i means i*step, so value 30 with step 15 selects index 2,
            // and value 0 selects off.
            startIndex = currentRange/schritt;
            initPushPicker();
        }
    }

    private void initPicker() {
        // Integer division rounds down: step 7 with max 60 gives 8 entries, the last one 56.
        int amount = (max / schritt);
        String[] values = new String[amount];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.format("%d %s", (i + 1) * schritt, timeStr);
        }
        WheelStringArrayAdapter adapter = new WheelStringArrayAdapter(this, values, 0);
        adapter.setHighLighting(false);
        picker.setViewAdapter(adapter);
        picker.setCyclic(false);
        picker.setCurrentItem(startIndex);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Inverse of the label formula, so the stored value matches the shown text.
                currentRange = (picker.getCurrentItem() + 1) * schritt;
            }
        };
        picker.addChangingListener(listener);
    }

    private void initPushPicker() {
        int amount = (max / schritt);
        String[] values = new String[amount];
        // The array holds nulls; copying it into an ArrayList gives a resizable list of the right
        // length, so set fills it and add(0) can insert later.
        List<String> wheelEntries = new ArrayList(Arrays.asList(values));
        for (int i = 0; i < wheelEntries.size(); i++) {
            wheelEntries.set(i, String.format("%d %s", (i + 1) * schritt, timeStr));
        }
        // first entry switches the notification off
        wheelEntries.add(0, getTranslation("notification_off"));
        WheelStringArrayAdapter adapter = new WheelStringArrayAdapter(this, wheelEntries.toArray(new String[wheelEntries.size()]), 0);
        adapter.setHighLighting(false);
        picker.setViewAdapter(adapter);
        picker.setCyclic(false);
        picker.setCurrentItem(startIndex);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Item 0 yields 0, which stands for off.
                currentRange = (picker.getCurrentItem()) * schritt;
            }
        };
        picker.addChangingListener(listener);

        // With notifications disabled, the wheel shows off and cannot be moved.
        if(!NotificationService.areNotificationsEnabled()) {
            picker.setCurrentItem(0);
            picker.setEnabled(false);
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();

        if(request == PICK_PUSH_START || request == PICK_PUSH_END) {
            if (cancel) {
                setResult(RESULT_CANCELED, data);
            } else {
                Log.i("tmp", "current range: " + currentRange);
                // The stored value is in wheel units, with 0 for off. RESULT_OK carries no data,
                // so the caller must read the preferences.
                setSavedPushTime(request, currentRange);
                setResult(RESULT_OK);
            }
        } else {
            // A value of zero or less, for example value 0 giving index −1, is recomputed from the
            // wheel position.
            if (currentRange <= 0) {
                // For value 0, startIndex was -1; the wheel position gives the value instead.
                currentRange = (picker.getCurrentItem() + 1) * schritt;
            }

            // A cancel or a non-positive value both return RESULT_CANCELED.
            if (currentRange > 0 && !cancel) {
                Bundle bundle = new Bundle();
                bundle.putInt("duration", currentRange);
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_CANCELED, data);
            }
        }

        super.finish();
    }

    private void setSavedPushTime(int request, int range) {
        // Written to the "pushPrefs" file under keys taken from string resources. apply writes
        // asynchronously.
        SharedPreferences pushPrefs = getSharedPreferences("pushPrefs", Context.MODE_PRIVATE);
        if(request == PICK_PUSH_START) {
            SharedPreferences.Editor editor = pushPrefs.edit();
            editor.putInt(getString(R.string.push_start), range);
            editor.apply();
        } else if(request == PICK_PUSH_END) {
            SharedPreferences.Editor editor = pushPrefs.edit();
            editor.putInt(getString(R.string.push_end), range);
            editor.apply();
        }
    }
}
