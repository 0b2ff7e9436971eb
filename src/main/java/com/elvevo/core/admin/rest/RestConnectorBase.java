package com.elvevo.core.admin.rest;

import com.elvevo.core.CoreTerminal;
import com.elvevo.core.common.CoreException;
import com.elvevo.core.common.enums.CoreError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * HTTP exchange and terminal checks shared by the REST calls. A request with a JSON body is a
 * POST, one without a GET; the reply body is returned whatever the status, so that error bodies
 * reach the caller's error handling.
 */
public class RestConnectorBase {

    static final String ERROR_SALE = "ERROR_SALE";
    static final String ERROR_REFUND = "ERROR_REFUND";
    static final String ERROR_REVERSAL = "ERROR_REVERSAL";
    static final String ERROR_SETTINGS = "ERROR_SETTINGS";
    static final String ERROR_UPDATE = "ERROR_UPDATE";
    static final String ERROR_REPORTING = "ERROR_REPORTING";
    static final String ERROR_SECURE_CARD = "ERROR_SECURE_CARD";

    static int connectionTimeout = 60000;

    static String doHttpRequest(String json, String url, HeaderParameters headers, boolean secureCardRequest,
                                boolean reporting) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return doHttpRequest(json, url, headers, secureCardRequest, reporting, true);
    }

    static String doHttpRequest(String json, String url, HeaderParameters headers, boolean secureCardRequest,
                                boolean reporting, boolean readErrorBody)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectionTimeout);
        connection.setReadTimeout(connectionTimeout);
        connection.setRequestProperty("Accept", "application/json");
        if (headers != null) {
            if (headers.token != null) {
                connection.setRequestProperty("token", headers.token);
            }
            if (headers.isvToken != null) {
                connection.setRequestProperty("isvToken", headers.isvToken);
            }
            if (headers.deviceName != null) {
                connection.setRequestProperty("deviceName", headers.deviceName);
            }
            if (headers.deviceFirmwareVersion != null) {
                connection.setRequestProperty("deviceFirmwareVersion", headers.deviceFirmwareVersion);
            }
        }
        try {
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(json.getBytes(StandardCharsets.UTF_8));
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null || (status >= 400 && !readErrorBody)) {
                throw new IOException("HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    static void validateTerminal(CoreTerminal terminal) throws CoreException {
        validateTerminal(terminal, false);
    }

    /**
     * A terminal needs its id, secret and server address; only the settings request and login
     * (settingsRequest) may run before the terminal's settings are known.
     */
    static void validateTerminal(CoreTerminal terminal, boolean settingsRequest) throws CoreException {
        String eventType = settingsRequest ? ERROR_SETTINGS : ERROR_SALE;
        if (terminal == null || terminal.getTerminalId() == null || terminal.getTerminalId().isEmpty()) {
            throw new CoreException(CoreError.INCORRECT_SETTINGS_TERMINAL, "TerminalId can not be null.", eventType);
        }
        if (terminal.getSecret() == null || terminal.getSecret().isEmpty()) {
            throw new CoreException(CoreError.INCORRECT_SETTINGS_SECRET, "Secret can not be null.", eventType);
        }
        if (terminal.getUrl() == null || terminal.getUrl().isEmpty()) {
            throw new CoreException(CoreError.ERROR_INVALID_URL, "Server URL can not be null.", eventType);
        }
    }
}
