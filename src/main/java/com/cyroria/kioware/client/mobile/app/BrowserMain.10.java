package com.cyroria.kioware.client.mobile.app;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;
import com.cyroria.kioware.client.mobile.addins.KWDownloadEventArgs;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.dialog.DownloadManagerDialog;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.cyroria.kioware.client.mobile.app.support.extend.LockedActivity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.FilenameUtils;

public class BrowserMain extends LockedActivity
{
	public AddinManager mAddins;
	private KWCSettings mKWCSettings;
	private DownloadManagerDialog dmd;
	public final Handler MainThreadMarshaller = new Handler();

	/**
	 * Keeping track of all the downloads
	 */
	Object downloadLock;
	int downloadShowCounter;
	List<Long> downloadIds;
	List<Long> downloadIdsSessionEnd;
	Map<Long, DownloadContainer> downloads;
	Map<Long, KWBrowser> downloadBrowsers;

	class DownloadContainer
	{
		public long id;
		public DownloadProgressView dpv;
		public KWDownloadEventArgs kwde;
		public String url;
		public String mimetype;

		/**
		 * Holds the state of one running download
		 *
		 * @param downloadId The download manager id of the download
		 * @param downloadProgressView The progress view shown for the download
		 * @param downloadEventArgs The event arguments passed to the addins
		 * @param url The url the download is coming from
		 * @param mimetype The mime type of the download
		 */
		public DownloadContainer(long downloadId, DownloadProgressView downloadProgressView, KWDownloadEventArgs downloadEventArgs,
			String url, String mimetype)
		{
			this.id = downloadId;
			this.dpv = downloadProgressView;
			this.kwde = downloadEventArgs;
			this.url = url;
			this.mimetype = mimetype;
		}
	}

	private Runnable checkDownloads;

	/**
	 * Handles a download requested by a browser
	 *
	 * @param url The url of the download
	 * @param userAgent The user agent of the request
	 * @param contentDisposition The content disposition header, used for the file name
	 * @param mimeType The mime type of the download
	 * @param contentLength The length of the content
	 * @param browser The browser that started the download
	 */
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength,
		final KWBrowser browser)
	{
		String mime = mimeType;

		if (mimeType == null || mimeType.length() == 0)
		{
			mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(url));
		}

		final String mimetype = mime;
		DownloadListEntry wm_entry = null;

		synchronized (downloadLock)
		{
			// Lets find out how we want this download to show up
			ArrayList<DownloadListEntry> downloadList = mKWCSettings.getDownloadList();
			for (int i = 0; i < downloadList.size(); i++)
			{
				DownloadListEntry e = downloadList.get(i);
				// The first entry whose mime type matches wins. A copy is taken so that changing
				// it does not alter the stored settings.
				if (e.getMimeType().equals(mime))
				{
					wm_entry = e.copy();
					break;
				}
			}

			// PDFs may be shown in the browser instead of being downloaded, depending on the popup mode
			KWBrowserController ctrlr = browser.getController();
			// Mode 0 with a popup tab closes the popup and loads the PDF in the tab it came from.
			// Mode 1 from a top-level tab opens a new popup tab one level deeper. In both cases
			// nothing is downloaded and the addins are never asked.
			if ("application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs()
				&& mKWCSettings.getPdfPopupMode() == 0 && browser.getPoppedUpFrom() != null)
			{
				ctrlr.removeTab(browser);
				KWBrowser parent_browser = browser.getPoppedUpFrom();
				parent_browser.loadUrl(url);
				ctrlr.setTabBarVisible(ctrlr.getSetting().getShowTabBar());
				return;
			}
			else if ("application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs()
				&& mKWCSettings.getPdfPopupMode() == 1 && browser.getPoppedUpFrom() == null)
			{
				KWBrowser new_browser = ctrlr.addTab(true, true);
				if (new_browser != null)
				{
					new_browser.create();
					new_browser.setLevel(browser.getLevel() + 1);
					new_browser.setHome(browser.getHome());
					new_browser.setPoppedUpFrom(browser);
					new_browser.loadUrl(url);
					ctrlr.setTabBarVisible(true);
				}
				return;
			}

			// Add a "fake" entry for our internal download viewer
			if (wm_entry == null && "application/pdf".equals(mime) && mKWCSettings.getDisplayPdfs())
			{
				wm_entry = new DownloadListEntry();
				wm_entry.setMimeType("application/pdf");
				wm_entry.setShowProgressDialog(true);
				wm_entry.setDownloadAction(1);
				wm_entry.setClearOnSessionEnd(true);		// PDFs will be removed from downloads list by default
				wm_entry.setOpenWithPackage(getPackageName()+getLocalClassName());
			}

			final KWDownloadEventArgs args = new KWDownloadEventArgs(url, userAgent, contentDisposition,
				mimetype, contentLength);

			if (wm_entry != null)
			{
				args.AllowDownload			= true;
				args.ShowProgressBar		= wm_entry.getShowProgressDialog();
				args.DownloadCompleteAction	= wm_entry.getDownloadActionName();
				args.ClearOnSessionEnd		= wm_entry.getClearOnSessionEnd();
			}

			// Let the addins allow, block or redirect the download
			mAddins.mDownloadEvents.onBeforeDownload(args);

			// An addin may redirect the download by setting a different, non-empty Url. All later
			// steps, including the cookie lookup and basic auth host matching, use the redirected
			// url.
			url = args.Url != null && args.Url.length() > 0 && !args.Url.equals(url) ? args.Url : url;

			if (!args.AllowDownload)
			{
				Utils.LogWarn(String.format("Download blocked with the " +
					"following parameters:\nURL: %1$s\nUser Agent: %2$s\nContent " +
					"Disposition: %3$s\nMime Type: %4$s\nContent Length: %5$d", url,
					userAgent, contentDisposition, mimetype, contentLength));
				if (mKWCSettings.getShowBlockedMsgs())
				{
					Toast.makeText(this, AppResources.string.download_blocked_message,
						Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// Local files are opened directly
			if (url.startsWith("file:///"))
			{
				openFile(Uri.parse(url), mimetype, browser);
				return;
			}

			DownloadManager dm = (DownloadManager)KioWareApplication.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setDescription("KioWare Download");
			request.setTitle(url);

			request.setMimeType(mimetype);

			CookieManager cookieManager = CookieManager.getInstance();
			String cookies = cookieManager.getCookie(url);
			request.addRequestHeader("cookie", cookies);

			ArrayList<BasicAuthEntry> baeList = mKWCSettings.getBasicAuthList();
			if (mKWCSettings.getBasicAuthEnabled() && baeList != null && baeList.size() > 0)
			{
				Uri ba_entry_uri = Uri.parse(url);
				for (int i = 0; i < baeList.size(); i++)
				{
					BasicAuthEntry bae = baeList.get(i);
					// An empty host applies the entry to every download host. Every matching entry
					// adds its own Authorization header, so several entries can produce several
					// headers.
					if (bae.getAllowDownloads() && (bae.getHost().length() == 0 || (
						ba_entry_uri.getHost() != null && ba_entry_uri.getHost().equals(bae.getHost()))))
					{
						// A null user name or password is sent as the literal text "null".
						request.addRequestHeader("Authorization", "Basic " + Base64.encodeToString(
							(((bae.getUserName() == null) ? "null" : bae.getUserName()) + ":" +
							((bae.getPassword() == null) ? "null" : bae.getPassword())).getBytes(), Base64.NO_WRAP));
					}
				}
			}

			String filename = FilenameUtils.getName(Utils.getFilenameForDownload(contentDisposition));
			// FilenameUtils.getName drops any directory part, but an empty name, "." or ".." would
			// still point at the directory itself, so the name is taken from the url and mime type
			// instead.
			if (filename == null || filename.length() == 0 || filename.equals(".") || filename.equals(".."))
			{
				filename = FilenameUtils.getName(Utils.getFilenameFromUrlAndMimeType(url, mimetype));
			}
			// A name with no dot gets an extension from the mime type. If there is none, the url's
			// extension is used, which may be empty and leave a trailing ".".
			int pos = filename.indexOf(".");
			if (pos == -1)
			{
				String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
				filename += "." + (extension == null ? FilenameUtils.getExtension(url) : extension);
			}

			File dir = new File(mKWCSettings.getDownloadDirectory().url);
			dir.mkdirs();
			final File destination = new File(dir, filename);
			request.setDestinationUri(Uri.fromFile(destination));
			request.setVisibleInDownloadsUi(false);
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

			// Download over mobile networks may incur costs. Block it if in KioWare settings is set to block download over mobile networks
			int allowed_network_types = mKWCSettings.getAllowMobileDownloads() ?
				-1 : ~DownloadManager.Request.NETWORK_MOBILE;
			request.setAllowedNetworkTypes(allowed_network_types);

			try {
				// The file name comes from the Content-Disposition header or the url, so it is
				// checked to stay inside the download directory before anything is queued. A
				// failure goes through the same catch as an enqueue error.
				if (!isInsideDirectory(dir, destination))
				{
					throw new IllegalArgumentException("Download destination is not inside the download directory");
				}
				args.DownloadId = dm.enqueue(request);
			} catch (Exception x) {
				args.DownloadId = null;
				args.DownloadSucceeded = false;
				mAddins.mDownloadEvents.onDownloadFinished(args);

				AlertDialog.Builder builder = new AlertDialog.Builder(BrowserMain.this);
				builder.setTitle(AppResources.string.bm_download_failed);
				builder.setMessage(AppResources.string.bm_download_failed_queue);
				builder.setPositiveButton(android.R.string.ok, null);
				builder.show();
				return;
			}
			// downloadIds tracks every queued download, while downloadIdsSessionEnd holds only
			// those to be removed when the session ends.
			downloadIds.add(args.DownloadId);

			if (args.ClearOnSessionEnd)
			{
				downloadIdsSessionEnd.add(args.DownloadId);
			}

			mAddins.mDownloadEvents.onDownloadStarted(args);

			final DownloadProgressView dpv = new DownloadProgressView(
				BrowserMain.this);
			dpv.setPrompt(false);
			dpv.update(0, 100);
			dpv.setText(url);
			dpv.setVisibility(args.ShowProgressBar ? View.VISIBLE
				: View.GONE);
			dpv.setOnButtonClickListener(new DownloadProgressView.OnButtonClickListener()
			{
				@Override
				public void onClose()
				{
					// All three button handlers remove the view and both map entries under
					// downloadLock, matching the adds made in onDownloadStart.
					synchronized (downloadLock)
					{
						setUserPresent(true);
						releaseDownloadDialog(BrowserMain.this);
						getDmd(BrowserMain.this).removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);
					}
				}

				@Override
				public void onOpen()
				{
					synchronized(downloadLock)
					{
						setUserPresent(true);
						releaseDownloadDialog(BrowserMain.this);
						getDmd(BrowserMain.this).removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);

						// Open the downloaded file
						openCompletedDownload(BrowserMain.this, args.DownloadId, mimetype, browser);
					}
				}

				@Override
				public void onCancel()
				{
					synchronized (downloadLock)
					{
						setUserPresent(true);
						// Cancelling removes the download from the DownloadManager and from both
						// id lists. It then reports an unsuccessful finish to the addins, which
						// close and open do not do.
						dm.remove(args.DownloadId); // remove the download item
						downloadIds.remove(args.DownloadId); // remove the download item from download list

						releaseDownloadDialog(BrowserMain.this);

						getDmd(BrowserMain.this).removeView(dpv);
						downloads.remove(args.DownloadId);
						downloadBrowsers.remove(args.DownloadId);
						downloadIdsSessionEnd.remove(args.DownloadId); // no longer cleared on session end
						args.DownloadSucceeded = false;
						args.DownloadDestination = null;
						mAddins.mDownloadEvents.onDownloadFinished(args);
					}
				}
			});
			dmd.addView(dpv);
			downloads.put(args.DownloadId, new DownloadContainer(args.DownloadId, dpv, args, url, mimetype));
			downloadBrowsers.put(args.DownloadId, browser);

			// downloadShowCounter counts downloads with a visible progress bar. The dialog is
			// shown only on the transition from zero to one, so later downloads join the dialog
			// that is already open.
			if (args.ShowProgressBar)
			{
				// Show the dialog for the first visible download
				downloadShowCounter++;
				if (downloadShowCounter == 1)
				{
					dmd.show();
				}
			}

			// Removing the callback first keeps at most one pending checkDownloads post,
			// restarting the 100 ms delay.
			MainThreadMarshaller.removeCallbacks(checkDownloads);
			MainThreadMarshaller.postDelayed(checkDownloads, 100);
		}
	}

	/**
	 * Returns true only when the canonical path of file lies under dir. The separator is appended
	 * so that a sibling such as "/dl2/x" does not match a base of "/dl". Canonical paths resolve
	 * ".." and links, and any IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File dir, File file)
	{
		try
		{
			String base = dir.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
