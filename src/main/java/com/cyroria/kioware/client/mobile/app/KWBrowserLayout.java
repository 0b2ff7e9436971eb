package com.cyroria.kioware.client.mobile.app;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The views of one docked browser area: the tab bar (scrolling tab buttons and the new-tab button)
 * above the area that holds the browsers.
 */
public class KWBrowserLayout extends RelativeLayout {
    private final LinearLayout tabViewHolder;
    private final HorizontalScrollView tabScroll;
    private final LinearLayout tabsBar;
    private final ImageButton newTab;
    private final RelativeLayout newTabContainer;
    private final RelativeLayout viewBrowsers;
    private final int userInteractionMode;

    public KWBrowserLayout(BrowserMain activity, int userInteractionMode) {
        super(activity);
        this.userInteractionMode = userInteractionMode;
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, activity.getResources().getDisplayMetrics());

        tabViewHolder = new LinearLayout(activity);
        tabViewHolder.setId(View.generateViewId());
        tabViewHolder.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll = new HorizontalScrollView(activity);
        tabsBar = new LinearLayout(activity);
        tabsBar.setOrientation(LinearLayout.HORIZONTAL);
        tabScroll.addView(tabsBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabViewHolder.addView(tabScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        newTabContainer = new RelativeLayout(activity);
        newTab = new ImageButton(activity);
        newTab.setImageResource(AppResources.drawable.addtab);
        newTabContainer.addView(newTab, new ViewGroup.LayoutParams(barHeight, barHeight));
        tabViewHolder.addView(newTabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tabViewHolder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        viewBrowsers = new RelativeLayout(activity);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, tabViewHolder.getId());
        addView(viewBrowsers, lp);
    }

    public RelativeLayout getViewBrowsers() {
        return viewBrowsers;
    }

    public View getTabsBar() {
        return tabsBar;
    }

    public HorizontalScrollView getHorizontalTabScroll() {
        return tabScroll;
    }

    public View getNewTabContainer() {
        return newTabContainer;
    }

    public View getTabViewHolder() {
        return tabViewHolder;
    }

    public void setNewTabClickListener(View.OnClickListener listener) {
        newTab.setOnClickListener(listener);
    }
}
