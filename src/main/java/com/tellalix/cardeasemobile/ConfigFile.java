package com.tellalix.cardeasemobile;

/**
 * The definition of a file that is described in a p2pe config file
 */
class ConfigFile {

	private String name;
	private String version;
	private String hash;
	private String hashType;
	
	/**
	 * The definition of a configuration file within a p2pe config file
	 * @param name the file name
	 * @param version The version as specified within the config file
	 */
	ConfigFile(String name, String version){
		this.name = name;
		this.version = version;
	}
	
	/**
	 * Sets the hash for the given file.
	 * @param hash the hash
	 * @param hashType the type of the hash
	 */
	void setHash(String hash, String hashType){
		this.hash = hash;
		this.hashType = hashType;
	}
	
	/**
	 * Gets the version for this file
	 * @return the version
	 */
	String getVersion(){
		return this.version;
	}
	
	/**
	 * Gets the hash for this file
	 * @return the hash
	 */
	String getHash(){
		return this.hash;
	}
	
	/**
	 * Gets the type of hash
	 * @return the hash type
	 */
	String getHashType(){
		return this.hashType;
	}
	
	/**
	 * Get the file name
	 * @return the file name
	 */
	String getName(){
		return this.name;
	}
	
	/**
	 * The definition of a file that is referenced inside a p2pe xml configuration file.
	 * 
	 * @param name the "name" attribute of the "File" element in the xml.
	 * @param version The version as specified for this file in the xml
	 * @param hash The hash
	 * @param hashType The type of the hash
	 */
	ConfigFile(String name, String version, String hash, String hashType){
		this.name = name;
		this.version = version;
		this.hash = hash;
		this.hashType = hashType;
	}
}
