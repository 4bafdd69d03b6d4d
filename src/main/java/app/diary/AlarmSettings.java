package app.diary;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;
import com.lorneza.bp.diary.hypertension.health.tracker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The daily reminder dialog. The switch and Save share one flag, and the time field and Save one
 * Calendar, so Save schedules what the user last picked.
 */
class AlarmSettings
{

    final ReminderFragment fragment;

    /**
     * The picked time of day, set by TimePickedListener.
     */
    Date time = new Date();

    AlarmSettings(ReminderFragment fragment) {
        this.fragment = fragment;
    }

    void show()
    {
        Dialog dialog = new Dialog(fragment.getContext());
        dialog.setContentView(R.layout.dialog_alarm);

        TextInputEditText timeField = dialog.findViewById(R.id.alarm_time);
        Switch alarmSwitch = dialog.findViewById(R.id.alarm_switch);

        boolean[] flag = new boolean[1];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Starts from what is stored: the switch state and, where saved before, the time.
        SharedPreferences prefs = fragment.prefs;
        flag[0] = prefs.getBoolean("alarm", false);
        alarmSwitch.setChecked(flag[0]);
        timeField.setEnabled(flag[0]);
        if (prefs.contains("hour") && prefs.contains("minutes")) {
            calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("hour", 0));
            calendar.set(Calendar.MINUTE, prefs.getInt("minutes", 0));
            time = calendar.getTime();
            timeField.setText(new SimpleDateFormat("HH:mm", Locale.US).format(time));
        }

        timeField.setOnClickListener(new TimeFieldClickListener(this, calendar, timeField));
        alarmSwitch.setOnCheckedChangeListener(new AlarmToggleListener(this, timeField, flag));
        dialog.findViewById(R.id.alarm_save).setOnClickListener(
                new AlarmSaveClickListener(this, flag, calendar, dialog));
        dialog.findViewById(R.id.alarm_cancel).setOnClickListener(
                new CancelClickListener(this, dialog));

        dialog.show();
    }
}
