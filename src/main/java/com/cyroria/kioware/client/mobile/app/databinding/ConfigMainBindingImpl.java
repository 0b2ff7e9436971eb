/*
 * Keeps the config_main views in step with a ConfigMain object and routes three click sources back
 * to it. A long of dirty bits records what changed: 0x4 asks for a full pass, 0x2 marks a new
 * ConfigMain, 0x1 a change in its observed navDrawerHeadersOpen boolean. setConfigMain,
 * invalidateAll and onFieldChange set bits under the object lock and request a rebind;
 * executeBindings later takes and clears them, then updates only the views those bits cover. A
 * full pass reads static tab switches to set visibilities and attaches click listeners; the other
 * bits reopen or close the headers and refresh the version label.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Implements the listener interface so each OnClickListener created below can call back into
 * _internalCallbackOnClick with its own id.
 */
public class ConfigMainBindingImpl extends ConfigMainBinding implements com.cyroria.kioware.client.mobile.app.generated.callback.OnClickListener.Listener {

	/**
	 * Null because config_main has no included layouts to map.
	 */
	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps each view id to its slot in the 40-entry array mapBindings fills; slots 27 to 39
		// are views that carry an id but no binding expression.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(AppResources.id.top_panel, 27);
		sViewsWithIds.put(AppResources.id.toolbar, 28);
		sViewsWithIds.put(AppResources.id.breadcrumbs_scrollview, 29);
		sViewsWithIds.put(AppResources.id.breadcrumbs, 30);
		sViewsWithIds.put(AppResources.id.page_icon, 31);
		sViewsWithIds.put(AppResources.id.page_title, 32);
		sViewsWithIds.put(AppResources.id.page_summary, 33);
		sViewsWithIds.put(AppResources.id.main_frame, 34);
		sViewsWithIds.put(AppResources.id.notification, 35);
		sViewsWithIds.put(AppResources.id.nav_drawer, 36);
		sViewsWithIds.put(AppResources.id.nav_drawer_scroll_view, 37);
		sViewsWithIds.put(AppResources.id.header_layout, 38);
		sViewsWithIds.put(AppResources.id.nav_drawer_arrow, 39);
	}
	// views
	@NonNull
	private final android.widget.TextView mboundView26;
	// listeners
	@Nullable
	private final android.view.View.OnClickListener mCallback2;
	/**
	 * Forwards clicks with id 1; attached to launchBtn on a full pass.
	 */
	@Nullable
	private final android.view.View.OnClickListener mCallback1;
	/**
	 * Forwards clicks with id 3; attached to kwLogo on a full pass.
	 */
	@Nullable
	private final android.view.View.OnClickListener mCallback3;

	public ConfigMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks root and collects the views into a 40-entry array indexed by slot; the
		// private constructor then picks them out by index.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
	}
	private ConfigMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The third argument 1 is the number of observable slots, with slot 0 used for
		// navDrawerHeadersOpen. Each later argument is the view at a given slot in the parent's
		// parameter order, e.g. slot 21 becomes aboutdevice and slot 4 becomes writeAReview.
		super(bindingComponent, root, 1
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[21]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[16]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[25]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[7]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[17]
				, (android.widget.LinearLayout) bindings[30]
				, (android.widget.HorizontalScrollView) bindings[29]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[6]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[12]
				, (android.widget.RelativeLayout) bindings[0]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[24]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[13]
				, (android.view.View) bindings[2]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[5]
				, (android.widget.LinearLayout) bindings[38]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[9]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[14]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[11]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[18]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon) bindings[3]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[19]
				, (android.widget.TextView) bindings[1]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[15]
				, (android.widget.FrameLayout) bindings[34]
				, (android.widget.LinearLayout) bindings[36]
				, (android.widget.ImageView) bindings[39]
				, (android.widget.ScrollView) bindings[37]
				, (android.widget.LinearLayout) bindings[35]
				, (android.widget.ImageView) bindings[31]
				, (android.widget.TextView) bindings[33]
				, (android.widget.TextView) bindings[32]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[22]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[10]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[23]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[20]
				, null
				, (androidx.appcompat.widget.Toolbar) bindings[28]
				, (android.widget.LinearLayout) bindings[27]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[8]
				, (com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry) bindings[4]
				);
		// Clears the tags these views carried from the layout; configView alone is given a
		// non-null tag, the string phone_layout.
		this.aboutdevice.setTag(null);
		this.addins.setTag(null);
		this.advanced.setTag(null);
		this.attractInactivity.setTag(null);
		this.audit.setTag(null);
		this.browser.setTag(null);
		this.communication.setTag(null);
		this.configView.setTag("phone_layout");
		this.debug.setTag(null);
		this.devices.setTag(null);
		this.drawerBg.setTag(null);
		this.general.setTag(null);
		this.keyFilter.setTag(null);
		this.kioskManagement.setTag(null);
		this.kiotouch.setTag(null);
		this.knox.setTag(null);
		this.kwLogo.setTag(null);
		this.kwos.setTag(null);
		this.launchBtn.setTag(null);
		this.license.setTag(null);
		// mboundView26 has no public field in the parent; it is kept here because executeBindings
		// writes the version text into it.
		this.mboundView26 = (android.widget.TextView) bindings[26];
		this.mboundView26.setTag(null);
		this.root.setTag(null);
		this.security.setTag(null);
		this.system.setTag(null);
		this.thirdpartyapps.setTag(null);
		this.userInterface.setTag(null);
		this.writeAReview.setTag(null);
		// Tags the root with this binding so the data binding library can return this same binding
		// for that view later.
		setRootTag(root);
		// listeners
		mCallback2 = new com.cyroria.kioware.client.mobile.app.generated.callback.OnClickListener(this, 2);
		// Listeners must exist before invalidateAll, because the full pass it schedules attaches
		// them to views.
		mCallback1 = new com.cyroria.kioware.client.mobile.app.generated.callback.OnClickListener(this, 1);
		mCallback3 = new com.cyroria.kioware.client.mobile.app.generated.callback.OnClickListener(this, 3);
		// Ends construction with a full-pass request; it replaces the initial -1 in mDirtyFlags
		// with 0x4, since field initializers run before this constructor body.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assigns instead of ORing, so pending 0x1 and 0x2 bits are dropped; that loses
				// nothing because 0x4 also satisfies the 0x7 and 0x6 tests in executeBindings.
				mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from any change until the executeBindings pass that clears the bits.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// Only the configMain id is accepted; any other id returns false and changes nothing. A
		// non-ConfigMain object passed for that id makes the cast throw ClassCastException.
		boolean variableSet = true;
		if (BR.configMain == variableId) {
			setConfigMain((com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setConfigMain(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain ConfigMain) {
		// Stored before 0x2 is set, so any pass that sees the bit also sees the new object.
		this.mConfigMain = ConfigMain;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		// Notifies property listeners; requestRebind then schedules executeBindings instead of
		// running it at once.
		notifyPropertyChanged(BR.configMain);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Called when a watched observable changes; slot 0 is the only slot, filled by
		// updateRegistration(0, ...) in executeBindings. Returning true makes the base class
		// request a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeConfigMainNavDrawerHeadersOpen((androidx.databinding.ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeConfigMainNavDrawerHeadersOpen(androidx.databinding.ObservableBoolean ConfigMainNavDrawerHeadersOpen, int fieldId) {
		// Only fieldId 0 counts as a change; it sets 0x1, so the next pass reopens or closes the
		// headers without reading the version again.
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and clear in one locked step: a change arriving while views are updated sets
		// fresh bits and causes another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int kwosVisible = 0;
		int debugVisible = 0;
		int rootVisible = 0;
		int systemVisible = 0;
		com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain configMain = mConfigMain;
		java.lang.String configMainVersionNumber = null;
		boolean configMainNavDrawerHeadersOpenGet = false;
		androidx.databinding.ObservableBoolean configMainNavDrawerHeadersOpen = null;

		// Full pass only: reads three static switches on ConfigMain and the debug mode check, and
		// turns each into VISIBLE or GONE; GONE also removes the view from layout, not just from
		// sight.
		if ((dirtyFlags & 0x4L) != 0) {

			// read com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showKWOSTab
			boolean showKWOSTab = com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showKWOSTab;
			// read com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showRootTab
			boolean showRootTab = com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showRootTab;
			// read com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showSystemProxyTab
			boolean showSystemProxyTab = com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain.showSystemProxyTab;
			// read com.cyroria.kioware.client.mobile.app.Utils.isDebugMode()
			boolean utilsIsDebugMode = com.cyroria.kioware.client.mobile.app.Utils.isDebugMode();
			if((dirtyFlags & 0x4L) != 0) {
				if(showKWOSTab) {
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}
			if((dirtyFlags & 0x4L) != 0) {
				if(showRootTab) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}
			if((dirtyFlags & 0x4L) != 0) {
				// read com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils.isKnoxSupported()
				if(com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils.isKnoxSupported()) {
						dirtyFlags |= 0x400L;
				}
				else {
						dirtyFlags |= 0x200L;
				}
			}
			if((dirtyFlags & 0x4L) != 0) {
				if(showSystemProxyTab) {
						dirtyFlags |= 0x1000L;
				}
				else {
						dirtyFlags |= 0x800L;
				}
			}
			if((dirtyFlags & 0x4L) != 0) {
				if(utilsIsDebugMode) {
						dirtyFlags |= 0x100L;
				}
				else {
						dirtyFlags |= 0x80L;
				}
			}


			// read showKWOSTab ? View.VISIBLE : View.GONE
			kwosVisible = (showKWOSTab) ? android.view.View.VISIBLE : android.view.View.GONE;
			// read showRootTab ? View.VISIBLE : View.GONE
			rootVisible = (showRootTab) ? android.view.View.VISIBLE : android.view.View.GONE;
			// read showSystemProxyTab ? View.VISIBLE : View.GONE
			systemVisible = (showSystemProxyTab) ? android.view.View.VISIBLE : android.view.View.GONE;
			// read utilsIsDebugMode ? View.VISIBLE : View.GONE
			debugVisible = (utilsIsDebugMode) ? android.view.View.VISIBLE : android.view.View.GONE;
		}
		// Runs for any of the three bits. With configMain null, the boolean reference stays null,
		// get() is skipped and every header is closed.
		if ((dirtyFlags & 0x7L) != 0) {
			if (configMain != null) {
				// read configMain.navDrawerHeadersOpen
				configMainNavDrawerHeadersOpen = configMain.navDrawerHeadersOpen;
			}
			// Re-registers slot 0 on each such pass, so a newly set ConfigMain's boolean is
			// watched and the previous one's changes stop reaching onFieldChange; passing null
			// only unregisters.
			updateRegistration(0, configMainNavDrawerHeadersOpen);


			if (configMainNavDrawerHeadersOpen != null) {
				// read configMain.navDrawerHeadersOpen.get()
				configMainNavDrawerHeadersOpenGet = configMainNavDrawerHeadersOpen.get();
			}


			// The version text changes only with a new object or a full pass, not on drawer
			// toggles. Example: versionNumber 3.1 gives V 3.1, and with configMain null the
			// concatenation gives V null.
			if ((dirtyFlags & 0x6L) != 0) {
				if (configMain != null) {
					// read configMain.versionNumber
					configMainVersionNumber = configMain.versionNumber;
				}


				// read ("V ") + (configMain.versionNumber)
				configMainVersionNumber = ("V ") + (configMainVersionNumber);
			}
		}
		// Visibilities and click listeners are set only on a full pass, so a later change to the
		// static switches shows only after invalidateAll; aboutdevice, kwos and thirdpartyapps
		// share one switch.
		if ((dirtyFlags & 0x4L) != 0) {

			this.aboutdevice.setVisibility(kwosVisible);
			this.debug.setVisibility(debugVisible);
			// drawerBg gets callback 2, which acts only when the clicked view's alpha is exactly
			// 0.5.
			this.drawerBg.setOnClickListener(mCallback2);
			// read KnoxUtils.isKnoxSupported() ? View.VISIBLE : View.GONE
			this.knox.setVisibility((com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils.isKnoxSupported()) ? android.view.View.VISIBLE : android.view.View.GONE);
			this.kwLogo.setOnClickListener(mCallback3);
			this.kwos.setVisibility(kwosVisible);
			this.launchBtn.setOnClickListener(mCallback1);
			this.root.setVisibility(rootVisible);
			this.system.setVisibility(systemVisible);
			this.thirdpartyapps.setVisibility(kwosVisible);
		}
		// Every header and kwLogo take the same boolean, so they open and close together.
		if ((dirtyFlags & 0x7L) != 0) {

			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.aboutdevice, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.addins, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.advanced, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.attractInactivity, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.audit, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.browser, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.communication, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.debug, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.devices, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.general, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.keyFilter, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.kioskManagement, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.kiotouch, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.knox, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon.setExpanded(this.kwLogo, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.kwos, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.license, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.root, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.security, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.system, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.thirdpartyapps, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.userInterface, configMainNavDrawerHeadersOpenGet);
			com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry.setOpen(this.writeAReview, configMainNavDrawerHeadersOpenGet);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			// TextViewBindingAdapter.setText skips the write when the text is unchanged, avoiding
			// a needless relayout.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, configMainVersionNumber);
		}
	}
	// callback impls
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// sourceId is the id each listener was built with: 1 for launchBtn, 2 for drawerBg, 3 for
		// kwLogo. Each case copies mConfigMain into a local, so a concurrent setConfigMain cannot
		// change it between the null check and the call.
		switch(sourceId) {
			case 1: {
				// localize variables for thread safety
				// configMain
				com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain configMain = mConfigMain;
				// configMain != null
				boolean configMainJavaLangObjectNull = false;



				configMainJavaLangObjectNull = (configMain) != (null);
				if (configMainJavaLangObjectNull) {




					// Clicks made before a ConfigMain is set are ignored.
					configMain.launchKioWare();
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				// callbackArg_0.getAlpha()
				float callbackArg_0Alpha = 0f;
				// configMain
				com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain configMain = mConfigMain;
				// configMain != null
				boolean configMainJavaLangObjectNull = false;
				// callbackArg_0.getAlpha() == 0.5f
				boolean callbackArg_0AlphaEquals05f = false;


				// A null view skips the alpha read. The test is exact float equality, so an alpha
				// of 0.49 does nothing.
				if (callbackArg_0 != null) {
					callbackArg_0Alpha = callbackArg_0.getAlpha();



					callbackArg_0AlphaEquals05f = callbackArg_0Alpha == 0.5f;
					if (callbackArg_0AlphaEquals05f) {
						configMainJavaLangObjectNull = (configMain) != (null);
						if (configMainJavaLangObjectNull) {




							// Same call as the kwLogo case, but gated by the alpha check above.
							configMain.toggleNavDrawer(true);
						}
					}
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				// configMain
				com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain configMain = mConfigMain;
				// configMain != null
				boolean configMainJavaLangObjectNull = false;



				configMainJavaLangObjectNull = (configMain) != (null);
				if (configMainJavaLangObjectNull) {




					// kwLogo clicks toggle the drawer whenever a ConfigMain is set, with no alpha
					// condition.
					configMain.toggleNavDrawer(true);
				}
				break;
			}
		}
	}
	// dirty flag
	private  long mDirtyFlags = -1L;
	/* flag mapping
		flag 0 (0x1L): configMain.navDrawerHeadersOpen
		flag 1 (0x2L): configMain
		flag 2 (0x4L): null
		flag 3 (0x8L): showRootTab ? View.VISIBLE : View.GONE
		flag 4 (0x10L): showRootTab ? View.VISIBLE : View.GONE
		flag 5 (0x20L): showKWOSTab ? View.VISIBLE : View.GONE
		flag 6 (0x40L): showKWOSTab ? View.VISIBLE : View.GONE
		flag 7 (0x80L): utilsIsDebugMode ? View.VISIBLE : View.GONE
		flag 8 (0x100L): utilsIsDebugMode ? View.VISIBLE : View.GONE
		flag 9 (0x200L): KnoxUtils.isKnoxSupported() ? View.VISIBLE : View.GONE
		flag 10 (0x400L): KnoxUtils.isKnoxSupported() ? View.VISIBLE : View.GONE
		flag 11 (0x800L): showSystemProxyTab ? View.VISIBLE : View.GONE
		flag 12 (0x1000L): showSystemProxyTab ? View.VISIBLE : View.GONE
	flag mapping end*/
}
