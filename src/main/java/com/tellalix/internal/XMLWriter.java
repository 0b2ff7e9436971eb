/*
 * Streams XML text to a Writer and tracks open element names on a stack. A start element writes
 * "<name" and leaves the tag open so attributes can follow. The next text, comment or child closes
 * it with ">", and an element ending with no content since its start is written as "/>". Calls
 * must nest: each writeStartElement needs a matching writeEndElement.
 */
package com.tellalix.internal;

import com.tellalix.XMLEncoding;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

public class XMLWriter {

    private XMLEncoding m_encoding = XMLEncoding.UTF_8;
    /**
     * True only between a start element and its first content, comment or child.
     */
    private boolean m_isNodeEmpty = false;
    private boolean m_isTagOpen = false;
    private Stack<String> m_tags = new Stack<String>();
    private Writer m_writer;

    public XMLWriter(Writer writer)
    {
        this(writer, XMLEncoding.UTF_8);
    }

    public XMLWriter(Writer writer, XMLEncoding encoding)
    {
        m_writer = writer;
        m_encoding = encoding;
    }

    private void closeTag() throws IOException
    {
        if (m_isTagOpen)
        {
            m_writer.write(">");
            m_isTagOpen = false;
        }
    }

    /**
     * Ampersand is escaped first so the ampersands of later entities are not escaped again; for
     * example, "a<b" becomes "a&lt;b". None of these characters is special in a regex pattern, so
     * replaceAll matches them literally.
     */
    private String xmlSpecialChars(String str)
    {
        return str
                .replaceAll("&", "&amp;")
                .replaceAll("\"", "&quot;")
                .replaceAll("'", "&apos;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                .toString();
    }

    /**
     * The writer is closed before the check, so an unbalanced document still releases it, then
     * fails naming the innermost unclosed tag.
     */
    public void close() throws IOException
    {
        m_writer.close();
        if (!m_tags.empty()) {
            throw new IOException("Tags are not all closed ("+m_tags.pop()+"?)");
        }
    }

    /**
     * Only the value is escaped; the attribute name is written as given.
     */
    public void writeAttributeString(String name, String value) throws IOException
    {
        if (!m_isTagOpen) {
            throw new IOException("No open tag found");
        }

        m_writer.write(" "+name+"=\""+ xmlSpecialChars(value)+"\"");
    }
    
    public void writeComment(String string) throws IOException
    {
        // Written raw so the comment markers are not escaped
        closeTag();
        m_writer.write("<!--"+string+"-->");
        m_isNodeEmpty = false;
    }


    public void writeElementString(String name, String value) throws IOException
    {
        writeStartElement(name);
        writeString(value);
        writeEndElement();
    }

    public void writeEndElement() throws IOException
    {
        if (m_tags.empty())
        {
            throw new IOException("No open element found");
        }

        Object tagName = m_tags.pop();
        if (m_isNodeEmpty)
        {
            m_writer.write("/>");
        }
        else
        {
            m_writer.write("</"+tagName+">");
        }

        // Resetting the flag makes the enclosing element, which now has a child, end with a full
        // closing tag rather than "/>".
        m_isNodeEmpty = false;
        m_isTagOpen = false;
    }

    public void writeEndDocument()
    {
    }

    public void writeStartDocument() throws IOException
    {
        writeStartDocument(false);
    }

    public void writeStartDocument(boolean standalone) throws IOException
    {
        m_writer.write("<?xml version=\"1.0\"");
        // A null encoding omits the encoding attribute from the declaration.
        if (m_encoding != null)
        {
            m_writer.write(" encoding=\"" + xmlSpecialChars(m_encoding.toString() )+ "\"");
        }
        if (standalone)
        {
            m_writer.write(" standalone=\"yes\"");
        }
        m_writer.write("?>");
    }

    public void writeStartElement(String name) throws IOException
    {
        closeTag();
        m_writer.write("<"+name);
        m_isTagOpen = true;
        m_isNodeEmpty = true;
        m_tags.add(name);
    }

    /**
     * Even an empty string clears the empty flag, so writeElementString("a", "") produces
     * "<a></a>" rather than "<a/>".
     */
    public void writeString(String str) throws IOException
    {
        closeTag();
        m_writer.write(xmlSpecialChars(str));
        m_isNodeEmpty = false;
    }

}
