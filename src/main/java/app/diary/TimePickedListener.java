/*
 * Stores the picked hour and minute both in the owner's time value, which the field shows, and in
 * the shared calendar, which AlarmSaveClickListener schedules from. The field shows the time in
 * 24-hour form, so 7:05 PM appears as "19:05" even though the picker works in 12-hour mode.
 */
package app.diary;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class TimePickedListener implements TimePickerDialog.OnTimeSetListener
{

    final TimeFieldClickListener timeClick;

    TimePickedListener(TimeFieldClickListener timeClick) {
        this.timeClick = timeClick;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        timeClick.owner.time.setHours(hourOfDay);
        timeClick.owner.time.setMinutes(minute);


        timeClick.calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
        timeClick.calendar.set(Calendar.MINUTE,minute);


        DateFormat format=new SimpleDateFormat("HH:mm",Locale.US);

        timeClick.timeField.setText(format.format(timeClick.owner.time));

    }
}
