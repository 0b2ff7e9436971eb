/*
 * Shows a live, color-coded view of the device log inside an activity, with pause, filter,
 * dump-to-file and clear actions. onCreate restores the filter settings from intent extras and
 * calls ListenLogCat. That starts a background thread, which runs the logcat command built by
 * BuildExec and appends each line to a shared buffer, and a timer that calls PushToScreen every
 * 500 ms. PushToScreen posts work to the UI thread, which drains the buffer into TextViews, trims
 * the list to MAX_LENGTH rows and scrolls to the bottom. Changed settings never alter the running
 * command: restart_intent relaunches the activity with them as extras, and onDestroy stops the
 * reader, the timer and the process.
 */
package com.cyroria.kioware.client.mobile.devices.logcat;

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
import android.text.Spannable;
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

import com.cyroria.kioware.client.mobile.devices.R;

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

public class LogCatActivity extends Activity 
{
    final static private String TAG = "KioWare";
    /**
     * Caps both the rows kept on screen and the buffered lines: the reader waits while the buffer
     * holds more than 500, and each drain removes the oldest rows beyond 500.
     */
    final static int MAX_LENGTH = 500;
    
    // Types of supported filters
    final static int LOG_OUTPUT_DEFAULT = -1;
    /**
     * Level flags are distinct bits, so log_output can hold any set of them; the default of -1 has
     * every bit set, so all seven levels count as selected until the filter dialog is saved.
     */
    final static int LOG_OUTPUT_VERBOSE = 1;
    final static int LOG_OUTPUT_DEBUG = 2;
    final static int LOG_OUTPUT_INFO = 4;
    final static int LOG_OUTPUT_WARNING = 8;
    final static int LOG_OUTPUT_ERROR = 16;
    final static int LOG_OUTPUT_FATAL = 32;
    final static int LOG_OUTPUT_SILENT = 64;
    
    /**
     * Format values also serve as spinner positions: the dialog's label array lists the same
     * formats in the same 0 to 7 order, so setSelection(log_format) picks the matching entry.
     */
    final static int LOG_FORMAT_NONE = 0;
    final static int LOG_FORMAT_BRIEF = 1;
    final static int LOG_FORMAT_PROCESS = 2;
    final static int LOG_FORMAT_TAG = 3;
    final static int LOG_FORMAT_RAW = 4;
    final static int LOG_FORMAT_TIME = 5;
    /**
     * Same value that log_format starts with.
     */
    final static int LOG_FORMAT_DEFAULT = LOG_FORMAT_TIME;
    final static int LOG_FORMAT_THREADTIME = 6;
    final static int LOG_FORMAT_LONG = 7;
    
    // Views and handlers
    ScrollView sv;
    LinearLayout lv_all;
    /**
     * Activities are constructed on the main thread, so this Handler posts to the UI looper;
     * PushToScreen uses it to touch views from the timer thread.
     */
    final public Handler MainThreadMarshaller = new Handler();        
    MenuItem pause_mi, filter_mi;
    
    // State variables
    String log_tag = TAG;
    /**
     * Filter settings are fixed for the life of one logcat process and reach the next instance
     * only through the extras written by restart_intent.
     */
    int log_format = LOG_FORMAT_TIME;
    int log_output = LOG_OUTPUT_DEFAULT;
    boolean log_pause = false;
    /**
     * Reader thread started by ListenLogCat; while it is alive a second call returns without
     * starting anything.
     */
    Thread listener;
    /**
     * Drives PushToScreen; created once per instance and cancelled in onDestroy.
     */
    Timer timer;
    /**
     * Volatile because the reader thread writes logcat_process and reads log_stopped, while
     * onDestroy on the UI thread reads the one and writes the other.
     */
    volatile Process logcat_process;
    volatile boolean log_stopped = false;
    
 
    /**
     * Hand-off from the reader thread to the UI thread; both sides lock this list when adding or
     * draining.
     */
    ArrayList<String> arraylist_buffer = new ArrayList<String>();

    public LogCatActivity() {                
        // Installed as the default for every thread in the process, so an uncaught exception from
        // any thread logs its stack trace and a crash banner, then ends the process with exit code
        // 0.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable e) {
				Log.e(log_tag, "", e);
      	
                Log.e(log_tag, 
                			"------" + TAG + " (" + getClass().getName() + ") Crashed------");
                
                System.exit(0);
            }           
        });
    }
    
	/**
	 * Creates a checkbox with the given label and initial state, appends it to the layout and
	 * returns it so the caller can read isChecked later.
	 */
	private CheckBox CreateAddCheckBox(String str_check, LinearLayout ll, boolean boolChecked)
	{
        CheckBox checkb_verbose;
        checkb_verbose = new CheckBox(this);
        checkb_verbose.setText(str_check);
        checkb_verbose.setChecked(boolChecked);
        ll.addView(checkb_verbose);
        
        return checkb_verbose;
	}
    /**
     * Adds a -v option for the chosen format (nothing for LOG_FORMAT_NONE), then one tag:level
     * filter per selected level. With tag KioWare, format TIME and log_output 20 (INFO 4 plus
     * ERROR 16) the result is "logcat -v time -s KioWare:I|KioWare:E"; with log_output 0 no filter
     * is added and the command is just "logcat -v time".
     */
    private String BuildExec()
    {
    	boolean first = true;
    	
        StringBuilder strbuilder_exec = new StringBuilder("logcat");
        
        switch (this.log_format) {
        case LOG_FORMAT_BRIEF:
        	strbuilder_exec.append(" -v brief");
        	break;
        case LOG_FORMAT_PROCESS:
        	strbuilder_exec.append(" -v process");
        	break;
        case LOG_FORMAT_TAG:
        	strbuilder_exec.append(" -v tag");
        	break;
        case LOG_FORMAT_RAW:
        	strbuilder_exec.append(" -v raw");
        	break;
        case LOG_FORMAT_TIME:
        	strbuilder_exec.append(" -v time");
        	break;
        case LOG_FORMAT_THREADTIME:
        	strbuilder_exec.append(" -v threadtime");
        	break;
        case LOG_FORMAT_LONG:
        	strbuilder_exec.append(" -v long");
        	break;
        case LOG_FORMAT_NONE:
        	break;
        }
        // Levels are added in ascending bit order; first is threaded through so only the first
        // selected level gets the " -s " prefix and the rest are joined with "|".
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_VERBOSE, "V", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_DEBUG, "D", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_INFO, "I", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_WARNING, "W", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_ERROR, "E", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_FATAL, "F", first);
        first = OutputExecBuilder(strbuilder_exec, LOG_OUTPUT_SILENT, "S", first);
        
        return strbuilder_exec.toString();
        
    }
	/**
	 * Appends a filter for level only when its bit is set in log_output and returns the updated
	 * first flag; otherwise it appends nothing and returns first unchanged.
	 */
	private boolean OutputExecBuilder(StringBuilder strbuilder_exec, int level, String sub_tag, boolean first)
	{
		String str_space = " ";
		String str_or = "|";
		
		// All level bits are small and positive, so a nonzero result means selected, including
		// under the all-bits default of -1.
		if((this.log_output & level) > 0)
		{
   			String separator = str_or;
			if(first)
			{
				first = false;
				separator = str_space + "-s ";
			}
			strbuilder_exec.append(separator);
			strbuilder_exec.append(this.log_tag + ":" + sub_tag);
		}
		
		return first;
	}
	/**
	 * Runs on the timer thread. While paused it returns early and leaves lines in the buffer, so
	 * they appear after resuming; otherwise it posts the drain to the UI thread.
	 */
	private void PushToScreen()
	{
		if(this.arraylist_buffer.size() == 0 ||
           this.log_pause) 
			return;
		
		Runnable run_main = new Runnable() {

			@Override
			public void run() {
				// Holding the lock for the whole drain stops the reader from adding lines between
				// rendering and clear, so no line is dropped or shown twice.
				synchronized (LogCatActivity.this.arraylist_buffer)
				{
					int index = 0;
					while ((index < LogCatActivity.this.arraylist_buffer.size()))
					{
						String inputstring = LogCatActivity.this.arraylist_buffer.get(index);
									
						lv_all.addView(createTextViewFromLine(inputstring));
						
						++index;
					}

					// Oldest rows go first, so after each drain at most MAX_LENGTH rows remain.
					while (lv_all.getChildCount() > LogCatActivity.MAX_LENGTH) // prune the view element count
						lv_all.removeViewAt(0);

					LogCatActivity.this.arraylist_buffer.clear();

					// Posted rather than called directly, so the scroll runs in a later message
					// after this one has added all its rows.
					Runnable scrollthread = new Runnable() {

						@Override
						public void run() {
							LogCatActivity.this.sv.fullScroll(View.FOCUS_DOWN);
	
						}								
					};					

					LogCatActivity.this.MainThreadMarshaller.post(scrollthread);
				}
				
			}			
		};
	
		LogCatActivity.this.MainThreadMarshaller.post(run_main);
	}
	/**
	 * The dialog is prefilled from the current settings. On save, if the tag would be "*" or no
	 * level is checked, a confirmation is asked first. In every case the new settings take effect
	 * only through restart_intent.
	 */
	private void ShowFilterDialog()
	{
        // Build the filter dialog
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.logcat_filter);
        LinearLayout ll_fromdialog = new LinearLayout(this);
        ll_fromdialog.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams svlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_fromdialog.setLayoutParams(svlp);
        
        TextView tv_tag = new TextView(this);
        tv_tag.setText(R.string.logcat_tag);
        tv_tag.setPadding(0, 10, 0, 0);
        ll_fromdialog.addView(tv_tag);
        
        final EditText input_returnTag = new EditText(this);
        input_returnTag.setText(this.log_tag);
        input_returnTag.setPadding(10, 10, 10, 10);
        ll_fromdialog.addView(input_returnTag);
        
    	TextView tv_format = new TextView(this);
        tv_format.setText(R.string.logcat_format);
        tv_format.setPadding(0, 10, 0, 0);        
        ll_fromdialog.addView(tv_format);
        
        final Spinner spinner_new = new Spinner(this);
        String[] str_spinneradapter = {getString(R.string.logcat_none),getString(R.string.logcat_brief),getString(R.string.logcat_process),getString(R.string.logcat_tag),getString(R.string.logcat_raw),getString(R.string.logcat_time),getString(R.string.logcat_threadtime),getString(R.string.logcat_long)};
        ArrayAdapter<String> aspinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, str_spinneradapter);
        spinner_new.setAdapter(aspinner);
        spinner_new.setSelection(this.log_format);        
        ll_fromdialog.addView(spinner_new);
        
    	TextView tv_filter = new TextView(this);
        tv_filter.setText(R.string.logcat_filterby);
        tv_filter.setPadding(0, 10, 0, 0);        
        ll_fromdialog.addView(tv_filter);
        
        // Each box starts checked when its bit is set in log_output, so the default -1 shows all
        // seven checked.
        final CheckBox checkb_verbose = this.CreateAddCheckBox(getString(R.string.logcat_verbose),ll_fromdialog, ((this.log_output & LOG_OUTPUT_VERBOSE) > 0));
        final CheckBox checkb_debug = this.CreateAddCheckBox(getString(R.string.logcat_debug),ll_fromdialog, ((this.log_output & LOG_OUTPUT_DEBUG) > 0));
        final CheckBox checkb_info = this.CreateAddCheckBox(getString(R.string.logcat_info),ll_fromdialog, ((this.log_output & LOG_OUTPUT_INFO) > 0));
        final CheckBox checkb_warning = this.CreateAddCheckBox(getString(R.string.logcat_warning),ll_fromdialog, ((this.log_output & LOG_OUTPUT_WARNING) > 0));
        final CheckBox checkb_error = this.CreateAddCheckBox(getString(R.string.logcat_error),ll_fromdialog, ((this.log_output & LOG_OUTPUT_ERROR) > 0));
        final CheckBox checkb_fatal = this.CreateAddCheckBox(getString(R.string.logcat_fatal),ll_fromdialog, ((this.log_output & LOG_OUTPUT_FATAL) > 0));
        final CheckBox checkb_silent = this.CreateAddCheckBox(getString(R.string.logcat_silent),ll_fromdialog, ((this.log_output & LOG_OUTPUT_SILENT) > 0));

        b.setView(ll_fromdialog);
        
        DialogInterface.OnClickListener set_button = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            	// Store the current values
            	final String old_tag = LogCatActivity.this.log_tag;
            	final int old_output = LogCatActivity.this.log_output;
            	final int old_format = LogCatActivity.this.log_format;
            	
            	// Set the current values
            	LogCatActivity.this.log_tag = input_returnTag.getText().toString();
            	// An empty tag becomes "*", which the check further down treats as a request to
            	// show everything.
            	if(LogCatActivity.this.log_tag.length() == 0)
            		LogCatActivity.this.log_tag = "*";
            	
            	// Rebuilt from zero, so unchecked levels are cleared rather than kept from the old
            	// mask.
            	LogCatActivity.this.log_output = 0;
            	Update_LogOutput(checkb_verbose.isChecked(), LOG_OUTPUT_VERBOSE);
            	Update_LogOutput(checkb_debug.isChecked(), LOG_OUTPUT_DEBUG);
            	Update_LogOutput(checkb_info.isChecked(), LOG_OUTPUT_INFO);
            	Update_LogOutput(checkb_warning.isChecked(), LOG_OUTPUT_WARNING);
            	Update_LogOutput(checkb_error.isChecked(), LOG_OUTPUT_ERROR);
            	Update_LogOutput(checkb_fatal.isChecked(), LOG_OUTPUT_FATAL);
            	Update_LogOutput(checkb_silent.isChecked(), LOG_OUTPUT_SILENT);
            	
            	// With no level selected BuildExec adds no filter at all, so the tag is set to "*"
            	// to match.
            	if(LogCatActivity.this.log_output == 0)
            		LogCatActivity.this.log_tag = "*";
            	            	
            	// Matched by comparing the label with the same string resources that fill the
            	// spinner; if none matches, log_format keeps its earlier value.
            	Object active_o = spinner_new.getSelectedItem();
            	if(active_o != null)
            	{
            		String active = (String)active_o;
            		
	                if(active.equals(getString(R.string.logcat_none)))
	                	LogCatActivity.this.log_format = LOG_FORMAT_NONE;
	                else if(active.equals((getString(R.string.logcat_brief))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_BRIEF;
	                else if(active.equals((getString(R.string.logcat_process))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_PROCESS;
	                else if(active.equals((getString(R.string.logcat_tag))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_TAG;
	                else if(active.equals((getString(R.string.logcat_raw))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_RAW;
	                else if(active.equals((getString(R.string.logcat_time))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_TIME;
	                else if(active.equals((getString(R.string.logcat_threadtime))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_THREADTIME;
	                else if(active.equals((getString(R.string.logcat_long))))
	                	LogCatActivity.this.log_format = LOG_FORMAT_LONG;
            	}
            	
                // Check if we need to pop up a message about this
                // Save the temps into the new values
                final String new_tag = LogCatActivity.this.log_tag;
                // The new values are kept in these finals, and the fields are reset below, so
                // declining the confirmation leaves the activity exactly as it was.
                final int new_output = LogCatActivity.this.log_output;
                final int new_format = LogCatActivity.this.log_format;

                // Return the original values to check for cancel
                LogCatActivity.this.log_tag = old_tag;
            	LogCatActivity.this.log_output = old_output;
            	LogCatActivity.this.log_format = old_format;
            	
                // Confirmation is needed when the result would cover every tag or apply no level
                // filter.
                if(new_tag.equals("*") || new_output == 0)
            	{
                	DialogInterface.OnClickListener confirm_change = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            
                            // Only the positive button applies; the negative button has no
                            // listener, so the old settings stay.
                            if(whichButton == DialogInterface.BUTTON_POSITIVE)
                            {
                            	LogCatActivity.this.log_tag = new_tag;
                            	LogCatActivity.this.log_output = new_output;
                            	LogCatActivity.this.log_format = new_format;

                            	restart_intent();
                            }
                        }
                    };  
            		
            		
                	new AlertDialog.Builder(LogCatActivity.this).setMessage(R.string.logcat_nofilterconfirm).setPositiveButton(android.R.string.ok, confirm_change).setNegativeButton(android.R.string.no, null).show();
            	}
            	else
            	{
	            	LogCatActivity.this.log_tag = new_tag;
	            	LogCatActivity.this.log_output = new_output;
	            	LogCatActivity.this.log_format = new_format;
	
	       		 
	            	restart_intent();
            	}
            }
        };
         
        b.setPositiveButton(android.R.string.ok, set_button); 
        b.setNegativeButton(android.R.string.cancel, null);
        b.show();		
	}
	
	/**
	 * Writes the current values as extras on the launching intent, finishes this instance (its
	 * onDestroy stops its logcat process) and starts a new one, whose onCreate reads the extras
	 * and starts a fresh reader.
	 */
	private void restart_intent()
	{
		Intent intent = getIntent();
		 
		 intent.putExtra("log_tag", LogCatActivity.this.log_tag);
		 intent.putExtra("log_output", LogCatActivity.this.log_output);
		 intent.putExtra("log_format", LogCatActivity.this.log_format);
		 // Pause state is carried over as well, so a paused view stays paused after the filters
		 // change.
		 intent.putExtra("log_pause", LogCatActivity.this.log_pause);
		 
		 LogCatActivity.this.finish();
		 
		 startActivity(intent);
	}
	/**
	 * Sets or clears one bit; with log_output 6 (DEBUG 2 plus INFO 4), unchecking INFO gives 6 &
	 * ~4 = 2.
	 */
	private void Update_LogOutput(boolean isChecked, int which_output)
	{
		if(isChecked)
			LogCatActivity.this.log_output |= which_output;
		else
			LogCatActivity.this.log_output &= (~which_output);
		
	}	
	/**
	 * Starts the reader thread and, once per instance, the refresh timer; a live reader makes it
	 * return before either is touched.
	 */
	private void ListenLogCat() 
	{
		if(this.listener != null)
        {
        	if(listener.isAlive())
        		return;
        
        }
        
		if(timer == null)
    	{
    		this.timer = new Timer();
    		// After a 100 ms delay, then every 500 ms.
    		this.timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					PushToScreen();
					
				}			
			}, 100, 500);
    	}
		
		
		Runnable thread_main = new Runnable()
        {
			@Override
			public void run() 
			{			
    			// Built once when the thread starts, so later changes to the settings fields do
    			// not affect this process.
    			String cmd = BuildExec();
    			
    			String line;
                try {
                    Process process = Runtime.getRuntime().exec(cmd.toString());
                    LogCatActivity.this.logcat_process = process;
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                     
                    // log_stopped is checked before each read so onDestroy can end the loop;
                    // readLine returns null when the process output ends.
                    while (!LogCatActivity.this.log_stopped && (line = bufferedreader.readLine()) != null) 
                    {                      		
                		
                		// While paused the reader stops taking lines, so new output waits in the
                		// pipe instead of growing the buffer.
                		while(LogCatActivity.this.log_pause && !LogCatActivity.this.log_stopped)                		
                			try {Thread.sleep(100);} catch (InterruptedException e) {}
                  		
                		// When the UI falls behind, the reader waits in 250 ms steps until the
                		// buffer is back to MAX_LENGTH or fewer lines.
                		while(arraylist_buffer.size() > MAX_LENGTH && !LogCatActivity.this.log_stopped)                		
                			try {Thread.sleep(250);} catch (InterruptedException e) {}                			
                		
                		synchronized (LogCatActivity.this.arraylist_buffer)
                		{
            				arraylist_buffer.add(line);
                		}
                		 
                    }
                    // Reached when the loop ends; an IOException from exec or reading skips it and
                    // ends the thread quietly.
                    process.destroy();
                     
                } catch (IOException e) {}
			}
        };
    	
        this.listener = new Thread(thread_main);
        this.listener.start();
	}	
    
    /**
     * The whole line is colored by its priority letter, found at a position set by the output
     * format. The default "V" (white) is used for RAW lines, short lines and lines where the
     * position does not apply.
     */
    private TextView createTextViewFromLine(String line) 
    {
    	TextView tv = new TextView(this);
    	Spannable spannable_span = new SpannableString(line);
    	String replace_str = "V";
    	int front_offset = 0;
    	int end_offset = 0;
    	
    	if(line != null)
    	{
    		// Determine the position of the priority letter for the current format
	    	switch(this.log_format)
	    	{
	    		case LOG_FORMAT_NONE:
	    		case LOG_FORMAT_BRIEF:
	    		case LOG_FORMAT_TAG:
	    		case LOG_FORMAT_PROCESS:
	    			// These formats are read as starting with the letter, as in "D/Tag( 123):
	    			// msg".
	    			if(line.length() > 1) 
	    			{
	    				replace_str = line.substring(0, 1);	    				
	    			}
	    			break;
	    			
	    		case LOG_FORMAT_LONG:
	    			// Only the bracketed header line of a long-format entry is colored by its
	    			// letter; the message lines after it stay white.
	    			if(line.startsWith("[") && line.endsWith("]"))
	    			{
	    				if(line.length() > 33) 
		    			{	    				
		    				replace_str = line.substring(33, 34);
		    			}
	    			}
	    			break;
	    			
	    		case LOG_FORMAT_RAW:
	    			break;
	    			
	    		case LOG_FORMAT_TIME:
	    			// The letter follows the 18-character timestamp and a space: in "MM-DD
	    			// HH:MM:SS.mmm D/Tag( 123): msg" index 19 is "D".
	    			if(line.length() > 19) 
	    			{
	    				replace_str = line.substring(19, 20);
	    			}
	    			break;
	    		// With five-character PID and TID fields, the letter follows timestamp (0 to 17),
	    		// space, PID (19 to 23), space, TID (25 to 29) and a space, at index 31.
	    		case LOG_FORMAT_THREADTIME:
	    			if(line.length() > 31) 
	    			{
	    				replace_str = line.substring(31, 32);
	    			}
	    			break;	    	
	    	} 
    	
    	}
    	
    	int color = Color.WHITE;
    	
    	if(replace_str.equals("V"))    				    				
			color = Color.WHITE;
		else if(replace_str.equals("D"))    				    				
			color = Color.BLUE;
		else if(replace_str.equals("I"))    				    				
			color = Color.GREEN;
		else if(replace_str.equals("W"))    				    				
			color = Color.YELLOW;
		else if(replace_str.equals("E") || replace_str.equals("F") || replace_str.equals("S"))    				    				
			color = Color.RED;
		
		// Both offsets stay 0, so the span covers the whole line.
		spannable_span.setSpan(new ForegroundColorSpan(color),front_offset,spannable_span.length()- end_offset, 0);
		
		tv.setText(spannable_span); 		
		
		return tv;
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setTheme(android.R.style.Theme_Holo);
		
    	setContentView(R.layout.kwlogcat);
    	setTitle(R.string.logcat_viewer);
    	
        // Each key overrides its field separately, so a launch with no extras uses tag KioWare,
        // TIME format, all levels and no pause.
        final Bundle extras = getIntent().getExtras();        
        if (extras != null) {
        	if(extras.containsKey("log_format"))
        		this.log_format = extras.getInt("log_format");

            if(extras.containsKey("log_tag"))
            	this.log_tag = extras.getString("log_tag");

            if(extras.containsKey("log_output"))
            	this.log_output = extras.getInt("log_output");
            
            if(extras.containsKey("log_pause"))
            	this.log_pause = extras.getBoolean("log_pause");
            
            if(extras.containsKey("activity_title"))
            	setTitle(extras.getString("activity_title", getTitle().toString()));
            
        }

        // Views are looked up before ListenLogCat, since the timer's posted work adds rows to
        // lv_all and scrolls sv.
        this.lv_all = (LinearLayout)findViewById(R.id.logcat_linearlayout);
        this.sv = (ScrollView)findViewById(R.id.kwlogcat_scroll);

        this.ListenLogCat();
    	
		super.onCreate(savedInstanceState);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item IDs 0 to 3 are the keys onOptionsItemSelected switches on.
		this.pause_mi = menu.add(Menu.NONE, 0, 0, R.string.logcat_pause);
		this.pause_mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		this.filter_mi = menu.add(Menu.NONE, 1, 1, R.string.logcat_filter);
		this.filter_mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		MenuItem menuitem_dumpfill = menu.add(Menu.NONE, 2, 2, R.string.logcat_dumpfill);
		menuitem_dumpfill.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		MenuItem menuitem_clearall = menu.add(Menu.NONE, 3, 3, R.string.logcat_clearall);
		menuitem_clearall.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		// The pause item names the action it will perform, so an instance restored as paused
		// offers play.
		this.pause_mi.setTitle((this.log_pause) ? R.string.logcat_play : R.string.logcat_pause);
    	
        return true;
    }
 
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
    	switch (item.getItemId()) 
    	{
        case 0: // toggle pause
        	// Only the flag flips; the reader and PushToScreen each check it on their next pass.
        	LogCatActivity.this.log_pause ^= true;
        	LogCatActivity.this.pause_mi.setTitle((this.log_pause) ? R.string.logcat_play : R.string.logcat_pause);
        	return true;
        case 1: // filter
        	ShowFilterDialog();
        	return true;
        case 2: // dump to file
        	
        	// Dashes and an underscore instead of colons keep the name valid as a file name;
        	// Locale.US keeps the digits ASCII whatever the device locale.
        	String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        	String fileName = "logcat_" + timeStamp + ".txt";

    		boolean success;

    		try 
    		{
    			// A null result means storage is not mounted; it is turned into an IOException so
    			// it reaches the failure message.
    			File sdCard = getStorageDir(LogCatActivity.this); 
    			if (sdCard == null)
    				throw new IOException("External storage not mounted");
    			File dir = new File(sdCard.getPath() + "/logdumps/"); 
    			if (!dir.exists()) 
    			{ 
    				// Only the logdumps level is created here; getStorageDir has already found or
    				// tried to create its parent.
    				dir.mkdir(); 
    			} 
    			
    			String fulldumppath = sdCard.getPath() + "/logdumps/" + fileName;
    			
    			// -d makes logcat write the current log to the file and exit; exec does not wait
    			// for it, so success means the command was started.
    			Runtime.getRuntime().exec("logcat -v time -f " + fulldumppath + " -d");
    			Log.i(log_tag, "Log Dumped");
    			
    			success = true;
    		}
    		catch (IOException iox)
    		{
    			success = false;
    		}
    		
    		String dump_message = getString(R.string.logcat_dumped);
    		
    		if(!success)
    			dump_message = getString(R.string.logcat_dumped_failed);
    		  
    	    AlertDialog.Builder builder = new AlertDialog.Builder(LogCatActivity.this);
    		builder.setMessage(dump_message).setPositiveButton(android.R.string.ok, null).show();
    		
        	return true;
        case 3: // clear all
        	DialogInterface.OnClickListener confirm_clearall = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                    
                    // After the yes button, logcat -c clears the device log and the activity
                    // relaunches, so the screen starts empty; if exec throws, nothing changes.
                    if(whichButton == DialogInterface.BUTTON_POSITIVE)
                    {
                    	try 
                    	{
							Runtime.getRuntime().exec("logcat -c");
							restart_intent();
						} catch (IOException e) {
						}
                    }
                }
            };   
    		
    		
        	new AlertDialog.Builder(LogCatActivity.this).setMessage(R.string.logcat_clearconfirm).setPositiveButton(android.R.string.yes, confirm_clearall).setNegativeButton(android.R.string.no, null).show();
        	
            return true;        	
        }

    	return super.onOptionsItemSelected(item);
    }     
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}               
	@Override
	protected void onDestroy() {
		// Order of shutdown: the flag ends the reader's loops, cancelling the timer stops further
		// PushToScreen calls, and destroying the process ends its output so a reader blocked in
		// readLine sees end of stream.
		this.log_stopped = true;
		if(this.timer != null)
			this.timer.cancel();
		// The volatile field is copied once so the null check and destroy act on the same process.
		Process p = this.logcat_process;
		if(p != null)
			p.destroy();
		super.onDestroy();
	}
    
    /**
     * Returns .kiowaredata on external storage if it already exists, otherwise
     * Android/data/com.cyroria.kioware.client.mobile.app, which is created and handed to the media
     * scanner when missing; returns null when storage is not mounted.
     */
    public static File getStorageDir(Context context)
    {
    	String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) 
		{
			// We can read and write the media					
			File m= Environment.getExternalStorageDirectory();
    		File f = new File(m, ".kiowaredata");
    		if (f.exists()) {
    			return f;
    		}
    		f = new File(m, "Android/data/" + "com.cyroria.kioware.client.mobile.app"); 
    		if (!f.exists()) { 
    			f.mkdirs();
    			MediaScannerConnection.scanFile(context, new String[] { f.getAbsolutePath() }, null, null);
    		}            	
			return f;
		}
		else
		{
			return null;
		}
    }
}
