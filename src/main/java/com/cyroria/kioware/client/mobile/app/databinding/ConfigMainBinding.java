/*
 * Gives typed access to the views of the config_main layout and to the ConfigMain object bound to
 * it. Static factories either inflate that layout or wrap a view that is already inflated. Each
 * view is handed to the constructor once and kept in a final field, so callers reach views without
 * lookups. The abstract setConfigMain is supplied by a subclass, which stores the object in
 * mConfigMain and asks for a rebind; getConfigMain reads it back. The inflate and bind overloads
 * without a component argument pass null for it.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;

/**
 * Fields are filled strictly by constructor position, so a subclass must pass each view in the
 * slot matching its declared parameter, or views of the same type end up swapped.
 */
public abstract class ConfigMainBinding extends ViewDataBinding {
	/**
	 * Every HeaderEntry field here is opened or closed together from one shared boolean by the
	 * subclass, and some also have their visibility switched there.
	 */
	@NonNull
	public final HeaderEntry aboutdevice;

	@NonNull
	public final HeaderEntry addins;

	@NonNull
	public final HeaderEntry advanced;

	@NonNull
	public final HeaderEntry attractInactivity;

	@NonNull
	public final HeaderEntry audit;

	@NonNull
	public final LinearLayout breadcrumbs;

	@NonNull
	public final HorizontalScrollView breadcrumbsScrollview;

	@NonNull
	public final HeaderEntry browser;

	@NonNull
	public final HeaderEntry communication;

	@NonNull
	public final RelativeLayout configView;

	@NonNull
	public final HeaderEntry debug;

	@NonNull
	public final HeaderEntry devices;

	@NonNull
	public final View drawerBg;

	@NonNull
	public final HeaderEntry general;

	@NonNull
	public final LinearLayout headerLayout;

	@NonNull
	public final HeaderEntry keyFilter;

	@NonNull
	public final HeaderEntry kioskManagement;

	@NonNull
	public final HeaderEntry kiotouch;

	@NonNull
	public final HeaderEntry knox;

	/**
	 * An ExpandableIcon rather than a HeaderEntry: it follows the same open boolean through its
	 * own expanded state, and a click on it asks ConfigMain to toggle the drawer.
	 */
	@NonNull
	public final ExpandableIcon kwLogo;

	@NonNull
	public final HeaderEntry kwos;

	@NonNull
	public final TextView launchBtn;

	@NonNull
	public final HeaderEntry license;

	@NonNull
	public final FrameLayout mainFrame;

	@NonNull
	public final LinearLayout navDrawer;

	@NonNull
	public final ImageView navDrawerArrow;

	@NonNull
	public final ScrollView navDrawerScrollView;

	@NonNull
	public final LinearLayout notification;

	@NonNull
	public final ImageView pageIcon;

	@NonNull
	public final TextView pageSummary;

	@NonNull
	public final TextView pageTitle;

	@NonNull
	public final HeaderEntry root;

	@NonNull
	public final HeaderEntry security;

	@NonNull
	public final HeaderEntry system;

	@NonNull
	public final HeaderEntry thirdpartyapps;

	@NonNull
	public final LinearLayout title;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final LinearLayout topPanel;

	@NonNull
	public final HeaderEntry userInterface;

	@NonNull
	public final HeaderEntry writeAReview;

	/**
	 * The subclass setter writes this field and also flags a rebind, so assigning it directly
	 * would leave the views showing the old object's values.
	 */
	@Bindable
	protected ConfigMain mConfigMain;

	/**
	 * _localFieldCount sizes the table of observable slots the base class watches; the subclass
	 * passes 1, for the single watched boolean on ConfigMain.
	 */
	protected ConfigMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
			HeaderEntry aboutdevice, HeaderEntry addins, HeaderEntry advanced,
			HeaderEntry attractInactivity, HeaderEntry audit, LinearLayout breadcrumbs,
			HorizontalScrollView breadcrumbsScrollview, HeaderEntry browser,
			HeaderEntry communication, RelativeLayout configView, HeaderEntry debug,
			HeaderEntry devices, View drawerBg, HeaderEntry general, LinearLayout headerLayout,
			HeaderEntry keyFilter, HeaderEntry kioskManagement, HeaderEntry kiotouch,
			HeaderEntry knox, ExpandableIcon kwLogo, HeaderEntry kwos, TextView launchBtn,
			HeaderEntry license, FrameLayout mainFrame, LinearLayout navDrawer,
			ImageView navDrawerArrow, ScrollView navDrawerScrollView, LinearLayout notification,
			ImageView pageIcon, TextView pageSummary, TextView pageTitle, HeaderEntry root,
			HeaderEntry security, HeaderEntry system, HeaderEntry thirdpartyapps,
			LinearLayout title, Toolbar toolbar, LinearLayout topPanel, HeaderEntry userInterface,
			HeaderEntry writeAReview) {
		super(_bindingComponent, _root, _localFieldCount);
		this.aboutdevice = aboutdevice;
		this.addins = addins;
		this.advanced = advanced;
		this.attractInactivity = attractInactivity;
		this.audit = audit;
		this.breadcrumbs = breadcrumbs;
		this.breadcrumbsScrollview = breadcrumbsScrollview;
		this.browser = browser;
		this.communication = communication;
		this.configView = configView;
		this.debug = debug;
		this.devices = devices;
		this.drawerBg = drawerBg;
		this.general = general;
		this.headerLayout = headerLayout;
		this.keyFilter = keyFilter;
		this.kioskManagement = kioskManagement;
		this.kiotouch = kiotouch;
		this.knox = knox;
		this.kwLogo = kwLogo;
		this.kwos = kwos;
		this.launchBtn = launchBtn;
		this.license = license;
		this.mainFrame = mainFrame;
		this.navDrawer = navDrawer;
		this.navDrawerArrow = navDrawerArrow;
		this.navDrawerScrollView = navDrawerScrollView;
		this.notification = notification;
		this.pageIcon = pageIcon;
		this.pageSummary = pageSummary;
		this.pageTitle = pageTitle;
		this.root = root;
		this.security = security;
		this.system = system;
		this.thirdpartyapps = thirdpartyapps;
		this.title = title;
		this.toolbar = toolbar;
		this.topPanel = topPanel;
		this.userInterface = userInterface;
		this.writeAReview = writeAReview;
	}

	/**
	 * Implementations store the object, mark it changed and request a rebind; null is accepted and
	 * yields closed headers on the next pass.
	 */
	public abstract void setConfigMain(@Nullable ConfigMain configMain);

	@Nullable
	public ConfigMain getConfigMain() {
		return mConfigMain;
	}

	/**
	 * Delegates to the four-argument form with a null component; root supplies the parent, and the
	 * view is attached to it only when attachToRoot is true.
	 */
	public static ConfigMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, root, attachToRoot, null);
	}
	@NonNull
	@Deprecated
	public static ConfigMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable Object component) {
		// inflateInternal inflates the given layout id and builds its binding; the cast to this
		// type holds only because the id is config_main.
		return ViewDataBinding.<ConfigMainBinding>inflateInternal(inflater, AppResources.layout.config_main, root, attachToRoot, component);
	}

	@NonNull
	public static ConfigMainBinding inflate(@NonNull LayoutInflater inflater) {
		// The call below resolves to the two-argument overload taking an Object, so the result has
		// no parent and is not attached anywhere.
		DataBindingUtil.getDefaultComponent();
		return inflate(inflater, null);
	}
	@NonNull
	@Deprecated
	public static ConfigMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		return ViewDataBinding.<ConfigMainBinding>inflateInternal(inflater, AppResources.layout.config_main, null, false, component);
	}

	/**
	 * Wraps a view already inflated from config_main instead of inflating a new one.
	 */
	public static ConfigMainBinding bind(@NonNull View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}
	@Deprecated
	public static ConfigMainBinding bind(@NonNull View view, @Nullable Object component) {
		// The layout id lets the base bind choose the binding class; the cast relies on view being
		// the root of config_main.
		return (ConfigMainBinding)bind(component, view, AppResources.layout.config_main);
	}
}
