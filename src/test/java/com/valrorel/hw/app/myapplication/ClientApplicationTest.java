/*
 * Checks what the app does at start under HostRunner: the application and start time it stores,
 * the Facebook and AppsFlyer SDK setup, the conversion data it keeps from AppsFlyer, and the
 * Facebook app events it creates. Logged output is read back from Robolectric's ShadowLog; logs is
 * package-private so other tests can search it too.
 */
package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.elvoza.cool.R;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAppFlyerAnalytics;
import com.valrorel.hw.app.myapplication.analytics.model.ClientFbAnalytics;
import com.valrorel.hw.app.myapplication.commom.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's start from the manifest, and the Facebook SDK it drives.
 */
@RunWith(HostRunner.class)
public class ClientApplicationTest {

    /**
     * Joins every message logged under the tag, one per line, so callers can search the result
     * with contains.
     */
    static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * The Facebook SDK's log line for the app event of that name, "" when none was created.
     */
    private static String created(String name) {
        // These lines exist only if Facebook debug logging with APP_EVENTS is switched on, as
        // facebookCreatesEachAppEvent does; the name is matched inside the line's JSON.
        for (String line : logs("FacebookSDK.AppEvents").split("\n")) {
            if (line.startsWith("Created app event") && line.contains("\"_eventName\":\"" + name + "\"")) {
                return line;
            }
        }
        return "";
    }

    @Test
    public void startStoresAppAndTimeAndInitializesTheSdks() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ClientApplication.getApplication());
        long startTime = ClientApplication.getStartTime();
        // The start time is a wall-clock millisecond value taken at start, so it is positive and
        // no later than now.
        assertTrue(startTime > 0 && startTime <= System.currentTimeMillis());
        // The Facebook SDK is initialized by the manifest's provider, which HostRunner installs
        // before the Application starts.
        assertTrue("the manifest's FacebookInitProvider ran", FacebookSdk.isInitialized());
        assertNotNull(ReflectionHelpers.getField(ClientFbAnalytics.getInstance(), "logger"));
        // The RC4 stand-in hands the resource's value on as the dev key.
        assertEquals(app.getString(R.string.flow_app_flyer_dev_key),
                ReflectionHelpers.getField(ClientAppFlyerAnalytics.getInstance(), "appsFlyerDevKey"));
        // False shows that the app did not leave the AppsFlyer SDK stopped.
        assertFalse(AppsFlyerLib.getInstance().isStopped());
    }

    @Test
    public void conversionDataFromAppsFlyerIsKept() throws Exception {
        AppsFlyerConversionListener listener = null;
        // Finds the conversion listener the app registered with AppsFlyer by scanning
        // AppsFlyerLib's fields for that type and reading it as a static field.
        for (Field field : AppsFlyerLib.getInstance().getClass().getDeclaredFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) {
                field.setAccessible(true);
                listener = (AppsFlyerConversionListener) field.get(null);
            }
        }
        Map<String, Object> data = new HashMap<>();
        // Non-organic install data as AppsFlyer delivers it; campaign, media source and ad id must
        // each come back from the analytics getters below.
        data.put("af_status", "Non-organic");
        data.put("media_source", "facebook");
        data.put("campaign", "spring");
        data.put("af_ad_id", "42");
        listener.onConversionDataSuccess(data);

        ClientAppFlyerAnalytics analytics = ClientAppFlyerAnalytics.getInstance();
        assertTrue(analytics.isGetConversion());
        assertEquals("spring", analytics.getCampaign());
        assertEquals("facebook", analytics.getMediaSource());
        assertEquals("42", analytics.getAfAdId());
    }

    @Test
    public void facebookCreatesEachAppEvent() throws Exception {
        // Logging must be on before launch so that created can find the launch's events.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FlowHost.launch();
        // Moving the main looper on one second lets the app's delayed work, such as the login
        // event, run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ClientFbAnalytics.getInstance().uploadCustomEvent("buy", "{\"price\":2}");
        ClientFbAnalytics.getInstance().activatedApp();

        // Events carry the user id as a JSON string of "t:" followed by the device id.
        String uid = "\"uid\":\"t:" + DeviceInfo.getInstance().getDeviceId(RuntimeEnvironment.getApplication()) + "\"";
        assertTrue(created("start").length() > 0);
        assertTrue(created("fb_mobile_complete_registration").contains(uid));
        // regtime must be a quoted string of digits, not a JSON number.
        assertTrue(created("fb_mobile_complete_registration").matches(".*\"regtime\":\"\\d+\".*"));
        assertTrue(created("login").contains(uid));
        // The numeric price 2 in the params JSON arrives as the string "2".
        assertTrue(created("buy").contains("\"price\":\"2\""));
        assertTrue(created("fb_mobile_activate_app").contains("\"did\""));
    }
}
