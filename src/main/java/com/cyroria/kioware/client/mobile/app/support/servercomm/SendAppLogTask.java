/*
 * Uploads locally stored application log entries and their name/value data rows to the server,
 * then deletes each row the server accepted. doInBackground first walks the log table and sends
 * each entry by one of two routes, chosen by serverCommunication.isLegacy(): an XML post built
 * from an asset template, or a typed call on the server connection. It then walks the data rows
 * whose parent entry is no longer in the log table. The template documents and the transformer are
 * prepared once in the constructor and shared by every send, and each XML send works on its own
 * copy of a template. The task reports success only when every counted row was deleted.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider.KW_App_Log;
import com.cyroria.kioware.client.mobile.app.support.KWDatabaseProvider.KW_App_Log_Data;
import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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

class SendAppLogTask extends ServerTask {
    /**
     * Static, so every instance shares one count; in this class only the two accessors at the end
     * read or write it.
     */
    private static int SendAppLogCommRetries = 0;
    /**
     * Parsed templates are never edited directly; each legacy send edits a copy made by copyDoc,
     * so attributes from one entry never leak into the next.
     */
    private Document doc_log;
    private Document doc_log_data;
    /**
     * The same transformer both serializes documents to text and makes template copies in copyDoc.
     */
    private TransformerFactory transfac;
    private Transformer trans;

    public SendAppLogTask(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings) {
        super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
        try {
            DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder docBuilder = docBuildFactory.newDocumentBuilder();
            AssetManager assetManager = context.getAssets();

            // Any exception while parsing or setting up the transformer is swallowed and leaves
            // the remaining fields null. The send methods run inside try blocks, so a later
            // exception becomes a false result and the row is kept.
            doc_log = docBuilder.parse(assetManager.open("KioAppLog.xml"));
            doc_log_data = docBuilder.parse(assetManager.open("KioAppLogData.xml"));
            transfac = TransformerFactory.newInstance();
            trans = transfac.newTransformer();
            // The declaration is kept and no indentation is written, so the posted text has no
            // added whitespace.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            trans.setOutputProperty(OutputKeys.INDENT, "no");
        } catch (Exception ignored) {
        }
    }

    @Override
    Integer getFunctionNumber() {
        // This id is also written as the Cmd attribute of legacy log-entry posts.
        return TASK.SEND_APP_LOG.getId();
    }

    @Override
    protected KWSMWCommResult doInBackground(Void... voids) {
        Utils.LogDebug("App Log Upload Started");

        boolean result = false;
        int log_succ = 0;
        int upload_total = 0;
        int data_succ = 0;
        // Holds the GUIDs of entries that failed to send in this run, so the data pass can skip
        // their rows.
        ArrayList<String> failed_log_ids = new ArrayList<>();
        try {
            // Upload Log Entries
            ContentResolver contentResolver = context.getContentResolver();

            Cursor log_cursor = contentResolver.query(KW_App_Log.CONTENT_URI, KW_App_Log.all_col_projection, null, null, null);
            try {
                // Every row counted here adds to the total whether or not it is later sent, so a
                // cancelled or failed row makes the result false.
                upload_total += log_cursor.getCount();
                // For an empty table moveToFirst returns false and nothing is sent. Cancellation
                // is checked before each row, including the first.
                if (log_cursor.moveToFirst() && !isCancelled()) {
                    do {
                        int app_log_id = log_cursor.getInt(log_cursor.getColumnIndex("app_log_id"));
                        String app_log_guid = log_cursor.getString(log_cursor.getColumnIndex("app_log_id_guid"));
                        String app_log_session = log_cursor.getString(log_cursor.getColumnIndex("session_guid"));
                        long app_log_ts = log_cursor.getLong(log_cursor.getColumnIndex("app_log_ts"));
                        String app_log_group = null;
                        int col = log_cursor.getColumnIndex("group_name");
                        // Nullable columns stay Java null when empty, which later makes the legacy
                        // path omit the attribute.
                        if (!log_cursor.isNull(col))
                            app_log_group = log_cursor.getString(col);
                        String app_log_msg = null;
                        col = log_cursor.getColumnIndex("message");
                        if (!log_cursor.isNull(col))
                            app_log_msg = log_cursor.getString(col);
                        Date app_log_date = new Date(app_log_ts);
                        // Only one route runs for each row. In legacy mode the row fails exactly
                        // when SendUpLogLegacy returns false, because the second clause is then
                        // always true. Otherwise it fails exactly when SendUpLogNew returns false.
                        if (!(serverCommunication.isLegacy() && SendUpLogLegacy(app_log_guid, app_log_session, app_log_date, app_log_group, app_log_msg))
                                && !(!serverCommunication.isLegacy() && SendUpLogNew(app_log_guid, app_log_session, app_log_date, app_log_group, app_log_msg))) {
                            failed_log_ids.add(app_log_guid);
                            // Inside a do-while, continue jumps to the loop condition, so the
                            // cursor still advances. The failed row stays in the table for a later
                            // run.
                            continue;
                        }
                        // Deleting by the numeric id adds the number of rows removed, normally
                        // one, to the success count.
                        log_succ += contentResolver.delete(KW_App_Log.CONTENT_URI, "app_log_id=" + app_log_id, null);
                    } while (log_cursor.moveToNext() && !isCancelled());
                }
            } finally {
                if (log_cursor != null) log_cursor.close();
            }

            // Upload Log Data Entries whose parent entry is no longer pending
            Cursor log_data_cursor = contentResolver.query(KW_App_Log_Data.CONTENT_URI,
                    KW_App_Log_Data.all_col_projection,
                    "app_log_id_guid NOT IN (SELECT app_log_id_guid FROM tbl_app_log)", null, null);
            try {
                upload_total += log_data_cursor.getCount();
                if (log_data_cursor.moveToFirst() && !isCancelled()) {
                    do {
                        int app_log_data_id = log_data_cursor.getInt(log_data_cursor.getColumnIndex("app_log_data_id"));
                        String app_log_data_guid = log_data_cursor.getString(log_data_cursor.getColumnIndex("app_log_data_id_guid"));
                        String app_log_guid = log_data_cursor.getString(log_data_cursor.getColumnIndex("app_log_id_guid"));
                        String data_name = log_data_cursor.getString(log_data_cursor.getColumnIndex("name"));
                        String data_value = null;
                        int col = log_data_cursor.getColumnIndex("value");
                        if (!log_data_cursor.isNull(col))
                            data_value = log_data_cursor.getString(col);
                        // A data row is sent only if its parent did not fail in this run. A
                        // skipped row stays in the table and still counts against the result.
                        if (!failed_log_ids.contains(app_log_guid) &&
                                ((serverCommunication.isLegacy() && SendUpLogDataLegacy(app_log_data_guid, app_log_guid, data_name, data_value))
                                        || (!serverCommunication.isLegacy() && SendUpLogDataNew(app_log_data_guid, app_log_guid, data_name, data_value)))) {
                            data_succ += contentResolver.delete(KW_App_Log_Data.CONTENT_URI, "app_log_data_id=" + app_log_data_id, null);
                        }
                    } while (log_data_cursor.moveToNext() && !isCancelled());
                }
            } finally {
                if (log_data_cursor != null) log_data_cursor.close();
            }
        } catch (Exception e) {Utils.LogErr(e);
            Utils.LogErr("App Log Upload FAILED");
        }
        // Example: 3 entries are counted and 1 fails, and 2 eligible data rows are both sent. That
        // gives (2 + 2) == 5, which is false. With both tables empty, 0 == 0 gives true.
        result = (log_succ + data_succ) == (upload_total);
        Utils.LogDebug("App Log Upload Finished - Uploaded " + (log_succ + data_succ) + " of " + upload_total);
        return new KWSMWCommResult(result, "");
    }

    private boolean SendUpLogLegacy(String app_log_guid, String app_log_session, Date app_log_date, String app_log_group, String app_log_msg) {
        try {
            // If copyDoc returns null, the next line throws and the catch returns false.
            Document doc_log_data_clone = copyDoc(doc_log);
            Element doc_root = doc_log_data_clone.getDocumentElement();
            // These header attributes are the same ones SendUpLogDataLegacy writes.
            doc_root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            doc_root.setAttribute("Cmd", getFunctionNumber().toString());
            doc_root.setAttribute("Site", serverConnectionSettings.getSiteName());
            doc_root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            doc_root.setAttribute("Unit", serverConnectionSettings.getUnitName());
            doc_root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
            // Optional header attributes are added only when the control reports a value; null or
            // -1 means the attribute is left out.
            if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null) {
                doc_root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            }
            if (serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1) {
                doc_root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
            }
            if (serverCommunicationSettings.getKioWareControl().getBuildVariant() != null) {
                doc_root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
            }
            if (serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1) {
                doc_root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
            }

            // Times are sent as Windows FILETIME ticks (100 ns units since 1601)
            Calendar cal = new GregorianCalendar();
            // The current time in millis M, plus the default zone's offset O, is shifted to the
            // 1601 epoch and scaled by 10000. For M = 0 and O = 0 this gives 116444736000000000. A
            // UTC+1 zone adds 3600000 ms, which is 36000000000 ticks.
            doc_root.setAttribute("Time", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
            // The template root's first child node must be the entry element. Any other node type,
            // such as whitespace text, makes this cast throw, and the send returns false.
            Element app_log_entry = (Element) doc_root.getFirstChild();
            app_log_entry.setAttribute("app_log_id", app_log_guid);
            cal.setTime(app_log_date);
            // Once the zone is set to UTC, getOffset returns 0, so app_log_ts is (ts +
            // 11644473600000) * 10000. For ts = 1000 this gives 116444736010000000.
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            app_log_entry.setAttribute("app_log_ts", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
            // Null values are left out rather than written as empty attributes.
            if (app_log_session != null) {
                app_log_entry.setAttribute("current_session_id", app_log_session);
            }
            if (app_log_group != null) {
                app_log_entry.setAttribute("group_name", app_log_group);
            }
            if (app_log_msg != null) {
                app_log_entry.setAttribute("log_message", app_log_msg);
            }

            StringWriter writer_xml = new StringWriter();
            StreamResult result = new StreamResult(writer_xml);
            DOMSource source = new DOMSource(doc_log_data_clone);

            // Serializes the filled copy with the shared transformer, using the output properties
            // set in the constructor.
            trans.transform(source, result);
            String xml = writer_xml.toString();

            KWSMWCommResult r = DoHttpPost(new TextHttpPostFile("XmlPostData", xml));
            // A non-success result is turned into an exception, so the catch below returns false
            // and the caller keeps the row.
            if (!r.getSuccess()) throw new KWSMWCommException(r.getResultData());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean SendUpLogNew(String app_log_guid, String app_log_session, Date app_log_date, String app_log_group, String app_log_msg) {
        try {
            ClientAppLogEntry entry = new ClientAppLogEntry();
            entry.appLogEntryId = app_log_guid;
            entry.sessionId = app_log_session;
            // The entry's epoch millis are converted to an ISO 8601 string by UtilsBase.
            entry.timeStamp = UtilsBase.toISO8601DateFormat(app_log_date.getTime());
            entry.groupName = app_log_group;
            entry.message = app_log_msg;
            entry.sort = 0;
            entry.windowsSession = 0;
            // Success here only means addAppLogEntry returned without throwing; any exception
            // makes the caller keep the row.
            serverCommunication.getServerConnection().addAppLogEntry(entry);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean SendUpLogDataLegacy(String app_log_data_guid, String app_log_guid, String name, String value) {
        try {
            Document doc_log_data_clone = copyDoc(doc_log_data);
            Element doc_root = doc_log_data_clone.getDocumentElement();
            doc_root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            // Unlike log-entry posts, Cmd here is the fixed value 41 rather than
            // getFunctionNumber().
            doc_root.setAttribute("Cmd", Integer.toString(41));
            doc_root.setAttribute("Site", serverConnectionSettings.getSiteName());
            doc_root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            doc_root.setAttribute("Unit", serverConnectionSettings.getUnitName());
            doc_root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
            if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null) {
                doc_root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            }
            if (serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1) {
                doc_root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
            }
            if (serverCommunicationSettings.getKioWareControl().getBuildVariant() != null) {
                doc_root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
            }
            if (serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1) {
                doc_root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
            }

            // Calendar.getInstance uses the default zone, so Time is computed the same way as the
            // header Time in SendUpLogLegacy, local offset included.
            Calendar cal = Calendar.getInstance();
            doc_root.setAttribute("Time", Long.toString((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L) * 10000));
            // Same rule as for log entries: the first child of the root must be the element to
            // fill.
            Element app_log_data_entry = (Element) doc_root.getFirstChild();
            app_log_data_entry.setAttribute("app_log_data_id", app_log_data_guid);
            app_log_data_entry.setAttribute("app_log_id", app_log_guid);
            app_log_data_entry.setAttribute("data_name", name);
            // data_value is left out when the stored value is null; the other three attributes are
            // always set.
            if (value != null) {
                app_log_data_entry.setAttribute("data_value", value);
            }

            StringWriter writer_xml = new StringWriter();
            StreamResult result = new StreamResult(writer_xml);
            DOMSource source = new DOMSource(doc_log_data_clone);

            trans.transform(source, result);
            String xml = writer_xml.toString();

            KWSMWCommResult r = DoHttpPost(new TextHttpPostFile("XmlPostData", xml));
            if (!r.getSuccess()) throw new KWSMWCommException(r.getResultData());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean SendUpLogDataNew(String app_log_data_guid, String app_log_guid, String name, String value) {
        try {
            ClientAppLogData data = new ClientAppLogData();
            data.appLogDataId = app_log_data_guid;
            data.appLogEntryId = app_log_guid;
            data.name = name;
            // Every data row is sent with valueType 1 and windowsSession 0, whatever its content.
            data.valueType = 1;
            data.value = value;
            data.windowsSession = 0;
            serverCommunication.getServerConnection().addAppLogData(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An identity transform into an empty DOMResult builds a separate Document, so callers can
     * edit the result without touching the template. Any failure returns null.
     */
    private Document copyDoc(Document docIn) {
        try {
            DOMSource src = new DOMSource(docIn);
            DOMResult res = new DOMResult();
            trans.transform(src, res);
            return (Document) res.getNode();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the retry count shared by all instances.
     */
    public static int getSendAppLogCommRetries() {
        return SendAppLogCommRetries;
    }

    /**
     * Overwrites the shared count for every instance at once.
     */
    public static void setSendAppLogCommRetries(int sendAppLogCommRetries) {
        SendAppLogCommRetries = sendAppLogCommRetries;
    }
}
