/*
 * Writes android.util.Log output under one tag, gated by a static threshold. A message is written
 * when its level is at least LOG_LEVEL, where INFO is 0, DEBUG 16, WARNING 32 and ERROR 48. The
 * default LEVEL_ENABLE (-255) lets every level through, and LEVEL_DISABLE (255) blocks them all.
 */
package com.valrorel.hw.app.myapplication.commom;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "CLIENT_OVERSEAS_APP";
    private static final int LEVEL_DEBUG = 16;
    private static final int LEVEL_DISABLE = 255;
    private static final int LEVEL_ENABLE = -255;
    private static final int LEVEL_ERROR = 48;
    private static final int LEVEL_INFO = 0;
    private static final int LEVEL_WARNING = 32;
    /**
     * Shared by all callers and changed at run time by the setters below.
     */
    private static int LOG_LEVEL = LEVEL_ENABLE;


    public static void disableLog() {
        LOG_LEVEL = LEVEL_DISABLE;
    }


    public static void enableLog() {
        LOG_LEVEL = LEVEL_ENABLE;
    }


    /**
     * Accepts any integer. For example, 32 leaves only warning and error output, and 17 drops info
     * and debug.
     */
    public static void setLOG_LEVEL(int level) {
        LOG_LEVEL = level;
    }


    public static void i(String msg) {
        if (LOG_LEVEL <= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }


    public static void d(String msg) {
        if (LEVEL_DEBUG >= LOG_LEVEL) {
            Log.d(TAG, msg);
        }
    }


    public static void w(String msg) {
        if (LEVEL_WARNING >= LOG_LEVEL) {
            Log.w(TAG, msg);
        }
    }


    public static void e(String msg) {
        if (LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(TAG, msg);
        }
    }


    /**
     * The method argument is not written; only the throwable's message is logged, as "null" when
     * it has none.
     */
    public static void e(String method, Throwable e) {
        if (LEVEL_ERROR >= LOG_LEVEL) {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }


}
