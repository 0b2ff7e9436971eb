/*
 * Turns the SDK's core payment, reporting, settings and card-storage models into JSON calls on a
 * terminal's REST server, and maps the replies or failures back. Each public entry validates the
 * terminal, converts its model through ParserUtil, and calls a private helper that picks an
 * endpoint. The helpers funnel into doPost or doGet, which build header parameters, call the
 * terminal URL plus the endpoint, and throw AdminException when the reply carries an error. Every
 * public catch block hands the exception to processException, which maps it to a CoreError and
 * always rethrows it as CoreException. Settings, login and transaction reports first fetch a
 * temporary API key, so each makes two or more round trips.
 */
package com.elvevo.core.admin.rest;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.elvevo.core.CoreBalanceInquiryEbt;
import com.elvevo.core.CoreCloseBatchResponse;
import com.elvevo.core.CoreRefund;
import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreReversal;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleEmv;
import com.elvevo.core.CoreSaleKeyed;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSaleTrack;
import com.elvevo.core.CoreSecureCard;
import com.elvevo.core.CoreSecureCardResponse;
import com.elvevo.core.CoreSettings;
import com.elvevo.core.CoreTerminal;
import com.elvevo.core.CoreTerminalUpdate;
import com.elvevo.core.CoreTransactionFilter;
import com.elvevo.core.CoreTransactionReports;
import com.elvevo.core.CoreTransactionSummary;
import com.elvevo.core.CoreUnreferencedRefund;
import com.elvevo.core.CoreUpdate;
import com.elvevo.core.CoreUtil;
import com.elvevo.core.admin.AdminLogger;
import com.elvevo.core.common.CoreException;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.CoreTransactionState;
import com.elvevo.core.common.enums.LogLevel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

public class RestConnector extends RestConnectorBase {

	/**
	 * One Gson instance serializes every request model and parses every reply in this class.
	 */
	private static Gson gson = new Gson();

	/**
	 * Hashes the UTF-8 bytes of aMessage with the named MessageDigest algorithm and returns
	 * lowercase hex, two digits per byte. An unknown algorithm or encoding is only printed, and
	 * the result is then an empty string.
	 */
	private static String calcHashDigest(final String aMessage, final String algorithm) {
		StringBuilder sb = new StringBuilder();

		try {
			// getting the required output format - MD5, SHA1, Sha256
			MessageDigest md = MessageDigest.getInstance(algorithm);
			// calc hash digest
			md.update(aMessage.getBytes("UTF-8"));

			byte[] digestBytes = md.digest();

			// use it as hex digits
			for (byte digestByte : digestBytes) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair.
				// Byte 0x0A gives 266, then "10a", then "0a"; byte -1 masks to 255, gives 511,
				// then "1ff", then "ff".
				String str = Integer.toString((digestByte & 0xff) + 0x100, 16).substring(1);
				sb.append(str);
			}

		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * Returns the terminal's token only when the endpoint starts with one of three protected
	 * prefixes and the terminal's flag for that kind of call is set. For any other endpoint, such
	 * as payment/sale, it returns null and no token header is sent.
	 */
	private static String checkRequiredToken(String path, CoreTerminal aTerminal) throws AdminException {

		String token = aTerminal.getToken();
		if (((path.startsWith("payment/refund") && aTerminal.getRequiresTokenForRefunds())
				|| (path.startsWith("reporting/list/") && aTerminal.isRequiresTokenForReporting())
				|| (path.startsWith("settings/update") && aTerminal.getRequiresTokenForTerminalUpdate()))) {
			if (token == null || token.isEmpty()) {
				// The error is built as server-style JSON so processException treats it like a
				// server reply: with no "code" it falls to returnErrorByMessage, whose exact match
				// on this text yields ERROR_AUTHENTICATION_TOKEN.
				String message = "{\"message\":\"Authentication token is invalid\"}";
				throw new AdminException(gson.fromJson(message, JsonObject.class));
			}
			return token;
		}
		return null;
	}

	/**
	 * Posts the close-batch request to common/closeBatch with default headers and parses the JSON
	 * reply into CloseBatchResponse.
	 */
	private static CloseBatchResponse closeTransactionBatch(CoreTerminal aTerminal, CloseBatchRequest aCloseBatchRequest)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {

		String response = doPost(aCloseBatchRequest, aTerminal, "common/closeBatch", null);
		return gson.fromJson(response, CloseBatchResponse.class);
	}

	/**
	 * Builds a close-batch request carrying the terminal id, type and secret, sends it, and
	 * converts the reply to the core model. Failures surface as CoreException tagged
	 * ERROR_REPORTING.
	 */
	public static CoreCloseBatchResponse closeTransactionsBatch(CoreTerminal terminal) throws CoreException {
		validateTerminal(terminal);

		try {
			CloseBatchRequest request = new CloseBatchRequest();

			Account account = new Account();
			account.setTerminalType(terminal.getTerminalType());
			account.setTerminalId(terminal.getTerminalId());
			request.setAccount(account);
			request.setSecret(terminal.getSecret());

			CloseBatchResponse response = closeTransactionBatch(terminal, request);
			return ParserUtil.parse(response);

		} catch (Exception e) {
			processException(e, ERROR_REPORTING);
		}

		// processException always throws, so this return is not reached through the catch block.
		return null;
	}

	/**
	 * Balance inquiries go to payment/balanceInquiry, with default headers chosen inside doPost.
	 */
	private static TransactionResponse doBalanceInquiry(CoreTerminal aTerminal, BalanceInquiry aBalanceInquiry)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String response = doPost(aBalanceInquiry, aTerminal, "payment/balanceInquiry", null);
		return gson.fromJson(response, TransactionResponse.class);
	}

	/**
	 * Issues a GET to the terminal URL plus the endpoint, with a token header from
	 * checkRequiredToken and the ISV token. The reply is parsed only so that processJsonErrors can
	 * throw AdminException for an error body; otherwise the raw string is returned for the caller
	 * to map to its own type.
	 */
	private static String doGet(CoreTerminal aTerminal, String methodEndPoint)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String paymentUrl = aTerminal.getTerminalUrl() + methodEndPoint;

		AdminLogger.getInstance().log("doGet", LogLevel.LEVEL_INFO);

		HeaderParameters headerParameters = new HeaderParameters(
				checkRequiredToken(methodEndPoint, aTerminal), // tokenHeader
				aTerminal.getIsvToken() // isvToken
		);

		String responseString = doHttpRequest(null, paymentUrl, headerParameters,
				false,
				false);

		JsonObject response = gson.fromJson(responseString, JsonObject.class);

		processJsonErrors(response);
		return responseString;
	}

	private static String doPost(ProtectedMethod aProtectedMethod, CoreTerminal aTerminal, String methodEndPoint,
								 HeaderParameters aHeaderParameters) throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String paymentUrl = aTerminal.getTerminalUrl() + methodEndPoint;
		AdminLogger.getInstance().log("doPost ", LogLevel.LEVEL_INFO);

		// calcHash runs before toJson, so anything it sets on the model is part of the serialized
		// body.
		aProtectedMethod.calcHash();
		String jsonRequest = gson.toJson(aProtectedMethod);
		HeaderParameters headerParameters = aHeaderParameters;
		// A caller that passes its own headers, as doTransaction does for device details, skips
		// the default token lookup here.
		if (aHeaderParameters == null) {
			headerParameters = new HeaderParameters(
					checkRequiredToken(methodEndPoint, aTerminal), // tokenHeader
					aTerminal.getIsvToken() // isvToken
			);
		}

		String responseString = null;

		// Voucher sales are sent with the extended request variant
		if (aProtectedMethod instanceof Sale && ((Sale) aProtectedMethod).getPaymentMethod().getVoucher() != null) {
			responseString = doHttpRequest(jsonRequest, paymentUrl, headerParameters, false, false, false);
		} else {
			responseString = doHttpRequest(jsonRequest, paymentUrl, headerParameters, false, false);
		}

		// A body with "message", or with a "code" outside the accepted set, throws AdminException
		// here before the string is returned.
		JsonObject response = gson.fromJson(responseString, JsonObject.class);

		processJsonErrors(response);
		return responseString;
	}

	public static boolean isPayconexSDK() {
		return false;
	}

	/**
	 * Referenced and unreferenced refunds share payment/refund, so both need a token when the
	 * terminal requires one for refunds.
	 */
	private static TransactionResponse doRefund(CoreTerminal aTerminal, Refund aRefund)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String response = doPost(aRefund, aTerminal, "payment/refund", null);
		return gson.fromJson(response, TransactionResponse.class);
	}

	/**
	 * Reversals post to payment/reversal with default headers chosen inside doPost.
	 */
	private static TransactionResponse doReversal(CoreTerminal aTerminal, Reversal aReversal)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String response = doPost(aReversal, aTerminal, "payment/reversal", null);
		return gson.fromJson(response, TransactionResponse.class);
	}

	/**
	 * Builds the headers here rather than in doPost so the device name and firmware version travel
	 * with the sale. payment/sale matches none of checkRequiredToken's prefixes, so the token
	 * header is always null.
	 */
	private static TransactionResponse doTransaction(CoreTerminal aTerminal, Sale aSale, String deviceType,
											  String firmwareVersion)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String methodEndpoint = "payment/sale";
		HeaderParameters headerParameters = new HeaderParameters(
				checkRequiredToken(methodEndpoint, aTerminal), // tokenHeader
				aTerminal.getIsvToken() // isvToken
		);
		headerParameters.setDeviceName(deviceType);
		headerParameters.setDeviceFirmwareVersion(firmwareVersion);
		String response = doPost(aSale, aTerminal, methodEndpoint, headerParameters);
		return gson.fromJson(response, TransactionResponse.class);
	}

	/**
	 * Fetches a temporary key with a GET to security/temporaryKey/<terminalId> and returns its
	 * "key" string. A reply without "key" causes a NullPointerException, which processException
	 * maps to ERROR_UNKNOWN.
	 */
	private static String getAPIKey(CoreTerminal aTerminal)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {

		String json = doGet(aTerminal, "security/temporaryKey/" + aTerminal.getTerminalId());
		JsonObject payment = gson.fromJson(json, JsonObject.class);

		return payment.get("key").getAsString();
	}

	/**
	 * Posts the authentication request, which must already carry the API key, to
	 * security/authenticationRequest.
	 */
	private static AuthenticationRequestKey getAuthKey(CoreTerminal aTerminal,
													   AuthenticationRequest aAuthenticationRequest)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {

		String response = doPost(aAuthenticationRequest, aTerminal, "security/authenticationRequest", null);
		return gson.fromJson(response, AuthenticationRequestKey.class);
	}

	/**
	 * Builds a GET URL of the form
	 * <base>securecard/<merchantReference>?terminalId=..&digest=..&messageDigestAlgorithm=SHA_256&dateTime=..
	 * and sends it without a token header. A null or empty reference, terminal id, digest or
	 * dateTime is left out; the algorithm is always sent.
	 */
	private static String getSecureCard(SecureCard aSecureCard, CoreTerminal aTerminal, String paymentUrl)
			throws IOException, KeyManagementException, NoSuchAlgorithmException {
		StringBuilder sb = new StringBuilder();
		sb.append(paymentUrl);

		if (aSecureCard.getMerchantReference() != null && !aSecureCard.getMerchantReference().isEmpty()) {
			// The merchant reference is trimmed before it becomes a path segment, so surrounding
			// spaces from the caller do not reach the URL.
			sb.append(aSecureCard.getMerchantReference().trim());
		}

		// add params
		sb.append("?");

		if (aTerminal.getTerminalId() != null && !aTerminal.getTerminalId().isEmpty()) {
			sb.append("terminalId=");
			sb.append(aTerminal.getTerminalId());
		}

		// The digest comes from the SecureCard model's own calcHash and goes in the query string,
		// since this GET has no body to carry it.
		String digest = aSecureCard.calcHash();

		if (digest != null && !digest.isEmpty()) {
			sb.append("&digest=");
			sb.append(digest);
		}
		sb.append("&messageDigestAlgorithm=");
		sb.append("SHA_256");

		if (aSecureCard.getDateTime() != null && !aSecureCard.getDateTime().isEmpty()) {
			sb.append("&dateTime=");
			sb.append(aSecureCard.getDateTime());
		}

		HeaderParameters headerParameters = new HeaderParameters(
				null, // tokenHeader
				aTerminal.getIsvToken() // isvToken
		);

		// Unlike doGet, this path does not run processJsonErrors on the reply; the string goes
		// straight to the Gson parse in requestSecureCard.
		return doHttpRequest(null, sb.toString(), headerParameters, true, false);
	}

	/**
	 * Makes two requests in order: a GET for a temporary API key, then a post to settings/get. The
	 * key is set on the request first so that doPost serializes it with the rest of the body.
	 */
	private static TerminalConfiguration getSettings(CoreTerminal aTerminal, ConfigurationRequest aConfigurationRequest)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {

		String apiKey = getAPIKey(aTerminal);

		aConfigurationRequest.setApiKey(apiKey);
		String response = doPost(aConfigurationRequest, aTerminal, "settings/get", null);
		return gson.fromJson(response, TerminalConfiguration.class);
	}

	/**
	 * Tries a fixed external health endpoint first and, only if that fails, the terminal's own
	 * common/healthCheck. The same timeout, in milliseconds, bounds both connect and read on each
	 * attempt, so a full failure can take up to four timeouts. Any exception, for example from a
	 * null terminal, yields false.
	 */
	public static boolean healthCheck(CoreTerminal anyTerminalWithoutModelSet, int timeout) {
		boolean connectionHc = false;

		try {
			String endPoint = "common/healthCheck";
			String paymentsHcUrl = anyTerminalWithoutModelSet.getTerminalUrl() + endPoint;

			connectionHc = pingServer("http://health-check.example/healthCheck", timeout);

			if (!connectionHc) {
				AdminLogger.getInstance().log(
						"Server http://health-check.example/healthCheck is not responding. Checking "
								+ paymentsHcUrl,
						LogLevel.LEVEL_INFO);
				connectionHc = pingServer(paymentsHcUrl, timeout);
			}
		} catch (Exception e) {
			connectionHc = false;
		}

		return connectionHc;
	}

	/**
	 * Builds the query for reporting/list/<terminalId> from the filter and page. It then relies
	 * either on a token header or, when the terminal does not require a token for reporting, on an
	 * appended digest of the same criteria. For count 20, page 2, state OPEN, no dates and no
	 * order id, the query is ?count=20&page=2&open=true&closed=false&startdate&enddate before any
	 * digest.
	 */
	private static TransactionList listTransactions(CoreTerminal aTerminal, CoreTransactionFilter aCoreTransactionFilter,
													int pageNumber) throws AdminException, CoreException, IOException, KeyManagementException, NoSuchAlgorithmException {

		if (aTerminal.getTerminalId() == null) {
			throw new CoreException(CoreError.SETTINGS_MISSING, "TerminalId can not be null.", ERROR_REPORTING);
		}

		// Count and page parameters
		String elements = "";

		if (aCoreTransactionFilter.getResultsPerPage() != null) {
			elements += "?count=" + aCoreTransactionFilter.getResultsPerPage();
			elements += "&page=" + pageNumber;
		} else {
			// Without a page size, the count parameter is sent with no value rather than left out.
			elements += "?count";
			elements += "&page=" + pageNumber;
		}

		CoreTransactionState filterState = aCoreTransactionFilter.getState();

		// If "State" parameter has been passed:
		if (filterState == CoreTransactionState.ALL) {
			elements += "&open=true&closed=true";
		} else if (aCoreTransactionFilter.getState() == CoreTransactionState.OPEN) {
			elements += "&open=true&closed=false";
		} else if (aCoreTransactionFilter.getState() == CoreTransactionState.CLOSED) {
			elements += "&open=false&closed=true";
		} else {
			elements += "&open=false&closed=false";
		}

		// Start Date
		if (aCoreTransactionFilter.getStartDate() != null && !aCoreTransactionFilter.getStartDate().equals("")) {
			elements += "&startdate=" + aCoreTransactionFilter.getStartDate();
		} else {
			elements += "&startdate";
		}

		// End Date
		if (aCoreTransactionFilter.getEndDate() != null && !aCoreTransactionFilter.getEndDate().equals("")) {
			elements += "&enddate=" + aCoreTransactionFilter.getEndDate();
		} else {
			elements += "&enddate";
		}

		// OrderId
		if (aCoreTransactionFilter.getOrderId() != null && !aCoreTransactionFilter.getOrderId().equals("")) {
			elements += "&orderId=" + aCoreTransactionFilter.getOrderId();
		}

		// checkRequiredToken sends a token for reporting/list/ exactly when this flag is set, so
		// the two paths are complementary: a token header or a digest, never both.
		if (!aTerminal.isRequiresTokenForReporting()) {
			// without a token the request carries a digest of its parameters
			TransactionListRequest request = new TransactionListRequest();
			request.setStartDate(aCoreTransactionFilter.getStartDate());
			request.setEndDate(aCoreTransactionFilter.getEndDate());
			// ALL sets both batch flags, matching the open=true&closed=true query; OPEN sets only
			// the open flag and CLOSED only the closed flag.
			request.setClosedBatch(
					aCoreTransactionFilter.getState() == CoreTransactionState.CLOSED || filterState == CoreTransactionState.ALL);
			request.setOpenBatch(
					aCoreTransactionFilter.getState() == CoreTransactionState.OPEN || filterState == CoreTransactionState.ALL);
			request.setCount(aCoreTransactionFilter.getResultsPerPage());
			request.setPage(pageNumber);
			request.setSecret(aTerminal.getSecret());
			request.setOrderId(aCoreTransactionFilter.getOrderId());

			// hash and dateTime are read only after calcHash, and the query carries the same
			// dateTime value that is on the hashed request.
			request.calcHash();

			elements += "&digest=" + request.hash.getDigest();
			elements += "&messageDigestAlgorithm=" + request.hash.getMessageDigestAlgorithm();
			elements += "&dateTime=" + request.dateTime;
		}

		String json = doGet(aTerminal, "reporting/list/" + aTerminal.getTerminalId() + elements);
		return gson.fromJson(json, TransactionList.class);
	}

	/**
	 * Produces the sign-in URL. It gets a temporary API key, exchanges it for an authentication
	 * request key, then appends terminalId, that key, the redirection URL and the current time to
	 * the authorization URL, ending with a SHA-512 digest. The digest covers the same four values
	 * in that order, followed by ":" and the secret, which never appears in the URL itself.
	 */
	public static String login(String returnUrl, CoreTerminal aTerminal) throws CoreException {
		validateTerminal(aTerminal, true);

		try {

		    AuthenticationRequest request = new AuthenticationRequest();
			Account account = new Account();
			account.setTerminalId(aTerminal.getTerminalId());
			account.setTerminalType(aTerminal.getTerminalType());
			request.setAccount(account);
			request.setSecret(aTerminal.getSecret());

			// The API key must be on the request before getAuthKey, because doPost hashes and
			// serializes the request inside that call.
			request.setApiKey(getAPIKey(aTerminal));

			StandardKey key = getAuthKey(aTerminal, request);

			StringBuilder authUrl = new StringBuilder(aTerminal.getAuthorizationUrl());
			StringBuilder sbToHash = new StringBuilder();

			// Formats local time with no zone suffix and seconds precision. A new formatter per
			// call means no SimpleDateFormat instance is shared between threads.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

			CoreUtil.appendParam(authUrl, sbToHash, "terminalId", aTerminal.getTerminalId());
			CoreUtil.appendParam(authUrl, sbToHash, "authenticationRequestKey", key.getKey());
			CoreUtil.appendParam(authUrl, sbToHash, "redirectionURL", returnUrl);
			CoreUtil.appendParam(authUrl, sbToHash, "dateTime", dateFormat.format(new Date()));

			sbToHash.append(":" + request.getSecret());

			// These last two parameters go to the URL only: passing null as the hash builder keeps
			// the algorithm name and the digest itself out of the hashed text.
			CoreUtil.appendParam(authUrl, null, "messageDigestAlgorithm", "SHA_512");
			CoreUtil.appendParam(authUrl, null, "digest", calcHashDigest(sbToHash.toString(), "SHA-512"));
			return authUrl.toString();

		} catch (Exception e) {
			processException(e, ERROR_REPORTING);
		}

		return null;
	}

	/**
	 * Maps a server error body to a map holding "error" (a CoreError) and "message". Outside
	 * settings calls, "code" is tested with contains in a fixed order and the first match wins; an
	 * unmatched code, an empty code or no code falls back to returnErrorByMessage. For settings
	 * calls, every failure becomes one of four settings errors with the message "Incorrect
	 * settings".
	 */
	private static HashMap<String, Object> parseServerError(JsonObject jsonObject, boolean isSettingsSecret) {
		HashMap<String, Object> error = new HashMap<String, Object>();

		if (!isSettingsSecret) {
			if (jsonObject.has("code")) {
				String errorCode = jsonObject.get("code").getAsString();

				if (errorCode != null && !errorCode.equals("")) {
					// Most branches prefer the server's message and use the fixed text only when
					// "message" is absent. The track data, EMV tag, KSN and device branches always
					// use fixed text.
					if (errorCode.contains("G0001")) { // Country unknown
						error.put("error", CoreError.ERROR_GENERAL_COUNTRY_UNKNOWN);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Country unknown");
					} else if (errorCode.contains("G0002")) { // Request was unsuccessful
						error.put("error", CoreError.ERROR_DIGEST_MISMATCH);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Request was unsuccessful");
					} else if (errorCode.contains("G0003")) { // Invalid API key
						error.put("error", CoreError.ERROR_INVALID_API_KEY);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid API key");
					} else if (errorCode.contains("G0004")) { // Invalid authentication token
						error.put("error", CoreError.ERROR_AUTHENTICATION_TOKEN);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid authentication token");
					} else if (errorCode.contains("G0005")) { // Invalid user access
						error.put("error", CoreError.ERROR_INVALID_USER_ACCESS);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid user access");
					} else if (errorCode.contains("P0001")) { // Method not supported
						error.put("error", CoreError.ERROR_METHOD_NOT_SUPPORTED);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Method not supported");
					} else if (errorCode.contains("P0002")) { // Validation limit hit
						error.put("error", CoreError.ERROR_VALIDATION_LIMIT_HIT);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Validation limit hit");
					} else if (errorCode.contains("PST01")) { // Swipe without fallback not allowed
						error.put("error", CoreError.ERROR_SWIPE_WITHOUT_FALLBACK_NOT_ALLOWED);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Swipe without fallback is not allowed");
					} else if (errorCode.contains("PST02")) { // Invalid track data
						error.put("error", CoreError.ERROR_INVALID_TRACK_DATA);
						error.put("message", "Invalid track data. Decryption on the server has failed");
					} else if (errorCode.contains("PSE01")) { // Invalid EMV tags
						error.put("error", CoreError.ERROR_INVALID_EMV_TAGS);
						error.put("message", "Invalid EMV tags. Decryption on the server has failed");
					} else if (errorCode.contains("PSA03")) { // Invalid apple pay payload
						error.put("error", CoreError.ERROR_INVALID_APPLE_PAYLOAD);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid apple pay payload");
					} else if (errorCode.contains("PSA04")) { // Invalid android pay payload
						error.put("error", CoreError.ERROR_INVALID_ANDROID_PAYLOAD);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid android pay payload");
					} else if (errorCode.contains("EIA01")) {
						error.put("error", CoreError.ERROR_INVALID_AMOUNT);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid amount");
					} else if (errorCode.contains("EIA02")) {
						error.put("error", CoreError.ERROR_INVALID_CURRENCY);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid currency");
					} else if (errorCode.contains("EII01")) {
						error.put("error", CoreError.ERROR_INVALID_INTEGRATION);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid integration");
					} else if (errorCode.contains("INVARGUMENT")) {
						error.put("error", CoreError.ERROR_INVALID_ARGUMENT);
						error.put("message", jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Invalid argument. Request was unsuccessful");
					} else if (errorCode.contains("EII02")) {
						error.put("error", CoreError.ERROR_INVALID_KSN_RANGE);
						error.put("message", "Decryption on the server has failed. The KSN range does not exist.");
					} else if (errorCode.contains("EDF01")) {
						error.put("error", CoreError.ERROR_DEVICE_NOT_FOUND);
						error.put("message", "Decryption on the server has failed. Device not found in decryptx.");
					} else if (errorCode.contains("EDA01")) {
						error.put("error", CoreError.ERROR_DEVICE_NOT_ACTIVATED);
						error.put("message", "Decryption on the server has failed. Device is not activated in decryptx.");
					} else {
						return returnErrorByMessage(jsonObject);
					}
				} else {
					return returnErrorByMessage(jsonObject);
				}
			} else {
				return returnErrorByMessage(jsonObject);
			}
		} else {
			// In settings mode, a code of ERROR or INVARGUMENT yields INCORRECT_SETTINGS_TERMINAL
			// and any other code yields INCORRECT_SETTINGS_SECRET. With no code, a "server" key
			// gives ERROR_CONNECTION and anything else gives INCORRECT_SETTINGS.
			if (jsonObject.has("code")) {
				if (jsonObject.get("code").getAsString().equals("ERROR")
						|| jsonObject.get("code").getAsString().equals("INVARGUMENT")) {
					error.put("error", CoreError.INCORRECT_SETTINGS_TERMINAL);
				} else {
					error.put("error", CoreError.INCORRECT_SETTINGS_SECRET);
				}
			} else {
				if (jsonObject.has("server")) {
					error.put("error", CoreError.ERROR_CONNECTION);
				} else {
					error.put("error", CoreError.INCORRECT_SETTINGS);
				}
			}
			error.put("message", "Incorrect settings");
		}

		return error;
	}

	/**
	 * Returns true only for HTTP 200. HTTPS connections get a TLSv1.2 context initialized with the
	 * default key and trust managers. Any exception, including a timeout or a malformed URL,
	 * leaves the result false.
	 */
	private static boolean pingServer(String path, int timeout) {
		HttpURLConnection connection;
		URL url;
		boolean ok = false;
		int response;

		try {
			url = new URL(path);

			if (path.startsWith("https")) {
				connection = (HttpsURLConnection) url.openConnection();
				SSLContext sslcontext;
				sslcontext = SSLContext.getInstance("TLSv1.2");
				sslcontext.init(null, null, null);

				((HttpsURLConnection) connection).setSSLSocketFactory(sslcontext.getSocketFactory());
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}

			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);

			// getResponseCode sends the request, so it runs only after both timeouts are set.
			response = connection.getResponseCode();

			if (response == 200) { // HTTP OK
				ok = true;
			}

		} catch (Exception e) {

		}

		return ok;
	}

	/**
	 * Converts any exception into a CoreException tagged with method, logs the mapped error, and
	 * always throws. AdminException bodies go through parseServerError, in settings mode when
	 * method equals ERROR_SETTINGS ignoring case. IOException subtypes are split into timeout, TLS
	 * handshake and other network errors.
	 */
	private static void processException(Exception aException, String method) throws CoreException {

		HashMap<String, Object> errorToSend = new HashMap<String, Object>();
		try {
			if (aException instanceof AdminException) {
				AdminException adminException = (AdminException) aException;
				errorToSend = parseServerError(adminException.getJson(),
						(method.equalsIgnoreCase(ERROR_SETTINGS)) ? true : false);
			} else if (aException instanceof IOException) {
				// SocketTimeoutException and SSLHandshakeException are IOException subclasses, so
				// they are told apart inside this branch; as separate branches after it they would
				// never be reached.
				if (aException instanceof SocketTimeoutException) {
					errorToSend.put("error", CoreError.ERROR_TIMEOUT);
					errorToSend.put("message", "Timeout has occurred while waiting for the response");
				} else if (aException instanceof SSLHandshakeException) {
					errorToSend.put("error", CoreError.ERROR_NETWORK);
					errorToSend.put("message",
							"SSLHandshakeException please make sure you are using TLS1.2 and the appropriate certificates are installed.");
				} else {
					errorToSend.put("error", CoreError.ERROR_NETWORK);
					errorToSend.put("message", "Problem communicating with the server.");
				}
			} else if (aException instanceof JsonIOException || aException instanceof JsonParseException) {
				errorToSend.put("error", CoreError.ERROR_JSON);
				errorToSend.put("message", "Network couldn't be reach");
            } else if (aException instanceof ValidationException) {
                errorToSend.put("error", CoreError.VALIDATION_ERROR);
                errorToSend.put("message", "Validation error has occurred");
            } else {
				errorToSend.put("error", CoreError.ERROR_UNKNOWN);
				errorToSend.put("message", "Unknown error has occurred");
			}

			AdminLogger.getInstance().log(
					"Error to send is: " + errorToSend.get("error") + " message: " + errorToSend.get("message"),
					LogLevel.LEVEL_ERROR);
			throw new CoreException((CoreError) errorToSend.get("error"), (String) errorToSend.get("message"), method);
		} catch (CoreException core) {
			throw core;
		} catch (Exception e) {
			throw new CoreException(CoreError.ERROR_UNKNOWN, "Unknown error has occurred", method);
		}
	}

	/**
	 * Accepts a reply only when it has no "message" and has either no "code" or a code of A, D, R,
	 * C, U or 00. A reply with "message" is rejected whatever its code: {"code":"A"} passes, while
	 * {"code":"G0003"} throws AdminException carrying the body.
	 */
	private static JsonObject processJsonErrors(JsonObject aJsonObject) throws AdminException {

		if (aJsonObject.has("message")) {
			throw new AdminException(aJsonObject);

		} else if (aJsonObject.has("code")) {
			String code = aJsonObject.get("code").getAsString();

			if (!(code.equals("A") || code.equals("D") || code.equals("R") || code.equals("C") || code.equals("U")
					|| code.equals("00"))) {
                throw new AdminException(aJsonObject);
            }
        }

		return aJsonObject;
	}

	/**
	 * Converts the EBT balance inquiry, posts it, and maps the request and response together.
	 * Failures are tagged ERROR_SALE.
	 */
	public static CoreResponse requestBalanceInquiry(CoreBalanceInquiryEbt aCoreBalanceInquiryEbt,
													CoreTerminal aTerminal) throws CoreException {
		validateTerminal(aTerminal);

		try {
			BalanceInquiry request = ParserUtil.parse(aCoreBalanceInquiryEbt, aTerminal);
			TransactionResponse response = doBalanceInquiry(aTerminal, request);
			return ParserUtil.parse(request, response);

		} catch (Exception e) {
			processException(e, ERROR_SALE);
		}

		return null;
	}

	/**
	 * If ParserUtil.parse returns something other than a CoreRefundResponse here, the
	 * ClassCastException is mapped to ERROR_UNKNOWN.
	 */
	public static CoreRefundResponse requestReferencedRefund(CoreRefund aCoreRefund,
			CoreTerminal aTerminal) throws CoreException {

		validateTerminal(aTerminal);

		try {
			Refund request = ParserUtil.parse(aCoreRefund, aTerminal);
			TransactionResponse response = doRefund(aTerminal, request);
			return (CoreRefundResponse) ParserUtil.parse(request, response);
		} catch (Exception e) {
			processException(e, ERROR_REFUND);
		}

		return null;
	}

	public static CoreResponse requestReversal(CoreReversal aCoreReversal, CoreTerminal aTerminal) throws CoreException {

		validateTerminal(aTerminal);

		try {
			Reversal request = ParserUtil.parse(aCoreReversal, aTerminal);

			TransactionResponse response = doReversal(aTerminal, request);

			return ParserUtil.parse(request, response);

		} catch (Exception e) {
			processException(e, ERROR_REVERSAL);
		}

		return null;
	}

	/**
	 * A method of "get" selects the GET path, with the digest in the query string. Any other value
	 * is posted to securecard/<method>; for example, "delete" goes to securecard/delete. Both
	 * paths parse the reply into SecureCardResponse.
	 */
	public static CoreSecureCardResponse requestSecureCard(CoreSecureCard aCoreSecureCard, CoreTerminal aTerminal,
														   String method) throws CoreException {

		validateTerminal(aTerminal);

		try {
			SecureCard aSecureCard = ParserUtil.parse(aCoreSecureCard, aTerminal);

			String aPaymentUrl = aTerminal.getTerminalUrl() + "securecard/";
			String response = null;

			if ("get".equals(method)) {
				response = getSecureCard(aSecureCard, aTerminal, aPaymentUrl);
			} else {
				response = doPost(aSecureCard, aTerminal, "securecard/" + method, null);
			}

			SecureCardResponse secureCardResponse = gson.fromJson(response, SecureCardResponse.class);
			return ParserUtil.parse(secureCardResponse);

		} catch (Exception e) {
			processException(e, ERROR_SECURE_CARD);
		}

		return null;
	}

	/**
	 * Requests the terminal settings and fills in missing flags before conversion: MSR fallback
	 * and automatic settle default to true, and every other flag listed defaults to false.
	 * Failures are tagged ERROR_SETTINGS, which puts parseServerError into settings mode.
	 */
	public static CoreSettings requestSettings(CoreTerminal aTerminal) throws CoreException {

		validateTerminal(aTerminal, true);
		try {
			ConfigurationRequest request = new ConfigurationRequest();
			Account account = new Account();
			account.setTerminalId(aTerminal.getTerminalId());
			account.setTerminalType(aTerminal.getTerminalType());
			request.setAccount(account);
			request.setSecret(aTerminal.getSecret());
			if (aTerminal.getDeviceType() != null) {
				request.setDeviceType(aTerminal.getDeviceType());
			}

			TerminalConfiguration response = getSettings(aTerminal, request);

			if (response != null) {
				if (response.isAllowMsrFallback() == null) {
					response.setAllowMsrFallback(true);
				}

				if (response.isAllowKeyed() == null) {
					response.setAllowKeyed(false);
				}

				if (response.isAllowTip() == null) {
					response.setAllowTip(false);
				}

				if (response.isAllowTax() == null) {
					response.setAllowTax(false);
				}

				if (response.isAllowUnreferenced() == null) {
					response.setAllowUnreferenced(false);
				}

				if (response.isAvsEnable() == null) {
					response.setAvsEnabled(false);
				}

				if (response.isAvsCompulsory() == null) {
					response.setAvsCompulsory(false);
				}

				if (response.isAllowCardholderSignatureBypass() == null) {
					response.setAllowCardholderSignatureBypass(false);
				}

				if (response.getEnableCardHolderReceipt() == null) {
					response.setEnableCardHolderReceipt(false);
				}

				if (response.getEnableAutomaticSettle() == null) {
					response.setEnableAutomaticSettle(true);
				}

				return ParserUtil.parse(response);
			}
		} catch (Exception e) {
			processException(e, ERROR_SETTINGS);
		}

		return null;
	}

	/**
	 * Returns null when the listing parses to null; otherwise it converts the transaction
	 * summaries to core models.
	 */
	public static ArrayList<CoreTransactionSummary> requestTransactionList(CoreTransactionFilter aCoreTransactionFilter,
																		   int page, CoreTerminal aTerminal) throws CoreException {
		validateTerminal(aTerminal);

		try {
			TransactionList response = listTransactions(aTerminal, aCoreTransactionFilter, page);

			if (response != null) {
				return ParserUtil.parse(response.getTransactionSummary());
			}

		} catch (Exception e) {
			processException(e, ERROR_REPORTING);
		}

		return null;
	}

	/**
	 * Passes the settlement date and criterion unchanged to transactionReport, and returns null
	 * when the report parses to null.
	 */
	public static CoreTransactionReports requestTransactionReport(CoreTerminal aTerminal,
																  String settlementDate, String criterionType, String criterionValue) throws CoreException {

		validateTerminal(aTerminal);

		try {
			TransactionReport response = transactionReport(aTerminal, settlementDate, criterionType, criterionValue);

			if (response != null) {
				return ParserUtil.parse(response);
			}

		} catch (Exception e) {
			processException(e, ERROR_REPORTING);
		}

		return null;
	}

	/**
	 * Sends the refund first, then masks the card number on the caller's object with the pattern
	 * ####********####. The value that gets masked is taken from the converted request, not from
	 * aCoreRefund.
	 */
	public static CoreRefundResponse requestUnreferencedRefund(CoreUnreferencedRefund aCoreRefund,
			CoreTerminal aTerminal) throws CoreException {

		validateTerminal(aTerminal);

		try {
			Refund request = ParserUtil.parse(aCoreRefund, aTerminal);
			TransactionResponse response = doRefund(aTerminal, request);

			if (request.getRefundMethod().getUnreferenced() != null && aCoreRefund.getCardNumber() != null) {
				// mask the card number
				aCoreRefund.setCardNumber(CoreUtil.maskCardNumber(request.getRefundMethod().getUnreferenced()
						.getCardDetails().getCardNumber(), "####********####"));
			}

			return (CoreRefundResponse) ParserUtil.parse(request, response);

		} catch (Exception e) {
			processException(e, ERROR_REFUND);
		}

		return null;
	}

	/**
	 * Maps the message text of a server error to a CoreError and message.
	 *
	 * @param errorResponse
	 *            the error returned by the server
	 * @return map holding "error" and "message"
	 */
	private static HashMap<String, Object> returnErrorByMessage(JsonObject errorResponse) {
		HashMap<String, Object> responseError = new HashMap<>();

		if (errorResponse.has("message")) {
			String message = errorResponse.get("message").getAsString();

			// An empty message is treated as unknown rather than general, so ERROR_GENERAL is
			// never returned with blank text.
			if (message == null || message.equals("")) {
				responseError.put("error", CoreError.ERROR_UNKNOWN);
				responseError.put("message", "Unknown error has occurred");
				return responseError;
			}

			// Some texts match exactly and case-sensitively while others ignore case. The tax and
			// tip checks use contains, so they match any message that includes the quoted field
			// path.
			if (message.equals("Authentication token is invalid")) {
				responseError.put("error", CoreError.ERROR_AUTHENTICATION_TOKEN);
				responseError.put("message", message);
			} else if (message.equals("Currency not supported by terminal")) {
				responseError.put("error", CoreError.ERROR_CURRENCY_NOT_SUPPORTED);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("order already processed")) {
				responseError.put("error", CoreError.ERROR_ORDER_ALREADY_PROCESSED);
				responseError.put("message", message);
			} else if (message.equals("Invalid account")) {
				responseError.put("error", CoreError.INCORRECT_SETTINGS_TERMINAL);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("emv tag processing failed")) {
				responseError.put("error", CoreError.DECRYPTION_FAILED_DEVICE_NOT_REGISTERED);
				responseError.put("message", "Invalid EMV tags. Decryption on the server has failed");
			} else if (message.equalsIgnoreCase("Can't refund transaction")) {
				responseError.put("error", CoreError.CANT_REFUND_TRANSACTION);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Terminal does not allow CHP")) {
				responseError.put("error", CoreError.TERMINAL_DOES_NOT_ALLOW_CHP);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Validation limit reached")) {
				responseError.put("error", CoreError.VALIDATION_LIMIT_REACHED);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Unreferenced refund should be enabled")) {
				responseError.put("error", CoreError.UNREFERENCED_REFUND_SHOULD_BE_ENABLED);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Invalid refund amount")) {
				responseError.put("error", CoreError.INVALID_REFUND_AMOUNT);
				responseError.put("message", message);
			} else if (message.contains("Invalid 'sale.arg0.taxes[0].amount'")) {
				responseError.put("error", CoreError.TAX_AMOUNT_MUST_BE_GREATER_THAN_ZERO);
				responseError.put("message", "Tax amount must be greater than 0");
			} else if (message.contains("Invalid 'sale.arg0.tip.amount'")) {
				responseError.put("error", CoreError.TIP_AMOUNT_MUST_BE_GREATER_THAN_ZERO);
				responseError.put("message", "Tip amount must be greater than 0");
			} else if (message.equalsIgnoreCase("User does not have the associated privilege")) {
				responseError.put("error", CoreError.USER_DOESNT_HAVE_ASSOCIATED_PRIVILEGE);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Invalid Merchant Reference")) {
				responseError.put("error", CoreError.INVALID_MERCHANT_REFERENCE);
				responseError.put("message", message);
			} else if (message.equalsIgnoreCase("Order is already in progress, please wait.")) {
				responseError.put("error", CoreError.ERROR_ORDER_ALREADY_IN_PROGRESS);
				responseError.put("message", message);
			} else {
				// Any other text becomes ERROR_GENERAL and keeps the server's wording.
				responseError.put("error", CoreError.ERROR_GENERAL);
				responseError.put("message", message);
			}
		} else {
			responseError.put("error", CoreError.ERROR_UNKNOWN);
			responseError.put("message", "Unknown error has occurred");
		}
		return responseError;
	}

	/**
	 * Picks the CoreSale subclass by plain substring search over the raw JSON, in this order: EMV
	 * markers, then encrypted track data, then keyed card fields, otherwise the base class. The
	 * search covers values as well as keys, and a body with both emvTags and cardNumber parses as
	 * EMV.
	 */
	public static CoreSaleResponse sendSale(final String request, CoreTerminal aTerminal) throws CoreException {
		CoreSale coreSale;
		if (request.contains("tlvString") || request.contains("emvTags")) {
			coreSale = gson.fromJson(request, CoreSaleEmv.class);
		} else if (request.contains("encryptedTrackData")) {
			coreSale = gson.fromJson(request, CoreSaleTrack.class);
		} else if (request.contains("cardNumber") || request.contains("encryptedData")) {
			coreSale = gson.fromJson(request, CoreSaleKeyed.class);
        } else {
		    coreSale = gson.fromJson(request, CoreSale.class);
        }

		return sendSale(coreSale, aTerminal);
	}

	/**
	 * Accepts only values of at least 1000 ms. Smaller values leave the static connectionTimeout
	 * unchanged and return false.
	 */
	public static boolean setConnectionTimeOut(final int timeOutMilliseconds) {
		if (timeOutMilliseconds >= 1000) {
			connectionTimeout = timeOutMilliseconds;
			return true;
		}

		return false;
	}

	/**
	 * Fetches a temporary API key, then GETs reporting/transactionReport/<terminalId> with the
	 * criteria and a SHA-256 digest. The digested text joins apiKey, criterionType,
	 * criterionValue, settlementDate, terminalId and secret, each preceded by a colon: the values
	 * k, t, v, s, 7, x give ":k:t:v:s:7:x". The secret is only in the digest, never in the URL.
	 */
	private static TransactionReport transactionReport(CoreTerminal aTerminal, String settlementDate, String criterionType,
													   String criterionValue) throws AdminException, CoreException, IOException, KeyManagementException, NoSuchAlgorithmException {

		if (aTerminal.getTerminalId() == null) {
			throw new CoreException(CoreError.SETTINGS_MISSING, "TerminalId can not be null.", ERROR_REPORTING);
		}

		String apiKey = getAPIKey(aTerminal);
		String urlParameters = "?apiKey=" + apiKey;
		urlParameters += "&criterionType=" + criterionType;
		urlParameters += "&criterionValue=" + criterionValue;
		urlParameters += "&settlementDate=" + settlementDate;

		StringBuilder sb = new StringBuilder();
		sb.append(":");
		sb.append(apiKey);
		sb.append(":");
		sb.append(criterionType);
		sb.append(":");
		sb.append(criterionValue);
		sb.append(":");
		sb.append(settlementDate);
		sb.append(":");
		sb.append(aTerminal.getTerminalId());
		sb.append(":");
		sb.append(aTerminal.getSecret());

		String digest = CoreUtil.generateSha256(sb.toString());

		urlParameters += "&digest=";
		urlParameters += digest;
		urlParameters += "&messageDigestAlgorithm=";
		urlParameters += "SHA_256";

		String json = doGet(aTerminal, "reporting/transactionReport/" + aTerminal.getTerminalId() + urlParameters);
		return gson.fromJson(json, TransactionReport.class);
	}

	/**
	 * Copies the core update into a TerminalUpdate, adds the terminal account and secret, and
	 * posts it to settings/update. Any non-null reply returns true. Errors are thrown as
	 * CoreException tagged ERROR_UPDATE, so false means only a null reply.
	 */
	public static boolean updateTerminal(CoreTerminalUpdate
												 aCoreTerminalUpdate, CoreTerminal aTerminal) throws CoreException {

		boolean isUpdated = false;
		try {

			TerminalUpdate aTerminalUpdate = new TerminalUpdate();
			ParserUtil.parse(aTerminalUpdate, aCoreTerminalUpdate);

			Account account = new Account();
			account.setTerminalType(aTerminal.getTerminalType());
			account.setTerminalId(aTerminal.getTerminalId());
			aTerminalUpdate.setAccount(account);
			aTerminalUpdate.setSecret(aTerminal.getSecret());

			TerminalUpdateResponse response = updateTerminal(aTerminal, aTerminalUpdate);

			if (response != null)
				isUpdated = true;

		} catch (Exception e) {
			processException(e, ERROR_UPDATE);
		}

		return isUpdated;
	}

	/**
	 * Assembles a TransactionUpdate from the core update plus optional map extras: "deviceId" for
	 * the account, and "scriptResult" with "decimal" and "description" for a single issuer-script
	 * EMV tag. A "decimal" value that is not an Integer causes a ClassCastException, which is
	 * reported as ERROR_UNKNOWN.
	 */
	public static CoreResponse updateTransaction(CoreUpdate aCoreUpdate, CoreTerminal aTerminal,
											   HashMap<String, Object> aHashMap) throws CoreException {
		boolean isAmountAdjustment = false;

		try {
			TransactionUpdate request = new TransactionUpdate();
			// set account
			Account account = new Account();
			account.setTerminalId(aTerminal.getTerminalId());
			account.setTerminalType(aTerminal.getTerminalType());
			if (aHashMap != null && aHashMap.get("deviceId") != null) {
				account.setDeviceId((String) aHashMap.get("deviceId"));
			}
			request.setAccount(account);
			// unique reference
			request.setUniqueRef(aCoreUpdate.getUniqueRef());
			// signature
			if (aCoreUpdate.getSignature() != null) {
				aCoreUpdate.getSignature().signatureText();
				CustomerSignature signature = new CustomerSignature();
				signature.setSignature(aCoreUpdate.getSignature().getSignature());
				request.setCustomerSignature(signature);
			}
			// email details
			if ((aCoreUpdate.getEmail() != null && !aCoreUpdate.getEmail().isEmpty())
					|| (aCoreUpdate.getMobile() != null && !aCoreUpdate.getMobile().isEmpty())) {
				CustomerDetails details = new CustomerDetails();
				if (aCoreUpdate.getEmail() != null && !aCoreUpdate.getEmail().isEmpty()) {
					details.setEMail(aCoreUpdate.getEmail());
				}
				if (aCoreUpdate.getMobile() != null && !aCoreUpdate.getMobile().isEmpty()) {
					details.setMobileNumber(aCoreUpdate.getMobile());
				}
				request.setCustomerDetails(details);
			}

			request.setSecret(aTerminal.getSecret());
			// Script result
			if (aHashMap != null && aHashMap.get("scriptResult") != null) {
				Emv emv = new Emv();
				request.setIssuerScriptResults(emv);
				WNArray<EmvTag> emvTags = new WNArray<EmvTag>();
				EmvTag emvTag = new EmvTag();
				emvTag.setDecimal((Integer) aHashMap.get("decimal"));
				emvTag.setDescription((String) aHashMap.get("description"));
				emvTag.setValue((String) aHashMap.get("scriptResult"));
				emvTags.add(emvTag);
				emv.setEmvTags(emvTags);
			}

			// tip
			if (aCoreUpdate.getTip() != null) {
				Tip tipParam = new Tip();
				tipParam.setPercentage(aCoreUpdate.getTip().getPercentage());
				tipParam.setTipType(aCoreUpdate.getTip().getTipType());
				tipParam.setAmount(aCoreUpdate.getTip().getAmount());
				// The tip currency comes from the terminal, not from the update, and the type is
				// always "tip".
				tipParam.setCurrency(aTerminal.getCurrency());
				tipParam.setType("tip");

				// isAmountAdjustment stays false unless a tip is present; its value decides how
				// ParserUtil.parse builds the response.
				isAmountAdjustment = aCoreUpdate.getTip().getIsAmountAdjustment();
				request.setTipAdjustment(tipParam);
			}

			TransactionResponse response = updateTransaction(aTerminal, request);

			return ParserUtil.parse(request, response, isAmountAdjustment);

		} catch (Exception e) {
			processException(e, ERROR_UPDATE);
			return null;
		}
	}

	/**
	 * Validates the required sale fields before the terminal. A missing field throws CoreException
	 * with the field name and ERROR_SALE outside the try block, so processException never sees it.
	 * The sale is then sent with the device type and firmware as headers; for keyed sales, the
	 * caller's card number is masked and the CVV replaced with "***". The order id on the core
	 * response comes from the converted request.
	 */
	public static CoreSaleResponse sendSale(final CoreSale aCoreSale, CoreTerminal aTerminal) throws CoreException {
		CoreUtil.Validator error = CoreUtil.validateFields(aCoreSale);
		if (error.isError()) {
			throw new CoreException(
					error.getErrorType(),
					"Missing field: " + error.getMissingField(),
					ERROR_SALE
			);
		}

		validateTerminal(aTerminal);

		try {
			// convert the core model to the request model
			Sale request = ParserUtil.parse(aCoreSale, aTerminal);
			TransactionResponse response = doTransaction(aTerminal, request, aCoreSale.getDeviceType(),
					aCoreSale.getDeviceFirmware());

			// Masking runs only after doTransaction, so the request was built and sent from the
			// unmasked values.
			if ((aCoreSale instanceof CoreSaleKeyed) && ((CoreSaleKeyed) aCoreSale).getCardNumber() != null) {
				// mask the card data
				((CoreSaleKeyed) aCoreSale).setCardNumber(CoreUtil
						.maskCardNumber(((CoreSaleKeyed) aCoreSale).getCardNumber(), "####********####"));

				((CoreSaleKeyed) aCoreSale).setCardCvv("***");
			}

			CoreSaleResponse coreSaleResponse = (CoreSaleResponse) ParserUtil.parse(request, response);
			coreSaleResponse.setOrderId(request.getOrderId());
			return coreSaleResponse;

		} catch (Exception e) {
			processException(e, ERROR_SALE);
		}

		return null;
	}

	/**
	 * Posts to settings/update, a path for which checkRequiredToken demands a token when the
	 * terminal requires one for updates.
	 */
	private static TerminalUpdateResponse updateTerminal(CoreTerminal aTerminal, TerminalUpdate aTerminalUpdate)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		String response = doPost(aTerminalUpdate, aTerminal, "settings/update", null);
		return gson.fromJson(response, TerminalUpdateResponse.class);
	}

	/**
	 * Sends a transaction update to the server.
	 */
	private static TransactionResponse updateTransaction(CoreTerminal aTerminal, TransactionUpdate aRequest)
			throws AdminException, IOException, KeyManagementException, NoSuchAlgorithmException {
		// payment/updateTransaction matches no protected prefix, so no token header is sent.
		String response = doPost(aRequest, aTerminal, "payment/updateTransaction", null);
		return gson.fromJson(response, TransactionResponse.class);
	}

}
