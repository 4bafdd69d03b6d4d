/*
 * Opens a 12-hour time picker for the alarm dialog, starting at the hour and minute in the shared
 * calendar. TimePickedListener writes the chosen time back into that calendar, so the picker
 * reopens at the last pick.
 */
package app.diary;

import android.app.TimePickerDialog;
import android.view.View;
import android.view.Window;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

class TimeFieldClickListener implements View.OnClickListener
{

    final AlarmSettings owner;

    final Calendar calendar;

    final TextInputEditText timeField;

    TimeFieldClickListener(AlarmSettings owner, Calendar calendar, TextInputEditText timeField) {
        this.owner = owner;
        this.calendar = calendar;
        this.timeField = timeField;
    }

    @Override
    public void onClick(View v)
    {



        TimePickerDialog timePickerDialog=new TimePickerDialog(owner.fragment.getContext(),
                new TimePickedListener(this),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false);
        // Window features must be requested before show.
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        timePickerDialog.show();

    }
}
