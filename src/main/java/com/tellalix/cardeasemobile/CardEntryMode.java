/*
 * Seven ways a payment can be entered, including cash and cheque.
 */
package com.tellalix.cardeasemobile;

enum CardEntryMode
{
    ICC, MAG, CONTACTLESS, CONTACTLESS_VISA, CASH, CHEQUE, UNKNOWN
}
