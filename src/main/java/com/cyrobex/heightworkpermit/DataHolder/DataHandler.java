package com.cyrobex.heightworkpermit.DataHolder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string store in shared preferences. A key never written reads as "".
 */
public class DataHandler {
    private static final String PREFS_NAME = "HeightWorkPermit";
    private final SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }
}
