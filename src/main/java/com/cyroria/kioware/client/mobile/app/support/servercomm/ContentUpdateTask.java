/*
 * Runs a content update: it asks the server for a file list, downloads each listed file into a
 * private temp tree with resume, size and hash checks, then, once the user is idle, applies
 * deletes, unzips, installs and copies to the content directory and restarts the app.
 * doInBackground drives the download phase on the task's worker thread and moves the static state
 * from Off to Running and then Ready under updateLock. The checkPause and doUpdateIfReady
 * runnables then take over on Handler h, show a dialog and start updateThread for the apply phase.
 * Every setState call goes through UpdateStatus and PollDoContentSessionStatus, which report
 * progress to the server at most every five seconds and cancel the task when the server or a
 * caller asks to stop.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdatePollPreApplyEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStatus;
import com.cyroria.kioware.client.mobile.app.support.R;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import dalvik.system.ZipPathValidator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One instance performs one update run. The static state, killThread and directory fields are
 * shared by every instance, so a second task sees a run that is already in progress.
 */
class ContentUpdateTask extends ServerTask {

	/**
	 * Builds the message from the numeric code, so code 2 gives "Content Update: Failed (2)", and
	 * returns through the String overload, which resets state to Off.
	 */
	KWSMWCommResult contentUpdateFailed(int code) {
		return contentUpdateFailed(contentmsg + "Failed (" + code+")");
	}
	/**
	 * Also goes through contentUpdateFailed, so the result is unsuccessful, the message reads
	 * "Content Update: Exited (n)", it is logged as an error and state returns to Off.
	 */
	private KWSMWCommResult contentUpdateExited(int code) {
		return contentUpdateFailed(contentmsg + "Exited (" + code+")");
	}
	/**
	 * Resetting state inside updateLock keeps the change atomic with the Off check in
	 * doInBackground and the Ready check in doUpdateIfReady, so a new run can start as soon as
	 * this returns.
	 */
	KWSMWCommResult contentUpdateFailed(String msg) {
		synchronized (updateLock) {
			Utils.LogErr(msg);
			state = Local_Content_Update_State.Off;
			return new KWSMWCommResult(false, msg);
		}
	}
	/**
	 * Returns a successful result and leaves state alone; callers that need state back at Off set
	 * it themselves in their own synchronized block first.
	 */
	KWSMWCommResult contentUpdateExited(String msg) {
		Utils.LogDebug(msg);
		return new KWSMWCommResult(true, msg);
	}

	private static final String contentmsg = "Content Update: ";

	/**
	 * Static, so one value is shared by every task instance through the accessors below.
	 */
	private static int ContentUpdateCommRetries = 0;

	public static int getContentUpdateCommRetries() {
		return ContentUpdateCommRetries;
	}

	public static void setContentUpdateCommRetries(int retries) {
		ContentUpdateCommRetries = retries;
	}
	
	/**
	 * Guards against overlapping runs: Off means idle, Running means downloading, Ready means
	 * waiting for the user to be idle, Transfering means applying. It is read and written only
	 * inside synchronized(updateLock) blocks in this class.
	 */
	static Local_Content_Update_State state = Local_Content_Update_State.Off;

	/**
	 * Set by OnExit; the unzip loop and the per-revision copy loop check it and stop early when it
	 * is true.
	 */
	static AtomicBoolean killThread = new AtomicBoolean();

	/**
	 * Thread that runs the apply phase, created in doUpdateIfReady; OnExit waits on it when it is
	 * still alive.
	 */
	Thread updateThread;



	/**
	 * One entry of the server's file list, built from an <F> element. It resolves the destination,
	 * temp and unzip paths, and owns the UpdateFile record that is sent to the server and to addin
	 * listeners.
	 */
	protected static class DownloadFile {

        /**
         * The Cmd attribute is matched without regard to case, and "register" maps to install.
         */
        public enum CmdType {

            copy,
            delete,
            unzip,
            install,
            unknown
        }

        /**
         * Result of getFileStatus, which compares a file on disk with the expected size and hash.
         */
        public enum FileStatus {
            finished,
            partial,
            none
        }

        /**
         * Full download address: the element's URL attribute followed by the encoded file name.
         */
        private URL URL;
        private ContentUpdateStatus.UpdateFile updateFile;
        private ContentUpdateTask contentUpdateTask;

        private String Cmd;
        private CmdType cmdtype;
        /**
         * Where the file ends up in the content directory.
         */
        private File content_file;
        /**
         * Where the bytes are downloaded; partial content here is resumed by download().
         */
        private File temp_file;
        /**
         * Folder that unzip entries are extracted into before moveUnzippedToContent copies them
         * on.
         */
        private File unzip_content_temp_file;
        /**
         * Cleared when a required attribute is missing, the URL is malformed or a resolved path
         * leaves its root; doInBackground fails the run with code 2 when it meets such an entry.
         */
        private boolean valid = true;
        /**
         * True for APK install entries when isKnoxAvailable() reports true; doInBackground hands
         * these to executeFiles instead of downloading them here.
         */
        boolean isSdsDownload;

        private long currentSize = -1;

        /**
         * Time of the last progress event sent to addins, used to throttle those events to one per
         * 50 ms.
         */
        private long addinDelay = System.currentTimeMillis();

        public DownloadFile(Element e, ContentUpdateTask contentUpdateTask) {
            updateFile = new ContentUpdateStatus.UpdateFile();
            try {
                // All five attributes must be present, otherwise the entry is marked invalid and
                // every other field stays unset.
                if (!e.hasAttribute("ID") || !e.hasAttribute("File") || !e.hasAttribute("SubDir") || !e.hasAttribute("URL") || !e.hasAttribute("Cmd")) {
                    valid = false;
                    return;
                }
                updateFile.Id = e.getAttribute("ID");
                // Entries whose ID starts with "cmd" return here with valid still true but with no
                // paths, URL or task; doInBackground skips them by checking the Id.
                if (updateFile.Id.startsWith("cmd")) {
                    return;
                }
                updateFile.FileName = e.getAttribute("File");
                // Backslashes become forward slashes, and the directory is joined to the file name
                // with no separator added, so SubDir "img\" and File "logo.png" give
                // "img/logo.png".
                updateFile.Directory = e.getAttribute("SubDir").replace('\\', '/');
                // Spaces in the base URL become %20. The second argument of Uri.encode is the set
                // of characters to leave unescaped; everything else outside the unreserved set is
                // percent-encoded, so "my file.png" becomes "my%20file.png".
                URL = new URL(e.getAttribute("URL").replace(" ", "%20") + Uri.encode(updateFile.FileName, "UTF-8"));
                updateFile.Url = URL.toString();

                Cmd = e.getAttribute("Cmd");
                updateFile.RevisionId = e.getAttribute("Ver");
                // HId has no default; a missing or non-numeric value throws NumberFormatException,
                // which this constructor does not catch, so it reaches doInBackground's outer
                // handler and the run fails with code 3.
                updateFile.ServerHistoryId = Long.parseLong(e.getAttribute("HId"));

                if (Cmd.equalsIgnoreCase("copy")) {
                    this.cmdtype = CmdType.copy;
                } else if (Cmd.equalsIgnoreCase("delete")) {
                    this.cmdtype = CmdType.delete;
                } else if (Cmd.equalsIgnoreCase("unzip")) {
                    this.cmdtype = CmdType.unzip;
                } else if (Cmd.equalsIgnoreCase("register")) {
                    this.cmdtype = CmdType.install;
                } else {
                    this.cmdtype = CmdType.unknown;
                }

                // Paths are built by plain string joining. For an unzip entry with Ver "12",
                // SubDir "a/" and File "b.zip", the download goes to zip_temp/12a/b.zip and is
                // extracted into unzipped_content/12/a/b.zip/.
                this.content_file = new File(getRootDestinationDir(), updateFile.Directory + updateFile.FileName);
                if (cmdtype == CmdType.unzip) {
                    this.temp_file = new File(getZipTempDir(), updateFile.RevisionId + updateFile.Directory + updateFile.FileName);
                    this.unzip_content_temp_file = new File(getUnzippedContentDir(), "/"+updateFile.RevisionId + "/" + updateFile.Directory + updateFile.FileName + "/");
                } else {
                    this.temp_file = new File(getRootTempDir(), updateFile.RevisionId + updateFile.Directory + updateFile.FileName);
                }

                // Canonical containment checks reject a SubDir or File that uses ".." or an
                // absolute path to escape the destination, temp or unzip roots.
                boolean pathsInside = isWithin(getRootDestinationDir(), content_file)
                        && isWithin(getRootDestinationDir(), new File(getRootDestinationDir(), updateFile.Directory));
                if (cmdtype == CmdType.unzip) {
                    pathsInside = pathsInside
                            && isWithin(getZipTempDir(), temp_file)
                            && isWithin(getUnzippedContentDir(), unzip_content_temp_file);
                } else {
                    pathsInside = pathsInside && isWithin(getRootTempDir(), temp_file);
                }
                if (!pathsInside) {
                    Utils.LogErr("Content Update: File path outside of content directory: " + updateFile.Directory + updateFile.FileName);
                    valid = false;
                    return;
                }

                // The task is assigned only after validation passes, so invalid entries never
                // reach code that uses it.
                this.contentUpdateTask = contentUpdateTask;
                updateFile.LastError = "";
                updateFile.TempFilePath = temp_file.getPath();
                updateFile.DestinationPath = content_file.getPath();
                // Delete entries count as already downloaded so the download loop skips them,
                // while all other entries start with DeleteSucceeded set because they have nothing
                // to delete.
                updateFile.DownloadSucceeded = cmdtype == CmdType.delete;
                updateFile.DeleteSucceeded = cmdtype != CmdType.delete;
                // A missing Size gives -1, meaning unknown, which later sets filesWithNoSize.
                // Integer.parseInt rejects values above the int range.
                updateFile.Size = Integer.parseInt(getAttributeFromElement(e, "Size", "-1"));
                updateFile.Hash = getAttributeFromElement(e, "Hash", null);
                updateFile.Status = ContentUpdateStatus.UpdateFileStatus.Unknown;

                this.isSdsDownload = contentUpdateTask.serverCommunicationSettings.getKioWareControl().isKnoxAvailable()
                        && cmdtype == CmdType.install
                        && updateFile.FileName.endsWith(".apk");

            } catch (MalformedURLException e1) {
                Utils.LogErr("Content Update: MalformedURLException: " + e.getAttribute("URL"), e1);
                valid = false;
            }
        }

		/**
		 * Canonical paths resolve ".." and symlinks. Adding the separator to the prefix stops a
		 * sibling such as /data/content2 from passing as inside /data/content.
		 */
		private static boolean isWithin(File base, File file) {
			try {
				String basePath = base.getCanonicalPath();
				String path = file.getCanonicalPath();
				String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
				return path.equals(basePath) || path.startsWith(prefix);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * DOM getAttribute returns an empty string for a missing attribute, so an empty value is
		 * treated as absent and the default is returned.
		 */
		private String getAttributeFromElement(Element element, String name, String defaultValue) {
			String attribute = element.getAttribute(name);
			if (attribute != null && attribute.length() > 0) {
				return element.getAttribute(name);
			}
			return defaultValue;
		}

		/**
		 * Returns true when there is nothing to delete: the file is missing or the path is a
		 * directory. It deletes only when the current file matches the expected size and hash;
		 * otherwise it returns false and the caller marks the entry OperationFailed.
		 */
		private boolean deleteFromContent() {
			if(!content_file.exists()) {
				return true;
			}

			if(!content_file.isFile()) {
				return true;
			}
			
			if(getContentStatus() == FileStatus.finished) {
				return content_file.delete();
			} else {
				return false;
			}
		}

		private void download() throws Exception {
            // Only copy, unzip and install entries fetch bytes; delete and unknown entries return
            // at once and doInBackground then marks them downloaded.
            if (cmdtype != CmdType.copy && cmdtype != CmdType.unzip && cmdtype != CmdType.install) {
                return;
            }

            // Install entries whose name does not end in .apk, in any case, are not fetched here.
            if (cmdtype == CmdType.install && !updateFile.FileName.toUpperCase().endsWith(".APK")) {
                return;
            }

            boolean download = true;
			boolean resume = false;
            //TODO: if content file has same hash and size of temp file maybe no download is needed
			if(temp_file.exists()) {
				if(temp_file.length() >= updateFile.Size && updateFile.Size != -1) {
					// Bytes already on disk are credited to bytesResumed only on the first
					// attempt, so retries do not count them twice.
					if (++updateFile.Tries == 1) {
                        contentUpdateTask.bytesResumed += temp_file.length();
                    }
					updateFile.ExistingSize += temp_file.length();
					download = false;
				}
				resume = updateFile.Size > temp_file.length() || (updateFile.Size == -1 && temp_file.length() != 0);
			}

			// Set only when the size or hash check fails
			boolean failed = false;
			try {
				if(download) {
					updateFile.Tries++;

					if(resume) {
						// When resuming on a retry, the bytes fetched earlier become existing
						// bytes. For example, a first attempt that got 400 bytes and then failed
						// leaves ExistingSize 400 and SizeDownloaded 0, so the reported total
						// stays 400.
						updateFile.ExistingSize = temp_file.length();
                        if (updateFile.Tries == 1) {
                            contentUpdateTask.bytesResumed += updateFile.ExistingSize;
                        } else {
                            updateFile.SizeDownloaded -= updateFile.ExistingSize;
                        }
					}
					
					//Ensure directory exists
					temp_file.getParentFile().mkdirs();

					downloadToTemp(resume, temp_file.length());
				}
				
				// A cancellation that cut the transfer short is turned into an exception here,
				// before the size check, so the entry ends up as DownloadFailed and is not counted
				// as wasted.
				if(contentUpdateTask.isCancelled()) {
					throw new Exception("Content update ceased during download");
				}

				// The hash check runs when the length matches the known size or the size is
				// unknown. MD5 is compared without regard to case, and an entry with no Hash is
				// accepted on length alone.
				if(temp_file.length() == updateFile.Size || updateFile.Size == -1) {
					
					String hash = Utils.MD5(temp_file);
					if(updateFile.Hash == null || hash.equalsIgnoreCase(updateFile.Hash)) {
						// An unknown size is fixed from the finished file. When the last such file
						// is resolved, filesWithNoSize reaches 0, getBytesToDownload stops
						// returning -1, and listeners get the total.
						if (updateFile.Size == -1) {
							updateFile.Size = temp_file.length();
							contentUpdateTask.bytesToDownload += updateFile.Size;
                            contentUpdateTask.filesWithNoSize--;
                            if (contentUpdateTask.filesWithNoSize == 0) {
								contentUpdateTask.serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(new ContentUpdateFileListDownloadedEventArgs(null, contentUpdateTask.getBytesToDownload()));
							}
						}
					} else  {
						// A bad file is removed so the next round downloads it from byte zero
						// instead of resuming corrupt data.
						temp_file.delete();
						updateFile.Status = ContentUpdateStatus.UpdateFileStatus.HashCheckFailed;
						failed = true;
						throw new Exception("File hash check mismatch.");
					}
				} else  {
					// File size check failed
					temp_file.delete();
					updateFile.Status = ContentUpdateStatus.UpdateFileStatus.SizeCheckFailed;
					failed = true;
					throw new Exception("File length check mismatch.");
				}

			} catch (Exception e) {
				// Takes back the resume credit given on this first attempt, because those bytes
				// are no longer counted as kept.
				if(resume && updateFile.Tries == 1) {
                    contentUpdateTask.bytesResumed -= updateFile.ExistingSize;
				}
				// After a size or hash failure, every byte of this attempt counts as wasted and
				// the counters restart. Other errors keep the counters so the next round can
				// resume from the partial file.
				if(failed) {
					long dtotal = updateFile.ExistingSize + updateFile.SizeDownloaded;
                    updateFile.SizeWasted += dtotal;
					contentUpdateTask.bytesWasted += dtotal;
					updateFile.ExistingSize = 0;
					updateFile.SizeDownloaded = 0;
				} else {
					updateFile.Status = ContentUpdateStatus.UpdateFileStatus.DownloadFailed;
				}
				// Reports status to the server before rethrowing; the poll itself returns early
				// unless five seconds have passed or ceaseUpdate is set. Wrapping the exception
				// makes its message the cause's toString().
				contentUpdateTask.PollDoContentSessionStatus(false);
				throw new Exception(e);
			}
		}


		/**
		 * Downloads into the temp file. A socket timeout is thrown as an exception; other
		 * failures are only logged and are caught afterwards by the size and hash checks.
		 */
		private void downloadToTemp(boolean resume, long temp_file_size) throws Exception {
			HttpURLConnection connection = null;
			InputStream inputStream = null;
			BufferedInputStream bufferedInputStream = null;
			FileOutputStream output = null;
			Exception caughtException = null;
			try {
				connection = (HttpURLConnection) URL.openConnection();
				// Both timeouts are 30 s. A stalled read surfaces as SocketTimeoutException, which
				// the catch below rethrows.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);

				connection.setUseCaches(false);
				connection.setRequestProperty("connection", "close");
				connection.setRequestProperty("Content-Type", "charset=utf-8");
				connection.setRequestProperty("User-Agent", contentUpdateTask.serverCommunicationSettings.getKioWareControl().getUserAgent());
				if (resume) {
					// Asks only for the missing tail; a 400-byte temp file gives "bytes=400-".
					connection.setRequestProperty("Range", "bytes=" + temp_file_size + "-");
				}

				TLSSocketFactory.setUpConnection(connection, contentUpdateTask.serverConnectionSettings.getIgnoreSSLErrors());

				connection.connect();
				String msg = connection.getHeaderField("Desc");
				Utils.LogDebug(msg == null ? "" : msg);

				updateFile.Status = ContentUpdateStatus.UpdateFileStatus.Downloading;
				
				int responseCode = connection.getResponseCode();
				
				// Any code other than 206 means the whole file is coming again, so the partial
				// file is counted as wasted, removed, and the FileOutputStream below opens without
				// append.
				if(resume && responseCode != HttpURLConnection.HTTP_PARTIAL) {
					// The range was not honored, so the partial file is thrown out
					updateFile.ExistingSize = temp_file.length();
					temp_file.delete();
					updateFile.SizeWasted += updateFile.ExistingSize;
					contentUpdateTask.bytesWasted += updateFile.ExistingSize;
                    if (updateFile.Tries == 1) {
                        contentUpdateTask.bytesResumed -= temp_file_size;
                    }
					updateFile.ExistingSize = 0;
					updateFile.SizeDownloaded = 0;
					
					resume = false;
				}
				
				// These codes end the whole update, not just this file. setState(Aborted) sets
				// ceaseUpdate through UpdateStatus, and that flag halts the read loop, the
				// remaining downloads and the apply phase.
				if(responseCode == HttpURLConnection.HTTP_NOT_FOUND
						|| responseCode == HttpURLConnection.HTTP_FORBIDDEN
						|| responseCode == HttpURLConnection.HTTP_UNAUTHORIZED
						|| responseCode == HttpURLConnection.HTTP_PROXY_AUTH
						|| responseCode == HttpURLConnection.HTTP_GONE
                        || responseCode == 416) {
					String error = "Aborting "+contentmsg+"Bad Response Code: " + responseCode + ", File: " + updateFile.Directory + updateFile.FileName;
					contentUpdateTask.setState(ContentUpdateStatus.ContentUpdateStates.Aborted);
					throw new KWServerConnectException(contentmsg+error, null);
				}

				// With a resumed request, Content-Length covers only the remainder, so the
				// expected total is ExistingSize plus the length: 400 on disk plus 600 sent gives
				// 1000. For a known size, a different sum aborts the run and records the reason.
				if (connection.getContentLength() != -1) {
					int filesize = connection.getContentLength();
					if (updateFile.Size == -1) {
						updateFile.Size = updateFile.ExistingSize + filesize;
						contentUpdateTask.bytesToDownload += updateFile.Size;
                        contentUpdateTask.filesWithNoSize--;
                        if (contentUpdateTask.filesWithNoSize == 0) {
							contentUpdateTask.serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(new ContentUpdateFileListDownloadedEventArgs(null, contentUpdateTask.getBytesToDownload()));
						}
					} else if (updateFile.ExistingSize + filesize != updateFile.Size) {
						contentUpdateTask.Reason.set("Content Update aborted due to size mismatch from server");
						contentUpdateTask.setState(ContentUpdateStatus.ContentUpdateStates.Aborted);
					}
				}

				inputStream = connection.getInputStream();
				bufferedInputStream = new BufferedInputStream(inputStream);
				output = new FileOutputStream(temp_file, resume);

				byte data[] = new byte[4096];
				int count;
				// Reads 4096-byte chunks until end of stream, until ceaseUpdate is set or until
				// the task is cancelled.
				while (!contentUpdateTask.ceaseUpdate.get() && !contentUpdateTask.isCancelled()) {
					count = bufferedInputStream.read(data, 0, data.length);
					if (count == -1)
                        break;
					if(count < 1)
						continue;
					output.write(data, 0, count);
					updateFile.SizeDownloaded += count;
                    contentUpdateTask.bytesDownloaded += count;
					// Progress events go out at most once per 50 ms. The overall figure is
					// downloaded plus resumed minus wasted bytes.
					if(System.currentTimeMillis() > addinDelay+50) { // limit to 20/second
                        contentUpdateTask.serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
                                new ContentUpdateFileProgressEventArgs(
                                        URL.toString(),
                                        updateFile.FileName,
                                        updateFile.ExistingSize + updateFile.SizeDownloaded,
                                        contentUpdateTask.bytesDownloaded + contentUpdateTask.bytesResumed - contentUpdateTask.bytesWasted,
                                        updateFile.LastError));
						
						addinDelay = System.currentTimeMillis();
					}

					// Update session status (throttled inside the poll)
					if(!contentUpdateTask.isCancelled() && !contentUpdateTask.ceaseUpdate.get()) {
                        contentUpdateTask.PollDoContentSessionStatus(false);
						continue;
					}
					
					
					if(contentUpdateTask.ceaseUpdate.get()) {
						bufferedInputStream.close();
                        contentUpdateTask.setState(ContentUpdateStatus.ContentUpdateStates.Aborted);
						break;
					}
					
				}

			} catch (SocketTimeoutException e) {
				// Only a timeout leaves this method as an exception, with a fixed message that
				// download() records as DownloadFailed.
				throw new Exception("SocketTimeoutException");
			} catch (Exception e) {
				caughtException = e;
			} finally {
				// Each close has its own try so one failure cannot skip the rest; this also
				// absorbs the NullPointerException when a stream or the connection was never
				// opened.
				try {
					output.flush();
				} catch (Exception ignore) {
				}

				try {
					output.close();
				} catch (Exception ignore) {
				}
				if (bufferedInputStream != null) {
					try {
						bufferedInputStream.close();
					} catch (Exception ignore) {
					}
				}

				try {
					inputStream.close();
				} catch (Exception ignore) {
				}
				try {
					connection.disconnect();
				} catch (Exception ignore) {
				}
				if (caughtException != null)
					Utils.LogErr(caughtException);
			}
		}

		/**
		 * Status of the installed copy, which deleteFromContent uses to decide whether a delete is
		 * allowed.
		 */
		private FileStatus getContentStatus() {
			return getFileStatus(content_file, false);
		}

		/**
		 * With Size 1000, a 1000-byte file is finished if its hash matches or no hash is given, a
		 * 600-byte file is partial, and a 1200-byte file is none. When Size is -1, every existing
		 * file takes the first branch and is judged by hash only.
		 */
		private FileStatus getFileStatus(File file, boolean checkInTemp) {
			if (file.exists() && file.isFile()) {
				currentSize = file.length();
				if (currentSize == updateFile.Size || updateFile.Size == -1) {
					if (updateFile.Hash != null) {
						String hash = Utils.MD5(file);

						if (!hash.equalsIgnoreCase(updateFile.Hash)) {
							return FileStatus.none;
						}
					}
                    return FileStatus.finished;
				} else if (currentSize < updateFile.Size) {
                    return FileStatus.partial;
				} else if (currentSize > updateFile.Size && updateFile.Size != -1) {
                    return FileStatus.none;
				}
			}
            return FileStatus.none;
		}
		
		public boolean isValid() {
			return valid;
		}

		/**
		 * Copies the extracted tree into the parent of content_file, so
		 * unzipped_content/12/a/b.zip/x.html lands at content/a/x.html. The extracted copy is
		 * removed later, when the apply phase deletes the whole unzip directory.
		 */
		boolean moveUnzippedToContent() {
			try {
				FileUtils.copyDirectory(unzip_content_temp_file, content_file.getParentFile());
				return true;
			} catch (IOException e) {
				Utils.LogErr("Content Update: Failed to move unzipped contents", e);
				return false;

			}

		}
	}

    /**
     * Session phase sent to the server as the numeric USS attribute; UpdateStatus derives it from
     * the current ContentUpdateStates value.
     */
    public enum UpdateSessionStatus {

        Unknown(0),
        PreProcess(1),
        DownloadFiles(2),
        CopyPending(3),
        Deleting(4),
        Copying(5),
        Executing(6),
        Cleanup(7),
        Finished(8),
        Failed(9),
        Cancelled(10),
        Aborted(11);

        private int sessionStatus;
    
    	UpdateSessionStatus(int session_status) {
    		this.sessionStatus = session_status;
    	}
    	
        public int getSessionStatus() {
    		return sessionStatus;
    	}
    };
    
    /**
     * Result codes that the server returns for a status report. The int overload of valueOf looks
     * a code up in the map and returns null for a code that is not listed.
     */
    public enum ContentSessionStatusTaskResult {
    	
    	
        CommunicationError(-2),
        ClientError(-1),
        Unknown(0),
        Success(1),
        ServerFailure(2),
        Cancel(3);

        ContentSessionStatusTaskResult(int result) {
    		this.result = result;
    	}
        
    	private int result;
        public int getValue() { return result; }

        private static Map map = new HashMap<Integer, ContentSessionStatusTaskResult>();
        static {
            for (ContentSessionStatusTaskResult task : ContentSessionStatusTaskResult.values()) {
                map.put(task.result, task);
            }
        }

        public static ContentSessionStatusTaskResult valueOf(int cstr) {
            return (ContentSessionStatusTaskResult) map.get(cstr);
        }
    };




	/**                     
	 * Provide and update the doc for updating status
	 * 
	 * @param doc
	 * @return the server's result, or ClientError on failure
	 */
	public ContentSessionStatusTaskResult DoContentSessionStatusUpdate(Document doc) {
		
		try {
			// Works on a copy so the shared template stays unchanged across polls. If copyDoc
			// returns null, the next line throws and the method returns ClientError.
			doc = copyDoc(doc);
			Element root = doc.getDocumentElement();
			// Each request kind sets its own Cmd value: 14 for the file list, 16 for a finished
			// file and 50 for a status report.
			root.setAttribute("Cmd", "50");
			root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
			root.setAttribute("Site", serverConnectionSettings.getSiteName());
			root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
			root.setAttribute("Unit", serverConnectionSettings.getUnitName());
			if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
				root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
			root.setAttribute("USS", Integer.toString(sessionStatus.getSessionStatus()));
			if(updateFileList.SessionId != null) {
				root.setAttribute("USId", updateFileList.SessionId.toString());
			}
			
			// Run totals. TS is -1 while any file's size is still unknown.
			root.setAttribute("TS", Long.toString(getBytesToDownload()));
			root.setAttribute("TRF", Long.toString(bytesResumed));
			root.setAttribute("TD", Long.toString(bytesDownloaded));
			root.setAttribute("TW", Long.toString(bytesWasted));
			root.setAttribute("TR", Integer.toString(retries));
			
			// One F child per tracked file. TR is sent as Tries minus one, so a file tried three
			// times reports "2", and it is left out for files never tried.
			if(aldf.size() != 0) {
				//Add a record for the items
				for (DownloadFile aldf1 : aldf) {
					Element item = doc.createElement("F");
					item.setAttribute("HId", Long.toString(aldf1.updateFile.ServerHistoryId));
					item.setAttribute("S", Integer.toString(aldf1.updateFile.Status.getVal()));
					item.setAttribute("SZ", Long.toString(aldf1.updateFile.Size));
					item.setAttribute("DL", Long.toString(aldf1.updateFile.SizeDownloaded));
					item.setAttribute("RF", Long.toString(aldf1.updateFile.ExistingSize));
					item.setAttribute("TW", Long.toString(aldf1.updateFile.SizeWasted));

					if (aldf1.updateFile.Tries != 0) {
						item.setAttribute("TR", Long.toString(aldf1.updateFile.Tries - 1));
					}

					root.appendChild(item);
				}
			}

			Calendar cal = Calendar.getInstance();
			// Local wall-clock milliseconds, meaning UTC plus the zone offset in effect at that
			// instant, then the fixed constant is added and the sum is multiplied by 10000. A UTC
			// instant of 0 in a zero-offset zone gives 116444736000000000.
			root.setAttribute("Time", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
			
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			Source source = new DOMSource(doc);
			// Serialized with the shared Transformer, which the constructor set to keep the XML
			// declaration and not indent.
			trans.transform(source, result);
			String xml = sw.toString();
			
			final KWSMWCommResult r = this.DoHttpPost(new HttpPostFile[] {new TextHttpPostFile("XmlPostData", xml)});
			if(!r.getSuccess()) {
				throw new KWSMWCommException(r.getResultData());
			}
			// The response body must be a bare integer: text that is not numeric throws and yields
			// ClientError, while a number with no listed enum value yields null.
			return ContentSessionStatusTaskResult.valueOf(Integer.parseInt(r.getResultData()));

		} catch (Exception e) {
			Utils.LogErr(e);
			return ContentSessionStatusTaskResult.ClientError;
		}
	}

	/**
	 * Tells the server that one file finished downloading by putting its Id in the template's
	 * first child. Errors are only logged and do not affect the download outcome.
	 */
	private void alertSuccessfullFile(String guid) {

		try {
			Document doc = copyDoc(doc_content_update_file_success);
			Element root = doc.getDocumentElement();
			root.setAttribute("Cmd", "16");
			root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
			root.setAttribute("Site", serverConnectionSettings.getSiteName());
			root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
			root.setAttribute("Unit", serverConnectionSettings.getUnitName());
			root.setAttribute("SuperFlags",Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
			if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
				root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
			if(serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
				root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
			if(serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
				root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
			if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
				root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
			Calendar cal = Calendar.getInstance();
			root.setAttribute("Time", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
			// The template's first child node must be an element; a whitespace text node there
			// would fail the cast, and that failure is only logged.
			Element e = (Element) root.getFirstChild();
			e.setTextContent(guid);
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			Source source = new DOMSource(doc);
			trans.transform(source, result);
			String xml = sw.toString();

			final KWSMWCommResult r = this.DoHttpPost(new HttpPostFile[] {new TextHttpPostFile("XmlPostData", xml)});
			if(!r.getSuccess()) {
				throw new KWSMWCommException(r.getResultData());
			}

		} catch (Exception e) {
			Utils.LogErr(e);
		}

	}

	/**
	 * Request templates parsed once from assets in the constructor; every sender edits a copyDoc
	 * copy, never these.
	 */
	private Document doc_content_update_get_list;
	private Document doc_content_update_file_success;	
	private Document doc_content_update_complete;
	private Document doc_content_update_status;	
	
	/**
	 * Sum of the known sizes of entries that are not deletes, with filesWithNoSize counting
	 * entries still waiting for a size; getBytesToDownload combines the two.
	 */
	private long bytesToDownload;
	private int filesWithNoSize;
	
	private long bytesToCopy;
	private long bytesDownloaded;
	private long bytesCopied;
	/**
	 * bytesResumed, bytesDownloaded and bytesWasted are sent as TRF, TD and TW and feed the
	 * progress total downloaded + resumed - wasted.
	 */
	private long bytesResumed;
	private long bytesWasted;
	
	/**
	 * Static directory roots assigned by each constructor call, so the most recently built task
	 * decides the paths that DownloadFile reads through the static getters.
	 */
	private static File root_temp = null;
	private static File root_temp_dir;
	private static File root_temp_zip_dir;
	/**
	 * APK staged for updateSelf after the apply phase; set from an SDS executable name or when an
	 * install entry targets this app's own package.
	 */
	static File kiowareUpdateAPKPath = null;
	private static File root_temp_unzipped_dir;
	private static File root_destination_dir;
	
	/**
	 * Failed file downloads summed over all rounds, not rounds: three failures in one round and
	 * three in the next give 6, and the next round fails the run.
	 */
	private int retries;
	/**
	 * elapsedRealtime value before which status polls are skipped; 0 makes the next poll send at
	 * once.
	 */
	private long _nextSessionStatusNotifyTimeRef;

	/**
	 * Parsed file list and session id from the server, also passed to addin listeners.
	 */
	private ContentUpdateStatus.UpdateFileList updateFileList;



    /**
     * Local progress of one run: Off, then Running while downloading, Ready while waiting for the
     * user to be idle, Transfering while applying, and Off again.
     */
    public enum Local_Content_Update_State {

		Off,
		Running,
		Ready,
        Transfering
    }

	public ContentUpdateTask(
			Context context, 
			ServerCommunication serverCommunication,
			ServerConnectionSettings serverConnectionSettings, 
			ServerCommunicationSettings serverCommunicationSettings) {
		
		super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
		
		//Sanity checks / setup
	 	if(serverCommunicationSettings.getContentUpdatePath().length() == 0) {
			Utils.LogErr(contentmsg+"Can not proceed. No directory path selected.");
			valid = false;
			return;
		}
	 	
	 	_nextSessionStatusNotifyTimeRef = 0;
		
		// All temporary data lives under one fixed folder in storageDirectory with three
		// subfolders; a fully successful apply deletes the whole tree.
		root_temp = new File(serverCommunicationSettings.storageDirectory, "da0986a7-3e9c-460f-9e81-93b7d8841342/");   
		root_temp_dir = new File(root_temp, "content_temp/");
		root_temp_zip_dir = new File(root_temp, "zip_temp/");
		root_temp_unzipped_dir = new File(root_temp, "unzipped_content/");

		root_destination_dir = new File(serverCommunicationSettings.getContentUpdatePath());

		//General file closure so we don't keep the file handles
		try {
			// Each asset stream is closed after parsing. Any missing or malformed template, or a
			// Transformer failure, leaves the task invalid.
			InputStream is;
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			AssetManager assets = context.getAssets();
			is = assets.open("content_update_get_list.xml");
			doc_content_update_get_list = db.parse(is);
			is.close();
			is = assets.open("content_update_file_success.xml");
			doc_content_update_file_success = db.parse(is);
			is.close();
			is = assets.open("content_update_complete.xml");
			doc_content_update_complete = db.parse(is);
			is.close();
			is = assets.open("content_update_status.xml");
			doc_content_update_status = db.parse(is);
			is.close();

			// The same Transformer serves copyDoc for DOM-to-DOM copies and the string
			// serialization of every request.
			this.transfac = TransformerFactory.newInstance();
			this.trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			trans.setOutputProperty(OutputKeys.INDENT, "no");
		} catch (Exception e) {
			valid = false;
			Utils.LogErr(e);
			return;
		}

		this.State = ContentUpdateStatus.ContentUpdateStates.Idle;
		
		this.bytesToDownload = 0;
		this.bytesToCopy = 0;
		this.bytesDownloaded = 0;
		this.bytesCopied = 0;
		this.bytesResumed = 0;
		this.bytesWasted = 0;

		// Reached only after every template and the Transformer were loaded.
		valid = true;
	}
	
	static File getUnzippedContentDir() {
		return root_temp_unzipped_dir;
	}


	static File getZipTempDir() {
		return root_temp_zip_dir;
	}

	static File getRootDestinationDir() {
		return root_destination_dir;
	}

	static File getRootTemp() {
		return root_temp;
	}

	static File getRootTempDir() {
		return root_temp_dir;
	}
	
	/**
	 * Interval type 0 returns now plus the interval; the variable named minutes holds
	 * milliseconds, so 15 gives 900000 ms. Otherwise it returns the earliest next occurrence over
	 * the schedule list, or null when the list is empty.
	 */
	public static Calendar getNextScheduledTime(ServerCommunicationSettings settings) {

		//Interval
		if (settings.getContentUpdateIntervalType() == 0) {
			int minutes = settings.getContentUpdateInterval() * 60000;

			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MILLISECOND, minutes);
			return cal;
		}
		
		//Schedule
		Date now = null;
		
		for (final ContentUpdateInfo cui: settings.getContentUpdateList()) {
			if(now == null) {
				now = cui.getNextOccurrence();
			} else {
				Date tmp = cui.getNextOccurrence();
				if(tmp.getTime() < now.getTime()) {
					now = tmp;
				}
			}
		}

		
		if(now == null) {
			// No schedule exists
			return null;
		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now.getTime());
		return cal;

	}

    protected KWSMWCommResult doInBackground(Void... args) {
		try {

			// Ensure there's only 1
			synchronized (updateLock) {
				if(!valid)
					return new KWSMWCommResult(false, "");

				if (state != Local_Content_Update_State.Off) {
					return contentUpdateExited("Content Update: Is already running.");
				}
				state = Local_Content_Update_State.Running;
			}

			Utils.LogDebug("Content Update Started");
			aldf = new ArrayList<>();
			verionList = new ArrayList<>();


			// A null document means the request or the parsing failed; GetFileXML has already
			// logged the cause.
			Document doc = GetFileXML();
			if (doc == null) {
				return contentUpdateFailed("Content Update: Failed - Couldn't download XML. Maybe server settings not set up correctly?");
			}
			Element root = doc.getDocumentElement();
			updateFileList = new ContentUpdateStatus.UpdateFileList();
			// Ver, DLRevs and USId are required on the response root; a missing or malformed value
			// throws into the outer handler, which fails the run with code 3 and resets state to
			// Off.
			updateFileList.serverRevision = Integer.parseInt(root.getAttribute("Ver"));
			updateFileList.DLRevs = root.getAttribute("DLRevs");
			updateFileList.SessionId = java.util.UUID.fromString(root.getAttribute("USId"));
			Utils.LogDebug("UUID: " + updateFileList.SessionId.toString());
			NodeList listOfFiles = root.getElementsByTagName("F");
			
			updateFileList.fileList = new ArrayList<>();

			// Nothing to download
			if (listOfFiles.getLength() <= 0) {
				synchronized (updateLock) {
					state = Local_Content_Update_State.Off;
					return contentUpdateExited("Content Update: Finished - No files to download");
				}
			}

			boolean rtn;
			bytesToDownload = 0;
			
			// Builds the work list: "cmd" entries are dropped, SDS entries are collected for
			// executeFiles, and the rest go to aldf and to the list reported to listeners.
			for(int s=0; s<listOfFiles.getLength() ; s++){
				Element item = (Element)listOfFiles.item(s);
				DownloadFile df = new DownloadFile(item, ContentUpdateTask.this);
				if (df.updateFile.Id != null && df.updateFile.Id.startsWith("cmd")) {
					continue;
				}
				if(df.isSdsDownload) {
					ClientExecutableFile executableFile = new ClientExecutableFile();
					executableFile.checksum = df.updateFile.Hash == null ? "" : df.updateFile.Hash;
					executableFile.name = df.updateFile.FileName;
					executableFile.downloadUrl = df.URL.toString();
					executableFile.executableMode = 1;
					executableFile.size = df.updateFile.Size;

					// A file whose name starts with this prefix has its path kept for updateSelf
					// in the completion step.
					if(executableFile.name.startsWith("KioWareKiosk")) {
						kiowareUpdateAPKPath = new File(executableFile.path);
					}

					sdsDownloads.add(executableFile);
				} else {
					// Known sizes are added only while getBytesToDownload is not -1, that is
					// before the first entry without a size; delete entries never add.
					if (df.updateFile.Size == -1)
						filesWithNoSize++;
					else if (getBytesToDownload() != -1 && df.cmdtype != DownloadFile.CmdType.delete) {
						bytesToDownload += df.updateFile.Size;
					}
					aldf.add(df);
					// RevisionId must be an integer. verionList gathers each distinct revision
					// that has copy entries, and the apply phase repeats its copy pass once per
					// gathered revision.
					int verionNum=Integer.parseInt(df.updateFile.RevisionId);

					//Collect the revisions that contain copy files.
					if (df.cmdtype == DownloadFile.CmdType.copy && !verionList.contains(verionNum)) {
						verionList.add(verionNum);
					}
					updateFileList.fileList.add(df.updateFile);
				}
			}

			serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(new ContentUpdateFileListDownloadedEventArgs(updateFileList, getBytesToDownload()));

			retries = 0;
			setState(ContentUpdateStatus.ContentUpdateStates.DownloadFiles);

			
			// Each round retries every file not yet downloaded, waiting 2 s after the first round.
			// Once more than five failures have built up, the run is marked Failed.
			do {
				if(retries > 5) {
					setState(ContentUpdateStatus.ContentUpdateStates.Failed);
					return contentUpdateFailed("Content Update: Failed: Too many failed download retries.");
				}
				if (retries > 0)
					Thread.sleep(2000);
								
				ArrayList<DownloadFile> needsDownload = new ArrayList<>();
				for (DownloadFile each1 : aldf) {
					if (!each1.updateFile.DownloadSucceeded && !each1.isSdsDownload) {
						needsDownload.add(each1);
					}
				}

				rtn = true;
				int dcount = 0;
				int downloadedSuccess = 0;
				for (int i = 0; i < needsDownload.size(); i++) {
					DownloadFile each1 = needsDownload.get(i);
					dcount++;
					// One invalid entry stops the whole run with code 2, after listeners get a
					// progress event that carries the same message.
					if (!each1.isValid()) {
						serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
								new ContentUpdateFileProgressEventArgs(each1.URL.toString(),
								each1.updateFile.FileName,
								each1.updateFile.ExistingSize,
								bytesDownloaded + bytesResumed - bytesWasted,
								contentmsg + "Failed (" + 2 + ")"));
						return contentUpdateFailed(2);
					}
					try {
						each1.updateFile.LastError = "";
						Exception dnlExp = null;
						try {
							// The exception is held so listeners get a progress event with its
							// message before the failure is handled.
							each1.download();
						} catch (Exception e) {
							dnlExp = e;
						}
						long downloaded = each1.updateFile.ExistingSize + each1.updateFile.SizeDownloaded;
						serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
								new ContentUpdateFileProgressEventArgs(each1.URL.toString(),
								each1.updateFile.FileName,
								downloaded,
								bytesResumed + bytesDownloaded - bytesWasted,
								dnlExp != null ? dnlExp.getMessage() : null));

						// A failure caused by cancellation ends the run quietly with the stored
						// Reason; any other failure is rethrown to the catch below, which counts a
						// retry.
						if (dnlExp != null) {
							if (!isCancelled())
								throw dnlExp;
							synchronized (updateLock) {
								state = Local_Content_Update_State.Off;
								return contentUpdateExited(Reason.get());
							}
						}

                        downloadedSuccess++;
                        each1.updateFile.DownloadSucceeded = true;
						each1.updateFile.Status = ContentUpdateStatus.UpdateFileStatus.DownloadComplete;
						// The server is told about each file as soon as it is complete, before the
						// next file starts.
						alertSuccessfullFile(each1.updateFile.Id);


					} catch (Exception e) {
						each1.updateFile.LastError = e.getMessage();
						Utils.LogErr(each1.updateFile.LastError);
						retries++;
						rtn = false;
					}
				}
				// We were successful
				for (DownloadFile dl: aldf) {
					if (dl.updateFile.DownloadSucceeded) {
						needsDownload.remove(dl);
					}
				}

				Utils.LogDebug(contentmsg + "Downloaded " + downloadedSuccess + " of " + dcount);
			} while(!rtn);

			// All files are present. Ready lets doUpdateIfReady proceed, and checkPause is posted
			// to h, which must already be set through setHandler.
			synchronized (updateLock) {
				state = Local_Content_Update_State.Ready;
				setState(ContentUpdateStatus.ContentUpdateStates.WaitForUserIdle);
				h.post(checkPause);
			}


		} catch (Exception e) {
			Utils.LogErr(e);
			return contentUpdateFailed(3);
		}


		// The download phase returns success here while the apply phase continues later on the
		// handler and updateThread.
		return contentUpdateExited("Content Update: Download files complete");
	}


	private Document GetFileXML() {

		try {
			Document doc = copyDoc(doc_content_update_get_list);
			Element root = doc.getDocumentElement();
			// The USId element and the USId attribute each get their own random UUID; the session
			// id used afterwards comes from the server's response.
			root.getElementsByTagName("USId").item(0).setTextContent(UUID.randomUUID().toString());
			root.setAttribute("Cmd", "14");
			root.setAttribute("USId", UUID.randomUUID().toString());
			root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
			root.setAttribute("Site", serverConnectionSettings.getSiteName());
			root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
			root.setAttribute("Unit", serverConnectionSettings.getUnitName());
			root.setAttribute("SuperFlags",Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
			if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
				root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
			if(serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
				root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
			if(serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
				root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
			if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
				root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
			Calendar cal = Calendar.getInstance();
			root.setAttribute("Time", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
			// The first child of the root must be an element; its text is set to "/".
			Element e = (Element) root.getFirstChild();
			e.setTextContent("/");
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			Source source = new DOMSource(doc);
			trans.transform(source, result);
			String xml = sw.toString();
			final KWSMWCommResult r = this.DoHttpPost(new HttpPostFile[] {new TextHttpPostFile("XmlPostData", xml)});
			if(!r.getSuccess()) {
				throw new KWSMWCommException(r.getResultData());
			}
			// The response text is parsed into a new document. Any failure along the way is logged
			// and the method returns null, which doInBackground treats as a failed run.
			InputStream is  = new ByteArrayInputStream(r.getResultData().getBytes());
			Document doc2 = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();

			return doc2;

		} catch (Exception e) {
			Utils.LogErr("Content Update: Get XML Failed", e);
		}

        return null;
	}
	
	/**
	 * An identity transform from a DOMSource to a DOMResult gives an independent document; on
	 * failure it logs and returns null, and callers then fail inside their own try blocks.
	 */
	private Document copyDoc(Document doc) {
		try {
			Source src = new DOMSource(doc);
			Result dst = new DOMResult();
			this.trans.transform(src, dst);
			return (Document) ((DOMResult) dst).getNode();
		} catch (Exception e) {
			Utils.LogDebug(e);
		}
		return null;
	}


	/**
	 * Signals the apply thread through killThread, which the unzip and copy loops check, then
	 * waits up to 2 s on the thread's monitor before stopping it.
	 */
	public void OnExit() {
		try {
			if (updateThread != null) {
				synchronized (updateThread) {
					if (updateThread.isAlive()) {
						killThread.set(true);
						updateThread.wait(2000);
						updateThread.stop();
					}
				}
			}
		} catch (Exception e) {
			Utils.LogErr(e);
		}
	}

	/**
	 * Maps the current ContentUpdateStates value to the session status sent to the server. Once
	 * the session is Aborted or Cancelled, that status is kept, and both of those states also set
	 * ceaseUpdate.
	 */
	public void UpdateStatus() {
		UpdateSessionStatus previousStatus = this.sessionStatus;

		if (previousStatus != UpdateSessionStatus.Aborted && previousStatus != UpdateSessionStatus.Cancelled) {
			switch(State) {
			case DeleteFiles:
				this.sessionStatus = UpdateSessionStatus.Deleting;
				break;
			case CopyFiles:
				this.sessionStatus = UpdateSessionStatus.Copying;
				break;
			case ExecuteFiles:
			case MergeFiles:
			case RegisterFiles:
			case ServiceExecuteFiles:
				this.sessionStatus = UpdateSessionStatus.Executing;
				break;
			case DownloadFiles:
				this.sessionStatus = UpdateSessionStatus.DownloadFiles;
				break;
			case WaitForUserIdle:
				this.sessionStatus = UpdateSessionStatus.CopyPending;
				break;
			case Cancelled:
				this.Reason.set(contentmsg + "cancelled from server");
				ceaseUpdate.set(true);
				this.sessionStatus = UpdateSessionStatus.Cancelled;
				break;
			case GetFileList:
				this.sessionStatus = UpdateSessionStatus.PreProcess;
				break;

			case CallUpdateComplete:
				this._nextSessionStatusNotifyTimeRef = 0;
				this.sessionStatus = UpdateSessionStatus.Finished;
				break;
			case Restarting:
				this.sessionStatus = UpdateSessionStatus.Finished;
				break;
			case Aborted:
				ceaseUpdate.set(true);
				this.sessionStatus = UpdateSessionStatus.Aborted;
				break;
			case CleanupTemp:
				this.sessionStatus = UpdateSessionStatus.Cleanup;
				break;
			case Failed:
				this.sessionStatus = UpdateSessionStatus.Failed;
				break;
			case Idle:
				break;
			case Unknown:
				this.sessionStatus = UpdateSessionStatus.Unknown;
				break;
			// Any state not listed throws, so a new ContentUpdateStates value needs a case here.
			default:
				throw new UnsupportedOperationException();
			}
		}

		// Reports unless the task is idle or restarting, the status is Unknown, or a cancel was
		// already reported. It passes true so a server Cancel reply does not log the cancel
		// warning.
		if(State != ContentUpdateStatus.ContentUpdateStates.Idle
				&& State != ContentUpdateStatus.ContentUpdateStates.Restarting
				&&
				this.sessionStatus != UpdateSessionStatus.Unknown &&
				previousStatus != UpdateSessionStatus.Cancelled) {
			if (previousStatus != this.sessionStatus) {
				// Report a status change right away
				_nextSessionStatusNotifyTimeRef = 0;
			}
            PollDoContentSessionStatus(true);
		}
	}

    /**
     * Only sets the flags; the read loop, checkPause and the next status poll see ceaseUpdate and
     * end the run, and the poll calls cancel(true).
     */
    public void cancelUpdate(String reason) {
		ceaseUpdate.set(true);
		Reason.set(reason);
	}

	/**
	 * APK files handled by executeFiles after the apply phase instead of being downloaded by this
	 * task.
	 */
	private LinkedList<ClientExecutableFile> sdsDownloads = new LinkedList<>();
    final Object updateLock = new Object();

	/**
	 * Shared event args: addins set the pause flag through onContentUpdatePollPreApply, and both
	 * checkPause and doUpdateIfReady read it.
	 */
	ContentUpdatePollPreApplyEventArgs ppae = new ContentUpdatePollPreApplyEventArgs();

	/**
	 * Stop request set by cancelUpdate, by server Cancel or Aborted states, and by the abort paths
	 * in downloadToTemp.
	 */
	AtomicBoolean ceaseUpdate = new AtomicBoolean(false);
	/**
	 * Message returned when a cancelled download phase exits.
	 */
	AtomicReference<String> Reason = new AtomicReference<>("");

	/**
	 * Entries downloaded and applied by this run, excluding "cmd" and SDS entries.
	 */
	private ArrayList<DownloadFile> aldf;
	private ArrayList<Integer> verionList;
	private Transformer trans;
	private TransformerFactory transfac;
	private boolean valid = false;
	/**
	 * These two flags make the pause and wait-for-session-end messages log once, not on every 50
	 * ms recheck.
	 */
	private boolean wasPaused = false;
	private boolean logWaitSessionEnd = true;

	/**
	 * Runs on h and re-posts itself every 50 ms while an addin pauses the update, or while a user
	 * is present and the default inactivity time is nonzero. A stop request marks the run Aborted
	 * instead, and otherwise it calls doUpdateIfReady.
	 */
	Runnable checkPause = new Runnable() {
		
		@Override
		public void run() {
            int deferTime = serverCommunicationSettings.getContentUpdateDefaultInactivityTime();
			serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdatePollPreApply(ppae);
			if(ceaseUpdate.get()) {
				if(Reason.get() == null) {
					Reason.set("Content Update: Aborted");
				}
				setState(ContentUpdateStatus.ContentUpdateStates.Aborted);
			} else if (ppae.isPaused()) {
				if(!wasPaused) {
					Utils.LogDebug("Content Update: Paused");
					wasPaused = true;
				}
				//TODO: Set a timeout for this.
				h.postDelayed(checkPause, 50);
			} else if (deferTime != 0 && serverCommunicationSettings.getKioWareControl().getUserPresent()) {
				if (logWaitSessionEnd || wasPaused) {
					Utils.LogDebug("Content Update: Waiting till session end to copy.");
				}
				logWaitSessionEnd = false;
				wasPaused = false;
				h.postDelayed(checkPause, 50);
			} else {
				doUpdateIfReady();
			}
			
		}
	};

	/**
	 * Only a run in Ready moves to Transfering, under the lock, so duplicate posts or a paused
	 * update return without starting a second apply.
	 */
	void doUpdateIfReady() {
		synchronized(updateLock) {
			if(state != Local_Content_Update_State.Ready) {
				return;
			}
			if(ppae.isPaused()) {
				return;
			}
			state = Local_Content_Update_State.Transfering;
		}
		// Posted to h: it shows the dialog, prepares the app and clears user presence, then starts
		// updateThread for the apply phase.
		Runnable displayAndExecute = new Runnable() {
			@Override
			public void run() {
				final AlertDialog dialog = createContentUpdateDialog();
				dialog.show();
				serverCommunicationSettings.getKioWareControl().prepareForContentUpdate();
				serverCommunicationSettings.getKioWareControl().setUserPresent(false);

				// Posted back to h when the apply thread ends: it hides the dialog, frees state,
				// runs the SDS files, then self-updates from a staged APK that exists and that
				// updateSelf accepts, and restarts the app otherwise.
				final Runnable updateComplete = new Runnable() {
					
					@Override
					public void run() {
						synchronized(updateLock) {
							dialog.hide();
							state = Local_Content_Update_State.Off;
                            setState(ContentUpdateStatus.ContentUpdateStates.Restarting);

                            Utils.LogDebug("Content Update Finished");
							if(sdsDownloads.size() > 0) {
								serverCommunicationSettings.getKioWareControl().executeFiles(sdsDownloads);
							}
							if(kiowareUpdateAPKPath == null || !kiowareUpdateAPKPath.exists() || !serverCommunicationSettings.getKioWareControl().updateSelf(kiowareUpdateAPKPath.getAbsolutePath())) {
								serverCommunicationSettings.getKioWareControl().restartKioWare();
							}
						}
					}


				};
				// The thread works on these captured lists, and it clears them when it finishes.
				final ArrayList<DownloadFile> aldf2 = aldf;
				final ArrayList<Integer> verionList2=verionList;
				Runnable updaterRunner = new Runnable() {
					@Override
					public void run() {
						getRootDestinationDir().mkdirs();

						ArrayList<DownloadFile> copyFiles = new ArrayList<>();
						AtomicInteger installCount = new AtomicInteger();
						AtomicBoolean installFail = new AtomicBoolean();
						AtomicInteger installAttemptCount = new AtomicInteger();
						installAttemptCount.set(0);
						installCount.set(0);
						installFail.set(false);
						boolean updateContentSuccess = true;
						// A single pass in list order runs deletes, unzips and installs, and
						// collects copy entries for later so the copies happen after every delete.
						for (int j = 0; j < aldf2.size(); j++) {
							DownloadFile each = aldf2.get(j);
							DownloadFile.CmdType type = each.cmdtype;
							if (type == DownloadFile.CmdType.copy) {
								// Skip copy until after deletes have happened.
								copyFiles.add(each);
								each.updateFile.CopySucceded = false;
							}
							if (type == DownloadFile.CmdType.delete) {
                                setState(ContentUpdateStatus.ContentUpdateStates.DeleteFiles);
								if (!each.deleteFromContent()) {
									Utils.LogWarn("Content Update: Failed to delete file: " + each.updateFile.Directory + each.updateFile.FileName);
									each.updateFile.Status = ContentUpdateStatus.UpdateFileStatus.OperationFailed;
								} else {
									each.updateFile.Status = ContentUpdateStatus.UpdateFileStatus.Finished;
									each.updateFile.DeleteSucceeded = true;
								}
							} else if (type == DownloadFile.CmdType.unzip) {
								// updateContentSuccess is shared by the whole pass, so the Status
								// set here also reflects any earlier unzip or install failure.
								boolean unzip_ok = each.contentUpdateTask.unzipToTempContent(each.temp_file, each.unzip_content_temp_file);
								if(!unzip_ok || !each.moveUnzippedToContent()) {
									updateContentSuccess = false;
								}
								each.updateFile.Status = updateContentSuccess ? ContentUpdateStatus.UpdateFileStatus.Finished : ContentUpdateStatus.UpdateFileStatus.OperationFailed;
							} else if (type == DownloadFile.CmdType.install) {
								Context context = serverCommunicationSettings.getKioWareControl().getContext();

								// An install entry named update.zip is moved to the first OTA
								// location, and installOta is called with the second.
								if(each.temp_file.getName().equals("update.zip")) {
									try {
										String[] location = serverCommunicationSettings.getKioWareControl().getOtaSaveLocation();
										FileUtils.moveFile(each.temp_file, new File(location[0]));
										if (!serverCommunicationSettings.getKioWareControl().installOta(location[1])) {
											updateContentSuccess = false;
										}
									} catch (Exception e) {
										updateContentSuccess = false;
									}
								} else {
			    					// An APK for another package is installed through a callback;
			    					// an APK for this app is staged as <package>-CU.apk for
			    					// updateSelf in the completion step; an unreadable APK fails
			    					// the pass.
			    					PackageManager pm = context.getPackageManager();
									PackageInfo clientAppInfo = null;
									try {
										clientAppInfo = pm.getPackageInfo(context.getPackageName(),0);
									} catch (PackageManager.NameNotFoundException ignore) {}

									PackageInfo pi = pm.getPackageArchiveInfo(each.temp_file.getAbsolutePath(),0);
									if (pi == null) {
										updateContentSuccess = false;
									} else if (!pi.packageName.equals(clientAppInfo.packageName)) {
										// The attempt is counted before installAPK so the wait
										// loop below knows how many callbacks to expect.
										installAttemptCount.incrementAndGet();
										serverCommunicationSettings.getKioWareControl().installAPK(
												each.temp_file.getAbsolutePath(),
												new ValueCallback<Boolean>() {
													@Override
													public void onReceiveValue(Boolean success) {
														installCount.incrementAndGet();
														if(success) {
															FileUtils.deleteQuietly(each.temp_file);
														}else {
															installFail.set(true);
														}
													}
												});
									} else {

										try {
											File newPath = new File(serverCommunicationSettings.storageDirectory, pi.packageName+"-CU.apk");
											if(newPath.exists()) { FileUtils.deleteQuietly(newPath); }


											FileUtils.moveFile(each.temp_file, newPath);

											kiowareUpdateAPKPath = newPath;
										} catch (IOException e) {
											updateContentSuccess = false;
										}

									}
								}
								each.updateFile.Status = updateContentSuccess ? ContentUpdateStatus.UpdateFileStatus.Finished : ContentUpdateStatus.UpdateFileStatus.OperationFailed;

							}
                            ContentUpdateTask.this.PollDoContentSessionStatus(false);
						}

						// Waits in 100 ms steps until every install callback has reported, and
						// stops waiting if the thread is interrupted.
						while(installCount.get() < installAttemptCount.get()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								break;
							}
						}
						updateContentSuccess = updateContentSuccess && !installFail.get();
						try {
							// Extracted trees are removed whether or not the pass succeeded, since
							// the content directory already has its copies.
							FileUtils.deleteDirectory(getUnzippedContentDir());
						} catch (IOException e) {
							Utils.LogWarn("Content Update: Failed to delete unzipped_content");

						}
						// The copy pass repeats once per revision in verionList2. A kill request
						// returns at once, which skips the cleanup, the completion post and
						// updateComplete.
						for(int ver :verionList2){

							if(killThread.get()){
								Utils.LogErr(ContentUpdateTask.contentmsg + "Canceled before completion.");
								return;
							}
                            setState(ContentUpdateStatus.ContentUpdateStates.CopyFiles);
							for (DownloadFile each1 : copyFiles) {
								try {
									// Copies the downloaded temp file, keeping its name, into the
									// destination directory; one failed copy fails the run but the
									// other files are still copied.
									File newDl = new File(getRootDestinationDir().getAbsolutePath() + each1.updateFile.Directory);
									newDl.mkdir();
									FileUtils.copyFileToDirectory(new File(each1.updateFile.TempFilePath), newDl);
									each1.updateFile.CopySucceded=true;
									each1.updateFile.Status = ContentUpdateStatus.UpdateFileStatus.Finished;
								} catch (Exception e) {
									Utils.LogErr(contentmsg + "Copy " + each1.updateFile.FileName + " Failed!", e);
									updateContentSuccess = false;
									each1.updateFile.Status = ContentUpdateStatus.UpdateFileStatus.OperationFailed;
								}
                                ContentUpdateTask.this.PollDoContentSessionStatus(false);
							}
						}

						// Only a fully successful pass sends the completion report and deletes the
						// whole temp tree; after a failure the temp files stay on disk.
						if(updateContentSuccess) {
                            DoContentSessionStatusUpdate(doc_content_update_complete);
							try {
								if(getRootTemp().exists()) {
                                    setState(ContentUpdateStatus.ContentUpdateStates.CleanupTemp);
									FileUtils.deleteDirectory(getRootTemp());
								}
							} catch (IOException e) {
								Utils.LogErr(e);
							}
						} else {
							Utils.LogErr(contentmsg + "Failed during a copy, delete, or unzip.");
						}
						

						// The lists are cleared and completion is posted whether or not the pass
						// succeeded, so the app restarts in both cases.
						aldf2.clear();
						verionList2.clear();
                        setState(ContentUpdateStatus.ContentUpdateStates.CallUpdateComplete);
						h.post(updateComplete);

					}
				};
				updateThread = new Thread(updaterRunner);
				updateThread.start();
			}
		};
		// The dialog is created on the handler's thread
		h.post(displayAndExecute);

	}
	
	/**
	 * Builds a dialog with an endless spinner beside the update message, and it can't be dismissed
	 * by the user; doUpdateIfReady hides it once the apply phase finishes.
	 */
	AlertDialog createContentUpdateDialog() {
		LinearLayout.LayoutParams params_LWrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout l = new LinearLayout(context);
		l.setLayoutParams(params_LWrap);
		
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(params_LWrap);
		
		
		
		ProgressBar pb = new ProgressBar(context);
		pb.setId(android.R.id.progress);
		pb.setIndeterminate(true);
		ll.addView(pb);
		
		
		TextView t = new TextView(context);
		t.setId(android.R.id.message);
		t.setText(R.string.comm_contentupdate_message);
		
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.RIGHT_OF, android.R.id.progress);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		
		ll.addView(t, p);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_BOTTOM, android.R.id.background);
		params2.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.background);
		params2.alignWithParent = true;
		l.addView(ll, params2);
		
		
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(R.string.comm_contentupdate);
		
		ad.setView(l);
		
		ad.setCancelable(false);
		
		return ad.create();	
	}
	
	/**
	 * Converts both paths to File and delegates.
	 */
	boolean unzipToTempContent(String zips, String dir) {
		return unzipToTempContent(new File(zips), new File(dir));
	}

	@SuppressLint("NewApi")
	boolean unzipToTempContent(File zips, File dir) {
		Enumeration<? extends ZipEntry> entries;
		// Returns false when the archive is missing or is not a regular file.
		if(zips == null || !zips.isFile() || !zips.exists()){
			return false;
		}
		ZipFile zipFile;
        try {
            zipFile = new ZipFile(zips);
            entries = zipFile.entries();
            // From API 34 on, clearing the platform ZipPathValidator callback leaves the
            // canonical-path test below as the only check on entry names.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ZipPathValidator.clearCallback();
            }
            // The kill flag is checked between entries, so a large entry still finishes before the
            // loop stops.
            while (entries.hasMoreElements() && !killThread.get()) {
                ZipEntry entry = entries.nextElement();
                File unzipEntry = new File(dir, entry.getName());
                // Rejects an entry such as "../x" whose resolved path lands outside dir.
                if(!unzipEntry.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)
                        && !unzipEntry.getCanonicalPath().equals(dir.getCanonicalPath())) {
                    throw new Exception("Zip file cannot be extracted outside of the destination directory");
                }
                // Each file entry creates its own parent folders, so directory entries need no
                // work and are skipped.
                unzipEntry.getParentFile().mkdirs();
                if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(unzipEntry);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                out.close();
                in.close();
            }
            zipFile.close();

            // Returns false after a kill request even if the entries extracted so far are
            // complete.
            if (killThread.get()) {
                Utils.LogErr(ContentUpdateTask.contentmsg + "Canceled before completion.");
                return false;
            }
        } catch (Exception e) {
            Utils.LogErr("Content Update: Failed to unzip: "+zips.getName(), e);
            return false;
        }
		return true;
	}

    /**
     * When the app is shutting down, the final exit is triggered here so exit continues after the
     * cancellation.
     */
    protected void onCancelled(KWSMWCommResult r) {
        if(serverCommunicationSettings.getKioWareControl().isKioWareExiting()) {
            serverCommunicationSettings.getKioWareControl().callFinalExit();
        }
		super.onCancelled(r);
	}

	@Override
	Integer getFunctionNumber() {
		return TASK.CONTENT_UPDATE.getId();
	}

	/**
	 * Must be called before doInBackground finishes downloading, because checkPause and the apply
	 * step are posted to this handler.
	 */
	public void setHandler(Handler aHandler) {
		this.h = aHandler;
	}
	Handler h;
    /**
     * Session phase last sent to the server; UpdateStatus updates it and
     * DoContentSessionStatusUpdate sends it.
     */
    protected UpdateSessionStatus sessionStatus;

    /**
     * The order matters: the state is stored, mapped and reported to the server first, then addin
     * listeners are told, along with whether a stop has been requested.
     */
    public void setState(ContentUpdateStatus.ContentUpdateStates state2) {
		this.State = state2;
        UpdateStatus();
        ContentUpdateStateChangedEventArgs args = new ContentUpdateStateChangedEventArgs(State, ceaseUpdate.get());
        serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateStateChanged(args);
	}

    public ContentUpdateStatus.ContentUpdateStates getState() {
		return this.State;
	}
	private ContentUpdateStatus.ContentUpdateStates State;

	/**
	 * Sends a status report at most every 5 s unless a stop was requested. If the server answers
	 * Cancel, setState(Cancelled) sets ceaseUpdate, its nested poll skips the throttle and reports
	 * Cancelled, and then the task is cancelled.
	 */
	private void PollDoContentSessionStatus(boolean cancelOverride) {
		if(SystemClock.elapsedRealtime() < _nextSessionStatusNotifyTimeRef && !ceaseUpdate.get()) {
			//Too early to check again
			return;
		}
		
		ContentSessionStatusTaskResult csstr = DoContentSessionStatusUpdate(doc_content_update_status);
		if(csstr != ContentSessionStatusTaskResult.Success) {
			if(csstr == ContentSessionStatusTaskResult.Cancel && !cancelOverride) {
				Utils.LogWarn("Content update cancelled from server.");
			} else {
				Utils.LogWarn("Content update DoContentSessionStatus failed, err " + csstr + ". ");
			}
		}

		_nextSessionStatusNotifyTimeRef = SystemClock.elapsedRealtime() + 5000;
		
		// A server Cancel counts only after the task has left Idle, while a local ceaseUpdate
		// cancels in any state.
		if((State.getValue() > ContentUpdateStatus.ContentUpdateStates.Idle.getValue() && (csstr == ContentSessionStatusTaskResult.Cancel)) || ceaseUpdate.get()) {
			if(!ceaseUpdate.get()) {
                setState(ContentUpdateStatus.ContentUpdateStates.Cancelled);
			}
			this.cancel(true);
		}
	}

    public void setBytesToDownload(long file) {
		this.bytesToDownload = file;
	}

    /**
     * @return the total download size, or -1 while some files have no known size
     */
    public long getBytesToDownload() {
		return filesWithNoSize==0 ? this.bytesToDownload : -1;
	}
	
	/**
	 * True while the apply phase runs, during which the dialog is up and user presence has been
	 * cleared.
	 */
	public boolean ignoreSessionStart() {
		synchronized (updateLock) {
			return state == Local_Content_Update_State.Transfering;
		}
	}

    public boolean isOff() {
		synchronized (updateLock) {
			return state == Local_Content_Update_State.Off;
		}
	}
}
