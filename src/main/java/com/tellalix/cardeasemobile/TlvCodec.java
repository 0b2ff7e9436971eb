package com.tellalix.cardeasemobile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *  ---------------------------------------------------
 * | 00 | 12 | 00 | 11 | 00 | 01 | 00 | 09 | 80 ... |
 *  ---------------------------------------------------
 *  |  TAG    | LENGTH       | VALUE
 *
 */
class TlvCodec {

    /**
     * Serialises one node tree to TLV bytes; lengths are recomputed first, so stale lengths on the
     * nodes never reach the output.
     */
    public static byte[] encode(TlvNode p) {

        // Calc the length as tlv encoding requires it per node
        calcLength(p);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream(500);
        DataOutputStream aStream = new DataOutputStream(bytes);
        try {
            writeNode(p, aStream);
            aStream.flush();
        } catch (IOException e) {
            // On a write failure the caller gets two zero bytes, not an exception, so an empty
            // result cannot be told apart by length alone.
            byte[] b = new byte[2];
            return b;
        }
        return bytes.toByteArray();
    }

    /**
     * Fills in valueLength and headerLength for this node and all descendants, and returns the
     * full encoded size of the node including tag and length octets.
     */
    private static int calcLength(TlvNode pNode) {
        int lengthSize = 0;
        if (pNode == null) return 0;

        // A node with a value is written as that value only; its children are ignored here and in
        // writeNode.
        int lengthValue = pNode.value == null ? 0 : pNode.value.length;
        int tagSize;

        // If the node has children, this means it is a pure manager node
        // with no data.  The value is the total length of the children
        // and their children etc.
        if (pNode.value == null) {
            for(Iterator<TlvNode> i = pNode.children.iterator(); i.hasNext(); ) {
                TlvNode aNode = i.next();
                lengthValue += calcLength(aNode);
            }
        }

        /**
         * Calculate how many bytes required to encode the tag field.
         * Because the tag is an integer, it can be up to 4 bytes long, so search
         * for the first non-zero byte.
         * This code uses bit shift and masking.
         */
        tagSize = 4;
        // Finds the highest non-zero byte of the tag, e.g. tag 0x9F02 gives 2 bytes; a zero tag
        // ends with tagSize -1.
        while (tagSize >= 0) {
            tagSize--;
            // Mask down to a single byte of the tag
            byte temp = (byte)((pNode.tag >> 8 * tagSize) & 0xFF);
            if (temp != 0) break;
        }
        // now that we know the length of th tag, calc how many
        // bytes required to encode the length of the Value
        if(lengthValue <= 0x7f) {
            lengthSize = 1;
        } else if(lengthValue <= 0xff) {
            lengthSize = 2;
        } else if(lengthValue <= 0xffff) {
            lengthSize = 3;
        } else if(lengthValue <= 0xffffff) {
            lengthSize = 4;
        } else if(lengthValue <= 0x7fffffff) {
            lengthSize = 5;
        }
        // The value length is the length of the data contained in this node IE not the tag or length octets
        pNode.setValueLength(lengthValue);
        // The Headerlength is the number of bytes for the tag off and the length octets
        pNode.headerLength = tagSize + 1 + lengthSize;
        // Return the length of the all the data contained in this node and all the child nodes
        return lengthValue + tagSize + 1 + lengthSize;
    }

    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for(int i =0; i< bytes.length; i++){
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Writes tag, length and then either the raw value or each child in list order; calcLength
     * must have run on this node first.
     */
    private static void writeNode(TlvNode pNode, DataOutputStream aStream) throws IOException {

        writeTag(aStream, pNode.tag);

        writeLength(aStream, pNode.getValueLength());


        if(pNode.value == null) {
            for(Iterator<TlvNode> i = pNode.children.iterator(); i.hasNext(); ) {
                TlvNode aNode = i.next();
                writeNode(aNode,aStream);
            }
        }
        else {
            aStream.write(pNode.value,0, pNode.value.length);
        }
    }

    /**
     * Short form for 0..0x7F, long form otherwise, e.g. 300 is written as 82 01 2C.
     */
    private static void writeLength(DataOutputStream aStream,  int aLength) throws IOException {
        if(aLength <= 0x7f) {
            aStream.write((byte) (aLength & 0xFF));
        } else if(aLength <= 0xff) {
            aStream.write((byte) 0x81);
            aStream.write((byte) (aLength & 0xFF));
        } else if(aLength <= 0xffff) {
            aStream.write((byte) 0x82);
            aStream.write((byte) ((aLength >> 8) & 0xFF));
            aStream.write((byte) (aLength & 0xFF));
        } else if(aLength <= 0xffffff) {
            aStream.write((byte) 0x83);
            aStream.write((byte) ((aLength >> 16) & 0xFF));
            aStream.write((byte) ((aLength >> 8) & 0xFF));
            aStream.write((byte) (aLength & 0xFF));
        } else {
            aStream.write((byte) 0x84);
            aStream.write((byte) ((aLength >> 24) & 0xFF));
            aStream.write((byte) ((aLength >> 16) & 0xFF));
            aStream.write((byte) ((aLength >> 8) & 0xFF));
            aStream.write((byte) (aLength & 0xFF));
        }
    }

    /**
     * Writes the tag big-endian without leading zero octets, so a tag of 0 writes nothing.
     */
    private static void writeTag(DataOutputStream aStream,  int aTag) throws IOException {
        boolean write = false;
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.putInt(aTag);
        ((Buffer) bb).position(0);
        byte[] array = bb.array();
        for( int i = 0; i < 4; i++) {
            byte val = array[i];
            // Skip leading zero octets; write everything from the first non-zero octet on
            if(write == true || val != 0) write = true;
            if(write) aStream.write(val);
        }
    }

    /**
     * Decode given byte array and return the result as a TlvNode that can
     * be used to search for nodes etc.
     * @param data the encoded TLV data
     * @return the first decoded node, or null if the data is empty or truncated
     */
    public static TlvNode decode(byte[] data) {
        return decode(data,0,0);
    }

    /**
     * A len below 1 means the rest of the buffer from offset; this reads data.length before the
     * null check, so a null array throws instead of returning null.
     */
    public static TlvNode decode(byte[]data, int offset, int len) {
        if(len < 1) len = data.length-offset;
        if(data == null) return null;
        return decodeInto(null,data,offset,len);
    }

    /**
     * Parses consecutive TLV items in [offset, offset+len); items are appended to node's children,
     * or when node is null the last item parsed is returned.
     */
    private  static TlvNode decodeInto(TlvNode node, byte[] data, int offset, int len) {
        if (data == null || data.length == 0) return null;
        TlvNode topNode = null;
        int tag;
        int length;
        boolean primitive;   // Otherwise It is a constructed object ie contains children?
        int i = offset;
        // Loop while decoding all tag length value data
        while (i < offset+len) {

            // ############### TAG ################
            if (i >= data.length) return null;
            // The byte is masked to its unsigned value, so a tag octet of 0x80 or above stays
            // positive.
            tag = data[i++] & 0xFF;            // Read tag octet

            if (i >= data.length) return null;
            // Bit 0x20 of the first tag octet marks a constructed item whose value is parsed as
            // nested TLV.
            primitive = ((tag & 0x20) == 0x20) ? false : true;
            // If first tag byte it set this means more tag octets follow
            if ((tag & 0x1f) == 0x1f)
            {
                for (; ; )
                {
                    byte addntag = 0;
                    if (i >= data.length) return null;
                    addntag = data[i++];            // Read more octet
                    // Subsequent octets are also masked before OR-ing, so a high-bit octet only
                    // sets the low byte of the tag.
                    tag = (tag << 8) | (addntag & 0xFF);
                    // If this flag is set then more tag octets follow
                    if ((addntag & 0x80) != 0x80) break;  // or this is the last
                }
            }

            // ############### LENGTH ################
            if (i >= data.length) return null;
            // Sign extension keeps bit 0x80 set, so the long-form check below still works.
            int lengthOctet = data[i++];
            // The first length octet determines if this is a length, or the number of additional octets
            // * Encoding the length determines wether it is stored as a single octet value if < 0x7f long
            // * OR a series of octets preceeded with int0 0x80 + length.  EG 0x82 = the octet to follow is longer than 1 byte
            if ((lengthOctet & 0x80) != 0)
            {
                lengthOctet &= 0x7f;

                length = 0;
                while ((lengthOctet--) > 0)
                {
                    if (i >= data.length) return null;
                    // Long-form bytes are big-endian, e.g. 82 01 2C reads as 300.
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            else
                length = lengthOctet & 0x7f;

            // Rejects lengths that overflowed to negative or run past the end of the buffer, so
            // the copy below stays in bounds.
            if (length < 0 || length > data.length - i) return null;

            // OK we have parsed the tag and length octets, now we can parse the data
            // depending on wether it is a constructed object ie contains lower level tlv objects,
            // or the data is a primitive type ie a byte array.
            TlvNode aNode = new TlvNode(tag);
            if(node != null) node.children.add(aNode);
            else topNode = aNode;

            if (primitive == true) {
                // Copy the data  into the new node
                aNode.value = new byte[length];
                System.arraycopy(data, i, aNode.value, 0, length);
            }
            else {
                // This is  a constructed object, so call decode recursively to
                // decode all the lower level data
                decodeInto(aNode, data, i,length);
            }

            // Now move the offset past all the data we have just processed
            i += length;
        }
        return topNode;
    }

    public static TlvNode parseRoot(byte[] data) {
        return parseRoot(data, 0, 0);
    }
    /**
     * Wraps every top-level item under a synthetic tag-0 root, so none are lost as they would be
     * with decode.
     */
    public static TlvNode parseRoot(byte[] data, int offset, int len) {
        if(len < 1) len = data.length-offset;
        if(data == null) return null;
        TlvNode root = new TlvNode(0);
        decodeInto(root, data, offset,len);
        return root;
    }
    /**
     * Method to dump a given node and all its children
     * @param node the node to dump
     * @return the textual dump
     */
    public static String dump(TlvNode node,int indent) {
        return dump(node,indent,new ArrayList<Integer>());
    }

    /**
     * Method to dump a given node and all its children
     * @param node the node to dump
     * @return the textual dump, with the values of sensitive tags masked
     */
    public static String dump(TlvNode node,int indent, ArrayList<Integer> sensitiveTags) {
        String stringOut = "";
        if(node == null) return stringOut;

        // Recomputes lengths so the printed lengths and indentation reflect the current tree.
        calcLength(node);

        // Produces indent spaces; an indent of 0 gives an empty string.
        String intent = indent > 0 ? String.format("%" + indent + "s","") : "";
        if(node.value == null) {
            stringOut += intent;
            stringOut += String.format("%02X:",node.tag);
            stringOut += String.format("%02X:",node.getValueLength());
            stringOut += "\r\n";
            for (Iterator<TlvNode> i = node.children.iterator(); i.hasNext(); ) {
                TlvNode aNode = i.next();
                // Children are indented by twice the parent's header size, i.e. the hex width of
                // its header.
                stringOut += TlvCodec.dump(aNode, indent+(node.headerLength*2),sensitiveTags);
            }
        }
        else {
            stringOut += intent;
            stringOut += String.format("%02X:", node.tag);
            stringOut += String.format("%02X:", node.getValueLength());
            // Values of listed tags are replaced by one star per hex digit, keeping the length
            // visible.
            if(sensitiveTags.contains(node.tag)) {
                stringOut += maskString(TlvCodec.toHex(node.value));
            } else {
                stringOut += TlvCodec.toHex(node.value);
            }
            stringOut += "\r\n";
        }
        return stringOut;
    }

    private static String maskString(String flatString) {
        String newString = "";
        if (flatString != null && flatString.length() > 0)
        {
            int len = flatString.length();
            newString = String.format("%" + len + "s", "");
            newString = newString.replace(" ", "*");
        } else {
            newString = flatString;
        }
        return newString;
    }

    public static byte[] encodeAll(ArrayList<TlvNode> nodes) {
        return(encodeAll(nodes,true));
    }

    /**
     * Concatenates each node's encoding; the optional trailer is the byte count so far, low byte
     * first.
     */
    public static byte[] encodeAll(ArrayList<TlvNode> nodes, boolean addChksum) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for(Iterator<TlvNode> i = nodes.iterator(); i.hasNext(); ) {
            TlvNode node = i.next();
            byte[] bytes = encode(node) ;
            stream.write(bytes,0,bytes.length);
        }
        if(addChksum) {
            // append two trailer bytes, low byte first, from the stream size before the trailer
            int size = stream.size();
            stream.write((byte) size);
            stream.write((byte) (size >> 8));
        }
        return stream.toByteArray();
    }
}
