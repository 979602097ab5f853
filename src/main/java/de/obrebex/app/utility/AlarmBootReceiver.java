/*
 * Re-creates booking reminder alarms after the device restarts, since AlarmManager alarms are
 * cleared on reboot. It reacts only to the boot-completed action and returns early when both
 * forerun settings are 0. Otherwise it hands the saved booking list to AlarmHelper, which skips
 * any code that still has a pending alarm.
 */
package de.obrebex.app.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.obrebex.app.CambioApplication;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class AlarmBootReceiver extends BroadcastReceiver {

    /**
     * On Boot Restart all Alarm callback which are saved
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("ALRM","Cambio AlarmBootReceiver received sth..");
        String action = intent.getAction();

        if (action != null) {
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {

                // Setting the alaram
                if ((AlarmHelper.getForerunTimeBeforeStart(context)==0) && (AlarmHelper.getForerunTimeBeforeEnd(context)==0))
                    return;

                try {
                   List<HashMap<String, Object>> reservations = CambioApplication.getInstance().getSavedBookingList();

                   if(reservations !=null) {
                       Log.i("ALRM", "Cambio AlarmBootReceiver Saved List not Empty..");
                       AlarmHelper.addAlarmForAllInList(context, reservations);
                   }

                }catch(ParseException ex){
                    // A ParseException ends the loop in addAlarmForAllInList, so bookings after
                    // the failing one get no alarm.
                    ex.printStackTrace();
                }

            }
        }


    }

}
