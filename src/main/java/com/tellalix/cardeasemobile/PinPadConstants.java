/*
 * Holds shared values for the pin pad code: the log tag and two error prefixes, three int
 * settings, and two nested tables, one of numeric status values and one of response code strings.
 * It has no behaviour or state.
 */
package com.tellalix.cardeasemobile;

/**
 * Class containing constants used throughout the pin pad class.
 */
class PinPadConstants {

    /**
     * Log tag used to identify this device in log messages.
     */
    static final String LOG_TAG = "Bluepad50PinPad";
    /**
     * Prefix used in error log messages.
     */
    static final String ERROR_PREFIX = "Error: ";
    static final String EMV_ERROR_PREFIX = "EMV error: ";
    static final int LENGTH_LIMIT = 21;
    static final int RETRY_COUNT = 4;
    static final int TIMEOUT_MS = 2000;

    /**
     * Status code values.
     */
    static class StatusCodes {
        /**
         * Each constant equals the number in its name, 0 through 9.
         */
        static final int VALUE_0 = 0x00;
        static final int VALUE_1 = 0x01;
        static final int VALUE_2 = 0x02;
        static final int VALUE_3 = 0x03;
        static final int VALUE_4 = 0x04;
        static final int VALUE_5 = 0x05;
        static final int VALUE_6 = 0x06;
        static final int VALUE_7 = 0x07;
        static final int VALUE_8 = 0x08;
        static final int VALUE_9 = 0x09;
    }

    /**
     * Response codes.
     */
    static class ResponseCodes {
        /**
         * These are lower-case two-character hex strings; CODE_01 to CODE_15 run from c1 to cf,
         * then CODE_16 to CODE_18 jump to d2 to d4.
         */
        static final String CODE_01 = "c1";
        static final String CODE_02 = "c2";
        static final String CODE_03 = "c3";
        static final String CODE_04 = "c4";
        static final String CODE_05 = "c5";
        static final String CODE_06 = "c6";
        static final String CODE_07 = "c7";
        static final String CODE_08 = "c8";
        static final String CODE_09 = "c9";
        static final String CODE_10 = "ca";
        static final String CODE_11 = "cb";
        static final String CODE_12 = "cc";
        static final String CODE_13 = "cd";
        static final String CODE_14 = "ce";
        static final String CODE_15 = "cf";
        static final String CODE_16 = "d2";
        static final String CODE_17 = "d3";
        static final String CODE_18 = "d4";
    }
}
