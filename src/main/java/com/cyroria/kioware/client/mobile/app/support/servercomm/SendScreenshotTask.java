/*
 * Captures the given view as a bitmap and uploads it to the server. onPreExecute copies the view's
 * drawing cache into capturedImage, and the background step then takes one of two paths depending
 * on the connection mode. The legacy path posts an XML header plus a JPEG of the full image. The
 * new path builds one byte stream of a full PNG followed by a scaled PNG thumbnail and hands it to
 * the server connection inside a ClientScreenshotLog. setThumbnailSize must be called with a
 * positive size before the new path runs.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class SendScreenshotTask extends ServerTask {

	private static final String TASK_NAME = "ScreenshotTask::"; 	
	/**
	 * May be null, in which case nothing is captured and both upload paths end in a failed result.
	 */
	protected final View mView;	
	/**
	 * Length in pixels of the thumbnail's longer edge; zero until setThumbnailSize is called.
	 */
	private int thumbnailSize;
	/**
	 * One log object per task; getBinaryImage fills its size and offset fields before doNew
	 * attaches the image bytes.
	 */
	private ClientScreenshotLog screenshotLog;
	/** Copy of the view's drawing cache, taken on the main thread before the run. */
	private Bitmap capturedImage;
	
	/**
	 * Static, so one value is shared by all instances; only its accessors touch it here.
	 */
	private static int SendScreenshotCommRetries;

	public SendScreenshotTask(Context context, ServerCommunication serverCommunication, ServerConnectionSettings serverConnectionSettings, ServerCommunicationSettings serverCommunicationSettings, View view) 
	{
		super(context, serverCommunication, serverConnectionSettings, serverCommunicationSettings);
		
		screenshotLog = new ClientScreenshotLog();
		mView = view;
	}
	
	public static int getSendScreenshotCommRetries() {
		return SendScreenshotCommRetries;
	}

	public static void setSendScreenshotCommRetries(
			int sendScreenshotCommRetries) {
		SendScreenshotCommRetries = sendScreenshotCommRetries;
	}

	@Override
	Integer getFunctionNumber() {
		return TASK.SEND_SCREENSHOT.getId();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mView != null)
		{
			// Remembers whether the drawing cache was already on, so that enabling it only for a
			// legacy capture can be undone afterwards.
			boolean isdrawEnabled = mView.isDrawingCacheEnabled();
			mView.setDrawingCacheEnabled(true);
			Bitmap cache = mView.getDrawingCache();
			// The copy keeps the pixels after the cache is destroyed on the next line; a null
			// cache leaves capturedImage null, and both upload paths then fail.
			capturedImage = (cache == null) ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
			mView.destroyDrawingCache();
			// Only legacy mode restores the disabled state; in the new mode the cache stays
			// enabled after capture.
			if(serverCommunication.isLegacy() && !isdrawEnabled)
				mView.setDrawingCacheEnabled(false);
		}
	}

	@Override
	protected KWSMWCommResult doInBackground(Void... params) 
	{			
		// Both paths always build a result, so a null never reaches the caller.
		KWSMWCommResult postResult = null;
		Utils.LogDebug(TASK_NAME + " Upload Started");
		
		if(serverCommunication.isLegacy())
			postResult = doLegacy();
		else						
			postResult = doNew();			
		
		Utils.LogDebug(TASK_NAME + "Upload Finished");
		return postResult;
	}

	@Override
	protected void onPostExecute(KWSMWCommResult result) {
		super.onPostExecute(result);
	}

	private byte[] getBinaryImage() {
		
		//capture full image
		Bitmap imageBitmap = capturedImage;		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(5 * 1024);
		        
		imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);																
    	byte[] byteArray = byteArrayOutputStream.toByteArray();
        screenshotLog.fullImageSize =  byteArray.length;   
    	// The thumbnail begins right after the full image, so its start offset equals the full
    	// image's byte length; a 200,000-byte full PNG puts the thumbnail at offset 200000.
    	screenshotLog.thumbImageStart = byteArray.length;
        
    	//done with full image now get thumbnail version
		imageBitmap = capturedImage;		
		// A square image counts as portrait.
		boolean isPortrait = (imageBitmap.getHeight() >= imageBitmap.getWidth())? true : false;
		int shortEdge;		
		// For a 1080x1920 portrait capture with thumbnailSize 200, the short edge is
		// round(1080/1920*200) = 113, giving a 113x200 thumbnail.
		if(isPortrait)
			shortEdge = getShortThumbnailEdge(imageBitmap.getHeight(), imageBitmap.getWidth());
		else
			shortEdge = getShortThumbnailEdge(imageBitmap.getWidth(), imageBitmap.getHeight());					
		
		// createScaledBitmap throws on a zero or negative size, so an unset thumbnailSize fails
		// the whole upload.
		Bitmap thumbnailBitmap = isPortrait ? 
				Bitmap.createScaledBitmap(imageBitmap, shortEdge, thumbnailSize, false) 
					: 
				Bitmap.createScaledBitmap(imageBitmap, thumbnailSize, shortEdge, false);
						
		byteArrayOutputStream = new ByteArrayOutputStream(5 * 1024);
		        
		thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);																
       	byte[] thumbByteArray = byteArrayOutputStream.toByteArray();
        screenshotLog.thumbImageSize =  thumbByteArray.length; 
		
    	//concat full image followed by thumbnail
        long imageStreamLength = screenshotLog.fullImageSize + screenshotLog.thumbImageSize;
        // Full image bytes fill positions 0 to fullImageSize-1, and the thumbnail bytes follow
        // starting at fullImageSize.
        byte[] combinedByteArray = new byte[(int)imageStreamLength];
        for(int i = 0; i < screenshotLog.fullImageSize; i++)
        {
        	combinedByteArray[i] = byteArray[i];
        }        
        for(int i = 0; i < screenshotLog.thumbImageSize; i++)
        {
        	combinedByteArray[i + (int)screenshotLog.fullImageSize] = thumbByteArray[i];
        }
        		                         
		try {		
		    byteArrayOutputStream.close();
		} catch (IOException e) {
			Utils.LogErr(e);
		}
		Utils.LogDebug(String.format(Locale.getDefault(), "ScreenshotTask::image stream length::%d", (int)imageStreamLength));
		return combinedByteArray;
		
	}
	
	/**
	 * Scales the short edge by the short-to-long ratio so the thumbnail keeps the capture's aspect
	 * ratio while its long edge equals thumbnailSize.
	 */
	private int getShortThumbnailEdge(int longEdge, int shortEdge) {		
		return  Math.round(((float)shortEdge / (float)longEdge ) * thumbnailSize);		
	}
	
	/**
	 * Builds a minimal Kio XML header and posts it with a JPEG of the capture as two multipart
	 * parts. Returns the server's result once the post completes, or a made-up failure result if
	 * an exception occurs before one is obtained.
	 */
	private KWSMWCommResult doLegacy() {
		KWSMWCommResult postResult = null;	
		
		try 
		{							
			Bitmap imageBitmap = capturedImage;			
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(5 * 1024);
			// Quality 100 is the highest JPEG setting; this path sends no thumbnail.
			imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);			
	    	byte[] byteArray = byteArrayOutputStream.toByteArray();		    	
			        	        
		    try 
		    {
		    	byteArrayOutputStream.close();
		    } 
		    catch (IOException e) 
		    {
		    	Utils.LogErr(e);
		    }
			
			//construct Document	
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();				
			// Parsing a literal root gives an empty Kio document that the header attributes are
			// then written onto.
			String sXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Kio/>";
			InputStream iis = new ByteArrayInputStream( sXML.getBytes() );
            Document document = db.parse(iis);
            iis.close();
			Element node_kio = document.getDocumentElement();						
	        node_kio.setAttribute("Cmd", getFunctionNumber().toString());
	        node_kio.setAttribute("Build", serverConnectionSettings.getSVNRevision());
	        node_kio.setAttribute("Site", serverConnectionSettings.getSiteName());
	        node_kio.setAttribute("Kiosk", serverConnectionSettings.getKioskName());
	        node_kio.setAttribute("Unit", serverConnectionSettings.getUnitName());	
	        
	        node_kio.setAttribute("SuperFlags", Integer.toString(serverCommunicationSettings.getKioWareControl().getSuperFlags()));
	        if( serverCommunicationSettings.getKioWareControl().getKnoxVersionName() != null )
	        	node_kio.setAttribute("KNOXv", serverCommunicationSettings.getKioWareControl().getKnoxVersionName());	     
	        if( serverCommunicationSettings.getKioWareControl().getBuildRevision() != -1 )
	        	node_kio.setAttribute("BuildRev", Integer.toString(serverCommunicationSettings.getKioWareControl().getBuildRevision()));  
	        if( serverCommunicationSettings.getKioWareControl().getBuildVariant() != null )
	        	node_kio.setAttribute("BuildVariant", serverCommunicationSettings.getKioWareControl().getBuildVariant());     
	        if( serverCommunicationSettings.getKioWareControl().getSystemProxyVersion() != -1 )
	        	node_kio.setAttribute("SysProxyVer", Long.toString(serverCommunicationSettings.getKioWareControl().getSystemProxyVersion())); 
	        
	        Calendar currentLocTime = Calendar.getInstance();	        
            // Same timestamp as the log upload: local wall-clock milliseconds shifted by a fixed
            // constant, then scaled by 10,000 into 100 ns units.
            long currentTime_windows = (currentLocTime.getTimeInMillis() + (currentLocTime.getTimeZone().getOffset(currentLocTime.getTimeInMillis()))) + 11644473600000L;
            long timestamp= currentTime_windows * 10000L; //msec->100 nanosec
            
	        node_kio.setAttribute("Time", Long.toString(timestamp));
			
			// The Bitmap element only names the image; its bytes travel in the separate "Screen"
			// file part, not inside the XML.
			Element node_bitmap = document.createElement("Bitmap");											
			node_bitmap.setAttribute("name", "Screen");					
			node_kio.appendChild(node_bitmap);
													
			TransformerFactory transfac = TransformerFactory.newInstance();
	        Transformer trans = transfac.newTransformer();        
	        trans.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
	        trans.setOutputProperty(OutputKeys.INDENT, "no");
	                
	        StringWriter sw = new StringWriter();
	        StreamResult result = new StreamResult(sw);
	        DOMSource source2 = new DOMSource(document);
	        trans.transform(source2, result);
	        String sXmlPostData = sw.toString();		

	        postResult = DoHttpPost(
					new HttpPostFile[] {
							new TextHttpPostFile("XmlPostData", sXmlPostData),
							new HttpPostFile("Screen", "Screen.jpg",
		    						"image/jpeg", "binary", byteArray)
		    			});
            
			// An unsuccessful post still leaves postResult set, so the server's failed result is
			// returned rather than the generic message.
			if (!postResult.getSuccess()) {
				throw new KWSMWCommException(postResult.getResultData());
			}
		} 
		catch (KWSMWCommException e) 
		{
			Utils.LogErr("Screenshot Upload FAILED (1)");
		} 
		catch (Exception e) 
		{
			Utils.LogErr("Screenshot Upload FAILED (2)");			
		}
		
		Utils.LogDebug("Screenshot Upload Finished");
		
		// Null only when an exception occurred before DoHttpPost returned.
		if(postResult == null)
			postResult = new KWSMWCommResult(Boolean.valueOf((false)), "Send Screenshot Task: Failed");
		
		return postResult;
	}
		
	/**
	 * Fills the shared screenshotLog with the combined image and queues it on the server
	 * connection; any exception, including a null capture or unset thumbnail size, yields a failed
	 * result carrying the error message.
	 */
	private KWSMWCommResult doNew() {
		boolean isSuccess = false;
		String errorMessage = "";
		
		try{				
			screenshotLog.image = getBinaryImage();
			serverCommunication.getServerConnection().addClientScreenshotLog(screenshotLog);	
    		isSuccess = true;
    	}		 
    	catch (Exception e) 
    	{    		    		
    		errorMessage = TASK_NAME + "Upload FAILED";    		
			Utils.LogErr(errorMessage, e);  
    	}
		
		return new KWSMWCommResult(isSuccess, errorMessage);
	}

	/**
	 * Must be called before the new-mode upload runs, since getBinaryImage reads this value during
	 * the background step.
	 */
	public void setThumbnailSize(int thumbnailSize) {		
		this.thumbnailSize = thumbnailSize;
	}	
}
