/*
 * Runs one request to the KioWare server as an asynchronous task. Subclasses such as
 * TestCommunicationTask implement doInBackground and call DoOldStyleHttpPost or DoHttpPost. These
 * encode their parts as multipart/form-data, POST them to urlServer and turn the reply into a
 * KWSMWCommResult. A reply counts as coming from the server only if it starts with an OK or ERR
 * line; anything else, including transport errors, becomes a failed result. run() submits the task
 * to one shared thread pool, and onPostExecute or onCancelled pass the result, with the function
 * number, to the registered OnFinishedListener. Any request can also rename the kiosk and unit
 * through response headers.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.cyroria.kioware.client.mobile.app.support.KioAsyncTask;
import com.cyroria.kioware.client.mobile.app.support.TLSSocketFactory;
import com.cyroria.kioware.client.mobile.app.support.util.ByteArrayBuffer;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ServerTask extends KioAsyncTask<Void, Void, KWSMWCommResult> implements Runnable {
    /**
     * Ten core and ten maximum threads with an unbounded queue, so at most ten tasks run at once
     * and the rest wait in order; the 90-second keep-alive applies to core threads only because of
     * the static block below.
     */
    public static final ThreadPoolExecutor mThreadExecutor = new ThreadPoolExecutor(10, 10, 90, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    static {
        // Lets idle core threads exit after 90 seconds, so the pool holds no threads while nothing
        // is queued.
        mThreadExecutor.allowCoreThreadTimeOut(true);
    }
    /**
     * Empty root document that subclasses parse and fill with attributes before posting.
     */
    protected static final String mNewXMLBase = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Kio/>";
    protected static final String mNewXMLFileName = "XmlPostData";
    public interface OnFinishedListener {
        void onFinished(int botID, KWSMWCommResult result);
    }
    public interface OnFinishedWithExceptionListener {
        void onFinishedWithException(String msg);
    }

    /**
     * Both listeners are optional; a null listener is skipped when results or exception messages
     * are reported.
     */
    private OnFinishedListener _onFinishedEvent = null;
    private OnFinishedWithExceptionListener _onFinishedWithException = null;
    
    /**
     * Number sent to the server as ProcNum or Cmd and passed as botID to OnFinishedListener; TASK
     * holds the known values.
     */
    abstract Integer getFunctionNumber();
	
    protected ServerConnectionSettings serverConnectionSettings;
    protected ServerCommunicationSettings serverCommunicationSettings;
    protected ServerCommunication serverCommunication;
    protected Context context;

    public ServerTask(Context context, ServerCommunication serverCommunication,
                      ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings) {
        this.context = context;
        this.serverCommunication = serverCommunication;
        this.serverConnectionSettings = serverConnectionSettings;
        this.serverCommunicationSettings = serverCommunicationSettings;
    }
    
	private KWSMWCommResult DoOldStyleHttpPost(Integer functionNumber) {
		return DoOldStyleHttpPost(functionNumber, null);
	}
	
	protected KWSMWCommResult DoOldStyleHttpPost(String xmlRecords) {
		return DoOldStyleHttpPost(getFunctionNumber(), xmlRecords);
	}
	
    /**
     * Builds one ProcNum text part, plus an xmlrecords part when xmlRecords is non-empty; for
     * example function 14 with "<Kio/>" sends two parts, while null or "" sends only ProcNum.
     */
    private KWSMWCommResult DoOldStyleHttpPost(Integer functionNumber, String xmlRecords) {
    	int numFiles = (xmlRecords != null && xmlRecords.length() > 0) ? 2 : 1;
    	HttpPostFile[] files = new HttpPostFile[numFiles];
    	files[0] = new TextHttpPostFile("ProcNum", functionNumber.toString());
    	if(numFiles > 1)
    		files[1] = new TextHttpPostFile("xmlrecords", xmlRecords);
        return DoHttpPost(files);
    }
    
    protected KWSMWCommResult DoOldStyleHttpPost() {
		return DoOldStyleHttpPost(getFunctionNumber());
	}
	
    /**
     * Posts function 0 and parses the reply body as an int, so "7" gives 7; returns null when the
     * post fails or the body is not a plain integer.
     */
    protected Integer GetServerVersion() {
        KWSMWCommResult ret = DoOldStyleHttpPost(0);
        if (ret.getSuccess() == false)
            return null;

        try {
            String version = ret.getResultData();
            return Integer.parseInt(version);
        }
        catch (NumberFormatException err) {
            return null;
        }
    }

    @SuppressWarnings("WeakerAccess") // Subclasses can have different behavior
    @SuppressLint("DefaultLocale")
    protected String urlServer() {
        String server = serverConnectionSettings.getServerURL();
        if(!server.toLowerCase().endsWith("/data_transfer/default.aspx")){
            if(!server.endsWith("/"))
                server = server + "/";
            server = server + "data_transfer/default.aspx";
        }

        return server;
    }

    @SuppressWarnings("SameReturnValue") // Subclasses can have different behavior
    protected int connTimeout() {
        // Used for both the connect and the read timeout, in milliseconds.
        return 300000; // 300s
    }

    protected boolean ignoreSSLError() {
        return serverConnectionSettings.getIgnoreSSLErrors();
    }

    // Internal class to store each file including its name, content type, and file data
    public class HttpPostFile {
        /**
         * Name becomes the form field name and FileName the filename in the part's
         * Content-Disposition; TransferEncoding adds a Content-Transfer-Encoding header only when
         * it is non-empty.
         */
        public final String Name;
        public final String FileName;
        public final String ContentType;
        public final String TransferEncoding;
        public final byte[] Data;
        /**
         * Uses the field name as the filename too.
         */
        public HttpPostFile(String name, String contentType, byte[] data) {
        	this(name, name, contentType, null, data);
        }
        public HttpPostFile(String name, String filename, String contentType, byte[] data) {
        	this(name, filename, contentType, null, data);
        }
        public HttpPostFile(String name, String filename, String contentType, String transferEncoding, byte[] data) {
            Name = name;
            FileName = filename;
            ContentType = contentType;
            TransferEncoding = transferEncoding;
            Data = data;
        }
    }

    public class TextHttpPostFile extends HttpPostFile {
    	public TextHttpPostFile(String name, String text) {
    		// Text is encoded with the platform default charset.
    		super(name, "text/plain", text.getBytes());
    	}
    }
 
    // Actually do an HTTP POST using the passed list of files
    @SuppressLint("TrulyRandom")
	protected KWSMWCommResult DoHttpPost(HttpPostFile... files) {
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        BufferedInputStream bfis = null;
        KWSMWCommResult result;
        try {
            // Open url connection
            URL url = new URL(urlServer());
            conn = (HttpURLConnection) url.openConnection();

            // setup POST
            conn.setConnectTimeout(connTimeout());
            conn.setReadTimeout(connTimeout());
            // Asks the server to close the connection after this exchange instead of keeping it
            // alive.
            conn.setRequestProperty("connection", "close");

            // TODO: Check if the header below has any effect
            conn.setRequestProperty("User-Agent", serverCommunicationSettings.getKioWareControl().getUserAgent());
            // Applies the TLS setup, passing whether certificate errors are to be ignored; it runs
            // before getOutputStream, which opens the connection.
            TLSSocketFactory.setUpConnection(conn, ignoreSSLError());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // The boundary here must match the delimiters written below, which prefix it with the
            // two dashes multipart requires; the closing delimiter also ends with "--".
            conn.setRequestProperty("Content-Type", "multipart/form-data;charset=utf-8;boundary=---------------------------5f2deadbeef742");

            dos = new DataOutputStream(conn.getOutputStream());
            // Each part is written as delimiter, Content-Disposition, Content-Type with optional
            // transfer encoding, a blank line, then the raw bytes followed by CRLF.
            for (HttpPostFile file : files) {
                dos.writeBytes("-----------------------------5f2deadbeef742\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"" + file.Name + "\"; filename=\"" + file.FileName + "\"\r\n");
                dos.writeBytes("Content-Type: " + file.ContentType);
                if(file.TransferEncoding != null && file.TransferEncoding.length() > 0)
                	dos.writeBytes("\r\nContent-Transfer-Encoding: " + file.TransferEncoding);
                dos.writeBytes("\r\n");
                dos.writeBytes("\r\n");
                dos.write(file.Data);
                dos.writeBytes("\r\n");
            }
            dos.writeBytes("-----------------------------5f2deadbeef742--\r\n");

            // getResponseCode completes sending the body and waits for the reply, so headers and
            // status are available from here on.
            String responseCode = Integer.toString(conn.getResponseCode());
            String responseMessage = conn.getResponseMessage();
            
            // Checked before the status code, so a rename is applied even when the request then
            // fails; both headers must be present.
            if (conn.getHeaderFields().containsKey("X_KWS_NEW_KIOSK_NAME_b64") && conn.getHeaderFields().containsKey("X_KWS_NEW_UNIT_NAME_b64")) {
                // The server sent back new kiosk and unit names
                String newKioskName = new String(Base64.decode(conn.getHeaderField("X_KWS_NEW_KIOSK_NAME_b64"), Base64.NO_WRAP));
                String newUnitName = new String(Base64.decode(conn.getHeaderField("X_KWS_NEW_UNIT_NAME_b64"), Base64.NO_WRAP));

                // Stores the decoded names in the local settings and passes them to the KioWare
                // control.
                serverConnectionSettings.setKioskName(newKioskName);
                serverConnectionSettings.setUnitName(newUnitName);
                serverCommunicationSettings.getKioWareControl().updateConnectionSettings(newKioskName, newUnitName);
            }

            // Any status other than 200 becomes a failed result carrying the HTTP reason phrase.
            if ((responseCode.equals("200")) == false) {
                throw new KWSMWCommException(responseMessage);
            } else {
                is = conn.getInputStream();
                bfis = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(50);

                int buflen = 512;
                byte[] buffer = new byte[buflen];
                int tread;

                // Reads the body in 512-byte chunks until end of stream; zero-length reads are
                // skipped.
                while ((tread = bfis.read(buffer, 0, buffer.length)) != -1) {
                    if (tread < 1)
                        continue;

                    baf.append(buffer, 0, tread);
                }

                // Decoded with the platform default charset.
                String resultData = new String(baf.toByteArray());
                boolean success = false;
                Boolean fromKioWare = true;
                // A body "OK\r\n42" succeeds with data "42"; "ERR\r\nbad" fails with "bad" marked
                // as from the server; any other body fails unchanged and is marked as not from the
                // server.
                if(resultData.startsWith("OK\r\n")){
                    resultData = resultData.substring(4); 
                    success = true;
                }else if(resultData.startsWith("ERR\r\n")){
                    // An error message reported by the server itself
                    resultData = resultData.substring(5);
                }else{
                    fromKioWare = false;
                }
                
                if (success){
                    result = new KWSMWCommResult(true, resultData, fromKioWare);
                }
                else
                    throw new KWSMWCommException( resultData, fromKioWare);
            }
        } catch (KWSMWCommException e) {
            // Server-reported and HTTP-status failures land here and also reach the exception
            // listener.
            result = new KWSMWCommResult(false, e.getMessage(),e.getFromKioWare());

            if (this._onFinishedWithException != null)
                this._onFinishedWithException.onFinishedWithException(e.getMessage());
        } catch (Exception e) {
            // Transport, URL and other errors become a failed result marked not from the server,
            // without calling the exception listener.
            result = new KWSMWCommResult(false, e.getMessage(), false);
        } finally {
            // Each close is wrapped separately because any of these may still be null when an
            // early step failed, and one failure must not skip the rest.
            try{ dos.flush(); }catch (Exception ignore) {}
            try{ dos.close(); }catch (Exception ignore) {}
            try{ bfis.close(); }catch (Exception ignore) {}
            try{ is.close(); }catch (Exception ignore) {}
            try{ conn.disconnect(); }catch (Exception ignore) {}
        }

        return result;
    }
    
    public static class DeviceStatusBits {
    	/**
    	 * Each flag is a single bit, so flags combine with OR, e.g. LowPaper | PaperJam = 0x0204;
    	 * StatusBit_Any covers all sixteen low bits.
    	 */
    	public final static int 
            StatusBit_OffLine = 0x0001, 
            StatusBit_CoverOpen = 0x0002,
            StatusBit_LowPaper = 0x0004,
            StatusBit_OutOfPaper = 0x0008,
            StatusBit_NoRecoverError = 0x0010,
            StatusBit_RecoverError = 0x0020,
            StatusBit_SerialSettingsError = 0x0040,
            StatusBit_SendStatusQueryFailed = 0x0080,
            StatusBit_ReadStatusQueryFailed = 0x0100,
            StatusBit_PaperJam = 0x0200,
            StatusBit_DeviceBusy = 0x0400,
            StatusBit_MonitorOutOfRange = 0x0800,
            StatusBit_DeviceFull = 0x1000,
            StatusBit_Any = 0xFFFF
            ;
    }
    
    /**
     * Mutable holder pairing a name with a typed value.
     */
    public static class NameValuePair<T> {
    	private String _name;
    	private T _value;
    	public NameValuePair(String name, T value){
    		this._name = name;
    		this._value = value;
    	}
		public String getName() {
			return _name;
		}
		public T getValue() {
			return _value;
		}
		public void setName(String name) {
			this._name = name;
		}
		public void setValue(T value) {
			this._value = value;
		}
    }

	/**
	 * Lets the task be passed wherever a Runnable is taken; running it starts the task on the
	 * shared pool.
	 */
	@Override
	public void run() {
		// Run the task on the shared thread pool
		executeOnExecutor(mThreadExecutor);	
	}
	
	/**
	 * A cancelled task reports to the finished listener only when it has a result; a null result
	 * is dropped.
	 */
	@Override
	protected void onCancelled(KWSMWCommResult result) {
		if( (this._onFinishedEvent != null) && result != null ){
			this._onFinishedEvent.onFinished(getFunctionNumber(), result);
		}
	}
	
	/**
	 * Reports every completed result, with the function number as botID, before the superclass
	 * handling.
	 */
	@Override
	protected void onPostExecute(KWSMWCommResult result) {
		if(this._onFinishedEvent != null){
			this._onFinishedEvent.onFinished(getFunctionNumber(), result);
		}
		super.onPostExecute(result);
	}
	
	public void setOnFinishedListener(OnFinishedListener callback){
		this._onFinishedEvent = callback;
	}
	
	public void setOnFinishedWithException(OnFinishedWithExceptionListener callback) { this._onFinishedWithException = callback; }

}
