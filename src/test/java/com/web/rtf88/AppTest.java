/*
 * Robolectric tests of app startup, the portal screen built from saved settings, the Firebase
 * topic subscription, and the way MyFirebaseMessageingService turns data and notification pushes
 * into notifications whose tap opens MainActivity. Each test gets a fresh application, so @Before
 * first resets Firebase and re-creates its init provider.
 */
package com.web.rtf88;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.web.base.MessageInfo;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * A data payload that Gson maps to a MessageInfo with title Sale and content Today only.
     */
    private static final String SALE = "{\"title\":\"Sale\",\"content\":\"Today only\"}";

    @Before
    public void createFirebaseInitProvider() {
        // Firebase's statics outlive each test's application.
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.callStaticMethod(getClass().getClassLoader(), "com.google.firebase.messaging.TopicsStore", "clearCaches");
        // Android creates it from the manifest; under Robolectric that is the host's part.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /** Hands a push over as FCM does; returns the notification posted. */
    private Notification push(String... extras) {
        // Every push carries from and google.message_id, and nanoTime gives each call its own id,
        // so a second push within one test is not taken as a repeat.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/demo")
                .putExtra("google.message_id", String.valueOf(System.nanoTime()));
        // extras are read as key, value pairs, so an odd count fails at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Context context = RuntimeEnvironment.getApplication();
        // Checks that the manifest routes MESSAGING_EVENT to this service before its handleIntent
        // is called directly.
        assertEquals(MyFirebaseMessageingService.class.getName(), context.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.web.rtf88"), 0).serviceInfo.name);
        Robolectric.setupService(MyFirebaseMessageingService.class).handleIntent(intent);
        // The service is expected to post with id 0.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    @Test
    public void appStartKeepsTheContextAndSetsUpX5() {
        assertSame(RuntimeEnvironment.getApplication(), WebApplication.application);
        assertEquals(true, QbSdk.getSettings().get("use_dexloader_service"));
        assertTrue(QbSdk.getIsInitX5Environment());
    }

    @Test
    public void portalScreenShowsThePortalFromTheSavedSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences settings = activity.getSharedPreferences(com.web.base.MainActivity.PREFERENCES, 0);
        // TreeMap sorts the keys, so every saved setting appears in a fixed order, and an extra or
        // missing key fails here.
        assertEquals("{base_url=https://web-portal.example/, is_white=1, style_color=#0a5994, user_code=176,"
                + " version_code=116, windows_color=#0b5592}", new TreeMap<>(settings.getAll()).toString());

        assertEquals("https://web-portal.example/?user_code=176&version_code=116",
                ((WebView) activity.findViewById(R.id.web_view)).getUrl());
        View decor = activity.getWindow().getDecorView();
        // The colour #0b5592 from windows_color, with full alpha added by parseColor.
        assertEquals(0xff0b5592, activity.getWindow().getStatusBarColor());
        // is_white is 1, so the light-status-bar flag must stay clear.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The action bar's colour is read through reflection from the platform container's
        // mBackground field and must match style_color.
        View actionBar = decor.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
        ColorDrawable actionBarColor = ReflectionHelpers.getField(actionBar, "mBackground");
        assertEquals(0xff0a5994, actionBarColor.getColor());
        assertEquals(R.drawable.big_bg, shadowOf(activity.findViewById(R.id.root).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.image_view).getVisibility());
    }

    @Test
    public void mainActivitySubscribesToTheDemoTopic() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0);
        // Firebase queues the subscription through its own threads and the main looper.
        for (int i = 0; i < 200 && !queue.contains("topic_operation_queue"); i++) {
            // Polls up to 200 times at 50 ms intervals, about ten seconds in all, idling the main
            // looper each time until the queue key appears.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The queue must hold exactly one pending entry, for the demo topic.
        assertEquals("S!demo,", queue.getString("topic_operation_queue", null));
    }

    @Test
    public void dataPushPostsItsMessageInfo() {
        Notification notification = push("message", SALE);
        assertEquals("Sale", shadowOf(notification).getContentTitle());
        assertEquals("Today only", shadowOf(notification).getContentText());
        // The tap intent targets MainActivity and carries the parsed MessageInfo as a Serializable
        // extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Today only", ((MessageInfo) tap.getSerializableExtra("message")).getContent());
    }

    @Test
    public void notificationPushPostsItsBodyOrTheBodysContent() {
        // With gcm.n.e set to 1 this is a notification message, so its title and body come from
        // the gcm.n keys.
        Notification notification = push("gcm.n.e", "1", "gcm.n.title", "Notice", "gcm.n.body", "Doors open at 9");
        assertEquals("Notice", shadowOf(notification).getContentTitle());
        assertEquals("Doors open at 9", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // For a plain body, the tap intent carries the body text itself as a String extra.
        assertEquals("Doors open at 9", tap.getStringExtra("message"));

        // A body that is MessageInfo JSON is shown by its content, while the title still comes
        // from gcm.n.title.
        notification = push("gcm.n.e", "1", "gcm.n.title", "Notice", "gcm.n.body", SALE);
        assertEquals("Notice", shadowOf(notification).getContentTitle());
        assertEquals("Today only", shadowOf(notification).getContentText());
    }
}
