package com.cyroria.kioware.client.mobile.app.settings;

import android.net.Uri;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decides whether a URL may load: the first domain entry that matches the URL's authority settles
 * it, and its page rules then judge path, query and fragment.
 */
public class RegexAccessList {
    // how this works
    // started addressing questions at the domain level first, falls through to the page level

    public boolean mIsAllowList; // true means if this list does not exist, deny access
    public boolean mIsErrPageEnabled;
    @GsonIgnore
    protected Pattern[] mFullUrlAlwaysAllow;
    public RegexDomainEntry[] mDomains;

    protected RegexAccessList() {
        this(false, true, null);
    }

    public RegexAccessList(boolean isAllowList, boolean isErrPageEnabled, RegexDomainEntry[] domains) {
        mFullUrlAlwaysAllow = new Pattern[2];
        mFullUrlAlwaysAllow[0] = Pattern.compile("^file\\:///android_asset($|/.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        // Dots in the storage path are escaped so they match only a literal dot; other regex
        // characters in the path are not escaped.
        mFullUrlAlwaysAllow[1] = Pattern.compile("^file\\://" + Utils.getStorageDir().toString().replace(".", "\\.") + "($|/.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        mIsAllowList = isAllowList;
        mIsErrPageEnabled = isErrPageEnabled;
        mDomains = domains;
        // Null becomes an empty array so isURLAllowed can read the length without a null check; an
        // empty list allows every URL.
        if (domains == null) {
            mDomains = new RegexDomainEntry[0];
        }
    }

    public RegexDomainEntry[] getDomainList() {
        return mDomains;
    }

    public boolean getIsErrPageEnabled() {
        return mIsErrPageEnabled;
    }

    // will return either a message stating invalid regex, or empty string if valid
    public static String getInvalidRegexMessage(String regex) {
        try {
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            return "";
        }
        catch(Exception ex) {
            return ex.getMessage();
        }
    }

    // will just return true if valid regex or false on invalid
    public static boolean isValidRegex(String regex) {
        try {
            Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            return true;
        }
        catch(Exception ex) {
            return false;
        }
    }

    public synchronized boolean isURLAllowed(String fullURL) {
        // An empty domain list allows everything, even when this is an allow list.
        if (mDomains.length < 1) { return true; } // nothing in the list
        // check full URL to see if it's a special always allow
        for(Pattern curExp : mFullUrlAlwaysAllow) {
            if (curExp != null) { if (curExp.matcher(fullURL).find()) { return true; } }
        }
        // not an always allow, continue to domain/page checks
        Uri checkURI = Uri.parse(fullURL);
        String checkDomain = checkURI.getAuthority();
        String checkPage = checkURI.getPath();
        if (null != checkURI.getQuery()) { checkPage = checkPage + "?" + checkURI.getQuery(); }
        if (null != checkURI.getFragment()) { checkPage = checkPage + "#" + checkURI.getFragment(); }
        // URLs without an authority skip the domain rules and are always allowed.
        if (null == checkDomain) { return true; } // is probably a file or mailto: link or something not using the authority
        for (RegexDomainEntry curDomain : mDomains) {
            if (curDomain.isMatch(checkDomain)) { // this is the entry that would be used
                // In an allow list the first matching domain decides the result, and later entries
                // are never checked.
                if (mIsAllowList) { return curDomain.isPageAllowed(checkPage); }
                else if (curDomain.getPageList().length < 1 || !curDomain.isPageAllowed(checkPage)) { return false; } // no page rules, or the page is not allowed
            }
        }
        // if we got this far, we didn't explicitly hit a page-level allow
        return !mIsAllowList; // must be denying if we are not allowing
    }

    // removes null entries from this list
    public void purgeNulls() {
        // Both domains and their page arrays are rebuilt, so afterwards neither holds null
        // elements and order is kept.
        ArrayList<RegexDomainEntry> newDomains = new ArrayList<RegexDomainEntry>();
        for(RegexDomainEntry curDomain : mDomains) {
            if (null != curDomain) {
                newDomains.add(curDomain);
                ArrayList<RegexPageEntry> newPages = new ArrayList<RegexPageEntry>();
                for (RegexPageEntry curPage : curDomain.mPages) {
                    if (null != curPage) { newPages.add(curPage); }
                }
                curDomain.mPages = new RegexPageEntry[newPages.size()];
                newPages.toArray(curDomain.mPages);
            }
        }
        mDomains = new RegexDomainEntry[newDomains.size()];
        newDomains.toArray(mDomains);
    }

    public void setDomainList(RegexDomainEntry[] DomainList) {
        if (DomainList == null) {
            mDomains = new RegexDomainEntry[0];
        }
        else {
            mDomains = DomainList;
        }
    }

    public static class RegexDomainEntry extends RegexPageEntry {
        public boolean mIsAllowList; // true is allow list (existence means allow), false is deny list (existence means deny)
        public RegexPageEntry[] mPages;

        protected RegexDomainEntry() {
            mIsAllowList = false;
            mPages = null;
        }
        public RegexDomainEntry(String entry, boolean literal, boolean isAllowList, RegexPageEntry[] pageList) {
            super(entry, literal);
            mIsAllowList = isAllowList;
            mPages = pageList;
            if (mPages == null) { mPages = new RegexPageEntry[0]; }
        }

        public RegexPageEntry[] getPageList() { return mPages; }
        /**
         * A literal name matches whole host labels only: "example.com" matches www.example.com and
         * example.com:8080, not example.com.evil.net or notexample.com. Regex entries match as written.
         */
        @Override
        public synchronized boolean isMatch(String domain) {
            boolean found = super.isMatch(domain); // also compiles the pattern
            if (!found || !mLiteral) { return found; }
            Matcher m = mPattern.matcher(domain);
            while (m.find()) {
                if ((m.start() == 0 || ".@".indexOf(domain.charAt(m.start() - 1)) >= 0)
                        && (m.end() == domain.length() || domain.charAt(m.end()) == ':')) { return true; }
            }
            return false;
        }
        /**
         * A matching page returns this entry's own allow flag; no match returns the opposite, so
         * an allow entry with no pages denies every page.
         */
        public synchronized boolean isPageAllowed(String pageName) {
            // check the page rules
            for (RegexPageEntry curPage : mPages) {
                if (curPage.isMatch(pageName)) { return mIsAllowList; }
            }
            return !mIsAllowList;
        }
        public void setPageList(RegexPageEntry[] pageList) { mPages = pageList; if (pageList == null) {  mPages = new RegexPageEntry[0]; }  }
    }

    public static class RegexPageEntry {
        public String mEntry;
        public boolean mLiteral; // true is a literal string match
        public Pattern mPattern;

        @GsonIgnore
        public boolean mNeedsCompile;

        public RegexPageEntry() {
            mEntry = null;
            mLiteral = false;
            mPattern = null;
            mNeedsCompile = true;
        }
        public RegexPageEntry(String entry, boolean literal) {
            mEntry = entry;
            mLiteral = literal;
            // A null entry leaves nothing to compile, and isMatch would then fail on the null
            // pattern.
            mNeedsCompile = entry != null; // compile now unless there is nothing to compile
            compilePattern();
        }

        private void compilePattern() {
            if (!mNeedsCompile) { return; }
            // An existing pattern, such as one restored by Gson, is rebuilt from its own source
            // and flags rather than from mEntry.
            if (mPattern != null && mPattern.pattern() != null) { mPattern = Pattern.compile(mPattern.pattern(), mPattern.flags()); } // re-compile as necessary
            else if (mLiteral) { mPattern = Pattern.compile(Pattern.quote(mEntry), Pattern.CASE_INSENSITIVE); } // attempt to prevent regex injections and escape everything
            else { mPattern = Pattern.compile(mEntry, Pattern.CASE_INSENSITIVE); }
            mNeedsCompile = false;
        }

        public synchronized boolean isMatch(String pageName) {
            compilePattern(); // compile, just in case we need to re-compile
            if (mPattern.matcher(pageName).find()) { return true; }
            return false;
        }
    }
}
