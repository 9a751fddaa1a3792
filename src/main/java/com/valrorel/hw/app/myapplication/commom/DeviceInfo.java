/*
 * Gathers device, display, locale, network-interface and app-state facts from Android system
 * services and settings. It does this mostly through static helpers, plus a few instance methods
 * on an eagerly created shared instance. Many lookups catch their own failures and return "", 0,
 * false or null instead of throwing. getFlowDeviceInfo and getOs combine these helpers with the
 * application context, network type and app version into a JSON string. getDeviceId defers to
 * DeviceInfoModel, which persists the id it chooses.
 */
package com.valrorel.hw.app.myapplication.commom;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.valrorel.hw.app.myapplication.ClientApplication;
import com.valrorel.hw.app.myapplication.analytics.model.ClientAppFlyerAnalytics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String TAG = "[DeviceInfo]";
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static DeviceInfo instance = new DeviceInfo();
    /**
     * Holds the last JSON built by getFlowDeviceInfo and is shared by all callers; it starts
     * empty.
     */
    private static String di = "";
    private String advertisingId = "";
    private String adid = "";
    private int adidCount = 0;

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Delegates to DeviceInfoModel's stored-or-generated id and turns any throwable into "".
     */
    public String getDeviceId(Context context) {
        try {
            return DeviceInfoModel.getInstance().getDeviceID(context);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getIMEI(Context context) {
        return "";
    }

    /**
     * Reads the process default locale; the activity argument is not consulted. A locale with
     * language en and country US gives "en-US", and an empty country leaves a trailing dash, as in
     * "en-".
     */
    public static String getLanguage(Activity activity) {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAdid() {
        return adid;
    }

    public static int getScreenWidth(Context context) {
        // 0 is returned when the window service is unavailable.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            return windowManager.getDefaultDisplay().getWidth();
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            return windowManager.getDefaultDisplay().getHeight();
        }
        return 0;
    }

    /**
     * Puts the larger dimension first, so the result does not depend on orientation: a 1080 by
     * 2340 portrait display and its landscape form both give "2340x1080". Each dimension is
     * queried twice.
     */
    public static String getScreen(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context)) + "x" + Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Looks up the framework dimension by name. If the name is not found the identifier is 0, and
     * getDimensionPixelSize then throws, which is not caught here.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A null context is turned into an exception so that it reaches the shared catch, which logs
     * it and returns "". A null resolver is logged and returns "" directly. A null result from
     * Settings.Secure.getString is passed through unchanged.
     */
    public String getAndroidID(Context context) {
        String androidId = "";
        try {
            if (context == null) {
                throw new Exception("context is null");
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                LogUtil.e(TAG + "getAndroidID", new Exception("contentresolver is null"));
                return androidId;
            }
            androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
            return androidId;
        } catch (Throwable e) {
            LogUtil.e("getAndroidID err", e);
            e.printStackTrace();
            return androidId;
        }
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAndroidSDKLevel() {
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * If the model already starts with the manufacturer, the model is used alone. Manufacturer
     * "acme" with model "X1" gives "Acme X1", and model "acme X1" gives "Acme X1" as well. The
     * prefix test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Null or empty input gives "". Only the first character is changed, and a string that already
     * starts in upper case is returned as is.
     */
    private String capitalize(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        char first = text.charAt(0);
        if (Character.isUpperCase(first)) {
            return text;
        }
        return Character.toUpperCase(first) + text.substring(1);
    }

    public static String getNetWorkOperatorName(Context context) {
        String operatorName;
        try {
            // Any failure, including a missing telephony service, yields "".
            operatorName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        } catch (Throwable e) {
            e.printStackTrace();
            operatorName = "";
        }
        return operatorName;
    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * foreground. A process with a different name, such as one with a suffix, does not match. A
     * null list, a missing service or any exception gives false.
     */
    public static boolean isAppOnForeground(Activity activity) {
        try {
            ActivityManager activityManager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = activity.getApplicationContext().getPackageName();
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses == null) {
                    return false;
                }
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    if (processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the package of the top activity of the most recent task with this app's package.
     * Any exception, including one from a null service, list or top activity, is swallowed and
     * gives false.
     */
    public static boolean isAppOnForeground2(Activity activity) {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity.getPackageName().equals(activity.getPackageName())) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Matches the interface named wlan0 case-insensitively and formats its address as upper-case
     * hex pairs separated by colons, dropping the trailing colon. For example, bytes 0x1A and 0x2B
     * give "1A:2B". The result is null when there is no such interface, it has no address, or an
     * exception occurs.
     */
    public static String getNewMac() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        sb.append(String.format("%02X:", b));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a JSON snapshot of device and app fields and caches it in di. If building fails, the
     * previous snapshot is returned, or "" before the first success. It differs from getOs only in
     * the advertising-id key names, adId and andId instead of and_adid and and_id, and in the
     * caching.
     */
    public static String getFlowDeviceInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("did", getInstance().getDeviceId(ClientApplication.getApplication()));
            json.put("dn", getInstance().getDeviceName());
            json.put("net", NetworkUtil.getNetworkType(ClientApplication.getApplication()));
            json.put("osv", getInstance().getAndroidVersion());
            json.put("appv", ApkInfo.getApkVersion(ClientApplication.getApplication()));
            json.put("os", "android");
            json.put("sdkv", "");
            json.put("ss", getScreen(ClientApplication.getApplication()));
            json.put("imei", "");
            json.put("adId", getInstance().getAdvertisingId());
            json.put("andId", "");
            json.put("oaid", ClientAppFlyerAnalytics.getInstance().getUid());
            json.put("pkgv", ApkInfo.getApkVersion(ClientApplication.getApplication()));
            di = json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return di;
    }


    /**
     * Uses the same fields as getFlowDeviceInfo under different advertising-id keys, but nothing
     * is cached, so a failure returns "".
     */
    public static String getOs() {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("did", getInstance().getDeviceId(ClientApplication.getApplication()));
            json.put("dn", getInstance().getDeviceName());
            json.put("net", NetworkUtil.getNetworkType(ClientApplication.getApplication()));
            json.put("osv", getInstance().getAndroidVersion());
            json.put("appv", ApkInfo.getApkVersion(ClientApplication.getApplication()));
            json.put("os", "android");
            json.put("sdkv", "");
            json.put("ss", getScreen(ClientApplication.getApplication()));
            json.put("imei", "");
            json.put("and_adid", getInstance().getAdvertisingId());
            json.put("and_id", "");
            json.put("oaid", ClientAppFlyerAnalytics.getInstance().getUid());
            json.put("pkgv", ApkInfo.getApkVersion(ClientApplication.getApplication()));
            result = json.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * On API 24 and up, takes the first entry of the user's preferred locale list; earlier
     * releases use the default locale. The format matches getLanguage, for example "fr-CA".
     */
    public static String getDeviceLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
