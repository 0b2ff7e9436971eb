/*
 * Uploads finished usage statistics from the local content provider to the server, first the
 * session rows and then the per-screen rows. doInBackground reads each finished row, sends it the
 * legacy way or the new way depending on serverCommunication.isLegacy(), and deletes the row once
 * the send reports success. The legacy path fills in attributes on a copy of an XML template
 * loaded from assets, serializes it with the shared Transformer and posts it as form data; the new
 * path fills a stats object and passes it to the server connection. The templates and the
 * Transformer are created once in the constructor and reused by every legacy send.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

 class SendStatsTask extends ServerTask{
	/**
	 * Static, so one value is shared by every instance; it is only read and written through the
	 * accessors below.
	 */
	private static int SendStatsCommRetries;
	TransformerFactory transfac;
	Transformer trans;
	/**
	 * Parsed session template; never modified directly, since copyDoc clones it for each send.
	 */
	private Document doc_master;
	/**
	 * Parsed screen template, cloned per send in the same way as doc_master.
	 */
	private Document doc_det;

	/**
	 * Loads both templates from the app assets and builds an identity Transformer that keeps the
	 * XML declaration and adds no indentation; if anything here throws, the fields stay null.
	 */
	public SendStatsTask(Context mContext, ServerCommunication mServerComm, ServerConnectionSettings mServerConnSettings, ServerCommunicationSettings mServerCommSettings) {
		super(mContext, mServerComm, mServerConnSettings, mServerCommSettings);
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder db;
			db = dbFactory.newDocumentBuilder();
			AssetManager mngr = mContext.getAssets();
			doc_master = db.parse(mngr.open("stats_master.xml"));
			doc_det = db.parse(mngr.open("stats_det.xml"));
			transfac = TransformerFactory.newInstance();
			trans = transfac.newTransformer();
			trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			trans.setOutputProperty(OutputKeys.INDENT, "no");
		} catch (Exception e) {
			//templates or transformer unavailable; the legacy uploads will then fail
		}
	}
	
	
	
	/**
	 * Builds and posts one screen-visit record. It returns true only when the post reports
	 * success; a failed post, a null template copy or any other exception ends in the catch and
	 * yields false.
	 */
	private boolean SendUpDetLegacy(int stats_det_id, Date timestamp, int timeOnPage_in_seconds,
			String url, String title, int sort_order, String session_guid, int screen_level) {
		
		try {
			// Works on a copy so the attributes set below never change the shared template.
			Document xmlDoc = copyDoc(doc_det);
			Element root = xmlDoc.getDocumentElement();

			root.setAttribute("Cmd", "31");
			root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
			root.setAttribute("Site", serverConnectionSettings.getSiteName());
			root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
			root.setAttribute("Unit", serverConnectionSettings.getUnitName());
			
			root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
			if(serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
				root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
			if(serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
				root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
			if(serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
				root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
			if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
				root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
			
			Calendar mCal = Calendar.getInstance();
			// Current time in milliseconds shifted by the default time zone offset, so Time
			// carries local wall-clock time rather than UTC.
			long timeMillsFrom1601 = mCal.getTimeInMillis() + mCal.getTimeZone().getOffset(mCal.getTimeInMillis());
			// Adds the fixed millisecond gap between the Unix epoch and the 1601 epoch, e.g. an
			// instant of 0 becomes 11644473600000.
			timeMillsFrom1601 += 11644473600000L;
			// Multiplying by 10000 turns milliseconds into 100-nanosecond units; the example above
			// becomes 116444736000000000.
			long timeMicrosFrom1601 = timeMillsFrom1601 * 10000L;
			root.setAttribute("Time", Long.toString(timeMicrosFrom1601));
			
			// Assumes the template's first child of the root is an element; a leading text node
			// would make this cast throw and the send return false.
			Element det_1 = (Element) root.getFirstChild();
			det_1.setAttribute("client_version", serverConnectionSettings.getKioWareVersion());
			det_1.setAttribute("site_name", serverConnectionSettings.getSiteName());
			det_1.setAttribute("kiosk_name", serverConnectionSettings.getKioskName());
			det_1.setAttribute("unit_name", serverConnectionSettings.getUnitName());
			det_1.setAttribute("kiosk_netbios_name", "");
			det_1.setAttribute("print_count", "0");
			det_1.setAttribute("screen_category", "");
			det_1.setAttribute("screen_level", Integer.toString(screen_level));
			mCal = Calendar.getInstance();
			mCal.setTime(timestamp);
			// With the zone set to UTC getOffset returns 0, so screen_timestamp is the plain
			// instant with no local shift, unlike Time above.
			mCal.setTimeZone(TimeZone.getTimeZone("UTC"));
			timeMillsFrom1601 = mCal.getTimeInMillis() + mCal.getTimeZone().getOffset(mCal.getTimeInMillis());
			timeMillsFrom1601 += 11644473600000L;
			timeMicrosFrom1601 = timeMillsFrom1601 * 10000L;
			det_1.setAttribute("screen_timestamp", Long.toString(timeMicrosFrom1601));
			det_1.setAttribute("screen_title", title);
			det_1.setAttribute("screen_url", url);
			// The session id is sent wrapped in braces.
			det_1.setAttribute("session_guid", "{"+session_guid+"}");
			det_1.setAttribute("stats_det_id", Integer.toString(stats_det_id));
			det_1.setAttribute("time_on_page", Integer.toString(timeOnPage_in_seconds));
			
			StringWriter outText = new StringWriter();
			StreamResult sr = new StreamResult(outText);

			DOMSource domSource = new DOMSource(xmlDoc);
			// Serializing the DOM through the identity Transformer yields the XML text that is
			// posted.
			trans.transform(domSource, sr);
			
			//Post the data, and retrieve response data
			String xmlString = outText.toString();
			
			KWSMWCommResult result = DoHttpPost(new HttpPostFile[] {new TextHttpPostFile("XmlPostData", xmlString)});
			// A non-success result is turned into an exception that the catch below swallows, so
			// the caller just sees false.
			if(result.getSuccess())
				return true;
			else
				throw new KWSMWCommException(result.getResultData());
		} catch (Exception e) {
		}
		return false;		
	}
	
	/**
	 * Builds a page record for the newer server interface and queues it on the server connection;
	 * true means only that no exception was thrown while building and adding it.
	 */
	private boolean SendUpDetNew(int stats_det_id, Date timestamp, int timeOnPage_in_seconds,
			String url, String title, String session_guid, int screen_level) {
		try {
			
			ClientStatsPage statsPage = new ClientStatsPage();
			statsPage.rowId = stats_det_id;
			statsPage.sessionId = session_guid;
			// Timestamps are sent as ISO 8601 text instead of the 1601-based numbers used by the
			// legacy path.
			statsPage.timestamp = UtilsBase.toISO8601DateFormat(timestamp.getTime());
			statsPage.printCount = 0;
			statsPage.screenLevel = screen_level;
			statsPage.screenNumber = 0;
			// Seconds are converted to a time span string, e.g. 61 seconds via
			// Utils.secondsToTimeSpanFormat.
			statsPage.timeOnPage = Utils.secondsToTimeSpanFormat(timeOnPage_in_seconds);
			statsPage.title = title;
			statsPage.url = url;
			statsPage.windowsSession = 0;

			serverCommunication.getServerConnection().addClientStatsPage(statsPage);
			
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Legacy counterpart of SendUpDetLegacy for one session row, using Cmd 30 and the master
	 * template; the header attributes and time stamping follow the same steps.
	 */
	private boolean SendUpMasterLegacy(int stats_id, String session_guid, Date start_time, Date end_time, int total_time_in_seconds) {
		
		try {
			Document xmlDoc = copyDoc(doc_master);
			Element root = xmlDoc.getDocumentElement();

			root.setAttribute("Cmd","30");
			root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
			root.setAttribute("Site", serverConnectionSettings.getSiteName());
			root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
			root.setAttribute("Unit", serverConnectionSettings.getUnitName());

			root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
			if(serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
				root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
			if(serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
				root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
			if(serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
				root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
			if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
				root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));

			Calendar mCal = Calendar.getInstance();
			long timeMillsFrom1601 = mCal.getTimeInMillis() + mCal.getTimeZone().getOffset(mCal.getTimeInMillis());
			timeMillsFrom1601 += 11644473600000L;
			long timeMicrosFrom1601 = timeMillsFrom1601 * 10000L;
			root.setAttribute("Time", Long.toString(timeMicrosFrom1601));

			Element master_1 = (Element) root.getFirstChild();
			master_1.setAttribute("client_version", serverConnectionSettings.getKioWareVersion());
			master_1.setAttribute("site_name", serverConnectionSettings.getSiteName());
			master_1.setAttribute("kiosk_name", serverConnectionSettings.getKioskName());
			master_1.setAttribute("unit_name", serverConnectionSettings.getUnitName());
			master_1.setAttribute("kiosk_netbios_name", "");
			master_1.setAttribute("stats_id", Integer.toString(stats_id));
			master_1.setAttribute("session_guid", "{"+session_guid+"}");
			master_1.setAttribute("session_duration", Integer.toString(total_time_in_seconds));
			// A fresh Calendar set to UTC is reused for both session_begin_ts and session_end_ts,
			// so both carry no local offset.
			mCal = Calendar.getInstance();
			mCal.setTimeZone(TimeZone.getTimeZone("UTC"));
			mCal.setTime(start_time);
			timeMillsFrom1601 = mCal.getTimeInMillis() + mCal.getTimeZone().getOffset(mCal.getTimeInMillis());
			timeMillsFrom1601 += 11644473600000L;
			timeMicrosFrom1601 = timeMillsFrom1601 * 10000L;
			master_1.setAttribute("session_begin_ts", Long.toString(timeMicrosFrom1601));
			mCal.setTime(end_time);
			timeMillsFrom1601 = mCal.getTimeInMillis() + mCal.getTimeZone().getOffset(mCal.getTimeInMillis());
			timeMillsFrom1601 += 11644473600000L;
			timeMicrosFrom1601 = timeMillsFrom1601 * 10000L;
			master_1.setAttribute("session_end_ts", Long.toString(timeMicrosFrom1601));

			StringWriter outText = new StringWriter();
			StreamResult sr = new StreamResult(outText);

			DOMSource domSource = new DOMSource(xmlDoc);
			trans.transform(domSource, sr);

			String xmlString = outText.toString();
			//Pass the data, and get response
			
			KWSMWCommResult result = DoHttpPost(new HttpPostFile[] {new TextHttpPostFile("XmlPostData", xmlString)});
			if(result.getSuccess())
				return true;
			else
				throw new KWSMWCommException(result.getResultData());
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * New-interface session record; it carries start and end times but no duration, which the
	 * server side can derive.
	 */
	private boolean SendUpMasterNew(int stats_id, String session_guid, Date start_time, Date end_time) {
		
		try {	
			ClientStatsSession statsSession = new ClientStatsSession();
			statsSession.rowId = stats_id;
			statsSession.sessionId = session_guid;
			statsSession.startTime = UtilsBase.toISO8601DateFormat(start_time.getTime());
			statsSession.endTime = UtilsBase.toISO8601DateFormat(end_time.getTime());
			statsSession.windowsSession = 0;
			
			serverCommunication.getServerConnection().addClientStatsSession(statsSession);
			
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	
	/**
	 * Clones a template with an identity transform into a DOMResult, giving a separate Document
	 * per send; on failure it returns null, which makes the caller's getDocumentElement throw and
	 * the send return false.
	 */
	private Document copyDoc(Document doc) {
		try {

			DOMSource domSource = new DOMSource(doc);
			DOMResult domResult = new DOMResult();
			trans.transform(domSource, domResult);
			return (Document) domResult.getNode();
		} catch (Exception e1) {
			return null;
		}
	}

	public static int getSendStatsCommRetries() {
		return SendStatsCommRetries;
	}

	public static void setSendStatsCommRetries(int sendStatsCommRetries) {
		SendStatsCommRetries = sendStatsCommRetries;
	}

	@Override
	Integer getFunctionNumber() {
		return TASK.SEND_STATS.getId();
	}



	@Override
	protected KWSMWCommResult doInBackground(Void... params) {
		Utils.LogDebug("Stats Upload Started");
		int totalCount = -1;
		ContentResolver mResolver;
		int uploaded = 0;
		boolean uploadOK;
		
		try{
			mResolver = context.getContentResolver();
			
			// A session end stamp other than '0' marks a session that has ended; open sessions are
			// left for later.
			String where_clause = "session_end_ts!='0'";
			Cursor cursor_master = mResolver.query(KWDatabaseProvider.KW_Stats_Master.CONTENT_URI, 
					KWDatabaseProvider.KW_Stats_Master.all_col_projection, where_clause, null, 
					"stats_id ASC");
			try {
				totalCount = cursor_master.getCount();
				if(cursor_master.moveToFirst()) {
					do{
						// Cancellation is checked before each row and again in the loop condition,
						// so a cancel stops the pass without sending further rows.
						if(isCancelled())
							break;
						int i_stats_id = cursor_master.getInt(cursor_master.getColumnIndex("stats_id"));
						String s_session_guid = cursor_master.getString(cursor_master.getColumnIndex("session_guid"));
						Date d_start_time = new Date(cursor_master.getLong(cursor_master.getColumnIndex("session_begin_ts")));
						Date d_end_time = new Date(cursor_master.getLong(cursor_master.getColumnIndex("session_end_ts")));
						// Duration in whole seconds, truncated, e.g. begin 1000 ms and end 62500
						// ms gives 61.
						int i_session_duration_seconds = (int)((d_end_time.getTime()-d_start_time.getTime())/1000);
						// Short-circuit evaluation means exactly one of the two send methods runs
						// for each row, chosen by isLegacy().
						uploadOK = (serverCommunication.isLegacy() && SendUpMasterLegacy(i_stats_id, s_session_guid, d_start_time, d_end_time, i_session_duration_seconds))
								|| (!serverCommunication.isLegacy() && SendUpMasterNew(i_stats_id, s_session_guid, d_start_time, d_end_time));
						if(uploadOK)
							uploaded += mResolver.delete(KWDatabaseProvider.KW_Stats_Master.CONTENT_URI, "stats_id="+i_stats_id, null);
						
					} while(cursor_master.moveToNext() && !isCancelled());
				}
			} finally{
				// Closed in finally so the cursor is released even when a send or delete throws.
				cursor_master.close();
			}
			
            // Second pass over screen rows, again only those whose end time is not '0'.
            cursor_master = mResolver.query(KWDatabaseProvider.KW_Stats_Det.CONTENT_URI, 
					KWDatabaseProvider.KW_Stats_Det.all_col_projection, "screen_end_time!='0'", null, 
					"stats_det_id ASC");
			try {
				totalCount += cursor_master.getCount();
				if(cursor_master.moveToFirst()) {
					do{
						if(isCancelled())
							break;						
						int i_stats_det_id = cursor_master.getInt(cursor_master.getColumnIndex("stats_det_id"));
						Date d_start_time = new Date(cursor_master.getLong(cursor_master.getColumnIndex("screen_start_time")));
						Date d_end_time = new Date(cursor_master.getLong(cursor_master.getColumnIndex("screen_end_time")));
						String url = cursor_master.getString(cursor_master.getColumnIndex("screen_url"));
						String title = cursor_master.getString(cursor_master.getColumnIndex("screen_title"));
						int sort_order = cursor_master.getInt(cursor_master.getColumnIndex("sort_order"));
						String guid = cursor_master.getString(cursor_master.getColumnIndex("session_guid"));
						// The tab_level column supplies the screen level that is sent.
						int screen_level = cursor_master.getInt(cursor_master.getColumnIndex("tab_level"));
						int time_on_page = (int)((d_end_time.getTime()-d_start_time.getTime())/1000);
						// The screen's start time is what goes out as its timestamp; the end time
						// only feeds time_on_page.
						uploadOK = (serverCommunication.isLegacy() && SendUpDetLegacy(i_stats_det_id, d_start_time, time_on_page, url, title, sort_order, guid, screen_level))
								|| (!serverCommunication.isLegacy() && SendUpDetNew(i_stats_det_id, d_start_time, time_on_page, url, title, guid, screen_level));
						if(uploadOK)
							uploaded += mResolver.delete(KWDatabaseProvider.KW_Stats_Det.CONTENT_URI, "stats_det_id="+i_stats_det_id, null);
						
					} while (cursor_master.moveToNext() && !isCancelled());
				}
			} finally {
				cursor_master.close();
			}

			Utils.LogDebug("Stats Upload Finished - Uploaded " + uploaded + " of " + totalCount);
			
			// The run counts as successful only when the number of deleted rows equals totalCount.
			boolean success = (uploaded == totalCount);
			return new KWSMWCommResult(success, "");
		} catch (Exception ex) {
			// Any exception, such as a failing query, ends both passes early; rows already deleted
			// stay deleted and the result still compares the counts reached so far.
			Utils.LogErr("Stats Upload FAILED");
			Utils.LogDebug("Stats Upload Finished - Uploaded " + uploaded + " of " + totalCount);
			return new KWSMWCommResult(uploaded == totalCount, "");
		}
	}
}
