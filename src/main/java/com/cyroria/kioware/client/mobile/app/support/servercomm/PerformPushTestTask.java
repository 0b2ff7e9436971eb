/*
 * Tests the server-to-device push path end to end: it forces a push id re-registration, posts an
 * XML command that carries a random per-task UUID, and waits for a broadcast that returns the same
 * UUID. The static PushResults map keeps each task's state. doInBackground inserts WAITING. The
 * receiver moves it to SUCCESS, onCancelled to CANCELLED and the poll loop to TIMEOUT. Conditional
 * replace lets only the first of these win. The outcome is stored in mCommResult and returned by
 * getResult. The finally block removes the map entry and unregisters the receiver.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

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

/**
 * This class will perform a KWS push test when asked to
 */
public class PerformPushTestTask extends ServerTask {

    private static int PushTestCommRetries = 1;

    /**
     * Sets the communication retry value for push tests.
     */
    public static void setPushTestCommRetries(int Seconds)
    {
        PushTestCommRetries = Seconds;
    }

    /**
     * Gets the communication retry value for push tests.
     */
    public static int getPushTestCommRetries()
    {
        return PushTestCommRetries;
    }

    /**
     * WAITING is the only state that replace moves away from, so once an entry holds SUCCESS,
     * CANCELLED or TIMEOUT it stays there until removed.
     */
    public enum PushTestResultCodes {
        WAITING,
        TIMEOUT,
        CANCELLED,
        SUCCESS,
    }

    /**
     * Shared across tasks and threads and keyed by each task's mPushData, so several tests can run
     * at once without mixing up their results.
     */
    public static final ConcurrentHashMap<UUID, PushTestResultCodes> PushResults = new ConcurrentHashMap<>();

    /**
     * Sent to the server as the Data element and expected back in the broadcast's
     * KWS_PUSH_TEST_DATA extra.
     */
    private final UUID mPushData = UUID.randomUUID();

    /**
     * Set on every handled path; it stays null only when an exception hits before any assignment,
     * for example during XML setup.
     */
    private KWSMWCommResult mCommResult;

    public PerformPushTestTask(Context ctx, ServerCommunication sc, ServerConnectionSettings scs, ServerCommunicationSettings scs2) {
        super(ctx, sc, scs, scs2);
    }

    Integer getFunctionNumber() {
        return TASK.PUSH_TEST.getId();
    }

    public KWSMWCommResult getResult()
    {
        // Returns a generic failure when no outcome was recorded.
        return (mCommResult==null) ? new KWSMWCommResult(Boolean.FALSE, "Perform Push Test Task: Failed", true) : mCommResult ;
    }


    protected boolean ignoreSSLError() {
        return serverConnectionSettings.getIgnoreSSLErrors();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @SuppressLint("DefaultLocale")
    protected String urlServer() {
        // A URL ending in "/kws" becomes "/kws/data_transfer/default.aspx"; one already ending in
        // that path, in any letter case, is returned unchanged.
        String serverURL = serverConnectionSettings.getServerURL();
        if (serverURL.toLowerCase().endsWith("/data_transfer/default.aspx")) {
            return serverURL;
        }
        if (!serverURL.endsWith("/")) {
            serverURL += "/";
        }
        return serverURL + "data_transfer/default.aspx";
    }

    /**
     * Marks this task's entry SUCCESS only when the extra parses as a UUID equal to mPushData;
     * missing extras, malformed strings and other tasks' tokens are ignored.
     */
    private final BroadcastReceiver mBrdcstRcvr = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                // not for us
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                // not for us
                return;
            }
            if (action.equals("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERPUSHTEST")) {
                BaseBundle extras = intent.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    UUID pushData;
                    String sExtra = extras.getString("KWS_PUSH_TEST_DATA", "");
                    if (sExtra != null && !sExtra.isEmpty()) {
                        try {
                            pushData = UUID.fromString(sExtra);
                        } catch (Throwable t) {
                            // not for us
                            return;
                        }
                        if (pushData.compareTo(mPushData) != 0) {
                            // not for us
                            return;
                        }
                        // Has no effect if the entry has already left WAITING through timeout or
                        // cancel, or was removed in the finally block.
                        PerformPushTestTask.PushResults.replace(pushData, PerformPushTestTask.PushTestResultCodes.WAITING, PerformPushTestTask.PushTestResultCodes.SUCCESS);

                    }
                }
            }
        }
    };

    protected KWSMWCommResult doInBackground(Void... voids) {
        Utils.LogDebug("Perform Push Test Task Started");
        KWSMWCommResult result;

        // Registered before anything is posted, so a fast push reply is not missed.
        Utils.registerReceiver(context, mBrdcstRcvr, new IntentFilter("com.cyroria.kioware.client.mobile.app.servercomm.ACTION_SERVERPUSHTEST"), null, null, false);

        try
        {
            // Must be WAITING before the post, because the receiver and onCancelled only replace a
            // WAITING entry.
            PushResults.putIfAbsent(mPushData, PushTestResultCodes.WAITING);

            boolean bForceFcmRegister = true;

            // Starts the single 90-second budget that covers both the registration and the wait
            // for the push.
            long fcmInitiatedAt = SystemClock.elapsedRealtime();
            // simple work to make app wait for the registration task to finish
            Object waitobj = new Object();
            // force a push registration and wait until it has finished
            RegisterPushIdTask regTask = new RegisterPushIdTask(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
            regTask.setForceUpdate(bForceFcmRegister);
            regTask.setOnFinishedListener(new ServerTask.OnFinishedListener() {
                @Override
                public void onFinished(int botID, KWSMWCommResult result) {
                    synchronized (waitobj) {
                        waitobj.notifyAll();
                    }
                }
            });
            // Holding waitobj across run() and wait() means a listener on another thread cannot
            // call notifyAll until wait has released the monitor.
            synchronized (waitobj) {
                regTask.run();
                waitobj.wait();
            }
            // If the registration alone took more than 90,000 ms, the test fails without posting
            // anything.
            if (SystemClock.elapsedRealtime() - fcmInitiatedAt > 90 * 1000) {
                mCommResult = new KWSMWCommResult(Boolean.FALSE, "Operation timed out.", true);
                throw new KWSMWCommException("Timeout while waiting for push notification from KioWare Server.", true);
            }
            AtomicBoolean token_found = new AtomicBoolean(false);
            // token_found is read after this call; the post happens only when it is true and push
            // communication is enabled.
            FCMService.getFCMRegId(context, token_found);
            if (serverCommunicationSettings.getPushCommunicationEnabled() && token_found.get()) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = dbf.newDocumentBuilder();
                // Parses a minimal empty Kio root element so that the attributes and the Data
                // child can be added through the DOM.
                String strDocument = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Kio/>";
                InputStream is = new ByteArrayInputStream(strDocument.getBytes());
                Document doc = builder.parse(is);
                is.close();
                Element rootNode = doc.getDocumentElement();
                rootNode.setAttribute("Cmd", getFunctionNumber().toString());
                rootNode.setAttribute("Build", serverConnectionSettings.getSVNRevision());
                rootNode.setAttribute("Site", serverConnectionSettings.getSiteName());
                rootNode.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
                rootNode.setAttribute("Unit", serverConnectionSettings.getUnitName());

                rootNode.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));

                // These optional attributes are left out when their getters return null or -1.
                if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null) {
                    rootNode.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
                }

                if (serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1) {
                    rootNode.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
                }

                if (serverCommunicationSettings.getKioWareControl().getBuildVariant() != null) {
                    rootNode.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
                }

                if (serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1) {
                    rootNode.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
                }

                // make the send time: current local time as ticks
                Calendar calNow = Calendar.getInstance();

                // Offset for time difference between the 1601 epoch and the 1970 epoch (used here)
                final long DIFF_MILLI = 11644473600000L;
                // the ticks are milliseconds times 10,000
                final int TICKS_MULTIPLIER = 10000;

                // At the Unix epoch with a zero zone offset this gives (0 + 0 + 11644473600000) *
                // 10000 = 116444736000000000; adding the zone offset makes the ticks local time.
                long sendTicks = (calNow.getTimeInMillis() + calNow.getTimeZone().getOffset(calNow.getTimeInMillis()) + DIFF_MILLI)
                        * TICKS_MULTIPLIER;
                rootNode.setAttribute("Time", Long.toString(sendTicks));

                // send Data in node
                Node node = doc.createElement("Data");
                // The UUID the server must echo back in its push for the receiver to accept it.
                node.setTextContent(mPushData.toString());
                rootNode.appendChild(node);

                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer transformer;
                transformer = tf.newTransformer();
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
                transformer.setOutputProperty(OutputKeys.INDENT, "no");
                StringWriter writer = new StringWriter();
                transformer.transform(new DOMSource(doc), new StreamResult(writer));
                String xmlToSend = writer.toString();

                // The XML is sent as the form field XmlPostData.
                result = DoHttpPost(new ServerTask.HttpPostFile[]{new ServerTask.TextHttpPostFile("XmlPostData", xmlToSend)});
                mCommResult = result;

                // The thrown exception carries the server's text for the log, while mCommResult
                // gets a generic message.
                if (!result.getSuccess()) {
                    KWSMWCommException ex = new KWSMWCommException(result.getResultData(), result.getFromKioWare());
                    mCommResult = new KWSMWCommResult(Boolean.FALSE, "A server communication error has occurred.", true);
                    throw ex;
                }

                PushTestResultCodes temp = PushResults.get(mPushData);
                // Polls every 250 ms until the state leaves WAITING. Once 90,000 ms have passed
                // since fcmInitiatedAt, it sets TIMEOUT, and the next read ends the loop.
                while (temp == PushTestResultCodes.WAITING) {
                    if (SystemClock.elapsedRealtime() - fcmInitiatedAt > 90 * 1000) {
                        PushResults.replace(mPushData, PushTestResultCodes.WAITING, PushTestResultCodes.TIMEOUT);
                    }
                    else {
                        SystemClock.sleep(250);
                    }
                    temp = PushResults.get(mPushData);
                }
                // SUCCESS and CANCELLED return normally; the other cases throw after setting
                // mCommResult, and the catch below only logs.
                switch (temp) {
                    case SUCCESS -> {
                        result = new KWSMWCommResult(true, "", true);
                        mCommResult = result;
                    }
                    case CANCELLED -> {
                        result = new KWSMWCommResult(false, "Operation cancelled.", true);
                        mCommResult = result;
                    }
                    case TIMEOUT -> {
                        result = new KWSMWCommResult(false, "Operation timed out.", true);
                        mCommResult = result;
                        throw new KWSMWCommException("Timeout while waiting for push notification from KioWare Server.", true);
                    }
                    default -> {
                        result = new KWSMWCommResult(false, "Unexpected result code.", true);
                        mCommResult = result;
                        throw new KWSMWCommException("Unexpected result code while waiting for push notification from KioWare Server.", true);
                    }
                }
            }
            else {
                // Nothing is posted in this case, so the map entry stays WAITING until it is
                // removed in the finally block.
                result = new KWSMWCommResult(false, "Push notifications are disabled or not properly registered.", true);
                mCommResult = result;
            }
        }
        catch (KWSMWCommException commEx) {
            // Both catches only log; the returned value always comes from getResult.
            Utils.LogErr("Peform Push Test FAILED (1)", commEx);
        }
        catch (Exception ex) {
            Utils.LogErr("Peform Push Test FAILED (2)");
        }
        finally {
            // Runs on every path, so a later broadcast or cancel cannot find this task's entry.
            PushResults.remove(mPushData);
            context.unregisterReceiver(mBrdcstRcvr);
            Utils.LogDebug("Peform Push Test Task Finished");
        }

        return getResult();
    }

    @Override
    protected  void onCancelled(KWSMWCommResult result) {
        // Moves a still-WAITING entry to CANCELLED so the poll loop ends with the cancelled
        // result; it has no effect after the entry has left WAITING or been removed.
        PushResults.replace(mPushData, PushTestResultCodes.WAITING, PushTestResultCodes.CANCELLED);
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(KWSMWCommResult result) {
        super.onPostExecute(result);
    }

}
