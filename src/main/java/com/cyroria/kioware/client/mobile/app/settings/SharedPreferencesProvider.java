package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Set;

/**
 * Hands out the app's default shared preferences, which hold the legacy settings keys, add-in
 * settings and the run flags.
 */
public class SharedPreferencesProvider {

    public static MultiprocessSharedPreferences getDefaultSharedPreferences(Context context) {
        return new MultiprocessSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static class MultiprocessSharedPreferences implements SharedPreferences {
        private final SharedPreferences mPrefs;

        MultiprocessSharedPreferences(SharedPreferences prefs) {
            mPrefs = prefs;
        }

        @Override
        public Map<String, ?> getAll() {
            return mPrefs.getAll();
        }

        @Override
        public String getString(String key, String defValue) {
            return mPrefs.getString(key, defValue);
        }

        @Override
        public Set<String> getStringSet(String key, Set<String> defValues) {
            return mPrefs.getStringSet(key, defValues);
        }

        @Override
        public int getInt(String key, int defValue) {
            return mPrefs.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return mPrefs.getLong(key, defValue);
        }

        @Override
        public float getFloat(String key, float defValue) {
            return mPrefs.getFloat(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return mPrefs.getBoolean(key, defValue);
        }

        @Override
        public boolean contains(String key) {
            return mPrefs.contains(key);
        }

        @Override
        public SharedPreferencesProvider.Editor edit() {
            return new SharedPreferencesProvider.Editor(mPrefs.edit());
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            mPrefs.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    public static class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor mEditor;

        Editor(SharedPreferences.Editor editor) {
            mEditor = editor;
        }

        @Override
        public Editor putString(String key, String value) {
            mEditor.putString(key, value);
            return this;
        }

        @Override
        public Editor putStringSet(String key, Set<String> values) {
            mEditor.putStringSet(key, values);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            mEditor.putInt(key, value);
            return this;
        }

        @Override
        public Editor putLong(String key, long value) {
            mEditor.putLong(key, value);
            return this;
        }

        @Override
        public Editor putFloat(String key, float value) {
            mEditor.putFloat(key, value);
            return this;
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            mEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public Editor remove(String key) {
            mEditor.remove(key);
            return this;
        }

        @Override
        public Editor clear() {
            mEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return mEditor.commit();
        }

        @Override
        public void apply() {
            mEditor.apply();
        }
    }
}
