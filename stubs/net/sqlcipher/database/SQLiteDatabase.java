// Stand-in for SQLCipher's loader: its native library cannot load on this JVM, and the store itself runs on android.database.sqlite.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase
{
	public static void loadLibs(Context context)
	{
	}
}
