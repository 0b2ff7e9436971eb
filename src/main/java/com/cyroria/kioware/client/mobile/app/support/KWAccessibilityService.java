/*
 * Tracks which activity and component are in front, reports user presence, covers configured views
 * with overlay windows, and offers a floating magnifier button. onAccessibilityEvent sorts each
 * event by type. Interaction events broadcast a user-present intent. Window-state changes update
 * the static fields guarded by lockObject, which the static getters read. Window changes rebuild
 * the block overlays through doBlockedViews. onServiceConnected must run first: it installs the
 * event mask, loads the block list, and on API 24 and later creates the magnify button and a
 * full-screen drag overlay. The touch listeners, the magnification listener and moveMagnifyButton
 * keep the button inside the magnified viewport.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

@SuppressLint("NewApi")
public class KWAccessibilityService extends android.accessibilityservice.AccessibilityService {
    /**
     * Set only when the enableMagnify.flg file existed at connect time. enableMagnification
     * refuses to show the button without it.
     */
    private static boolean hasMagnifyFlag;
    /**
     * These views are static so the static enableMagnification can reach them. They stay null
     * until onServiceConnected runs on API 24 or later, which is why enableMagnification checks
     * for null.
     */
    private static ImageButton magnifyButton;
    private static FrameLayout magnifyOverlay;
    /**
     * Event times are in the units of AccessibilityEvent.getEventTime. The two component
     * timestamps reject events older than the last one recorded. lastEventTime is updated only by
     * event types the switch does not list.
     */
    private static long lastActivityEventTime;
    private static long lastComponentEventTime;
    private static long lastEventTime;
    /**
     * Guards the timestamp and component fields, which are written on the event thread and read
     * through the static getters.
     */
    private static final Object lockObject = new Object();
    private static ComponentName lastEventComponent;
    private static ComponentName topActivityName;
    /**
     * Default button position, which can be replaced by an integer read from the flag file.
     */
    private static int magnifyGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    /**
     * The button swaps between these two icons to show whether zoom is on. zoom_out's intrinsic
     * size is also used to centre the button in moveMagnifyButton.
     */
    private VectorDrawableCompat zoom_in = null;
    private VectorDrawableCompat zoom_out = null;

    @Override
    public void onAccessibilityEvent(final AccessibilityEvent event) {
        // Interaction events broadcast presence and return. Focus, notification and content-change
        // events return with no action. Windows-changed only refreshes the overlays.
        // Window-state-changed falls through to the foreground tracking below. Every other type
        // only records lastEventTime.
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
            case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED:
            case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED:
            case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED:
            case AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY:
            case AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED: {
                // The user interacted with the device; let the app know the user is present.
                final Intent userIsPresentIntent = new Intent("com.cyroria.kioware.client.mobile.app.external");
                // Limiting the broadcast to this app's own package means only its receivers get
                // the presence flag.
                userIsPresentIntent.setPackage(KioWareApplication.getAppContext().getPackageName());
                userIsPresentIntent.putExtra("com.cyroria.kioware.client.mobile.app.external.extra.setuserpresent", true);
                sendBroadcast(userIsPresentIntent);

                return;
            }
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
            case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED: {
                return;
            }
            case AccessibilityEvent.TYPE_WINDOWS_CHANGED: {
                doBlockedViews();
                return;
            }
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED: {
                break;
            }
            default: {
                synchronized (lockObject) {
                    // A null package or class name becomes "[NULL]", so the log line always has
                    // strings to print.
                    final ComponentName event_component = new ComponentName((event.getPackageName() == null ? "[NULL]" : event.getPackageName().toString()), (event.getClassName() == null ? "[NULL]" : event.getClassName().toString()));
                    if (WatchdogSvc.isActive) {
                        Utils.LogDebug("Accessibility Service Other (" + event.getEventType() + "): " + event_component.getPackageName() + "/" + event_component.getClassName());
                    }
                    lastEventTime = event.getEventTime();

                    return;
                }
            }
        }

        synchronized (lockObject) {
            // An event older than the last recorded component is dropped along with its overlay
            // refresh, so a late event cannot overwrite a newer foreground. For example, with
            // lastComponentEventTime at 5000, an event stamped 4990 returns here with nothing
            // changed.
            if (event.getEventTime() >= lastComponentEventTime) {
                final ComponentName event_component = new ComponentName((event.getPackageName() == null ? "[NULL]" : event.getPackageName().toString()), (event.getClassName() == null ? "[NULL]" : event.getClassName().toString()));

                if (event_component.getPackageName().length() == 0 && event_component.getPackageName().length() == 0) {
                    return;
                } else if (event.getEventTime() >= lastActivityEventTime && isActivity(event_component)) {
                    if (WatchdogSvc.isActive) {
                        Utils.LogDebug("Accessibility Service Activity: " + event_component.getPackageName() + "/" + event_component.getClassName());
                    }

                    topActivityName = event_component;
                    lastActivityEventTime = event.getEventTime();
                    lastComponentEventTime = event.getEventTime();
                    lastEventComponent = event_component;
                } else if (!isIMEPackage(event_component)) {
                    if (WatchdogSvc.isActive) {
                        Utils.LogDebug("Accessibility Service Non-Activity: " + event_component.getPackageName() + "/" + event_component.getClassName());
                    }

                    // The app's own overlay components are not recorded as the last event component.
                    if ((event_component.getPackageName() + "/" + event_component.getClassName()).equals("com.cyroria.kioware.client.mobile.app/android.view.View")) {
                        if (WatchdogSvc.isActive) {
                            Utils.LogDebug("Accessibility Service skipping overlay component.");
                        }
                    } else if ((event_component.getPackageName() + "/" + event_component.getClassName()).equals("com.cyroria.kioware.client.mobile.app/android.widget.RelativeLayout")) {
                        if (WatchdogSvc.isActive) {
                            Utils.LogDebug("Accessibility Service skipping overlay component.");
                        }
                    } else {
                        // A non-activity component updates only the last component and its
                        // timestamp. topActivityName and lastActivityEventTime are left as they
                        // were.
                        lastComponentEventTime = event.getEventTime();
                        lastEventComponent = event_component;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        // On API 31 and later, while the watchdog is active and disableNotificationShade is set,
        // each accepted window-state change closes the notification shade.
        if (WatchdogSvc.isActive &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                WatchdogSvc.disableNotificationShade) {
            performGlobalAction(GLOBAL_ACTION_DISMISS_NOTIFICATION_SHADE);
        }

        // Overlays are rebuilt after each accepted window-state change so they follow the new
        // window content.
        doBlockedViews();
    }

    @Override
    protected void onServiceConnected() {
        Utils.LogDebug("Accessibility Service Connected.");

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        super.onServiceConnected();
        // Building a fresh info object replaces the service's declared configuration.
        // TYPES_ALL_MASK delivers every event type, and the switch in onAccessibilityEvent then
        // filters them.
        final AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        info.feedbackType = AccessibilityEvent.TYPES_ALL_MASK;
        info.flags = AccessibilityServiceInfo.DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // View ids feed getViewIdResourceName in getBlockedViewBounds. Interactive-window
            // retrieval is needed for getWindows in doBlockedViews. Not-important views are
            // included so blocked views can still be found in the node tree.
            info.flags |= AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS | AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS | AccessibilityServiceInfo.FLAG_RETRIEVE_INTERACTIVE_WINDOWS;
        }
        // Events of the same type arriving within 50 ms of each other are batched by the system.
        info.notificationTimeout = 50;
        setServiceInfo(info);

        // The block list is loaded before the API check, so view blocking works on every version.
        // The magnifier needs API 24 (N), where getMagnificationController is available.
        readBlockedViews();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        File userFolder = new File(Utils.getStorageDir(KioWareApplication.getAppContext()), "UserData");
        File enableMagnify = new File(userFolder, "enableMagnify.flg");

        // The flag file's presence enables the magnifier, and its content can give the gravity as
        // a decimal integer. If the content is empty or not an integer, Scanner throws and the
        // previous gravity stays.
        hasMagnifyFlag = enableMagnify.exists();

        if (hasMagnifyFlag) {
            try {
                magnifyGravity = new Scanner(enableMagnify).nextInt();
            } catch (Exception ignored) {
            }
        }

        // Fully centred gravity would put the button in the middle of the screen, so it falls back
        // to the right edge. For example, Gravity.CENTER is replaced by RIGHT|CENTER_VERTICAL,
        // while LEFT|CENTER_VERTICAL is kept.
        if (((magnifyGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
         && ((magnifyGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL)) {
            magnifyGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }

        // The button starts hidden and is shown only through enableMagnification.
        magnifyButton = new ImageButton(this);

        zoom_in = VectorDrawableCompat.create(getResources(), AppResources.drawable.zoom_in, null);
        zoom_out = VectorDrawableCompat.create(getResources(), AppResources.drawable.zoom_out, null);

        int paddingDp = 20;
        // 20 dp is converted to pixels for the display density, for example 60 px at density 3.0.
        // This matches the 2 × 10 dp that moveMagnifyButton applies at scale 1.
        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        magnifyButton.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        magnifyButton.setBackgroundColor(Color.TRANSPARENT);
        magnifyButton.setImageDrawable(zoom_in);
        magnifyButton.setVisibility(View.GONE);
        magnifyButton.setOnTouchListener(toggleMagnify);

        // The overlay fills the screen and stays hidden until zoom is on. While it is visible it
        // catches drags, and moveMagnifyWindow turns those drags into panning.
        magnifyOverlay = new FrameLayout(this);
        magnifyOverlay.setVisibility(View.GONE);
        magnifyOverlay.setOnTouchListener(moveMagnifyWindow);

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Both views are accessibility-overlay windows built by getLayoutParams. The overlay spans
        // the screen from the top-left, and the button wraps its content at magnifyGravity.
        systemService.addView(magnifyOverlay, getLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        systemService.addView(magnifyButton, getLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, magnifyGravity));

        // Whenever the scale returns to 1.0, the overlay is hidden and the zoom-in icon restored,
        // whatever caused the change. In every case the button is repositioned for the new centre
        // and scale.
        getMagnificationController().addListener(new MagnificationController.OnMagnificationChangedListener() {
            @Override
            public void onMagnificationChanged(@NonNull MagnificationController magnificationController, @NonNull Region region, float v, float v1, float v2) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return;
                }

                if (magnificationController.getScale() == 1.0f) {
                    magnifyOverlay.setVisibility(View.GONE);
                    magnifyButton.setImageDrawable(zoom_in);
                }

                moveMagnifyButton();
            }
        });

        // A layout change, such as rotation, alters the overlay size that moveMagnifyButton relies
        // on, so the button is placed again.
        magnifyOverlay.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                moveMagnifyButton();
            }
        });
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        Utils.LogDebug("Accessibility Service Disconnected.");

        // Tracked components are cleared so the getters return null after unbinding instead of
        // stale values. lastEventTime is not reset.
        synchronized (lockObject) {
            topActivityName = null;
            lastActivityEventTime = 0L;
            lastEventComponent = null;
            lastComponentEventTime = 0L;
        }

        return super.onUnbind(intent);
    }

    /**
     * Touch handler for the button window. A touch that starts and ends inside the button's
     * rectangle toggles between scale 1 and 2. Touches outside it are passed to moveMagnifyWindow,
     * so panning still works through the large padded button window.
     */
    private View.OnTouchListener toggleMagnify = new View.OnTouchListener() {
        // Records that the current gesture began on the button. It is cleared on up or cancel.
        private boolean isDown = false;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int verNum = Build.VERSION.SDK_INT;
            if (verNum < Build.VERSION_CODES.N) {
                return false;
            }

            float x = motionEvent.getRawX();
            float y = motionEvent.getRawY();
            final float currentScale = getMagnificationController().getScale();

            // Map the raw screen position into the unmagnified coordinate space.
            if (verNum > Build.VERSION_CODES.N && currentScale != 1.0f) {
                float centerX = getMagnificationController().getCenterX();
                float centerY = getMagnificationController().getCenterY();

                float viewCenterX = magnifyOverlay.getWidth() / 2.0f / currentScale;
                float viewCenterY = magnifyOverlay.getHeight() / 2.0f / currentScale;

                x = (centerX - viewCenterX) + x / currentScale;
                y = (centerY - viewCenterY) + y / currentScale;
            }

            boolean isTouchedButton = false;
            int[] pos = new int[2];
            view.getLocationOnScreen(pos);
            // The hit test compares the mapped point, truncated to int, with the view's on-screen
            // bounds.
            Rect rect = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
            if (rect.contains((int)x, (int)y)) {
                isTouchedButton = true;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press outside the button starts a pan instead, and false is returned so
                    // the touch is not taken as a button press.
                    if (!isTouchedButton) {
                        moveMagnifyWindow.onTouch(magnifyOverlay, motionEvent);
                        return false;
                    }

                    isDown = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    // If the gesture did not start on the button, the up event finishes a pan. If
                    // it started on the button but ended outside, the toggle is abandoned.
                    if (!isDown) {
                        moveMagnifyWindow.onTouch(magnifyOverlay, motionEvent);
                        return false;
                    }

                    if (!isTouchedButton) {
                        isDown = false;
                        return false;
                    }

                    // At scale 1 the overlay is shown, the icon switches to zoom-out and scale
                    // animates to 2×. Otherwise scale resets to 1× and the overlay hides. The
                    // magnification listener fires as well.
                    if (currentScale == 1.0f) {
                        magnifyOverlay.setVisibility(View.VISIBLE);
                        magnifyButton.setImageDrawable(zoom_out);
                        getMagnificationController().setScale(2.0f, true);
                    } else {
                        getMagnificationController().reset(true);
                        magnifyOverlay.setVisibility(View.GONE);
                        magnifyButton.setImageDrawable(zoom_in);
                    }

                    moveMagnifyButton();
                    isDown = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (!isDown) {
                        moveMagnifyWindow.onTouch(magnifyOverlay, motionEvent);
                        return false;
                    }

                    // A cancel during a button press clears the press, and the break reaches the
                    // final return true.
                    isDown = false;
                    break;
                default:
                    // Moves during a button press are consumed. Any other event is forwarded to
                    // the pan handler.
                    if (!isDown) {
                        moveMagnifyWindow.onTouch(magnifyOverlay, motionEvent);
                        return false;
                    }
            }

            return true;
        }
    };

    /**
     * Pans the magnified region as a finger drags across the overlay, or across the button when
     * events are forwarded. Coordinates are floored and then mapped the same way as in
     * toggleMagnify.
     */
    private View.OnTouchListener moveMagnifyWindow = new View.OnTouchListener() {
        // The finger position relative to the magnification centre at the previous event.
        private float xOffset = 0.0f;
        private float yOffset = 0.0f;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int verNum = Build.VERSION.SDK_INT;
            if (verNum < Build.VERSION_CODES.N) {
                return false;
            }

            float x = (float) Math.floor(motionEvent.getRawX());
            float y = (float) Math.floor(motionEvent.getRawY());
            float centerX = (float) Math.floor(getMagnificationController().getCenterX());
            float centerY = (float) Math.floor(getMagnificationController().getCenterY());
            final float currentScale = getMagnificationController().getScale();

            if (verNum > Build.VERSION_CODES.N && currentScale != 1.0f) {
                float viewCenterX = magnifyOverlay.getWidth() / 2.0f / currentScale;
                float viewCenterY = magnifyOverlay.getHeight() / 2.0f / currentScale;

                x = (centerX - viewCenterX) + x / currentScale;
                y = (centerY - viewCenterY) + y / currentScale;
            }

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Down records the starting offset and hides the button for the duration of
                    // the drag.
                    xOffset = x - centerX;
                    yOffset = y - centerY;

                    magnifyButton.setVisibility(View.GONE);
                    return true;
                // A second finger is ignored, and the method returns false.
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new centre is 2·center − finger + previous offset, so the content
                    // follows the finger. For example, with centre 540, previous offset 100 and
                    // the finger now at 660, dx = 540 − 660 + 100 + 540 = 520: the finger moved 20
                    // right and the centre moves 20 left.
                    float dx = ((centerX - x + xOffset) + centerX);
                    float dy = ((centerY - y + yOffset) + centerY);
                    xOffset = x - centerX;
                    yOffset = y - centerY;

                    // The centre change is animated only on API 24. Later versions move it at once
                    // so it tracks the finger.
                    getMagnificationController().setCenter(dx, dy, verNum <= Build.VERSION_CODES.N);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // When the drag ends, the button returns, placed for the new viewport.
                    magnifyButton.setVisibility(View.VISIBLE);
                    moveMagnifyButton();
                    return true;
            }

            return false;
        }
    };

    /**
     * The button window stays at its gravity in full-screen coordinates. While zoomed, its padding
     * is enlarged so the icon sits inside the visible region. Each gravity side gets the distance
     * from the screen edge to the viewport edge plus 10 dp. Centre gravity instead balances
     * opposite paddings around the viewport centre.
     */
    private void moveMagnifyButton() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }

        int paddingDp = 10;
        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());

        final float currentScale = getMagnificationController().getScale();
        // At scale 1 the padding is 20 dp on each side, matching onServiceConnected.
        if (currentScale == 1.0f) {
            magnifyButton.setPadding(paddingPixel * 2, paddingPixel * 2, paddingPixel * 2, paddingPixel * 2);
            return;
        }

        final float currentCenterX = getMagnificationController().getCenterX();
        final float currentCenterY = getMagnificationController().getCenterY();

        int left = paddingPixel;
        int top = paddingPixel;
        int right = paddingPixel;
        int bottom = paddingPixel;

        if ((magnifyGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            // The viewport's left edge in unmagnified coordinates is centerX − width/(2·scale).
            // For example, with width 1080, scale 2, centerX 700 and 30 px padding: 700 − 270 + 30
            // = 460.
            left = Math.round(currentCenterX - magnifyOverlay.getWidth() / 2.0f / currentScale + paddingPixel);
        }

        if ((magnifyGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            // For centre gravity, the left and right paddings together put the icon's scaled
            // centre at the viewport centre.
            left = Math.round(currentCenterX - zoom_out.getIntrinsicWidth() / 2.0f / currentScale);
        }

        if ((magnifyGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            top = Math.round(currentCenterY - magnifyOverlay.getHeight() / 2.0f / currentScale + paddingPixel);
        }

        if ((magnifyGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top = Math.round(currentCenterY - zoom_out.getIntrinsicHeight() / 2.0f / currentScale);
        }

        if ((magnifyGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            // The gap between the viewport's right edge and the screen edge is (width − centerX) −
            // width/(2·scale). With the same numbers: 380 − 270 + 30 = 140.
            right = Math.round((magnifyOverlay.getWidth() - currentCenterX) - magnifyOverlay.getWidth() / 2.0f / currentScale + paddingPixel);
        }

        if ((magnifyGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            right = Math.round((magnifyOverlay.getWidth() - currentCenterX) + zoom_out.getIntrinsicWidth() / 2.0f / currentScale);
        }

        if ((magnifyGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            bottom = Math.round((magnifyOverlay.getHeight() - currentCenterY) - magnifyOverlay.getHeight() / 2.0f / currentScale + paddingPixel);
        }

        if ((magnifyGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            bottom = Math.round((magnifyOverlay.getHeight() - currentCenterY) + zoom_out.getIntrinsicHeight() / 2.0f / currentScale);
        }

        // Sides that do not match the gravity keep the 10 dp base padding.
        magnifyButton.setPadding(left, top, right, bottom);
    }

    /**
     * Returns null before any non-input-method component is recorded, and after unbind.
     */
    static public ComponentName getLastEventComponent() {
        synchronized (lockObject) {
            return lastEventComponent;
        }
    }

    /**
     * Does nothing when the button was never created, that is, before connect or below API 24.
     * Showing the button also requires the flag file.
     */
    static public void enableMagnification(boolean enabled) {
        if (magnifyButton == null) {
            return;
        }

        if (enabled && hasMagnifyFlag) {
            magnifyButton.setVisibility(View.VISIBLE);
        } else {
            magnifyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Updated only by events that resolve to an activity. Returns null before the first one and
     * after unbind.
     */
    static public ComponentName getTopActivityName() {
        synchronized (lockObject) {
            return topActivityName;
        }
    }

    /**
     * Stays 0 until the first event of an unlisted type arrives.
     */
    static public long getLastEventTime() {
        synchronized (lockObject) {
            return lastEventTime;
        }
    }

    /**
     * Matches by package only, against the enabled input methods. The list is fetched once and
     * cached for the service's lifetime, so a method enabled later is not recognised. Any
     * exception gives false.
     */
    private boolean isIMEPackage(final ComponentName componentName) {
        try {
            synchronized (mIMEListCache) {
                List<InputMethodInfo> imiList = mIMEListCache.get();
                if (imiList == null) {
                    imiList = getInputMethodManager().getEnabledInputMethodList();
                    mIMEListCache.set(imiList);
                }

                for (InputMethodInfo info : imiList) {
                    final ComponentName imiCN = info.getComponent();
                    if (imiCN.getPackageName().equals(componentName.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Do nothing
        }

        return false;
    }

    /**
     * A component counts as an activity only when PackageManager resolves it as one. Unknown
     * classes and the "[NULL]" placeholders give NameNotFoundException and therefore false.
     */
    private boolean isActivity(final ComponentName componentName) {
        try {
            // TODO: Confirm that getActivityInfo(…) will return non-null if the
            // className is NULL. Will still need to confirm it's within the target package
            final PackageManager mgr = getPackageManager();
            if (mgr.getActivityInfo(componentName, 0) != null) {
                return true;
            } else {
                return false;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lazily filled caches. Each is guarded by synchronizing on its own AtomicReference.
     */
    private final AtomicReference<InputMethodManager> mInputMethodManager = new AtomicReference<>(null);
    private final AtomicReference<List<InputMethodInfo>> mIMEListCache = new AtomicReference<>(null);

    private InputMethodManager getInputMethodManager() {
        synchronized (mInputMethodManager) {
            InputMethodManager imm = mInputMethodManager.get();
            if (imm == null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.set(imm);
            }
            return imm;
        }
    }

    /**
     * Builds accessibility-overlay windows that cannot take focus, so keys and the keyboard keep
     * going to the apps underneath. Used only for the magnifier views.
     */
    private WindowManager.LayoutParams getLayoutParams(int width, int height, int gravity) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = width;
        params.height = height;
        params.gravity = gravity;

        return params;
    }

    /**
     * Attached to every block overlay. Each handler that returns a result reports touch, key,
     * drag, generic-motion and long-click events as handled.
     */
    private static class Listeners implements View.OnTouchListener, View.OnClickListener, View.OnGenericMotionListener, View.OnDragListener, View.OnSystemUiVisibilityChangeListener, View.OnAttachStateChangeListener, View.OnCreateContextMenuListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLayoutChangeListener, View.OnLongClickListener {
        @Override
        public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            return true;
        }

        @Override
        public void onFocusChange(View view, boolean b) {
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onSystemUiVisibilityChange(int i) {
        }

        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            return true;
        }

        @Override
        public boolean onGenericMotion(View view, MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }

        @Override
        public void onClick(View v) {
        }
    }

    private static class OverlayView extends View {
        public OverlayView(Context context) {
            super(context);

            return;
        }
    }

    /**
     * The JSON maps package name to view resource id to an int array of options. doBlockedViews
     * reads index 5 of each array. A missing file leaves the map empty, and a parse error is
     * logged with the map unchanged.
     */
    private void readBlockedViews() {
        File externalDirectory = new File(Utils.getStorageDir(this), "UserData");
        File file = new File(externalDirectory, "BlockedViews.json");
        if (!file.exists()) {
            return;
        }

        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            mBlockedViews = Utils.getNewGson().fromJson(bufferedReader, new TypeToken<HashMap<String, HashMap<String, int[]>>>(){}.getType());
        } catch (Exception ex) {
            Utils.LogErr(ex);
        }
    }

    /**
     * Uses two generations of overlays. The previous pass's overlays become oldOverlays, and each
     * view found again moves its window into newOverlays. Whatever remains in oldOverlays at the
     * end is removed. An overlay therefore lasts while its view is found and disappears on the
     * first pass it is not.
     */
    private void doBlockedViews() {
        oldOverlays = newOverlays;
        newOverlays = new HashMap<>();

        // With the watchdog inactive, all previous overlays are removed and newOverlays stays
        // empty.
        if (!WatchdogSvc.isActive) {
            clearOverlays();

            return;
        }

        // The package key only groups entries. Each view id is searched across all windows, and
        // the search for that id stops at the first window that yields a match.
        for (String packageName : mBlockedViews.keySet()) {
            for (String blockedView : mBlockedViews.get(packageName).keySet()) {
                int[] viewOptions = mBlockedViews.get(packageName).get(blockedView);

                List<AccessibilityWindowInfo> windowList = getWindows();
                // getWindows is guarded against null here, so a missing list means no windows are
                // searched.
                if (windowList == null) {
                    windowList = new ArrayList<>();
                }

                // Index 5 of the view options holds the overlay alpha.
                for (AccessibilityWindowInfo windowInfo : windowList) {
                    if (blockViewWithId(blockedView, windowInfo, viewOptions[5])) {
                        break;
                    }
                }
            }
        }

        clearOverlays();
    }

    /**
     * Removes every window still in oldOverlays, so after doBlockedViews only the overlays created
     * or kept in this pass remain.
     */
    private void clearOverlays() {
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        for (View view : oldOverlays.values()) {
            systemService.removeView(view);
        }

        oldOverlays.clear();
    }

    /**
     * A window with no child windows is searched from its root node. A window with children is
     * searched only through those children, depth-first. Returns true as soon as one overlay is
     * created or kept.
     */
    private boolean blockViewWithId(String viewId, AccessibilityWindowInfo accessibilityWindowInfo, int alpha) {
        if (accessibilityWindowInfo == null) {
            return false;
        }

        if (accessibilityWindowInfo.getChildCount() == 0) {
            Rect blockViewBound = getBlockedViewBounds(viewId, accessibilityWindowInfo.getRoot(), accessibilityWindowInfo.getRoot());
            if (blockViewBound == null) {
                return false;
            }

            createOverlay(viewId, blockViewBound, alpha);
            return true;
        } else {
            for (int i = 0; i < accessibilityWindowInfo.getChildCount(); i++) {
                AccessibilityWindowInfo childWindowInfo = accessibilityWindowInfo.getChild(i);
                if (childWindowInfo == null) {
                    continue;
                }
                if (blockViewWithId(viewId, childWindowInfo, alpha)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Pre-order depth-first search comparing the full resource name exactly. It returns the screen
     * bounds of the first matching node. rootNode is only checked for null.
     */
    private Rect getBlockedViewBounds(String viewId, AccessibilityNodeInfo rootNode, AccessibilityNodeInfo accessibilityNodeInfo) {
        if (rootNode == null || accessibilityNodeInfo == null) {
            return null;
        }

        String foundViewId = accessibilityNodeInfo.getViewIdResourceName();
        if (foundViewId != null && viewId.compareTo(foundViewId) == 0) {
            Rect bounds = new Rect();
            accessibilityNodeInfo.getBoundsInScreen(bounds);
            return bounds;
        } else {
            for (int i = 0; i < accessibilityNodeInfo.getChildCount(); i++) {
                Rect bounds = getBlockedViewBounds(viewId, rootNode, accessibilityNodeInfo.getChild(i));
                if (bounds != null) {
                    return bounds;
                }
            }
        }

        return null;
    }

    private HashMap<String, HashMap<String, int[]>> mBlockedViews = new HashMap<>();
    private HashMap<String, View> oldOverlays = new HashMap<>();
    private HashMap<String, View> newOverlays = new HashMap<>();

    /**
     * Like the Rect overload, but the caller supplies gravity, position and size directly.
     */
    private void createOverlay(String viewId, int gravity, int x, int y, int width, int height, int alpha) {
        // An overlay kept from the previous pass moves to the new generation without being
        // re-added, so its position and size are not refreshed even if the view has moved.
        if (oldOverlays.containsKey(viewId)) {
            newOverlays.put(viewId, oldOverlays.get(viewId));
            oldOverlays.remove(viewId);
            return;
        }

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        View view = new OverlayView(this);
        // The background is black with alpha 0–255 taken from the view options.
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));

        final Listeners listeners = new Listeners();
        view.setOnClickListener(listeners);
        view.setOnCreateContextMenuListener(listeners);
        view.setOnDragListener(listeners);
        view.setOnFocusChangeListener(listeners);
        view.setOnGenericMotionListener(listeners);
        view.setOnKeyListener(listeners);
        view.setOnLongClickListener(listeners);
        view.setOnSystemUiVisibilityChangeListener(listeners);
        view.setOnTouchListener(listeners);

        int windowType;
        // API 26 and later use the application-overlay type, and earlier versions use the
        // system-error type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, windowType, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        // Window alpha stays 1, so any transparency comes only from the background colour's alpha.
        params.alpha = 1.0f;
        systemService.addView(view, params);

        // Recorded so the next pass can either keep this window or remove it.
        newOverlays.put(viewId, view);
    }

    /**
     * Places the overlay exactly over the given screen bounds, reusing the existing window when
     * the same view id already has one.
     */
    private void createOverlay(String viewId, Rect rect, int alpha) {
        if (oldOverlays.containsKey(viewId)) {
            newOverlays.put(viewId, oldOverlays.get(viewId));
            oldOverlays.remove(viewId);
            return;
        }

        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        View view = new OverlayView(this);
        view.setBackgroundColor(Color.argb(alpha, 0, 0, 0));

        final Listeners listeners = new Listeners();
        view.setOnClickListener(listeners);
        view.setOnCreateContextMenuListener(listeners);
        view.setOnDragListener(listeners);
        view.setOnFocusChangeListener(listeners);
        view.setOnGenericMotionListener(listeners);
        view.setOnKeyListener(listeners);
        view.setOnLongClickListener(listeners);
        view.setOnSystemUiVisibilityChangeListener(listeners);
        view.setOnTouchListener(listeners);

        int windowType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(rect.width(), rect.height(), windowType, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, x and y come from the view's screen bounds.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = rect.left;
        params.y = rect.top;
        params.alpha = 1.0f;
        systemService.addView(view, params);

        // Recorded so the next doBlockedViews pass can either keep this window or remove it.
        newOverlays.put(viewId, view);
    }
}
