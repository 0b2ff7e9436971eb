/*
 * Polls the server for the next remote command the kiosk should carry out, using one of two
 * protocols chosen at run time, and leaves the outcome in public fields that callers read once the
 * task has finished. doInBackground picks either the legacy XML check-in or the newer connection
 * call. Each path sets taskCommandResult and resets taskIntervalTmrSeconds: to the server-supplied
 * delta on success, or to the configured error interval on failure. The constructor starts
 * taskCommandResult at None, so a failed run reports no command, and doInBackground never returns
 * null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings("SpellCheckingInspection")
class ServerCommandTask extends ServerTask {
	
	/**
	 * Maps the integer command codes sent by the server to named commands. Any unknown or
	 * unreadable code resolves to None (0).
	 */
	public enum ServerCommands {
	    None(0),
	    KioWareRestart(1),                // KioWare restart only
	    KioWareHardRestart(2),            // KioWare "hard" restart only
	    RebootKiosk(3),
	    ScreenCapture(4),
	    PerformUpdate(5),
	    SendHeartbeat(6),
	    PerformAudit(7),
	    KillKioWare(8),
	    KillAndReboot(9),
	    WipeDeviceData(10),
	    DownloadSettingsFile(11),
	    ExecuteFile(12),
	    OutOfService(13);
		
		@SuppressWarnings("SameParameterValue")
		ServerCommands(int value) {
			mValue = value;
		}
		
		/**
		 * Scans every constant in turn. For example, 13 gives OutOfService, while 14 or -1 match
		 * nothing and give None.
		 */
		public static ServerCommands fromInt(int value) {
			for (ServerCommands s : ServerCommands.values()) {
				if (s.getValue() == value) { return s; }
			}
			return None;
		}
		
		/**
		 * Null, "" and non-numeric text such as "abc" all give None instead of throwing, and "5"
		 * gives PerformUpdate.
		 */
		public static ServerCommands parse(String value) {
			if (value == null || value.length() < 1) { return None; }
			ServerCommands result = None;
			try { result = ServerCommands.fromInt(Integer.parseInt(value)); }
			catch (NumberFormatException ex) { result = None; }
			return result;
		}

		private int getValue() { return mValue; }
		private final int mValue;
	}

    /**
     * A single value shared by all instances, reached only through the static accessors at the end
     * of the class.
     */
    private static int ServerCommandCommRetries;
    
    /**
     * Output fields that callers read after the task completes. thumbnailSize, executableFiles and
     * outOfServiceArgs are assigned only by doNew, so the legacy path leaves them at whatever they
     * held before.
     */
    public ServerCommands taskCommandResult;
	public int taskIntervalTmrSeconds;
	public int taskIntervalXmlDelta;
	public int thumbnailSize;
    public LinkedList<ClientExecutableFile> executableFiles;
    public ClientOutOfServiceArgs outOfServiceArgs;

    private ServerCommandSettings serverCommandSettings;
	
	/**
	 * Uses the same value both as the timer interval and as the delta reported to the server.
	 */
	public ServerCommandTask(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings,
                             ServerCommunicationSettings serverCommunicationSettings,
	    		ServerCommandSettings serverCommandSettings, int taskIntervalSeconds) {
		this(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings, serverCommandSettings,
                taskIntervalSeconds, taskIntervalSeconds );
	}

	/**
	 * taskIntervalXmlDelta is the value sent to the server, as the Delta element in the legacy
	 * path or as the argument to getNextServerCommand in the new path. taskIntervalTmrSeconds is
	 * the local timer value.
	 */
	public ServerCommandTask(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings,
                             ServerCommunicationSettings serverCommunicationSettings,
                             ServerCommandSettings serverCommandSettings,
                             int taskIntervalTmrSeconds, int taskIntervalXmlDelta) {
		super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
		this.serverCommandSettings = serverCommandSettings;
		this.taskIntervalTmrSeconds = taskIntervalTmrSeconds;
		this.taskIntervalXmlDelta   = taskIntervalXmlDelta;
		this.taskCommandResult = ServerCommands.None;
	}

	/**
	 * After any failed run, serverCommandErrorInterval becomes the new timer interval.
	 */
	public static class ServerCommandSettings {
        public int serverCommandErrorInterval;
	}
	
	@Override
    Integer getFunctionNumber() { return TASK.SERVER_COMMAND.getId(); }
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

    /**
     * Builds a Kio root element with identity attributes, posts it as the form part XmlPostData,
     * then reads the Delta and Cmd attributes from the root of the reply. If the post fails, the
     * exception thrown below is caught here, so the unsuccessful result is still returned. An
     * exception thrown before the post returns null.
     */
    private KWSMWCommResult doLegacy()
    {
        KWSMWCommResult functionResult = null;

        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Parsing a fixed minimal document produces a DOM whose root element is named Kio.
            InputStream istream = new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".concat("<Kio/>").getBytes());
            org.w3c.dom.Document xmlDoc = docBuilder.parse(istream);
            istream.close();
            Element root = xmlDoc.getDocumentElement();
            root.setAttribute("Cmd", getFunctionNumber().toString());
            root.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            root.setAttribute("Site", serverConnectionSettings.getSiteName());
            root.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            root.setAttribute("Unit", serverConnectionSettings.getUnitName());
            root.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
            // Each optional attribute is left out when its value is null or the -1 sentinel.
            if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null)
                root.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            if (serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1)
                root.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
            if (serverCommunicationSettings.getKioWareControl().getBuildVariant() != null)
                root.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
            if (serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1)
                root.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));

            // Add the current time as a Windows 64bit integer
            Calendar calUTC = Calendar.getInstance();
            // Worked example: Java time 0 at a zero zone offset becomes 11644473600000 ms, and
            // then 116444736000000000 after the multiplication below.
            long winUTC = (calUTC.getTimeInMillis() + calUTC.getTimeZone().getOffset(calUTC.getTimeInMillis())) + 11644473600000L;   // Java milliseconds (local time) + Windows 64bit epoch offset in milliseconds
            winUTC *= 10000L;   // convert Java milliseconds to Windows 100-Nanoseconds
            root.setAttribute("Time", Long.toString(winUTC));

            Node xmlDelta = xmlDoc.createElement("Delta");
            xmlDelta.setTextContent(Integer.toString(taskIntervalXmlDelta));
            root.appendChild(xmlDelta);

            TransformerFactory transfac = TransformerFactory.newInstance();
            Transformer trans = transfac.newTransformer();
            // Keeps the XML declaration so that the posted string begins with the header.
            trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            trans.setOutputProperty(OutputKeys.INDENT, "no");
            StringWriter sw = new StringWriter();
            StreamResult result = new StreamResult(sw);
            DOMSource source = new DOMSource(xmlDoc);
            trans.transform(source, result);
            String xmlString = sw.toString();

            // Checkin with the server
            HttpPostFile[] httpFiles = { new TextHttpPostFile("XmlPostData", xmlString) };

            functionResult = this.DoHttpPost(httpFiles);
            if (functionResult.getSuccess()) {
                ByteArrayInputStream istream1 = new ByteArrayInputStream(functionResult.getResultData().getBytes());
                org.w3c.dom.Document xmlDrm = docBuilder.parse(istream1);
                istream1.close();
                Element rs = xmlDrm.getDocumentElement();
                String delta = rs.getAttribute("Delta");
                // DOM returns "" for an absent attribute, so a reply without Delta keeps both
                // intervals as they were. A non-numeric Delta throws, reaches the generic catch,
                // and leaves taskCommandResult at its earlier value.
                if(delta != null && delta.length() > 0) {
                    this.taskIntervalXmlDelta = Integer.parseInt(delta);
                    this.taskIntervalTmrSeconds = this.taskIntervalXmlDelta;
                }
                // A reply with no Cmd attribute parses to None.
                this.taskCommandResult = ServerCommands.parse(rs.getAttribute("Cmd"));
            }
            else {
                throw new KWSMWCommException(functionResult.getResultData());
            }
        }
        catch(KWSMWCommException ex) {
            Utils.LogErr("Server Command Task FAILED (1)", ex);
            // The timer falls back to the error interval in both catch blocks. Only the logged
            // text differs between them.
            this.taskIntervalTmrSeconds = this.serverCommandSettings.serverCommandErrorInterval;
        }
        catch(Exception ex) {
            Utils.LogErr("Server Command Task FAILED (2)" , ex);
            this.taskIntervalTmrSeconds = this.serverCommandSettings.serverCommandErrorInterval;
        }

        return functionResult;
    }

    private KWSMWCommResult doNew()
    {
        KWSMWCommResult functionResult = null;

        try {

            // The current delta is passed to the server, and the command that comes back supplies
            // every output field.
            ClientServerCommand command = serverCommunication.getServerConnection().getNextServerCommand(taskIntervalXmlDelta);

            taskCommandResult = ServerCommands.fromInt(command.type);
            // nextCommandDelta is in milliseconds and is reduced to whole seconds by integer
            // division. For example, 90500 gives 90, and any value under 1000 gives 0.
            taskIntervalTmrSeconds = taskIntervalXmlDelta = command.nextCommandDelta / 1000;
            thumbnailSize = command.thumbnailDimensions;
            executableFiles = command.executableFiles;
            outOfServiceArgs = command.outOfServiceArgs;
            // The result is always successful at this point, so the status reported below is
            // always success. An exception from the status update still returns this result and
            // keeps the fields already stored, but moves the timer to the error interval.
            functionResult = new KWSMWCommResult(true, "");
            serverCommunication.commandStatusUpdate.id = command.id;
            serverCommunication.commandStatusUpdate.status = functionResult.getSuccess() ? ClientServerCommandStatus.success : ClientServerCommandStatus.failed;
            serverCommunication.getServerConnection().updateServerCommandStatus(serverCommunication.commandStatusUpdate);
        }
        catch(Exception ex) {
            // Only the status is changed here. The id on the shared commandStatusUpdate keeps the
            // value from the last command that was received.
            serverCommunication.commandStatusUpdate.status = ClientServerCommandStatus.failed;
            Utils.LogErr("Server Command Task FAILED" , ex);
            taskIntervalTmrSeconds = serverCommandSettings.serverCommandErrorInterval;
        }

        return functionResult;
    }

    @Override
	protected KWSMWCommResult doInBackground(Void... params) {
        KWSMWCommResult functionResult = null;
        Utils.LogDebug("Server Command Task Started");


        // The protocol is decided by the communication object for each run.
        if (serverCommunication.isLegacy())
            functionResult = doLegacy();
        else
            functionResult = doNew();

        Utils.LogDebug("Server Command Task Finished");
        // Null comes back when either path throws before it builds a result, so callers always
        // receive a result object.
        if (functionResult == null)
            functionResult = new KWSMWCommResult(false, "Server Command Task: Failed");
		return functionResult;
	}
	
	@Override
	protected void onPostExecute(KWSMWCommResult result) {
		super.onPostExecute(result);
	}
	
	/**
	 * Static accessors for the shared retry count. Every instance sees the same value.
	 */
	public static int getServerCommandCommRetries() { return ServerCommandTask.ServerCommandCommRetries; }
	public static void setServerCommandCommRetries(int value) { ServerCommandTask.ServerCommandCommRetries = value; }
}
