/*
 * Enumerates seven terminal activity states; StateHolder starts at Idle.
 */
package com.tellalix.cardeasemobile;

enum TerminalState2 {
    Idle,
    UpdatingFromTMS,
    ConnectingToPinPad,
    UpdatingPinPad,
    ProcessingTransaction,
    CheckingPinPadConfiguration,
    GettingCardDetails
}
