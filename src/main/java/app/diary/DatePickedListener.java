/*
 * Writes the picked year, month and day into the owning AddDataFragment's selectedDate, keeping
 * its hour and minute. It then shows the result in the date field using the click listener's
 * format.
 */
package app.diary;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener
{

    final DateClickListener click;

    DatePickedListener(DateClickListener click) {
        this.click = click;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        click.owner.selectedDate.setMonth(month);
        // Date counts years from 1900. The month is zero-based in both DatePicker and Date, so it
        // is passed unchanged.
        click.owner.selectedDate.setYear(year - 1900);
        click.owner.selectedDate.setDate(dayOfMonth);

        click.owner.dateField.setText(click.format.format(click.owner.selectedDate));

    }
}
