/*
 * Runs when the alarm dialog's save button is clicked and acts on alarmFlag[0], the one-element
 * array AlarmToggleListener also writes. If the flag is set, it schedules a daily repeating
 * RTC_WAKEUP broadcast to AlarmReceiver at the calendar's time and saves the hour, minute and an
 * enabled flag in the owner fragment's prefs. Otherwise it cancels that broadcast and saves the
 * flag as false. The dialog is dismissed in either case.
 */
package app.diary;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorneza.bp.diary.hypertension.health.tracker.util.AlarmReceiver;

import java.util.Calendar;

class AlarmSaveClickListener implements View.OnClickListener
{

    final AlarmSettings owner;

    final boolean[] alarmFlag;

    final Calendar calendar;

    final Dialog dialog;

    AlarmSaveClickListener(AlarmSettings owner, boolean[] alarmFlag, Calendar calendar, Dialog dialog) {
        this.owner = owner;
        this.alarmFlag = alarmFlag;
        this.calendar = calendar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (alarmFlag[0])
        {
            Intent intent = new Intent(owner.fragment.getContext(), AlarmReceiver.class);

            // Both branches build the same intent with request code 0. That makes this
            // PendingIntent match the one scheduled earlier, which the cancel branch needs in
            // order to find it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.fragment.getContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) owner.fragment.getActivity().getSystemService(Context.ALARM_SERVICE);

            // The first trigger is the calendar's time, which TimePickedListener sets. Later
            // triggers come every INTERVAL_DAY after it.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);

            owner.fragment.prefs.edit().putInt("hour",calendar.get(Calendar.HOUR_OF_DAY)).apply();

            owner.fragment.prefs.edit().putInt("minutes", calendar.get(Calendar.MINUTE)).apply();


            owner.fragment.prefs.edit().putBoolean("alarm",true).apply();
        }
        else
        {
            Intent intent = new Intent(owner.fragment.getContext(), AlarmReceiver.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(owner.fragment.getContext(), 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) owner.fragment.getActivity().getSystemService(Context.ALARM_SERVICE);

            alarmManager.cancel(pendingIntent);

            owner.fragment.prefs.edit().putBoolean("alarm",false).apply();
        }

        dialog.dismiss();
    }
}
