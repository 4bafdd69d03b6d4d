/*
 * Runs when the reminder alarm fires. On API 26 and later it first makes sure the notification
 * channel exists. It then posts one auto-cancelling notification whose tap opens
 * TabbedMainActivity.
 */
package com.lorneza.bp.diary.hypertension.health.tracker.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorneza.bp.diary.hypertension.health.tracker.R;
import com.lorneza.bp.diary.hypertension.health.tracker.activities.TabbedMainActivity;

/**
 * Target of the daily reminder alarm: posts a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The channel id: the one created below and the one the builder posts to must match, or newer
     * Android versions drop the notification.
     */
    private static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second one, so doing this on every alarm is fine.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.reminder_title), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for every reminder
        // instead of piling up new ones.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, TabbedMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // The fixed id 1 makes a new reminder replace one still showing; setAutoCancel removes it
        // once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.like)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
