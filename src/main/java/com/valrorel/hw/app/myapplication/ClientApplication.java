/*
 * Process-wide Application that keeps itself and its creation time in static fields for global
 * access, then starts the analytics backends.
 */
package com.valrorel.hw.app.myapplication;

import android.app.Application;

import com.valrorel.hw.app.myapplication.analytics.AnalyticsUtils;

public class ClientApplication extends Application {

    private static ClientApplication app;
    private static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        startTime = System.currentTimeMillis();
        // Any failure while starting analytics is printed and swallowed, so it cannot stop the app
        // from launching.
        try {
            AnalyticsUtils.getInstance().init(app);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public static ClientApplication getApplication() {
        return app;
    }

    public static long getStartTime() {
        return startTime;
    }
}
