package com.example.aspirationpc_3.videodownloadecopy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.aspirationpc_3.videodownloadecopy.R;

/**
 * The app's preferences, kept in the same file as pref_dir (pref_appname).
 */
public class Preferenc {
    private SharedPreferences sharedPref;

    public Preferenc(Context context) {
        sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
    }

    // "" when the key was never written.
    public String getString(String key) {
        return sharedPref.getString(key, "");
    }

    public void putString(String key, String value) {
        sharedPref.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPref.getInt(key, defaultValue);
    }
}
