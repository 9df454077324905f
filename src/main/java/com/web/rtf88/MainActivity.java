/*
 * Stores this build's settings in local storage, then runs the shared base activity's startup and
 * subscribes the device to a push topic. The user code, the installed version code, the base URL,
 * two colours and a white flag are all written before super.onCreate runs. After that it sets the
 * background drawable and calls setImageView(false).
 */
package com.web.rtf88;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.web.base.MainActivity2;

public class MainActivity extends MainActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = 176;
        saveInt(this,"user_code",userId);
        saveInt(this, "version_code", getVersion());
        saveString(this,"base_url","https://web-portal.example/");
        saveString(this, "style_color", "#0a5994");
        saveString(this, "windows_color", "#0b5592");
        saveInt(this, "is_white", 1);

        // This call comes after all the saves above, so the stored values already exist when the
        // base activity's creation runs.
        super.onCreate(savedInstanceState);
        setBackDrawables(R.drawable.big_bg);

        setImageView(false);

        // The subscription result is ignored, because the completion listener below has an empty
        // body.
        FirebaseMessaging.getInstance().subscribeToTopic("demo").addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

      /**
       * Looks up this app's own package info and returns its versionCode, or 0 if the lookup
       * throws NameNotFoundException.
       */
      public int getVersion(){
            int versionCode=0;
            try {
                    versionCode=getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
               }
               return versionCode;
           }

}
