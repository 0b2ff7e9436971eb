/*
 * Base for readers of terminal-management replies. parseDocument turns a raw-deflate response
 * stream into a DOM Document by inflating it fully into a string, then parsing it with external
 * entity and external DTD loading switched off. Subclasses implement parse on top of it and use
 * the two helpers to read attributes and find elements. Failures surface as a ConnectionException2
 * whose code names the step that failed.
 */
package com.tellalix.cardeasemobile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConnectionErrorCode;

abstract class TmsResponseReader {
    private String inflateToString(InputStream inputStream) throws ConnectionException2 {

        try{
            byte[] buffer = new byte[1024];
            ByteBuilder byteBuilder = new ByteBuilder();
            int ch;
            // Inflater(true) expects raw deflate data without a zlib header or checksum. Data is
            // read in 1024-byte chunks until read returns -1, and closing the inflater stream also
            // closes the stream passed in.
            InflaterInputStream deflaterInputStream = new InflaterInputStream(inputStream, new Inflater(true));
            while((ch=deflaterInputStream.read(buffer, 0, 1024))>0) byteBuilder.append(buffer, 0, ch);
            deflaterInputStream.close();
            // The bytes become a String in the platform default charset, and parseDocument turns
            // them back into bytes the same way.
            return new String(byteBuilder.toByteArray());
        } catch (IOException e) {
        throw new ConnectionException2(ConnectionErrorCode.UnableToReadResponse);
    }
    }

    protected Document parseDocument(InputStream inputStream) throws ConnectionException2 {
        String inflatedResponse = inflateToString(inputStream);
        ByteArrayInputStream buffer = new ByteArrayInputStream(inflatedResponse.getBytes());

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // These features stop the parser from fetching external entities or external DTDs named in
        // the response.
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        DocumentBuilder builder;
        // A parser that cannot be built gives UnableToParseResponseXml. Malformed XML gives
        // ErrorParsingResponseXml, and a read failure gives UnableToReadResponseXml.
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new ConnectionException2(ConnectionErrorCode.UnableToParseResponseXml);
        }

        try {
            return builder.parse(buffer);
        } catch (SAXException e) {
            throw new ConnectionException2(ConnectionErrorCode.ErrorParsingResponseXml);
        } catch (IOException e) {
            throw new ConnectionException2(ConnectionErrorCode.UnableToReadResponseXml);
        }
    }

    /**
     * A parser that does not recognise a feature keeps its default for it instead of failing the
     * parse.
     */
    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // feature not recognised by this parser implementation
        }
    }

    abstract void parse(InputStream inputStream) throws ConnectionException2;

    /**
     * Returns null when the node has no attributes or none with this name.
     */
    protected String getAttributeValue(Node node, String attrName) {
        NamedNodeMap attributes = node.getAttributes();
        // if no attributes
        if(attributes==null || attributes.getLength() == 0)
            return null;
        // find the named node
        Node attr = attributes.getNamedItem(attrName);
        // or null if name not found
        if(attr==null)
            return null;
        // return the value of the named node
        return attr.getNodeValue();
    }

    /**
     * Returns the first matching descendant in document order, or null when none match, since
     * item(0) of an empty list is null.
     */
    protected Node getFirstElementByTagName(String tagName, Element node){
        if (node.getElementsByTagName(tagName) != null) {
            return node.getElementsByTagName(tagName).item(0);
        } else {
            return null;
        }
    }
}
