package com.tellalix.cardeasemobile;

/**
 * Element names are compared without regard to case by P2peConfigParser.
 */
class XmlTags {
	
	/**For use when searching for the root element name of a p2pe config xml file*/
	static final String ROOT_ELEMENT = "PciP2PEConfig";
	
	/**For use when searching for a serial number within a p2pe config xml file*/
	static final String SERIAL_NUMBER_ELEMENT = "SerialNumber";
	
	/**For use when searching for version elements within a p2pe config xml file.*/
	static final String VERSION_ELEMENT = "Version";
	
	/**For use when searching for file elements within a p2pe config xml file.*/
	static final String FILE_ELEMENT = "File";
	
	/**For use when searching for payment application elements within a p2pe config xml file. For example when searching for a payment application version.*/
	static final String PAYMENT_APPLICATION_ELEMENT = "PaymentApplication";
	
	/**For use when searching for firmware elements with a p2pe config xml file. For example when searching for a firmware version.*/
	static final String FIRMWARE_ELEMENT = "Firmware";
}
