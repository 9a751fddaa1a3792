package com.valrorel.hw.app.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valrorel.hw.app.myapplication.netword.SdkUrlApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import flowserver.FlowServer;

/**
 * The host's part of a launch: the flow server stand-in, and the launcher activity from the
 * manifest.
 */
public final class FlowHost {
    private static FlowServer server;

    /**
     * Starts the stand-in once and points the app at it. SdkUrlApi.URL's fields are fixed when URL
     * is first used, so this runs before any request.
     */
    public static synchronized FlowServer server() throws Exception {
        if (server == null) {
            server = new FlowServer(0);
            SdkUrlApi.HTTP = "http://";
            SdkUrlApi.SDK_DOMAIN = "127.0.0.1:" + server.getPort();
        }
        return server;
    }

    /**
     * Launches the manifest's launcher activity as Android would: created, started and resumed.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        server();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }
}
