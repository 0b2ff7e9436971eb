/*
 * Runs one content update in two phases. doInBackground fetches the session file list from the
 * server, checks that every target path stays inside its base directory, and downloads each file
 * into a temp tree for this run. Downloads resume where possible, are checked for size and
 * checksum, and get up to five retries, with progress reported to listeners and to the server
 * through sendStatusUpdate. On success the task becomes Ready with session state 3.
 * doUpdateIfReady then shows a dialog on the handler thread, and a worker thread extracts
 * archives, copies files into the content directory, deletes the temp tree and either self-updates
 * or restarts.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.app.AlertDialog;
import android.content.Context;

import com.cyroria.kioware.client.mobile.addins.ClientContentFile;
import com.cyroria.kioware.client.mobile.addins.ClientContentFolder;
import com.cyroria.kioware.client.mobile.addins.ClientContentSession;
import com.cyroria.kioware.client.mobile.addins.ContentSessionFileStatusBase;
import com.cyroria.kioware.client.mobile.addins.ContentSessionStatusBase;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileListDownloadedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateFileProgressEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStateChangedEventArgs;
import com.cyroria.kioware.client.mobile.addins.ContentUpdateStatus;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;

/**
 * The static directory fields are reassigned by every constructor and doInBackground call, so the
 * static accessors below always return the values from the most recent run.
 */
class ContentUpdateCoreTask extends ContentUpdateTask {

	/**
	 * Prefix put on log lines and result messages so core update entries can be told apart.
	 */
	private static final String contentmsg = "Core Content Update: ";
	private static final String updateCancelled = "Update cancelled";
	
	/* the root directory where all content will be unzipped to */
	private static File root_temp_unzipped_dir;
	
	/* the root directory for downloaded zip files */
	private static File root_temp_zip_dir;
	
	/**
	 * Set from getContentUpdatePath at the start of doInBackground; this is where finished content
	 * is copied.
	 */
	private static File root_destination_dir;
	/**
	 * Set in the constructor to <storageDirectory>/content_temp; the per-run cache subtree and
	 * plain downloads live under it.
	 */
	private static File root_temp;
	/**
	 * Holds the extraction folder of the archive currently being handled; moveUnzippedToContent
	 * copies from it, so each archive must be extracted before it is moved.
	 */
	private static File unzip_content_temp_file;
	
	/**
	 * State code and byte totals posted to the server on each status update; stays null when the
	 * constructor returns early, which doUpdateIfReady checks.
	 */
	private ContentSessionStatusBase sessionStatusBase;
	
	/**
	 * One status object per session file, created in doInBackground before any download; the
	 * download loop throws if a file has no entry.
	 */
	HashMap<ClientContentFile, ContentSessionFileStatusBase> fileStatusMap = new HashMap<ClientContentFile, ContentSessionFileStatusBase>();
	private ClientContentSession session;
	/**
	 * Random id for this task instance, passed to getContentFileList and used to name the zip_temp
	 * and unzipped_content folders under root_temp.
	 */
	private String cache = UUID.randomUUID().toString();
	
	/**
	 * Stays false when no content path is configured; doInBackground then returns a failed result
	 * without changing state.
	 */
	private boolean valid = false;
	
	/**
	 * True when a contentUpdateRetries.flg file exists in storage; doInBackground then swaps the
	 * file list for one fixed entry and overrides its download URL.
	 */
	boolean testSessionRetries;
	
	/**
	 * Time in milliseconds of the last progress callback, used to send at most one callback per 50
	 * ms.
	 */
	private long addinDelay;
	
	public ContentUpdateCoreTask(Context ctx, ServerCommunication serverCommunication, ServerConnectionSettings scs, ServerCommunicationSettings cs) {
		super(ctx, serverCommunication, scs, cs);
		testSessionRetries = new File(Utils.getStorageDir(ctx),"contentUpdateRetries.flg").exists();

		// An empty path leaves sessionStatusBase and root_temp unset and valid false, so the task
		// does nothing when run.
		if(cs.getContentUpdatePath().length() == 0)
		{
			Utils.LogErr(contentmsg + "Can not proceed. No directory path selected.");
			valid = false;
			return;
		}
		sessionStatusBase = new ContentSessionStatusBase();
		root_temp = new File(cs.storageDirectory, "content_temp");
		valid = true;
	}
	
	static File getRootTemp() {
		return root_temp;
	}

	/**
	 * Sets the local state to Off before the base class handles the reason, then reports state 11
	 * to listeners and the server.
	 */
	@Override
	public void cancelUpdate(String reason) {
		state = Local_Content_Update_State.Off;
		super.cancelUpdate(reason);
		sendStatusUpdate(11);
	}

	/**
	 * Reports a failure for one file and ends the run. The progress total is downloaded plus
	 * resumed minus wasted bytes: 500 + 200 - 100 gives 600. File.delete removes root_temp only
	 * when the directory is empty.
	 */
	KWSMWCommResult coreUpdateFailed(String downloadUrl, String fileName, long downloadedBytes,  int resultCase)
	{
		root_temp.delete();
		
		sendStatusUpdate(sessionStatusBase.state);
		
		serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
			new ContentUpdateFileProgressEventArgs(
				downloadUrl,
				fileName,
				downloadedBytes,
				sessionStatusBase.totalDownloadedBytes + sessionStatusBase.totalResumedFromBytes - sessionStatusBase.totalWastedBytes, 
				contentmsg + "Failed (" + resultCase +")"
			)
		);
		
		state = Local_Content_Update_State.Off;
		
		return contentUpdateFailed(resultCase);
	}
	
	/**
	 * Starts the install phase only when the session state is 3 (set after all downloads pass) and
	 * the local state is Ready and not paused; switching to Transfering under updateLock makes any
	 * later call return early.
	 */
	@Override
	void doUpdateIfReady(){
		synchronized(updateLock){
			if(sessionStatusBase == null || sessionStatusBase.state != 3){
				return;
			}
			if(state == Local_Content_Update_State.Ready && !ppae.isPaused()){
				state = Local_Content_Update_State.Transfering;
			} else {
				return;
			}
		}
		
		// Posted to handler h because it creates and shows a dialog; the file work itself runs on
		// updateThread.
		Runnable r = new Runnable(){
			@Override
			public void run() {
				final AlertDialog contentUpdateDialog = createContentUpdateDialog();
				contentUpdateDialog.show();
				
				serverCommunicationSettings.getKioWareControl().prepareForContentUpdate();
				serverCommunicationSettings.getKioWareControl().setUserPresent(false);
				
				// Posted back to h once copying ends, whether or not it succeeded; it hides the
				// dialog, reports state 8 and hands off to updateSelf or restartKioWare.
				final Runnable updateComplete = new Runnable(){

					@Override
					public void run() {
						synchronized(updateLock){
							contentUpdateDialog.hide();
							state = Local_Content_Update_State.Off;
							sendStatusUpdateOf( ContentUpdateCoreTask.this, 8);
							Utils.LogDebug("Content Update Finished");
							// Short-circuit order means updateSelf is tried only when an APK path
							// exists on disk; a restart follows when there is none or updateSelf
							// returns false.
							if(kiowareUpdateAPKPath == null || !kiowareUpdateAPKPath.exists() || !serverCommunicationSettings.getKioWareControl().updateSelf(kiowareUpdateAPKPath.getAbsolutePath())){
								serverCommunicationSettings.getKioWareControl().restartKioWare();
							}
						}
					}
					
				};
				
				// Runs off the UI thread; any failed unzip, move or copy clears
				// unzippingCompleted, which decides whether the temp tree is kept and which final
				// state is sent.
				final Runnable copyRunnable = new Runnable(){
					@Override
					public void run() {
						// create any necessary folders in our content directory
						getRootDestinationDir().mkdirs();
						
						//List to hold non-zipped contents
						ArrayList<ClientContentFile> plainFiles = new ArrayList<ClientContentFile>();
						
						final AtomicInteger unzipThreadsComplete = new AtomicInteger(0);
						final AtomicInteger unzipThreadsFinished = new AtomicInteger(0);
						final AtomicBoolean errorEncountered = new AtomicBoolean(false);
						
						//Flag to check if unzipping succeeded
						boolean unzippingCompleted = true;
						
						//Sort plain files out and unzip zipped content into the content directory
						for (ClientContentFile srcFile : getSessionOf( ContentUpdateCoreTask.this ).files)
						{		
							// Options 0 marks a plain file, copied after all archives; options 1
							// marks an archive, extracted and moved here; other values are
							// skipped.
							switch (srcFile.options)
							{
							case 0:
								// Unzipped content
								plainFiles.add(srcFile);
								break;
							case 1:
								// Zip content
								File srcZipFile = new File(ContentUpdateCoreTask.getZipTempDir(), "/" + srcFile.revisionId + "/" + srcFile.path + "/" + srcFile.name);
								File destDir = new File(ContentUpdateCoreTask.getUnzippedContentDir(), "/" + srcFile.revisionId + "/" + srcFile.path + "/" + srcFile.name + "/");
								// Must be set before moveUnzippedToContentOf, which copies from
								// this static field rather than taking the folder as an argument.
								unzip_content_temp_file = destDir;

								// Save all zipped files to a directory named after the guid from the initial request
								if(unzipToTempContent(srcZipFile, destDir))
								{
									//Move extracted files
									destDir = new File(ContentUpdateCoreTask.getRootDestinationDir(), srcFile.path + srcFile.name);
									// The move is evaluated before the && so it still runs after
									// an earlier failure, and a false already recorded is kept.
									unzippingCompleted = moveUnzippedToContentOf(ContentUpdateCoreTask.this, destDir) && unzippingCompleted;
								}
								else
									unzippingCompleted = false;
								break;
							default:
								break;
							}
						}
						
						//Wait for unzipping to be completed
						while(unzipThreadsFinished.get() < unzipThreadsComplete.get())
						{
							// Polls every 100 ms; an interrupt stops the wait instead of failing
							// the update.
							try 	 { Thread.sleep(100); } 
							catch (InterruptedException e) { break;   }
						}
						
						// Any error flagged by another thread also counts as a failed unzip.
						unzippingCompleted = unzippingCompleted && !errorEncountered.get();
						
						
						try
						{
							// The extracted tree is removed whether or not the moves succeeded; a
							// failure here only logs a warning.
							FileUtils.deleteDirectory(ContentUpdateCoreTask.getUnzippedContentDir());
						} 
						catch (IOException e) 
						{
							Utils.LogWarn("Core Content Update: Failed to delete unzipped_content");
						}
						
						// The plain-file pass repeats once per entry in packagesAndRevisions; with
						// two entries each plain file is copied or deleted twice, and the second
						// copy overwrites the first.
						for (Long revision : getSessionOf( ContentUpdateCoreTask.this ).packagesAndRevisions.values())
						{
							// Checked between revisions; returning here skips the temp cleanup and
							// updateComplete, so the dialog is not hidden.
							if (killThread.get())
							{
								 Utils.LogErr("Core Content Update: Canceled before completion.");  
								 return;
							}
							
							for (ClientContentFile srcFile : plainFiles)
							{
								try 
								{
									//Create directory
									File destDir = new File(getRootDestinationDir().getAbsolutePath() + srcFile.path);
									destDir.mkdir();
									// Source file in the temp directory
									File srcZipFile = new File(getRootTemp(), srcFile.revisionId + srcFile.path + srcFile.name);
									
									//Copy the file to the dest directory
									switch (srcFile.status)
									{
										// Status 3 removes the local copy, statuses 1 and 2 copy
										// the downloaded file over it, and any other status leaves
										// the destination untouched.
										case 3: // Deleted file, so delete in local directory
											sendStatusUpdateOf( ContentUpdateCoreTask.this, 4);
											FileUtils.deleteQuietly(new File(destDir, srcFile.name));
											break;
										case 1: // Copy
										case 2: // Changed
											sendStatusUpdateOf( ContentUpdateCoreTask.this, 5);
											FileUtils.copyFileToDirectory(srcZipFile, destDir);
											break;
									}
								} 
								catch (Exception e) 
								{								
									Utils.LogErr("Core Content Update: Copy " + srcFile.name + " Failed!", e);
									unzippingCompleted = false;
								}
								
							}
						}
						
						// The downloaded files are deleted only when everything succeeded; on
						// failure they stay in place and state 9 is reported.
						if (unzippingCompleted) {
							try {
								if (getRootTemp().exists()) {
									sendStatusUpdateOf( ContentUpdateCoreTask.this, 7);
									FileUtils.deleteDirectory(getRootTemp());
								}
							} catch (Exception e) {
								Utils.LogErr(e);
							}
						}
						else
						{
							sendStatusUpdateOf( ContentUpdateCoreTask.this, 9);
							Utils.LogErr("Core Content Update: Failed during a copy, delete, or unzip.");
						}
						
						// Runs in both outcomes, so the app restarts or self-updates even after a
						// failed copy.
						h.post(updateComplete);
					}
				};
				
				updateThread = new Thread(copyRunnable);
				updateThread.start();
			}
		};
		
		h.post(r);
	}
	
	/**
	 * Handles the download phase; only a run starting from Off proceeds, and the state is set to
	 * Running under updateLock so a second task exits with "Is already running".
	 */
	@Override
	protected KWSMWCommResult doInBackground(Void... params) {
		synchronized(updateLock){
			if(!valid){
				return new KWSMWCommResult(false, "");
			}
			if(state!=Local_Content_Update_State.Off){
				return contentUpdateExited(contentmsg + "Is already running.");
			}
			state = Local_Content_Update_State.Running;
		}
		Utils.LogDebug(contentmsg + "Started");
		
		try{
			//Needed for unzipping
			root_temp_zip_dir = new File(root_temp, cache + "/zip_temp/");
			root_temp_unzipped_dir = new File(root_temp, cache + "/unzipped_content/");
			
			root_destination_dir = new File(serverCommunicationSettings.getContentUpdatePath());
			session = serverCommunication.getServerConnection().getContentFileList(cache);
			// Replaces the list with one fixed entry that takes its historyId from the first
			// returned file, so the server must return at least one file or get(0) throws into the
			// outer catch.
			if(testSessionRetries){
				ClientContentFile cf = new ClientContentFile();
				cf.path = "/";
				cf.size = 13139968;
				cf.name = "ExerciseSettingsDownload";
				cf.checksumMode = 30;
				byte[] checksumBytes = Hex.decodeHex("74F5D661849168227F595239E9D67811".toCharArray());
				cf.checksum = new String(Base64.encodeBase64(checksumBytes));
				cf.status = 1;
				cf.historyId = session.files.get(0).historyId;
				session.files.clear();
				session.files.add(cf);
			}
			ContentUpdateStatus.UpdateFileList list = new ContentUpdateStatus.UpdateFileList();
			
			//exit if no files
			if(session.files.size()==0){
				serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(
					new ContentUpdateFileListDownloadedEventArgs(
						list,
						sessionStatusBase.totalSizeBytes
					)
				);
				// With no files, listeners get an empty list and a zero total, and the task exits
				// as Off without calling the server again.
				synchronized(updateLock){
					state = Local_Content_Update_State.Off;
					return contentUpdateExited(contentmsg + "Finished - No files to download");
				}
			}
			
			//sort revisions
			List<Long> sortedRevisions = new ArrayList<Long>(session.packagesAndRevisions.values());
			Collections.sort(sortedRevisions);
			StringBuilder sortedRevisionsStringBuilder = new StringBuilder();
			for(int i = 0; i < sortedRevisions.size(); i++){
				sortedRevisionsStringBuilder.append(sortedRevisions.get(i));
				if(i!=sortedRevisions.size()-1){
					sortedRevisionsStringBuilder.append(',');
				}
			}
			list.DLRevs = sortedRevisionsStringBuilder.toString();
			list.SessionId = UUID.fromString(session.sessionId);
			
			list.fileList = new ArrayList<ContentUpdateStatus.UpdateFile>();
			//file size and id to track progress
			sessionStatusBase.sessionId = session.sessionId;
			final String tmpServerURL;
			// A base URL without a trailing slash gets one, so a relative downloadUrl is appended
			// as a path segment.
			if(serverConnectionSettings.getServerURL().endsWith("/")){
				tmpServerURL = serverConnectionSettings.getServerURL();
			} else {
				tmpServerURL = serverConnectionSettings.getServerURL() + "/";
			}
			for (int i = 0; i < session.files.size(); i++) {
				ClientContentFile file = session.files.get(i);
				if(testSessionRetries){
					file.downloadUrl = "http://testserver.example/ExerciseSettingsDownload/";
				} else if(!Utils.getAbsoluteURI(file.downloadUrl)){
					file.downloadUrl = tmpServerURL + file.downloadUrl;
				}
				// Every path a file will be written to is checked before any download starts; a
				// path or name that resolves outside its base throws, and the outer catch ends the
				// whole run.
				switch (file.options) {
					case 0:
						requireWithin(root_temp, new File(root_temp, file.revisionId + file.path + file.name));
						requireWithin(root_destination_dir, new File(new File(root_destination_dir.getAbsolutePath() + file.path), file.name));
						break;
					case 1:
						requireWithin(root_temp_zip_dir, new File(root_temp_zip_dir, "/" + file.revisionId + "/" + file.path + "/" + file.name));
						requireWithin(root_temp_unzipped_dir, new File(root_temp_unzipped_dir, "/" + file.revisionId + "/" + file.path + "/" + file.name + "/"));
						requireWithin(root_destination_dir, new File(root_destination_dir, file.path + file.name));
						break;
					default:
						break;
				}
				// New files always add their size to the total, while changed files add it only
				// when the size is known rather than -1.
				if (file.status == 1 || (file.status == 2 && file.size != -1))
					sessionStatusBase.totalSizeBytes += file.size;
				ContentUpdateStatus.UpdateFile f = new ContentUpdateStatus.UpdateFile(
					file.downloadUrl,
					file.path,
					file.checksum,
					0,
					0,
					0,
					file.size,
					String.valueOf(file.fileId),
					file.path,
					file.name,
					file.historyId,
					file.status
				);
				list.fileList.add(f);
				// Each file gets a fresh status here; the download loop depends on this entry
				// existing.
				fileStatusMap.put(file, new ContentSessionFileStatusBase());
			}
			
			//update file list
			serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(
				new ContentUpdateFileListDownloadedEventArgs(
					list,
					sessionStatusBase.totalSizeBytes
				)
			);
			//status update to downloading
			sendStatusUpdate(1);
			
			//Creates folder structure based on session folder objects
			for(ClientContentFolder folder : session.folders)
			{
				// Joins root_temp's path and the folder path as strings; deleted folders are
				// skipped, and every other folder is checked to stay inside root_temp and then
				// created.
				String folderPath = root_temp + folder.path;
				
				//ignore any directory that should have been deleted
				if (folder.status == 3)
				{
					continue;
				}
				else
				{
					File newFolder = new File(folderPath, folder.name);
					requireWithin(root_temp, newFolder);
					newFolder.mkdirs();					
				}
			}
			
			// A true result means the server marked the session cancelled, and sendStatusUpdate
			// has already deleted root_temp.
			if(sendStatusUpdate(2)){
				state = Local_Content_Update_State.Off;
				return new KWSMWCommResult(false, contentmsg + updateCancelled);
			}
			int filesDownloaded = 0;
			boolean retryDownload;
			
			// Each pass recounts finished files from zero and retries the rest; the loop ends once
			// every file is done or the state has reached 9 or more.
			do {
				filesDownloaded = 0;
				for(ClientContentFile file:session.files){	
					ContentSessionFileStatusBase fileStatus = fileStatusMap.get(file);
					if(fileStatus!=null){
						// Unchanged files (status 0) and files finished on an earlier pass count
						// as done without a download.
						if(file.status == 0 || fileStatus.state == 2){
							// already present on device
							filesDownloaded++;
							continue;
						} 
						// Retries grow on timeouts, on size or checksum failures, and when
						// downloadFile finds a file already complete; the fifth aborts with state
						// 9.
						if(fileStatus.retries==5){
							sendStatusUpdate(9);
							return contentUpdateFailed(contentmsg + "Failed: Too many failed download retries.");
						}
						fileStatus.contentSessionFileId = file.historyId;
						fileStatus.fileSizeBytes = file.size;
						sessionStatusBase.files.add(fileStatus);
						fileStatus.state = 1;
						sendStatusUpdate(2);
						
						File zipDestination;
						try {
							zipDestination = downloadFile(file, fileStatus);
						} catch (SocketTimeoutException ex){
							fileStatus.retries++;
							fileStatus.state = 5;
							sendStatusUpdate(sessionStatusBase.state);
							continue;
						}catch (Exception ex){
							return coreUpdateFailed(file.downloadUrl, file.name, fileStatus.downloadedBytes, 2);
						}
						
						if(ceaseUpdate.get()){
							return coreUpdateFailed(file.downloadUrl, file.name, fileStatus.downloadedBytes, 3);
						}
						
						// An unknown size (-1) passes; otherwise resumed plus newly downloaded
						// bytes must equal the size, e.g. 4000 + 6000 for a 10000-byte file.
						boolean correctFileSize = (file.size == -1 || fileStatus.resumedFromBytes+fileStatus.downloadedBytes == file.size);
						boolean downloadChecksumAvaliable = (file.checksum!=null && file.checksum.length()>0);
						
						if (!correctFileSize ){
							fileStatus.state = 6;
							sendStatusUpdate(sessionStatusBase.state);
						} else if (!downloadChecksumAvaliable || verifyChecksum(file, zipDestination)) {
							fileStatus.state = 2;
							sendStatusUpdate(sessionStatusBase.state);
							sessionStatusBase.files.remove(fileStatus);
							filesDownloaded++;
							continue;
						} else {
							fileStatus.state = 7;
							sendStatusUpdate(sessionStatusBase.state);
						}
						// The rejected file is deleted so the next pass downloads it from zero,
						// and its downloaded bytes count as wasted; if deletion fails, the run
						// aborts.
						if(zipDestination.delete()){
							// count the discarded download as wasted
							fileStatus.wastedBytes += fileStatus.downloadedBytes;
							sessionStatusBase.totalWastedBytes += fileStatus.downloadedBytes;
							fileStatus.fileSizeBytes = 0;
							sendStatusUpdate(sessionStatusBase.state);
						} else {
							throw new Exception(contentmsg + "failed to delete corrupt file from content_temp");
						}
						sessionStatusBase.files.remove(fileStatus);
						fileStatus.retries++;
					}else{
						throw new Exception(contentmsg + " failed to access session status");
					}
				}
				retryDownload = sessionStatusBase.state < 9 && filesDownloaded < session.files.size();
			} while(retryDownload);
			
			final KWSMWCommResult result;
			// A cease request turns into an exception carrying Reason, which the catch below
			// reports as state 9 and a cancel.
			if(ceaseUpdate.get()){
				result = new KWSMWCommResult(false, contentmsg + Reason.get());
			} else {
				result = new KWSMWCommResult(true, contentmsg + "download completed");
			}
			if(result.getSuccess()){
				sendStatusUpdate(3);				
			} else {
				throw new KWSMWCommException(Reason.get(), false);
			}
			// Ready is the local state doUpdateIfReady waits for before it starts installing.
			synchronized(updateLock){
				state = Local_Content_Update_State.Ready;
				h.post(checkPause);
			}
			return result;
		}catch(Exception ex){
			sendStatusUpdate(9);
			cancelUpdate(ex.getMessage());
			state = Local_Content_Update_State.Off;
			return new KWSMWCommResult(false, contentmsg + ex);
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The target may equal the
	 * base or must start with the base plus a separator, so /data/content_temp2 does not count as
	 * inside /data/content_temp.
	 */
	private static void requireWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException(contentmsg + "Path outside content directory: " + target.getPath());
		}
	}

	/**
	 * Mode 0 accepts any file. Mode 30 decodes the Base64 checksum, turns it into hex and compares
	 * it with Utils.MD5 of the downloaded file. Any other mode logs a warning and fails, which the
	 * caller treats like a bad checksum.
	 */
	private boolean verifyChecksum(ClientContentFile file, File fileUrl) {
		byte[] downloadChecksumBytes = file.checksum.getBytes();
		switch (file.checksumMode) {
		case 0:
			break;
		case 30:
			byte[] decoded = Base64.decodeBase64(downloadChecksumBytes);
			String checksumCheck = new String(Hex.encodeHex(decoded));
			String checksum = Utils.MD5(fileUrl);
			if(!checksum.equals(checksumCheck))
				return false;
			break;
		default:
			Utils.LogWarn(contentmsg + "Checksum Mode is not currently supported");
			return false;
		}
		return true;
	}
	
	/**
	 * Downloads one file into its temp location, resuming a partial file with an HTTP Range
	 * request when possible, and updates the per-file and session byte counters. Timeouts are
	 * rethrown as SocketTimeoutException so the caller can retry; other errors are logged and
	 * rethrown after every stream is closed.
	 */
	private File downloadFile(ClientContentFile file, ContentSessionFileStatusBase status) throws Exception
	{
		final File zipDestination;
		boolean resume = false;
		switch(file.options){
			case 0:
				zipDestination = new File(root_temp, file.revisionId + file.path + file.name);
				break;
			case 1:
				zipDestination = new File(root_temp_zip_dir, "/" + file.revisionId + "/" + file.path + "/" + file.name);
				unzip_content_temp_file = new File(root_temp_unzipped_dir, "/" + file.revisionId + "/" + file.path + "/" + file.name + "/");
				break;
			default:
				zipDestination = null;
				break;
		}
		
		//make sure all necessary parent directories exists
		zipDestination.getParentFile().mkdirs();
		// A file on disk at least as long as its known size is treated as complete. It counts as a
		// retry and adds to totalResumedFromBytes only on the first retry, so later passes do not
		// count it again, and it returns without connecting.
		if(zipDestination.exists()){
			if (zipDestination.length() >= file.size && file.size != -1) {
				status.retries++;
				status.resumedFromBytes = zipDestination.length();
				if(status.retries == 1){ // first retry
					sessionStatusBase.totalResumedFromBytes += zipDestination.length();
				}
				serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
					new ContentUpdateFileProgressEventArgs(
						file.downloadUrl,
						file.name,
						status.resumedFromBytes, 
						sessionStatusBase.totalDownloadedBytes + sessionStatusBase.totalResumedFromBytes - sessionStatusBase.totalWastedBytes, 
						null
					)
				);
				return zipDestination;
			} else {
				status.resumedFromBytes = zipDestination.length();
			}
			// A resume is requested when the file is shorter than its known size, or when the size
			// is unknown and the file is not empty.
			if (file.size > zipDestination.length() || (file.size == -1 && zipDestination.length() != 0)) {
				//Resume download
				resume = true;
			}
		}
		
		HttpURLConnection c = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		URL url;
		FileOutputStream fos = null;
		Exception err = null;
		try {
			String dbgmsg;
			// downloadedBytes counts only this attempt; bytes already on disk stay in
			// resumedFromBytes.
			status.downloadedBytes = 0;
			url = new URL(file.downloadUrl);
			c = (HttpURLConnection) url.openConnection();
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
			c.setUseCaches(false);
			c.setRequestProperty("connection", "close");
			c.setRequestProperty("Content-Type", "charset=utf-8");
			
			// pass our custom agent to the server
			c.setRequestProperty("User-Agent", serverCommunicationSettings.getKioWareControl().getUserAgent());
			
			// change the range of data that we are taking in
			if(resume){
				// Open-ended range starting after the existing bytes, e.g. 4096 bytes on disk
				// sends bytes=4096-.
				c.setRequestProperty("Range", "bytes=" + status.resumedFromBytes + "-");
			}
			
			TLSSocketFactory.setUpConnection(c, serverConnectionSettings.getIgnoreSSLErrors());
			c.connect();
			dbgmsg = c.getHeaderField("Desc");
			Utils.LogDebug(dbgmsg == null ? "" : dbgmsg);
			status.state = 1;
			int resCode =c.getResponseCode();
			//checks to make sure resume worked : HTTP 206 Partial Content
			if(resume && resCode != HttpURLConnection.HTTP_PARTIAL){
				// range was not honoured, so delete on client and download full again
				long partialBytes = zipDestination.length();
				// The server ignored the range, so the partial file is dropped, its bytes count as
				// wasted, and on the first retry they are also taken back out of
				// totalResumedFromBytes. With resume false, the full body is written from offset
				// 0.
				zipDestination.delete();
				status.wastedBytes += partialBytes;
				sessionStatusBase.totalWastedBytes += partialBytes;
				if(status.retries == 1){ // first retry
					sessionStatusBase.totalResumedFromBytes -= partialBytes;
				}
				status.fileSizeBytes = 0;
				status.resumedFromBytes = 0;
				resume = false;
			}
			
			// These statuses, including 416 Range Not Satisfiable, cancel the whole update; for
			// other error statuses getInputStream throws and the exception is rethrown after
			// cleanup.
			boolean errorCode = 
				resCode==HttpURLConnection.HTTP_NOT_FOUND ||
				resCode==HttpURLConnection.HTTP_FORBIDDEN || 
				resCode==HttpURLConnection.HTTP_UNAUTHORIZED ||
				resCode==HttpURLConnection.HTTP_PROXY_AUTH ||
				resCode==HttpURLConnection.HTTP_GONE ||
				resCode==416;
			
			String errMsg = "";
			
			if (!errorCode)
			{
				// An unknown size becomes bytes on disk plus Content-Length, e.g. 1000 + 9000
				// gives 10000; listeners then get a null list with the remaining byte count.
				if (c.getContentLength() != -1 && file.size == -1) {
					file.size = zipDestination.length() + c.getContentLength();
					serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileListDownloaded(
						new ContentUpdateFileListDownloadedEventArgs(
							null, //This callback is not supposed to update the file list, just update status.
							sessionStatusBase.totalSizeBytes-sessionStatusBase.totalDownloadedBytes
						)
					);
				}
				else if (c.getContentLength() != -1 && status.resumedFromBytes + c.getContentLength() != file.size)
				{
					// A known size that disagrees with resumed bytes plus Content-Length cancels
					// the whole update, not only this file.
					state = Local_Content_Update_State.Off;
					cancelUpdate("Content Update aborted due to size mismatch from server");	
					fileStatusMap.put(file, status);
					sendStatusUpdate(11);
					throw new KWServerConnectException(contentmsg + "Content Update aborted due to size mismatch from server", null);
				}
				// Writes the data to the destination file
				is = c.getInputStream();
				bis = new BufferedInputStream(is);
				// Opens in append mode only when resuming, so a fresh download overwrites any
				// existing bytes.
				fos = new FileOutputStream(zipDestination, resume);
				byte[] buffer = new byte[4096];
				int len;
				long fileProgress=0, totalProgress=0;
				long currentTime;
				// Reading stops on a cease request, task cancellation or end of stream; the result
				// is then judged by the caller's size and checksum checks.
				while (!ceaseUpdate.get() && !isCancelled() && (len = bis.read(buffer, 0, buffer.length)) != -1) {
					if (len < 1) {
						continue; //Skip if this is a heartbeat
					}
					fos.write(buffer, 0, len);
					status.downloadedBytes += len;
					sessionStatusBase.totalDownloadedBytes += len;
					fileProgress = status.resumedFromBytes + status.downloadedBytes;
					totalProgress = 
						(
							sessionStatusBase.totalDownloadedBytes + 
							sessionStatusBase.totalResumedFromBytes -
							sessionStatusBase.totalWastedBytes
						);
					currentTime = System.currentTimeMillis();
					// Sends progress to listeners and the server at most once per 50 ms.
					if(currentTime > addinDelay + 50){
						serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
							new ContentUpdateFileProgressEventArgs(
								url.toString(),
								file.name,
								fileProgress, 
								totalProgress, 
								null
							)
						);
						sendStatusUpdate(sessionStatusBase.state);
						addinDelay = System.currentTimeMillis();
					} else if (ceaseUpdate.get()){
						//recieves a cancel signal so closes stream
						bis.close();
						sendStatusUpdate(11);
					}
				}
				// Sends a final report after the loop, so listeners see the last totals even if
				// the last chunk fell inside the 50 ms window.
				sendStatusUpdate(sessionStatusBase.state);
				serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateFileProgress(
					new ContentUpdateFileProgressEventArgs(
						url.toString(),
						file.name,
						fileProgress, 
						totalProgress, 
						null
					)
				);
				try {
					fos.flush();
				} catch (Exception ex) {
				}
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
			else{
				errMsg = "Aborting Content Update: Bad Response Code: " + resCode + ", File: " + file.path + file.name;
				state = Local_Content_Update_State.Off;
				cancelUpdate(errMsg);
				fileStatusMap.put(file, status);
				sendStatusUpdate(11);
				throw new KWServerConnectException(contentmsg + errMsg, null);
			}
		} catch (SocketTimeoutException ex) {
			// Rethrown at once so doInBackground can treat the timeout as retryable; the finally
			// block still closes everything.
			throw new SocketTimeoutException("SocketTimeoutException");
		} catch (Exception ex) {
			// Kept until after the finally block so the streams and connection are closed before
			// the error is rethrown.
			err = ex;
		} finally {
			// Each close has its own try, so a null stream or a failed close does not stop the
			// others from being closed.
			try {
				fos.flush();
			} catch (Exception ex) {
			}
			try {
				fos.close();
			} catch (Exception ex) {
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception ex) {
				}
			}
			try {
				is.close();
			} catch (Exception ex) {
			}
			try {
				c.disconnect();
			} catch (Exception ex) {
			}
		}
		if(err!=null){
			Utils.LogErr(err);
			throw err;
		}
		// Stores the updated status back under this file before returning the path that was
		// written.
		fileStatusMap.put(file, status);
		return zipDestination;
	}
	
	/**
	 * Copies, not moves, the extracted folder; the source is removed later when copyRunnable
	 * deletes the unzipped tree. IO failures are logged and return false.
	 */
	private boolean moveUnzippedToContent(File destDir)
	{
		//Copying full directory
		try 
		{
			FileUtils.copyDirectory(unzip_content_temp_file, destDir);
			return true;
		} 
		catch (IOException e) 
		{
			Utils.LogErr(contentmsg + "Failed to move unzipped contents", e);
			return false;
		}
	}
	
	/**
	 * Records the state, tells listeners with the mapped state and the cease flag, then posts the
	 * session status to the server. Returns true only when the server reports the session
	 * cancelled, after deleting root_temp. Server errors are logged and return false.
	 */
	private boolean sendStatusUpdate(int status){
		sessionStatusBase.state = status;
		final ContentUpdateStateChangedEventArgs e = new ContentUpdateStateChangedEventArgs(ContentUpdateStatus.ContentUpdateStates.getStateFromCore(status), ceaseUpdate.get()); 
		serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateStateChanged(e);
		try{
			boolean cancelled = serverCommunication.getServerConnection().updateContentSession(sessionStatusBase).cancelled;
			if(cancelled){
				FileUtils.deleteQuietly(root_temp);
				return true;
			} else {
				return false;
			}
		} catch (Exception ex){
			Utils.LogErr(contentmsg + ex);
			return false;
		}
	}
	
	/**
	 * Sends core states 0 through 11 to listeners only, two seconds apart, so it blocks for about
	 * 24 seconds and never contacts the server.
	 */
	@SuppressWarnings("unused")
	private boolean testAddinStateUpdates(){
		for(int i = 0; i < 12; i++){
			final ContentUpdateStateChangedEventArgs e = 
			new ContentUpdateStateChangedEventArgs(
				ContentUpdateStatus.ContentUpdateStates.getStateFromCore(i), 
				ceaseUpdate.get()
			); 
			serverCommunicationSettings.getKioWareControl().getContentUpdates().onContentUpdateStateChanged(e);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		return true;
	}
	
	@Override
	Integer getFunctionNumber() {
		return TASK.CONTENT_UPDATE.getId();
	}
	
	static File getRootDestinationDir(){
		return root_destination_dir;
	}
	/**
	 * Static access to an instance's session; the runnables pass ContentUpdateCoreTask.this.
	 */
	static ClientContentSession getSessionOf(ContentUpdateCoreTask updater){
		return updater.session;
	}
	
	/**
	 * Returns the extraction folder of the most recent archive.
	 */
	static File getUnzipContentTempFile(){
		return unzip_content_temp_file;
	}
	
	/**
	 * Lets callers holding a task reference send a status update and get the server's cancel flag
	 * back.
	 */
	static boolean sendStatusUpdateOf(ContentUpdateCoreTask updater, int status){
		return updater.sendStatusUpdate(status);
	}
	
	static boolean moveUnzippedToContentOf(ContentUpdateCoreTask updater, File destDir){
		return updater.moveUnzippedToContent(destDir);
	}
	
	static File getZipTempDir(){
		return root_temp_zip_dir;
	}
	
	static File getUnzippedContentDir(){
		return root_temp_unzipped_dir;
	}
}
