package com.tellalix.cardeasemobile;

import android.util.Base64;

import java.io.IOException;

/**
 * Text encodings of binary data used in TMS requests and replies.
 */
class Codecs {

    static class Base64Codec {

        static String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

        static byte[] decode(String text) throws IOException {
            try {
                return Base64.decode(text, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                throw new IOException("Invalid Base64 data", e);
            }
        }
    }
}
