/*
 * Holds the single current NFC tag for the process and exposes it to the web page. The page reads
 * the tag's id (as hex or as a JSON byte array), its technology list and its NDEF messages, sends
 * raw transceive requests, and can clear the tag. Calls that name a tag must pass one of the two
 * id forms, and validateNfcId checks it against the current tag. All state is static and guarded
 * by gLockObj, which JavaScriptMifareClassic also takes, so every tag access is serialised.
 * Technologies are chosen by class name from a fixed list of seven, or from the first entry in the
 * tag's tech list when no name is given.
 */
package com.cyroria.kioware.client.mobile.app;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.nfc.tech.TagTechnology;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

class JavaScriptNFCBase extends KioJavaScriptInterfaceBase
{
	/**
	 * Static, so every interface instance and subclass sees the same tag; replace it only through
	 * setCurrentTag so the previous tag gets cleaned up.
	 */
	private static NFCTagInfo gCurrNFCTag = null;
	/**
	 * Shared with subclasses so that validation, technology creation and I/O on the tag cannot
	 * interleave across threads.
	 */
	protected static final Object gLockObj = new Object();

	// NDEF record, serialized to JSON for the page
	private class JSNFCTagRecord 
	{ 
		/**
		 * Byte fields use unsigned int arrays so the page receives values 0 to 255 rather than
		 * signed Java bytes.
		 */
		public int[] Id = null; 
		public int[] Payload = null; 
		/**
		 * Boxed, so it takes the short from NdefRecord.getTnf by autoboxing.
		 */
		public Short Tnf = null; 
		public int[] Type = null; 
	}
	
	private class JSNFCTagMessage
	{ 
		/**
		 * Set to an empty array, never left null, by getTagMessages when a message has no records.
		 */
		public JSNFCTagRecord[] Records = null; 
		// bytes as unsigned values
		public int[] RawBytes = null; 
	}
	
	/**
	 * Produces Gson's compact form of the unsigned id bytes; for example, id bytes 0x04 0xA1
	 * become "[4,161]".
	 */
	private String _getNFCTagIdBytes(Tag theTagObj)
	{
		synchronized(gLockObj)
		{		
			if(theTagObj == null)
				return null;
		
			int[] theBytes = Utils.bytesToUnsigned(theTagObj.getId());
			if(theBytes == null)
				return null;
			return getGson().toJson(theBytes);
		}
	}
	
	/**
	 * Hex form of the tag id from Utils.bytesToHex; an empty result becomes null, so it can never
	 * match an empty tagId.
	 */
	private String _getNFCTagIdString(Tag theTagObj)
	{
		synchronized(gLockObj)
		{		
			if(theTagObj == null)
				return null;
		
			byte[] rawId = theTagObj.getId();
			if(rawId == null)
				return null;
		
			String uid = Utils.bytesToHex(rawId);
			if(TextUtils.isEmpty(uid))
				return null;
			else
				return uid;
		}
	}
	
	/**
	 * Returns null when the id does not match, so callers can tell a wrong id apart from an empty
	 * tech list.
	 */
	private String[] _getNFCTagTech(Tag theTagObj, String tagId)
	{
		synchronized(gLockObj)
		{
			if(theTagObj == null)
				return null;

			// ok to call multiple times					
			if(!validateNfcId(theTagObj, tagId))
				return null;
			
			String[] rval = theTagObj.getTechList();
			if(rval == null)
				return null;
			
			return rval;
		}
	}
	
	protected JavaScriptNFCBase(BrowserMain rac, KWBrowser browser)
	{
		super(rac, browser);
	}
	
	protected static NFCTagInfo getCurrentTag()
	{
		synchronized(gLockObj)
		{
			return gCurrNFCTag;
		}
	}
	
	protected static void setCurrentTag(NFCTagInfo tagObj)
	{
		synchronized(gLockObj)
		{
			if(gCurrNFCTag != null)
				gCurrNFCTag.cleanup();
			gCurrNFCTag = tagObj;
		}
	}
	
	
	@JavascriptInterface
	public boolean clearTag(String tagId)
	{
		if(!Authenticate(true))
			return false;
		
		synchronized(gLockObj)
		{
			if(validateNfcId(tagId))
			{
				setCurrentTag(null);
				return true;
			}
			else
				return false;
		}
	}
	
	@Override
	public String getJSName() { return "KioWareNFCBase"; }
	
	protected boolean validateNfcId(String tagId)
	{
		synchronized(gLockObj)
		{
		
			NFCTagInfo nfcTagObj = getCurrentTag();
			Tag theTagObj = (nfcTagObj == null ? null : nfcTagObj.getTag());
			return validateNfcId(theTagObj, tagId);
		}
	}
	
	// the id matches either as a hex string or as a JSON array of unsigned bytes
	protected boolean validateNfcId(Tag theTagObj, String tagId)
	{
		synchronized(gLockObj)
		{
			if(theTagObj == null)
				return false;
			if(tagId == null)
				return false;
		
			// The hex form is compared ignoring case, so "04A1" and "04a1" both match.
			if(tagId.equalsIgnoreCase(_getNFCTagIdString(theTagObj)))
				return true;
			// The JSON form must match exactly; "[4, 161]" with a space does not equal Gson's
			// "[4,161]".
			if(tagId.equals(_getNFCTagIdBytes(theTagObj)))
				return true;
			
			return false;
		}
	}
	
	@JavascriptInterface
	public int getMaxTransceiveLength(String tagId, String techName)
	{
		if(!Authenticate(true))
			return -1;
		
		synchronized(gLockObj)
		{

			NFCTagInfo nfcTagObj = getCurrentTag();
		
			if(nfcTagObj == null)
				return -1;
			
			try
			{
			
				if(!validateNfcId(tagId)){ return -1; }
				// The cached technology is read first and replaced below only if it is not an
				// instance of the chosen class.
				TagTechnology theTagObj = nfcTagObj.getTheTag();
			
				if(techName == null || techName.length() == 0)
				{
					String[] techArr = _getNFCTagTech(nfcTagObj.getTag(), tagId);
					if(techArr == null || techArr.length == 0)
						return -1;
					else
						techName = techArr[0];
				}
			
				Class<?> theTech = null;
				if(techName.equals(NfcV.class.getName()))
					theTech = NfcV.class;
				else if(techName.equals(NfcA.class.getName()))
					theTech = NfcA.class;
				else if(techName.equals(NfcB.class.getName()))
					theTech = NfcB.class;
				else if(techName.equals(NfcF.class.getName()))
					theTech = NfcF.class;
				else if(techName.equals(IsoDep.class.getName()))
					theTech = IsoDep.class;
				else if(techName.equals(MifareUltralight.class.getName()))
					theTech = MifareUltralight.class;
				else if(techName.equals(MifareClassic.class.getName()))
					theTech = MifareClassic.class;
				else
					return -1;
			
				if(theTagObj == null || !theTech.isInstance(theTagObj))
				{
					theTagObj = nfcTagObj.createTheTag(techName); // may still be null
					if(theTagObj == null || !(theTech.isInstance(theTagObj)))
						return -1;
				}
			
				if(!theTagObj.isConnected())
					theTagObj.connect();
				// Called by reflection because the TagTechnology interface has no
				// getMaxTransceiveLength, while each of the seven listed classes defines one.
				Integer theInt = (Integer)theTech.getMethod("getMaxTransceiveLength", (Class<?>[])null).invoke(theTagObj, (Object[])null);
				return theInt;

			}
			catch(Exception e)
			{
				Utils.LogErr(e);
				return -1;
			}
		}
	}
	
	@JavascriptInterface
	public String getTagIdBytes()
	{
		if(!Authenticate(true)) { return null; }
		
		synchronized(gLockObj)
		{
			NFCTagInfo nfcTagObj = getCurrentTag();
		
			if(nfcTagObj == null) { return null; }
		
			return _getNFCTagIdBytes(nfcTagObj.getTag());
		}
	}
	
	@JavascriptInterface
	public String getTagIdString()
	{
		if(!Authenticate(true))
			return null;
		
		synchronized(gLockObj)
		{		
			NFCTagInfo nfcTagObj = getCurrentTag();
		
			if(nfcTagObj == null)
				return null;
		
			return _getNFCTagIdString(nfcTagObj.getTag());
		}
	}
	
	@JavascriptInterface
	public String getTagMessages(String tagId)
	{
		if(!Authenticate(true))
			return null;
		
		synchronized(gLockObj)
		{
			NFCTagInfo nfcTagObj = getCurrentTag();
		
			if(nfcTagObj == null)
				return null;
		
			if(!validateNfcId(tagId)){ return null; }
		
			// default to empty array instead of null
			JSNFCTagMessage[] messagesArr = new JSNFCTagMessage[0];
			NdefMessage[] ndefMessagesArr = nfcTagObj.getMessages();
			if(ndefMessagesArr != null && ndefMessagesArr.length > 0)
			{
				messagesArr = new JSNFCTagMessage[ndefMessagesArr.length];
				for(int i = 0; i < ndefMessagesArr.length; i++)
				{
					messagesArr[i] = new JSNFCTagMessage();
					// Keeps the whole serialised message alongside the parsed records.
					messagesArr[i].RawBytes = Utils.bytesToUnsigned(ndefMessagesArr[i].toByteArray());
			
					NdefRecord[] recArr = ndefMessagesArr[i].getRecords();
					if(recArr == null || recArr.length < 1)
						messagesArr[i].Records = new JSNFCTagRecord[0];
					else
					{
						messagesArr[i].Records = new JSNFCTagRecord[recArr.length];
						for(int j = 0; j < recArr.length; j++)
						{ 
							messagesArr[i].Records[j] = new JSNFCTagRecord();
							messagesArr[i].Records[j].Id = Utils.bytesToUnsigned(recArr[j].getId());
							messagesArr[i].Records[j].Payload = Utils.bytesToUnsigned(recArr[j].getPayload());
							messagesArr[i].Records[j].Tnf = recArr[j].getTnf(); 
							messagesArr[i].Records[j].Type = Utils.bytesToUnsigned(recArr[j].getType());
						}
					}
				}
			}
	
			return getGson().toJson(messagesArr);
		}
	}
	
	@JavascriptInterface
	public String getTagTech(String tagId)
	{
		if(!Authenticate(true))
			return null;
		
		synchronized(gLockObj)
		{		
			NFCTagInfo nfcTagObj = getCurrentTag();
		
			if(nfcTagObj == null)
				return null;
		
			String[] rval = _getNFCTagTech(nfcTagObj.getTag(), tagId);
			return getGson().toJson(rval);
		}
	}
	
	@JavascriptInterface
	public String transceive(String tagId, String requestBytes)
	{
		return transceive(tagId, requestBytes, null);
	}
	
	@SuppressWarnings("unchecked")
	@JavascriptInterface
	public <T> String transceive(String tagId, String requestBytes, String techClassName)
	{
		if(!Authenticate(true))
			return null;
		
		synchronized(gLockObj)
		{
			try
			{
			
				NFCTagInfo nfcTagObj = getCurrentTag();
		
				if(nfcTagObj == null)
				{
					return null;
				}
		
				if(!validateNfcId(tagId)){ return null; }
				TagTechnology theTagObj = nfcTagObj.getTheTag();
			
				if(techClassName == null || techClassName.length() == 0)
				{
					String[] techArr = _getNFCTagTech(nfcTagObj.getTag(), tagId);
					if(techArr == null || techArr.length == 0)
					{
						return null;
					}
					else
						techClassName = techArr[0];
				}
		
				Class<?> theTech = null;
				if(techClassName.equals(NfcV.class.getName()))
					theTech = NfcV.class;
				else if(techClassName.equals(NfcA.class.getName()))
					theTech = NfcA.class;
				else if(techClassName.equals(NfcB.class.getName()))
					theTech = NfcB.class;
				else if(techClassName.equals(NfcF.class.getName()))
					theTech = NfcF.class;
				else if(techClassName.equals(IsoDep.class.getName()))
					theTech = IsoDep.class;
				else if(techClassName.equals(MifareUltralight.class.getName()))
					theTech = MifareUltralight.class;
				else if(techClassName.equals(MifareClassic.class.getName()))
					theTech = MifareClassic.class;
				else
				{
					return null;
				}
			
				if(theTagObj == null || !theTech.isInstance(theTagObj))
				{
					theTagObj = nfcTagObj.createTheTag(techClassName); // may still be null
					if(theTagObj == null || !(theTech.isInstance(theTagObj)))
					{
						return null;
					}
				}	
			
				if(!theTagObj.isConnected())
					theTagObj.connect();
	
				// The request is parsed only after the connection is open, so malformed JSON still
				// leaves the tag connected.
				int[] blockIdArr = getGson().fromJson(requestBytes, int[].class);
				byte[] bytesArr = Utils.unsignedToBytes(blockIdArr);
	
				byte[] rvalArr = null;
				// TagTechnology has no transceive, so the call is dispatched through a cast to
				// each concrete class.
				if(theTagObj instanceof NfcV)
				{
					rvalArr = ((NfcV)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof NfcA)
				{
					rvalArr = ((NfcA)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof NfcB)
				{
					rvalArr = ((NfcB)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof NfcF)
				{
					rvalArr = ((NfcF)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof IsoDep)
				{
					rvalArr = ((IsoDep)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof MifareUltralight)
				{
					rvalArr = ((MifareUltralight)theTagObj).transceive(bytesArr);
				}
				else if(theTagObj instanceof MifareClassic)
				{
					rvalArr = ((MifareClassic)theTagObj).transceive(bytesArr);
				}
				else
				{
					return null;
				}
				int[] rvalArr2 = Utils.bytesToUnsigned(rvalArr);
				return getGson().toJson(rvalArr2);
			}
			catch(Exception e)
			{
		    Utils.LogErr(e);
			return null;
			}
		}
	}
	
}
