/*
 * Downloads a list of files from server URLs into device storage under a fixed root directory,
 * then checks each file against its checksum. setFileList resolves relative URLs against the
 * server URL and appends the files to the shared list. doInBackground walks that list: it keeps a
 * file that already exists with a matching checksum, otherwise calls downloadFile, then verifies
 * the checksum again and deletes a failing file that lies inside the root. downloadFile moves the
 * target path under the root, refuses any canonical path outside it, and stops copying when the
 * task is cancelled.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Contains code to download executable files to the device.
 */
public class DownloadExecutableTask extends ServerTask {

	/**
	 * Label passed to Utils.verifyChecksum on every check.
	 */
	private final static String tag = "Client Executable File";
	/**
	 * Filled by setFileList; its entries are changed in place as the task runs (downloadUrl, path,
	 * isApk).
	 */
	private LinkedList<ClientExecutableFile> files = new LinkedList<>();

	public DownloadExecutableTask(Context context, ServerCommunication comm, ServerConnectionSettings servsettings, ServerCommunicationSettings commsettings) {
		super(context, comm, servsettings, commsettings);
	}

	@Override public Integer getFunctionNumber() {
		return TASK.DOWNLOAD_EXECUTABLES.getId();
	}

	static private final String ROOT_DIR = "/storage/emulated/0/";

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
	 * The separator added to the root stops a sibling such as "/storage/emulated/0x" from
	 * matching. Any IOException counts as outside.
	 */
	private static boolean isInsideRoot(File f) {
		try {
			String root = new File(ROOT_DIR).getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(root);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns true only when the whole body was copied without cancellation. Every failure is
	 * logged or turned into false, and the finally block closes the streams and the connection.
	 */
	private boolean downloadFile(ClientExecutableFile cf) {

		HttpURLConnection connection = null;

		InputStream in = null;
		OutputStream out = null;

		boolean wasDownloaded = false; // became true if file download was completed

		try {
			String urlStr = serverConnectionSettings.getServerURL();
			urlStr = cf.downloadUrl;
			URL url = new URL(urlStr);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("User-Agent", serverCommunicationSettings.getKioWareControl().getUserAgent());
			TLSSocketFactory.setUpConnection(connection, serverConnectionSettings.getIgnoreSSLErrors());
			connection.setDoInput(true);
			connection.setDoOutput(false);

			int responseCode = connection.getResponseCode();
			// Status 400 and above returns before any local file is opened, so an existing file is
			// left as it was.
			if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
				Utils.LogErr("File download " + cf.downloadUrl + " returned response code " + responseCode);
				return false;
			}

			// Modify local write path if needed
			if(!cf.path.startsWith(ROOT_DIR)){
				// Example: "/Download" becomes "/storage/emulated/0/Download". The new path is
				// stored back into cf, so the later checks in doInBackground use it.
				if(cf.path.startsWith("/")) {
					cf.path = cf.path.substring(1);
				}
				cf.path = ROOT_DIR + cf.path;
			}

			// The name is joined to the path before the root check, so a name containing ".." is
			// caught as well.
			File local_file = new File(cf.path, cf.name);
			if (!isInsideRoot(local_file)) {
				Utils.LogErr("File download " + cf.downloadUrl + " has a local path outside " + ROOT_DIR);
				return false;
			}

			int bufSize = 1024;
			byte[] buffer = new byte[1024];

			in = new BufferedInputStream(connection.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(local_file));
			int charactersRead;
			// read returns -1 at end of stream. Cancelling ends the loop and leaves a partial file
			// on disk.
			while (!isCancelled() && (charactersRead = in.read(buffer, 0, bufSize)) > 0) {
				out.write(buffer, 0, charactersRead);
			}
			out.flush();
			out.close();
			// Setting this to null keeps the finally block from closing the stream a second time.
			out = null;
			// A cancel that arrives during the last read still yields false.
			wasDownloaded = !this.isCancelled();
		} catch (Exception e) {
			Utils.LogErr("Failed to download executable file", e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {}
			try {
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {}
		}
		return wasDownloaded;
	}

	public LinkedList<ClientExecutableFile> getFileList() {
		return files;
	}

	/**
	 * Sets the list of files to download
	 */
	public void setFileList(LinkedList<ClientExecutableFile> files) {
		for (ClientExecutableFile file : files) {
			if (!Utils.getAbsoluteURI(file.downloadUrl)) {
				if (serverConnectionSettings.getServerURL().endsWith("/")) {
					file.downloadUrl = serverConnectionSettings.getServerURL() + file.downloadUrl;
				} else {
					file.downloadUrl = serverConnectionSettings.getServerURL() + "/" + file.downloadUrl;
				}
			}
			this.files.add(file);
		}
	}

	@Override protected KWSMWCommResult doInBackground(Void... nothing) {
		boolean success_all = true, success_file;
		boolean has_knox = KnoxUtils.isKnoxSupported();

		for (ClientExecutableFile file : files) {
			file.isApk = file.name.endsWith(".apk");
			if (has_knox && file.isApk) {
				// With Knox supported, APK files are skipped here
				if (!this.isCancelled()) {
					continue;
				}
			}
			success_file = false;
			// Built from the path as given; downloadFile may rewrite file.path before the second
			// check.
			File downloaded_file = new File(file.path, file.name);
			/* If the file already exists and appears to have the correct checksum, it doesn't need to
			 * be downloaded again.
			 */
			if ((downloaded_file.exists() && Utils.verifyChecksum(file.checksum, file.checksumMode, downloaded_file, tag, !serverCommunication.isLegacy())) ||
					this.downloadFile(file)) {

				success_file = true;
			}
			// This ANDs rather than assigns, so an earlier failure is kept; later checks
			// set it false again.
			success_all = success_all && success_file;

			// Now verify the checksums
			File check_file = new File(file.path, file.name);
			// Runs even after a fresh download. A failing file is deleted only when it lies inside
			// the root.
			boolean pass = Utils.verifyChecksum(file.checksum, file.checksumMode, check_file, tag, !serverCommunication.isLegacy());
			if (!pass) {
				if (isInsideRoot(check_file)) {
					check_file.delete();
				}
				success_all = false;
				continue;
			}

			// Stop when cancelled
			if (this.isCancelled()) {
				success_all = false;
				break;
			}
		}

		return new KWSMWCommResult(success_all, success_all ? "DownloadExecutableTask Finished" : "DownloadExecutableTask Failed");
	}
}
