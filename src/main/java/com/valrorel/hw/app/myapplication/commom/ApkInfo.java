package com.valrorel.hw.app.myapplication.commom;

import android.content.Context;

public class ApkInfo {
    private static final String TAG = "[ApkInfo]";

    /**
     * The installed version name, or "" when it can't be read.
     */
    public static String getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            LogUtil.e(TAG + "getApkVersion", e);
            return "";
        }
    }
}
