/*
 * Exposes MIFARE Classic tag operations to the web page through @JavascriptInterface methods.
 * Every method that takes a tagId first calls Authenticate(true), then takes the shared
 * JavaScriptNFCBase.gLockObj lock, and uses prepareTagObject to match the id against the current
 * tag, get or create a connected MifareClassic, and pass the call through. Byte data crosses the
 * bridge as JSON arrays of unsigned values, converted with Gson and the Utils helpers. A failed
 * check returns -1, false or null, or returns with no effect for void methods, while tag I/O
 * errors propagate as exceptions to the caller.
 */
package com.cyroria.kioware.client.mobile.app;

import android.nfc.FormatException;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.TagTechnology;
import android.webkit.JavascriptInterface;

import java.io.IOException;

class JavaScriptMifareClassic extends KioJavaScriptInterfaceBase
{
	/**
	 * Supplies the id check, the Gson instance and the current-tag access used by every tag call;
	 * destroy sets it to null.
	 */
	private JavaScriptNFCBase mJsNfc = null;
	
	protected JavaScriptMifareClassic(JavaScriptNFCBase jsnfcObj)
	{
		// Reuses the activity, browser and Gson of the NFC base object, so both interfaces
		// serialise JSON the same way.
		super(jsnfcObj.getActivity(), jsnfcObj.getBrowser(), jsnfcObj.getGson());
		mJsNfc = jsnfcObj;
	}
	
	/**
	 * Returns null when tagId does not match the current tag or no MifareClassic technology can be
	 * made for it. Because validateNfcId fails when there is no current tag, and both calls run
	 * under the same lock, nfcTagObj is non-null past that check. The lock is reentrant, so the
	 * public methods can call this while already holding it.
	 */
	private MifareClassic prepareTagObject(String tagId) throws FormatException, IOException
	{
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			if(!mJsNfc.validateNfcId(tagId))
				return null;
			
			NFCTagInfo nfcTagObj = JavaScriptNFCBase.getCurrentTag();
			TagTechnology theTagObj = null;
			theTagObj = nfcTagObj.getTheTag();
			if(theTagObj == null || !(theTagObj instanceof MifareClassic))
			{
				// The cached technology object is missing or of another type, so ask the tag info
				// to build one by class name.
				theTagObj = nfcTagObj.createTheTag(MifareClassic.class.getName());
				if(theTagObj == null || !(theTagObj instanceof MifareClassic))
					return null;
			}
			// Connects only once; later calls reuse the open connection, and a connect IOException
			// reaches the page's caller.
			if(!theTagObj.isConnected())
				theTagObj.connect();
			return (MifareClassic)theTagObj;
		}
	}
	
	@JavascriptInterface
	public boolean authenticateSectorWithKeyA(String tagId, int sectorIndex, String keyBytes) throws FormatException, IOException
	{
		byte[] bytesArr = null;
		
		// Checked before taking the lock, so a rejected caller never touches the tag.
		if(!Authenticate(true))
			return false;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return false;
			
			// Despite the name, this array holds the key values, not block ids.
			int[] blockIdArr = mJsNfc.getGson().fromJson(keyBytes, int[].class);
			bytesArr = Utils.unsignedToBytes(blockIdArr);
			
			return theTagObj.authenticateSectorWithKeyA(sectorIndex, bytesArr);
		}
	}
	
	@JavascriptInterface
	public boolean authenticateSectorWithKeyB(String tagId, int sectorIndex, String keyBytes) throws FormatException, IOException
	{
		byte[] bytesArr = null;
		
		if(!Authenticate(true))
			return false;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return false;
			
			int[] blockIdArr = mJsNfc.getGson().fromJson(keyBytes, int[].class);
			bytesArr = Utils.unsignedToBytes(blockIdArr);
		
			return theTagObj.authenticateSectorWithKeyB(sectorIndex, bytesArr);
		}
	}
	
	@JavascriptInterface
	public int blockToSector(String tagId, int blockIndex) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
			return theTagObj.blockToSector(blockIndex);
		}
	}
	
	@JavascriptInterface
	public void decrement(String tagId, int blockIndex, int value) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return;
			// The result goes to the tag's transfer buffer; transfer must be called afterwards to
			// store it in a block.
			theTagObj.decrement(blockIndex, value);
		}
	}

	@Override
	public void destroy()
	{
		super.destroy();
		mJsNfc = null;
	}
	
	@JavascriptInterface
	public int getBlockCount(String tagId) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
			
			return theTagObj.getBlockCount();
		}
	}
	
	@JavascriptInterface
	public int getBlockCountInSector(String tagId, int sectorIndex) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
		
			return theTagObj.getBlockCountInSector(sectorIndex);
		}
	}
	
	@JavascriptInterface
	public String getDefaultKey(int keyIndex)
	{
		byte[] bytesArr = null;
	
		if(!Authenticate(true))
			return null;
		
		switch(keyIndex)
		{
			case 1:
				bytesArr = MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY;
				break;
			case 2:
				bytesArr = MifareClassic.KEY_NFC_FORUM;
				break;
			default:
				bytesArr = MifareClassic.KEY_DEFAULT;
				break;
		}
		int[] theBytes = Utils.bytesToUnsigned(bytesArr);
		return mJsNfc.getGson().toJson(theBytes);
	}
	
	@Override
	public String getJSName() { return "KioWareMifareClassic"; }
	
	@JavascriptInterface
	public int getSectorCount(String tagId) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
		
			return theTagObj.getSectorCount();
		}
	}
	
	@JavascriptInterface
	public int getSize(String tagId) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
		
			return theTagObj.getSize();
		}
	}
	
	@JavascriptInterface
	public int getType(String tagId) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
			
			return theTagObj.getType();
		}
	}
	
	@JavascriptInterface
	public void increment(String tagId, int blockIndex, int value) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return;
			theTagObj.increment(blockIndex, value);
		}
	}
	
	@JavascriptInterface
	public boolean isConnected(String tagId) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return false;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return false;
			
			return theTagObj.isConnected();
		}
	}
	
	@JavascriptInterface
	public String readBlock(String tagId, int blockIndex) throws FormatException, IOException
	{
		byte[] bytesArr = null;

		if(!Authenticate(true))
			return null;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return null;
		
			bytesArr = theTagObj.readBlock(blockIndex);
			int[] blockIdArr = Utils.bytesToUnsigned(bytesArr);
		
			return mJsNfc.getGson().toJson(blockIdArr);
		}
	}
	
	@JavascriptInterface
	public void restore(String tagId, int blockIndex) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return;
			theTagObj.restore(blockIndex);
		}
	}
	
	@JavascriptInterface
	public int sectorToBlock(String tagId, int sectorIndex) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return -1;
			
			return theTagObj.sectorToBlock(sectorIndex);
		}
	}
	
	@JavascriptInterface
	public String transceive(String tagId, String requestBytes) throws FormatException, IOException
	{
		byte[] bytesArr = null;
		
		if(!Authenticate(true))
			return null;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return null;
			
			int[] blockIdArr = mJsNfc.getGson().fromJson(requestBytes, int[].class);
			bytesArr = Utils.unsignedToBytes(blockIdArr);
			
			bytesArr = theTagObj.transceive(bytesArr);
			blockIdArr = Utils.bytesToUnsigned(bytesArr);
		
			return mJsNfc.getGson().toJson(blockIdArr);
		}
	}
	
	@JavascriptInterface
	public void transfer(String tagId, int blockIndex) throws FormatException, IOException
	{
		if(!Authenticate(true))
			return;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return;
			theTagObj.transfer(blockIndex);
		}
	}
	
	@JavascriptInterface
	public void writeBlock(String tagId, int blockIndex, String dataBytes) throws FormatException, IOException
	{
		byte[] bytesArr = null;
		
		if(!Authenticate(true))
			return;
		
		synchronized(JavaScriptNFCBase.gLockObj)
		{
			MifareClassic theTagObj = prepareTagObject(tagId);
			if(theTagObj == null)
				return;
			
			int[] blockIdArr = mJsNfc.getGson().fromJson(dataBytes, int[].class);
			bytesArr = Utils.unsignedToBytes(blockIdArr);
			
			theTagObj.writeBlock(blockIndex, bytesArr);
		}
	}
}
