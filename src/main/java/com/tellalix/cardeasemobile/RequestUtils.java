/*
 * Static helpers for offline requests. It formats and parses UTC dates in two patterns and checks
 * stored public requests against count and amount limits. It decides expiry and retry timing for
 * OfflineManager, tests transaction records for specific errors, and builds an auth code with a
 * check digit. Every format and parse creates its own SimpleDateFormat.
 */
package com.tellalix.cardeasemobile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class RequestUtils {
  /**
   * Fixed-width, most significant field first, so text in this pattern sorts chronologically.
   */
  private static final String ISO_PATTERN =  "yyyy-MM-dd-HH-mm-ss";
  private static final String DISPLAY_PATTERN = "dd/MM/yyyy HH:mm:ss";

  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private static final Locale US_LOCALE = Locale.US;

  static String formatDisplay(Date date) {
    Calendar cal = Calendar.getInstance(UTC, US_LOCALE);
    cal.setTime(date);
    DateFormat result = new SimpleDateFormat(DISPLAY_PATTERN, US_LOCALE);
    result.setTimeZone(UTC);
    return result.format(cal.getTime());
  }

  static String formatIso(Date date) {
    Calendar cal = Calendar.getInstance(UTC, US_LOCALE);
    cal.setTime(date);
    DateFormat result = new SimpleDateFormat(ISO_PATTERN, US_LOCALE);
    result.setTimeZone(UTC);
    return result.format(cal.getTime());
  }

  /**
   * Both conversions throw IllegalArgumentException on text that does not match the source
   * pattern.
   */
  static String displayToIso(String date) {
    return formatIso(parseDisplayDate(date));
  }

  static String isoToDisplay(String date) {
    return formatDisplay(RequestUtils.parseIsoDate(date));
  }

  /**
   * A limit of -1 disables that check. Example: a count limit of 10 with 10 stored gives false. An
   * amount limit of 5000 with 4000 used allows a request of 1000 but rejects 1500. A non-numeric
   * amount throws NumberFormatException.
   */
  static boolean isWithinOfflineLimits(String amount) throws StorageException {
    CardEaseMobileProperties props = CardEaseMobileProperties.fetch();
    PropertyDatabase database = PropertyDatabase.getInstance();

    // Check the number of stored requests is within the limit
    int limit = props.getOfflineStoredRequestsLimit();
    int usedRequests = database.countRequests(PersistedOfflineRequest.QueueType.PUBLIC);

    if (limit != -1 && limit - usedRequests < 1) {
      return false;
    }

    // Check the stored amount is within the offline amount limit
    limit = props.getOfflineAmountLimit();
    int usedAmount = database.sumAmounts(PersistedOfflineRequest.QueueType.PUBLIC);
    long requestAmount = Long.parseLong(amount);

    if (limit != -1 && limit - usedAmount < requestAmount) {
      return false;
    }

    return true;
  }

  /**
   * Doubles every second digit from the right, adds the digits of each product and the remaining
   * digits, and returns the amount needed to reach the next multiple of ten. Example "1234":
   * 8+3+4+1 = 16, giving "4"; "0123" sums to 10, giving "0".
   */
  private static String calculateCheckDigit(String base) {
    int[] numbers = toDigitArray(base);
    int sum = 0;
    int index = numbers.length - 1;

    while (index >= 0) {
      // A doubled digit over 9 is split, e.g. 7*2 = 14 adds 1+4.
      int[] temp = toDigitArray("" + numbers[index] * 2);
      for (int ii = 0; ii < temp.length; ii++) {
        sum += temp[ii];
      }
      if (index > 0) {
        sum += numbers[index-1];
      }

      index -= 2;
    }

    if (sum % 10 == 0) {
      return "0";
    } else {
      return "" + (((sum / 10) * 10) + 10 - sum);
    }
  }

  private static int[] toDigitArray(String value) {
    int[] digits = new int[value.length()];

    for (int ii = 0; ii < value.length(); ii++) {
      // Any non-digit character throws NumberFormatException.
      digits[ii] = Integer.parseInt("" + value.charAt(ii));
    }
    return digits;
  }


  /**
   * Keeps only minutes and seconds as four digits; a time of 14:05:09 gives "0509".
   */
  private static String formatMinutesSeconds(String dateString) {
      // First convert the string to a Date object
      Date d = RequestUtils.parseIsoDate(dateString);

      // Then back again to string but with custom format without date, only minutes and seconds
      Calendar cal = Calendar.getInstance(UTC, US_LOCALE);
      cal.setTime(d);
      DateFormat result = new SimpleDateFormat("mmss", US_LOCALE);
      result.setTimeZone(UTC);
      return result.format(cal.getTime());
  }

  static Date parseDisplayDate(String display) {
    try {
      DateFormat format = new SimpleDateFormat(DISPLAY_PATTERN, US_LOCALE);
      format.setTimeZone(UTC);
      return format.parse(display);
    } catch (ParseException e) {
      throw new IllegalArgumentException(
          "Date string must be in \"" + DISPLAY_PATTERN + "\" format, " +
              "could not parse: " + display, e);
    }
  }

  static Date parseIsoDate(String display) {
    try {
      DateFormat format = new SimpleDateFormat(ISO_PATTERN, US_LOCALE);
      format.setTimeZone(UTC);
      return format.parse(display);
    } catch (ParseException e) {
      throw new IllegalArgumentException(
          "Date string must be in \"" + ISO_PATTERN + "\" format, " +
              "could not parse: " + display, e);
    }
  }

  /**
   * Adds minutes-and-seconds to the last four digits of the transaction ID, pads or trims the sum
   * to four digits, and appends its check digit. Example: "0509" plus "3456" from "123456" is
   * 3965, whose check digit is 1, giving "39651". A sum of 509+12 = 521 pads to "0521". A
   * non-numeric ID throws NumberFormatException.
   */
  static String generateAuthCode(String dateAndTime, String transactionId, String cardNumber) {
    String minSec = formatMinutesSeconds(dateAndTime);
    String transactionIdModified = transactionId;

    if (transactionIdModified.length() > 4){
      transactionIdModified = transactionIdModified.substring(transactionIdModified.length() - 4);
    }

    String lastFourTransId = "" + (Integer.parseInt(minSec) + Integer.parseInt(transactionIdModified));

    // Pad left if length < 4
    if (lastFourTransId.length() < 4) {
      for (int ii = lastFourTransId.length(); ii < 4; ii++) {
        lastFourTransId = "0" + lastFourTransId;
      }
    } else if (lastFourTransId.length() > 4) {
      // The largest sum, 5959+9999 = 15958, is trimmed to "5958".
      lastFourTransId = lastFourTransId.substring(lastFourTransId.length() - 4);
    }

    // Base the check digit on the last four digits
    String checkDigit = calculateCheckDigit(lastFourTransId);

    //for amex only the last digit of the transaction part is kept
    if (cardNumber != null && cardNumber.length() > 0 && (cardNumber.startsWith("34") || cardNumber.startsWith("37"))) {
      lastFourTransId = lastFourTransId.substring(lastFourTransId.length() -1);
      return lastFourTransId + checkDigit;
    }
    return lastFourTransId + checkDigit;
  }


    //Method to check the offline request retry period
    //Returns true if the retry period since the last attempt has passed
    //or the request has not been attempted yet.
    static  boolean isRequestExpired(OfflineRequestBase request){
        String timestamp = request.getTimestamp();
        if (timestamp == null || timestamp.length() == 0) {
          return true;
        }

        Date requestDate = parseIsoDate(timestamp);
        Date currentDate = new Date();

        long requestLimitDifference = CardEaseMobileProperties.fetch().getOfflineRequestRetryPeriod();

        if (request instanceof PersistedOfflineRequest && ((PersistedOfflineRequest) request).getRequestSource() == PersistedOfflineRequest.RequestSource.DEFERRED_AUTH) {
            requestLimitDifference = CardEaseMobileProperties.fetch().getDeferredAuthDeclineRetryPeriod();
        }

        long difference = (currentDate.getTime() - requestDate.getTime()) / 1000;

        return (difference > requestLimitDifference);
    }

    //Method that checks if the NotAllowed error exists in the Transaction Record.
    static boolean hasNotAllowedError(TransactionRecord record) {
        if (record == null) return false;

        if (record.getTransactionErrors().size() > 0) {
            for (CardEaseMobileErrorCode.TransactionErrorCode code : record.getTransactionErrors()) {
                if (code == CardEaseMobileErrorCode.TransactionErrorCode.NotAllowed) {
                    return true;
                }
            }
        }
        return false;
    }

    //Method to check offline limit amount
    //Returns true if the value is below the limit.
    static boolean isLessThan(String intAmount,int limitValue){
        long value = Long.parseLong(intAmount);
        return  value < limitValue;
    }



    //Method to check offline storage limit.
    //Returns true if the time to store the offline request has been exceeded
    //and false if the time still available to store an offline request.
    static  boolean isDateTimeExpired(OfflineRequestBase offlineRequest){

        String dateTime = offlineRequest.getDateAndTime();

        if(dateTime == null) {
            throw new IllegalArgumentException("dateAndTime should not be null");
        }
        Date requestDate = parseIsoDate(dateTime);
        Date currentDate = new Date();
        long offlineRequestPeriod = CardEaseMobileProperties.fetch().getOfflineStorageLimit();

        if (offlineRequest instanceof PersistedOfflineRequest && ((PersistedOfflineRequest) offlineRequest).getRequestSource() == PersistedOfflineRequest.RequestSource.DEFERRED_AUTH) {
            offlineRequestPeriod = CardEaseMobileProperties.fetch().getDeferredAuthRequestPeriod();
        }

        long difference = (currentDate.getTime() - requestDate.getTime()) / 1000;
        return (difference > offlineRequestPeriod);
    }

    static boolean hasAlreadyVoidedError(TransactionRecord record) {
        if (record == null) {
            return false;
        }

        if (record.getTransactionErrors().size() > 0) {
            for (CardEaseMobileErrorCode.TransactionErrorCode code : record.getTransactionErrors()) {
                // Compares numeric codes rather than identity, so any error carrying the same code
                // counts as already voided.
                if (code.getCode() == CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadyVoided.getCode()) {
                    return true;
                }
            }
        }
        return false;
    }
}
