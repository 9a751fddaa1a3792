package com.valrorel.hw.app.myapplication.commom;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel settings that ship with the app in assets/channel.xml, once.
 */
public class MyCommon {
    private static final String TAG = "[MyCommon]";
    private static final String CHANNEL_FILE = "channel.xml";
    private static Properties channel;

    /**
     * The named channel value, or "" when it is absent or the file can't be read.
     */
    public static String getChannelXml(Context context, String name) {
        try {
            return getChannel(context).getProperty(name, "");
        } catch (Throwable e) {
            LogUtil.e(TAG + "getChannelXml", e);
            return "";
        }
    }

    public static String getAppID(Context context) {
        return getChannelXml(context, "APP_ID");
    }

    private static synchronized Properties getChannel(Context context) throws IOException {
        if (channel == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open(CHANNEL_FILE)) {
                loaded.loadFromXML(in);
            }
            channel = loaded;
        }
        return channel;
    }
}
