/*
 * Adds contactless additional tags to TrackData; calcHash appends the tags, when they are not
 * blank, ahead of all the inherited track fields.
 */
package com.elvevo.core.admin.rest;

import java.io.Serializable;

class TrackDataContactless extends TrackData implements Serializable
{
    protected String additionalTags;

    @Override
    public String calcHash() {
        if (additionalTags != null && additionalTags.trim().length() > 0) {
            appendStringToHash(additionalTags);
        }
        return super.calcHash();
    }

    public String getAdditionalTags() {
        return additionalTags;
    }

    public void setAdditionalTags( final String value ) {
        this.additionalTags = value;
    }

}
