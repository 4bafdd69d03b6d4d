/*
 * Closes the alarm dialog and leaves the scheduled alarm and the stored preferences unchanged.
 */
package app.diary;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AlarmSettings owner;

    final Dialog dialog;

    CancelClickListener(AlarmSettings owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();

    }
}
