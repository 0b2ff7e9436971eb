/*
 * Builds a read-only audit screen that rates the current kiosk configuration red, yellow or green.
 * runReport clears the preference screen and rebuilds five categories. For each check it creates
 * an entry that cannot be selected, then an Audit_ method reads the shared preferences or the
 * DevicePolicyManager and sets the icon, the summary and a color key. UpdateFontColor then turns
 * that key into a title color. The key is the only link between rating and coloring, so
 * SetPreferenceColor must run before UpdateFontColor on every entry. The report runs on creation
 * and again on every resume.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.cyroria.kioware.client.mobile.app.DeviceAdminRcvr;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.gson.GsonIgnoreExclusionStrategy;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuditFragment extends KWPreferenceFragment
{
    /**
     * Drawable ids that act as the three rating levels; SetPreferenceColor compares an icon
     * against these same drawables to pick the color key.
     */
    private final int RED_ICON = R.drawable.red_power;
    private final int YELLOW_ICON = R.drawable.yellow_power;
    private final int GREEN_ICON = R.drawable.green_power;

    /**
     * Component of this app's device admin receiver; with mDPM it answers whether the app is an
     * active admin, which several checks and the report layout depend on.
     */
    private ComponentName mDeviceAdminRcvr;
    private DevicePolicyManager mDPM;

    @Override
    public String getScreenshotName() { return "audit"; }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The XML supplies the preference screen that runReport later empties and refills, so it
        // must be loaded before the first report.
        addPreferencesFromResource( R.xml.preferences_auditor );

        // Both admin fields must be set before runReport, because the device-admin, exit-code and
        // status-overlay checks query them.
        mDPM = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDeviceAdminRcvr = new ComponentName(getActivity(), DeviceAdminRcvr.class);

        runReport();
    }

    @Override
    public void onResume()
    {
        // Rebuilding on every resume picks up settings changed while this screen was hidden;
        // removeAll inside runReport keeps repeated runs from stacking duplicate entries.
        runReport();
        super.onResume();
    }

    /**
     * Rates the browser access list. An allow list with domains is green and an empty allow list
     * is yellow. A deny list is always yellow, with a separate summary for the empty and non-empty
     * cases.
     */
    private Preference Audit_BrowserACL(Preference pref)
    {
        // Falls back to the browseracl entry when the named lookup returns null, so entry is never
        // null below.
        SettingEntry entry = SettingEntry.parse("aclSetting");
        if(entry == null)
            entry = SettingEntry.browseracl;

        // The same exclusion strategy is used to build the default JSON and to parse the stored
        // value, so the fallback string round-trips through the same rules.
        Gson gson = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create();
        // When nothing is stored, the default is the serialized form of a list built with false as
        // the allow-list flag, which leads to the deny-list branch below.
        String json = getPreferenceManager().getSharedPreferences().getString(entry.getName(), gson.toJson(new RegexAccessList(false, null)));
        RegexAccessList listObj = gson.fromJson(json, RegexAccessList.class);

        boolean alist = listObj.mIsAllowList;
        boolean hasItems = (listObj.mDomains.length > 0);

        if(alist)
        {
            if(!hasItems)
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_browseracl_yellow);
            }
            else
            {
                pref.setSummary(R.string.audit_browseracl_green);
                SetPreferenceColor(pref, GREEN_ICON);
            }
        }
        else
        {
            if(hasItems)
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_browseracl_yellow2);
            }
            else
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_browseracl_yellow3);
            }
        }

        return pref;
    }

    /**
     * Rates browser-cache handling, with both settings defaulting to true. A disabled cache is
     * green, an enabled cache cleared on startup is green, and an enabled cache that is kept is
     * yellow.
     */
    private Preference Audit_ClearBrowserCache(Preference pref)
    {
        if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.browsercacheenabled.getName(), true)) // we allow the browser cache
        {
            if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.browsercacheclear.getName(), true)) // we will clear the browser cache on startup
            {
                SetPreferenceColor(pref, GREEN_ICON);
                pref.setSummary(R.string.audit_clearbrowsercache_green1);
            }
            else
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_clearbrowsercache_yellow1);
            }
        }
        else
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_clearbrowsercache_green);
        }

        return pref;
    }

    /**
     * Same three-way rating as the cache check, applied to cookies: disabled or cleared on startup
     * is green, and kept is yellow.
     */
    private Preference Audit_ClearBrowserCookies(Preference pref)
    {
        if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.cookiesenabled.getName(), true)) // we allow the cookies
        {
            if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.cookiesclear.getName(), true)) // we will clear the cookies on startup
            {
                SetPreferenceColor(pref, GREEN_ICON);
                pref.setSummary(R.string.audit_clearbrowsercookies_green1);
            }
            else
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_clearbrowsercookies_yellow1);
            }
        }
        else
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_clearbrowsercookies_green);
        }

        return pref;
    }

    /**
     * DOM storage and web databases default to enabled and browser GPS to disabled, so with
     * nothing stored the clear-on-startup setting decides the rating.
     */
    private Preference Audit_ClearBrowserHTML5(Preference pref)
    {
        boolean dbenabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.domstorageenabled.getName(), true);
        boolean databaseenabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.webdbenabled.getName(), true);
        boolean geolocationenabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.enablebrowsergps.getName(), false);

        // If any of the three storage kinds is on, the rating depends on whether web storage is
        // cleared at startup. Only when all three are off is the entry green without that check.
        if(dbenabled || databaseenabled || geolocationenabled)
        {
            if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.webstorageclear.getName(), true)) // we will clear web storage on startup
            {
                SetPreferenceColor(pref, GREEN_ICON);
                pref.setSummary(R.string.audit_clearwebstorage_green);
            }
            else
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_clearwebstorage_yellow1);
            }
        }
        else
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_clearwebstorage_green1);
        }

        return pref;
    }

    /**
     * Yellow as soon as one custom toolbar link has mode 1; otherwise green, including when no
     * links are stored.
     */
    private Preference Audit_CustomLinks(Preference pref)
    {
        String json = getPreferenceManager().getSharedPreferences().getString(SettingEntry.customtoolbarlinks.getName(), "");
        // Gson returns null for an empty JSON string, which is the default when no links are
        // stored; the next line turns that into an empty array.
        KWCSettings.CustomToolbarLink[] items = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create().fromJson(json, KWCSettings.CustomToolbarLink[].class);
        if(items == null) items = new KWCSettings.CustomToolbarLink[0];

        // Any link in mode 1 lowers the rating
        for (KWCSettings.CustomToolbarLink item : items)
        {
            if (item.getMode() == 1)
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_customlinks_yellow);
                return pref;
            }
        }
        SetPreferenceColor(pref, GREEN_ICON);
        pref.setSummary(R.string.audit_customlinks_green);

        return pref;
    }

    /**
     * Green when this app's receiver is an active device admin, yellow otherwise.
     */
    private Preference Audit_DeviceAdmin(Preference pref)
    {
        boolean isAdmin = mDPM.isAdminActive(mDeviceAdminRcvr);

        if(isAdmin)
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_deviceadmin_green);
        }
        else // user can get around this
        {
            SetPreferenceColor(pref, YELLOW_ICON);
            pref.setSummary(R.string.audit_deviceadmin_yellow);
        }
        return pref;
    }

    /**
     * Rates the exit passcode. Without device admin the stored passcode string is judged. With
     * admin, only whether the device's active password meets the admin policy matters.
     */
    private Preference Audit_ExitCode(Preference pref)
    {
        boolean isAdmin = mDPM.isAdminActive(mDeviceAdminRcvr);
        boolean isPwdSufficient = false;

        if(isAdmin)
        {
            // The password sufficiency query is made only while the receiver is an active admin;
            // otherwise isPwdSufficient stays false.
            if(mDPM.isActivePasswordSufficient())
                isPwdSufficient = true;
        }

        // Reads the exit passcode with an empty default.
        String issue = getPreferenceManager().getSharedPreferences().getString(SettingEntry.exitpasscode.getName(), "");

        if(!isAdmin)
        {
            if(issue.equals("3523"))
            {
                pref.setSummary(R.string.audit_exitcode_red4);
                SetPreferenceColor(pref, RED_ICON);
            }
            // reject short and commonly used passcodes
            else if(issue.length() >= 3 &&
                    !issue.equals("123") &&
                    !issue.equals("1234") &&
                    !issue.equals("12345") &&
                    !issue.equals("12346") &&
                    !issue.equals("12347") &&
                    !issue.equals("123478") &&
                    !issue.equals("1234789") &&
                    !issue.equals("qwerty"))
            {
                if(issue.equals("") || issue.equals(null))
                {
                    pref.setSummary(R.string.audit_exitcode_red1);
                    SetPreferenceColor(pref, RED_ICON);
                }
                else
                {
                    pref.setSummary(R.string.audit_exitcode_yellow1);
                    SetPreferenceColor(pref, YELLOW_ICON);
                }
            }
            else
            {
                pref.setSummary(R.string.audit_exitcode_red2);
                SetPreferenceColor(pref, RED_ICON);
            }
        }
        else // user has administrator access
        {
            // In the admin branch the stored passcode is not consulted; for example, an admin with
            // an insufficient device password is red even when a long passcode is stored.
            if(!isPwdSufficient)
            {
                pref.setSummary(R.string.audit_exitcode_red3);
                SetPreferenceColor(pref, RED_ICON);
            }
            else
            {
                pref.setSummary(R.string.audit_exitcode_green1);
                SetPreferenceColor(pref, GREEN_ICON);
            }
        }
        return pref;
    }

    /**
     * Green only when the default home app's package equals this app's package. No resolved home
     * app or another package gives yellow. An empty package name gives the yellow summary with a
     * red icon.
     */
    private Preference Audit_HomeApp(Preference pref)
    {
        ResolveInfo info = Utils.getDefaultHomeApp();
        if(info == null)
        {
            pref.setSummary(R.string.audit_homeapp_yellow);
            SetPreferenceColor(pref, YELLOW_ICON);
        }
        else
        {
            String apn = info.activityInfo.applicationInfo.packageName;
            if(apn.length() > 0)
            {
                if(apn.equals(KioWareClientMobileApp.getAppContext().getApplicationInfo().packageName))
                {
                    pref.setSummary(R.string.audit_homeapp_green);
                    SetPreferenceColor(pref, GREEN_ICON);
                }
                else
                {
                    pref.setSummary(R.string.audit_homeapp_yellow);
                    SetPreferenceColor(pref, YELLOW_ICON);
                }
            }
            else
            {
                pref.setSummary(R.string.audit_homeapp_yellow);
                SetPreferenceColor(pref, RED_ICON);
            }
        }

        return pref;
    }

    /**
     * Only the icon changes with the console-button setting (green when disabled, red when enabled
     * or unset). The same red summary text is set in both cases.
     */
    private Preference Audit_JavascriptConsole(Preference pref)
    {
        if(!getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.consolebuttonenabled.getName(), true)) // the console button is disabled
            SetPreferenceColor(pref, GREEN_ICON);

        else
            SetPreferenceColor(pref, RED_ICON);

        pref.setSummary(R.string.audit_javascriptconsole_red);

        return pref;
    }

    /**
     * Quick exit defaults to disabled. Enabled is red and disabled is green. runReport adds this
     * entry only when the app is not an active device admin.
     */
    private Preference Audit_QuickExit(Preference pref)
    {
        boolean enabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.enablequickexit.getName(), false);

        if(enabled)
        {
            pref.setSummary(R.string.audit_quickexit_red1);
            SetPreferenceColor(pref, RED_ICON);
        }
        else
        {
            pref.setSummary(R.string.audit_quickexit_green);
            SetPreferenceColor(pref, GREEN_ICON);
        }
        return pref;
    }

    /**
     * Red only when three conditions hold together: the tab bar is shown, user-created tabs are
     * not allowed, and the popup mode is not 3. For example, showtabbar true, taballowusercreated
     * false and mode "0" give red, while mode "3" turns the same settings green.
     */
    private Preference Audit_ShowTabBar(Preference pref)
    {
        boolean showTabBar = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.showtabbar.getName(), false);
        boolean tabUserCreated = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.taballowusercreated.getName(), false);
        // The popup mode is stored as a string and parsed here. The default "0" keeps this parse
        // valid when nothing is stored, but a non-numeric stored value makes Integer.parseInt
        // throw NumberFormatException.
        int popupMode = Integer.parseInt(getPreferenceManager().getSharedPreferences().getString(SettingEntry.browserpopupmode.getName(), "0"));

        if(showTabBar && !tabUserCreated && popupMode != 3)
        {
            SetPreferenceColor(pref, RED_ICON);
            pref.setSummary(R.string.audit_showtabbar_red);
        }
        else
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_showtabbar_green);
        }

        return pref;
    }

    /**
     * Four cases from two flags that both default to false. Boot start with shutdown quick exit is
     * green, boot start alone is green1, quick exit alone is red, and neither is red1.
     */
    private Preference Audit_StartBookShutdownOption(Preference pref)
    {
        boolean enabled = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.startonbootenabled.getName(), false);
        boolean quickexit = getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.shutdownquickexit.getName(), false);

        if(enabled && quickexit)
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_startbookshutdownopt_green);
        }
        else if(enabled)
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_startbookshutdownopt_green1);
        }
        else if(quickexit)
        {
            SetPreferenceColor(pref, RED_ICON);
            pref.setSummary(R.string.audit_startbookshutdownopt_red);
        }
        else
        {
            SetPreferenceColor(pref, RED_ICON);
            pref.setSummary(R.string.audit_startbookshutdownopt_red1);
        }

        return pref;
    }

    /**
     * Green when start-on-boot is enabled; red when it is disabled or was never set, because the
     * default is false.
     */
    private Preference Audit_StartOnBoot(Preference pref)
    {
        if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.startonbootenabled.getName(), false))
        {
            pref.setSummary(R.string.audit_startonboot_green);
            SetPreferenceColor(pref, GREEN_ICON);
        }
        else
        {
            pref.setSummary(R.string.audit_startonboot_red);
            SetPreferenceColor(pref, RED_ICON);
        }

        return pref;
    }

    /**
     * An enabled status overlay is green whatever the admin state. Without the overlay the rating
     * is yellow only if the receiver is an active admin whose password policy is met, and red
     * otherwise.
     */
    private Preference Audit_StatusOverlay(Preference pref)
    {
        boolean pwdSuff = false;
        boolean isAdmin = mDPM.isAdminActive(mDeviceAdminRcvr);

        if(isAdmin)
        {
            if(mDPM.isActivePasswordSufficient())
                pwdSuff = true;
        }

        if(getPreferenceManager().getSharedPreferences().getBoolean(SettingEntry.enablestatusoverlay.getName(), false))
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_statusbar_green);
        }
        else
        {
            if(pwdSuff)
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_statusbar_yellow);
            }
            else
            {
                SetPreferenceColor(pref, RED_ICON);
                pref.setSummary(R.string.audit_statusbar_red);
            }
        }

        return pref;
    }

    /**
     * Reuses the mode-1 link scan from Audit_CustomLinks. With such a link, the enabled
     * accessibility service decides between green and yellow. Without one, the entry is green and
     * the service is not checked.
     */
    private Preference Audit_ThirdPartyApps(Preference pref)
    {
        boolean redirectEnabled = false;

        String json = getPreferenceManager().getSharedPreferences().getString(SettingEntry.customtoolbarlinks.getName(), "");
        KWCSettings.CustomToolbarLink[] items = new GsonBuilder().setExclusionStrategies(GsonIgnoreExclusionStrategy.Default).create().fromJson(json, KWCSettings.CustomToolbarLink[].class);
        if(items == null) items = new KWCSettings.CustomToolbarLink[0];

        // look for any link in mode 1
        for(int i = 0; i < items.length; i++)
        {
            if(items[i].getMode() == 1)
            {
                redirectEnabled = true;
                break;
            }
        }

        if(redirectEnabled)
        {
            if(Utils.isAccessibilityServiceEnabled())
            {
                SetPreferenceColor(pref, GREEN_ICON);
                pref.setSummary(R.string.audit_accessibilityservice_green);
            }
            else
            {
                SetPreferenceColor(pref, YELLOW_ICON);
                pref.setSummary(R.string.audit_accessibilityservice_yellow);
            }
        }
        else
        {
            SetPreferenceColor(pref, GREEN_ICON);
            pref.setSummary(R.string.audit_accessibilityservice_green1);
        }

        return pref;
    }

    /**
     * Base for every overload: the entry cannot be selected and is not persistent, so keys set
     * later on it for coloring are not written to shared preferences.
     */
    private Preference CreatePreference()
    {
        Preference pref = new Preference(getActivity());
        pref.setSelectable(false);
        pref.setPersistent(false);

        return pref;
    }

    private Preference CreatePreference(int title)
    {
        // The cast to String selects the String-summary overload, whose null check leaves the
        // summary unset.
        return CreatePreference(title, (String) null);
    }

    private Preference CreatePreference(int title, int summary)
    {
        Preference pref = CreatePreference();
        pref.setTitle(title);
        pref.setSummary(summary);
        return pref;
    }

    private Preference CreatePreference(int title, String summary)
    {
        Preference pref = CreatePreference();
        pref.setTitle(title);
        if(summary != null)
            pref.setSummary(summary);

        return pref;
    }

    private Preference CreatePreference(String title)
    {
        // Same cast trick as the int-title overload, so neither title nor summary is set when only
        // a null summary is given.
        return CreatePreference(title, (String) null);
    }

    private Preference CreatePreference(String title, int summary)
    {
        Preference pref = CreatePreference();
        if(title != null)
            pref.setTitle(title);

        pref.setSummary(summary);
        return pref;
    }

    private Preference CreatePreference(String title, String summary)
    {
        Preference pref = CreatePreference();
        if(title != null)
            pref.setTitle(title);

        if(summary != null)
            pref.setSummary(summary);

        return pref;
    }

    /**
     * Categories only group entries; a title given as a resource id or a string produces the same
     * kind of group.
     */
    private PreferenceCategory CreatePreferenceCategory (int title)
    {
        PreferenceCategory category = new PreferenceCategory(getActivity());
        category.setTitle(title);

        return category;
    }

    private PreferenceCategory CreatePreferenceCategory (String title)
    {
        PreferenceCategory category = new PreferenceCategory(getActivity());
        category.setTitle(title);

        return category;
    }

    /**
     * Stores the icon id as the default value, shows it as the icon, and encodes the rating in the
     * preference key for UpdateFontColor. An icon other than the three drawables leaves the key
     * unchanged.
     */
    private void SetPreferenceColor(Preference pref, int icon)
    {
        pref.setDefaultValue(icon);
        pref.setIcon(icon);

        if(icon == R.drawable.red_power)
            pref.setKey("RED");
        else if(icon == R.drawable.yellow_power)
            pref.setKey("YELLOW");
        else if(icon == R.drawable.green_power)
            pref.setKey("GREEN");
    }

    /**
     * Colors the whole title according to the key written by SetPreferenceColor. A key that
     * matches none of the three names keeps white.
     */
    private Preference UpdateFontColor(Preference pref)
    {
        String prefId = pref.getKey();

        Spannable text = new SpannableString(pref.getTitle());
        int color = Color.WHITE;

        if(prefId == "RED")
            color = Color.RED;
        else if(prefId == "YELLOW")
            color = Color.rgb(185, 185, 0);
        else if(prefId == "GREEN")
            color = Color.rgb(0, 185, 0);

        // The span runs from 0 to the full title length, so the entire title takes the color.
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);

        pref.setTitle(text);
        // The key is reset to null after coloring, so the color key only lives between
        // SetPreferenceColor and this call.
        pref.setKey(null);

        return pref;
    }

    private void runReport()
    {
        // Everything is rebuilt from scratch on each run, so the screen always reflects the
        // current settings rather than a previous report.
        PreferenceScreen rootScr = getPreferenceScreen();

        rootScr.removeAll();

        PreferenceCategory startupCat = CreatePreferenceCategory(R.string.section_onstartup);
        PreferenceCategory browserCat = CreatePreferenceCategory(R.string.section_browsercontent);
        PreferenceCategory thirdPartyAppsCat = CreatePreferenceCategory(R.string.section_thirdpartyapps);
        PreferenceCategory toolbarCategory = CreatePreferenceCategory(R.string.section_toolbar);
        PreferenceCategory deviceCategory = CreatePreferenceCategory(R.string.section_deviceadmin);

        // Each category is attached to the root screen before its entries are added, and every
        // entry follows the same create, rate, color and add sequence.
        rootScr.addPreference(startupCat);
        {
            Preference pref = CreatePreference(R.string.startonboot);
            pref = Audit_StartOnBoot(pref);
            pref = UpdateFontColor(pref);
            startupCat.addPreference(pref);
        }

        rootScr.addPreference(browserCat);
        {
            Preference pref = CreatePreference(R.string.browsercachetitle);
            pref = Audit_ClearBrowserCache(pref);
            pref = UpdateFontColor(pref);
            browserCat.addPreference(pref);
            pref = CreatePreference(R.string.cookiestitle);
            pref = Audit_ClearBrowserCookies(pref);
            pref = UpdateFontColor(pref);
            browserCat.addPreference(pref);
            pref = CreatePreference(R.string.webstoragetitle);
            pref = Audit_ClearBrowserHTML5(pref);
            pref = UpdateFontColor(pref);
            browserCat.addPreference(pref);
        }

        rootScr.addPreference(thirdPartyAppsCat);
        {
            Preference pref = CreatePreference(R.string.thirdpartyapps);
            pref = Audit_ThirdPartyApps(pref);
            pref = UpdateFontColor(pref);
            thirdPartyAppsCat.addPreference(pref);
        }

        rootScr.addPreference(toolbarCategory);
        {
            Preference pref = CreatePreference(R.string.show_tabbar);
            pref = Audit_ShowTabBar(pref);
            pref = UpdateFontColor(pref);
            toolbarCategory.addPreference(pref);
            pref = CreatePreference(R.string.customlinktitle);
            pref = Audit_CustomLinks(pref);
            pref = UpdateFontColor(pref);
            toolbarCategory.addPreference(pref);
            pref = CreatePreference(R.string.jsconsoletitle);
            pref = Audit_JavascriptConsole(pref);
            pref = UpdateFontColor(pref);
            toolbarCategory.addPreference(pref);
        }

        rootScr.addPreference(deviceCategory);
        {
            Preference pref = CreatePreference(R.string.deviceadminstring);
            pref = Audit_DeviceAdmin(pref);
            pref = UpdateFontColor(pref);
            deviceCategory.addPreference(pref);
            pref = CreatePreference(R.string.exitcode_title);
            pref = Audit_ExitCode(pref);
            pref = UpdateFontColor(pref);
            deviceCategory.addPreference(pref);

            // Quick exit is only audited when the app is not an active device admin.
            if(!mDPM.isAdminActive(mDeviceAdminRcvr))
            {
                pref = CreatePreference(R.string.quickexit);
                pref = Audit_QuickExit(pref);
                pref = UpdateFontColor(pref);
                deviceCategory.addPreference(pref);
            }

            // The status overlay check is skipped on devices older than KitKat.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                pref = CreatePreference(R.string.statusoverlay);
                pref = Audit_StatusOverlay(pref);
                pref = UpdateFontColor(pref);
                deviceCategory.addPreference(pref);
            }
            pref = CreatePreference(R.string.exit_launcher);
            pref = Audit_HomeApp(pref);
            pref = UpdateFontColor(pref);
            deviceCategory.addPreference(pref);

            pref = CreatePreference(R.string.browser_acl_title);
            pref = Audit_BrowserACL(pref);
            pref = UpdateFontColor(pref);
            deviceCategory.addPreference(pref);
        }

        {
            // The title joins two string resources with a slash. This entry is appended to the
            // device category after the access-list entry.
            String title = getString(R.string.startonboot) + "/" + getString(R.string.shutdownoptions);
            Preference preference = CreatePreference(title);
            preference = Audit_StartBookShutdownOption(preference);
            preference = UpdateFontColor(preference);
            deviceCategory.addPreference(preference);
        }
    }
}
