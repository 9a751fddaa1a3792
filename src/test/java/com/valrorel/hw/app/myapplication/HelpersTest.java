/*
 * Checks the app's helper classes in Robolectric: hashing, the device id and how it is kept, the
 * two device payloads, signature MD5 and cutout height, screen and language strings, MAC format,
 * foreground detection, and LogUtil's level threshold.
 */
package com.valrorel.hw.app.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.provider.Settings;

import com.valrorel.hw.app.myapplication.analytics.model.ClientAppFlyerAnalytics;
import com.valrorel.hw.app.myapplication.commom.Cryptography;
import com.valrorel.hw.app.myapplication.commom.DeviceInfo;
import com.valrorel.hw.app.myapplication.commom.DeviceInfoModel;
import com.valrorel.hw.app.myapplication.commom.LogUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

@RunWith(HostRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hashesAreLowercaseHexOrNull() {
        // Standard digests of "abc"; a null input gives null output.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Cryptography.md5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Cryptography.sha256("abc"));
        assertNull(Cryptography.md5(null));
        assertNull(Cryptography.sha256(null));
    }

    @Test
    public void deviceIdIsTheAndroidIdKeptInPreferences() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInfoModel.getInstance().getDeviceID(app));
        // The first id read is kept, so a later change to ANDROID_ID still returns a1b2c3.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3", DeviceInfoModel.getInstance().getDeviceID(app));
    }

    @Test
    public void deviceIdWithoutAndroidIdIsAKeptRandomUuid() {
        // Without an ANDROID_ID the id is a random lowercase version-4 UUID, and DeviceInfo
        // returns the same kept value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String deviceId = DeviceInfoModel.getInstance().getDeviceID(app);
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(deviceId, DeviceInfo.getInstance().getDeviceId(app));
    }

    @Test
    public void devicePayloadsNameTheAdvertisingIdsDifferently() throws Exception {
        JSONObject flow = new JSONObject(DeviceInfo.getFlowDeviceInfo());
        JSONObject os = new JSONObject(DeviceInfo.getOs());
        // Both payloads carry the same device id, versions, screen, network and OS fields, and
        // send the AppsFlyer uid as oaid.
        for (JSONObject payload : new JSONObject[]{flow, os}) {
            assertEquals(DeviceInfoModel.getInstance().getDeviceID(app), payload.getString("did"));
            assertEquals("1.0.0.0", payload.getString("appv"));
            assertEquals("1.0.0.0", payload.getString("pkgv"));
            assertEquals(DeviceInfo.getScreen(app), payload.getString("ss"));
            assertEquals(ClientAppFlyerAnalytics.getInstance().getUid(), payload.getString("oaid"));
            assertTrue(payload.has("dn") && payload.has("net") && payload.has("osv"));
        }
        // The payloads name the advertising and Android ids differently: the flow payload uses
        // adId and andId, the OS payload and_adid and and_id.
        assertTrue(flow.has("adId") && flow.has("andId") && !flow.has("and_adid"));
        assertTrue(os.has("and_adid") && os.has("and_id") && !os.has("adId"));
    }

    @Test
    public void signatureMd5AndCutoutHeight() throws Exception {
        // Gives the package a single two-byte signature so the expected MD5 string is fixed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2})};
        assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", DeviceInfoModel.getInstance().getSignMd5Str(app));
        // A Robolectric window has no display cutout, and the helper returns 0 for it.
        assertEquals(0, DeviceInfoModel.getInstance().getCutoutHeight((MainActivity) FlowHost.launch().get(), 40));
    }

    @Test
    public void screenLanguageMacAndForeground() throws Exception {
        assertEquals("470x320", DeviceInfo.getScreen(app));
        RuntimeEnvironment.setQualifiers("+land");
        // The size string stays the same after switching to landscape, so it does not follow
        // orientation.
        assertEquals("470x320", DeviceInfo.getScreen(app));

        // The language string is language, a dash, then country; with no country the part after
        // the dash is empty, and a null argument is accepted.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr-FR", DeviceInfo.getLanguage(null));
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr-", DeviceInfo.getLanguage(null));

        String mac = DeviceInfo.getNewMac();
        // The MAC is either null or uppercase hex pairs joined by colons.
        assertTrue(mac, mac == null || mac.matches("([0-9A-F]{2}:)*[0-9A-F]{2}"));
        assertTrue(DeviceInfo.isAppOnForeground((MainActivity) FlowHost.launch().get()));
    }

    @Test
    public void logLevelsAreThresholds() {
        // At level 32, warnings and errors pass but info and debug are dropped.
        LogUtil.setLOG_LEVEL(32);
        // Clears earlier logs so only the calls below are compared.
        ShadowLog.clear();
        LogUtil.i("info");
        LogUtil.d("debug");
        LogUtil.w("warning");
        LogUtil.e("error");
        LogUtil.disableLog();
        LogUtil.e("hidden");
        // disableLog hides even errors; after enableLog, info passes again, so it does not restore
        // level 32.
        LogUtil.enableLog();
        LogUtil.i("shown");
        StringBuilder printed = new StringBuilder();
        // LogUtil writes every message under the CLIENT_OVERSEAS_APP tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CLIENT_OVERSEAS_APP")) {
            printed.append(item.msg).append(' ');
        }
        assertEquals("warning error shown ", printed.toString());
    }
}
