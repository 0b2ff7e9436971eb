package com.elvevo.core.admin.rest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the requests that carry a digest: the fields' hash text, the request time and the
 * terminal secret (never sent) are digested with SHA-256 into the hash field.
 */
public class ProtectedMethod extends WNObject {

    private transient String secret;
    protected String dateTime;
    protected Hash hash;

    /** The digest of a request and the algorithm that made it. */
    static class Hash implements java.io.Serializable {
        protected String digest;
        protected String messageDigestAlgorithm;

        public String getDigest() {
            return digest;
        }

        public String getMessageDigestAlgorithm() {
            return messageDigestAlgorithm;
        }
    }

    @Override
    public String calcHash() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (dateTime == null) {
            dateTime = format.format(new Date());
        }
        appendStringToHash(dateTime);
        appendStringToHash(secret);
        String text = super.calcHash();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            hash = new Hash();
            hash.digest = hex.toString();
            hash.messageDigestAlgorithm = "SHA_256";
            return hash.digest;
        } catch (NoSuchAlgorithmException e) {
            hash = null;
            return null;
        }
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getDateTime() {
        return dateTime;
    }
}
