/*
 * Reads the pixel height of the display behind an activity's window by filling a fresh
 * DisplayMetrics from the window manager's default display.
 */
package com.valrorel.hw.app.myapplication.commom;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * The window height in px.
     */
    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
