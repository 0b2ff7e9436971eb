/*
 * Shows every activity that answers the main launcher intent in a five-column grid and starts
 * whichever one is tapped. onCreate builds a RecyclerView whose adapter queries the package
 * manager once, when the adapter is constructed. Each item view is built in code and found again
 * at bind time by its "icon" and "label" tags. A touch listener on the icon darkens it while
 * pressed and hands a completed tap to the item container, whose click handler launches the app.
 * onResume closes the drawer unless this package is both the default home app and the stored
 * HOME_APP value.
 */
package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.ArrayList;

/**
 * Displays all installed launcher activities in a grid and starts the one that is tapped.
 */
public class AppDrawerActivity extends Activity {

  /**
   * Column count for the GridLayoutManager; for example, 12 apps fill three rows, and the last row
   * holds two items.
   */
  private static final int NUM_COLUMNS = 5;

  private static class AppViewAdapter
      extends RecyclerView.Adapter<AppViewAdapter.AppViewHolder> {
    private Context context;
    private ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    public AppViewAdapter(Context context) {
      this.context = context;
      Intent mainIntent = new Intent(Intent.ACTION_MAIN);
      mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      // The list is read only here, so getItemCount, onBindViewHolder and onClick all index this
      // one snapshot by adapter position.
      apps = (ArrayList<ResolveInfo>) context.getPackageManager().queryIntentActivities(mainIntent, 0);

    }

    public class AppViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
      public AppViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
      }

      @Override
      public void onClick(View view) {
        // getAdapterPosition maps the clicked holder back to the same index that onBindViewHolder
        // used to fill it.
        ResolveInfo info = apps.get(getAdapterPosition());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ActivityInfo activityInfo = info.activityInfo;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        // The component is named explicitly, so the intent reaches exactly the chosen activity,
        // which opens in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Converts dp to pixels for the current screen density, and the cast truncates; at density
      // 2.0, 10 dp becomes 20 px and 48 dp becomes 96 px.
      int paddingPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
      int iconSizePx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());

      LinearLayout linearLayout = new LinearLayout(context);
      linearLayout.setOrientation(LinearLayout.VERTICAL);
      linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout.setPadding(0, paddingPx, 0, paddingPx);

      ImageView imageView = new ImageView(context);
      // The holder keeps no view references, so onBindViewHolder looks the icon and label up again
      // by these tags.
      imageView.setTag("icon");
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
      imageView.setLayoutParams(layoutParams);
      imageView.setOnTouchListener(new View.OnTouchListener() {
        private boolean cancelled = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {

          // Darkens the icon while pressed and forwards a completed tap to the parent item

          if (event.getAction() == MotionEvent.ACTION_DOWN) {

            cancelled = false;
            ImageView imgView = (ImageView) view;
            // A black overlay at alpha 50 of 255 dims the icon. Returning true claims the gesture,
            // so the later MOVE, UP and CANCEL events come back to this listener.
            imgView.setColorFilter(Color.argb(50, 0, 0, 0));
            return true;
          }
          else if (event.getAction() == MotionEvent.ACTION_UP) {
            ImageView imgView = (ImageView) view;
            imgView.setColorFilter(Color.argb(0, 0, 0, 0));
            // The parent is the item layout whose click listener is the AppViewHolder, so this
            // call launches the app; it is skipped if the finger slid off or the gesture was
            // cancelled.
            if (!cancelled) ((ViewGroup) view.getParent()).performClick();
          }
          else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            cancelled = true;
            ImageView imgView = (ImageView) view;
            imgView.setColorFilter(Color.argb(0, 0, 0, 0));
          }
          else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // If user slides off of button hide the highlight
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            // Subtracting the icon's screen origin from the raw coordinates gives a position
            // relative to the icon; for an icon at (100, 200) that is 96 px wide, a touch at (210,
            // 250) gives x = 110, which is beyond the width and cancels the tap.
            float x = event.getRawX() - loc[0];
            float y = event.getRawY() - loc[1];
            if (x < 0 ||
                y < 0 ||
                x > view.getWidth() ||
                y > view.getHeight()) {
              cancelled = true;
              ImageView imgView = (ImageView) view;
              imgView.setColorFilter(Color.argb(0, 0, 0, 0));
            }
          }
          return false;
        }
      });

      linearLayout.addView(imageView);

      TextView textView = new TextView(context);
      textView.setTag("label");
      textView.setPadding(0, paddingPx, 0, 0);
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      linearLayout.addView(textView);

      return new AppViewHolder(linearLayout);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
      ResolveInfo info = apps.get(position);
      // These tags were assigned in onCreateViewHolder; recycled views simply get new text and a
      // new icon.
      TextView textView = (TextView) holder.itemView.findViewWithTag("label");
      textView.setText(info.loadLabel(context.getPackageManager()));

      ImageView view = (ImageView)holder.itemView.findViewWithTag("icon");
      view.setImageDrawable(info.loadIcon(context.getPackageManager()));
    }

    @Override
    public int getItemCount() {
      return apps.size();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceBundle) {
    super.onCreate(savedInstanceBundle);

    RecyclerView recyclerView = new RecyclerView(this);
    recyclerView.setLayoutManager(new GridLayoutManager(this, NUM_COLUMNS));
    recyclerView.setAdapter(new AppViewAdapter(this));

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    recyclerView.setLayoutParams(layoutParams);

    setContentView(recyclerView);


  }

  @Override
  protected void onResume() {
    super.onResume();

    // Close the app drawer unless this app is both the default home app and the configured home app
    SharedPreferencesProvider.MultiprocessSharedPreferences multiprocessSharedPreferences = SharedPreferencesProvider.getDefaultSharedPreferences(KioWareApplication.getAppContext());
    // Runs on every resume, including right after onCreate. If HOME_APP is missing, the empty
    // default never matches the package name, so the drawer finishes.
    if (!Utils.isDefaultHomeApp() || !multiprocessSharedPreferences.getString("HOME_APP", "").equals(getPackageName())) {
      finish();
    }
  }
}
