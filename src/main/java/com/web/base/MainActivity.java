/*
 * Static helpers that write strings and ints into the app's one private preferences file, which
 * subclasses read back through preferences().
 */
package com.web.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the portal settings in one preferences file of the app.
 */
public class MainActivity extends Activity {

    public static final String PREFERENCES = "web_base";

    public static void saveString(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value can be read back at once.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    protected static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
