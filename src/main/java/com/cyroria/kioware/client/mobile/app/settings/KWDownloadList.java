/*
 * Bundles download settings: per-MIME-type entries plus a shared download folder, session-end
 * behaviour, warning time and a mobile-data switch. The constructor turns a null entry array into
 * an empty one and an empty folder into the public Downloads directory. Both nested enums pair a
 * stable string value, used for storage and for lookup through getFromValue, with a localised
 * label returned by toString and an explicit display order.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.os.Environment;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

public class KWDownloadList {
    public KWDownloadEntry[] mList;
    public String downloadPath;
    public SessionEndBehavior endBehavior;
    public int warningTime;
    public boolean allowMobile;

    public KWDownloadList(KWDownloadEntry[] list, int defaultWarnTime, boolean defaultAllowMobile, String defaultDownloadPath) {
        mList = list;

        if (mList == null) {
            mList = new KWDownloadEntry[0];
        }

        // Session-end behaviour is not a constructor argument; it always starts as prompt and must
        // be set afterwards.
        endBehavior = SessionEndBehavior.prompt;
        warningTime = defaultWarnTime;
        allowMobile = defaultAllowMobile;
        downloadPath = defaultDownloadPath;

        // A null or empty folder falls back to the external public Downloads directory path.
        if (downloadPath == null || downloadPath.length() == 0) {
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
    }

    public KWDownloadEntry[] getList() {
        return mList;
    }

    public enum SessionEndBehavior {
        prompt("prompt", R.string.ct_sessionendbehavior_prompt, 0),
        wait("wait", R.string.ct_sessionendbehavior_wait, 1),
        nothing("nothing", R.string.ct_sessionendbehavior_nothing, 2);

        String name;
        int resId;
        int order;

        SessionEndBehavior(String name, int resId, int order) {
            this.name = name;
            this.resId = resId;
            this.order = order;
        }

        /**
         * Matches the stored value exactly and case-sensitively; "Prompt", an unknown name or null
         * returns null, so callers need their own fallback.
         */
        public static SessionEndBehavior getFromValue(String name) {
            for (SessionEndBehavior behavior : values()) {
                if (behavior.getValue().equals(name)) {
                    return behavior;
                }
            }
            return null;
        }

        /**
         * Explicit sort position, independent of the enum's ordinal.
         */
        public int getOrder() {
            return order;
        }

        public String getValue() {
            return name;
        }

        @Override
        public String toString() {
            // Returns the localised label, which follows the device language, so persist getValue
            // rather than this; the application context must be available.
            return KioWareApplication.getAppContext().getString(resId);
        }
    }

    public static class KWDownloadEntry {
        public String mimetype;
        public boolean showProgressBar;
        public boolean clearOnSessionEnd;
        public DownloadCompleteAction action;
        public String defaultAppName;

        public KWDownloadEntry() {
        }

        public KWDownloadEntry(String mimetype, boolean showProgressBar, DownloadCompleteAction action, boolean clearOnSessionEnd, String defaultAppName) {
            this.mimetype = mimetype;
            this.showProgressBar = showProgressBar;
            this.action = action;
            this.clearOnSessionEnd = clearOnSessionEnd;
            this.defaultAppName = defaultAppName;
        }

        public enum DownloadCompleteAction {
            prompt("prompt", R.string.ct_downloadcomplete_prompt, 0),
            open("open", R.string.ct_downloadcomplete_open, 1),
            nothing("nothing", R.string.ct_downloadcomplete_nothing, 2);

            String name;
            int resId;
            int order;

            DownloadCompleteAction(String name, int resId, int order) {
                this.name = name;
                this.resId = resId;
                this.order = order;
            }

            /**
             * Same exact, case-sensitive lookup as SessionEndBehavior.getFromValue, returning null
             * when nothing matches.
             */
            public static DownloadCompleteAction getFromValue(String name) {
                for (DownloadCompleteAction action : values()) {
                    if (action.getValue().equals(name)) {
                        return action;
                    }
                }
                return null;
            }

            public int getOrder() {
                return order;
            }

            public String getValue() {
                return name;
            }

            @Override
            public String toString() {
                return KioWareApplication.getAppContext().getString(resId);
            }
        }

        @Override
        public KWDownloadEntry clone() {
            return new KWDownloadEntry(mimetype, showProgressBar, action, clearOnSessionEnd, defaultAppName);
        }
    }
}
