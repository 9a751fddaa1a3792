package com.valrorel.hw.app.myapplication;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import flowserver.FlowServer;

/**
 * Starts the app as Android would (README): the flow server stand-in, ClientApplication and the
 * launcher activity from the manifest, then runs the main looper's clock past the one-second login
 * and the first two-minute heartbeat, and prints what the server received.
 */
@RunWith(HostRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FlowServer server = FlowHost.server();
        FlowHost.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        server.await("/flowapp/event", "heartbeat", 10000);
        System.out.println("[AppStart] the flow server received:");
        for (FlowServer.Event event : server.events()) {
            System.out.println("[AppStart] " + event);
        }
    }
}
