/*
 * Keeps the app's settings in a one-table SQLite database of rows holding a name, a text value and
 * a protected flag, and copies them to and from the app's default SharedPreferences. Every value
 * is stored as text: the typed setters turn booleans and numbers into strings and pass them
 * through setSettingEntries, and the typed getters read one row through getStringValue and parse
 * it, falling back to the caller's default. Import reads each known SettingEntry from the
 * preferences and writes the ordinary entries, then the protected ones, then a marker row. Export
 * reads every row back and writes it into the preferences with a type chosen per entry. Each
 * method that opens the database goes through the retrying getReadableDatabase or
 * getWritableDatabase overrides and closes it before returning, and all database work runs inside
 * methods synchronized on this helper.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import a.a.a.c.e;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ContentUpdateInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;

/**
 * As an SQLiteOpenHelper subclass, it has the framework call onCreate when the database file does
 * not exist yet and onUpgrade when the stored schema version is lower than currentVersion.
 */
public class KWCSettings$KWCSettingsDBHelper extends SQLiteOpenHelper {
        /**
         * Name of the database file that the helper opens. Changing it makes the helper open a
         * different, empty database, so every stored row would seem to be gone.
         */
        final static String dbName = "com_cyroria_kioware_client_mobile_app_KWCSettings";
        /**
         * Schema version passed to the superclass. Raising it makes the framework call onUpgrade
         * on existing installs, so each increase needs a matching case in the onUpgrade switch.
         */
        final static int currentVersion = 1;

        /**
         * The table and column names below are shared by the CREATE TABLE statement, the raw
         * queries and the ContentValues keys. Renaming one without a schema step in onUpgrade
         * would break reads and writes against databases that already exist.
         */
        final static String tblSettings = "tblSettings";
        final static String colKey = "SettingName";
        final static String colValue = "SettingValue";
        /**
         * Set to 1 by the protected write paths and to 0 by the others. No query in this class
         * reads it back; it is only ever written.
         */
        final static String colProtected = "Protected";

        public KWCSettings$KWCSettingsDBHelper(Context context)
        {
            // A null CursorFactory makes queries return the framework's default cursor type.
            super(context, dbName, null, currentVersion);
        }

        /**
         * Runs the upgrade steps from version 0, so a fresh install builds the schema through the
         * same steps an upgrade would. For example, on a new device the loop runs once with i = 0
         * and case 1 creates tblSettings.
         */
        @Override
        public synchronized void onCreate(SQLiteDatabase db) {
            onUpgrade(db, 0, currentVersion);
        }

        /**
         * Applies each schema step in order, starting from the one after oldVersion and ending at
         * newVersion. With currentVersion at 1 there is only one step, and it creates the settings
         * table.
         */
        @Override
        public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each pass moves the schema up by one version. For example, an upgrade from 1 to 3
            // would run case 2 and then case 3, while an upgrade from 0 to 1 runs only case 1.
            for (int i = oldVersion; i < newVersion; i++)
            {
                // Switching on i + 1 means each case label names the version that the step
                // produces, not the version it starts from.
                switch (i + 1)
                {
                    // Version 1 (First version of database)
                    case 1:
                        // tblSettings
                        db.execSQL("CREATE TABLE " + tblSettings + " ("
                                + colKey + " TEXT PRIMARY KEY NOT NULL ON CONFLICT REPLACE, "
                                + colValue + " TEXT, "
                                + colProtected + " INTEGER NOT NULL DEFAULT 0"
                                + ");"
                        );
                        // The break keeps each step separate, so one version's step never falls
                        // through into the next version's step.
                        break;

                    // Versions that have no step of their own fall through to here and change
                    // nothing.
                    default:
                        break;
                }
            }
        }

        /**
         * Returns every row whose name SettingEntry.parse recognises, mapped to its stored text.
         * ExportSettingsToSharedPrefs uses this as its snapshot of the table.
         */
        public synchronized HashMap<SettingEntry, String> getAllSettingsEntries()
        {
            // An empty table, a null cursor or a cursor with an unexpected shape all leave this
            // map empty rather than causing an error.
            HashMap<SettingEntry, String> rv = new HashMap<SettingEntry, String>();

            // This resolves to the retrying override further down, so a busy database can delay
            // the call by up to about 290 ms before it throws.
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = null;
            try {
                // The query has no WHERE clause, so it reads every row. Index 0 is the name and
                // index 1 is the value, which is the layout the loop below relies on.
                cursor = db.rawQuery("SELECT " + colKey + ", " + colValue + " FROM " + tblSettings, null);

                if (cursor != null) {

                    // These checks guard the loop below. It only runs when there is at least one
                    // row, the cursor can reach the first row and both selected columns are
                    // present.
                    if (cursor.getCount() != 0 && cursor.moveToFirst() && cursor.getColumnCount() == 2) {
                        // Stops at the first row that cannot be reached
                        for (int i = 0; i < cursor.getCount() && cursor.moveToPosition(i); i++) {
                            // Names that SettingEntry.parse cannot map return null and are
                            // skipped. Rows written under other names stay in the table but never
                            // show up in the result.
                            SettingEntry key = SettingEntry.parse(cursor.getString(0));

                            if (key != null) {
                                // A NULL value is kept as a null map value under a present key.
                                // This lets the caller tell a stored NULL apart from a row that
                                // does not exist.
                                rv.put(key, cursor.isNull(1) ? null : cursor.getString(1));
                            }
                        }
                    }
                }

            } finally {
                // The cursor and the database are closed in the finally block, so they are
                // released even if parsing a row throws.
                if (cursor != null)
                    cursor.close();
                db.close();
            }

            return rv;
        }

        /**
         * Reads the entry as a boolean and uses false when it has no usable value.
         */
        public synchronized boolean getBooleanValue(SettingEntry key)
        {
            return this.getBooleanValue(key, false);
        }
        public synchronized boolean getBooleanValue(SettingEntry key, boolean defaultValue)
        {
            // The default is passed in as text, so a missing row or NULL value comes back as that
            // text and parses to the same default. Since the text is never null, the null check on
            // the next line falls through to parsing.
            String value = this.getStringValue(key, Boolean.toString(defaultValue));
            // Boolean.parseBoolean gives true only for "true", in any letter case. For example, a
            // stored "yes" gives false even when defaultValue is true.
            return (value == null) ? defaultValue : Boolean.parseBoolean(value);
        }

        /**
         * Reads the entry as an int and uses 0 when it has no usable value.
         */
        public synchronized int getIntegerValue(SettingEntry key)
        {
            return this.getIntegerValue(key, 0);
        }
        public synchronized int getIntegerValue(SettingEntry key, int defaultValue)
        {
            // A missing row or NULL value returns the default's own text, which parses back to the
            // default. For example, with default 5 and no row, "5" is parsed and 5 is returned.
            String value = this.getStringValue(key, Integer.toString(defaultValue));
            int rv = defaultValue;
            if (value != null) {
                try {
                    // Stored text that is not a valid int, such as "abc" or "99999999999", throws
                    // here. The exception is logged and rv keeps the default.
                    rv = Integer.parseInt(value);
                } catch (NumberFormatException ex) {
                    Utils.LogDefault(ex);
                }
            }
            return rv;
        }

        /**
         * Reads the entry as a long and uses 0 when it has no usable value.
         */
        public synchronized long getLongValue(SettingEntry key)
        {
            return this.getLongValue(key, 0);
        }
        public synchronized long getLongValue(SettingEntry key, long defaultValue)
        {
            // This works like the int reader. A missing row turns the default into text and parses
            // it back, and unparsable text is logged and falls back to defaultValue.
            String value = this.getStringValue(key, Long.toString(defaultValue));
            long rv = defaultValue;
            if (value != null) {
                try {
                    rv = Long.parseLong(value);
                } catch (NumberFormatException ex) {
                    Utils.LogDefault(ex);
                }
            }
            return rv;
        }

        /**
         * Returns null when the entry has no row or its value is NULL.
         */
        public synchronized String getStringValue(SettingEntry key)
        {
            return this.getStringValue(key, null);
        }
        public synchronized String getStringValue(SettingEntry key, String defaultValue)
        {
            // Rows are keyed by key.getName(), so this delegates to the name-based lookup below.
            return getStringValue(key.getName(), defaultValue);
        }
        /**
         * Looks up one row by its raw name, so it can also read rows that have no SettingEntry, as
         * getImportNeeded does.
         */
        public synchronized String getStringValue(String key, String defaultValue)
        {
            String rv = null;

            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = null;
            try {
                // The name is passed as a bound argument rather than joined into the SQL, so any
                // characters in it are matched literally.
                cursor = db.rawQuery("SELECT " + colValue + " FROM " + tblSettings + " WHERE " + colKey + " = ?", new String[]{ key });

                if (cursor != null) {

                    // The name is the primary key, so at most one row can match. Zero rows, or a
                    // cursor of another shape, leaves rv null.
                    if (cursor.getCount() == 1 && cursor.moveToFirst() && cursor.getColumnCount() == 1) {
                        rv = (cursor.isNull(0) ? null : cursor.getString(0));
                    }
                }

            } finally {
                if (cursor != null)
                    cursor.close();
                db.close();
            }

            // The default applies both when no row exists and when the stored value is NULL. The
            // two cases cannot be told apart from the result.
            return (rv == null) ? defaultValue : rv;
        }

        /**
         * Writes the map with the Protected column set to 0.
         */
        public synchronized void setSettingEntries(HashMap<SettingEntry, String> list) {
            setSettingEntries(list, false);
        }

        /**
         * Writes every entry in one transaction, so callers see either all of the map's rows or,
         * if an insert throws, none of them. An empty map commits a transaction that changes
         * nothing.
         */
        public synchronized void setSettingEntries(HashMap<SettingEntry, String> list, boolean isProtected) {
            SQLiteDatabase db = this.getWritableDatabase();

            db.beginTransaction();

            try {
                // The iterator is raw, so each key is cast back to SettingEntry. The map must only
                // hold SettingEntry keys.
                Iterator iterator = list.keySet().iterator();

                while (iterator.hasNext()) {
                    SettingEntry key = (SettingEntry) iterator.next();

                    ContentValues values = new ContentValues();
                    // Each row is stored under key.getName(), the same text that getStringValue
                    // later looks up.
                    values.put(colKey, key.getName());
                    // A null map value is written as SQL NULL. Readers then fall back to their
                    // defaults for that row.
                    values.put(colValue, list.get(key));
                    values.put(colProtected, (isProtected ? 1 : 0));

                    // CONFLICT_REPLACE replaces the whole existing row, including its Protected
                    // flag. For example, writing a protected entry again through the plain
                    // overloads resets Protected to 0.
                    db.insertWithOnConflict(tblSettings, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }

                // The transaction is marked successful only after every insert has returned. If
                // any insert throws first, endTransaction rolls back all rows from this call.
                db.setTransactionSuccessful();

            } finally {
                // endTransaction must run before close. Both sit in finally so the database is
                // released whether or not the writes succeeded.
                db.endTransaction();
                db.close();
            }
        }

        /**
         * Each single-value overload wraps its value in a one-entry map, so every write goes
         * through the same transaction and replace path. A boolean is stored as the text "true" or
         * "false".
         */
        public synchronized void setSettingEntry(SettingEntry key, boolean value) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Boolean.toString(value));
            setSettingEntries(list);
        }
        /**
         * Like the overload above, but the caller chooses the Protected flag instead of getting 0.
         */
        public synchronized void setSettingEntry(SettingEntry key, boolean value, boolean isProtected) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Boolean.toString(value));
            setSettingEntries(list, isProtected);
        }

        /**
         * An int is stored as its decimal text, for example -3 becomes "-3", and getIntegerValue
         * parses it back.
         */
        public synchronized void setSettingEntry(SettingEntry key, int value) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Integer.toString(value));
            setSettingEntries(list);
        }
        public synchronized void setSettingEntry(SettingEntry key, int value, boolean isProtected) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Integer.toString(value));
            setSettingEntries(list, isProtected);
        }

        /**
         * A long is stored as decimal text. It should be read back with getLongValue, because
         * getIntegerValue rejects values outside the int range and returns its default.
         */
        public synchronized void setSettingEntry(SettingEntry key, long value) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Long.toString(value));
            setSettingEntries(list);
        }
        public synchronized void setSettingEntry(SettingEntry key, long value, boolean isProtected) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, Long.toString(value));
            setSettingEntries(list, isProtected);
        }

        /**
         * A null value is stored as NULL rather than removing the row.
         */
        public synchronized void setSettingEntry(SettingEntry key, String value) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, value);
            setSettingEntries(list);
        }
        public synchronized void setSettingEntry(SettingEntry key, String value, boolean isProtected) {
            HashMap<SettingEntry, String> list = new HashMap<SettingEntry, String>();
            list.put(key, value);
            setSettingEntries(list, isProtected);
        }

        /**
         * Returns true unless the row named "settings" holds text that parses as true. A missing
         * row uses "false", which gives true. This method is not synchronized itself, but its read
         * goes through the synchronized getStringValue.
         */
        public Boolean getImportNeeded() {
            return !Boolean.parseBoolean(getStringValue("settings", "false"));
        }

        /**
         * Synchronized on this helper. Both rows are written with Protected = 1 in one
         * transaction. A null argument falls back to the matching SharedPreferences string, which
         * may itself be null and is then stored as NULL.
         */
        public synchronized void IIDImport(String msb, String lsb) {
            // The preferences are read only for the fallbacks used when an argument is null.
            SharedPreferences prefs = KioWareClientMobileApp.getDefaultPreferences2();

            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();

            try {
                ContentValues msbValues = new ContentValues();
                // The row name is given as a literal string here rather than taken from a
                // SettingEntry.
                msbValues.put(colKey, "iidmsb");
                if (msb == null) {
                    msbValues.put(colValue, prefs.getString("iidmsb", null));
                } else {
                    msbValues.put(colValue, msb);
                }
                msbValues.put(colProtected, 1);
                // Replacing the row overwrites any earlier value for this name, even when the
                // fallback preference is missing and NULL is stored.
                db.insertWithOnConflict(tblSettings, null, msbValues, SQLiteDatabase.CONFLICT_REPLACE);

                ContentValues lsbValues = new ContentValues();
                lsbValues.put(colKey, "iidlsb");
                if (lsb == null) {
                    lsbValues.put(colValue, prefs.getString("iidlsb", null));
                } else {
                    lsbValues.put(colValue, lsb);
                }
                lsbValues.put(colProtected, 1);
                db.insertWithOnConflict(tblSettings, null, lsbValues, SQLiteDatabase.CONFLICT_REPLACE);

                // Both rows commit together. If either insert throws, endTransaction rolls back
                // both.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        }

        /**
         * Imports everything, including the active flag.
         */
        public void ImportSettingsFromSharedPrefs() {
            ImportSettingsFromSharedPrefs(false);
        }

        /**
         * Copies every known setting from the default SharedPreferences into the table. It is not
         * synchronized itself, but each of its three writes goes through synchronized setters, so
         * other threads can interleave between them. When skipActiveCheck is true, the active row
         * is left untouched.
         */
        public void ImportSettingsFromSharedPrefs(boolean skipActiveCheck) {
            // Gson is built with the project's exclusion strategy. The same instance turns the
            // empty list and object defaults below into JSON text.
            GsonBuilder builder = new GsonBuilder();
            builder.setExclusionStrategies(GsonIgnoreExclusionStrategy.Default);
            Gson gson =	builder.create();

            // Holds the unprotected entries, each as the text that will be stored in its row.
            HashMap<SettingEntry, String> map = new HashMap<SettingEntry, String>();
            // Each read below uses the getter that matches how the preference is stored, and gives
            // the entry's own default when the preference is absent.
            SharedPreferences prefs = KioWareClientMobileApp.getDefaultPreferences2();

            // Startup Options
            map.put(SettingEntry.startpageurl, prefs.getString(
                    SettingEntry.startpageurl.getName(), (String) SettingEntry.startpageurl.getDefault()));
            // Boolean preferences are read with getBoolean and stored as "true" or "false". Export
            // turns them back into booleans with putBoolean.
            map.put(SettingEntry.enablepinchzoom, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablepinchzoom.getName(), (Boolean) SettingEntry.enablepinchzoom.getDefault())));
            // Int preferences are read with getInt and stored as decimal text. Export parses them
            // back with Integer.parseInt.
            map.put(SettingEntry.defaultzoom, Integer.toString(prefs.getInt(
                    SettingEntry.defaultzoom.getName(), (Integer) SettingEntry.defaultzoom.getDefault())));
            map.put(SettingEntry.enablebrowsergps, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablebrowsergps.getName(), (Boolean) SettingEntry.enablebrowsergps.getDefault())));
            map.put(SettingEntry.enablewebrtc, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablewebrtc.getName(), (Boolean) SettingEntry.enablewebrtc.getDefault())));

            // Application Settings
            map.put(SettingEntry.lockscreenorientation, prefs.getString(
                    SettingEntry.lockscreenorientation.getName(), Integer.toString((Integer) SettingEntry.lockscreenorientation.getDefault())));
            map.put(SettingEntry.preventscreenoff, Integer.toString(prefs.getInt(
                    SettingEntry.preventscreenoff.getName(), (Integer) SettingEntry.preventscreenoff.getDefault())));
            map.put(SettingEntry.desktopmodeenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.desktopmodeenabled.getName(), (Boolean) SettingEntry.desktopmodeenabled.getDefault())));
            map.put(SettingEntry.autohtml5videoenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.autohtml5videoenabled.getName(), (Boolean) SettingEntry.autohtml5videoenabled.getDefault())));
            map.put(SettingEntry.usewideviewport, Boolean.toString(prefs.getBoolean(
                    SettingEntry.usewideviewport.getName(), (Boolean) SettingEntry.usewideviewport.getDefault())));
            map.put(SettingEntry.enablewebdebug, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablewebdebug.getName(), (Boolean) SettingEntry.enablewebdebug.getDefault())));
            // Some entries have Integer defaults but are read with getString and written back with
            // putString on export. For them, the default is turned into text first so both
            // branches give a String.
            map.put(SettingEntry.browserpopupmode, prefs.getString(
                    SettingEntry.browserpopupmode.getName(), Integer.toString((Integer) SettingEntry.browserpopupmode.getDefault())));
            map.put(SettingEntry.blocknavaction, prefs.getString(
                    SettingEntry.blocknavaction.getName(), Integer.toString((Integer) SettingEntry.blocknavaction.getDefault())));
            map.put(SettingEntry.blockapptype, prefs.getString(
                    SettingEntry.blockapptype.getName(), Integer.toString((Integer) SettingEntry.blockapptype.getDefault())));
            map.put(SettingEntry.showtabbar, Boolean.toString(prefs.getBoolean(
                    SettingEntry.showtabbar.getName(), (Boolean) SettingEntry.showtabbar.getDefault())));
            map.put(SettingEntry.taballowusercreated, Boolean.toString(prefs.getBoolean(
                    SettingEntry.taballowusercreated.getName(), (Boolean) SettingEntry.taballowusercreated.getDefault())));
            map.put(SettingEntry.newtaburl, prefs.getString(
                    SettingEntry.newtaburl.getName(), (String) SettingEntry.newtaburl.getDefault()));
            map.put(SettingEntry.tabmax, Integer.toString(prefs.getInt(
                    SettingEntry.tabmax.getName(), (Integer) SettingEntry.tabmax.getDefault())));
            map.put(SettingEntry.ignorebrowsersslerr, Boolean.toString(prefs.getBoolean(
                    SettingEntry.ignorebrowsersslerr.getName(), (Boolean) SettingEntry.ignorebrowsersslerr.getDefault())));

            // Device Manager Settings
            // Device Profile -- Camera
            map.put(SettingEntry.device_camera_enabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_enabled.getName(), (Boolean) SettingEntry.device_camera_enabled.getDefault())));
            map.put(SettingEntry.device_camera_defaultcamera, prefs.getString(
                    SettingEntry.device_camera_defaultcamera.getName(), (String) SettingEntry.device_camera_defaultcamera.getDefault()));
            map.put(SettingEntry.device_camera_showexit, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_showexit.getName(), (Boolean) SettingEntry.device_camera_showexit.getDefault())));
            map.put(SettingEntry.device_camera_showswitch, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_showswitch.getName(), (Boolean) SettingEntry.device_camera_showswitch.getDefault())));
            map.put(SettingEntry.device_camera_showcapture, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_showcapture.getName(), (Boolean) SettingEntry.device_camera_showcapture.getDefault())));
            map.put(SettingEntry.device_camera_showtimer, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_showtimer.getName(), (Boolean) SettingEntry.device_camera_showtimer.getDefault())));
            map.put(SettingEntry.device_camera_showpreview, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_showpreview.getName(), (Boolean) SettingEntry.device_camera_showpreview.getDefault())));
            map.put(SettingEntry.device_camera_clearonend, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_camera_clearonend.getName(), (Boolean) SettingEntry.device_camera_clearonend.getDefault())));
            map.put(SettingEntry.device_camera_defaulttimer, Integer.toString(prefs.getInt(
                    SettingEntry.device_camera_defaulttimer.getName(), (Integer) SettingEntry.device_camera_defaulttimer.getDefault())));
            map.put(SettingEntry.device_camera_javascriptimagewidth, Integer.toString(prefs.getInt(
                    SettingEntry.device_camera_javascriptimagewidth.getName(), (Integer) SettingEntry.device_camera_javascriptimagewidth.getDefault())));

            // Device Profile -- uDynamo
            map.put(SettingEntry.device_udynamo_enable, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_udynamo_enable.getName(), (Boolean) SettingEntry.device_udynamo_enable.getDefault())));
            map.put(SettingEntry.device_udynamo_type, prefs.getString(
                    SettingEntry.device_udynamo_type.getName(), (String) SettingEntry.device_udynamo_type.getDefault()));
            map.put(SettingEntry.device_udynamo_address, prefs.getString(
                    SettingEntry.device_udynamo_address.getName(), (String) SettingEntry.device_udynamo_address.getDefault()));

            // Device Profile -- opn2002
            map.put(SettingEntry.device_opn2002_enable, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_opn2002_enable.getName(), (Boolean) SettingEntry.device_opn2002_enable.getDefault())));
            map.put(SettingEntry.device_opn2002_address, prefs.getString(
                    SettingEntry.device_opn2002_address.getName(), (String) SettingEntry.device_opn2002_address.getDefault()));
            map.put(SettingEntry.device_opn2002_secure, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_opn2002_secure.getName(), (Boolean) SettingEntry.device_opn2002_secure.getDefault())));

            // Device Profile -- wedge
            map.put(SettingEntry.device_wedge_time, Integer.toString(prefs.getInt(
                    SettingEntry.device_wedge_time.getName(), (Integer) SettingEntry.device_wedge_time.getDefault())));

            // Device Profile -- zxing
            map.put(SettingEntry.device_zxing_enable, Boolean.toString(prefs.getBoolean(
                    SettingEntry.device_zxing_enable.getName(), (Boolean) SettingEntry.device_zxing_enable.getDefault())));

            // Privacy Settings
            map.put(SettingEntry.browsercacheenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.browsercacheenabled.getName(), (Boolean) SettingEntry.browsercacheenabled.getDefault())));
            map.put(SettingEntry.browsercacheclear, Boolean.toString(prefs.getBoolean(
                    SettingEntry.browsercacheclear.getName(), (Boolean) SettingEntry.browsercacheclear.getDefault())));
            map.put(SettingEntry.cookiesenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.cookiesenabled.getName(), (Boolean) SettingEntry.cookiesenabled.getDefault())));
            map.put(SettingEntry.cookiesclear, Boolean.toString(prefs.getBoolean(
                    SettingEntry.cookiesclear.getName(), (Boolean) SettingEntry.cookiesclear.getDefault())));
            map.put(SettingEntry.domstorageenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.domstorageenabled.getName(), (Boolean) SettingEntry.domstorageenabled.getDefault())));
            map.put(SettingEntry.webdbenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.webdbenabled.getName(), (Boolean) SettingEntry.webdbenabled.getDefault())));
            map.put(SettingEntry.appcacheenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.appcacheenabled.getName(), (Boolean) SettingEntry.appcacheenabled.getDefault())));
            map.put(SettingEntry.webstorageclear, Boolean.toString(prefs.getBoolean(
                    SettingEntry.webstorageclear.getName(), (Boolean) SettingEntry.webstorageclear.getDefault())));

            // Inactivity Timeout and Screen Saver Settings
            map.put(SettingEntry.startonbootenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.startonbootenabled.getName(), (Boolean) SettingEntry.startonbootenabled.getDefault())));
            map.put(SettingEntry.enablebackarrow, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablebackarrow.getName(), (Boolean) SettingEntry.enablebackarrow.getDefault())));
            map.put(SettingEntry.enableandroidhome, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enableandroidhome.getName(), (Boolean) SettingEntry.enableandroidhome.getDefault())));
            map.put(SettingEntry.xmlconfigenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.xmlconfigenabled.getName(), (Boolean) SettingEntry.xmlconfigenabled.getDefault())));
            map.put(SettingEntry.xmlconfigurl, prefs.getString(
                    SettingEntry.xmlconfigurl.getName(), (String) SettingEntry.xmlconfigurl.getDefault()));
            map.put(SettingEntry.googleDriveData, prefs.getString(
                    SettingEntry.googleDriveData.getName(), (String) SettingEntry.googleDriveData.getDefault()));
            map.put(SettingEntry.xmlconfiginterval, Integer.toString(prefs.getInt(
                    SettingEntry.xmlconfiginterval.getName(), (Integer) SettingEntry.xmlconfiginterval.getDefault())));
            map.put(SettingEntry.defaultinactivitytime, Integer.toString(prefs.getInt(
                    SettingEntry.defaultinactivitytime.getName(), (Integer) SettingEntry.defaultinactivitytime.getDefault())));
            map.put(SettingEntry.enablesessionendwarning, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablesessionendwarning.getName(), (Boolean) SettingEntry.enablesessionendwarning.getDefault())));
            map.put(SettingEntry.sessionendwarningtime, Integer.toString(prefs.getInt(
                    SettingEntry.sessionendwarningtime.getName(), (Integer) SettingEntry.sessionendwarningtime.getDefault())));
            // When the preference is absent, the stored default is the JSON of an empty array
            // rather than a value from the entry's default.
            map.put(SettingEntry.inactivitytimers, prefs.getString(
                    SettingEntry.inactivitytimers.getName(),
                    gson.toJson(new KWCSettings$AttractScreenInfo[0])));
            map.put(SettingEntry.defaultattractduration, Integer.toString(prefs.getInt(
                    SettingEntry.defaultattractduration.getName(), (Integer) SettingEntry.defaultattractduration.getDefault())));
            // Uses the same empty-array JSON default as inactivitytimers, built from the same
            // element type.
            map.put(SettingEntry.attractscreens, prefs.getString(
                    SettingEntry.attractscreens.getName(),
                    gson.toJson(new KWCSettings$AttractScreenInfo[0])));

            // User Interface Settings
            map.put(SettingEntry.actionbarenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.actionbarenabled.getName(), (Boolean) SettingEntry.actionbarenabled.getDefault())));
            map.put(SettingEntry.actionbarlogoenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.actionbarlogoenabled.getName(), (Boolean) SettingEntry.actionbarlogoenabled.getDefault())));
            map.put(SettingEntry.progressbarenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.progressbarenabled.getName(), (Boolean) SettingEntry.progressbarenabled.getDefault())));
            map.put(SettingEntry.addressbarenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.addressbarenabled.getName(), (Boolean) SettingEntry.addressbarenabled.getDefault())));
            map.put(SettingEntry.contextmenuenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.contextmenuenabled.getName(), (Boolean) SettingEntry.contextmenuenabled.getDefault())));
            map.put(SettingEntry.systemReportURL, prefs.getString(
                    SettingEntry.systemReportURL.getName(), (String) SettingEntry.systemReportURL.getDefault()));
            map.put(SettingEntry.backbuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.backbuttonenabled.getName(), (Boolean) SettingEntry.backbuttonenabled.getDefault())));
            map.put(SettingEntry.forwardbuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.forwardbuttonenabled.getName(), (Boolean) SettingEntry.forwardbuttonenabled.getDefault())));
            map.put(SettingEntry.homebuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.homebuttonenabled.getName(), (Boolean) SettingEntry.homebuttonenabled.getDefault())));
            map.put(SettingEntry.refreshbuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.refreshbuttonenabled.getName(), (Boolean) SettingEntry.refreshbuttonenabled.getDefault())));
            map.put(SettingEntry.logoutbuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.logoutbuttonenabled.getName(), (Boolean) SettingEntry.logoutbuttonenabled.getDefault())));
            map.put(SettingEntry.consolebuttonenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.consolebuttonenabled.getName(), (Boolean) SettingEntry.consolebuttonenabled.getDefault())));
            map.put(SettingEntry.customtoolbarlinks, prefs.getString(
                    SettingEntry.customtoolbarlinks.getName(),
                    gson.toJson(new KWCSettings$CustomToolbarLink[0])));

            // Server Settings
            map.put(SettingEntry.kiowareserverurl, prefs.getString(
                    SettingEntry.kiowareserverurl.getName(), (String) SettingEntry.kiowareserverurl.getDefault()));
            map.put(SettingEntry.kiowareserverignoressl, Boolean.toString(prefs.getBoolean(
                    SettingEntry.kiowareserverignoressl.getName(), (Boolean) SettingEntry.kiowareserverignoressl.getDefault())));
            map.put(SettingEntry.sitename, prefs.getString(
                    SettingEntry.sitename.getName(), (String) SettingEntry.sitename.getDefault()));
            map.put(SettingEntry.kioskname, prefs.getString(
                    SettingEntry.kioskname.getName(), (String) SettingEntry.kioskname.getDefault()));
            map.put(SettingEntry.unitname, prefs.getString(
                    SettingEntry.unitname.getName(), (String) SettingEntry.unitname.getDefault()));
            map.put(SettingEntry.kwsenablepush, Boolean.toString(prefs.getBoolean(
                    SettingEntry.kwsenablepush.getName(), (Boolean) SettingEntry.kwsenablepush.getDefault())));
            map.put(SettingEntry.heartbeatenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.heartbeatenabled.getName(), (Boolean) SettingEntry.heartbeatenabled.getDefault())));
            map.put(SettingEntry.heartbeatinterval, Integer.toString(prefs.getInt(
                    SettingEntry.heartbeatinterval.getName(), (Integer) SettingEntry.heartbeatinterval.getDefault())));
            map.put(SettingEntry.heartbeatgpsenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.heartbeatgpsenabled.getName(), (Boolean) SettingEntry.heartbeatgpsenabled.getDefault())));
            // The default here is the JSON of a newly constructed Geofences object.
            map.put(SettingEntry.geofence, prefs.getString(
                    SettingEntry.geofence.getName(), gson.toJson(new Geofences())));
            map.put(SettingEntry.servercmdenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.servercmdenabled.getName(), (Boolean) SettingEntry.servercmdenabled.getDefault())));
            map.put(SettingEntry.servercmdretryint, Integer.toString(prefs.getInt(
                    SettingEntry.servercmdretryint.getName(), (Integer) SettingEntry.servercmdretryint.getDefault())));
            map.put(SettingEntry.enablelogging, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablelogging.getName(), (Boolean) SettingEntry.enablelogging.getDefault())));
            map.put(SettingEntry.logginguploadtime, Integer.toString(prefs.getInt(
                    SettingEntry.logginguploadtime.getName(), (Integer) SettingEntry.logginguploadtime.getDefault())));
            map.put(SettingEntry.loggingtypes, Integer.toString(prefs.getInt(
                    SettingEntry.loggingtypes.getName(), (Integer) SettingEntry.loggingtypes.getDefault())));
            map.put(SettingEntry.enablestats, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablestats.getName(), (Boolean) SettingEntry.enablestats.getDefault())));
            map.put(SettingEntry.statsuploadtime, Integer.toString(prefs.getInt(
                    SettingEntry.statsuploadtime.getName(), (Integer) SettingEntry.statsuploadtime.getDefault())));
            map.put(SettingEntry.statsuploadendonsession, Boolean.toString(prefs.getBoolean(
                    SettingEntry.statsuploadendonsession.getName(), (Boolean) SettingEntry.statsuploadendonsession.getDefault())));
            map.put(SettingEntry.enableapplogging, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enableapplogging.getName(), (Boolean) SettingEntry.enableapplogging.getDefault())));
            map.put(SettingEntry.apploguploadtime, Integer.toString(prefs.getInt(
                    SettingEntry.apploguploadtime.getName(), (Integer) SettingEntry.apploguploadtime.getDefault())));
            map.put(SettingEntry.apploguploadendonsession, Boolean.toString(prefs.getBoolean(
                    SettingEntry.apploguploadendonsession.getName(), (Boolean) SettingEntry.apploguploadendonsession.getDefault())));
            map.put(SettingEntry.enablecontentupdate, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablecontentupdate.getName(), (Boolean) SettingEntry.enablecontentupdate.getDefault())));
            map.put(SettingEntry.contentupdatepath, prefs.getString(
                    SettingEntry.contentupdatepath.getName(), (String) SettingEntry.contentupdatepath.getDefault()));
            map.put(SettingEntry.contentupdateintervaltype, prefs.getString(
                    SettingEntry.contentupdateintervaltype.getName(), Integer.toString((Integer) SettingEntry.contentupdateintervaltype.getDefault())));
            map.put(SettingEntry.contentupdateinterval, Integer.toString(prefs.getInt(
                    SettingEntry.contentupdateinterval.getName(), (Integer) SettingEntry.contentupdateinterval.getDefault())));
            // Schedule entries default to the JSON of an empty ContentUpdateInfo array.
            map.put(SettingEntry.contentupdateschedule, prefs.getString(
                    SettingEntry.contentupdateschedule.getName(),
                    gson.toJson(new ContentUpdateInfo[0])));
            map.put(SettingEntry.enablecontentaudit, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablecontentaudit.getName(), (Boolean) SettingEntry.enablecontentaudit.getDefault())));
            map.put(SettingEntry.contentauditschedule, prefs.getString(
                    SettingEntry.contentauditschedule.getName(),
                    gson.toJson(new ContentUpdateInfo[0])));

            // Security Settings
            map.put(SettingEntry.exitpasscode, prefs.getString(
                    SettingEntry.exitpasscode.getName(), (String) SettingEntry.exitpasscode.getDefault()));
            map.put(SettingEntry.enablequickexit, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablequickexit.getName(), (Boolean) SettingEntry.enablequickexit.getDefault())));
            map.put(SettingEntry.enableproxy, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enableproxy.getName(), (Boolean) SettingEntry.enableproxy.getDefault())));
            map.put(SettingEntry.proxyhost, prefs.getString(
                    SettingEntry.proxyhost.getName(), (String) SettingEntry.proxyhost.getDefault()));
            map.put(SettingEntry.proxyport, Integer.toString(prefs.getInt(
                    SettingEntry.proxyport.getName(), (Integer) SettingEntry.proxyport.getDefault())));

            // Special Systems Settings
            map.put(SettingEntry.chromecastappid, prefs.getString(
                    SettingEntry.chromecastappid.getName(), (String) SettingEntry.chromecastappid.getDefault()));
            map.put(SettingEntry.chromecastnamespace, prefs.getString(
                    SettingEntry.chromecastnamespace.getName(), (String) SettingEntry.chromecastnamespace.getDefault()));
            map.put(SettingEntry.chromecastenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.chromecastenabled.getName(), (Boolean) SettingEntry.chromecastenabled.getDefault())));
            map.put(SettingEntry.enablehidesystemdialog, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablehidesystemdialog.getName(), (Boolean) SettingEntry.enablehidesystemdialog.getDefault())));
            map.put(SettingEntry.enablestatusoverlay, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enablestatusoverlay.getName(), (Boolean) SettingEntry.enablestatusoverlay.getDefault())));
            map.put(SettingEntry.enableimmersivemode, Boolean.toString(prefs.getBoolean(
                    SettingEntry.enableimmersivemode.getName(), (Boolean) SettingEntry.enableimmersivemode.getDefault())));
            map.put(SettingEntry.homeapp, prefs.getString(
                    SettingEntry.homeapp.getName(), (String) SettingEntry.homeapp.getDefault()));
            map.put(SettingEntry.homeapplauncher, prefs.getString(
                    SettingEntry.homeapplauncher.getName(), (String) SettingEntry.homeapplauncher.getDefault()));

            // List Settings
            map.put(SettingEntry.keyboardwedge, prefs.getString(
                    SettingEntry.keyboardwedge.getName(), gson.toJson(new KWWedgeList(null))));
            map.put(SettingEntry.starprinter, prefs.getString(
                    SettingEntry.starprinter.getName(), gson.toJson(new KWStarPrinterList(null))));
            map.put(SettingEntry.bluetoothlist, prefs.getString(
                    SettingEntry.bluetoothlist.getName(), gson.toJson(new KWBluetoothList(null))));
            map.put(SettingEntry.basicauthenticationlist, prefs.getString(
                    SettingEntry.basicauthenticationlist.getName(),
                    gson.toJson(new BasicAuthenticationList())));
            map.put(SettingEntry.chromecastlist, prefs.getString(
                    SettingEntry.chromecastlist.getName(),
                    gson.toJson(new KWChromecastList(null))));
            map.put(SettingEntry.downloadlist, prefs.getString(
                    SettingEntry.downloadlist.getName(),
                    gson.toJson(new KWDownloadList(null, 10, true, null))));
            map.put(SettingEntry.browseracl, prefs.getString(
                    SettingEntry.browseracl.getName(),
                    gson.toJson(new RegexAccessList(false, null))));
            map.put(SettingEntry.screenschedulelist, prefs.getString(
                    SettingEntry.screenschedulelist.getName(),
                    gson.toJson(new ScreenSchedule())));
            // Unlike the list entries around it, this default is built from the entry's own
            // default array rather than with Gson.
            map.put(SettingEntry.protocolacl, prefs.getString(
                    SettingEntry.protocolacl.getName(),
                    e.a((Object[]) SettingEntry.protocolacl.getDefault(), ',')));
            map.put(SettingEntry.appacl, prefs.getString(
                    SettingEntry.appacl.getName(), gson.toJson(new com.cyroria.kioware.client.mobile.app.support.AppACL())));
            // Falls back to the JSON of a newly constructed KWSingleApp.
            map.put(SettingEntry.singleapp, prefs.getString(
                    SettingEntry.singleapp.getName(), gson.toJson(new KWSingleApp())));

            // Add In List
            map.put(SettingEntry.addinallowlist, prefs.getString(
                    SettingEntry.addinallowlist.getName(), gson.toJson((Object) SettingEntry.addinallowlist.getDefault())));


            // Startup Settings
            map.put(SettingEntry.nosplash, Boolean.toString(prefs.getBoolean(
                    SettingEntry.nosplash.getName(), (Boolean) SettingEntry.nosplash.getDefault())));
            map.put(SettingEntry.tryhidesysui, Boolean.toString(prefs.getBoolean(
                    SettingEntry.tryhidesysui.getName(), (Boolean) SettingEntry.tryhidesysui.getDefault())));
            map.put(SettingEntry.shutdownquickexit, Boolean.toString(prefs.getBoolean(
                    SettingEntry.shutdownquickexit.getName(), (Boolean) SettingEntry.shutdownquickexit.getDefault())));

            // Writes all unprotected entries in a single transaction before any protected entry is
            // touched.
            this.setSettingEntries(map, false);

            // Holds the entries that are stored with Protected = 1.
            HashMap<SettingEntry, String>protectedList = new HashMap<SettingEntry, String>();

            // Protected Settings: License Info
            protectedList.put(SettingEntry.licensecompany, prefs.getString(
                    SettingEntry.licensecompany.getName(), (String) SettingEntry.licensecompany.getDefault()));
            // License and license-server entries are read the same way as the unprotected ones.
            // Only the flag they are stored with differs.
            protectedList.put(SettingEntry.licensemodel, prefs.getString(
                    SettingEntry.licensemodel.getName(), (String) SettingEntry.licensemodel.getDefault()));
            protectedList.put(SettingEntry.licensecode, prefs.getString(
                    SettingEntry.licensecode.getName(), (String) SettingEntry.licensecode.getDefault()));

            // Protected Settings: License Server
            protectedList.put(SettingEntry.licenseserverurl, prefs.getString(
                    SettingEntry.licenseserverurl.getName(), (String) SettingEntry.licenseserverurl.getDefault()));
            protectedList.put(SettingEntry.licenseservercacheguid, prefs.getString(
                    SettingEntry.licenseservercacheguid.getName(), (String) SettingEntry.licenseservercacheguid.getDefault()));
            protectedList.put(SettingEntry.licenseserverpasscode, prefs.getString(
                    SettingEntry.licenseserverpasscode.getName(), (String) SettingEntry.licenseserverpasscode.getDefault()));
            protectedList.put(SettingEntry.licenseserverenabled, Boolean.toString(prefs.getBoolean(
                    SettingEntry.licenseserverenabled.getName(), (Boolean) SettingEntry.licenseserverenabled.getDefault())));

            // Protected Settings: State
            if (!skipActiveCheck) {
                // This entry is added only when skipActiveCheck is false. Otherwise no active row
                // is written and the table keeps whatever it already held.
                protectedList.put(SettingEntry.active, Boolean.toString(prefs.getBoolean(
                        SettingEntry.active.getName(), (Boolean) SettingEntry.active.getDefault())));
            }
            protectedList.put(SettingEntry.eulaaccepted,  Boolean.toString(prefs.getBoolean(
                    SettingEntry.eulaaccepted.getName(), (Boolean) SettingEntry.eulaaccepted.getDefault())));
            protectedList.put(SettingEntry.launchattemptcounter, Integer.toString(prefs.getInt(
                    SettingEntry.launchattemptcounter.getName(), (Integer) SettingEntry.launchattemptcounter.getDefault())));
            // Read with getLong and stored as decimal text. Export parses it back with
            // Long.parseLong.
            protectedList.put(SettingEntry.launchattempttimestamp, Long.toString(prefs.getLong(
                    SettingEntry.launchattempttimestamp.getName(), (Long) SettingEntry.launchattempttimestamp.getDefault())));

            // Protected Settings: Hidden Options
            protectedList.put(SettingEntry.iidmsb, prefs.getString(
                    SettingEntry.iidmsb.getName(), (String) SettingEntry.iidmsb.getDefault()));
            // These values come straight from the preferences here, with no fallback to
            // IIDImport's arguments.
            protectedList.put(SettingEntry.iidlsb, prefs.getString(
                    SettingEntry.iidlsb.getName(), (String) SettingEntry.iidlsb.getDefault()));
            protectedList.put(SettingEntry.cache_xmlconfigurl, prefs.getString(
                    SettingEntry.cache_xmlconfigurl.getName(), (String) SettingEntry.cache_xmlconfigurl.getDefault()));
            protectedList.put(SettingEntry.cache_tran_num, prefs.getString(
                    SettingEntry.cache_tran_num.getName(), (String) SettingEntry.cache_tran_num.getDefault()));
            protectedList.put(SettingEntry.cache_auth_code, prefs.getString(
                    SettingEntry.cache_auth_code.getName(), (String) SettingEntry.cache_auth_code.getDefault()));
            protectedList.put(SettingEntry.cache_model_idx, Integer.toString(prefs.getInt(
                    SettingEntry.cache_model_idx.getName(), (Integer) SettingEntry.cache_model_idx.getDefault())));
            // This is the second transaction. If it fails, the unprotected rows from the first one
            // stay committed.
            this.setSettingEntries(protectedList, true);

            // The marker is written last, as a protected "true". An exception in either earlier
            // write stops the method before the marker is set.
            this.setSettingEntry(SettingEntry._settingsnode, true, true);
        }

        /**
         * Exports everything, including the active flag.
         */
        public synchronized void ExportSettingsToSharedPrefs() {
            ExportSettingsToSharedPrefs(false);
        }

        /**
         * Copies every recognised row into the default SharedPreferences, choosing the preference
         * type for each entry. Preferences that have no row are left as they are, because this
         * method only puts values and never removes any.
         */
        public synchronized void ExportSettingsToSharedPrefs(boolean skipActiveCheck) {

            // All changes are collected in one editor and applied by a single commit at the end.
            SharedPreferences.Editor prefEdit = KioWareClientMobileApp.getDefaultPreferences2().edit();
            // Reads the whole table once, so a row that cannot be parsed or a missing row never
            // reaches the switch.
            HashMap<SettingEntry, String> settings = this.getAllSettingsEntries();

            Iterator iterator = settings.keySet().iterator();
            while (iterator.hasNext()) {
                SettingEntry key = (SettingEntry) iterator.next();

                // With skipActiveCheck, the preference's current active value is kept. This is the
                // export side of the same flag on import.
                if (skipActiveCheck && (key == SettingEntry.active)) {
                    continue;
                }

                // Each key is grouped by the preference type it needs. An entry must be listed in
                // the group that matches how the rest of the app reads the preference.
                switch (key) {
                    // Text and JSON entries, including Integer-default entries read with getString
                    // on import, are copied unchanged.
                    case startpageurl: // Startup Options (String)
                    case lockscreenorientation: // Application Settings (String)
                    case browserpopupmode:
                    case blocknavaction:
                    case blockapptype:
                    case newtaburl:
                    case device_camera_defaultcamera:  // Device Manager Settings -- Camera (String)
                    case device_udynamo_type:
                    case device_udynamo_address:
                    case device_opn2002_address:
                    case xmlconfigurl:
                    case googleDriveData: // Inactivity Timeout and Screen Saver Settings (String)
                    case inactivitytimers:
                    case attractscreens:
                    case contentupdatepath:
                    case contentupdateintervaltype:
                    case contentupdateschedule:
                    case systemReportURL: // User Interface Settings (String)
                    case customtoolbarlinks:
                    case kiowareserverurl: // Server Setting (String)
                    case sitename:
                    case kioskname:
                    case unitname:
                    case geofence:
                    case contentauditschedule:
                    case exitpasscode: // Security Settings (String)
                    case proxyhost:
                    case chromecastappid: // Special Systems Settings (String)
                    case chromecastnamespace:
                    case homeapp:
                    case homeapplauncher:
                    case keyboardwedge: // List Settings (String)
                    case basicauthenticationlist:
                    case starprinter:
                    case bluetoothlist:
                    case chromecastlist:
                    case downloadlist:
                    case browseracl:
                    case screenschedulelist:
                    case protocolacl:
                    case appacl:
                    case singleapp:
                    case addinallowlist:

                    // Protected Values
                    case licensecompany: // License Info
                    // Protected string entries go into the same preferences as the others. The
                    // Protected flag plays no part in export.
                    case licensemodel:
                    case licensecode:
                    case licenseserverurl: // License Server
                    case licenseservercacheguid:
                    case licenseserverpasscode:
                    case iidmsb: // Hidden Options
                    case iidlsb:
                    case cache_xmlconfigurl:
                    case cache_tran_num:
                    case cache_auth_code:
                        // A null value is passed straight to putString, which Android treats the
                        // same as removing that preference.
                        prefEdit.putString(key.getName(), settings.get(key));
                        break;

                    // Boolean entries parse the stored text back into a boolean.
                    case enablepinchzoom: // Startup Settings (Boolean)
                    case enablebrowsergps:
                    case enablewebrtc:
                    case desktopmodeenabled: // Application Settings (Boolean)
                    case autohtml5videoenabled:
                    case usewideviewport:
                    case enablewebdebug:
                    case showtabbar:
                    case taballowusercreated:
                    case ignorebrowsersslerr:
                    case device_camera_enabled: //  Device Manager Settings -- Camera (Boolean)
                    case device_camera_showexit:
                    case device_camera_showswitch:
                    case device_camera_showcapture:
                    case device_camera_showtimer:
                    case device_camera_showpreview:
                    case device_camera_clearonend:
                    case device_udynamo_enable: // Device ManagerSettings -- uDynamo (Boolean)
                    case device_opn2002_enable: // Device Manager Settings -- opn2002 (Boolean)
                    case device_opn2002_secure: // Device Manager Settings -- opn2002 (Boolean)
                    case device_zxing_enable: // Device Manager Settings -- zxing (Boolean)
                    case browsercacheenabled: // Privacy Settings (Boolean)
                    case browsercacheclear:
                    case cookiesenabled:
                    case cookiesclear:
                    case domstorageenabled:
                    case webdbenabled:
                    case appcacheenabled:
                    case webstorageclear:
                    case startonbootenabled: // Inactivity Timeout And Screen Saver Settings (Boolean)
                    case enablebackarrow:
                    case enableandroidhome:
                    case xmlconfigenabled:
                    case enablesessionendwarning:
                    case actionbarenabled: // User Interface Settings (Boolean)
                    case actionbarlogoenabled:
                    case progressbarenabled:
                    case addressbarenabled:
                    case contextmenuenabled:
                    case backbuttonenabled:
                    case forwardbuttonenabled:
                    case homebuttonenabled:
                    case refreshbuttonenabled:
                    case logoutbuttonenabled:
                    case consolebuttonenabled:
                    case kiowareserverignoressl: // Server Settings (Boolean)
                    case kwsenablepush:
                    case heartbeatenabled:
                    case heartbeatgpsenabled:
                    case servercmdenabled:
                    case enablelogging:
                    case enablestats:
                    case statsuploadendonsession:
                    case enableapplogging:
                    case apploguploadendonsession:
                    case enablecontentupdate:
                    case enablecontentaudit:
                    case enablequickexit: // Security Settings (Boolean)
                    case enableproxy:
                    case chromecastenabled: // Special Systems Settings (Boolean)
                    case enablehidesystemdialog:
                    case enablestatusoverlay:
                    case enableimmersivemode:
                    case nosplash: // Startup Settings (Boolean)
                    case tryhidesysui:
                    case shutdownquickexit:

                    // Protected Values
                    case licenseserverenabled: // License Server
                    // The active entry sits in the boolean group and is skipped earlier when
                    // skipActiveCheck is true.
                    case active: // Operating State
                    case eulaaccepted:
                        // A NULL row falls back to the entry's default. Other text is parsed as
                        // "true" in any letter case, and any other text gives false.
                        prefEdit.putBoolean(key.getName(),
                                (settings.get(key) != null)
                                        ? Boolean.parseBoolean(settings.get(key))
                                        : (Boolean) key.getDefault());
                        break;

                    // Int entries parse the stored decimal text.
                    case defaultzoom: // Startup Settings (Integer)
                    case preventscreenoff: // Application Settings (Integer)
                    case tabmax:
                    case device_camera_defaulttimer: //  Device Manager Settings -- Camera (Integer)
                    case device_camera_javascriptimagewidth:
                    case device_wedge_time: // Device Manager Settings -- Wedge (Integer)
                    case xmlconfiginterval: // Inactivity Timeout And Screen Saver Settings (Integer)
                    case defaultinactivitytime:
                    case sessionendwarningtime:
                    case defaultattractduration:
                    case heartbeatinterval: // Server Settings (Integer)
                    case servercmdretryint:
                    case logginguploadtime:
                    case loggingtypes:
                    case statsuploadtime:
                    case apploguploadtime:
                    case contentupdateinterval:
                    case proxyport: // Security Settings (Integer)

                    // Protected Values
                    case cache_model_idx: // Hidden Options
                    // The launch counter is protected on import but is exported as a plain int
                    // like the others.
                    case launchattemptcounter: // Operating State
                        // The starting value is always replaced by the parse below. For example,
                        // "42" becomes 42, while a NULL row or text like "abc" makes parseInt
                        // throw NumberFormatException, so the catch uses the entry's default.
                        int value = ((settings.get(key) == null) ? ((Integer) key.getDefault()) : 0);
                        try {
                            value = Integer.parseInt(settings.get(key));
                        } catch (NumberFormatException ex) {
                            Utils.LogDefault(ex);
                            value = ((Integer) key.getDefault()).intValue();
                        }
                        prefEdit.putInt(key.getName(), value);
                        break;

                    // The single long entry gets its own branch, so its value is not squeezed into
                    // the int range.
                    case launchattempttimestamp:
                        // As with the ints, the starting value is replaced. A NULL row makes
                        // Long.parseLong throw NumberFormatException, and the catch then writes
                        // the entry's Long default.
                        long longValue = (settings.get(key) == null) ? ((Long) key.getDefault()) : 0l;
                        try {
                            longValue = Long.parseLong(settings.get(key));
                        } catch (NumberFormatException ex) {
                            Utils.LogDefault(ex);
                            longValue = ((Long) key.getDefault()).longValue();
                        }
                        prefEdit.putLong(key.getName(), longValue);
                        break;

                    // Any recognised key not listed above, such as _settingsnode, is written as a
                    // string.
                    default:
                        prefEdit.putString(key.getName(), settings.get(key));
                        break;
                }
            }

            // commit writes all collected edits to storage synchronously before the method
            // returns.
            prefEdit.commit();
        }

        /**
         * Runs SQLite's VACUUM to rebuild the database file. Failures are logged and swallowed, so
         * callers never see an exception from here.
         */
        public synchronized void doVacuum() {
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                // VACUUM cannot run inside a transaction. This call opens no transaction first.
                db.execSQL("VACUUM");
            } catch (Exception e) {
                // Catching Exception here also covers failures from the retrying
                // getWritableDatabase.
                Utils.LogDefault(e);
            } finally {
                if (db != null)
                    db.close();
            }
        }

        /**
         * Wraps the framework open call with retries and is used by every read in this class. On
         * success it returns at once; if every attempt fails, the last exception reaches the
         * caller. Because it is synchronized, other threads using this helper wait while it
         * sleeps.
         */
        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            SQLiteDatabase database = null;
            int retries = 0;
            try {
                // Retry while the database is busy, then make one last attempt that may throw
                while (retries < 29) {
                    // Each failed attempt waits 10 ms, so up to 29 failures add roughly 290 ms
                    // before the final attempt.
                    try {
                        database = super.getReadableDatabase();
                        return database;
                    } catch (Exception e) {
                        SystemClock.sleep(10);
                        retries++;
                    }
                }

                // This is the 30th attempt and it is not caught. If the database is still
                // unavailable, its exception propagates to the caller.
                database = super.getReadableDatabase();
            } finally {
                // The count is logged whether the call finally succeeds or throws. For example,
                // success on the third attempt logs 2 retries, and no warning appears when the
                // first attempt succeeds.
                if (retries > 0) {
                    Utils.LogWarn("KWCSettingsDBHelper: getReadableDatabase: " + retries + " retries.");
                }
            }
            return database;
        }

        /**
         * Used by every write and by VACUUM. It retries the framework's writable open in the same
         * way as the read path, with the same 29 retries at 10 ms each before a last attempt that
         * can throw.
         */
        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            SQLiteDatabase database = null;
            int retries = 0;
            try {
                // Retry while the database is busy, then make one last attempt that may throw
                while (retries < 29) {
                    try {
                        // A successful open returns immediately, but the finally block below still
                        // runs and logs any earlier retries.
                        database = super.getWritableDatabase();
                        return database;
                    } catch (Exception e) {
                        SystemClock.sleep(10);
                        retries++;
                    }
                }

                // This final attempt is not caught, so a database that stays unavailable passes
                // the framework's exception to the caller.
                database = super.getWritableDatabase();
            } finally {
                // The warning names the writable path, so its log lines can be told apart from
                // retries on the read path.
                if (retries > 0) {
                    Utils.LogWarn("KWCSettingsDBHelper: getWritableDatabase: " + retries + " retries.");
                }
            }
            return database;
        }
    }
