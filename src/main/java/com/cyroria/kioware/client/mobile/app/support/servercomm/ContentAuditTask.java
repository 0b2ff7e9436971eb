/*
 * Audits local files against a list from the server. The constructor loads an XML request template
 * from the app assets and builds one identity Transformer. GetFileXML copies that template, fills
 * in site, kiosk, build, time and path, posts it and parses the XML reply. doInBackground then
 * checks every F entry of the reply for existence, size and MD5 through DownloadFile and logs the
 * files that fail. The template and transformer are instance state that must be set up before
 * doInBackground runs.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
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
import org.w3c.dom.NodeList;

class ContentAuditTask extends ServerTask
{
    public enum Content_Update_State
    {
        Off,
        Running,
        Ready,
        Transfering
    }

    /**
     * Parsed request template, kept for the task's lifetime and never edited in place; GetFileXML
     * works on copies from copyDoc.
     */
    private Document doc_content_audit_get_list;
    private TransformerFactory transfac;
    /**
     * Identity transformer used both to copy the template into a new DOM and to serialize the
     * filled request, keeping the XML declaration and adding no indentation.
     */
    private Transformer trans;

    /**
     * Static, so the retry count is shared by every instance of this task within the process.
     */
    private static int ContentAuditCommRetries = 0;
    public static int getContentAuditCommRetries()
    {
        return ContentAuditCommRetries;
    }
    public static void setContentAuditCommRetries(int value)
    {
        ContentAuditCommRetries=value;
    }

    public ContentAuditTask(Context context, ServerCommunication parent,
                            ServerConnectionSettings connectionSettings,
                            ServerCommunicationSettings commSettings)
    {
        super(context, parent, connectionSettings, commSettings);
        // With no content path the template and transformer stay null and no asset is read.
        if(commSettings.getContentUpdatePath().length()==0)
        {
            Utils.LogErr("Content Audit: Can not proceed. No directory path selected.");
            return;
        }
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Load the request xml from a stored file, and cache it for reuse
            InputStream is=context.getAssets().open("content_audit_get_list.xml");
            doc_content_audit_get_list = db.parse(is);
            is.close();

            // Prepare the transformer used to copy and serialize the request
            transfac = TransformerFactory.newInstance();
            trans = transfac.newTransformer();
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            trans.setOutputProperty(OutputKeys.INDENT, "no");
        }
        catch(Exception ex)
        {
            // Any failure reading the asset or creating the transformer is only logged; the object
            // is still built with whichever fields were set.
            Utils.LogErr(ex);
        }


    }

    /**
     * Builds and sends one list request and returns the parsed reply, or null when the server
     * reports audit as not configured. The given file supplies only the path text placed in the
     * request; parse, transform and other communication errors propagate to the caller.
     */
    private Document GetFileXML(File f) throws Exception
    {
        try
        {
            Document content_audit_get_list_xml;
            // A fresh copy per request, so attributes set here never accumulate in the cached
            // template between runs.
            content_audit_get_list_xml = copyDoc(doc_content_audit_get_list);
            Element content_audit_get_list_xml_root = content_audit_get_list_xml.getDocumentElement();
            content_audit_get_list_xml_root.setAttribute("Cmd", Integer.toString(20));
            content_audit_get_list_xml_root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            content_audit_get_list_xml_root.setAttribute("Site", serverConnectionSettings.getSiteName());
            content_audit_get_list_xml_root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            content_audit_get_list_xml_root.setAttribute("Unit", serverConnectionSettings.getUnitName());
            content_audit_get_list_xml_root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));

            // Optional attributes are added only when the getters return something other than
            // their unset markers (null or -1), so the server sees them as absent rather than as
            // those markers.
            if(serverCommunicationSettings.getKioWareControl().getKnoxVersionName()!=null)
                content_audit_get_list_xml_root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            if(serverCommunicationSettings.getKioWareControl().getBuildRevision()!=-1)
                content_audit_get_list_xml_root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
            if(serverCommunicationSettings.getKioWareControl().getBuildVariant()!=null)
                content_audit_get_list_xml_root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
            if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()!=-1)
                content_audit_get_list_xml_root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));

            // Windows FILETIME is the 64-bit int value = time at increments of .1us starting at 1/1/1601 00:00:00.0.
            // Java time starts January 1, 1970; the local time zone offset is added to the current time.
            Calendar cal_gmt = Calendar.getInstance();
            // TimeZone.getOffset(long) includes daylight saving at that instant, so the value is
            // local wall-clock time in milliseconds.
            long localTimeInMillis = cal_gmt.getTimeInMillis() + cal_gmt.getTimeZone().getOffset(cal_gmt.getTimeInMillis());
            long windows_filetime_ms=11644473600000L; //in ms
            // Shift by the epoch gap in milliseconds, then multiply by 10000 for 100 ns units;
            // local time 0 ms gives 11644473600000 × 10000 = 116444736000000000.
            long file_creation_time_in_100ns = (localTimeInMillis + windows_filetime_ms) * 10000;
            content_audit_get_list_xml_root.setAttribute("Time", Long.toString(file_creation_time_in_100ns));

            // The same path text fills the Base, Win and Install elements, so the template must
            // contain each of them.
            String home=f.getPath();
            if(home==null)
                home="";
            Element baseXML=(Element)(content_audit_get_list_xml_root.getElementsByTagName("Base").item(0));
            baseXML.setTextContent(home);
            Element windowsXML=(Element)(content_audit_get_list_xml_root.getElementsByTagName("Win").item(0));
            windowsXML.setTextContent(home);
            Element installPathXML=(Element)(content_audit_get_list_xml_root.getElementsByTagName("Install").item(0));
            installPathXML.setTextContent(home);

            StringWriter xmlStr = new StringWriter();
            StreamResult streamResult = new StreamResult(xmlStr);

            DOMSource source = new DOMSource(content_audit_get_list_xml);
            trans.transform(source, streamResult);

            String cs_content_audit_get_list_xml = xmlStr.toString();
            // The serialized request goes out as a single text form part named XmlPostData.
            KWSMWCommResult commResult=DoHttpPost(new HttpPostFile[]{
                    new TextHttpPostFile("XmlPostData", cs_content_audit_get_list_xml)
            });
            // A failed post becomes an exception so the catch below can tell an unconfigured
            // server apart from other errors by its message.
            if(!commResult.getSuccess())
            {
                throw new KWSMWCommException(commResult.getResultData());
            }
            String xmlResString=commResult.getResultData();

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes() uses the platform default charset to turn the reply back into bytes for
            // the parser.
            InputStream response_xml_is = new ByteArrayInputStream(xmlResString.getBytes());
            Document response_xml = db.parse(response_xml_is);
            response_xml_is.close();
            return response_xml;
        }
        catch (KWSMWCommException ex)
        {
            Utils.LogDebug("--"+ex.getMessage()+"--");
            // Only this exact server message maps to null; any other communication error is
            // rethrown.
            if (ex.getMessage().equals("File audit is not configured on the server.")) {
                return null;
            } else {
                throw ex;
            }
        }
    }
    /**
     * Runs the document through the identity transformer into an empty DOMResult, yielding a new
     * Document separate from the source; any exception, including a null transformer, gives null.
     */
    private Document copyDoc(Document src)
    {
        try
        {
            Document ret_doc;
            DOMSource source = new DOMSource(src);
            DOMResult result = new DOMResult();
            trans.transform(source, result);
            ret_doc=(Document)result.getNode();
            return ret_doc;
        }
        catch(Exception ex)
        {return null;}
    }

    /**
     * Returns the earliest next occurrence across all audit schedules as a Calendar, or null when
     * the list is empty; each entry counts from the current time, so the answer shifts as time
     * passes.
     */
    public static Calendar getNextScheduledTime(ServerCommunicationSettings commSettings)
    {
        Date next = null;

        for (ContentUpdateInfo item : commSettings.getContentAuditList())
        {
            if (next == null)
            {
                next = item.getNextOccurrence();
            }
            else
            {
                Date tmp = item.getNextOccurrence();
                if (tmp.getTime() < next.getTime())
                {
                    next = tmp;
                }
            }
        }
        if (next == null)
        {
            return null;
        }

        Calendar mLastContentUpdateScheduleChange = Calendar.getInstance();
        mLastContentUpdateScheduleChange.setTimeInMillis(next.getTime());
        return mLastContentUpdateScheduleChange;
    }

    /**
     * One F entry of the server reply: a path with an optional expected size and hash, which
     * getFileStatus compares against the local file.
     */
    public static class DownloadFile
    {
        public enum CmdType
        {
            copy,
            delete,
            unzip,
            unknown
        }

        public enum FileStatus
        {
            not_exist,
            bad_size,
            bad_hash,
            good
        }

        private String File = null;
        /**
         * -1 means no size was given and the size check is skipped; a null Hash likewise skips the
         * hash check.
         */
        private long Size = -1;
        private String Hash = null;
        private long currentSize = -1;
        private boolean bValid = true;

        public DownloadFile(Element item)
        {
            // Entries without a File attribute are marked invalid
            if(item.hasAttribute("File"))
            {
                // Replace Windows separators with the Java separator
                File = item.getAttribute("File");
                // Backslashes become forward slashes, so a server path a\b.txt is looked up as
                // a/b.txt.
                File = File.replace('\\', '/');

                // A missing or empty Size gives -1; a value outside int range makes
                // Integer.parseInt throw NumberFormatException out of the constructor.
                Size = Integer.parseInt(getAttributeFromElement(item, "Size", "-1"));
                Hash = getAttributeFromElement(item, "Hash", null);
            }
            else
            {
                bValid = false;
            }
        }

        static String getFileName(DownloadFile df) { return df.File; }

        static FileStatus checkFileStatus(DownloadFile df, File f) { return df.getFileStatus(f); }

        /**
         * DOM getAttribute returns an empty string for a missing attribute, so empty and missing
         * both yield the default.
         */
        private String getAttributeFromElement(Element element ,String AttributeName, String defaultValue)
        {
            String tmp = element.getAttribute(AttributeName);
            if(tmp != null && tmp.length()>0)
                return element.getAttribute(AttributeName);
            else
                return defaultValue;
        }

        /**
         * Checks run in order: existence as a regular file, then size, then the MD5 from
         * Utils.MD5, which is reached only when the size matches or was not given. The hash
         * comparison ignores letter case.
         */
        private FileStatus getFileStatus(File f)
        {
            // Check if the file exists
            if(!(f.exists() && f.isFile()))
            {
                return FileStatus.not_exist;
            }
            // Check the size
            else
            {
                currentSize = f.length();
                if(Size != currentSize && Size != -1)
                {
                    return FileStatus.bad_size;
                }
            }
            // check the hash
            if(Hash != null)
            {
                if(!Utils.MD5(f).equalsIgnoreCase(Hash))
                {
                    return FileStatus.bad_hash;
                }
            }

            return FileStatus.good;
        }

        public File getFile()
        {
            // The path is used as given; a relative path resolves against the process working
            // directory, as java.io.File does.
            return new File(File);
        }

        public boolean isValid() { return bValid; }
    }

    @Override
    Integer getFunctionNumber() {
        return TASK.CONTENT_AUDIT.getId();
    }

    /**
     * Runs one audit: fetch the list, check each valid entry, log a summary. The result is a
     * failure only when no list came back; any exception is caught and logged, and success is
     * still returned.
     */
    @Override
    protected KWSMWCommResult doInBackground(Void... voids) {
        try {
            Utils.LogDebug("Content Audit: Started");
            Document content_audit_xml = GetFileXML(new File(serverCommunicationSettings.getContentUpdatePath()));
            if (content_audit_xml == null) {
                Utils.LogErr("Content Audit: Failed - Couldn't download XML. Maybe server settings not set up correctly.");
                return new KWSMWCommResult(false, "Content Audit: Failed - Couldn't download XML. Maybe server settings not set up correctly.");
            }
            NodeList file_list = content_audit_xml.getDocumentElement().getElementsByTagName("F");
            int file_good_count = 0;
            StringBuilder sb = new StringBuilder("");
            if (file_list.getLength() > 0) {
                for (int i = 0; i < file_list.getLength(); i++) {
                    DownloadFile df = new DownloadFile((Element) file_list.item(i));
                    if (df.isValid()) {
                        File f = df.getFile();
                        DownloadFile.FileStatus fs = DownloadFile.checkFileStatus(df, f);
                        if (fs != DownloadFile.FileStatus.good) {
                            // file_good_count counts entries whose status is not good; 3 entries
                            // with one missing file log "1 files failed of 3 total files".
                            file_good_count++;
                            sb.append("{'" + DownloadFile.getFileName(df) + "': ");
                            if (fs == DownloadFile.FileStatus.not_exist)
                                sb.append(" Does not exist}\n");
                            else if (fs == DownloadFile.FileStatus.bad_hash)
                                sb.append(" Bad Hash}\n");
                            else if (fs == DownloadFile.FileStatus.bad_size)
                                sb.append(" Bad Size}\n");
                            else
                                sb.append(" Bad}\n");
                        }
                    } else {
                        // Entries without a File attribute add a report line but do not raise the
                        // count, so the report is logged only when a checked file failed.
                        sb.append(" Bad}\n");
                    }
                }
                if (file_good_count > 0) {
                    Utils.LogErr("Content Audit: Failure: " + file_good_count + " files failed of " + file_list.getLength() + " total files.");
                    Utils.LogErr(sb.toString());
                } else
                    Utils.LogDebug("Content Audit: Succeeded for " + file_list.getLength() + " files");
            } else
                Utils.LogDebug("Content Audit: Finished - No files to check.");
        } catch (Exception e) {
            Utils.LogErr(e);
        }

        return new KWSMWCommResult(true,"");
    }
}
