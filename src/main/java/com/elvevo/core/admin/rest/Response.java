package com.elvevo.core.admin.rest;

/**
 * Base of the server's replies: result code, description, status and time of the request.
 */
class Response extends WNObject {

    protected String code;
    protected String description;
    protected String status;
    protected String dateTime;

    @Override
    public String calcHash() {
        appendStringToHash(code);
        appendStringToHash(description);
        appendStringToHash(status);
        appendStringToHash(dateTime);
        return super.calcHash();
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public String getDateTime() {
        return dateTime;
    }
}
