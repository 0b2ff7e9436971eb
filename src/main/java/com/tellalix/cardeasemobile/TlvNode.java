/*
 * Tree node for tag-length-value data. TlvCodec writes a node's value bytes when value is non-null
 * and otherwise encodes its children. TlvCodec also fills valueLength and headerLength while
 * encoding or dumping.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;

class TlvNode {

    public int tag;
    public byte[] value = null;
    int headerLength = 0;
    private int valueLength= 0;
    public ArrayList<TlvNode> children = new ArrayList<TlvNode>();

    public TlvNode(int aTag) {
        this.tag = aTag;
    }

    /**
     * Returns the new child rather than this node, so callers can keep building beneath it.
     */
    public TlvNode addChild(int aTag)
    {
        TlvNode n = new TlvNode(aTag);

        children.add(n);
        return n;
    }

    public TlvNode addChild(int aTag, byte[] aValue)
    {
        TlvNode n = new TlvNode(aTag, aValue);

        children.add(n);
        return n;
    }

    public TlvNode addChild(TlvNode n)
    {
        children.add(n);
        return n;
    }

    public int getValueLength() {
        return(valueLength);
    }

    public void setValueLength(int aLen) {
        this.valueLength = aLen;
    }

    public TlvNode(int aTag, byte[] aValue)
    {
        this.tag = aTag;
        this.value = aValue;
    }

    @Override
    public String toString() {
        return(TlvCodec.dump(this,0));
    }
}
