/*
 * Builds a one-element XML request that identifies this kiosk, posts it to the server and reads
 * the reply as an integer version into versionResult. The work happens in doInBackground: it
 * parses a fixed root element, adds identifying attributes and a FILETIME-style timestamp,
 * serializes the document to a string and sends it. Failures are only logged, so the returned
 * result may be null or a generic error result. onPostExecute does nothing beyond the superclass.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class VersionCheckTask  extends ServerTask {

    /**
     * Stays -1 unless the server reports success and its reply parses as an integer.
     */
    public int versionResult = -1;

    @Override
    Integer getFunctionNumber() {
        // This number is sent in the Cmd attribute.
        return TASK.VERSION.getId();
    }

    public VersionCheckTask(
            Context context,
            ServerCommunication serverComm,
            ServerConnectionSettings serverConnectionSettings,
            ServerCommunicationSettings serverCommunicationSettings) {
        super(context, serverComm, serverConnectionSettings, serverCommunicationSettings);
    }

    @Override
    protected KWSMWCommResult doInBackground(Void... params) {
        Utils.LogDebug("Version Check Task Started");

        KWSMWCommResult result = null;

        try {
            // Create an XML document for transmitting to the server
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            // Parsing a fixed string yields a document with an empty Kio root element, which the
            // attributes below are added to.
            InputStream inputStream = new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Kio/>".getBytes());
            Document xmlDoc = docBuilder.parse(inputStream);
            inputStream.close();

            // Add our identifying values into the XML
            Element rootElement = xmlDoc.getDocumentElement();
            rootElement.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            rootElement.setAttribute("Cmd", Integer.toString(getFunctionNumber()));
            rootElement.setAttribute("Site", serverConnectionSettings.getSiteName());
            rootElement.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            rootElement.setAttribute("Unit", serverConnectionSettings.getUnitName());
            // KNOXv is added only when a name is present, so a null name leaves the attribute out.
            if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null) {
                rootElement.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            }

            // Add a filetime
            Calendar calendar = Calendar.getInstance();
            // Local wall-clock milliseconds, made from UTC milliseconds plus the zone's offset at
            // that instant, including daylight saving.
            long t = calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
            // Shifts from the Unix epoch to the FILETIME epoch; for example, with t = 0 this gives
            // 11644473600000.
            long epoch = t + 11644473600000L;
            // Milliseconds times 10000 gives 100-nanosecond ticks, so t = 0 becomes
            // 116444736000000000, well within long range.
            long filetime = epoch * 10000L;
            rootElement.setAttribute("Time", Long.toString(filetime));

            // Stream the XML document into a string
            TransformerFactory tranFactory = TransformerFactory.newInstance();
            Transformer aTransformer = tranFactory.newTransformer();
            // Keeps the XML declaration and writes everything on one line without indentation.
            aTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            aTransformer.setOutputProperty(OutputKeys.INDENT, "no");
            Source src = new DOMSource(xmlDoc);
            StringWriter out = new StringWriter();
            Result dest = new StreamResult(out);
            aTransformer.transform(src, dest);
            String xmlData = out.toString();

            // Now send the server the XML data
            result = this.DoHttpPost(new HttpPostFile[]{new TextHttpPostFile("XmlPostData", xmlData)});
            if (result.getSuccess()) {
                versionResult = Integer.parseInt(result.getResultData());
            }
            else {
                // The exception captures the server's detail before result is swapped for a
                // generic message, so the log keeps the detail while the caller sees only the
                // generic text.
                KWSMWCommException commEx = new KWSMWCommException(result.getResultData(), result.getFromKioWare());
                result = new KWSMWCommResult(Boolean.FALSE, "A server communication error has occurred.", Boolean.TRUE);
                throw commEx;
            }

        }
        catch (KWSMWCommException commEx) {
            // Both handlers only log. Execution continues, so result is null if the failure came
            // before the post, or the generic error result after a server failure.
            Utils.LogErr("Version Check Task FAILED (1)", commEx);
        }
        catch (Exception ex) {
            Utils.LogErr("Version Check Task FAILED (2)", ex);
        }

        Utils.LogDebug("Version Check Task Finished");

        return result;
    }

    @Override
    public void onPostExecute(KWSMWCommResult result){
        // Leaves all handling of the result to ServerTask.
        super.onPostExecute(result);
        // no return data to process
    }
}
