/*
 * Drives the app against a local FlowServer and checks the requests it receives on the start,
 * event and ad paths. Each test clears the server's record, launches the launcher activity through
 * FlowHost, moves Robolectric's main looper to release delayed work, and waits for a matching
 * event with await, which gives null if none arrives in time. The server is shared by all tests
 * because FlowHost creates it only once.
 */
package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.valrorel.hw.app.myapplication.analytics.AnalyticsUtils;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAnalytics;
import com.valrorel.hw.app.myapplication.commom.DeviceInfo;
import com.valrorel.hw.app.myapplication.netword.SdkApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import flowserver.FlowServer;

/**
 * What the app's own code sends to the flow server stand-in, through the real HTTP path.
 */
@RunWith(HostRunner.class)
public class FlowEventsTest {
    /**
     * Ten seconds is the wait for a request that should come; waits of 0 or 1000 check that one
     * does not.
     */
    static final long WAIT = 10000;
    private FlowServer server;

    @Before
    public void setUp() throws Exception {
        server = FlowHost.server();
        // Without this, events from earlier tests would satisfy await.
        server.clear();
    }

    @Test
    public void firstLaunchReportsStartConversionSignUpThenLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stores an AppsFlyer referrer before launch so the conversion event has one to report;
        // commit writes it at once.
        app.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString("referrer", "utm_source=test").commit();
        FlowHost.launch();
        String deviceId = DeviceInfo.getInstance().getDeviceId(app);

        // Start type "1" marks the first launch; the device id goes under di.did.
        FlowServer.Event start = server.await("/flowsdk/start", "1", WAIT);
        assertEquals("1", start.payload.getString("appid"));
        assertEquals(deviceId, start.payload.getJSONObject("di").getString("did"));
        JSONObject conversion = server.await("/flowapp/event", "js_conversion", WAIT).data();
        // keys is a comma-separated list that must name referrer.
        assertTrue(Arrays.asList(conversion.getString("keys").split(",")).contains("referrer"));
        assertEquals("utm_source=test", conversion.getString("referrer"));
        FlowServer.Event reg = server.await("/flowsdk/event", "reg", WAIT);
        // Sign-up sends "t:" plus the device id both as third_id in data and as uid at top level.
        assertEquals("t:" + deviceId, reg.data().getString("third_id"));
        assertEquals("t:" + deviceId, reg.payload.getString("uid"));
        // A zero wait checks only what has already arrived: login must not come before the looper
        // moves one second.
        assertNull("login waits a second", server.await("/flowsdk/event", "login", 0));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        FlowServer.Event login = server.await("/flowsdk/event", "login", WAIT);
        // login repeats the registration time that reg sent.
        assertEquals(reg.data().getString("regtime"), login.data().getString("regtime"));
    }

    @Test
    public void secondLaunchReportsStartTypeTwoAndLoginWithoutSignUp() throws Exception {
        FlowHost.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String regTime = server.await("/flowsdk/event", "reg", WAIT).data().getString("regtime");
        server.await("/flowsdk/event", "login", WAIT);
        server.clear();

        // The second launch in the same process must report start type 2 and log in with the
        // stored regtime, and send neither reg nor a type-1 start.
        FlowHost.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(server.await("/flowsdk/start", "2", WAIT));
        assertEquals(regTime, server.await("/flowsdk/event", "login", WAIT).data().getString("regtime"));
        assertNull(server.await("/flowsdk/event", "reg", 0));
        assertNull(server.await("/flowsdk/start", "1", 0));
    }

    @Test
    public void heartbeatEveryTwoMinutesWithForegroundTypeAndCount() throws Exception {
        ActivityController<? extends Activity> launched = FlowHost.launch();
        // Two minutes of looper time fire the first heartbeat.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        JSONObject first = server.await("/flowapp/event", "heartbeat", WAIT).data();
        // type 1 is sent while the activity is in the foreground, and h_time counts heartbeats.
        assertEquals("1", first.getString("type"));
        assertEquals("1", first.getString("h_time"));
        String id = first.getString("id");
        String prefix = ClientApplication.getStartTime() + "_";
        assertTrue(id, id.startsWith(prefix));
        server.clear();

        launched.pause().stop();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        JSONObject second = server.await("/flowapp/event", "heartbeat", WAIT).data();
        assertEquals("2", second.getString("type"));
        assertEquals("2", second.getString("h_time"));
        // The id is the start time, an underscore and a counter; example: a first id of 1000_5
        // requires a second id of 1000_6.
        assertEquals(prefix + (Integer.parseInt(id.substring(prefix.length())) + 1), second.getString("id"));
        launched.start().resume();
    }

    @Test
    public void backToForegroundReportsStartTypeThree() throws Exception {
        ActivityController<? extends Activity> launched = FlowHost.launch();
        launched.resume();
        // A resume straight after launch is no return from the background, so no type-3 start may
        // arrive within a second.
        assertNull("a resume without a stop is no return", server.await("/flowsdk/start", "3", 1000));

        launched.pause().stop();
        // Only a stop followed by start and resume counts as a return, which gives start type 3
        // and clears MainActivity's background flag.
        launched.start().resume();
        assertNotNull(server.await("/flowsdk/start", "3", WAIT));
        assertFalse(MainActivity.isBackground());
    }

    @Test
    public void eventCallsForCallersReachTheFlowServer() throws Exception {
        // errEvent sends an error event whose data holds the name and message.
        ClientAnalytics.getInstance().errEvent("boot", "failed");
        JSONObject error = server.await("/flowapp/event", "error", WAIT).data();
        assertEquals("boot", error.getString("name"));
        assertEquals("failed", error.getString("msg"));

        HashMap<String, String> data = new HashMap<>();
        data.put("slot", "s1");
        HttpTest.RecordingCallBack callBack = new HttpTest.RecordingCallBack();
        // flowAdEvent posts union, code and uid at top level with the map as data, and the
        // callback must see HTTP 200.
        SdkApi.getInstance().flowAdEvent("union1", "c1", "show", "u1", data, callBack);
        FlowServer.Event ad = server.await("/flowsdk/ad", "show", WAIT);
        assertEquals("union1", ad.payload.getString("union"));
        assertEquals("c1", ad.payload.getString("code"));
        assertEquals("u1", ad.payload.getString("uid"));
        assertEquals("s1", ad.data().getString("slot"));
        assertEquals(200, callBack.await().code);

        // Nested values go out flattened to their strings; empty params send an empty data map.
        AnalyticsUtils.getInstance().customEvent("buy", false, "{\"a\":1,\"b\":{\"c\":2}}");
        JSONObject buy = server.await("/flowapp/event", "buy", WAIT).data();
        assertEquals("1", buy.get("a"));
        assertEquals("{\"c\":2}", buy.get("b"));
        ClientAnalytics.getInstance().customEvent("empty", "");
        assertEquals(0, server.await("/flowapp/event", "empty", WAIT).data().length());
        // Params that are not valid JSON must produce no request within a second.
        ClientAnalytics.getInstance().customEvent("broken", "{not json");
        assertNull(server.await("/flowapp/event", "broken", 1000));
    }
}
