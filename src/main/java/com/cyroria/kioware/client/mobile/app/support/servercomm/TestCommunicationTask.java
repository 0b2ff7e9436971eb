/*
 * Checks that the configured server can be reached by posting one XML message under function 2 and
 * recording the outcome. doInBackground builds the message from the empty root and adds device and
 * build attributes, a local timestamp and an EQ element. It posts the message as the single
 * XmlPostData part and turns any failure into a FAILED state with a user-facing message. getResult
 * and getResultMessage expose that state after the task has run; until then the result is NONE and
 * the message null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.AppResources;
import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestCommunicationTask extends ServerTask {
	public enum TestResult{
		NONE,
		OK,
		FAILED;
    }
	
	private String message;
	private Boolean fromKioWare;
	public TestCommunicationTask(Context context, ServerCommunication serverCommunication,
                                 ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings) {
		super(context,
				serverCommunication,
				serverConnectionSettings,
				serverCommunicationSettings);
	}

	@Override
	Integer getFunctionNumber() {
		return TASK.TEST_COMMUNICATION.getId();
	}

    public TestResult getResult() {
		return result;
	}


	/**
	 * Stays NONE until doInBackground finishes, which sets it to OK or FAILED.
	 */
	private TestResult result = TestResult.NONE;

	private static int TestCommunicationCommRetries = 0;

	public static int getTestCommunicationCommRetries() {
		return TestCommunicationCommRetries;
	}
	public static void setTestCommunicationCommRetries(int value) {
		TestCommunicationCommRetries = value;
	}

    public String getResultMessage(){ return message; }
    @Override
    protected boolean ignoreSSLError() {
        return serverConnectionSettings.getIgnoreSSLErrors();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected String urlServer() {
        // Same endpoint rule as ServerTask: the path is appended unless already present, with a
        // slash inserted when one is missing.
        String server = serverConnectionSettings.getServerURL();
        if(!server.toLowerCase().endsWith("/data_transfer/default.aspx")){
            if(!server.endsWith("/"))
                server = server + "/";
            server = server + "data_transfer/default.aspx";
        }

        return server;
    }
    
	@Override
	protected KWSMWCommResult doInBackground(Void... params) {
        Utils.LogDebug("Test Server Communication Task Started");
		// This local KWSMWCommResult shadows the TestResult field, so the outcome state is written
		// through this.result.
		KWSMWCommResult result = null;
		try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputStream inputStream = new ByteArrayInputStream(mNewXMLBase.getBytes());
            Document document = builder.parse(inputStream);
            inputStream.close();
            Element ele = document.getDocumentElement();

            ele.setAttribute("Cmd", getFunctionNumber().toString());
            ele.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            ele.setAttribute("Site", serverConnectionSettings.getSiteName());
            ele.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            ele.setAttribute("Unit", serverConnectionSettings.getUnitName());
            ele.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));

   			// Optional attributes are left out when the control reports null or -1 for them.
   			if(serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
   				ele.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
   			
   			if(serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
   				ele.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
   			
   			if(serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
   				ele.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
   			
   			if(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
   				ele.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
   			
            // Converts the current time to 100-nanosecond ticks counted from the Windows epoch in
            // local time: the zone offset is added, then the gap between the Unix and Windows
            // epochs, then milliseconds are scaled by 10000; an epoch millis of 0 with zero offset
            // gives 116444736000000000.
            Calendar cal = Calendar.getInstance();
            long millis = cal.getTimeInMillis();
            long tz = cal.getTimeZone().getOffset(millis);
            long unix2Windows = (11644473600000L);
            millis += tz;
            millis += unix2Windows;
            millis *= 10000;
            ele.setAttribute("Time", Long.toString(millis));

            // Every test message carries an EQ child with Database and Urgent set to 1.
            Element eq = document.createElement("EQ");
            eq.setAttribute("Database", "1");
            eq.setAttribute("Urgent", "1");
            ele.appendChild(eq);
            
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            // Keeps the XML declaration and writes without indentation.
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            t.setOutputProperty(OutputKeys.INDENT, "no");
            StringWriter sw = new StringWriter();
            StreamResult sr = new StreamResult(sw);
            DOMSource source = new DOMSource(document);
            t.transform(source, sr);
            String xmlData = sw.toString();

            // DoHttpPost reports failures as a result rather than throwing, so the check below
            // rethrows them to share the failure handling.
            result = DoHttpPost(new HttpPostFile[] { new TextHttpPostFile(mNewXMLFileName, xmlData) });

			if(!result.getSuccess())
				throw new KWSMWCommException(result.getResultData(), result.getFromKioWare());
			else{
				this.result = TestResult.OK;
			}
		} catch (KWSMWCommException ex) {
			this.result = TestResult.FAILED;
			this.fromKioWare = ex.getFromKioWare();
			// Errors the server itself reported are shown after the generic failure text. Other
			// failures are matched by exact exception message, which DoHttpPost passes through, so
			// only that certificate-path error maps to the SSL text.
			if(this.fromKioWare != null && this.fromKioWare){
				message = context.getString(AppResources.string.ct_comm_failed_with_message)
						+"\n\n"+ex.getMessage();
			}else{
				if("java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.".equals(ex.getMessage()))
					message = context.getString(AppResources.string.ct_comm_failed_ssl);
				else
					message = context.getString(AppResources.string.ct_comm_failed_unknown);

				Utils.LogErr("Test Server Communication FAILED (1)", ex);
			}
		} catch (Exception ex) {
			// Covers XML building or serialization failures and other unexpected errors; these are
			// always reported as unknown and not from the server.
			Utils.LogErr("Test Server Communication FAILED (2)", ex);
			this.result = TestResult.FAILED;
			message = context.getString(AppResources.string.ct_comm_failed_unknown);
			this.fromKioWare= false;
		} finally {
			// The result is still null only when an exception came before DoHttpPost returned; a
			// failed result with empty data replaces it, so listeners never receive null.
			if (result == null)
				result = new KWSMWCommResult(false, "");
		}

        Utils.LogDebug("Test Server Communication Task Finished");
		
		return result;
	}
	
    @Override
    protected void onPostExecute(KWSMWCommResult result) {
        super.onPostExecute(result);
    }

}
