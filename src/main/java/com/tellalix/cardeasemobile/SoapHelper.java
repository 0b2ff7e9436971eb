/*
 * Static helpers shared by the SOAP code. They convert between the "yyyy-MM-dd-HH-mm-ss" request
 * format and the "dd/MM/yyyy HH:mm:ss" display format, always in UTC with a US locale. They also
 * check caller-supplied date ranges, map SOAP fault code strings to SOAPErrorCode values and
 * notify listeners. Each notify method runs the listener callback on a newly started thread, so
 * callers return before the listener runs and separate notifications have no guaranteed order.
 */
package com.tellalix.cardeasemobile;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class SoapHelper {
	private static final String isoDateTimePattern = "yyyy-MM-dd-HH-mm-ss";
	private static final String displayDateTimePattern = "dd/MM/yyyy HH:mm:ss";
	private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
	private static final Locale usLocale = Locale.US;
	
	/**
	 * A new SimpleDateFormat is created on each call, so calls from several threads never share a
	 * formatter.
	 */
	static String formatIsoDateTime(Date date) {
		Calendar cal = Calendar.getInstance(utcTimeZone, usLocale);
		cal.setTime(date);

		DateFormat df = new SimpleDateFormat(isoDateTimePattern, usLocale);
		df.setTimeZone(utcTimeZone);
		return df.format(cal.getTime());
	}
	
	static String formatDisplayDateTime(Date date) {
		Calendar cal = Calendar.getInstance(utcTimeZone, usLocale);
		cal.setTime(date);

		DateFormat df = new SimpleDateFormat(displayDateTimePattern, usLocale);
		df.setTimeZone(utcTimeZone);
		return df.format(cal.getTime());
	}
	
	/**
	 * Parses and formats in UTC, so the clock time carries over unchanged; input not in the
	 * request format throws IllegalArgumentException from parseIsoDateTime.
	 */
	static String toDisplayDateTime(String isoDate) {
		Date date = parseIsoDateTime(isoDate);
		return formatDisplayDateTime(date);
	}
	
	static String toIsoDateTime(String displayDate) {
		Date date = parseDisplayDateTime(displayDate);
		return formatIsoDateTime(date);
	}
	
	/**
	 * Matches exact, case-sensitive names, and any other string maps to the generic SOAPError. A
	 * null argument throws NullPointerException on equals; SoapClient passes only non-null codes.
	 */
	static CardEaseMobileErrorCode.SOAPErrorCode toSoapErrorCode(String soapErrorCode) {
		if (soapErrorCode.equals("InvalidTimeZoneOffset")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.InvalidTimeZoneOffset;
		} else if (soapErrorCode.equals("LogOnDenied")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.LogOnDenied;
		} else if (soapErrorCode.equals("LogOnManuallyDisabled")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.LogOnManuallyDisabled;
		} else if (soapErrorCode.equals("LogOnAutomaticallyDisabled")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.LogOnAutomaticallyDisabled;
		} else if (soapErrorCode.equals("LogOnLocked")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.LogOnLocked;
		} else if (soapErrorCode.equals("InvalidLoginPlatform")) {
			return CardEaseMobileErrorCode.SOAPErrorCode.InvalidLoginPlatform;
		} else {
			return CardEaseMobileErrorCode.SOAPErrorCode.SOAPError;
		}
	}
	
	static Date parseIsoDateTime(String dateString) {
		// The date string passed must be in "yyyy-MM-dd-HH-mm-ss" format
		Date date;
		try {
			DateFormat df = new SimpleDateFormat(isoDateTimePattern, usLocale);
			df.setTimeZone(utcTimeZone);
			date = df.parse(dateString);
		} catch (ParseException e) {
			// Turns the checked ParseException into an unchecked IllegalArgumentException that
			// keeps the cause and names the expected pattern.
			throw new IllegalArgumentException("Date string must be in \"" + isoDateTimePattern + "\" format, could not parse: " + dateString, e);
		}
		return date;
	}
	
	static Date parseDisplayDateTime(String dateString) {
		// The date string passed must be in "dd/MM/yyyy HH:mm:ss" format
		Date date;
		try {
			DateFormat df = new SimpleDateFormat(displayDateTimePattern, usLocale);
			df.setTimeZone(utcTimeZone);
			date = df.parse(dateString);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Date string must be in \"" + displayDateTimePattern + "\" format, could not parse: " + dateString, e);
		}
		return date;
	}
	
	/**
	 * A null bound, an unparseable string, reversed or equal bounds, or a span over 31 days each
	 * throws IllegalArgumentException; success returns nothing.
	 */
	public static void validateDateRange(String fromDateString, String toDateString){
		// Create dates from strings passed in "dd/MM/yyyy HH:mm:ss" format
		if (fromDateString == null) {
			throw new IllegalArgumentException("fromDate should not be null");
		}
		if (toDateString == null) {
			throw new IllegalArgumentException("toDate should not be null");
		}
		Date fromDate = parseDisplayDateTime(fromDateString);
		Date toDate = parseDisplayDateTime(toDateString);

		if (toDate.before(fromDate)) {
			throw new IllegalArgumentException("fromDate should be before toDate");
		} else if (toDate.equals(fromDate)) {
			throw new IllegalArgumentException("fromDate and toDate should be different");
		}

		// Days are whole days by integer division of the millisecond gap, so 31 days 12 hours
		// counts as 31 and passes, while exactly 32 days is rejected.
		long differenceDays = (toDate.getTime() - fromDate.getTime()) / (24 * 60 * 60 * 1000);
		if (differenceDays > 31){
			// Maximum range allowed is 31 days
			throw new IllegalArgumentException("The range between fromDate and toDate cannot be longer than 31 days");
		}  		
	}
	
	static void notifyTransactionStatistics(final ISOAPListener listener, final List<SOAPTransactionStatistics> result, final CardEaseMobileErrorCode error) {
		// The listener runs on its own thread, outside any lock the caller holds, such as the one
		// in SoapClient.dispatchRequest.
		Thread thread = new Thread() {
			@Override
			public void run() {
				listener.retrievedTransactionStatistics(result, error);
			}
		};

		thread.start();				
	}	
	
	/**
	 * Sends a null result with the error to the callback that matches the request type; a null
	 * type matches none and no callback is made.
	 */
	static void notifyFailure(final ISOAPListener listener, final SoapClient.RequestType2 requestType, final CardEaseMobileErrorCode error) {
		if (requestType == SoapClient.RequestType2.TransactionStatistics) {
			notifyTransactionStatistics(listener, null, error);
		} else if (requestType == SoapClient.RequestType2.Transactions) {
			notifyTransactions(listener, null, error);
		} else if (requestType == SoapClient.RequestType2.ExtendedTransaction) {
			notifyTransaction(listener, null, error);
		} 
	}	
	
	static void notifyTransactions(final ISOAPListener listener, final List<SOAPTransaction> result, final CardEaseMobileErrorCode error) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				listener.retrievedTransactions(result, error);
			}
		};
		thread.start();						
	}
	
	static void notifyTransaction(final ISOAPListener listener, final SOAPExtendedTransaction result, final CardEaseMobileErrorCode error) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				listener.retrievedTransaction(result, error);
			}
		};
		thread.start();		
	}	
}
