/*
 * Wraps one private SharedPreferences file. Doubles are stored as their string form and parsed
 * back, so every value this class writes is a string.
 */
package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file, with numbers stored as text.
 */
public class EnhancedSharedPreferences {
    private final SharedPreferences preferences;

    private EnhancedSharedPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static EnhancedSharedPreferences getInstance(Context context, String name) {
        // Each call makes a new wrapper over the named file.
        return new EnhancedSharedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    /** The stored number, or the default when none or no number is stored. */
    public Double getDouble(String key, Double defaultValue) {
        try {
            // The default goes through its own string form. A null default becomes "null", fails
            // to parse, and comes back as null.
            return Double.valueOf(preferences.getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putDouble(String key, Double value) {
        // Values are stored through String.valueOf, so 1000.0 becomes "1000.0".
        putString(key, String.valueOf(value));
    }
}
