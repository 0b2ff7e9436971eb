package com.elvevo.core;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of a refund.
 */
public class CoreRefundResponse extends CoreResponse implements Serializable {
    private ArrayList<CoreEmvTag> emvTags;

    public ArrayList<CoreEmvTag> getEmvTags() {
        return emvTags;
    }

    public void setEmvTags(ArrayList<CoreEmvTag> emvTags) {
        this.emvTags = emvTags;
    }

}
