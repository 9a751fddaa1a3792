package com.valrorel.hw.app.myapplication.commom;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel settings that ship with the app in assets/channel.xml.
 */
public class MyCommon {
    private static final String TAG = "[MyCommon]";
    private static final String CHANNEL_FILE = "channel.xml";

    /**
     * The named channel value, or "" when it is absent or the file can't be read.
     */
    public static String getChannelXml(Context context, String name) {
        try (InputStream in = context.getAssets().open(CHANNEL_FILE)) {
            Properties channel = new Properties();
            channel.loadFromXML(in);
            return channel.getProperty(name, "");
        } catch (Throwable e) {
            LogUtil.e(TAG + "getChannelXml", e);
            return "";
        }
    }

    public static String getAppID(Context context) {
        return getChannelXml(context, "APP_ID");
    }
}
