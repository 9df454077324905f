/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that reopen the app
 * when tapped. onMessageReceived prefers a JSON "message" entry in the data payload, which it
 * parses into MessageInfo; otherwise it falls back to the title and body of the notification
 * payload. Both showNotification overloads build the same kind of intent aimed at the package's
 * launch activity and wrap it in an immutable PendingIntent. On Android O and later they create a
 * channel named after the app. Every notification is posted under id 0, so each new one replaces
 * the one shown before.
 */
package com.web.rtf88;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.web.base.GsonUtils;
import com.web.base.MessageInfo;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessageingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();
        // The data payload takes priority. If it has no "message" key and the notification payload
        // is null too, nothing is shown.
        if (data != null && data.containsKey("message")) {
            String msg = data.get("message");
            Gson gson = new Gson();
            // Gson maps the JSON fields by name onto MessageInfo, whose title and content become
            // the notification's title and text.
            MessageInfo obj = gson.fromJson(msg, MessageInfo.class);
            showNotification(obj);
        } else if (message.getNotification() != null) {
            showNotification(message.getNotification().getTitle(), message.getNotification().getBody());
        }
    }

    private void showNotification(MessageInfo obj) {
        Intent intent = new Intent(this, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // Replaces the explicit MainActivity target with the component from the package's
            // launch intent, so a tap opens the app's launcher entry.
            ComponentName componentName = getApplication().getPackageManager()
                    .getLaunchIntentForPackage(getApplication().getPackageName()).getComponent();
            intent.setComponent(componentName);
        }
        // With SINGLE_TOP and CLEAR_TOP, an existing instance of the target activity receives the
        // intent instead of a new copy being stacked. NEW_TASK is needed because the intent starts
        // from a service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole parsed object travels under the "message" key, while the other overload puts a
        // plain string there.
        intent.putExtra("message", obj);
        // The random request code, from 0 to 9999, keeps PendingIntents from separate messages
        // apart instead of matching an earlier one. FLAG_IMMUTABLE stops other apps from filling
        // in the intent.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(10000), intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the notification channel
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), "notify", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            // Creating a channel whose id already exists does not make a duplicate, so calling
            // this on every message is harmless.
            manager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(this, notificationChannel.getId())
                    .setSmallIcon(R.mipmap.app_logo1)
                    .setContentTitle(obj.getTitle())
                    .setContentText(obj.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent);
        } else {
            // Before Android O the platform ignores the channel id passed here.
            builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.app_logo1)
                    .setContentTitle(obj.getTitle())
                    .setContentText(obj.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent);

        }
        // The fixed id 0 means a new message overwrites the visible notification rather than
        // adding another.
        manager.notify(0, builder.build());
    }

    private void showNotification(String title, String content) {
        Intent intent = new Intent(this, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            ComponentName componentName = getApplication().getPackageManager()
                    .getLaunchIntentForPackage(getApplication().getPackageName()).getComponent();
            intent.setComponent(componentName);
        }

        // The extra is set before the parsing below, so it carries the original body even when the
        // displayed text changes.
        intent.putExtra("message", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, new Random().nextInt(10000), intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;

        // The body may itself be JSON. When the helper returns a non-null MessageInfo, its content
        // is shown; otherwise the raw body text is kept.
        MessageInfo obj = GsonUtils.getObjFromJSON(content, MessageInfo.class);
        if (obj != null) {
            content = obj.getContent();
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), "notify", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(this, notificationChannel.getId())
                    .setSmallIcon(R.mipmap.app_logo1)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent);
        } else {
            builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.app_logo1)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(notifyPendingIntent);
        }
        manager.notify(0, builder.build());
    }
}
