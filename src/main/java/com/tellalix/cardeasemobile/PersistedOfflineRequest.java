/*
 * Stores the card data, request type, queue type, source and payload of a request kept in the
 * offline queue, on top of the base fields. OfflineManager and RequestUtils choose between
 * deleting, failing or retrying it by queueType, requestType and requestSource.
 */
package com.tellalix.cardeasemobile;

/**
 * Details for an offline request that has been persisted to the offline queue.
 *
 */

class PersistedOfflineRequest extends OfflineRequestBase {
  /**
   * DEFERRED_AUTH switches RequestUtils to the deferred-auth retry and storage periods.
   */
  enum RequestSource {
    EMPTY,
    OFFLINE,
    VOICE_REFERRAL,
    DEFERRED_AUTH
  }

  /**
   * Once too old, a PRIVATE request is deleted and a PUBLIC one is marked failed. Only PUBLIC
   * requests count toward the offline limits.
   */
  enum QueueType {
    PUBLIC,
    PRIVATE
  }

  private String cardToken;
  private String encryptedPin;
  private CEMInternalOfflineRequestType requestType;
  private QueueType queueType;
  private String encryptedTrack;
  private RequestSource requestSource;
  private String payload;

  private PersistedOfflineRequest() { }

  String getEncryptedTrack() {
    return encryptedTrack;
  }

  String getEncryptedPin() {
    return encryptedPin;
  }

  String getCardToken() {
    return cardToken;
  }

  CEMInternalOfflineRequestType getRequestType() {
    return requestType;
  }

  QueueType getQueueType() {
    return queueType;
  }

  RequestSource getRequestSource() {
    return requestSource;
  }

  String getPayload() { return payload; }

  /**
   * The parameter order differs from the base class: requestId is the ninth argument, not the
   * first.
   */
  PersistedOfflineRequest(String dateAndTime, String track, String pinData, String cardToken, String terminalId, int transactionCount,
              CEMInternalOfflineRequestType type, OfflineRequest.RequestState source, String requestId, RequestSource requestSource, QueueType queueType, String payload) {
    super(requestId, dateAndTime, terminalId, transactionCount, source);
    this.encryptedTrack = track;
    this.encryptedPin = pinData;
    this.cardToken = cardToken;
    this.requestType = type;
    this.requestSource = requestSource;
    this.queueType = queueType;
    this.payload = payload;
  }
}
