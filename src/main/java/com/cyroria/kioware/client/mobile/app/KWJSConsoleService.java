/*
 * Runs an Android service that draws a JavaScript console as a system overlay window, keeping one
 * inflated console view per tab, keyed by UUID. Clients bind through the
 * KWJSConsoleServiceInterface stub. Its calls (show, hide, toggle, tab switching, navigation
 * markers, console messages) are posted to a main-thread Handler, because binder calls can arrive
 * on binder threads and views must be changed on the main thread. The window's position and size
 * live in one shared WindowManager.LayoutParams object. The drag listener, the Resizer grips and
 * dock() all mutate it, then push it through updateViewLayout. Dragging either snaps the window to
 * a screen edge or leaves it floating, and dock() also picks which resize grips are visible.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class KWJSConsoleService extends Service
{
	public KWJSConsoleService()
	{
	}

	/**
	 * Message levels; each console row is tagged with one of these, and filter() matches checkbox
	 * ids to them. LEVEL_UNKOWN is what filter() falls back to when the checkbox id is none of the
	 * five, so only rows tagged -1 would then be affected.
	 */
	public static final int LEVEL_UNKOWN = -1;
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_TIP = 2;
	public static final int LEVEL_LOG = 3;
	public static final int LEVEL_WARNING = 4;
	public static final int LEVEL_ERROR = 5;
	
	/**
	 * Holds one console message's fields together with the UUID and title of the tab it belongs
	 * to; the constructor copies each argument straight into the matching field.
	 */
	private class ConsoleMessageJSON{
		public String message;
		public int lineNumber;
		public String sourceID;
		public int level;
		public String tab_uuid;
		public ConsoleMessageJSON(String message, int lineNumber, String sourceID, int level, String tab_uuid, String tab_title){
			this.message=message;
			this.lineNumber = lineNumber;
			this.sourceID = sourceID;
			this.level = level;
			this.tab_uuid=tab_uuid;
			this.tab_title = tab_title;
		}
		private String tab_title;    
	};
	
	// Maps tab uuid to its console view
	Map<UUID, LinearLayout> consoles = new HashMap<UUID, LinearLayout>();

	
	
	/**
	 * Looked up once in onCreate and used for adding, relaying out and removing the overlay, and
	 * for reading the current screen size.
	 */
	private WindowManager windowManager;
	private RelativeLayout mainView;
	/**
	 * The single layout object for the overlay window. Its x and y are offsets from the top-left
	 * because gravity is TOP|LEFT. Width and height are either pixels or MATCH_PARENT. The drag
	 * listener, Resizer and dock() write to it in place before relaying out.
	 */
	private android.view.WindowManager.LayoutParams params;
	/**
	 * Fractions of the screen used by dock(): LEFT/RIGHT take X of the width, and TOP/BOTTOM take
	 * Y of the height.
	 */
	private float sizeToScreenRatioX = 0.25f;
	private float sizeToScreenRatioY = 0.33f;

    /**
     * Default floating size as fractions of the screen. It is used by the drag listener when no
     * custom size has been set, and also to test whether the window is near the right or bottom
     * edge.
     */
    private float sizeToScreenRatio_undockedX = 0.5f;
	private float sizeToScreenRatio_undockedY = 0.35f;
	
	private LinearLayout consoleWindow;
	private LinearLayout toolbar;
	private ImageView resizerTopLeft;
	private ImageView resizerTopRight;
	private ImageView resizerBottomRight;
	private ImageView resizerBottomLeft;
	private ImageView resizerLeft;
	private ImageView resizerTop;	
	private ImageView resizerRight;
	private ImageView resizerBottom;
	
	/**
	 * Size in pixels left by the last Resizer drag, or -1 for none. The drag listener prefers it
	 * over the default floating size, and dock() resets both to -1 whenever it snaps to an edge.
	 */
	private int customWidth = -1;
	private int customHeight = -1;
	
	/**
	 * Starts at BOTTOM, which is also the first dock in onCreate. dock() compares it with the new
	 * type to decide whether the toolbar padding must change, and onConfigurationChanged
	 * re-applies it.
	 */
	private DockType currentDockType = DockType.BOTTOM;

	/**
	 * Created while the service is constructed, which happens on the main thread, so every
	 * Runnable posted here runs on the UI thread in the order it was posted.
	 */
	final private Handler MainThreadMarshaller = new Handler();
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The window is an overlay. API 26 and later require TYPE_APPLICATION_OVERLAY, while older
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key input going to whatever lies
        // underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
						WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // is what the dock() position arithmetic and the drag clamping assume.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        params.windowAnimations = 0;
		
        
        
		// The root view fills the window and stays GONE until show() or toggle() makes it visible.
		mainView = new RelativeLayout(this);
		mainView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainView.setBackgroundResource(AppResources.drawable.javascriptconsole);
		mainView.setVisibility(View.GONE);
		
		
		// Four corner grips, each pinned to one corner of mainView and drawn at 0.8 alpha; dock()
		// shows them only while the window floats.
		resizerTopLeft = new ImageView(this);
		RelativeLayout.LayoutParams tlParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		resizerTopLeft.setBackgroundResource(AppResources.drawable.c_resize_tl);
		resizerTopLeft.setLayoutParams(tlParams);
		resizerTopLeft.setAlpha(0.8f);
		
		resizerTopRight = new ImageView(this);
		RelativeLayout.LayoutParams trParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		trParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		trParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		resizerTopRight.setBackgroundResource(AppResources.drawable.c_resize_tr);
		resizerTopRight.setLayoutParams(trParams);
		resizerTopRight.setAlpha(0.8f);
		
		resizerBottomRight = new ImageView(this);
		RelativeLayout.LayoutParams brParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		brParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		brParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		resizerBottomRight.setBackgroundResource(AppResources.drawable.c_resize_br);
		resizerBottomRight.setLayoutParams(brParams);
		resizerBottomRight.setAlpha(0.8f);
		
		resizerBottomLeft = new ImageView(this);
		RelativeLayout.LayoutParams blParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		blParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		blParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		resizerBottomLeft.setBackgroundResource(AppResources.drawable.c_resize_bl);
		resizerBottomLeft.setLayoutParams(blParams);
		resizerBottomLeft.setAlpha(0.8f);
		
		// Four edge grips, centred on each side; dock() shows just the one facing the screen's
		// interior for the current dock side.
		resizerLeft = new ImageView(this);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		resizerLeft.setBackgroundResource(AppResources.drawable.west);
		resizerLeft.setLayoutParams(leftParams);
		
		resizerTop = new ImageView(this);
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		resizerTop.setBackgroundResource(AppResources.drawable.north);
		resizerTop.setLayoutParams(topParams);
		
		resizerRight = new ImageView(this);
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		resizerRight.setBackgroundResource(AppResources.drawable.east);
		resizerRight.setLayoutParams(rightParams);
		
		resizerBottom = new ImageView(this);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		resizerBottom.setBackgroundResource(AppResources.drawable.south);
		resizerBottom.setLayoutParams(bottomParams);		
		
		
		// Setup toolbar
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		// The buttons sit in a HorizontalScrollView so they can be scrolled sideways when the
		// window is narrower than the toolbar.
		LinearLayout toolbar_holder = new LinearLayout(this);
		toolbar_holder.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar_holder.setOrientation(LinearLayout.HORIZONTAL);
		toolbar_holder.setBackgroundResource(AppResources.drawable.javascriptconsole);
		HorizontalScrollView hsv = new HorizontalScrollView(this);
		hsv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar = new LinearLayout(this);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar.setPadding(0, 0, 0, 0);
		toolbar.setOrientation(LinearLayout.HORIZONTAL);

				
		Button hideBtn = new Button(this);
		hideBtn.setText(AppResources.string.js_hide);
		
		final Button clearBtn = new Button(this);
		clearBtn.setText(AppResources.string.js_clear);
		
		
		toolbar.addView(hideBtn);
		toolbar.addView(clearBtn);
		
		hsv.addView(toolbar);
		toolbar_holder.addView(hsv);
		
		// Hiding goes through the main-thread handler like every other state change; hide() itself
		// posts again, so the work runs one queue turn later.
		hideBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainThreadMarshaller.post(new Runnable() {					
					@Override
					public void run() {
						hide();
					}
				});
			}
		});
		
		
		clearBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Clears only the first visible tab console by emptying its consoleContent list.
				// Tab consoles whose views are GONE keep their rows, and the loop stops after the
				// first match.
				int num_children = consoleWindow.getChildCount();
				for (int i = 0; i < num_children; i++) {
				    LinearLayout current_console = (LinearLayout)consoleWindow.getChildAt(i);
				    if(current_console.getVisibility() == View.VISIBLE){
				    	LinearLayout list = (LinearLayout)current_console.findViewById(AppResources.id.consoleContent);
				    	list.removeAllViews();
				    	break;
				    }
				}								
			}
		});
		
		
		// Holds every tab's inflated console as a child; goToTab() keeps at most one of them
		// visible.
		consoleWindow = new LinearLayout(this);
		consoleWindow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		consoleWindow.setOrientation(LinearLayout.VERTICAL);
		consoleWindow.setPadding(50, 10, 50, 50);
		
		
		
		mainLayout.addView(toolbar_holder);
		mainLayout.addView(consoleWindow);
		
		mainView.addView(mainLayout);
				
		// The grips are added after mainLayout, so RelativeLayout draws them on top of the toolbar
		// and console content.
		mainView.addView(resizerTopLeft);
		mainView.addView(resizerTopRight);
		mainView.addView(resizerBottomRight);
		mainView.addView(resizerBottomLeft);
		mainView.addView(resizerLeft);
		mainView.addView(resizerTop);
		mainView.addView(resizerRight);
		mainView.addView(resizerBottom);
		
		// The window must be attached before dock(), because dock() ends with
		// WindowManager.updateViewLayout, which works only on a view already added.
		windowManager.addView(mainView, params);
		
		// Applies the initial BOTTOM dock so the window has concrete bounds and the correct grips
		// before it is first shown.
		dock(currentDockType);
		
		Resizer resizer_tl = new Resizer(Resizer.CORNER_TOP_LEFT);
		resizerTopLeft.setOnTouchListener(resizer_tl);
		Resizer resizer_tr = new Resizer(Resizer.CORNER_TOP_RIGHT);
		resizerTopRight.setOnTouchListener(resizer_tr);
		Resizer resizer_br = new Resizer(Resizer.CORNER_BOTTOM_RIGHT);
		resizerBottomRight.setOnTouchListener(resizer_br);
		Resizer resizer_bl = new Resizer(Resizer.CORNER_BOTTOM_LEFT);
		resizerBottomLeft.setOnTouchListener(resizer_bl);
		Resizer resizer_l = new Resizer(Resizer.EDGE_LEFT);
		resizerLeft.setOnTouchListener(resizer_l);
		Resizer resizer_t = new Resizer(Resizer.EDGE_TOP);
		resizerTop.setOnTouchListener(resizer_t);
		Resizer resizer_r = new Resizer(Resizer.EDGE_RIGHT);
		resizerRight.setOnTouchListener(resizer_r);
		Resizer resizer_b = new Resizer(Resizer.EDGE_BOTTOM);
		resizerBottom.setOnTouchListener(resizer_b);
		
        // Dragging the window body. The position follows the finger relative to where the drag
        // started, and each move either floats the window or snaps it to a side.
        mainView.setOnTouchListener(new View.OnTouchListener() {

            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Snapshots the window position and raw finger position; every later move
                        // is computed from these rather than accumulated, so rounding does not
                        // drift.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                    	Display display = windowManager.getDefaultDisplay();
                    	int screenWidth = display.getWidth();
                    	int screenHeight = display.getHeight();
                    	int rawX = (int) event.getRawX();
                    	int rawY = (int) event.getRawY();
                    	// The new top-left corner is the start position plus the finger's travel;
                    	// for example, start x 100 with the finger moved from 300 to 260 gives
                    	// newX 60.
                    	int newX = initialX + (int) (rawX - initialTouchX);
                    	int newY = initialY + (int) (rawY - initialTouchY);

                    	// The default floating size, used both as the size to float at and for the
                    	// near-right and near-bottom tests. With a 1080x1920 screen it is 540x672.
                    	int newWidth = (int) (screenWidth * sizeToScreenRatio_undockedX);
                    	int newHeight = (int) (screenHeight * sizeToScreenRatio_undockedY);
                    	// Avoid off-screen loss
                    	if(newX < 0)
                    		newX = 0;
                    	else if (newX > screenWidth)
                    		newX = screenWidth;
                    	if(newY < 0)
                    		newY = 0;
                    	else if (newY > screenHeight)
                    		newY = screenHeight;

                    	// Snap zones: within 5 px of the left, right or bottom edge, or within 25
                    	// px of the top. Right and bottom use the default floating size, so with a
                    	// 1080-wide screen and a 540 width, newX 536 or more counts as near the
                    	// right.
                    	boolean dockLeftLikely = newX < 5;
                    	boolean dockTopLikely = newY < 25;
                    	boolean dockRightLikely = screenWidth-(newWidth+newX) < 5;
                    	boolean dockBottomLikely = screenHeight-(newHeight+newY) < 5;

                        // No edge is near, so the window floats. The custom size is used if a
                        // resize set one, otherwise the default. dock(FLOAT) keeps these values
                        // and only updates grips, padding and layout.
                        if( !dockTopLikely && !dockLeftLikely && !dockRightLikely && !dockBottomLikely)
                        {
	                        params.x = newX;	                        
	                        params.y = newY;
	                        params.width = customWidth > -1 ? customWidth : newWidth;
	                        params.height = customHeight > -1 ? customHeight : newHeight;
        					dock(DockType.FLOAT);
                        }
                        else
                        {
                        	// Near a corner, the side is chosen by comparing the finger's raw
                        	// position. Each of the four corner branches calls dock with one of
                        	// its two sides.
                        	if((dockLeftLikely || dockRightLikely) && (dockTopLikely || dockBottomLikely))
                        	{
                        		if(dockTopLikely && dockLeftLikely)
                        		{
                        			// Top-left corner: LEFT when the finger is closer to the left
                        			// edge than to the top (rawX < rawY), else TOP. For example, a
                        			// finger at (10, 40) gives LEFT.
                        			if(rawX < rawY)
                        			{
                        				dock(DockType.LEFT);
                        			}
                        			else
                        			{
                        				dock(DockType.TOP);
                        			}
                        		}
                        		else if(dockTopLikely && dockRightLikely)
                        		{
                        			// Top-right corner: RIGHT when the finger's distance to the
                        			// right edge is smaller than its distance to the top.
                        			if(screenWidth - rawX < rawY)
                        			{
                        				dock(DockType.RIGHT);
                        			}
                        			else
                        			{
                        				dock(DockType.TOP);
                        			}
                        		}
                        		else if(dockBottomLikely && dockRightLikely)
                        		{
                        			// Bottom-right corner: RIGHT when the finger is closer to the
                        			// right edge than to the bottom edge, else BOTTOM.
                        			if(screenWidth - rawX < screenHeight - rawY)
                        			{
                        				dock(DockType.RIGHT);
                        			}
                        			else
                        			{
                        				dock(DockType.BOTTOM);
                        			}
                        		}
                        		else if(dockBottomLikely && dockLeftLikely)
                        		{
                        			if(screenWidth - rawX < rawY)
                        			{
                        				dock(DockType.LEFT);
                        			}
                        			else
                        			{
                        				dock(DockType.BOTTOM);
                        			}
                        		}
                        	}
                        	else if(dockLeftLikely)
                        	{
                        		dock(DockType.LEFT);
                        	}
                        	else if(dockTopLikely)
                        	{
                        		dock(DockType.TOP);
                        	}
                        	else if(dockRightLikely)
                        	{
                        		dock(DockType.RIGHT);
                        	}
                        	else if(dockBottomLikely)
                        	{
                        		dock(DockType.BOTTOM);
                        	}	                        	
                        }

                        // Consuming the move keeps the rest of the gesture coming to this
                        // listener.
                        return true;
                    case MotionEvent.ACTION_UP:
                    	return true;
                }
                return false;
            }
        });		
		
	}
	
	/**
	 * The service is meant to be bound; returning START_NOT_STICKY means the system does not
	 * recreate it after killing it unless it is started again.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Screen dimensions change on rotation, so dock() recomputes edge sizes and positions from
		// the new display. A floating window keeps its stored x, y and size.
		super.onConfigurationChanged(newConfig);
		// Re-dock to fit the rotated screen
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			dock(currentDockType);
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			dock(currentDockType);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Detaches the overlay window when the service ends; without this the view would stay
		// attached to the WindowManager.
		if (mainView != null) {
			windowManager.removeView(mainView);
		}						
	}
	
    /**
     * Touch handler for one grip. The grip's corner or edge constant decides which sides of the
     * shared params move. Each move records the result as the custom size and relays out the
     * window.
     */
    private class Resizer implements View.OnTouchListener {
    	public static final int CORNER_NONE = 0;
    	public static final int CORNER_TOP_LEFT = 1;
        public static final int CORNER_TOP_RIGHT = 2;
        public static final int CORNER_BOTTOM_RIGHT = 3;
        public static final int CORNER_BOTTOM_LEFT = 4;
        public static final int EDGE_LEFT = 5;
        public static final int EDGE_TOP = 6;
        public static final int EDGE_RIGHT = 7;
        public static final int EDGE_BOTTOM = 8;
        
        /**
         * One of the CORNER_ or EDGE_ constants given by onCreate; CORNER_NONE makes ACTION_MOVE
         * change nothing but still store the current size as custom.
         */
        private int corner = CORNER_NONE;

        public Resizer(int corner) {
            this.corner = corner;
        }

        private float initialTouchX;
        private float initialTouchY;
        private int initialX;
        private int initialY;
        private int initialWidth;
        private int initialHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Display display = windowManager.getDefaultDisplay();
        	int screenWidth = display.getWidth();
        	int screenHeight = display.getHeight();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Snapshots the window bounds and finger position at touch-down, so each move
                    // is applied relative to this state.
                    initialX = params.x;
                    initialY = params.y;
                    initialWidth = params.width;
                    initialHeight = params.height;

                    // A side that spans the parent starts from the full screen size
                    if(initialWidth == WindowManager.LayoutParams.MATCH_PARENT)
                    {
                    	// A docked side set to MATCH_PARENT is turned into the real screen size,
                    	// so resize arithmetic starts from a pixel count instead of -1.
                    	initialWidth = screenWidth;
                    }
                    if(initialHeight == WindowManager.LayoutParams.MATCH_PARENT)
                    {
                    	initialHeight = screenHeight;
                    }

                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    return true;
                case MotionEvent.ACTION_MOVE:
            		// This lower limit is applied only when the right or bottom side moves; the
            		// left and top branches do not clamp.
            		int minSize = 150;

                    if (corner == CORNER_TOP_RIGHT || corner == CORNER_BOTTOM_RIGHT || corner == EDGE_RIGHT) {

                        // Right side: width grows with the finger's x travel and is clamped to
                        // 150..screenWidth; for example, 400 + 80 px gives 480.
                        params.width = initialWidth + (int) (event.getRawX() - initialTouchX);
                        if(params.width < minSize)
                        	params.width = minSize;
                        if(params.width > screenWidth)
                        	params.width = screenWidth;
                    } else if (corner == CORNER_TOP_LEFT || corner == CORNER_BOTTOM_LEFT || corner == EDGE_LEFT) {                                            
                    	// Left side: x moves with the finger and width changes by the opposite
                    	// amount so the right edge stays put. Dragging 30 px left gives x =
                    	// initialX - 30 and width = initialWidth + 30.
                    	params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.width = initialX - params.x + initialWidth;
                    }
                    
                    if (corner == CORNER_TOP_LEFT || corner == CORNER_TOP_RIGHT || corner == EDGE_TOP) {
                        // Top side: y and height change in opposite directions, so the bottom edge
                        // stays fixed; dragging up 40 px adds 40 to the height.
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        params.height = initialY - params.y + initialHeight;
                    } else if (corner == CORNER_BOTTOM_LEFT || corner == CORNER_BOTTOM_RIGHT || corner == EDGE_BOTTOM) {
                    	// Bottom side: height grows with the finger's y travel and is clamped to
                    	// 150..screenHeight.
                    	params.height = initialHeight + (int) (event.getRawY() - initialTouchY);
                        if(params.height < minSize)
                        	params.height = minSize;
                        if(params.height > screenHeight)
                        	params.height = screenHeight;
                    }
                    
                    // Stored so a later drag of the window body keeps this size instead of the
                    // default floating size.
                    customWidth = params.width;
                    customHeight = params.height;
                    
                    updateViewLayout(mainView, params);

                    return true;

            }

            return false;
        }
    }	
	
	/**
	 * Applies a dock side to the shared params: size, position, grip visibility and toolbar
	 * padding. FLOAT leaves x, y, width and height as the caller set them. Any non-float side also
	 * clears the custom size.
	 */
	private void dock(DockType dockType){
		Display display = windowManager.getDefaultDisplay();
    	int screenWidth = display.getWidth();
    	int screenHeight = display.getHeight();

		// Docked thickness from the ratios; on a 1080x1920 screen, LEFT/RIGHT get width 270 and
		// TOP/BOTTOM get height 633 (1920 * 0.33 = 633.6, truncated).
		int initialWidth = (int) (screenWidth * sizeToScreenRatioX);
		int initialHeight = (int) (screenHeight * sizeToScreenRatioY);
		

   	
   	 	// The docked side spans the whole screen in the other direction via MATCH_PARENT.
   	 	if(dockType == DockType.LEFT || dockType == DockType.RIGHT)
   	 	{
   	 		params.width = initialWidth;
   	 		params.height = WindowManager.LayoutParams.MATCH_PARENT;
   	 	}
   	 	else if(dockType == DockType.TOP || dockType == DockType.BOTTOM)
  	 	{
   	 		params.width = WindowManager.LayoutParams.MATCH_PARENT;
   	 		params.height = initialHeight;
  	 	}
   	 	
   	 	// Positions the docked window against its edge; RIGHT on a 1080-wide screen gives x = 1080
   	 	// - 270 = 810, and BOTTOM on a 1920-high screen gives y = 1920 - 633 = 1287.
   	 	if(dockType == DockType.LEFT || dockType == DockType.TOP)
	 	{
   	 		params.x = 0;
   	 		params.y = 0;
	 	}
   	 	else if(dockType == DockType.RIGHT)
	 	{
   	 		params.x = screenWidth - initialWidth;
   	 		params.y = 0;
	 	}
   	 	else if(dockType == DockType.BOTTOM)
	 	{
   	 		params.x = 0;
   	 		params.y = screenHeight - initialHeight;
	 	}
   	 	
   	 	// Every grip starts GONE, and at most one group is turned on below, so grips left from the
   	 	// previous dock state are hidden.
   	 	int corner_visibility = View.GONE;
   	 	int left_visibility = View.GONE;
   	 	int top_visibility = View.GONE;
   	 	int right_visibility = View.GONE;
   	 	int bottom_visibility = View.GONE;
   	 	
   	 	// A docked console shows only the edge facing the screen's inside; a floating one shows its corners
   	 	if(dockType == DockType.LEFT)
   	 	{
   	 		right_visibility = View.VISIBLE;
   	 	}
   	 	else if(dockType == DockType.RIGHT)
   	 	{
   	 		left_visibility = View.VISIBLE;
   	 	}
  	 	else if(dockType == DockType.TOP)
  	 	{
  	 		bottom_visibility = View.VISIBLE;
  	 	}
  	 	else if(dockType == DockType.BOTTOM)
  	 	{
  	 		top_visibility = View.VISIBLE;
  	 	}
  	 	else if(dockType == DockType.FLOAT)
  	 	{
  	 		corner_visibility = View.VISIBLE;
  	 	}
   	 	
		
		// Docking drops any custom floating size
		if(dockType != DockType.FLOAT)
		{
			customWidth = -1;
			customHeight = -1;
		}
   	 	resizerTopLeft.setVisibility(corner_visibility);
    	resizerTopRight.setVisibility(corner_visibility);
    	resizerBottomRight.setVisibility(corner_visibility);
    	resizerBottomLeft.setVisibility(corner_visibility);
    	resizerLeft.setVisibility(left_visibility);
    	resizerTop.setVisibility(top_visibility);
    	resizerRight.setVisibility(right_visibility);
    	resizerBottom.setVisibility(bottom_visibility);
    	
    	// Padding changes only when the dock type changes. When floating, the toolbar is pushed
    	// right by the top-left grip's drawable width (50 if there is no drawable) so that grip
    	// does not cover the first button.
    	if(currentDockType != dockType)
    	{
    		if(dockType == DockType.FLOAT)
    		{
    			int cornerPadding = 50;
    			Drawable draw = resizerTopLeft.getBackground();
				if(draw != null)
				{
					cornerPadding = draw.getIntrinsicWidth();
				}
				toolbar.setPadding(cornerPadding, 0, 0, 0);
    		}
    		else{
    			toolbar.setPadding(0, 0, 0, 0);
    		}
    	}
    	
    	// Recorded before relayout so later rotations and comparisons see the new side.
    	currentDockType = dockType;
    	
        updateViewLayout(mainView, params);    	
	}
	
    /**
     * Raises any explicit width or height from 0 to 49 up to 50 before relaying out mainView.
     * Negative values, such as MATCH_PARENT (-1), pass through unchanged.
     */
    private void updateViewLayout(View view, WindowManager.LayoutParams new_layout_params) {
        // Disallow mini view resizing
        if(new_layout_params.width < 50 && new_layout_params.width > -1)
        	new_layout_params.width = 50;
        if(new_layout_params.height < 50 && new_layout_params.height > -1)
        	new_layout_params.height = 50;

        // Try to relayout
        windowManager.updateViewLayout(mainView, new_layout_params);
    }	
    
	/**
	 * FLOAT means the window is free-standing with corner grips; the other four snap it to that
	 * screen edge.
	 */
	private enum DockType {
		LEFT, TOP, RIGHT, BOTTOM, FLOAT
	}
	
	/**
	 * Flips visibility on the main thread. Hiding also re-docks to BOTTOM, so the next show starts
	 * from the bottom edge.
	 */
	public void toggle() {
		
		MainThreadMarshaller.post(new Runnable() {
			
			@Override
			public void run() {
				boolean show = mainView.getVisibility() == View.GONE;
				mainView.setVisibility(show ? View.VISIBLE : View.GONE);
				if(!show)
				{
					dock(DockType.BOTTOM);
				}
			}
		});
	}	
	
	/**
	 * Only makes the window visible; its size and position stay whatever the last dock or drag
	 * left.
	 */
	public void show(){
		MainThreadMarshaller.post(new Runnable() {
			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Hides the window and resets it to the BOTTOM dock, dropping any custom floating size.
	 */
	public void hide(){
		MainThreadMarshaller.post(new Runnable() {
			@Override
			public void run() {
				mainView.setVisibility(View.GONE);
				dock(DockType.BOTTOM);
			}
		});
	}
	
	/**
	 * Removes the tab's console from both the map and the window, keeping the two in step; any
	 * exception is logged.
	 */
	public void removeTab(final UUID uuid){	    
	    MainThreadMarshaller.post(new Runnable() {                        
          public void run() {        	  
	    		try{
	    			LinearLayout tab_console = consoles.remove(uuid);
	    			consoleWindow.removeView(tab_console);
	    			
		    		
	    		}
	    		catch(Exception ex){
	    			Utils.LogErr(ex);
	    		}
	         }
      });		
	}
		
	/**
	 * Creates a hidden console for a tab if it has none yet, adding it to both the map and
	 * consoleWindow. When display is true the work is posted to the main thread. When false it
	 * runs on the caller's thread, which must already be the main thread.
	 */
	@SuppressWarnings("unchecked")
	public void addTab(final UUID uuid, final boolean display){
	    Runnable addConsole = new Runnable() {                        
          public void run() {        	  
	    		try{
	    			LinearLayout rootConsole = consoles.get(uuid);
	    			if(rootConsole != null){
	    				// This console already exists
	    				return;
	    			}
	    			
	    			// Inflated with attachToRoot false so consoleWindow's layout params apply,
	    			// then added explicitly; the console stays GONE until goToTab shows it.
	    			rootConsole = (LinearLayout)LayoutInflater.from(KWJSConsoleService.this).inflate(AppResources.layout.console, consoleWindow, false);		    		
	    			rootConsole.setVisibility(View.GONE);	
    	    		consoles.put(uuid, rootConsole);
	    			consoleWindow.addView(rootConsole);

				return;
	    		}
	    		catch(Exception ex){
	    			Utils.LogErr(ex);
	    		}		    		
	         }
        };
	    // Either post to the main thread or add right away on the calling thread
	    if(display)
	    	MainThreadMarshaller.post(addConsole);
	    else
	    	addConsole.run();
	}		
	
	/**
	 * Makes one tab's console the only visible child of consoleWindow.
	 */
	public void goToTab(final UUID uuid){

	    MainThreadMarshaller.post(new Runnable() {                        
          public void run() {        	  
	    		try{
	    			int num_children = consoleWindow.getChildCount();
	    			for (int i = 0; i < num_children; i++) {
	    			    LinearLayout current_console = (LinearLayout)consoleWindow.getChildAt(i);
	    			    current_console.setVisibility(View.GONE);
	    			}        			
	    			
	    			LinearLayout tab_console = consoles.get(uuid);
	    			if(tab_console == null)
	    			{
	    				// For an unknown tab, addTab posts the creation and goToTab posts itself
	    				// again; the handler runs them in that order, so the retry finds the
	    				// console.
	    				addTab(uuid);
	    				goToTab(uuid);
	    			}
	    			else
	    			{
	    				tab_console.setVisibility(View.VISIBLE);
	    			}
        			

	    		}
	    		catch(Exception ex){
	    			Utils.LogErr(ex);
	    		}
	         }
      });
		
	}

	
	/**
	 * Appends a navigation marker to the tab's console: a thin separator line followed by the URL
	 * text. The tab's console is created first if needed.
	 */
	public void jsNavigateBreakTab(final UUID uuid, final String url)
	{
		
	    MainThreadMarshaller.post(new Runnable() {                        
          public void run() {        
            
        	  
	    		try{
	    			LinearLayout rootConsole = consoles.get(uuid);
	    			if(rootConsole == null){
	    				// Already on the main thread, so the console is created synchronously
	    				// (display false) and can be looked up right away.
	    				addTab(uuid, false);
	    				rootConsole = consoles.get(uuid);
	    			}
	    			
	    			final LinearLayout list = (LinearLayout)rootConsole.findViewById(AppResources.id.consoleContent);
	    			
	    			
	    			// A 2 px separator in semi-transparent white with a 10 px top margin. Like the
	    			// URL TextView, it carries no level tag, so filter() never hides it.
	    			View border= new View(KWJSConsoleService.this);
	    			border.setBackgroundColor(0x99FFFFFF);
	    			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
	    			lp.topMargin = 10;
	    			border.setLayoutParams(lp);
	    			list.addView(border);   

	    			
	    			TextView cm = new TextView(KWJSConsoleService.this);
	    			cm.setText(url);    		
	    			cm.setTextColor(0x99FFFFFF);
	    			cm.setPadding(0, 0, 0, 10);
	    			LinearLayout.LayoutParams linearlayoutParams = new LinearLayout.LayoutParams(
	    					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    			list.addView(cm, linearlayoutParams);
	    			
	    			// Auto scroll to bottom
	    			MainThreadMarshaller.postDelayed(new Runnable() {
	    			    // Runs 100 ms later so the newly added row has been measured. It assumes
	    			    // the list's parent is a ScrollView, and any failure here is silently
	    			    // ignored.
	    			    public void run() {
	    			         try{ 
	    			        	 ((ScrollView)list.getParent()).scrollTo(0, list.getMeasuredHeight());
	    			         }
	    			         catch(Exception subex){}
	    			    }
	    			}, 100);
	    			
	    		}
        		catch(Exception ex){
        			Utils.LogErr(ex);
        		}
                
        	

		        
	         }
        });
	}

	
	/**
	 * Every bind, whatever its intent, gets the same stub instance.
	 */
	@Override
	public IBinder onBind(Intent arg0)
	{
		return mBinder;
	}

	/**
	 * Binder entry points. Each forwards to the matching service method, which posts the real work
	 * to the main thread. Invalid UUID strings make UUID.fromString throw, and those calls are
	 * silently dropped.
	 */
	private final KWJSConsoleServiceInterface.Stub mBinder = new KWJSConsoleServiceInterface.Stub()
	{

		@Override
		public void show() {
			KWJSConsoleService.this.show();
		}

		@Override
		public void hide() {
			KWJSConsoleService.this.hide();
		}

		@Override
		public void goToTab(String uuid) {
			try{
				KWJSConsoleService.this.goToTab(UUID.fromString(uuid));
			}
			catch(Exception ex){}
			
		}

		@Override
		public void toggle() {
			KWJSConsoleService.this.toggle();			
		}

		@Override
		public boolean onConsoleMessage(String text, int lineNumber, String sourceID, int level, String tab_uuid) {
			// Passes the tab id as a string; the service parses it later on the main thread and
			// logs a parse failure instead of throwing here.
			return KWJSConsoleService.this.onConsoleMessage(text, lineNumber, sourceID, level, tab_uuid);
		}

		@Override
		public void removeTab(String uuid) {
			try{
				KWJSConsoleService.this.removeTab(UUID.fromString(uuid));
			}
			catch(Exception ex){}
			
		}

		@Override
		public void navigateBreakTab(String uuid, String url) {
			try{
				KWJSConsoleService.this.jsNavigateBreakTab(UUID.fromString(uuid), url);
			}
			catch(Exception ex){}
		}	

	};
	
	/**
	 * Shows or hides every row of one level in the console that holds the checkbox v. The checkbox
	 * id selects the level, and its checked state selects VISIBLE or GONE.
	 */
	public void filter(View v)
	{
		boolean show = ((CheckBox)v).isChecked();
		// Walks three parents up from the checkbox to reach the console root, so it depends on the
		// checkbox's nesting depth inside the console layout.
		LinearLayout consoleContainer = (LinearLayout)v.getParent().getParent().getParent();
		LinearLayout list = (LinearLayout)consoleContainer.findViewById(AppResources.id.consoleContent);
		
		// An unrecognised checkbox id keeps LEVEL_UNKOWN, which matches only rows tagged -1.
		int type=KWJSConsoleService.LEVEL_UNKOWN;
		int id = v.getId();
		if(id == AppResources.id.debugcheckbox)
			type = KWJSConsoleService.LEVEL_DEBUG;
		else if(id == AppResources.id.tipcheckbox)
			type = KWJSConsoleService.LEVEL_TIP;						
		else if(id == AppResources.id.logcheckbox)
			type = KWJSConsoleService.LEVEL_LOG;						
		else if(id == AppResources.id.warningcheckbox)
			type = KWJSConsoleService.LEVEL_WARNING;						
		else if(id == AppResources.id.errorcheckbox)
			type = KWJSConsoleService.LEVEL_ERROR;						
		
		for(int i=0; i<list.getChildCount(); i++){
			View item = list.getChildAt(i);
			if(item == null)
				continue;
			try{
				// Rows without an Integer tag, such as navigation separators and URLs, make this
				// unboxing throw, and the empty catch skips them.
				int level_tag = (Integer)item.getTag();
				if(level_tag == type)
					item.setVisibility(show ? View.VISIBLE : View.GONE);
			}
			catch(Exception ex)
			{
				
			}
		}
	}

	/**
	 * Queues a message row for the tab and returns true at once, before the row exists. An invalid
	 * tab_uuid makes the posted work throw, and the exception is logged.
	 */
	public boolean onConsoleMessage(final String text, final int lineNumber, final String sourceID, final int level, final String tab_uuid){
		

		MainThreadMarshaller.post(new Runnable() {					
			@Override
			public void run() {
				try{
					
					UUID tab_id = UUID.fromString(tab_uuid);
					// Output console
					LinearLayout rootConsole = consoles.get(tab_id);
					// For an unknown tab, addTab posts creation and this method re-posts the same
					// message; the handler runs them in order, so the retry finds the console.
					if(rootConsole == null){
						addTab(tab_id);
						onConsoleMessage(text, lineNumber, sourceID, level, tab_uuid);
						return;
					}
					
					final LinearLayout list = (LinearLayout)rootConsole.findViewById(AppResources.id.consoleContent);
					// Each row is a vertical block tagged with its level for filter(): first a
					// source line, then an icon and text side by side.
					LinearLayout cm = new LinearLayout(KWJSConsoleService.this);
					cm.setOrientation(LinearLayout.VERTICAL);
					cm.setTag(level);
					LinearLayout cm_holder = new LinearLayout(KWJSConsoleService.this);
					cm_holder.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams iconParams = null;
					LinearLayout.LayoutParams textParams = null;
					
					// One density-independent pixel in real pixels, used to scale the fixed
					// margins of 3 dp for the icon and 10 dp for the text.
					int px = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
					
					ImageView icon = new ImageView(KWJSConsoleService.this);
					icon.setImageResource(AppResources.drawable.info);
					iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					iconParams.topMargin = 3 * px;
					icon.setLayoutParams(iconParams);
					cm_holder.addView(icon);
					
					TextView tv = new TextView(KWJSConsoleService.this);
					textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
					textParams.weight = 1f;
					textParams.leftMargin = 10 * px;
					tv.setLayoutParams(textParams);
					tv.setText(text);
					cm_holder.addView(tv);
					

					// A new row starts visible or hidden according to its level's checkbox.
					// Warnings and errors also swap the default info icon. Levels outside the five
					// keep the info icon and stay visible.
					switch(level){
					case LEVEL_DEBUG:
						cm.setVisibility(((CheckBox)rootConsole.findViewById(AppResources.id.debugcheckbox)).isChecked() ? View.VISIBLE : View.GONE);
						break;
					case LEVEL_LOG:
						cm.setVisibility(((CheckBox)rootConsole.findViewById(AppResources.id.logcheckbox)).isChecked() ? View.VISIBLE : View.GONE);
						break;
					case LEVEL_WARNING:
						cm.setVisibility(((CheckBox)rootConsole.findViewById(AppResources.id.warningcheckbox)).isChecked() ? View.VISIBLE : View.GONE);
						icon.setImageResource(AppResources.drawable.warning);
						break;
					case LEVEL_ERROR:
						cm.setVisibility(((CheckBox)rootConsole.findViewById(AppResources.id.errorcheckbox)).isChecked() ? View.VISIBLE : View.GONE);
						icon.setImageResource(AppResources.drawable.error);
						break;
					case LEVEL_TIP:
						cm.setVisibility(((CheckBox)rootConsole.findViewById(AppResources.id.tipcheckbox)).isChecked() ? View.VISIBLE : View.GONE);
						break;
					default:
						break;
					}
					
					// Shows "source: line" when a source id is present, otherwise just the line
					// number, such as "script.js: 12" or "12".
					TextView cm_source = new TextView(KWJSConsoleService.this);

					if (sourceID != null && sourceID.length() > 0) {
						cm_source.setText(sourceID + ": " + lineNumber);
					} else {
						cm_source.setText(lineNumber + "");
					}
					cm.addView(cm_source);
					
					cm.addView(cm_holder);

					list.addView(cm);
					
					// Caps the list at 500 rows by dropping the oldest from the top; navigation
					// marker views count toward the cap as well.
					int MAX_MESSAGES = 500;
					
					if(list.getChildCount() > MAX_MESSAGES){
						while(list.getChildCount() > MAX_MESSAGES){
							list.removeViewAt(0);
						}
					}
					
					// Auto scroll to bottom
					MainThreadMarshaller.postDelayed(new Runnable() {
					    public void run() {
					         try{ 
					        	 ((ScrollView)list.getParent()).scrollTo(0, list.getMeasuredHeight());
					         }
					         catch(Exception subex){}
					    }
					}, 100);
					
				}
				catch(Exception ex){
					Utils.LogErr(ex);
				}
			}
		});
		
		// The result does not reflect whether the row was added, since that work runs later on the
		// main thread.
		return true;
	}
	
	/**
	 * Posts the console creation to the main thread; this is the form used by goToTab and
	 * onConsoleMessage.
	 */
	public void addTab(UUID uuid){
		addTab(uuid, true);
	}
	
}
