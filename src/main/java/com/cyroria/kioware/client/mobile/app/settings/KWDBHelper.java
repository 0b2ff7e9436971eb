/*
 * Stores application settings as text rows in one SQLite table keyed by setting name, each row
 * also carrying a protected flag. Typed setters convert their value to a string and pass it to
 * setSettingEntries, and typed getters read through getStringValue and parse the text back,
 * falling back to the caller's default. Every read or write opens the database through the
 * retrying getter overrides and closes it before returning. All methods are synchronized on the
 * helper instance, so calls through one instance never overlap.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.HashMap;

public class KWDBHelper extends SQLiteOpenHelper {
    static final String dbName = "com_cyroria_kioware_client_mobile_app_KWCSettings";
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes onUpgrade run each new case step
     * from the stored version upward.
     */
    static final int currentVersion = 1;

    static final String tblSettings = "tblSettings";
    static final String colKey = "SettingName";
    static final String colValue = "SettingValue";
    /**
     * Set to 1 for rows written with protect true and by IIDImport, otherwise 0; the column
     * defaults to 0.
     */
    static final String colProtected = "Protected";

    public KWDBHelper(Context context) {
        super(context, dbName, null, currentVersion);
    }

    /**
     * Writes both iid rows as protected in one transaction, so either both are stored or neither
     * is. A null argument falls back to the same key in the multiprocess shared preferences; if
     * that is also absent the row holds NULL, which getStringValue reports as the caller's
     * default.
     */
    public synchronized void IIDImport(String iidmsb, String iidlsb) {
        SharedPreferencesProvider.MultiprocessSharedPreferences sharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(colKey, "iidmsb");
            values.put(colValue, iidmsb == null ? sharedPreferences.getString("iidmsb", null) : iidmsb);
            values.put(colProtected, 1);
            db.insertWithOnConflict(tblSettings, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            values = new ContentValues();
            values.put(colKey, "iidlsb");
            values.put(colValue, iidlsb == null ? sharedPreferences.getString("iidlsb", null) : iidlsb);
            values.put(colProtected, 1);
            db.insertWithOnConflict(tblSettings, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Calls the base getter up to 29 times, swallowing any exception and sleeping 10 ms
        // between tries, then makes a 30th call whose exception propagates, so a busy database
        // gets roughly 290 ms. The finally block logs the failed attempts: success on the third
        // call logs 2 retries, first-try success logs nothing.
        int tries = 0;
        try {
            for (; tries < 29; tries++) {
                try {
                    return super.getReadableDatabase();
                } catch (Exception ex) {
                    SystemClock.sleep(10);
                }
            }

            return super.getReadableDatabase();
        } finally {
            if (tries > 0) {
                Utils.LogWarn("KWCSettingsDBHelper: getReadableDatabase: " + tries + " retries.");
            }
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Same retry scheme as getReadableDatabase: 29 guarded attempts 10 ms apart, one last
        // unguarded attempt, and a warning whenever any attempt failed.
        int tries = 0;
        try {
            for (; tries < 29; tries++) {
                try {
                    return super.getWritableDatabase();
                } catch (Exception ex) {
                    SystemClock.sleep(10);
                }
            }

            return super.getWritableDatabase();
        } finally {
            if (tries > 0) {
                Utils.LogWarn("KWCSettingsDBHelper: getWritableDatabase: " + tries + " retries.");
            }
        }
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        // A new database is built by replaying the upgrade steps from version 0, so creation and
        // upgrade share one schema path.
        onUpgrade(db, 0, currentVersion);
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Advances one version per pass and applies that version's step; from 0 to 1 only case 1
        // runs. A new schema version needs a new case here plus a higher currentVersion.
        while (oldVersion < newVersion) {
            switch (++oldVersion) {
                case 1:
                    // The key is the primary key, so each setting name has at most one row;
                    // inserts use CONFLICT_REPLACE, so rewriting a name replaces the whole row,
                    // protected flag included.
                    db.execSQL("CREATE TABLE " + tblSettings + " (" +
                            colKey + " TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE, " +
                            colValue + " TEXT, " +
                            colProtected + " INTEGER NOT NULL DEFAULT 0);");
                    break;
            }
        }
    }

    /**
     * Writes entries unprotected; since rows are replaced whole, this clears the protected flag on
     * any key it overwrites.
     */
    public synchronized void setSettingEntries(HashMap<String, String> entries) {
        setSettingEntries(entries, false);
    }

    public synchronized void setSettingEntry(String key, boolean value) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Boolean.toString(value));

        setSettingEntries(entryMap);
    }

    public synchronized boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public synchronized boolean getBooleanValue(String key, boolean defValue) {
        Boolean value;

        // Passing the default as text lets a missing row or NULL value parse back to defValue.
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a stored "yes" or
        // "1" reads as false, not as the default.
        String stringValue = getStringValue(key, Boolean.toString(defValue));
        if (stringValue == null) {
            return defValue;
        }

        value = Boolean.parseBoolean(stringValue);
        return value == null ? defValue : value;
    }

    public synchronized int getIntegerValue(String key) {
        return getIntegerValue(key, 0);
    }

    public synchronized int getIntegerValue(String key, int defValue) {
        Integer value;

        // Text that is not a valid int, such as "abc" or the overflowing "2147483648", is logged
        // and replaced by defValue.
        String stringValue = getStringValue(key, Integer.toString(defValue));
        if (stringValue == null) {
            return defValue;
        }

        try {
            value = Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            Utils.LogDefault(e);
            value = null;
        }

        return value == null ? defValue : value;
    }

    public synchronized long getLongValue(String key) {
        return getLongValue(key, 0);
    }

    public synchronized long getLongValue(String key, long defValue) {
        Long value;

        // Same rule as getIntegerValue over the long range.
        String stringValue = getStringValue(key, Long.toString(defValue));
        if (stringValue == null) {
            return defValue;
        }

        try {
            value = Long.parseLong(stringValue);
        } catch (NumberFormatException e) {
            Utils.LogDefault(e);
            value = null;
        }

        return value == null ? defValue : value;
    }

    public synchronized String getStringValue(String key) {
        return getStringValue(key, null);
    }

    /**
     * Looks the key up with a bound parameter and returns defValue when no row matches or the
     * stored value is NULL; cursor and database are closed in finally, so each call opens and
     * closes the database.
     */
    public synchronized String getStringValue(String key, String defValue) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT " + colValue + " FROM " + tblSettings + " WHERE " + colKey + " = ?", new String[]{key});
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst() && cursor.getColumnCount() == 1) {
                String value = cursor.isNull(0) ? null : cursor.getString(0);
                return value == null ? defValue : value;
            } else {
                return defValue;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * Inserts or replaces every entry in one transaction, all with the same protected flag. A null
     * map value is stored as SQL NULL and later reads back as the caller's default; an empty map
     * still opens the database and commits an empty transaction.
     */
    public synchronized void setSettingEntries(HashMap<String, String> entries, boolean protect) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String key : entries.keySet()) {

                ContentValues values = new ContentValues();
                values.put(colKey, key);
                values.put(colValue, entries.get(key));
                values.put(colProtected, protect ? 1 : 0);

                db.insertWithOnConflict(tblSettings, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void setSettingEntry(String key, boolean value, boolean protect) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Boolean.toString(value));

        setSettingEntries(entryMap, protect);
    }

    public synchronized void setSettingEntry(String key, int value) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Integer.toString(value));

        setSettingEntries(entryMap);
    }

    public synchronized void setSettingEntry(String key, int value, boolean protect) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Integer.toString(value));

        setSettingEntries(entryMap, protect);
    }

    public synchronized void setSettingEntry(String key, long value) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Long.toString(value));

        setSettingEntries(entryMap);
    }

    public synchronized void setSettingEntry(String key, long value, boolean protect) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, Long.toString(value));

        setSettingEntries(entryMap, protect);
    }

    public synchronized void setSettingEntry(String key, String value) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, value);

        setSettingEntries(entryMap);
    }

    public synchronized void setSettingEntry(String key, String value, boolean protect) {
        HashMap<String, String> entryMap = new HashMap<>();
        entryMap.put(key, value);

        setSettingEntries(entryMap, protect);
    }
}
