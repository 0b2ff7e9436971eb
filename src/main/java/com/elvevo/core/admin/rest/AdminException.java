package com.elvevo.core.admin.rest;

import com.google.gson.JsonObject;

/**
 * An error body returned by the server.
 */
class AdminException extends Exception {

    private static final long serialVersionUID = 1L;

    private final JsonObject json;

    AdminException(JsonObject json) {
        super(String.valueOf(json));
        this.json = json;
    }

    JsonObject getJson() {
        return json;
    }
}
