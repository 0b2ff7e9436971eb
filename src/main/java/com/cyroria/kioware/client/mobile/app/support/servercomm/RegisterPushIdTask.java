/*
 * Registers or unregisters the device's push id with the KioWare server in the background.
 * doInBackground first refreshes the Firebase installation token when Play Services and push are
 * on and useGoogle is still false after reading the stored id, waiting up to 90 seconds on a local
 * lock. It then either finishes early or builds a Kio XML command carrying the id and posts it to
 * the address from urlServer. The outcome is kept in mCommResult, which getResult and the finally
 * block keep non-null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.support.Utils;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import push.PushInitializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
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

public class RegisterPushIdTask extends ServerTask {
    /**
     * Read once at construction, so later changes to Play Services are not seen by this instance.
     */
    boolean hasplaysvcs;
    /**
     * Static, so one counter is shared by every instance; this class only exposes it through the
     * accessor pair and never changes it itself.
     */
    private static int RegisterPushIdCommRetries = 0;

    private KWSMWCommResult mCommResult;
    /**
     * Atomic so a value set from another thread is seen by doInBackground; when true and useGoogle
     * is set, the id is posted even though push is already configured.
     */
    private AtomicBoolean mForceUpdate = new AtomicBoolean(false);

    public RegisterPushIdTask(final Context context, final ServerCommunication serverCommunication, final ServerConnectionSettings serverConnectionSettings, final ServerCommunicationSettings serverCommunicationSettings) {
        super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);

        hasplaysvcs = Utils.checkPlayServices(this.context);
    }

    static public int getRegisterPushIdCommRetries() {
        return RegisterPushIdTask.RegisterPushIdCommRetries;
    }

    static public void setRegisterPushIdCommRetries(int value) {
        RegisterPushIdCommRetries = value;
    }

    public boolean getForceUpdate() {
        return mForceUpdate.get();
    }

    @Override
    Integer getFunctionNumber() {
       return TASK.PUSH_REGISTER.getId();
    }

    /**
     * Never returns null: before a result is stored, callers get a fresh failure result.
     */
    public KWSMWCommResult getResult() {
        if(mCommResult == null)
        {
            return new KWSMWCommResult(Boolean.FALSE, "Register Push Id Task: Failed");
        }
        return mCommResult;
    }

    @Override
    protected boolean ignoreSSLError() {
        return serverConnectionSettings.getIgnoreSSLErrors();
    }

    public void setForceUpdate(boolean value) {
        mForceUpdate.set(value);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected String urlServer() {
        String url = serverConnectionSettings.getServerURL();
        // The check ignores case, so a URL already ending in that path in any casing is returned
        // unchanged; otherwise a slash is added only if missing. Example: a server URL ending in
        // /kws becomes one ending in /kws/data_transfer/default.aspx.
        if(!url.toLowerCase().endsWith("/data_transfer/default.aspx")){

            if(!url.endsWith("/" )) {
                url += "/";
            }
            url += "data_transfer/default.aspx";
        }
        return url;
    }

    @Override
    protected KWSMWCommResult doInBackground(Void... voids) {
        final Context context = this.context;
        Utils.LogInfo("Register Push Id Task Started");
        try {
            // Start of the 90-second window checked after the token wait.
            long deadlinetime = SystemClock.elapsedRealtime();
            final Object lock = new Object();
            PushInitializer.initialize(context);

            // Passed into getFCMRegId and read afterwards; its value decides both whether a fresh
            // token is fetched and whether the server is contacted.
            final AtomicBoolean useGoogle = new AtomicBoolean();

            final String[] pushregid = {FCMService.getFCMRegId(context, useGoogle)};
            if (hasplaysvcs && serverCommunicationSettings.getPushCommunicationEnabled() && !useGoogle.get()) {
                // The listener takes the same lock to notify, so it cannot signal before wait
                // releases the monitor; holding the lock while registering avoids a missed
                // notification that would stall this thread for the full 90 seconds.
                synchronized (lock) {
                    // Retrieve the push token asynchronously.
                    FirebaseInstallations.getInstance().getToken(true)
                            .addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    final String token = ((InstallationTokenResult) task.getResult()).getToken();
                                    // Store the push registration id.
                                    FCMService.setFCMRegId(context, token);
                                    // Let the calling thread continue.
                                    synchronized(lock) {
                                        lock.notifyAll();
                                    }
                                }
                            });
                    // Waits at most 90 seconds; a return without notification falls through to the
                    // elapsed-time check below.
                    lock.wait(90L * 1000L);
                }
            }
            // Measured from before the fetch, so the timeout fires only when more than 90 seconds
            // passed in total; the result is set before throwing so the finally block keeps it.
            if ((SystemClock.elapsedRealtime() - deadlinetime) > 90L * 1000L) {
                mCommResult = new KWSMWCommResult(Boolean.FALSE, "Operation timed out.", Boolean.TRUE);
                throw new KWSMWCommException("Timeout while waiting for push notification from KioWare Server.",
                        Boolean.TRUE);
            }
            // Re-read so a token stored by the listener is the one used.
            pushregid[0] = FCMService.getFCMRegId(context, useGoogle);
            // When useGoogle is false this always returns success without contacting the server.
            // When it is true, the id is posted only if forceUpdate is set and push plus Play
            // Services are on; if either is off, the id is blanked to send an unregister.
            if ((serverCommunicationSettings.getPushCommunicationEnabled() && hasplaysvcs) || !useGoogle.get()) {
                if (!getForceUpdate() || !useGoogle.get()) {
                    Utils.LogInfo("Register Push Id Task Finished");
                    return mCommResult = new KWSMWCommResult(Boolean.TRUE, "");
                }
            } else {
                pushregid[0] = "";
            }

            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            final DocumentBuilder builder = factory.newDocumentBuilder();

            // Parsing a fixed root-only document gives a DOM whose root element receives the
            // command attributes.
            final InputStream inputStream = new ByteArrayInputStream("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Kio/>".getBytes());
            final Document doc = builder.parse(inputStream);
            inputStream.close();

            final Element response = doc.getDocumentElement();
            response.setAttribute("Build", serverConnectionSettings.getSVNRevision());
            response.setAttribute("Cmd", Integer.toString(getFunctionNumber()));
            response.setAttribute("Site", serverConnectionSettings.getSiteName());
            response.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
            response.setAttribute("Unit", serverConnectionSettings.getUnitName());
            response.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
            if (serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null) {
                response.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());
            }
            // A value of -1 leaves the attribute out, as the null checks and the proxy-version
            // check do for their fields.
            if (serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1) {
                response.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));
            }
            if (serverCommunicationSettings.getKioWareControl().getBuildVariant() != null) {
                response.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());
            }
            if (serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1) {
                response.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion()));
            }

            final Calendar cal = Calendar.getInstance();
            // Local-zone milliseconds plus a fixed millisecond offset, times 10000, so each
            // millisecond becomes 10000 units. Example: at the epoch with a zero zone offset this
            // yields 116444736000000000.
            response.setAttribute("Time",
                    Long.toString(10000L * (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()) + 11644473600000L)));
            final Node reg_id_node = doc.createElement("Id");
            reg_id_node.setTextContent(pushregid[0]);
            response.appendChild(reg_id_node);

            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            transformer.setOutputProperty(OutputKeys.INDENT, "no");
            final StringWriter stringWriter = new StringWriter();
            final StreamResult result = new StreamResult(stringWriter);
            transformer.transform(new DOMSource(doc), result);
            final String rawxml = stringWriter.toString();

            // The XML is sent as one text part named XmlPostData.
            mCommResult = DoHttpPost(new HttpPostFile[]{ new TextHttpPostFile("XmlPostData", rawxml) });

            if (!mCommResult.getSuccess())
            {
                // An empty id means an unregister; its failure is only logged and replaced with a
                // success result, so the blank id is still stored below.
                if(pushregid[0].isEmpty()) {
                    Utils.LogWarn("Failed to notify KWS of push notification unregister.");
                    mCommResult = new KWSMWCommResult(Boolean.TRUE, "",Boolean.TRUE);
                }
                else {
                    throw new KWSMWCommException(mCommResult.getResultData(), mCommResult.getFromKioWare());
                }
            }
            // Reached only after a successful post or an excused unregister failure, so the stored
            // id matches what was sent to the server.
            FCMService.setFCMRegId(context, pushregid[0]);
        } catch (KWSMWCommException ec) {
            Utils.LogErr("Register Push Id FAILED (1)",ec);
        } catch (Exception e) {
            Utils.LogErr("Register Push Id FAILED (2)",e);
        }finally {
            // Gives a non-null result on exception paths that fail before any result was set, such
            // as XML or token errors.
            if(mCommResult == null)
            {
                mCommResult = new KWSMWCommResult(Boolean.FALSE, "Register Push Id FAILED ");
            }
        }
        Utils.LogInfo("Register Push Id Task Finished");
        return getResult();
    }

    @Override
    protected void onPostExecute(KWSMWCommResult ret) {
        super.onPostExecute(ret);
    }


}
