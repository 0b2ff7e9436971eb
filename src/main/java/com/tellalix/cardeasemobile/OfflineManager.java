/*
 * Drains stored offline requests on a java.util.Timer. The constructor computes a first delay and
 * schedules a run. Each run loads the private and public persisted queues and the unqueued
 * requests, sorts each group by dateAndTime, and sends them one by one. It then computes the next
 * delay, which schedules the following run. failureCount is shared between sendRequests and
 * computeNextDelay: it rises on server communication errors and drives an exponential, jittered
 * backoff capped at maxDelay. processQueue and sendRequests both check the stopped flag, which
 * stop sets.
 */
package com.tellalix.cardeasemobile;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background task that manages the offline queue.
 *
 */
class OfflineManager {
  private Random random = new Random();
  /**
   * Base, maximum and per-failure retry delays, all held in milliseconds after the constructor
   * converts them from seconds.
   */
  private long baseDelay;
  private long maxDelay;
  private long retryUnitDelay;
  /**
   * A single Timer thread runs every processQueue call, so two queue runs never execute at the
   * same time.
   */
  private Timer timer = new Timer();
  private boolean stopped = false;
  /**
   * Counts server communication failures; it is reset to 0 whenever a request reaches the server
   * with APPROVED, COMPLETED, DECLINED or PENDING.
   */
  private int failureCount = 0;
  /**
   * Delay in milliseconds used by the next scheduleNext call.
   */
  private long currentDelay;

  /**
   * Configures the manager with the delay, max delay and unit retry delay.
   *
   * @param delay            the base delay between queue runs, in seconds.
   * @param maxDelaySeconds  the maximum delay between runs, in seconds.
   * @param retryUnitDelay   the delay to add to the base delay for each unit
   *                         failure, in seconds.
   */
  OfflineManager(int delay, int maxDelaySeconds, int retryUnitDelay) {
    this.currentDelay = this.baseDelay = delay * 1000;
    this.maxDelay = maxDelaySeconds * 1000;
    this.retryUnitDelay = retryUnitDelay * 1000;
    // With failureCount at 0 the first delay is base plus jitter in [0, min(retryUnit, max)); e.g.
    // base 60s, retry 10s, max 600s gives 60000 to 69999 ms.
    computeNextDelay();
  }

  /**
   * Starts the queueing task.
   */
  private void scheduleNext() {
    // Each task runs once; the next one is scheduled only after a run finishes, so there is at
    // most one pending run.
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        processQueue();
      }
    }, currentDelay);
  }

  /**
   * Processes the offline queue.
   */
  private void processQueue() {
    if (stopped) {
      return;
    }

    PropertyDatabase database = PropertyDatabase.getInstance();
    List<PersistedOfflineRequest> privateQueue;
    List<PersistedOfflineRequest> publicQueue;

    // If a queue cannot be read, this run is skipped and the next is scheduled with the unchanged
    // delay; failureCount is not touched.
    try {
      privateQueue = database.getRequests(PersistedOfflineRequest.QueueType.PRIVATE);
      publicQueue = database.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
    } catch (StorageException e) {
      e.printStackTrace();
      Log.d("OfflineManager", "Failed to retrieve offline queue");
      scheduleNext();
      return;
    }

    List<OfflineRequestBase> requestsList = null;

    try{
      requestsList = database.getUnqueuedRequests();
    } catch (StorageException e) {
        e.printStackTrace();
        Log.d("OfflineManager", "Failed to retrieve offline queue");
        scheduleNext();
        return;
    }

    // Sorting uses compareTo on dateAndTime text, so each request needs a non-null dateAndTime.
    Collections.sort(privateQueue);
    Collections.sort(publicQueue);
    Collections.sort(requestsList);

    // Requests are ordered by group first (private, then public, then unqueued), and by time only
    // within a group.
    List<OfflineRequestBase> requests = new ArrayList<OfflineRequestBase>();
    requests.addAll(privateQueue);
    requests.addAll(publicQueue);
    requests.addAll(requestsList);

    // A StorageException thrown from sendRequests ends the sending early, but the next run is
    // still scheduled below.
    try {
      if (requests.size() > 0) {
        sendRequests(requests);
      }
    } catch (StorageException e) {

    }

    // The next run is scheduled only while not stopped.
    if (!stopped){
      computeNextDelay();
    }
  }

  private void computeNextDelay() {
    try {
      int multiplier = 1;
      int retryMultiplier = 1;
      double threshold;

      // threshold is log2 of maxDelay in ms; e.g. max 600000 gives about 19.19. Failure count 3
      // gives multiplier 8 and retryMultiplier 3. Counts above the threshold are capped at a
      // multiplier of about 600000 and a retryMultiplier of 19.
      if (failureCount > 0) {
        threshold = Math.log(maxDelay) / Math.log(2);
        if (failureCount > threshold) {
          multiplier = (int) Math.pow(2, threshold);
          retryMultiplier = (int) threshold;
        } else {
          multiplier = (int) Math.pow(2, failureCount);
          retryMultiplier = failureCount;
        }
      }

      // Example with base 60000, retry 10000, max 600000 and 3 failures: jitter is below 30000 and
      // newDelay is 480000 plus jitter. With 4 failures, 960000 exceeds the max, so the delay
      // becomes max minus jitter and stays randomised below the cap.
      long getRetryDelay = retryUnitDelay * retryMultiplier;
      long jitter = (long) (random.nextDouble() * Math.min(getRetryDelay, maxDelay));
      long newDelay = (baseDelay * multiplier) + jitter;
      currentDelay = (newDelay > maxDelay) ? maxDelay - jitter : newDelay;
    } catch (Exception e) {
      Log.d("OfflineManager", "Error processiong queue frequency" + e.getMessage());
      failureCount = 0;
      currentDelay = baseDelay + (long) (random.nextDouble() * retryUnitDelay);
    } finally {
      // Runs in finally, so the next run is scheduled even when the delay computation fails.
      scheduleNext();
    }
  }

  /**
   * Stops the manager from processing the queue.
   * <p>
   * This timer will be stopped at the end of the current queue run.
   * </p>
   */
  void stop() {
    // Cancelling drops the pending task. A run already in progress keeps going until the loop in
    // sendRequests sees stopped before its next request.
    timer.cancel();
    stopped = true;
  }

  /**
   * This method will send the offline requests to the server
   * @param requests
   * @throws StorageException
   */
  private void sendRequests(List<OfflineRequestBase> requests) throws StorageException {
    PropertyDatabase database = PropertyDatabase.getInstance();

    // A new processor is built each run from freshly fetched properties.
    RequestProcessor processor = new RequestProcessor(CardEaseMobileProperties.fetch());
    boolean cont = true;

    // Requests are taken from the front in sorted order. cont turns false after a communication
    // error, which leaves the rest stored for a later run.
    while (!stopped && cont && requests.size() > 0) {
      TransactionRecord record;
      OfflineRequestBase request = requests.remove(0);

      // A request with no ID cannot be sent. A persisted one is marked failed and any other is
      // deleted. Storage errors are logged so the loop goes on.
      if (request.getRequestId() == null || request.getRequestId().isEmpty()) {
        try {
          if (request instanceof PersistedOfflineRequest) {
            database.markFailed((PersistedOfflineRequest) request);
          } else {
            database.remove(request);
          }
        } catch (StorageException e) {
          Log.e("OfflineManager", "storage exception :: ", e);
        }catch (IllegalStateException e) {
          Log.e("OfflineManager", "illegal state exception :: ", e);
        }
        continue;
      }

      //Time limit for storing and sending request reached
      if (RequestUtils.isDateTimeExpired(request)) {
        // An expired private request is deleted outright. Its StorageException is not caught here,
        // so it ends the run.
        if(request instanceof PersistedOfflineRequest && ((PersistedOfflineRequest)request).getQueueType() == PersistedOfflineRequest.QueueType.PRIVATE){
          database.remove((PersistedOfflineRequest)request);
        } else if (request instanceof PersistedOfflineRequest) {
          // An expired public request keeps its earlier errors, gains OfflineRequestTooOld, and is
          // marked failed instead of deleted.
          List<CardEaseMobileErrorCode> errorCodes = request.getErrorCodes();
          errorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.OfflineRequestTooOld);
          request.setErrorCodes(errorCodes);
          try {
            database.markFailed((PersistedOfflineRequest) request);
          } catch (StorageException e) {
            Log.e("OfflineManager", "storage exception :: ", e);
          } catch (IllegalStateException e) {
            Log.e("OfflineManager", "illegal state exception :: ", e);
          }
        } else {
          database.remove(request);
        }
        continue;
      }

      //Only send the request once its retry period has passed
      if (RequestUtils.isRequestExpired(request)) {
        if (request instanceof PersistedOfflineRequest) {
          record = processor.sendStoredRequest((PersistedOfflineRequest)request);
        } else {
          // Every request that is not persisted must be a UrlRequestData, or the cast throws
          // ClassCastException.
          record = processor.sendToUrl((UrlRequestData) request);
        }
      } else {
        continue;
      }

      //Error Handling
      //Receipt is APPROVED or COMPLETED
      if (record.getResultStatus() == TransactionStatus.APPROVED || record.getResultStatus() == TransactionStatus.COMPLETED) {
        failureCount = 0;

        if (request instanceof PersistedOfflineRequest) {
          database.remove((PersistedOfflineRequest)request);
        } else {
          database.remove(request);
        }
        continue;
      } else if (record.getResultStatus() == TransactionStatus.SERVER_ERROR) { //Unable to communicate with server.
        // A communication error counts once toward backoff and stops the run. A request error
        // marks the request failed or removes it. Other codes leave the request as it is for a
        // later retry.
        for (CardEaseMobileErrorCode.TransactionErrorCode code : record.getTransactionErrors()) {
          if (code == CardEaseMobileErrorCode.TransactionErrorCode.ServerCommunicationError) {
            failureCount++;
            cont = false;
            break;
          }  else if(code == CardEaseMobileErrorCode.TransactionErrorCode.ServerRequestError) {
            try {
              if (request instanceof PersistedOfflineRequest) {
                database.markFailed((PersistedOfflineRequest) request);
              } else {
                database.remove(request);
              }
            } catch (StorageException e) {
              Log.e("OfflineManager", "storage exception :: ", e);
            } catch (IllegalStateException e) {
              Log.e("OfflineManager", "illegal state exception :: ", e);
            }
          }
        }
        continue;
      }

      // Reached the server in all case reset general failure count.
      // Requests that can never succeed are dropped, the others keep their errors and are retried later.
      else if (record.getResultStatus() == TransactionStatus.DECLINED || record.getResultStatus() == TransactionStatus.PENDING) {
        failureCount = 0;

        if (request instanceof PersistedOfflineRequest) {
          PersistedOfflineRequest found = (PersistedOfflineRequest) request;
          CEMInternalOfflineRequestType requestType = found.getRequestType();

          // The request is dropped when a SaleConf or RefundConf gets NotAllowed, when a declined
          // private RecoveryVoid is already voided, or when a RefundVoid or SaleVoid is already
          // voided with either status (&& binds tighter than ||).
          if (((requestType == CEMInternalOfflineRequestType.SaleConf
                  || requestType == CEMInternalOfflineRequestType.RefundConf)
              && RequestUtils.hasNotAllowedError(record))
              || (record.getResultStatus() == TransactionStatus.DECLINED
                    && found.getQueueType() == PersistedOfflineRequest.QueueType.PRIVATE
                    && requestType == CEMInternalOfflineRequestType.RecoveryVoid
                    && RequestUtils.hasAlreadyVoidedError(record))
              || (requestType == CEMInternalOfflineRequestType.RefundVoid
                    || requestType == CEMInternalOfflineRequestType.SaleVoid)
                    && RequestUtils.hasAlreadyVoidedError(record)
              ) {
            database.remove(found);
            continue;
            }

            // Record the errors and retry later
            List<CardEaseMobileErrorCode> errorCodes = new ArrayList<CardEaseMobileErrorCode>();
            for (CardEaseMobileErrorCode.TransactionErrorCode transactionErrorCode : record.getTransactionErrors()) {
                errorCodes.add(transactionErrorCode);
            }
            request.setErrorCodes(errorCodes);
            // Stamping the attempt time makes isRequestExpired wait a full retry period before
            // sending again.
            request.setTimestamp(RequestUtils.formatIso(new Date()));
            database.update(found);
        } else {
          List<CardEaseMobileErrorCode> errorCodes = new ArrayList<CardEaseMobileErrorCode>();
          for (CardEaseMobileErrorCode.TransactionErrorCode transactionErrorCode : record.getTransactionErrors()) {
              errorCodes.add(transactionErrorCode);
          }
          request.setErrorCodes(errorCodes);
          request.setTimestamp(RequestUtils.formatIso(new Date()));
          database.update(request);
        }
      }
    }
  }
}
