/*
 * Opens a date picker when clicked, seeded with the year, month and day of the owning fragment's
 * selectedDate. The pick goes to a DatePickedListener built from this listener, which gives it the
 * owner and the format.
 */
package app.diary;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.DateFormat;
import java.util.Calendar;

class DateClickListener implements View.OnClickListener
{

    final AddDataFragment owner;

    /**
     * Kept for DatePickedListener, which reaches it through this listener; onClick itself formats
     * nothing.
     */
    final DateFormat format;

    DateClickListener(AddDataFragment owner, DateFormat format) {
        this.owner = owner;
        this.format = format;
    }

    @Override
    public void onClick(View v)
    {
        // Opens at the reading's current date; DatePickedListener changes only its date part.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(owner.selectedDate);

        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed on with no
        // offset.
        DatePickerDialog datePickerDialog = new DatePickerDialog(owner.getContext(),
                new DatePickedListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}
