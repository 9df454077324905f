/*
 * Keeps a static reference to the application and, at process start, sets up the X5 web core
 * through QbSdk. It passes loader settings, starts initialization with empty callbacks, and allows
 * core downloads without Wi-Fi.
 */
package com.web.rtf88;

import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class  WebApplication extends Application {


    /**
     * This is assigned in onCreate and stays null until the Application has been created.
     */
    public static Context application;

    @Override
    public void onCreate() {
        super.onCreate();
        application=this;

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // These settings go to initTbsSettings before initX5Environment is called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // x5內核初始化接口
        QbSdk.initX5Environment(this,  cb);


        // 设置 TbsDownloader 是否在非 Wifi 情况下自动下载内核
        QbSdk.setDownloadWithoutWifi(true);

    }

}
