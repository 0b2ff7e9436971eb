/*
 * Creates and upgrades the provider's SQLite file by replaying numbered schema steps. A fresh file
 * runs onUpgrade from 0, so it gets step 1 (all six tables) and then step 2 (two added
 * KW_Stats_Det columns), while a version 1 file runs only step 2.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class KWLoggingDatabaseHelper extends SQLiteOpenHelper {

  public static final String dbName = "com_cyroria_kioware_client_mobile_app_kwlogs.db";
  /**
   * Raising this needs a matching new case in onUpgrade.
   */
  private static final int currentVersion = 2;

  public KWLoggingDatabaseHelper(Context context) {
    super(context, dbName, null, currentVersion);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    onUpgrade(sqLiteDatabase, 0, currentVersion);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {

      // note that the version numbers start at 1 to match up with the "oldVer" and "newVer" params
    for(int version = oldVer; version < newVer; version++) {

      // version + 1 is the step being applied; for example, oldVer 1 and newVer 2 run only case 2.
      switch(version + 1) {
        // Each group sits in its own try, so a failing statement is logged and skips the rest of
        // its group while the later groups still run.
        case 1:
          // create logs table
          try {
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Logs.CREATE_TABLE);
          } catch (Exception ex) {
            Utils.LogErr(ex);
          }

          // create stats tables
          try {
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Stats_Master.CREATE_TABLE);
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Stats_Det.CREATE_TABLE);
          } catch (Exception ex) {
            Utils.LogErr(ex);
          }

          // create app log tables
          try {
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_App_Log.CREATE_TABLE);
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_App_Log_Data.CREATE_TABLE);
          } catch (Exception ex) {
            Utils.LogErr(ex);
          }

          // create name_value table
          try {
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Name_Value.CREATE_TABLE);
          } catch (Exception ex) {
            Utils.LogErr(ex);
          }
          break;

        case 2:
          // upgrade the stats table
          try {
            // If the first ALTER fails, the second one is skipped because it sits in the same try.
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Stats_Det.UPGRADE_1_TABLE);
            sqLiteDatabase.execSQL(KWDatabaseProvider.KW_Stats_Det.UPGRADE_2_TABLE);
          } catch (Exception ex) {
            Utils.LogErr(ex);
          }
          break;
      }
    }
  }
}
