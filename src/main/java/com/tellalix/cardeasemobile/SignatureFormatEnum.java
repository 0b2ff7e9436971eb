/*
 * Lists the signature data formats; MONO, one byte of 0 or 1 per pixel, is the only value.
 */
package com.tellalix.cardeasemobile;

public enum SignatureFormatEnum {
    /**
     * Monochrome
     */
    MONO
}
