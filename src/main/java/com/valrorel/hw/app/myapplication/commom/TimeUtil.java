package com.valrorel.hw.app.myapplication.commom;

public class TimeUtil {

    /**
     * The current Unix time in seconds, e.g. "1765000000".
     */
    public static String unixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
