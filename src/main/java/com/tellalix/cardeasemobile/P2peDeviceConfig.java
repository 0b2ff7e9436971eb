package com.tellalix.cardeasemobile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for P2PE configuration files being used by the SDK
 *
 */
class P2peDeviceConfig {
	
	private String name;
	private String version;
	private String preferredPaymentAppVersion;
	private String preferredFirmwareVersion;
	private ArrayList<String> serialNumbers;
	private ArrayList<String> paymentAppVersions;
	private ArrayList<String> firmwareVersions;
	private ArrayList<ConfigFile> files;
	private HashMap<String, String> preferredFileVersions;
	
	private boolean inPaymentApplication;
	private boolean inFirmware;
	
	/**
	 * The P2PE Configuration parser used to build an object oriented representation of an xml P2PE config file as
	 * well as pulling properties from the xml files such as the file type and version. 
	 *  
	 * @param name the name of the configuration
	 * @param version the version of the configuration
	 */
	P2peDeviceConfig(String name, String version){
		this.name = name;
		this.version = version;
		this.preferredPaymentAppVersion = null;
		this.preferredFirmwareVersion = null;
		this.serialNumbers = new ArrayList<String>();
		this.paymentAppVersions = new ArrayList<String>();
		this.firmwareVersions = new ArrayList<String>();
		this.files = new ArrayList<ConfigFile>();
		this.preferredFileVersions = new HashMap<String, String>();
	}
	
	private P2peDeviceConfig(){}
	
	/**
	 * Parses the config starting at the current root element until its end tag.
	 * @return false if the current element is not the root element or the xml could not be read.
	 */
	boolean parse(XmlPullParser xpp){
		try {
			int eventType = xpp.getEventType();
			// Both flags are cleared so that state from an earlier parse cannot attribute versions
			// to the wrong section.
			this.inFirmware = false;
			this.inPaymentApplication = false;
			// The parser must already be positioned on the root start tag; any other element name
			// makes the whole parse fail without reading further.
			if(!xpp.getName().equalsIgnoreCase(XmlTags.ROOT_ELEMENT)){
				return false;
			}
			// Loops until the root end tag; a stream that ends first makes next() keep returning
			// END_DOCUMENT, which carries no name, so getName() is null and the comparison throws.
			while(true){
				if(eventType == XmlPullParser.START_TAG){
					parseElement(xpp);
				} else if(eventType == XmlPullParser.END_TAG){
					if(xpp.getName().equalsIgnoreCase(XmlTags.ROOT_ELEMENT)){
						return true;
					}
					// Leaving a section clears its flag, so a Version element outside
					// PaymentApplication or Firmware is read but not stored.
					if(xpp.getName().equalsIgnoreCase(XmlTags.PAYMENT_APPLICATION_ELEMENT)){
						this.inPaymentApplication = false;
					} else if(xpp.getName().equalsIgnoreCase(XmlTags.FIRMWARE_ELEMENT)){
						this.inFirmware = false;
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException | IOException e) {
			return false;
		}
	}
	
	HashMap<String, String> readAttributes(XmlPullParser xpp){
		HashMap<String, String> result = new HashMap<String, String>();
		
		for(int i = 0; i < xpp.getAttributeCount(); i++){
			result.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
		}
		
		return result;
	}
	
	void parseElement(XmlPullParser xpp) throws IOException, XmlPullParserException {
		String text;
		boolean preferred;
		// Null when there are no attributes; every use below checks for null first.
		HashMap<String, String> attrs = xpp.getAttributeCount() > 0 ? readAttributes(xpp) : null;
		
		if(xpp.getName().equalsIgnoreCase(XmlTags.SERIAL_NUMBER_ELEMENT)){
			// nextText() consumes the element through its end tag, so the main loop never sees
			// that end tag.
			text = xpp.nextText();
			this.serialNumbers.add(text);
		} else if(xpp.getName().equalsIgnoreCase(XmlTags.PAYMENT_APPLICATION_ELEMENT)){
			this.inPaymentApplication = true;
		} else if(xpp.getName().equalsIgnoreCase(XmlTags.FIRMWARE_ELEMENT)){
			this.inFirmware = true;
		} else if(xpp.getName().equalsIgnoreCase(XmlTags.VERSION_ELEMENT)){
			if(attrs != null && attrs.containsKey("preferred")){
				// Any value other than "true", in any case, counts as not preferred.
				preferred = attrs.get("preferred").equalsIgnoreCase("true") ? true : false;
			} else {
				preferred = false;
			}
			
			text = xpp.nextText();
			// PaymentApplication wins if both flags are set, as happens when one section is nested
			// inside the other.
			if(inPaymentApplication){
				this.paymentAppVersions.add(text);
				if(preferred){
					// If several versions are marked preferred, the last one read wins.
					this.preferredPaymentAppVersion = text;
				}
			} else if(inFirmware){
				this.firmwareVersions.add(text);
				if(preferred){
					this.preferredFirmwareVersion = text;
				}
			}
		} else if(xpp.getName().equalsIgnoreCase(XmlTags.FILE_ELEMENT)){
			if(attrs != null){
				// A File element lacking any of the four attributes is dropped silently.
				if(attrs.containsKey("name") 
						&& attrs.containsKey("version") 
						&& attrs.containsKey("hash") 
						&& attrs.containsKey("hashType")){
					ConfigFile currentFile = new ConfigFile(attrs.get("name"), 
							attrs.get("version"), 
							attrs.get("hash"), 
							attrs.get("hashType"));
					this.files.add(currentFile);
					
					if(attrs.containsKey("preferred") && attrs.get("preferred").equalsIgnoreCase("true")){
						// A later preferred entry with the same name replaces an earlier one.
						this.preferredFileVersions.put(attrs.get("name"), attrs.get("version"));
					} 
				}
			}
		} 
	}
	
	/**
	 * 
	 * @return Returns the version of this configuration.
	 */
	String getVersion(){
		return this.version;
	}
	
	/**
	 * 
	 * @return The list of serial numbers for the current config file.
	 */
	ArrayList<String> getSerialNumbers(){
		return this.serialNumbers;
	}
	
	/**
	 * 
	 * @return The currently saved list of payment application versions.
	 */
	ArrayList<String> getPaymentAppVersions(){
		return this.paymentAppVersions;
	}
	
	/**
	 * 
	 * @return The currently saved firmware versions.
	 */
	ArrayList<String> getFirmwareVersions(){
		return this.firmwareVersions;
	}
	
	/**
	 * Gets the current preferred firmware version
	 * @return The firmware version that is defined as the preferred version within the config file. If no preferred
	 * version is specified, the last listed version will be returned, otherwise a null value is returned.
	 */
	String getPreferredFirmwareVersion(){
		if(preferredFirmwareVersion != null){
			return preferredFirmwareVersion;
		}
		
		// With no preferred version, the last listed one is used, e.g. versions ["1.0","1.2"] give
		// "1.2".
		if(this.firmwareVersions != null && this.firmwareVersions.size() != 0){
			return this.firmwareVersions.get(this.firmwareVersions.size() - 1);
		}
		
		return null;
	}
	
	/**
	 * Gets the preferred payment application version
	 * @return The currently preferred payment application version as specified within the config file. If no preferred
	 * version is specified, the last listed version will be returned, otherwise a null value is returned. 
	 */
	String getPreferredPaymentAppVersion(){
		if(preferredPaymentAppVersion != null){
			return preferredPaymentAppVersion;
		}
		
		if(this.paymentAppVersions != null && this.paymentAppVersions.size() != 0){
			return this.paymentAppVersions.get(this.paymentAppVersions.size() - 1);
		}
		
		return null;
	}
	
	/**
	 * 
	 * @return The names of the files whose hash type matches the given type, or null if there are no files.
	 */
	ArrayList<String> getHashesByType(String type){
		// Returns null rather than an empty list when no files were parsed, so callers must handle
		// both null and empty.
		if(this.files.size() == 0){
			return null;
		}
		
		ArrayList<String> result = new ArrayList<String>();
		for(ConfigFile file : this.files){
			// Every stored file has a hash type, because parseElement only adds files that carry
			// the hashType attribute.
			if(file.getHashType().equalsIgnoreCase(type)){
				result.add(file.getName());
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @return The name of this configuration.
	 */
	String getName(){
		return this.name;
	}
	
	/**
	 * 
	 * @param name The name of the file in which we need the preferred version.
	 * @return The preferred version of the file, or the last listed one if none is preferred.
	 */
	String getFileVersion(String name){
		// Name lookup here is case-sensitive, unlike the case-insensitive scan below.
		if(this.preferredFileVersions.containsKey(name)){
			return this.preferredFileVersions.get(name);
		}
		
		ArrayList<String> versions = new ArrayList<String>();
		for(ConfigFile file : this.files){
			if(file.getName().equalsIgnoreCase(name)){
				versions.add(file.getVersion());
			}
		}
		
		//As none of the versions for this file were marked as preferred, we'll just take the last one listed
		if(versions.size() == 1){
			return versions.get(0);
		}
		
		// If no file has the given name the list is empty and there is no version to return.
		if(versions.isEmpty()){
			return null;
		}
		return versions.get(versions.size() - 1);
	}
	
	/**
	 * @return A list of all file objects with that name. Null value if there are no files at all.
	 */
	ArrayList<ConfigFile> getFilesByName(String name, String type){
		if(this.files.size() == 0){
			return null;
		}
		
		ArrayList<ConfigFile> result = new ArrayList<ConfigFile>();
		for(ConfigFile file : this.files){
			if(file.getName().equalsIgnoreCase(name)){
				result.add(file);
			}
		}
		return result;
	}
	
	/**
	 * Filters the given list, keeping the entries that match the name of a file whose hash type is the type specified.
	 * @param src the list to be filtered
	 * @param type the hash type to match against.
	 * 
	 * @return The filtered list, or null if src or the list of files is empty
	 */
	ArrayList<String> filterHashesByType(ArrayList<String> src, String type){
		// The file list is checked first, so getHashesByType below never returns null here.
		if(src.size() == 0 || this.files.size() == 0){
			return null;
		}
		
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> hashes = this.getHashesByType(type);
		
		// The outer loop runs over file names, so a src entry matching several files of that type
		// is added once per match.
		for(String hash : hashes){
			for(String selectedHash : src){
				if(selectedHash.equalsIgnoreCase(hash)){
					result.add(selectedHash);
				}
			}
		}
		return result;
	}
}
