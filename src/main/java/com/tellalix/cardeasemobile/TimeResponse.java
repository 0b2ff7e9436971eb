/*
 * Reads a status reply. parseDocument inflates and parses the stream, then each Property element
 * under the root is matched on its name attribute, and the four recognised values are kept for the
 * getters. Fields stay null for properties that are absent, so parse must run before the getters
 * return anything useful.
 */
package com.tellalix.cardeasemobile;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

class TimeResponse extends TmsResponseReader {
    private Date utc;
    private String configRequiredUtc;
    private String applicationState;
    private String terminalState;

    @Override
    void parse(InputStream tmsResponse) throws ConnectionException2 {
        Document document = parseDocument(tmsResponse);
        Element cardEaseTmsElem = document.getDocumentElement();
        if (cardEaseTmsElem == null)
            throw new ConnectionException2(ConnectionErrorCode.ResponseXmlNotFound);
        // getElementsByTagName searches every descendant, not only direct children. A reply
        // without any Property element is rejected.
        NodeList propertyList = cardEaseTmsElem.getElementsByTagName("Property");
        if (propertyList == null || propertyList.getLength() == 0)
            throw new ConnectionException2(ConnectionErrorCode.EmptyElementSet);

        for (int i = 0; i < propertyList.getLength(); i++) {
            try {
                Node propertyNode = propertyList.item(i);
                String nameAttribute = getAttributeValue(propertyNode, "name");
                Node firstChild = propertyNode.getFirstChild();
                // A property with no child node yields the empty string. Otherwise the first
                // child's node value is used, which for text content is the text itself.
                String value = "";
                if (firstChild != null) {
                    value = firstChild.getNodeValue();
                }

                // When a name appears more than once, the last occurrence wins. Names other than
                // these four are ignored.
                if (nameAttribute.equals("Utc")) {
                    try {
                        // Utc is read with the pattern yyyyMMddHHmmss in the UTC zone. A value
                        // that fails to parse is skipped, leaving utc as it was (null if never
                        // set).
                        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        utc = format.parse(value);
                    } catch (ParseException ignored) {
                    }
                } else if (nameAttribute.equals("ConfigRequiredUtc")) {
                    configRequiredUtc = value;
                } else if (nameAttribute.equals("ApplicationState")) {
                    applicationState = value;
                } else if (nameAttribute.equals("TerminalState")) {
                    terminalState = value;
                }
            }catch(DOMException ex){
                throw new ConnectionException2(ConnectionErrorCode.ErrorParsingPropertiesXML);
            }
        }

    }

    Date getUtc(){ return utc; }
    String getConfigRequiredUtc(){ return configRequiredUtc; }
    String getApplicationState(){ return applicationState; }
    String getTerminalState(){ return terminalState; }
}
