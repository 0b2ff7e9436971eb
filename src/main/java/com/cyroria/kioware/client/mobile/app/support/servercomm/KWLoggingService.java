package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service that copies logcat output into the log database
 */
public class KWLoggingService extends Service {

	private static final String db_last_time = "log_last_time";
	private static final String db_last_hash = "log_last_hash";

	private static BufferedReader bufferedReader;
	private static Process proc;
	private ContentResolver cr;
	private Context context;
	private String last_hash = "";
	private long last_time = 0;
	/**
	 * When false, lines up to and including the last saved entry are skipped.
	 */
	private boolean read_up = false;        // when true, we are done waiting for the last entry
	public static final String EXTRA_LOG_TYPES = "com.cyroria.kioware.client.mobile.app.support.servercomm.KWLoggingService.EXTRA_LOG_TYPES";
	/**
	 * This is a bit mask of the LOG_OUTPUT_* flags. -1, the default, sets every bit.
	 */
	private static int log_types = -1;
	public static final int LOG_OUTPUT_DEFAULT = -1;
	private static final int LOG_OUTPUT_DEBUG   = 2;
	private static final int LOG_OUTPUT_INFO    = 4;

	static ContentResolver getResolver(KWLoggingService context) {
		return context.cr;
	}

	static boolean isReadUp(KWLoggingService context) {
		return context.read_up;
	}

	static void setReadUp(KWLoggingService context, boolean read_up) {
		context.read_up = read_up;
	}

	static BufferedReader getBufferedReader() {
		return bufferedReader;
	}

	static int getLogTypes() {
		return log_types;
	}

	static ScheduledExecutorService getLoggingThread() {
		return mLoggingThread;
	}

	private static final int LOG_OUTPUT_VERBOSE = 1;
	private static final int LOG_OUTPUT_WARNING = 8;
	private static final int LOG_OUTPUT_ERROR = 16;
	private static final int LOG_OUTPUT_FATAL = 32;
	private static final int LOG_OUTPUT_SILENT = 64;

	// Binder given to clients
	private final IBinder mBinder = new KWLoggingBinder();

	// Class used for the client Binder.
	public class KWLoggingBinder extends Binder {
		// Return this instance of KWLoggingService so clients can call public methods
		KWLoggingService getService() {
			return KWLoggingService.this;
		}
	}

	/**
	 * Appends "KioWare:X" for a level whose bit is in log_types. The first match is prefixed with
	 * " -s " and later ones with "|", giving for example " -s KioWare:V|KioWare:D". Returns true
	 * while no filter has been added yet.
	 */
	private boolean OutputExecBuilder(StringBuilder execlogcat_os, int filter, String filterstring, boolean execlogcat_os_added_after, int log_types) {
		if ((filter & log_types) > 0) {
			if (execlogcat_os_added_after) {
				execlogcat_os.append(" -s ");
				execlogcat_os_added_after = false;
			} else {
				execlogcat_os.append("|");
			}
			execlogcat_os.append("KioWare:" + filterstring);
		}
		return execlogcat_os_added_after;
	}

	public KWLoggingService() {
		Utils.SetDefaultUncaughtExceptionHandler(this.getClass());
	}

	private Runnable listenToLogs = new Runnable() {
		@Override
		public void run() {
			String logs = null;
			LogcatLine currentLine;
			try {
				// Only lines already buffered are read, so a run ends when the output runs dry.
				// The next scheduled run resumes 15 s later.
				while (bufferedReader.ready() && !mLoggingThread.isShutdown()) {
					logs = bufferedReader.readLine();
					currentLine = new LogcatLine(logs);
					long converted_date = 0;    // Log DB time converted to millis since Jan 1 1970
					if (currentLine.isValid()) {
						converted_date = currentLine.date.getTime();
					}
					if (!currentLine.isValid()) {
						continue;
					}
					// Skip lines until we are past the last entry that was saved
					if (!read_up) {
						if (!currentLine.isValid()) {
							continue;
						}
						// A newer timestamp than the saved one ends the skipping and this line is
						// kept. A line with an equal timestamp and matching hash ends it too, but
						// that line is itself skipped as already saved.
						if (last_time < converted_date) {
							read_up = true;
						} else {
							// If the timestamps are the same, the hash of the line can be compared to make sure we are at the same spot
							if (last_time == converted_date) {
								String hash = Utils.SHA1(logs);
								if (hash.equals(last_hash)) {
									read_up = true;
								}
							}
							// Not past the last saved entry yet, so we go to the next one
							continue;
						}
					}
					// Filter by log level; lines of other levels are included
					if (currentLine.level == Level.v) {
						if ((log_types & LOG_OUTPUT_VERBOSE) == 0) {
							continue;
						}
					} else if (currentLine.level == Level.d) {
						if ((log_types & LOG_OUTPUT_DEBUG) == 0) {
							continue;
						}
					} else if (currentLine.level == Level.i) {
						 if ((log_types & LOG_OUTPUT_INFO) == 0) {
							 continue;
						 }
					} else if (currentLine.level == Level.w) {
						if ((log_types & LOG_OUTPUT_WARNING) == 0) {
							continue;
						}
					} else if (currentLine.level == Level.e) {
						if ((log_types & LOG_OUTPUT_ERROR) == 0) {
							continue;
						}
					} else if (currentLine.level == Level.f) {
						if ((log_types & LOG_OUTPUT_FATAL) == 0) {
							continue;
						}
					} else if (currentLine.level == Level.s) {
						if ((log_types & LOG_OUTPUT_SILENT) == 0) {
							continue;
						}
					}


					long converted_date_write = currentLine.date.getTime();
					String hash = Utils.SHA1(logs);
					ContentProviderOperation.Builder logWriter = ContentProviderOperation.newInsert(KWDatabaseProvider.KW_Logs.CONTENT_URI);
					logWriter.withValue("event_database", 1);
					logWriter.withValue("event_id", 0);
					logWriter.withValue("event_type", currentLine.level.getValue());
					// event_time and the saved last time are the same parsed value.
					logWriter.withValue("event_time", converted_date);
					logWriter.withValue("normal_flag", 1);
					logWriter.withValue("event_source", "KioWare");
					logWriter.withValue("event_message", currentLine.message);

					ContentProviderOperation.Builder timeUpdater = ContentProviderOperation.newUpdate(KWDatabaseProvider.KW_Name_Value.CONTENT_URI);
					timeUpdater.withValue("value", Long.toString(converted_date_write));
					timeUpdater.withSelection("name=?", new String[]{db_last_time});

					ContentProviderOperation.Builder hashUpdater = ContentProviderOperation.newUpdate(KWDatabaseProvider.KW_Name_Value.CONTENT_URI);
					hashUpdater.withValue("value", hash);
					hashUpdater.withSelection("name=?", new String[]{db_last_hash});

					ArrayList<ContentProviderOperation> ops = new ArrayList<>();
					ops.add(logWriter.build());
					ops.add(timeUpdater.build());
					ops.add(hashUpdater.build());
					// The insert and both resume markers go in one batch, so the saved position
					// tracks the last written line.
					getResolver(KWLoggingService.this).applyBatch(KWDatabaseProvider.AUTHORITY, ops);
				}
			} catch (IOException e) {
				Utils.LogErr(e);
			} catch (RemoteException e) {
				Utils.LogErr(e);
			} catch (OperationApplicationException e) {
				Utils.LogErr(e);
			}
		}
	};

	/**
	 * This is replaced on every start command after shutting down the old executor.
	 */
	private static ScheduledExecutorService mLoggingThread;

	// Parsed line of logcat output
	public static class LogcatLine {
		public String original_line;
		public Date date;
		public String message;
		public Level level = Level.unknown;
		public int pid;
		public String tag;
		private boolean _valid = true;

		/**
		 * Parses a line from Logcat and sets various helper variables.
		 * Saves a boolean to `_valid`, indicating whether the parsing completed successfully.
		 */
		public LogcatLine(String line) {
			this.original_line = line;
			// Assumes the "-v time" layout, where the first 18 characters are the date; a line too
			// short to hold the date and level is invalid.
			if (line.length() < 20) {
				_valid = false;
				return;
			}
			String tmp_date = line.substring(0, 18);    // 07-13 15:27:31.036

			try {
				// Parse the date and give it the current year
				date = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).parse(tmp_date);
				// logcat omits the year, so the current year is used, and a date that lands in the
				// future is assumed to be from last year. For example, "12-31" read on Jan 1
				// becomes the previous Dec 31.
				date.setYear(new Date().getYear());
				// If date is in the future, then we go back in time 1 year.
				if (date.getTime() > new Date().getTime()) {
					date.setYear(date.getYear() - 1);
				}
			} catch (ParseException ex) {
				_valid = false;
				return;
			}

			// The level letter follows the space after the date at index 19; an unknown letter makes
			// the line invalid.
			String tmp_level = line.substring(19, 20);
			if (tmp_level.compareToIgnoreCase("v") == 0) {
				level = Level.v;
			} else if (tmp_level.compareToIgnoreCase("d") == 0) {
				level = Level.d;
			} else if (tmp_level.compareToIgnoreCase("i") == 0) {
				level = Level.i;
			} else if (tmp_level.compareToIgnoreCase("w") == 0) {
				level = Level.w;
			} else if (tmp_level.compareToIgnoreCase("e") == 0) {
				level = Level.e;
			} else if (tmp_level.compareToIgnoreCase("f") == 0) {
				level = Level.f;
			} else if (tmp_level.compareToIgnoreCase("s") == 0) {
				level = Level.s;
			} else {
				_valid = false;
				return;
			}


			// The pid is written between parentheses
			int start = line.indexOf('(') + 1;
			int end = line.indexOf(')');
			// Without parentheses the pid stays 0.
			if (start > 0 && end > start && end < line.length()) {
				String str_pid = line.substring(start, end).trim();
				try {
					pid = Integer.parseInt(str_pid);
				} catch (NumberFormatException e) {
					_valid = false;
					return;
				}
			}
			// Skips ")" plus two more characters, assumed to be ": ". When no ")" exists, end is
			// -1 and this starts at index 2.
			message = line.substring(end + 3);
		}

		/**
		 * Returns bool indicating whether the line was parsed successfully.
		 *
		 * @return bool
		 */
		public boolean isValid() {
			return _valid;
		}

		/**
		 * Returns the original line.
		 *
		 * @return original line
		 */
		@Override
		public String toString() {
			return original_line;
		}
	}

	public enum Level {
		// Items in order of increasing severity.
		unknown(4),
		v(4),
		d(4),
		i(4),
		w(2),
		e(1),
		f(1),
		s(1);

		private int value;

		Level(int val) {
			value = val;
		}

		public int getValue() {
			return value;
		}
	}

	// By adding this to OnStartCommand, you make it so that if it is killed, it will be started back up
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The lock guards the static reader, process and executor shared across starts.
		synchronized (KWLoggingService.class) {
			try {
				Bundle extras = (intent != null ? intent.getExtras() : null);
				if (extras == null) {
					extras = new Bundle();
				}

				if (mLoggingThread != null) {
					mLoggingThread.shutdownNow();
				}
				if (proc != null) {
					proc.destroy();
				}
				mLoggingThread = Executors.newSingleThreadScheduledExecutor();

				context = getApplicationContext();
				cr = context.getContentResolver();

				log_types = extras.getInt(EXTRA_LOG_TYPES, LOG_OUTPUT_DEFAULT);

				StringBuilder execlogcat_os = new StringBuilder("logcat -v time");
				boolean execlogcat_os_added_after = true; // Need to add a space between logcat -v and filter if we add a filter
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_VERBOSE, "V", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_DEBUG, "D", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_INFO, "I", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_WARNING, "W", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_ERROR, "E", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_FATAL, "F", execlogcat_os_added_after, log_types);
				execlogcat_os_added_after = OutputExecBuilder(execlogcat_os, LOG_OUTPUT_SILENT, "S", execlogcat_os_added_after, log_types);
				// If no filters were set, nothing should be output
				if(execlogcat_os_added_after){
					return START_STICKY;
				}

				proc = Runtime.getRuntime().exec(execlogcat_os.toString());
				bufferedReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

				String tmpTime, tmpHash;
				tmpTime = Utils.getValue(db_last_time, cr);
				tmpHash = Utils.getValue(db_last_hash, cr);
				// Missing markers are seeded so the later updates in the batch find rows to
				// change.
				if (tmpTime == null) {
					tmpTime = "0";
					Utils.setValue(db_last_time, "0", cr);
				}
				if (tmpHash == null) {
					tmpHash = "";
					Utils.setValue(db_last_hash, "", cr);
				}

				last_time = Long.parseLong(tmpTime);
				last_hash = tmpHash;
				// Every restart re-reads the logcat buffer and skips up to the saved entry.
				read_up = false;

				// The first read runs after 1 s, then every 15 s after each run ends.
				mLoggingThread.scheduleWithFixedDelay(listenToLogs, 1, 15, TimeUnit.SECONDS);
			} catch (Exception e) {
				Utils.LogErr("Couldn't Start KWLogging!");
				Utils.LogErr(e);
			}
			return START_STICKY;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		if(mLoggingThread != null){
			mLoggingThread.shutdown();
		}
		super.onDestroy();
	}
}
