package com.tellalix.cardeasemobile;

/**
 * Indicates if a field is mandatory on receipt.
 */
public enum ReceiptFieldInclusion
{
    /**
     * The receipt field must be displayed.
     */
    Mandatory,

    /**
     * The receipt field may be omitted.
     */
    Optional
}
