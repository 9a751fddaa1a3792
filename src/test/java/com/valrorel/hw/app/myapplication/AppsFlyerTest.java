package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.valrorel.hw.app.myapplication.analytics.AnalyticsUtils;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAppFlyerAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Alone in its class, so that like the app's first process it is the first to use the AppsFlyer
 * SDK in its JVM: off a device the SDK answers only that one (see README).
 */
@RunWith(HostRunner.class)
public class AppsFlyerTest {

    @Test
    public void appsFlyerAnswersEachEventTheAppLogs() throws Exception {
        FlowHost.launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AnalyticsUtils.getInstance().customEvent("buy", false, "{\"a\":1}");

        for (String call : new String[]{"startEvent", "registerEvent", "loginEvent", "customEvent"}) {
            String prefix = "[ClientAppFlyerAnalytics]" + call + " on";
            long end = System.currentTimeMillis() + 20000;
            while (!ClientApplicationTest.logs("CLIENT_OVERSEAS_APP").contains(prefix) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(call + " got no answer", ClientApplicationTest.logs("CLIENT_OVERSEAS_APP").contains(prefix));
        }
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(RuntimeEnvironment.getApplication()),
                ClientAppFlyerAnalytics.getInstance().getUid());
    }
}
