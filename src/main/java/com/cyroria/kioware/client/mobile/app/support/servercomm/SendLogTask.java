/*
 * Uploads every row of the client log table to the server, lowest log number first, and deletes
 * each row once its upload succeeds. doInBackground walks a cursor over the table and, for each
 * row, calls SendUpLegacy or SendUpNew depending on the connection mode. The legacy path fills a
 * fresh copy of an XML template, read once in the constructor, and posts it. The new path builds a
 * ClientEventLog and hands it to the server connection. The task reports success only when the
 * number of deleted rows equals the row count taken at the start.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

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

class SendLogTask extends ServerTask {
	
	/**
	 * Template event document parsed once from the eventlog.xml asset; it is never edited
	 * directly, only copied by copyDoc for each send, and stays null if the constructor's parse
	 * fails.
	 */
	private Document doc;
	TransformerFactory transfac;
	/**
	 * One identity transformer is reused both to clone the template and to serialize the filled
	 * copy, keeping the XML declaration and adding no indentation.
	 */
	Transformer trans;
	
	/**
	 * Static, so one value is shared by all instances; here it is only read and written through
	 * its accessors.
	 */
	private static int SendLogCommRetries;

	public SendLogTask(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings) 
	{
		super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
		// Any failure while parsing or creating the transformer is swallowed, leaving the fields
		// null; the task can still run, but every legacy send then returns false.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();				
			InputStream is = context.getAssets().open("eventlog.xml");
            doc = db.parse(is);
            transfac = TransformerFactory.newInstance();						
			trans = transfac.newTransformer();        
	        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
	        trans.setOutputProperty(OutputKeys.INDENT, "no");        	
		}
		catch(Exception e) { }		
	}
	
	private boolean SendUpLegacy(int logNum, int database, int eventID, int type, Date timeSent, int normal_flag, String source, String message) {
		boolean success = true;
		try
		{					
			// Works on a copy so values from one log never carry into the next; a null copy makes
			// the next line throw and the method return false.
			Document document = copyDoc();						
			Element node_kio = document.getDocumentElement();
	        node_kio.setAttribute("Cmd", getFunctionNumber().toString());
	        node_kio.setAttribute("Build", serverConnectionSettings.getSVNRevision());
	        node_kio.setAttribute("Site", serverConnectionSettings.getSiteName());
	        node_kio.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
	        node_kio.setAttribute("Unit", serverConnectionSettings.getUnitName());	
	        
	        node_kio.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
	        // Optional attributes are added only when the control reports a value; a null string
	        // or a number of -1 counts as absent.
	        if( serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null )
	        	node_kio.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());	     
	        if( serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1 )
	        	node_kio.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));  
	        if( serverCommunicationSettings.getKioWareControl().getBuildVariant() != null )
	        	node_kio.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());     
	        if( serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1 )
	        	node_kio.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion())); 	   	        
	        
	        Calendar currentLocTime = Calendar.getInstance();	        
            // Adds the zone offset to the epoch milliseconds, then a fixed constant, giving local
            // wall-clock milliseconds on a shifted epoch; the next line scales to 100 ns units, so
            // 1000 ms becomes 10,000,000.
            long currentTime_windows = (currentLocTime.getTimeInMillis() + (currentLocTime.getTimeZone().getOffset(currentLocTime.getTimeInMillis()))) + 11644473600000L;
            long timestamp= currentTime_windows * 10000L; //msec->100 nanosec			
	        node_kio.setAttribute("Time", Long.toString(timestamp));
	        // Requires the template root's first child to be an element; a text node there would
	        // throw ClassCastException and fail the send.
	        Element element = (Element) node_kio.getFirstChild();
	        
	        element.setAttribute("Log_num", ""+logNum);
			element.setAttribute("Database", ""+database);
			element.setAttribute("Event_ID", ""+eventID);				
			element.setAttribute("Type", ""+type);
			Calendar timeSentCal = Calendar.getInstance();
			timeSentCal.setTime(timeSent);
            // Same conversion as the header Time, applied to the moment the event was logged
            // instead of now.
            long timeSentTime_windows = (timeSentCal.getTimeInMillis() + (timeSentCal.getTimeZone().getOffset(timeSentCal.getTimeInMillis()))) + 11644473600000L;
            long timeSentStamp= timeSentTime_windows * 10000L; //msec->100 nanosec	
			element.setAttribute("Time", Long.toString(timeSentStamp));
			element.setAttribute("client_version", serverConnectionSettings.getKioWareVersion());
			element.setAttribute("normal_flag", ""+normal_flag);
			element.setAttribute("Source", ""+source);								
	        element.setTextContent(message);	                    
	 
	        StringWriter sw = new StringWriter();
	        StreamResult result = new StreamResult(sw);
	        DOMSource source2 = new DOMSource(document);
	        trans.transform(source2, result);
	        String sXmlPostData = sw.toString();      
	        
	        KWSMWCommResult postResult = DoHttpPost(new HttpPostFile[] {
	        		new TextHttpPostFile("XmlPostData", sXmlPostData)
		    			});
	        
	        // An unsuccessful post is turned into an exception so the single catch below maps
	        // every failure to false.
	        if (!postResult.getSuccess()) {
				throw new KWSMWCommException(postResult.getResultData());
			}			
		}
		catch (Exception e) 
		{
			success = false;
		}
		
		return success;
	}
	
	private boolean SendUpNew(int logNum, int eventID, int type, Date timeSent, int normal_flag, String source, String message) {
		boolean success = true;
		try
		{							                
            String kioWareVersion = serverConnectionSettings.getKioWareVersion();
            
            // Pads an odd-length version string with a leading zero so the first two digit pairs
            // are major and minor; "70102" becomes "070102", giving 7, 1 and 2, sent as "7.1.2". A
            // non-numeric or too-short string throws and the log counts as not sent.
            int expectedLength = kioWareVersion.length();
            if ((expectedLength % 2) != 0) {
            	kioWareVersion = "0" + kioWareVersion; 
            }
            int clientMajorVersion = Integer.parseInt(kioWareVersion.substring(0, 2));
            int clientMinorVersion = Integer.parseInt(kioWareVersion.substring(2, 4));
            int clientReleaseVersion = Integer.parseInt(kioWareVersion.substring(4));
	        	        
			ClientEventLog log = new ClientEventLog();
			log.logNum = logNum;			
			log.eventId = eventID;						
			log.eventType = parseTypeForNewKWS(type);			
			log.timeStamp = UtilsBase.toISO8601DateFormat(timeSent.getTime());
			log.clientVersion = clientMajorVersion + "." + clientMinorVersion + "." + clientReleaseVersion;			
			// Any normal_flag other than 1 marks the event as urgent.
			log.urgency = (normal_flag != 1);
			log.logName = source;
			log.source = source;	
			log.message = message;
			
			// Success here only means the connection accepted the log object; the caller deletes
			// the row on that basis.
			serverCommunication.getServerConnection().addClientEventLog(log);													
		}
		catch (Exception e) 
		{
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Clones the template through an identity transform into a DOMResult; returns null if the
	 * template or transformer is missing or the transform fails.
	 */
	private Document copyDoc() {
		Document doc_copy = null;
		try
		{ 						
	        DOMSource source = new DOMSource(doc);
	        DOMResult result = new DOMResult();
	        trans.transform(source, result);
	        doc_copy = (Document)result.getNode();
		}
		catch(Exception e) {  }
		
		return doc_copy;
	}
	
	public static int getSendLogCommRetries() {
		return SendLogCommRetries;
	}
	
	public static void setSendLogCommRetries(int retries) {
		SendLogCommRetries = retries;
	}

	@Override
	Integer getFunctionNumber() {
		return TASK.SEND_LOG.getId(); 
	}
	/**
	 * Maps the client database type to the server's code: client 2 becomes 1, client 1 becomes 2,
	 * and every other value, including 0 and 3 to 5, becomes 0.
	 */
	private int parseTypeForNewKWS(int clientDatabaseLogType) {
		int logType = 0;
				   /*logType Legend  0=evtINVALID                 1=evtSERVER 
              2=evtCLIENT                 3=evtSERVER_SHUTDOWN        4=evtCLIENT_SEND_LOG
              5=evtTOUCH_ERR              6=evtSVC_WARNING            7=evtSVC_ERROR
              8=evtSVC_INFO               9=evtVIRTUALALARM_BREACH    10=evtVIRTUALALARM_RESTORED*/
		//-----------------------------------------
        //from client stuff
        //-----------------------------------------
        //0 = EVENT_WARNING (These cannot be turned off.)
        //1 = EVENT_ERROR (These cannot be turned off.)
        //2 = EVENT_INFORMATION (Service start, stop, heart beat, etc.)
        //3 = EVENT_SEND_LOG_MESSAGE (These cannot be turned off.)
        //4 = EVENT_USER_IDLE_MODE (User is now idle in the kiosk)
        //5 = EVENT_USER_ACTIVE_MODE (User is now active in the kiosk)
		
		switch(clientDatabaseLogType) {
		  case 2:
		    logType = 1;
		    break;
		  case 1:
			  logType = 2;
		    break;		    
		  case 0:
			  logType = 0; //invalid
		}
		
		return logType;
	}

	@Override
	protected KWSMWCommResult doInBackground(final Void... params) {
		Utils.LogDebug("Logs Upload Started");
		boolean allLogsSentUpSuccess = false;
		
		// Starts at -1 so that if the query or count fails, zero sent never equals the total and
		// the task reports failure; an empty table gives 0 of 0 and counts as success.
		int totalLogs = -1;
		int logsSent = 0;
		try {
			ContentResolver contentResolver = context.getContentResolver();
			Cursor cursor = contentResolver.query(
					KWDatabaseProvider.KW_Logs.CONTENT_URI, KWDatabaseProvider.KW_Logs.all_col_projection, null, null,
					"log_num ASC");
			try {
				totalLogs = cursor.getCount();
				// Cancellation is checked before the first row and after each row, so a cancelled
				// run stops between rows and leaves the unsent rows in the table.
				if (cursor.moveToFirst() && !isCancelled()) {
					do {						
							int logNum =
								cursor.getInt(cursor.getColumnIndex("log_num")); 
							int database =
								cursor.getInt(cursor.getColumnIndex("event_database"));
							int event_id =
								cursor.getInt(cursor.getColumnIndex("event_id"));
							int event_type =
								cursor.getInt(cursor.getColumnIndex("event_type"));							
							Date event_time =  new Date(cursor.getLong(cursor.getColumnIndex("event_time")));													
							int normal_flag =
								cursor.getInt(cursor.getColumnIndex("normal_flag"));
							String event_source = 
								cursor.getString(cursor.getColumnIndex("event_source"));							
							String event_message = 
								cursor.getString(cursor.getColumnIndex("event_message"));
																		
							// Evaluates as (legacy and legacy send) or (not legacy and new send);
							// a row is deleted only after its send returns true, and a failed row
							// stays for a later run.
							if( (serverCommunication.isLegacy() && SendUpLegacy(logNum, database, event_id, event_type, event_time, normal_flag, event_source, event_message)) || !serverCommunication.isLegacy() && SendUpNew(logNum, event_id, event_type, event_time, normal_flag, event_source, event_message) )								
								logsSent += contentResolver.delete(
									KWDatabaseProvider.KW_Logs.CONTENT_URI, "log_num=" + logNum, null);
							
					} while (cursor.moveToNext() && !isCancelled());

				}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				cursor.close();
			}
		} catch (Exception e) {
			Utils.LogErr("Logs Upload FAILED");
		}
		
		Utils.LogDebug("Logs Upload Finished - Uploaded " + logsSent + " of " + totalLogs);
		
		// Compares rows actually deleted with the initial count; for example 10 rows with 9
		// deleted reports failure.
		if(logsSent == totalLogs)
			allLogsSentUpSuccess = true;
		
		return new KWSMWCommResult(allLogsSentUpSuccess, "");
	}

	
}
