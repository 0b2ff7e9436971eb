/*
 * Holds the fields shared by queued offline requests. It orders them by dateAndTime text, and its
 * two error-code methods convert between the list and a comma-separated string of numeric codes,
 * so each can read what the other writes.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OfflineRequestBase implements Comparable{
  protected String requestId;
  /**
   * Parsed with the ISO pattern by RequestUtils.isDateTimeExpired, and used for ordering.
   */
  protected String dateAndTime;
  /**
   * Empty until a declined or pending attempt sets it; isRequestExpired treats an empty value as
   * ready to send.
   */
  protected String timestamp;
  protected List<CardEaseMobileErrorCode> errorCodes;
  protected OfflineRequest.RequestState source;
  protected String terminalId;
  protected int transactionCount;
  protected int attempts;

  /**
   * Leaves every field null or zero, including dateAndTime, which compareTo and the expiry checks
   * need.
   */
  protected OfflineRequestBase() { }

  int getAttempts() { return attempts; }

  String getTerminalId() { return terminalId; }

  int getTransactionCount() { return transactionCount; }

    @Override
    public int compareTo(Object o)
    {
        // Raw Comparable: comparing with any object that is not an OfflineRequestBase throws
        // ClassCastException.
        return compareDateTime((OfflineRequestBase)o);
    }


  OfflineRequestBase(String requestId, String dateAndTime, String terminalId,
                 int transactionCount, OfflineRequest.RequestState source) {
    this.terminalId = terminalId;
    this.transactionCount = transactionCount;
    this.source = source;
    this.requestId = requestId;
    this.dateAndTime = dateAndTime;
  }

  void setAttempts(int attempts) {
    this.attempts = attempts;
  }

  OfflineRequest.RequestState getSource() {
    return source;
  }

  String getRequestId() {
    return requestId;
  }

  String getDateAndTime() {
    return dateAndTime;
  }

  String getTimestamp() {
    return timestamp;
  }

  List<CardEaseMobileErrorCode> getErrorCodes() {
    return errorCodes;
  }

  /**
   * Returns the error codes as a comma separated list.
   *
   * @return a string containing offline request error codes
   */
  String getErrorCodesString() {
    // Example: codes 12 and 7 give "12,7," with a trailing comma; a null or empty list gives "".
    String errorCodeString = "";

    if (errorCodes == null || errorCodes.size() == 0) {
      return errorCodeString;
    }

    Iterator iterator = errorCodes.iterator();
    while (iterator.hasNext()) {
      errorCodeString += ((CardEaseMobileErrorCode)iterator.next()).getCode() + ",";
    }
    return errorCodeString;
  }

  /**
   * Parses the error code from String to Array
   *
   * @param errorCodesString   string format of the error code
   */
  void parseErrorCodes(String errorCodesString) {
    // Null or empty input gives an empty list, never null.
    if (errorCodesString == null || errorCodesString.length() == 0) {
      errorCodes = new ArrayList<CardEaseMobileErrorCode>();
      return;
    }

    List<CardEaseMobileErrorCode> newErrorCodes = new ArrayList<CardEaseMobileErrorCode>();
    // split drops trailing empty strings, so "12,7," parses back to two codes. A non-numeric entry
    // throws NumberFormatException.
    for (String errorCode : errorCodesString.split(",")) {
      if (errorCodesString.length() > 0) {
        int code = Integer.parseInt(errorCode);
        newErrorCodes.add(new CardEaseMobileErrorCode(code));
      }
    }
    errorCodes = newErrorCodes;
  }

  void setErrorCodes(List<CardEaseMobileErrorCode> errorCodes) {
      this.errorCodes = errorCodes;
  }

  void setTimestamp(String date) {
    timestamp = date;
  }

  //Method to compare by the date and time
  public int compareDateTime(OfflineRequestBase request)
  {
      // Plain string comparison. ISO-pattern text sorts chronologically, and a null dateAndTime on
      // either side throws NullPointerException.
      return this.dateAndTime.compareTo(request.dateAndTime);
  }

}
