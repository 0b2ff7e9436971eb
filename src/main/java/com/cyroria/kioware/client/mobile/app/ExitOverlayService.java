/*
 * Keeps a small square overlay window that a bound client controls over a binder interface.
 * onCreate adds the view to the window manager and onDestroy removes it. The binder's setters
 * change the enabled, visible and gravity fields, and each setter reapplies them through
 * updateView. A quick series of taps on the view asks the registered listener to exit.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ExitOverlayService extends Service {
  private RelativeLayout exitScreenView;
  private WindowManager.LayoutParams mParams;
  private boolean enabled = false;
  private boolean visible = false;
  private int gravity = 0;
  private ExitOverlayServiceListenerInterface listener;
  long lastClickTime = 0;
  int clickCount = 0;

  /**
   * The side is 8% of the smaller display dimension and at least 25 pixels. A 1080x1920 display
   * gives min(86, 153) = 86.
   */
  private int getExitSize(WindowManager wm){
    Display display = wm.getDefaultDisplay();
    int display_width = display.getWidth();
    int display_height = display.getHeight();

    int width = (int) (display_width * .08f);
    int height = (int) (display_height * .08f);
    int newSize = width >= height ? height : width;
    if(newSize < 25) newSize = 25;
    return newSize;
  }

  /**
   * Disabling shrinks the window to 0x0 rather than removing it. Invisible mode only swaps in a
   * transparent icon, so the area still receives taps. Errors are logged and ignored.
   */
  private void updateView(){
    try {
      WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
      // The gravity field is 0 until setGravity is called, and it replaces the TOP|FILL_HORIZONTAL
      // set in onCreate.
      mParams.gravity = gravity;
      if (enabled) {
        mParams.width = getExitSize(wm);
        mParams.height = mParams.width;
      } else {
        mParams.width = 0;
        mParams.height = 0;
      }

      if (visible) {
        exitScreenView.setBackgroundResource(AppResources.drawable.exiticon);
      } else {
        exitScreenView.setBackgroundResource(AppResources.drawable.exiticontransparent);
      }

      wm.updateViewLayout(exitScreenView, mParams);
    }catch(Exception e) { Utils.LogErr(e);}
  }

  private final ExitOverlayServiceInterface.Stub mBinder = new ExitOverlayServiceInterface.Stub(){
    @Override
    public void setListener(ExitOverlayServiceListenerInterface listener) {
      ExitOverlayService.this.listener = listener;
    }

    @Override
    public void setVisible(boolean visible) {
      ExitOverlayService.this.visible = visible;
      Utils.LogInfo("Visible: "+visible);
      updateView();
    }

    @Override
    public void setGravity(int gravity) {
      ExitOverlayService.this.gravity = gravity;
	    Utils.LogInfo("Gravity: "+gravity);
      updateView();
    }

    @Override
    public void setEnabled(boolean enabled) {
      ExitOverlayService.this.enabled = enabled;
	    Utils.LogInfo("Enabled: "+enabled);
      updateView();
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    int size = getExitSize(wm);

    int LAYOUT_FLAG;
    // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
    // versions use TYPE_SYSTEM_ERROR.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }
    // The window is not focusable, so key input still goes to the windows underneath. It is also
    // shown over the lock screen.
    mParams = new WindowManager.LayoutParams(
            size, // width
            size, // height
            LAYOUT_FLAG,
            // Not focusable
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT);
    mParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
    mParams.windowAnimations = 0;
    mParams.x = 0;
    mParams.y = 0;

    exitScreenView = new RelativeLayout(this);
    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    exitScreenView.setLayoutParams(relParams);
    exitScreenView.setBackgroundResource(AppResources.drawable.exiticon);
    exitScreenView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long newClickTime = SystemClock.elapsedRealtime();
        // The 2-second window is measured from the first tap of a series, because lastClickTime
        // only moves when a tap falls outside it. Taps at 0, 500, 900 and 1300 ms count 1 to 4.
        // The fourth tap calls requestExit and resets the count to 0.
        if(newClickTime-lastClickTime < 2000) {
          clickCount++;
          if(clickCount > 3){
            clickCount = 0;
            if(listener != null) {
              try {
                listener.requestExit();
              }catch (Exception e){
                Utils.LogErr(e);
              }
            }
          }
        }else{
          lastClickTime = newClickTime;
          clickCount = 1;
        }
      }
    });
    exitScreenView.setSoundEffectsEnabled(false);
    wm.addView(exitScreenView, mParams);
  }

  @Override
  public void onDestroy() {
    try {
      WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
      wm.removeView(exitScreenView);
    }catch(Exception e) { Utils.LogErr(e);}
    super.onDestroy();
  }

}
