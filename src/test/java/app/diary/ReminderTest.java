/*
 * Tests the daily reminder from the reminder screen that appears after a save. The setup saves a
 * reading to reach that screen, and a ShadowAlarmManager records what the settings dialog
 * schedules. The tests cover setting, reopening, switching off and cancelling, then deliver a
 * fired alarm straight to AlarmReceiver.
 */
package app.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.lorneza.bp.diary.hypertension.health.tracker.activities.TabbedMainActivity;
import com.lorneza.bp.diary.hypertension.health.tracker.util.AlarmReceiver;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    TabbedMainActivity activity;
    SharedPreferences prefs;
    ShadowAlarmManager alarms;

    @Before
    public void saveAReading() {
        activity = Robolectric.buildActivity(TabbedMainActivity.class).setup().get();
        prefs = activity.getSharedPreferences("interpressurebppref", 0);
        // The shadow keeps scheduled and cancelled alarms, so tests can inspect them without
        // waiting for anything to fire.
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Saving a reading puts ReminderFragment on screen, and its button opens the dialog.
        activity.findViewById(R.id.save).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openSettings() {
        activity.findViewById(R.id.reminder_settings).performClick();
        // The dialog is shown with no reference kept, so the shadow's latest dialog is the way to
        // reach it.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void saveSchedulesTheDailyAlarmAndReopensWithIt() {
        Dialog settings = openSettings();
        // The switch goes on first, since the time field stays disabled until it is on.
        click(settings, R.id.alarm_switch);
        click(settings, R.id.alarm_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("08:30", ((TextView) settings.findViewById(R.id.alarm_time)).getText().toString());
        click(settings, R.id.alarm_save);
        // Save dismisses the dialog.
        assertFalse(settings.isShowing());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A repeating wake-up alarm, one day apart, at the picked hour and minute.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent must target AlarmReceiver, which posts the notification.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation)
                .getSavedIntent().getComponent().getClassName());
        assertEquals(8, prefs.getInt("hour", -1));
        assertEquals(30, prefs.getInt("minutes", -1));
        assertTrue(prefs.getBoolean("alarm", false));

        Dialog reopened = openSettings();
        // A reopened dialog rebuilds its state from prefs: the time is shown, the switch is on and
        // the field is enabled.
        assertEquals("08:30", ((TextView) reopened.findViewById(R.id.alarm_time)).getText().toString());
        assertTrue(((Switch) reopened.findViewById(R.id.alarm_switch)).isChecked());
        assertTrue(reopened.findViewById(R.id.alarm_time).isEnabled());

        click(reopened, R.id.alarm_cancel);
        assertFalse(reopened.isShowing());
        // Cancel only closes the dialog; the alarm set earlier stays the single one scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void switchingOffCancelsTheAlarm() {
        // commit rather than apply, so the values are written before the dialog reads them.
        prefs.edit().putInt("hour", 7).putInt("minutes", 5).putBoolean("alarm", true).commit();
        Dialog settings = openSettings();
        // Saving with the stored switch already on schedules the alarm, without the user touching
        // the switch.
        click(settings, R.id.alarm_save);
        assertEquals(1, alarms.getScheduledAlarms().size());

        settings = openSettings();
        click(settings, R.id.alarm_switch);
        // Turning the switch off also disables the time field.
        assertFalse(settings.findViewById(R.id.alarm_time).isEnabled());
        click(settings, R.id.alarm_save);
        // Saving with the switch off cancels the alarm and stores false, but keeps the stored hour
        // and minutes.
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(prefs.getBoolean("alarm", true));
        assertEquals(7, prefs.getInt("hour", -1));
    }

    @Test
    public void firedAlarmPostsTheReminder() {
        // Calls the receiver directly, in place of waiting for the alarm to fire.
        new AlarmReceiver().onReceive(activity, new Intent(activity, AlarmReceiver.class));
        NotificationManager manager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // Tapping the notification must open TabbedMainActivity.
        assertEquals(TabbedMainActivity.class.getName(), shadowOf(posted.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
