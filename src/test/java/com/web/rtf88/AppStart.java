/*
 * Starts the app once under Robolectric and prints the launch screen's title and the address its
 * web view loaded, without asserting anything.
 */
package com.web.rtf88;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn test -Dtest=AppStart): Robolectric, the Android host, creates WebApplication.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Registers Firebase's init provider by hand, as the manifest would on a device, before
        // the activity uses Firebase.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-looper work so that posted startup tasks finish before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Portal: " + ((WebView) activity.findViewById(R.id.web_view)).getUrl());
    }
}
