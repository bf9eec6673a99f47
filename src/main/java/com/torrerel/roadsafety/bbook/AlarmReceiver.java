/*
 * Builds a notification from the intent's "Title" and "Body" extras, with the launcher icon, and
 * posts it through NotificationManager. The intents arrive from the PendingIntents that were set
 * with AlarmManager, once their time is reached.
 */
package com.torrerel.roadsafety.bbook;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.torrerel.roadsafety.R;

/**
 * Receives the renew reminders that AddBlueBook and BookActivity schedule and posts each as a
 * notification, under its request code, so a later reminder of the same code replaces it.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(intent.getStringExtra("Title"))
                .setContentText(intent.getStringExtra("Body"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An intent without a "code" extra is posted under id 0.
        manager.notify(intent.getIntExtra("code", 0), builder.build());
    }
}
