/*
 * Exposes six tables of one SQLite database through a ContentProvider, using a shared UriMatcher
 * to map each URI path to a table and routing delete, insert, query, update, execSQL and rawQuery
 * calls to it. Each table operation runs under one lock and takes its own reference on the
 * helper's writable database through GetDatabase. The non-cursor methods release that reference
 * with close() in a finally block, while query and rawQuery leave the release to a
 * CursorCloseListener that fires when the caller closes the returned cursor. After delete, insert
 * and update succeed, observers of the URI are notified. The nested classes hold each table's
 * path, columns, DDL and content URI, and KW_Name_Value adds an update-then-insert key/value
 * store.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class KWDatabaseProvider extends ContentProvider {

  /**
   * Shared by all instances; a URI matching none of the registered paths yields NO_MATCH (-1),
   * which GetDatabase rejects.
   */
  private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * Match codes returned by sURIMatcher; each one selects exactly one table in the switch
   * statements below and is one of the cases GetDatabase accepts.
   */
  private static final int URI_CODE_LOGS = 1;
  private static final int URI_CODE_STATS_MASTER = 2;
  private static final int URI_CODE_STATS_DET = 3;
  private static final int URI_CODE_APP_LOG = 4;
  private static final int URI_CODE_APP_LOG_DATA = 5;
  private static final int URI_CODE_NAME_VALUE = 6;

  /**
   * Must be assigned before the constructor runs and before any nested table class is first used,
   * because the matcher entries and each CONTENT_URI take its value at that moment; a URI with any
   * other authority does not match.
   */
  public static String AUTHORITY = null;

  /**
   * Created in onCreate; constructing it does not open the file, which happens on the first
   * GetDatabase call.
   */
  private KWLoggingDatabaseHelper kwlogdb;
  /**
   * Serializes the table operations of this provider instance; cursors returned by query and
   * rawQuery are read by callers after the lock is released.
   */
  private Object lock = new Object();

  public KWDatabaseProvider() {

      sURIMatcher.addURI(AUTHORITY, KW_Logs.BASE_PATH, URI_CODE_LOGS);
      sURIMatcher.addURI(AUTHORITY, KW_Stats_Master.BASE_PATH, URI_CODE_STATS_MASTER);
      sURIMatcher.addURI(AUTHORITY, KW_Stats_Det.BASE_PATH, URI_CODE_STATS_DET);
      sURIMatcher.addURI(AUTHORITY, KW_App_Log.BASE_PATH, URI_CODE_APP_LOG);
      sURIMatcher.addURI(AUTHORITY, KW_App_Log_Data.BASE_PATH, URI_CODE_APP_LOG_DATA);
      sURIMatcher.addURI(AUTHORITY, KW_Name_Value.BASE_PATH, URI_CODE_NAME_VALUE);
  }

  /**
   * Deletes the rows matching selection from the mapped table and returns their count; a null
   * selection deletes every row, as SQLiteDatabase.delete does.
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {

    synchronized(lock) {

      int uriType = sURIMatcher.match(uri);

      // GetDatabase already throws IllegalArgumentException for an unmatched URI, so the switch
      // below only sees the six known codes.
      SQLiteDatabase sqlDB = GetDatabase(uriType);

      int rowsAffected = 0;

      try {

        switch(uriType) {
          case URI_CODE_LOGS:
            rowsAffected = sqlDB.delete(KW_Logs.TABLE_NAME, selection, selectionArgs);
            break;
          case URI_CODE_STATS_MASTER:
            rowsAffected = sqlDB.delete(KW_Stats_Master.TABLE_NAME, selection, selectionArgs);
            break;
          case URI_CODE_STATS_DET:
            rowsAffected = sqlDB.delete(KW_Stats_Det.TABLE_NAME, selection, selectionArgs);
            break;
          case URI_CODE_APP_LOG:
            rowsAffected = sqlDB.delete(KW_App_Log.TABLE_NAME, selection, selectionArgs);
            break;
          case URI_CODE_APP_LOG_DATA:
            rowsAffected = sqlDB.delete(KW_App_Log_Data.TABLE_NAME, selection, selectionArgs);
            break;
          case URI_CODE_NAME_VALUE:
            rowsAffected = sqlDB.delete(KW_Name_Value.TABLE_NAME, selection, selectionArgs);
            break;
          default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

      } finally {
        // Releases the reference that GetDatabase took, even when the delete throws; the helper
        // keeps its own reference, so the database stays open for the next call.
        sqlDB.close();
      }

      // Reached only when the delete did not throw, and also when zero rows were removed.
      getContext().getContentResolver().notifyChange(uri, null);

      return rowsAffected;
    }
  }

  /**
   * Runs one caller-supplied SQL statement. The URI only has to match a known path and does not
   * choose a table, and no change notification is sent.
   */
  public void execSQL(Uri uri, String sql) {

    synchronized (lock) {
      int uriType = sURIMatcher.match(uri);
      SQLiteDatabase sqlDB = GetDatabase(uriType);

      try {
        switch (uriType) {
          case URI_CODE_LOGS:
          case URI_CODE_STATS_MASTER:
          case URI_CODE_STATS_DET:
          case URI_CODE_APP_LOG:
          case URI_CODE_APP_LOG_DATA:
          case URI_CODE_NAME_VALUE:
            sqlDB.execSQL(sql);
            break;

          default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

      }
      finally {
        sqlDB.close();
      }
    }
  }

  /**
   * Insert a row into the database using a given URI.
   *
   * @param uri    The URI that points to the right table.
   * @param values The object containing the values to write to the db.
   * @return Uri, a URI that contains both the information from the uri passed in, as well as the id of the item created.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {

    synchronized(lock) {

      int uriType = sURIMatcher.match(uri);
      // Set in every branch that does not throw, so it always has a value by the time the return
      // is reached.
      String basePath;
      long id = 0;

      SQLiteDatabase sqlDB = GetDatabase(uriType);

      try {
        switch(uriType) {
          case URI_CODE_LOGS:
            // insert returns the new rowid, or -1 on failure; for tables whose INTEGER PRIMARY KEY
            // column (such as log_num) aliases the rowid, this is that key.
            id = sqlDB.insert(KW_Logs.TABLE_NAME, null, values);
            basePath = KW_Logs.BASE_PATH;
            break;
          case URI_CODE_STATS_MASTER:
            id = sqlDB.insert(KW_Stats_Master.TABLE_NAME, null, values);
            basePath = KW_Stats_Master.BASE_PATH;
            break;
          case URI_CODE_STATS_DET:
            id = sqlDB.insert(KW_Stats_Det.TABLE_NAME, null, values);
            basePath = KW_Stats_Det.BASE_PATH;
            break;
          case URI_CODE_APP_LOG:
            id = sqlDB.insert(KW_App_Log.TABLE_NAME, null, values);
            basePath = KW_App_Log.BASE_PATH;
            break;
          case URI_CODE_APP_LOG_DATA:
            id = sqlDB.insert(KW_App_Log_Data.TABLE_NAME, null, values);
            basePath = KW_App_Log_Data.BASE_PATH;
            break;
          case URI_CODE_NAME_VALUE:
            id = sqlDB.insert(KW_Name_Value.TABLE_NAME, null, values);
            basePath = KW_Name_Value.BASE_PATH;
            break;
          default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
      } finally {
        sqlDB.close();
      }

      getContext().getContentResolver().notifyChange(uri, null);

      // The result is relative: base path plus id, e.g. KWLOGS/42, or KWLOGS/-1 after a failed
      // insert, with no scheme or authority.
      return Uri.parse(basePath + "/" + id);
    }
  }

  /**
   * Only builds the helper; creating or upgrading the tables waits until GetDatabase first asks
   * for the writable database.
   */
  @Override
  public boolean onCreate() {

    synchronized (lock) {
        this.kwlogdb = new KWLoggingDatabaseHelper(getContext());
    }

    return false;
  }

  /**
   * Query the database, and return a cursor that can be iterated over. Also make sure that a CursorCloseListener is registered
   *  @param uri           The URI that specifies the database to connect to.
   * @param projection    If you only want certain fields back, specify them here.
   * @param selection     If you want to only return certain rows, specify the a sql statement fragment here.
   * @param selectionArgs If you ? placeholders in your selection statement, they the values of those placeholders will go here, in order.
   * @param sortOrder     If you want the results sorted, specify the sort order here. (You cannot currently do this.)
   * @return A cursor over the matching rows.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {

    Cursor cursor;

    synchronized (lock) {

      SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

      int uriType = sURIMatcher.match(uri);
      // The reference taken here is not released in this method; the listener registered below
      // releases it when the caller closes the cursor.
      SQLiteDatabase sqlDB = GetDatabase(uriType);

      switch (uriType) {
        case URI_CODE_LOGS:
          queryBuilder.setTables(KW_Logs.TABLE_NAME);
          break;
        case URI_CODE_STATS_MASTER:
          queryBuilder.setTables(KW_Stats_Master.TABLE_NAME);
          break;
        case URI_CODE_STATS_DET:
          queryBuilder.setTables(KW_Stats_Det.TABLE_NAME);
          break;
        case URI_CODE_APP_LOG:
          queryBuilder.setTables(KW_App_Log.TABLE_NAME);
          break;
        case URI_CODE_APP_LOG_DATA:
          queryBuilder.setTables(KW_App_Log_Data.TABLE_NAME);
          break;
        case URI_CODE_NAME_VALUE:
          queryBuilder.setTables(KW_Name_Value.TABLE_NAME);
          break;
        default:
          throw new IllegalArgumentException("Unknown URI: " + uri);
      }

      // groupBy, having and sortOrder are all passed as null, so rows come back in whatever order
      // SQLite returns them.
      cursor = queryBuilder.query(sqlDB, projection, selection, selectionArgs, null, null, null);
      // The listener needs SQLiteCursor.getDatabase to find the database whose reference it must
      // release.
      if (cursor != null && cursor instanceof SQLiteCursor) {
        CursorCloseListener listener = new CursorCloseListener((SQLiteCursor) cursor);
        cursor.registerDataSetObserver(listener);
      }
    }

    return cursor;
  }

  /**
   * Runs caller-supplied SELECT SQL with ? arguments. As in query, the database reference is
   * released by the listener when the cursor closes, and the URI is checked but does not choose a
   * table.
   */
  public Cursor rawQuery(Uri uri, String sql, String[] selectionArgs) {

    Cursor cursor;

    synchronized (lock) {
      int uriType = sURIMatcher.match(uri);
      SQLiteDatabase sqlDB = GetDatabase(uriType);

      switch (uriType) {
        case URI_CODE_LOGS:
        case URI_CODE_STATS_MASTER:
        case URI_CODE_STATS_DET:
        case URI_CODE_APP_LOG:
        case URI_CODE_APP_LOG_DATA:
        case URI_CODE_NAME_VALUE:
          cursor = sqlDB.rawQuery(sql, selectionArgs);
          if(cursor != null && (cursor instanceof SQLiteCursor)) {
            CursorCloseListener listener = new CursorCloseListener((SQLiteCursor) cursor);
            cursor.registerDataSetObserver(listener);
          }
          break;

        default:
          throw new IllegalArgumentException("Unknown URI: " + uri);
      }
    }

    return cursor;
  }

  /**
   * Updates the matching rows of the mapped table and returns their count; KW_Name_Value.set
   * relies on a zero count to fall back to insert.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    synchronized(lock) {

      int uriType = sURIMatcher.match(uri);

      SQLiteDatabase sqlDB = GetDatabase(uriType);

      int rowsAffected = 0;

      try {

        switch(uriType) {
          case URI_CODE_LOGS:
            rowsAffected = sqlDB.update(KW_Logs.TABLE_NAME, values, selection, selectionArgs);
            break;
          case URI_CODE_STATS_MASTER:
            rowsAffected = sqlDB.update(KW_Stats_Master.TABLE_NAME, values, selection, selectionArgs);
            break;
          case URI_CODE_STATS_DET:
            rowsAffected = sqlDB.update(KW_Stats_Det.TABLE_NAME, values, selection, selectionArgs);
            break;
          case URI_CODE_APP_LOG:
            rowsAffected = sqlDB.update(KW_App_Log.TABLE_NAME, values, selection, selectionArgs);
            break;
          case URI_CODE_APP_LOG_DATA:
            rowsAffected = sqlDB.update(KW_App_Log_Data.TABLE_NAME, values, selection, selectionArgs);
            break;
          case URI_CODE_NAME_VALUE:
            rowsAffected = sqlDB.update(KW_Name_Value.TABLE_NAME, values, selection, selectionArgs);
            break;
          default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }

      } finally {
        sqlDB.close();
      }

    // As in delete, observers are notified even when no row changed, but not when the update
    // threw.
    getContext().getContentResolver().notifyChange(uri, null);

    return rowsAffected;
  }

  }

  /**
   * Reports no MIME type for any URI.
   */
  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Columns left out of an insert take the DEFAULT values given in CREATE_TABLE.
   */
  public static class KW_Logs  {
    public static final String BASE_PATH = "KWLOGS";
    public static final String COL_ID = "log_num";
    public static final String COL_DATABASE = "event_database";
    public static final String COL_EVENT_ID = "event_id";
    public static final String COL_TYPE = "event_type";
    public static final String COL_DATE = "event_time";
    public static final String COL_NORMAL_FLAG = "normal_flag";
    public static final String COL_SOURCE = "event_source";
    public static final String COL_MESSAGE = "event_message";

    public static final String TABLE_NAME = "tbl_logs";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_Logs.BASE_PATH);

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (log_num INTEGER PRIMARY KEY, event_database INTEGER NOT NULL DEFAULT 1, event_id INTEGER NOT NULL DEFAULT 1001, event_type INTEGER NOT NULL DEFAULT 4, event_time INTEGER NOT NULL DEFAULT 0, normal_flag INTEGER NOT NULL DEFAULT 1, event_source TEXT NOT NULL DEFAULT 'KioWare', event_message TEXT NOT NULL DEFAULT '');";

    /**
     * Lists the columns in the same order as CREATE_TABLE.
     */
    public static final String[] all_col_projection = new String[] { COL_ID, COL_DATABASE, COL_EVENT_ID,
            COL_TYPE, COL_DATE, COL_NORMAL_FLAG, COL_SOURCE, COL_MESSAGE};
  }

  /**
   * The session row is identified by the session_guid text, with begin and end timestamps stored
   * as integers that default to 0.
   */
  public static class KW_Stats_Master  {
    public static final String BASE_PATH = "KWSTATSMASTER";
    public static final String COL_ID = "stats_id";
    public static final String COL_SESSION_GUID = "session_guid";
    public static final String COL_BEGIN_TS = "session_begin_ts";
    public static final String COL_END_TS = "session_end_ts";

    public static final String TABLE_NAME = "tbl_stats_master";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_Stats_Master.BASE_PATH);

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (stats_id INTEGER PRIMARY KEY, session_guid TEXT NOT NULL, session_begin_ts INTEGER NOT NULL DEFAULT 0, session_end_ts INTEGER NOT NULL DEFAULT 0);";

    public static final String[] all_col_projection = new String[] { COL_ID, COL_SESSION_GUID, COL_BEGIN_TS,
            COL_END_TS };
  }

  /**
   * Shares the session_guid column name with KW_Stats_Master.
   */
  public static class KW_Stats_Det  {
    public static final String BASE_PATH = "KWSTATSDET";
    public static final String COL_ID = "stats_det_id";
    public static final String COL_SESSION_GUID = "session_guid";
    public static final String COL_SCREEN_START_TIME = "screen_start_time";
    public static final String COL_SCREEN_END_TIME = "screen_end_time";
    public static final String COL_SCREEN_TITLE = "screen_title";
    public static final String COL_SCREEN_URL = "screen_url";
    public static final String COL_SORT_ORDER = "sort_order";

    public static final String COL_TAB_UUID = "tab_uuid";

    public static final String COL_TAB_LEVEL = "tab_level";

    public static final String TABLE_NAME = "tbl_stats_det";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_Stats_Det.BASE_PATH);

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (stats_det_id INTEGER PRIMARY KEY, session_guid TEXT NOT NULL, screen_start_time INTEGER NOT NULL DEFAULT 0, screen_end_time INTEGER NOT NULL DEFAULT 0, screen_title TEXT NOT NULL DEFAULT '', screen_url TEXT NOT NULL DEFAULT '', sort_order INTEGER NOT NULL DEFAULT 1);";

    /**
     * These two ALTERs are not part of CREATE_TABLE; both new and upgraded databases get tab_uuid
     * and tab_level only from the helper's version 2 step. SQLite needs the DEFAULT to add a NOT
     * NULL column to existing rows.
     */
    public static final String UPGRADE_1_TABLE =
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN tab_uuid TEXT NOT NULL DEFAULT '';";

    public static final String UPGRADE_2_TABLE =
            "ALTER TABLE " + TABLE_NAME + " ADD COLUMN tab_level INTEGER NOT NULL DEFAULT 0;";

    public static final String[] all_col_projection = new String[]{COL_ID, COL_SESSION_GUID, COL_SCREEN_START_TIME,
            COL_SCREEN_END_TIME, COL_SCREEN_TITLE, COL_SCREEN_URL, COL_SORT_ORDER, COL_TAB_LEVEL};
  }

  /**
   * app_log_id is the integer row key and app_log_id_guid holds a text identifier; session_guid,
   * group_name and message may be NULL.
   */
  public static class KW_App_Log  {
    public static final String BASE_PATH = "KWAPPLOG";
    public static final String COL_ID = "app_log_id";
    public static final String COL_APP_LOG_ID = "app_log_id_guid";
    public static final String COL_APP_LOG_TS = "app_log_ts";
    public static final String COL_SESSION_GUID = "session_guid";
    public static final String COL_GROUP_NAME = "group_name";
    public static final String COL_MESSAGE = "message";

    public static final String TABLE_NAME = "tbl_app_log";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_App_Log.BASE_PATH);

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (app_log_id INTEGER PRIMARY KEY, app_log_id_guid TEXT NOT NULL, app_log_ts  INTEGER NOT NULL DEFAULT 0, session_guid TEXT, group_name TEXT, message TEXT);";

    public static final String[] all_col_projection = new String[] { COL_ID, COL_APP_LOG_ID, COL_APP_LOG_TS,
            COL_SESSION_GUID, COL_GROUP_NAME, COL_MESSAGE };
  }

  public static class KW_App_Log_Data  {
    public static final String BASE_PATH = "KWAPPLOGDATA";
    public static final String COL_ID = "app_log_data_id";
    public static final String COL_APP_LOG_DATA_ID = "app_log_data_id_guid";
    /**
     * Uses the same column name as KW_App_Log.COL_APP_LOG_ID.
     */
    public static final String COL_APP_LOG_ID = "app_log_id_guid";
    public static final String COL_NAME = "name";
    public static final String COL_VALUE = "value";

    public static final String TABLE_NAME = "tbl_app_log_data";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_App_Log_Data.BASE_PATH);

    /**
     * The string holds two statements: the table, then a unique index over (app_log_id_guid,
     * name).
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (app_log_data_id INTEGER PRIMARY KEY, app_log_data_id_guid TEXT NOT NULL, app_log_id_guid TEXT NOT NULL, name TEXT NOT NULL, value TEXT); CREATE UNIQUE INDEX idx_" + TABLE_NAME + "_" + COL_NAME + "_" + COL_APP_LOG_ID + " ON " + TABLE_NAME + "(" + COL_APP_LOG_ID + ", " + COL_NAME + ");";

    public static final String[] all_col_projection = new String[] { COL_ID, COL_APP_LOG_DATA_ID, COL_APP_LOG_ID,
            COL_NAME, COL_VALUE };
  }

  /**
   * Has no integer key column; CREATE_TABLE also declares a unique index on name.
   */
  public static class KW_Name_Value {
    public static final String BASE_PATH = "KWNAMEVALUE";
    public static final String COL_NAME = "name";
    public static final String COL_VALUE = "value";

    public static final String TABLE_NAME = "tbl_name_value";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + KW_Name_Value.BASE_PATH);

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" + COL_NAME + " TEXT NOT NULL, " + COL_VALUE + " TEXT); CREATE UNIQUE INDEX idx_" + TABLE_NAME + "_" + COL_NAME + " ON " + TABLE_NAME + "(" + COL_NAME + ");";

    public static final String[] all_col_projection = new String[]{COL_NAME, COL_VALUE};

    /**
     * Get the value for the given name
     *
     * @param context    The context, used to query the content provider
     * @param name       The name to get the value for
     * @return           The value associated with the given name
     */
    public static synchronized String get(Context context, String name) {

      // String.valueOf turns a null name into the text "null", so get(context, null) looks up a
      // row with that literal name.
      Cursor cursor = context.getContentResolver().query(CONTENT_URI, all_col_projection, KW_Name_Value.COL_NAME + "=?", new String[] { String.valueOf(name) }, null);
      String value = null;

      // Only the first matching row is read; both "no row" and a stored NULL value return null.
      if(cursor.moveToFirst()) {
        value = cursor.getString(cursor.getColumnIndex(KW_Name_Value.COL_VALUE));
      }

      cursor.close();

      return value;
    }

    /**
     * Use this to set a given name / value in the name/value table
     *
     * @param context    The context, used to get a ContentResolver
     * @param name  The name to set
     * @param value The value for the given name
     */
    public static synchronized void set(Context context, String name, String value) {

      // Tries update first and inserts only when no row matched. Because the method is static
      // synchronized, it locks KW_Name_Value.class together with get, so two set calls in one
      // process cannot both see zero and insert the same name twice.
      ContentResolver cr = context.getContentResolver();
      ContentValues cv = new ContentValues();
      cv.put(KW_Name_Value.COL_NAME, name);
      cv.put(KW_Name_Value.COL_VALUE, value);
      int rowsAffected = cr.update(KW_Name_Value.CONTENT_URI, cv, KW_Name_Value.COL_NAME + "=?", new String[] { String.valueOf(name) });

      if (rowsAffected == 0) {
        cr.insert(KW_Name_Value.CONTENT_URI, cv);
      }
    }
  }

  /**
   * Releases the database reference that query or rawQuery took, once the caller closes the
   * returned cursor.
   */
  class CursorCloseListener extends DataSetObserver {
    private SQLiteCursor mCursor;
    private SQLiteDatabase mDatabase;

    /**
     * A null cursor leaves both fields null, and onInvalidated then does nothing.
     */
    CursorCloseListener(SQLiteCursor cursor) {
      if(cursor != null) {
        mCursor = cursor;
        mDatabase = mCursor.getDatabase();
      }
    }

    @Override
    public void onInvalidated() {

      // Cursors raise onInvalidated on deactivate as well as on close, so the release below waits
      // until isClosed is true.
      super.onInvalidated();

      // once the cursor has been closed, release it and its database
      if(mCursor != null && mCursor.isClosed()) {
        // Unregistering and clearing the fields turn any later invalidation into a no-op, so the
        // reference is released at most once.
        mCursor.unregisterDataSetObserver(this);
        mCursor = null;

        // close the database
        if(mDatabase != null && mDatabase.isOpen()) {
          // close() drops one reference, the one GetDatabase took; the helper's own reference
          // keeps the database usable.
          mDatabase.close();
        }

        mDatabase = null;
      }
    }
  }

  /**
   * Returns the helper's writable database holding one extra reference, which the caller must
   * release exactly once, either by close() or through CursorCloseListener; NO_MATCH or any
   * unknown code throws IllegalArgumentException.
   */
  private SQLiteDatabase GetDatabase(int uriType) {

    switch(uriType) {
      case URI_CODE_LOGS:
      case URI_CODE_STATS_MASTER:
      case URI_CODE_STATS_DET:
      case URI_CODE_APP_LOG:
      case URI_CODE_APP_LOG_DATA:
      case URI_CODE_NAME_VALUE:
        // The first call opens the file and runs the helper's onCreate or onUpgrade; later calls
        // return the same cached database.
        SQLiteDatabase db = this.kwlogdb.getWritableDatabase();
        db.acquireReference();
        return db;
      default:
        throw new IllegalArgumentException("Bad URI");
    }
  }
}
