package com.tellalix.cardeasemobile;

/**
 * Describes the source of receipt data.
 */
public enum ReceiptSourceEnum
{
    /**
     * No information is available on device and in central.
     */
    Neither,

    /**
     * Device contains the information for building an EFT (merchant) receipt.
     */
    Device,

    /**
     * Receipt data is stored centrally.
     */
    Central,

    /**
     * Receipt data is available on device and in central. Either of them can be used for
     * building an EFT (merchant) receipt.
     */
    Both
}
