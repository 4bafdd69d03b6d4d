/*
 * Copies the alarm switch's state into flag[0], which AlarmSaveClickListener reads on save. It
 * also enables the time field only while the switch is on.
 */
package app.diary;

import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputEditText;

class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener
{

    final AlarmSettings owner;

    final TextInputEditText editText;

    final boolean []flag;

    AlarmToggleListener(AlarmSettings owner, TextInputEditText editText, boolean[] flag) {
        this.owner = owner;
        this.editText = editText;
        this.flag = flag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        if (isChecked)
        {
            editText.setEnabled(true);

            flag[0]=true;
        }
        else
        {
            editText.setEnabled(false);

            flag[0]=false;
        }

    }
}
