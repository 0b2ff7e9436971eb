package com.cyroria.kioware.client.mobile.app;

import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One docked browser area: its tabs (each a KWBrowser in viewBrowsers) and their buttons in the tab bar.
 */
public class KWBrowserController {
    /** The tab bar visibility a page asked for (KioApp.setTabBarVisible); null follows the setting. */
    public AtomicReference<Boolean> tabBarOverride = new AtomicReference<>(null);

    private final BrowserMain activity;
    private final RelativeLayout viewBrowsers;
    private final View tabsBar;
    private final HorizontalScrollView tabScroll;
    private final View newTabContainer;
    private final List<KWBrowserTabView> browsers = new ArrayList<>();
    private KWBrowserTabView current;
    private KWBrowserLayout browserLayout;
    private DockedUIElement setting;
    private String name = "";
    private int userInteractionMode;
    private boolean visible = true;

    public KWBrowserController(BrowserMain activity, RelativeLayout viewBrowsers, View tabsBar,
            HorizontalScrollView tabScroll, View newTabContainer) {
        this.activity = activity;
        this.viewBrowsers = viewBrowsers;
        this.tabsBar = tabsBar;
        this.tabScroll = tabScroll;
        this.newTabContainer = newTabContainer;
    }

    /** The button of one tab in the tab bar and the browser it shows. */
    public static class KWBrowserTabView extends LinearLayout {
        public KWBrowser kwb;
        private final TextView title;
        private final View close;
        private boolean shown;

        KWBrowserTabView(final KWBrowserController owner, KWBrowser kwb) {
            super(owner.activity);
            this.kwb = kwb;
            LayoutInflater.from(owner.activity).inflate(AppResources.layout.kiowaretab, this, true);
            title = findViewById(AppResources.id.tabbutton);
            close = findViewById(AppResources.id.tabclosebutton);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.goToTab(KWBrowserTabView.this.kwb);
                }
            });
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    owner.removeTab(KWBrowserTabView.this.kwb);
                }
            });
        }

        public void setCanClose(boolean canClose) {
            close.setVisibility(canClose ? View.VISIBLE : View.GONE);
        }

        void setActive(boolean active) {
            title.setBackgroundResource(active ? AppResources.drawable.browsertab_on : AppResources.drawable.browsertab_off);
        }
    }

    public KWBrowser addTab(boolean canClose, boolean focus) {
        return addTab(canClose, focus, null, false);
    }

    public KWBrowser addTab(boolean canClose, boolean focus, String url) {
        return addTab(canClose, focus, url, false);
    }

    /**
     * @param startTab a start tab: its button joins the tab bar only with initTab
     */
    public KWBrowser addTab(final boolean canClose, final boolean focus, final String url, final boolean startTab) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // a tab asked for from another thread: its views are made on the UI thread
            final AtomicReference<KWBrowser> made = new AtomicReference<KWBrowser>();
            activity.runOnUiThreadAndWait(() -> made.set(addTab(canClose, focus, url, startTab)));
            return made.get();
        }
        if (setting != null && setting.getMaxTabs() > 0 && browsers.size() >= setting.getMaxTabs())
            return null;
        KWBrowser kwb = new KWBrowser(activity);
        kwb.controller = this;
        kwb.setTargetBrowser(this);
        kwb.create();
        KWBrowserTabView tab = new KWBrowserTabView(this, kwb);
        tab.setCanClose(canClose);
        browsers.add(tab);
        kwb.setVisibility(View.GONE);
        viewBrowsers.addView(kwb, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!startTab)
            initTab(kwb);
        activity.mAddins.mBrowserEvents.onTabCreated(kwb.getUUID());
        if (focus || current == null)
            goToTab(kwb);
        if (url != null && url.length() > 0) {
            kwb.setHome(url);
            kwb.doSafeNavigate(url);
        }
        return kwb;
    }

    /** Shows the tab's button in the tab bar. */
    public void initTab(KWBrowser kwb) {
        KWBrowserTabView tab = find(kwb);
        if (tab == null || tab.shown)
            return;
        tab.shown = true;
        ((ViewGroup) tabsBar).addView(tab);
        tab.setActive(tab == current);
    }

    public void goToTab(KWBrowser kwb) {
        KWBrowserTabView tab = find(kwb);
        if (tab == null)
            return;
        current = tab;
        for (KWBrowserTabView t : browsers) {
            t.kwb.setVisibility(t == tab && visible);
            t.setActive(t == tab);
        }
        scrollToVisible();
        activity.onGoToTab(kwb);
        activity.mAddins.mBrowserEvents.onTabFocued(kwb.getUUID());
    }

    public void removeTab(KWBrowser kwb) {
        KWBrowserTabView tab = find(kwb);
        if (tab == null)
            return;
        int index = browsers.indexOf(tab);
        browsers.remove(tab);
        ((ViewGroup) tabsBar).removeView(tab);
        viewBrowsers.removeView(kwb);
        activity.onRemoveTab(kwb);
        activity.mAddins.mBrowserEvents.onTabRemoved(kwb.getUUID());
        kwb.stopLoading();
        kwb.destroy();
        if (current == tab) {
            current = null;
            if (!browsers.isEmpty())
                goToTab(browsers.get(Math.max(0, index - 1)).kwb);
        }
    }

    public void removeAllTabs() {
        while (!browsers.isEmpty())
            removeTab(browsers.get(browsers.size() - 1).kwb);
    }

    public KWBrowser getTopKWBrowser() {
        return current == null ? null : current.kwb;
    }

    public List<KWBrowserTabView> getBrowsers() {
        return browsers;
    }

    public int size() {
        return browsers.size();
    }

    public void evaluateJavascriptAllBrowsers(String script, ValueCallback<String> callback) {
        for (KWBrowserTabView tab : browsers)
            tab.kwb.evaluateJavascript(script, callback);
    }

    public KWBrowserLayout getBrowserLayout() {
        return browserLayout;
    }

    public void setBrowserLayout(KWBrowserLayout browserLayout) {
        this.browserLayout = browserLayout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public DockedUIElement getSetting() {
        return setting;
    }

    public void setSetting(DockedUIElement setting) {
        this.setting = setting;
    }

    /** null: the page's override if there is one, else the setting. */
    public void setTabBarVisible(Boolean visible) {
        Boolean override = tabBarOverride.get();
        boolean show;
        if (override != null)
            show = override;
        else if (visible == null)
            show = setting == null || setting.getShowTabBar();
        else
            show = visible && (setting == null || setting.getShowTabBar());
        View holder = browserLayout != null ? browserLayout.getTabViewHolder() : tabScroll;
        holder.setVisibility(show ? View.VISIBLE : View.GONE);
        newTabContainer.setVisibility(show && setting != null && setting.getAllowCreatedTabs() ? View.VISIBLE : View.GONE);
    }

    public void setUserInteractionMode(int userInteractionMode) {
        this.userInteractionMode = userInteractionMode;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
        if (browserLayout != null)
            browserLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (current != null)
            current.kwb.setVisibility(visible);
    }

    public void scrollToVisible() {
        if (current == null || !current.shown)
            return;
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                if (current != null)
                    tabScroll.smoothScrollTo(current.getLeft(), 0);
            }
        });
    }

    /** Tab buttons are a little narrower in portrait. */
    public void updateButtonSize(int orientation) {
        int dp = orientation == Configuration.ORIENTATION_PORTRAIT ? 120 : 180;
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        for (KWBrowserTabView tab : browsers)
            tab.title.setMaxWidth(px);
    }

    public void updateTabText(KWBrowser kwb, String text) {
        KWBrowserTabView tab = find(kwb);
        if (tab != null)
            tab.title.setText(text);
    }

    private KWBrowserTabView find(KWBrowser kwb) {
        for (KWBrowserTabView tab : browsers)
            if (tab.kwb == kwb)
                return tab;
        return null;
    }
}
