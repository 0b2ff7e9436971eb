/*
 * Shows the device's logcat output live in a scrolling list of colour-coded lines, and lets the
 * user pause, filter, dump or clear the log. onCreate restores settings from the intent extras and
 * calls ListenLogCat, which builds a logcat command line with BuildExec and starts a reader
 * thread. That thread appends lines to arraylist_buffer, and a Timer drains the buffer every 500
 * ms through PushToScreen, which adds the views on the main thread. Changing the filter or
 * clearing the log restarts the activity with the new settings in its intent. onDestroy stops the
 * timer, the thread and the process.
 */
package com.cyroria.kioware.client.mobile.deviceSupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.AppResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * KioWare LogCat Viewer
 */
public class LogCatActivity extends Activity 
{
	/**
	 * Format codes run from 0 to 7 in the same order as the spinner entries in ShowFilterDialog,
	 * because the value is passed directly to setSelection as an index.
	 */
	static final int LOG_FORMAT_NONE = 0;
	static final int LOG_FORMAT_BRIEF = 1;
	static final int LOG_FORMAT_PROCESS = 2;
	static final int LOG_FORMAT_TAG = 3;
	static final int LOG_FORMAT_RAW = 4;
	static final int LOG_FORMAT_TIME = 5;
	static final int LOG_FORMAT_THREADTIME = 6;
	static final int LOG_FORMAT_LONG = 7;
	/**
	 * Equal to LOG_FORMAT_TIME, so a fresh start runs "logcat -v time".
	 */
	static final int LOG_FORMAT_DEFAULT = 5;
	
	/**
	 * Single-bit level flags that are combined into log_output; OutputExecBuilder tests each bit
	 * with a bitwise AND.
	 */
	static final int LOG_OUTPUT_VERBOSE = 0x1;
	static final int LOG_OUTPUT_DEBUG = 0x2;
	static final int LOG_OUTPUT_INFO = 0x4;
	static final int LOG_OUTPUT_WARNING = 0x8;
	static final int LOG_OUTPUT_ERROR = 0x10;
	static final int LOG_OUTPUT_FATAL = 0x20;
	static final int LOG_OUTPUT_SILENT = 0x40;
	/**
	 * -1 has every bit set, so all seven levels, silent included, are on until the filter dialog
	 * changes them.
	 */
	static final int LOG_OUTPUT_DEFAULT = -1;
	
	/**
	 * Caps both the pending line buffer (the reader thread waits while it is over this size) and
	 * the number of line views kept on screen.
	 */
	static final int MAX_LENGTH = 500;
	private static final String TAG = "KioWare";
	
	// Class Members
	Thread listener;
	Timer timer;
	/**
	 * Volatile because the reader thread writes it and onDestroy on the main thread reads it to
	 * kill the process.
	 */
	volatile Process logcat_proc;
	/**
	 * Created during construction, so it posts to the thread that builds the activity;
	 * PushToScreen uses it to move view work off the Timer thread.
	 */
	public final Handler MainThreadMarshaller = new Handler();
	/**
	 * Both the -s filter and the crash log use this tag; the filter dialog turns an empty entry
	 * into "*".
	 */
	String log_tag = TAG;
	int log_format = LOG_FORMAT_DEFAULT;
	int log_output = LOG_OUTPUT_DEFAULT;
	/**
	 * Read by the reader thread and by PushToScreen while the main thread toggles it; it is
	 * carried across restarts as an intent extra.
	 */
	boolean log_pause = false;
	MenuItem pause_mi;
	MenuItem filter_mi;
	
	// GUI Members
	LinearLayout lv_all;
	/**
	 * Scrolled to the bottom after each batch of lines is added to lv_all.
	 */
	ScrollView sv;
	
	// Buffer of lines waiting to be pushed to the screen
	ArrayList<String> arraylist_buffer = new ArrayList<String>();
	
	
	/**
	 * Installs a process-wide handler for uncaught exceptions that logs the throwable under the
	 * current log_tag and exits the process with status 0; each new instance replaces the previous
	 * handler.
	 */
	public LogCatActivity()
	{
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			@Override
			public void uncaughtException(Thread thread, Throwable ex) 
			{
				Log.e(log_tag,"",ex);
				Log.e(log_tag,"------KioWare (" + this.getClass().getName() + ") Crashed------");
				System.exit(0);
			}
		});
	}
	
	/**
	 * Builds the command from the current fields, for example format TIME, tag "KioWare" and
	 * output INFO|ERROR (0x14) give "logcat -v time -s KioWare:I|KioWare:E"; LOG_FORMAT_NONE adds
	 * no -v.
	 */
	private String BuildExec()
	{
		StringBuilder cmdBuilder = new StringBuilder("logcat");
		
		// Set Output Format: -v [brief|process|tag|raw|time|threadtime|long]
		switch (log_format)
		{
		case LOG_FORMAT_BRIEF:
			cmdBuilder.append(" -v brief");
			break;
		case LOG_FORMAT_PROCESS:
			cmdBuilder.append(" -v process");
			break;
		case LOG_FORMAT_TAG:
			cmdBuilder.append(" -v tag");
			break;
		case LOG_FORMAT_RAW:
			cmdBuilder.append(" -v raw");
			break;
		case LOG_FORMAT_TIME:
			cmdBuilder.append(" -v time");
			break;
		case LOG_FORMAT_THREADTIME:
			cmdBuilder.append(" -v threadtime");
			break;
		case LOG_FORMAT_LONG:
			cmdBuilder.append(" -v long");
			break;
		}
		
		// Add The -s specifier
		boolean nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_VERBOSE, "V", true);
		// Each call returns false once a filter has been written, so only the first enabled level
		// emits " -s " and every later one is joined with "|".
		nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_DEBUG, "D", nofilters);
		nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_INFO, "I", nofilters);
		nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_WARNING, "W", nofilters);
		nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_ERROR, "E", nofilters);
		nofilters = OutputExecBuilder(cmdBuilder, LOG_OUTPUT_FATAL, "F", nofilters);
		// When log_output is 0, no -s is added at all and logcat is run unfiltered.
		OutputExecBuilder(cmdBuilder, LOG_OUTPUT_SILENT, "S", nofilters);
		
		return cmdBuilder.toString();
	}
	
	private CheckBox CreateAddCheckBox(String text, LinearLayout ll, boolean chk)
	{
		CheckBox cb = new CheckBox(this);
		cb.setText(text);
		cb.setChecked(chk);
		ll.addView(cb);
		return cb;
	}

	/**
	 * Does nothing while a reader thread is still alive, so calling it twice does not start a
	 * second logcat.
	 */
	private void ListenLogCat()
	{
		// Already Listening
		if (listener != null && listener.isAlive())
		{
			return;
		}

		// Push to screen scheduler
		if (timer == null)
		{
			timer = new Timer();
			// Drains the buffer after 100 ms and then every 500 ms; the timer is created once and
			// is cancelled only in onDestroy.
			timer.scheduleAtFixedRate(new TimerTask() 
			{
				@Override
				public void run() 
				{
					pushBufferToScreen(LogCatActivity.this);
				}
			}, 100, 500);
		}

		Runnable RunLogCat = new Runnable()
		{
			@Override
			public void run()
			{
				String command = buildExecString(LogCatActivity.this);
				
				try
				{
					// Runtime.exec(String) splits the command on whitespace, so the pipe-joined
					// filter list reaches logcat as one argument.
					Process proc = Runtime.getRuntime().exec(command);
					logcat_proc = proc;
					// Covers the case where onDestroy interrupted this thread before logcat_proc
					// was set and so had nothing to destroy.
					if (Thread.currentThread().isInterrupted()) proc.destroy();
					BufferedReader reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
					String line;
					// readLine returns null when the process ends, including when onDestroy
					// destroys it, and that ends the thread.
					while((line = reader.readLine()) != null)
					{
						// Check if we are paused do not poll
						while (log_pause)
						{
							try 
							{
								// While paused, no lines are read; each sleep is 100 ms, and an
								// interrupt ends the thread.
								Thread.sleep(100);
							}
							catch (InterruptedException e) { return; }
						}
						
						// Added Max size on buffer
						while (arraylist_buffer.size() > MAX_LENGTH)
						{
							try 
							{
								// Back-pressure: reading waits in 250 ms steps until the Timer has
								// drained the buffer to MAX_LENGTH or below.
								Thread.sleep(250);
							}
							catch (InterruptedException e) { return; }
						}
						
						// Locks the same monitor that the main-thread drain in PushToScreen holds
						// while it copies and clears the buffer.
						synchronized (arraylist_buffer)
						{
							arraylist_buffer.add(line);
						}						
					}
				}
				catch (IOException e) {}
			}
		};

		listener = new Thread(RunLogCat);
		listener.start();
	}
	
	
	// **************************************************************************************************************************
	// HELPER METHODS
	// **************************************************************************************************************************
	private boolean OutputExecBuilder(StringBuilder sb, int logOp, String ch, boolean nofilters)
	{
		// Appends "tag:letter" when the level bit is set in log_output, writes " -s " first if no
		// filter came before, and returns the updated nofilters state for the next call.
		if ((log_output & logOp) > 0 )
		{
			// if we encounter a filter then we need to add a -s
			if (nofilters)
			{
				sb.append(" -s ");
				nofilters = false;
			}
			else
				sb.append("|");
			
			// Add the filter
			sb.append(log_tag + ":" + ch);
		}
		return nofilters;
	}
	
	/**
	 * Runs on the Timer thread; it returns early when nothing is buffered or the view is paused,
	 * and otherwise posts the work to the main thread.
	 */
	private void PushToScreen()
	{
		if (arraylist_buffer.size() == 0) return;
		
		// CHeck if paused
		if (log_pause) return;
		
		Runnable ThreadtoExecute = new Runnable()
		{
			@Override
			public void run()
			{
				// Converts every buffered line to a coloured TextView and then clears the buffer
				// under one lock, so no line is lost or shown twice.
				synchronized (arraylist_buffer)
				{
					for (int i = 0; i < arraylist_buffer.size(); i++)
					{
						String line = arraylist_buffer.get(i);
						TextView lineView = LogCatActivity.createLineView(LogCatActivity.this, line);
						lv_all.addView(lineView);
					}
					
					// Removes the oldest rows first; for example, 480 rows plus 40 new ones gives
					// 520, so rows at index 0 are removed 20 times.
					while (lv_all.getChildCount() > MAX_LENGTH)
						lv_all.removeViewAt(0);
					
					arraylist_buffer.clear();
					
					// Scroll to bottom
					Runnable ThreadtoExecute = new Runnable()
					{
						@Override
						public void run()
						{
							sv.fullScroll(View.FOCUS_DOWN);
						}
					};
					// Posted as a separate message so that the scroll runs after the new rows have
					// been laid out.
					MainThreadMarshaller.post(ThreadtoExecute);	
				}
			}
		};
		MainThreadMarshaller.post(ThreadtoExecute);
	}
	
	/**
	 * Builds a dialog with a tag field, a format spinner and one checkbox per level, each filled
	 * from the current settings.
	 */
	@SuppressWarnings("unchecked")
	private void ShowFilterDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(AppResources.string.logcat_filter);

		// Set up the input
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);
		
		TextView tv_filterlabel = new TextView(this);
		tv_filterlabel.setText(AppResources.string.logcat_tag);
		tv_filterlabel.setPadding(0, 10, 0, 0);
		ll.addView(tv_filterlabel);
		
		final EditText input = new EditText(this);
		input.setText(log_tag);
		input.setPadding(10, 10, 10, 10);
		ll.addView(input);
		
		// Logging Format Spinner
		TextView tv_filterby = new TextView(this);
		tv_filterby.setText(AppResources.string.logcat_format);
		tv_filterby.setPadding(0, 10, 0, 0);
		ll.addView(tv_filterby);
		
		String[] formatStrings = new String[]{
				getString(AppResources.string.logcat_none),
				getString(AppResources.string.logcat_brief),
				getString(AppResources.string.logcat_process),
				getString(AppResources.string.logcat_tag),
				getString(AppResources.string.logcat_raw),
				getString(AppResources.string.logcat_time),
				getString(AppResources.string.logcat_threadtime),
				getString(AppResources.string.logcat_long)};
		// The array order must match the LOG_FORMAT constants, because the spinner is preset by
		// index and read back by comparing the label text.
		ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item, formatStrings);
		
		final Spinner sp = new Spinner(this);
		sp.setAdapter(adapter);
		sp.setSelection(log_format); // Set Spinner Default
		ll.addView(sp);
		
		TextView tv_filter = new TextView(this);
		tv_filter.setText(AppResources.string.logcat_filterby);
		tv_filter.setPadding(0, 10, 0, 0);
		ll.addView(tv_filter);
		
		// Each box starts checked when its bit is set in log_output; with the default -1, all of
		// them start checked.
		final CheckBox cb_verbose = CreateAddCheckBox(getString(AppResources.string.logcat_verbose), ll, ((log_output & LOG_OUTPUT_VERBOSE) > 0));
		final CheckBox cb_debug = CreateAddCheckBox(getString(AppResources.string.logcat_debug), ll, ((log_output & LOG_OUTPUT_DEBUG) > 0));
		final CheckBox cb_info = CreateAddCheckBox(getString(AppResources.string.logcat_info), ll, ((log_output & LOG_OUTPUT_INFO) > 0));
		final CheckBox cb_warning = CreateAddCheckBox(getString(AppResources.string.logcat_warning), ll, ((log_output & LOG_OUTPUT_WARNING) > 0));
		final CheckBox cb_error = CreateAddCheckBox(getString(AppResources.string.logcat_error), ll, ((log_output & LOG_OUTPUT_ERROR) > 0));
		final CheckBox cb_fatal = CreateAddCheckBox(getString(AppResources.string.logcat_fatal), ll, ((log_output & LOG_OUTPUT_FATAL) > 0));
		final CheckBox cb_silent = CreateAddCheckBox(getString(AppResources.string.logcat_silent), ll, ((log_output & LOG_OUTPUT_SILENT) > 0));
		
		builder.setView(ll); // Add our layout

		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Store current vars so they can be restored
				final String new_tag;
				final int new_output;
				final int new_format;
				
				// The new values are worked out in the fields themselves, because
				// updateLogOutputFlag writes log_output, so the originals are saved first.
				final String orig_tag = log_tag;
				final int orig_output = log_output;
				final int orig_format = log_format;
				
				log_tag = input.getText().toString();
				
				// Do something with the entry
				if (log_tag.length() == 0)
					log_tag = "*";
				
				// Check Filter byes for other methods
				log_output = 0x0;
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_verbose.isChecked(), LOG_OUTPUT_VERBOSE);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_debug.isChecked(), LOG_OUTPUT_DEBUG);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_info.isChecked(), LOG_OUTPUT_INFO);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_warning.isChecked(), LOG_OUTPUT_WARNING);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_error.isChecked(), LOG_OUTPUT_ERROR);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_fatal.isChecked(), LOG_OUTPUT_FATAL);
				LogCatActivity.updateLogOutputFlag(LogCatActivity.this, cb_silent.isChecked(), LOG_OUTPUT_SILENT);
				
				// With no levels checked, the tag is forced to "*", which sends the choice to the
				// no-filter confirmation below.
				if (log_output == 0) log_tag = "*"; // If all output methods removed reset to all
				
				// Maps the selected label back to a format code; a label that matches none leaves
				// log_format unchanged.
				Object spinObj = sp.getSelectedItem();
				if (spinObj != null)
				{
					String formatonOption = (String) spinObj;
					if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_none)))
						log_format = LOG_FORMAT_NONE;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_brief)))
						log_format = LOG_FORMAT_BRIEF;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_process)))
						log_format = LOG_FORMAT_PROCESS;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_tag)))
						log_format = LOG_FORMAT_TAG;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_raw)))
						log_format = LOG_FORMAT_RAW;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_time)))
						log_format = LOG_FORMAT_TIME;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_threadtime)))
						log_format = LOG_FORMAT_THREADTIME;
					else if (formatonOption.equals(LogCatActivity.this.getString(AppResources.string.logcat_long)))
						log_format = LOG_FORMAT_LONG;
				}
				
				// Store new vals
				new_tag = log_tag;
				new_output = log_output;
				new_format = log_format;
				
				// Restore Original Vals
				log_tag = orig_tag;
				// Puts the old settings back so that they stay in force if the user declines the
				// warning dialog.
				log_output = orig_output;
				log_format = orig_format;
				
				// A "*" tag or an empty level set means unfiltered output, so the user must
				// confirm before the new settings are applied.
				if (new_tag.equals("*") || new_output == 0x0)
				{
					// Click Listener for Warning Dialog
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
					{
					    @Override
					    public void onClick(DialogInterface dialog, int which) 
					    {
					        switch (which)
					        {
					        case DialogInterface.BUTTON_POSITIVE:
					            //Yes button clicked
					        	log_tag = new_tag;
								log_output = new_output;
								log_format = new_format;
					        	restartFromActivity(LogCatActivity.this);
					            break;
					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};
					
					// Show Warning Dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(LogCatActivity.this);
					// Only the OK button copies the pending values into the fields and restarts
					// the activity; "no" leaves everything as it was.
					builder.setMessage(AppResources.string.logcat_nofilterconfirm)
					    .setPositiveButton(android.R.string.ok, dialogClickListener)
					    .setNegativeButton(android.R.string.no, null).show();
				}
				else
				{
					// Set the ones to restart
					log_tag = new_tag;
					log_output = new_output;
					log_format = new_format;
					
					// The restart carries the new settings in the intent, so the fresh instance
					// builds its logcat command from them.
					restartFromActivity(LogCatActivity.this);
				}
			}
		});

		builder.setNegativeButton(android.R.string.cancel, null);

		builder.show();    
	}
	
	private void Update_LogOutput(boolean checkedVal, int bitcode)
	{        
		// Sets or clears one flag bit, for example 0x5 with DEBUG checked becomes 0x7 and 0x7 with
		// INFO unchecked becomes 0x3.
		if (checkedVal)
		{
			log_output = log_output | bitcode; // add bitcode
		}
		else
		{
			log_output = log_output & (~bitcode); // clear bitcode
		}
	}
	
	/**
	 * These static forwarders let the anonymous inner classes reach the private instance methods.
	 */
	static String buildExecString(LogCatActivity logCatActivity)
	{
		return logCatActivity.BuildExec();
	}

	static void pushBufferToScreen(LogCatActivity logCatActivity)
	{
		logCatActivity.PushToScreen();
	}

	static void updateLogOutputFlag(LogCatActivity logCatActivity, boolean checkedVal, int bitcode)
	{
		logCatActivity.Update_LogOutput(checkedVal, bitcode);
	}
	
	/**
	 * Picks the level letter from a fixed position that depends on log_format and colours the
	 * whole line with it; a null text, a line that is too short or the RAW format keeps the
	 * default "V", which is white.
	 */
	private TextView createTextViewFromLine(String text)
	{
		TextView tv = new TextView(this);
		SpannableString ss1 = new SpannableString(text);
		
		String level = "V";
		if (text != null)
		{
			switch (log_format)
			{
			// For these formats, the first character of the line is taken as the level.
			case LOG_FORMAT_NONE:
			case LOG_FORMAT_BRIEF:
			case LOG_FORMAT_PROCESS:
			case LOG_FORMAT_TAG:
				if (text.length() > 1)
					level = text.substring(0, 1);
				break;
			// The TIME format reads the character at index 19, but only for lines longer than 19
			// characters.
			case LOG_FORMAT_TIME:
				if (text.length() > 19)
					level = text.substring(19,20);
				break;
			// The THREADTIME format reads the character at index 31, but only for lines longer
			// than 31 characters.
			case LOG_FORMAT_THREADTIME:
				if (text.length() > 31)
					level = text.substring(31, 32);
				break;
			case LOG_FORMAT_LONG:
				// Only bracketed lines longer than 33 characters give a level in the LONG format;
				// message lines that follow keep the white colour.
				if (text.startsWith("[") && text.endsWith("]") && text.length() > 33)
				{
					level = text.substring(33,34);
				}
				break;
			}
		}
				
		// Set text color
		int fontColor = Color.WHITE;
		if (!level.equals("V"))
		{
			if (level.equals("D"))
				fontColor = Color.BLUE;
			else if (level.equals("I"))
				fontColor = Color.GREEN;
			else if (level.equals("W"))
				fontColor = Color.YELLOW;
			else if (level.equals("E") || level.equals("F") || level.equals("S"))
				fontColor = Color.RED;
		}
		// The span covers the whole line, so the colour applies from the first to the last
		// character.
		ss1.setSpan(new ForegroundColorSpan(fontColor), 0, ss1.length(), 0);
		tv.setText(ss1);
		
		return tv;
	}
	
	static TextView createLineView(LogCatActivity logCatActivity, String text)
	{
		return logCatActivity.createTextViewFromLine(text);
	}
	
	static void restartFromActivity(LogCatActivity logCatActivity)
	{
		logCatActivity.restart_intent();
	}
	
	/**
	 * Returns null unless external storage is mounted. Otherwise it uses the parent of the app's
	 * external files directory, and prefers its ".kiowaredata" subdirectory when that exists.
	 */
	public static File getStorageDir(Context context) 
	{
	    File path = null;

	    String extState = Environment.getExternalStorageState();
	    
	    if (!extState.equals(Environment.MEDIA_MOUNTED)) // We can read and write the media
			return null;

		File privateDir = context.getExternalFilesDir(null);
		// Taking the parent moves one level above the app's own "files" folder.
		path = privateDir.getParentFile();
		
		File dataDir = new File(path, ".kiowaredata"); // Check for an existing data directory
		
		// We found a .kiowaredata directory
		if (dataDir.exists())
		{
			// An existing data directory is used as it is, and nothing is created or scanned.
			return dataDir;
		}
		else if (!path.exists()) // Create the KioWare directory
		{
			// The directory is created and then scanned only when it was missing, so the media
			// scanner learns about the new folder.
			path.mkdirs();
			
			// Inform the file system of the new directory to scan
			MediaScannerConnection.scanFile(context, new String[] { path.getAbsolutePath() }, null, null);
		}
		
		// No data directory, use the parent directory
		return path;
	}
	
	// **************************************************************************************************************************
	// ACTIVITY EVENTS/OVERRIDES
	// **************************************************************************************************************************
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		// Cancels the timer, interrupts the reader thread and destroys logcat so that its blocking
		// readLine ends; logcat_proc is copied to a local first because another thread sets it.
		if (timer != null) timer.cancel();
		if (listener != null) listener.interrupt();
		Process proc = logcat_proc;
		if (proc != null) proc.destroy();
		super.onDestroy();
	}
	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
	}

	/**
	 * Writes the current settings into the launching intent as extras, then finishes this instance
	 * and starts a new one that reads them back in onCreate.
	 */
	private void restart_intent()
	{
		Intent intent = getIntent();
		intent.putExtra("log_tag", log_tag);
		intent.putExtra("log_output", log_output);
		intent.putExtra("log_format", log_format);
		intent.putExtra("log_pause", log_pause);
		finish();
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set before setContentView so the inflated views pick up the theme.
		setTheme(android.R.style.Theme_Holo);
		
	    setContentView(AppResources.layout.kwlogcat);
	    setTitle(AppResources.string.logcat_viewer);
	    
	    // Every extra is optional; a missing key keeps the field's default, and "activity_title"
	    // only replaces the title.
	    Bundle extras = getIntent().getExtras();
	    
	    if (extras != null)
	    {
	    	if (extras.containsKey("log_format")) log_format = extras.getInt("log_format");
			if (extras.containsKey("log_tag")) log_tag = extras.getString("log_tag");
			if (extras.containsKey("log_output")) log_output = extras.getInt("log_output");
			if (extras.containsKey("log_pause")) log_pause = extras.getBoolean("log_pause");
			if (extras.containsKey("activity_title")) setTitle(extras.getString("activity_title", getTitle().toString()));
	    }
	    
		// Both views must be looked up before ListenLogCat starts the timer, because PushToScreen
		// uses them.
		lv_all = (LinearLayout) findViewById(AppResources.id.logcat_linearlayout);
		sv = (ScrollView) findViewById(AppResources.id.kwlogcat_scroll);
		
		// Starts the logcat process and the timer with the settings restored above.
		ListenLogCat();
	        
		super.onCreate(savedInstanceState);
	}
	
	
	
	// **************************************************************************************************************************
	// MENUS
	// **************************************************************************************************************************
		   
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The item ids 0 to 3 must match the cases in onOptionsItemSelected.
		pause_mi = menu.add(Menu.NONE, 0, 0, AppResources.string.logcat_pause);
		pause_mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		filter_mi = menu.add(Menu.NONE, 1, 1, AppResources.string.logcat_filter);
		filter_mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		MenuItem mi = menu.add(Menu.NONE, 2, 2, AppResources.string.logcat_dumpfill);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		mi = menu.add(Menu.NONE, 3, 3, AppResources.string.logcat_clearall);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		
		// Set Pause/Play item name
		if (log_pause)
			pause_mi.setTitle(AppResources.string.logcat_play);
		else
			pause_mi.setTitle(AppResources.string.logcat_pause);
		
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    switch (item.getItemId()) 
	    {
	        case 0: // pause_play
	        	{
		        	// Flipping the flag stops both the reader thread and the screen updates; the
		        	// menu title shows the action the next tap will take.
		        	log_pause = !log_pause;
		        	if (log_pause)
		        		pause_mi.setTitle(AppResources.string.logcat_play);
		        	else
		        	{
		        		pause_mi.setTitle(AppResources.string.logcat_pause);
		        	}
		        }
	            return true;
	        case 1: // filter
	        	ShowFilterDialog();
	        	return true;
	        case 2: // dumpfill
	        	{
	        		String dumpedtitle = getString(AppResources.string.logcat_dumped);
	        		
	        		// The file name is built from the current local time with a fixed US locale,
	        		// so the digits do not vary with the device language.
	        		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
	        		String fn = "logcat_" + formatter.format(new Date()) + ".txt";
	        		
	        		boolean dumped = false;
	        		
					try 
					{
						File path = getStorageDir(this);
						// No usable storage, report the dump as failed
						if (path == null) throw new IOException("External storage not mounted");
						
						// Add subdir
						File subdir = new File(path.getPath() + "/logdumps/");
						// Creates only the last level of the path; storage that is not mounted has
						// already been turned into an IOException above.
						if (!subdir.exists()) subdir.mkdir();
						String fullpath = path.getPath() + "/logdumps/" + fn;
						
						// exec only starts the dump, so dumped is set as soon as the command
						// launches rather than when the file is complete.
						Runtime.getRuntime().exec("logcat -v time -f " + fullpath + " -d");
						Log.i(log_tag, "Log Dumped");
						dumped = true;
					} 
					catch (IOException e) {}
	        		
	        		// Only an IOException, including the one thrown for unmounted storage,
	        		// switches the message to the failure text.
	        		if (!dumped)
	        		{
	        			dumpedtitle = getString(AppResources.string.logcat_dumped_failed);
	        		}
	        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(dumpedtitle).setPositiveButton(android.R.string.ok, null).show();
	        	}
	        	return true;
	        case 3: // clearall
	        	{
	        		// Click Listener for Warning Dialog
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() 
					{
					    @Override
					    public void onClick(DialogInterface dialog, int which) 
					    {
					        switch (which)
					        {
					        case DialogInterface.BUTTON_POSITIVE:
					        	try {
									// Runs "logcat -c" and restarts straight away, so the new
									// instance starts reading the log after the clear has been
									// started.
									Runtime.getRuntime().exec("logcat -c");
									// Yes Delete Content
									restartFromActivity(LogCatActivity.this);
														
								} 
								catch (IOException e) {}	
					            break;
					        case DialogInterface.BUTTON_NEGATIVE:
					            //No button clicked
					            break;
					        }
					    }
					};
	        		
	        		// Show Warning Dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(LogCatActivity.this);
					builder.setMessage(AppResources.string.logcat_clearconfirm)
					    .setPositiveButton(android.R.string.yes, dialogClickListener)
					    .setNegativeButton(android.R.string.no, null).show();
	        	}
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
