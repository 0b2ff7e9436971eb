/*
 * Status request with an empty body, so its XML holds only the shared header plus the response and
 * SIM details, with request type "status".
 */
package com.tellalix.cardeasemobile;

import android.content.Context;

import com.tellalix.internal.XMLWriter;

class TimeRequest extends BaseTmsRequest {

    TimeRequest(CardEaseMobileProperties properties, String revision, Context context) {
        super(properties, revision, context);
    }


    @Override
    protected void writeBody(XMLWriter writer) {
    }

    @Override
    protected String getRequestType() {
        return "status";
    }
}
