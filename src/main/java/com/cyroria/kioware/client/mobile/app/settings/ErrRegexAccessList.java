/*
 * Extends the regex domain/page access list so that each rule can also be limited to navigation
 * error codes. A domain rule matches only when both its regex and its code list match, and its
 * page rules are then checked with the same code. isURLAllowed splits a URL into authority and
 * path, then walks the domain rules with allow-list or deny-list meaning.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class ErrRegexAccessList extends RegexAccessList {
	public static class ErrRegexDomainEntry extends RegexDomainEntry {
		/**
		 * Gson reads and writes this field under the given key.
		 */
		@SerializedName("naverror_m_pages")
		public ErrRegexPageEntry mPages[] = null;
		public String errCodes = null;

		protected ErrRegexDomainEntry() {
		}

		/**
		 * The pages go both to the base class and to mPages; getPageList returns mPages.
		 */
		public ErrRegexDomainEntry(String regex, boolean isWildcard, String errCodes, boolean allowSubdomains, ErrRegexPageEntry[] pages) {
			super(regex, isWildcard, allowSubdomains, pages);
			this.errCodes = errCodes;
			mPages = pages;
			if (mPages == null) {
				mPages = new ErrRegexPageEntry[]{};
			}
		}

		@Override
		public RegexPageEntry[] getPageList()
		{
			return mPages;
		}

		@Override
		public void setPageList(RegexPageEntry[] pages)
		{
			// Throws ClassCastException unless the array really is an ErrRegexPageEntry array.
			mPages = (ErrRegexPageEntry[])pages;
		}

		/**
		 * An empty string matches every code. Otherwise the comma-split items are parsed and any
		 * item that fails to parse is skipped. Example: "404,500" matches 500, but " 500" does not
		 * parse, because parseInt does not trim spaces, so it never matches.
		 */
		private boolean checkErrCodes(int errcode)
		{
			if( errCodes.length() == 0 )
				return true;

			String split_list[] = errCodes.split(",");
			for (String item : split_list)
			{
				try {
					if( Integer.parseInt(item) == errcode )
						return true;
				}catch( NumberFormatException nm ) {}
			}

			return false;
		}

		public synchronized boolean isMatch(String domain, int errcode)
		{
			return super.isMatch(domain) && checkErrCodes(errcode);
		}

		/**
		 * The first matching page returns the list mode, true for an allow list; with no match it
		 * returns the opposite.
		 */
		public synchronized boolean isPageAllowed(String path, int errcode) {
			for (ErrRegexPageEntry page : mPages) {
				if (page.isMatch(path, errcode)) {
					return mIsAllowList;
				}
			}
			return !mIsAllowList;
		}
	}

	public static class ErrRegexPageEntry extends RegexPageEntry {
		public String errCodes = null;

		public ErrRegexPageEntry() {
		}

		public ErrRegexPageEntry(String regex, boolean isWildcard, String errCodes) {
			super(regex, isWildcard);
			this.errCodes = errCodes;
		}

		/**
		 * Same rules as the domain version: an empty string matches any code and unparsable items
		 * are skipped.
		 */
		private boolean checkErrCodes(int errcode)
		{
			if( errCodes.length() == 0 )
				return true;

			String split_list[] = errCodes.split(",");
			for (String item : split_list)
			{
				try {
					if( Integer.parseInt(item) == errcode )
						return true;
				}catch( NumberFormatException nm ) {}
			}

			return false;
		}

		public synchronized boolean isMatch(String path, int errcode)
		{
			return super.isMatch(path) && checkErrCodes( errcode );
		}
	}

	@SerializedName("naverror_m_domains")
	public ErrRegexDomainEntry mDomains[] = null;

	@Override
	public RegexDomainEntry[] getDomainList()
	{
		return mDomains;
	}

	@Override
	public void setDomainList(RegexDomainEntry[] domains)
	{
		mDomains = (ErrRegexDomainEntry[])domains;
	}

	protected ErrRegexAccessList() {
	}

	public ErrRegexAccessList(boolean isAllowList, ErrRegexDomainEntry domains[]) {
		super(isAllowList, true, null);
		mDomains = domains;
		if (mDomains == null) {
			mDomains = new ErrRegexDomainEntry[]{};
		}
	}

	/**
	 * Full-URL always-allow patterns come first. The path gets "?query" and "#fragment" appended
	 * so page regexes can test them. A URL with no authority is allowed.
	 */
	public synchronized boolean isURLAllowed(String url, int errcode)
	{
		if (url == null) {
			return false;
		}

		for (Pattern pattern : mFullUrlAlwaysAllow) {
			if (pattern != null) {
				if (pattern.matcher(url).find()) {
					return true;
				}
			}
		}

		Uri uri = Uri.parse(url);
		String domain = uri.getAuthority();
		String path = uri.getPath();
		if (uri.getQuery() != null) {
			path += "?" + uri.getQuery();
		}

		if (uri.getFragment() != null) {
			path += "#" + uri.getFragment();
		}
		if (domain == null) {
			return true;
		}

		// Allow list: the first matching domain decides through its pages. Deny list: a matching
		// domain with no pages blocks the URL, one whose page rules deny blocks it, and otherwise
		// the loop goes on to later domains.
		for (ErrRegexDomainEntry entry : mDomains) {
			if (entry.isMatch(domain, errcode)) {
				if (mIsAllowList) {
					return entry.isPageAllowed(path, errcode);
				} else {
					if (entry.getPageList().length >= 1) {
						if (!entry.isPageAllowed(path, errcode)) {
							return false;
						}
					} else {
						return false;
					}
				}
			}
		}

		// Reached when no domain rule decided: allowed for a deny list, refused for an allow list.
		return !mIsAllowList;
	}
}
