package com.valrorel.hw.app.myapplication.ui;

import android.content.Context;

/**
 * Looks resources up by the names that UI keeps.
 */
public class UIManager {

    /**
     * The id of the string resource of that name in the app's package, 0 when there is none.
     */
    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
