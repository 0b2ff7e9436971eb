/*
 * Extracts two text values from a SOAP-style XML response, both found under Body. One is the text
 * of CallNameValueResult inside CallNameValueResponse; the other is the text of Code inside an
 * Error element. parse descends the tree with one reader method per level, and each loops over its
 * element's children until that element's end tag, skipping any child it does not know. The values
 * are stored in the code and result fields, which stay null when absent and are not cleared
 * between parse calls.
 */
package com.tellalix.cardeasemobile;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class SoapResponseParser
{
    String code = null;
    String result = null;

    private void readCallNameValueResult(XmlPullParser parser) throws IOException,
            XmlPullParserException
    {
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }
            String name = parser.getName();

            if (name.equals("CallNameValueResult"))
            {
                result = readText(parser);
            }
            else
            {
                skipElement(parser);
            }
        }
    }

    private void readError(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }

            String name = parser.getName();

            if (name.equals("Code"))
            {
                code = readText(parser);
            }
            else
            {
                skipElement(parser);
            }
        }
    }

    /**
     * Leaves the parser on the element's end tag in both cases: after text, nextTag moves there,
     * and for an empty element next has already landed there, so "" is returned.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT)
        {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Skips a whole subtree by counting depth; for <a><b/></a> the depth goes 1, 2, 1, 0 and stops
     * on a's end tag, so the caller's loop resumes at the next sibling.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        if (parser.getEventType() != XmlPullParser.START_TAG)
        {
            throw new XmlPullParserException("Badly formatted XML");
        }
        int depth = 1;
        while (depth != 0)
        {
            switch (parser.next())
            {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }

    String getCode()
    {
        return code;
    }

    String getResult()
    {
        return result;
    }

    private void readEnvelopeBody(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }
            String parserName = parser.getName();
            if (parserName.equals("CallNameValueResponse"))
            {
                readCallNameValueResult(parser);
            }
            else if (parserName.equals("Error"))
            {
                readError(parser);
            }
            else
            {
                skipElement(parser);
            }
        }
    }

    /**
     * Returns true when the document is read without error, even if neither value was found. Any
     * XML or IO error returns false, and the fields keep whatever was set before the failure.
     */
    public boolean parse(String response)
    {
        InputStream inputStream = new ByteArrayInputStream(EncodingUtils.getBytes(response, "UTF-8"));

        try
        {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser work out the encoding from the input. nextTag then
            // moves to the root start tag, which readEnvelope treats as its current element.
            parser.setInput(inputStream, null);
            parser.nextTag();

            readEnvelope(parser);
            return true;
        }
        catch (XmlPullParserException e)
        {
            // Handle parser exception
            return false;
        }
        catch (IOException e)
        {
            // Handle parser IO exception
            return false;
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                // Cannot handle the exception triggered by closing the buffer.
            }
        }
    }

    private void readEnvelope(XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // The loop ends at the root's end tag, and elements other than Body are skipped whole.
        while (parser.next() != XmlPullParser.END_TAG)
        {
            if (parser.getEventType() != XmlPullParser.START_TAG)
            {
                continue;
            }

            if (parser.getName().equals("Body"))
            {
                readEnvelopeBody(parser);
            }
            else
            {
                skipElement(parser);
            }
        }
    }
}
