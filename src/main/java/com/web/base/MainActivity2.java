/*
 * Builds the portal screen from saved preferences: it colours the action bar and status bar, picks
 * the status-bar icon style, then loads a page in an X5 WebView whose query carries the saved user
 * and version codes.
 */
package com.web.base;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.web.rtf88.R;

/**
 * Shows the portal from the settings that the app saved before this onCreate runs.
 */
public class MainActivity2 extends MainActivity {

    public int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences settings = preferences(this);

        // Colours are stored as strings that Color.parseColor accepts, such as #0a5994.
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(settings.getString("style_color", null))));
        getWindow().setStatusBarColor(Color.parseColor(settings.getString("windows_color", null)));
        // is_white defaults to 1, and any other stored value turns on dark status-bar icons by
        // adding the light-status-bar flag to the flags already set.
        if (settings.getInt("is_white", 1) != 1) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(settings.getString("base_url", "") + "?user_code=" + settings.getInt("user_code", 0)
                + "&version_code=" + settings.getInt("version_code", 0));
    }

    public void setBackDrawables(int resId) {
        findViewById(R.id.root).setBackgroundResource(resId);
    }

    public void setImageView(boolean show) {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
