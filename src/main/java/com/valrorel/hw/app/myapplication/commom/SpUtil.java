package com.valrorel.hw.app.myapplication.commom;

import android.content.Context;

/**
 * String values kept in the SharedPreferences file named spName.
 */
public class SpUtil {
    private static SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public String getSpData(Context context, String spName, String key) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }

    public void saveSp(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
