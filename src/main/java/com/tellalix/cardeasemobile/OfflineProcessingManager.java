package com.tellalix.cardeasemobile;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * <p>Manages stored offline requests on a terminal. Provides methods to query the stored offline requests.</p>
 * <p>The following method will return the offline requests as a list which was denied by the acquirer due to various reasons:</p>
 * <ul>
 *   <li>{@link OfflineProcessingManager#failedOfflineRequests()}</li>
 * </ul>
 * <p>The methods for verifying the number of stored or failed requests are as follows:</p>
 * <ul>
 *   <li>{@link OfflineProcessingManager#numberOfStoredRequests()}</li>
 *   <li>{@link OfflineProcessingManager#numberOfFailedRequests()}</li>
 * </ul>
 * <p>{@link OfflineProcessingManager#resendFailedTransactionRequest(OfflineRequest, IOfflineListener)} provides an option to resend the failed request manually</p>
 * 
 *
 */

public class OfflineProcessingManager {

	/**
	 * Initialise OfflineProcessingManager
	 * @throws CardEaseMobileInitialisationException if CardEaseMobile not initialised
	 */
    public OfflineProcessingManager() {
        // Every query in this class reads shared SDK state, so construction is refused until the
        // SDK has been initialised.
        if (!CardEaseMobile.isInitialised()) {
            throw new CardEaseMobileInitialisationException("CardEaseMobile hasn't been initialised");
        }
    }

    /**
     * Gets the maximum transaction amount allowed in order to be allowed to process a transaction when offline
     * @return amount limit
     */
    public int amountLimit() {
        // This value is read from the current SDK properties on each call, so a configuration
        // update takes effect without a new manager.
        return CardEaseMobileProperties.fetch().getOfflineAmountLimit();
    }

    /**
     * Returns the oldest date and time of a stored request in the list
     * @return date time
     * @throws StorageException
     */
    public String dateTimeOfOldestStoredRequest() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        // Only requests in the PUBLIC storage scope are considered here, as in every other query
        // in this class.
        return store.getOldestDateTime(PersistedOfflineRequest.QueueType.PUBLIC);
    }

    /**
     * This method returns the offline requests that have failed
     * @return list of failed offline requests
     * @throws StorageException
     */

    public List<OfflineRequest> failedOfflineRequests() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        // Each stored request is converted to a public OfflineRequest, so callers never receive
        // PersistedOfflineRequest objects.
        List<PersistedOfflineRequest> storedRequests = store.getRequests(PersistedOfflineRequest.QueueType.PUBLIC);
        List<OfflineRequest> offlineRequests = new ArrayList<OfflineRequest>();
        for (PersistedOfflineRequest request : storedRequests) {
            offlineRequests.add(new OfflineRequest(request.getAttempts(), RequestUtils.isoToDisplay(request.getDateAndTime()), request.getEncryptedTrack(), request.getCardToken(),
                    OfflineRequest.CEMOfflineRequestType.fromInternalType(request.getRequestType()), request.getSource(), request.getErrorCodes()));
        }
        return offlineRequests;
    }

    /**
     * @return the counters for all failed requests
     * @throws StorageException
     */

    public HashMap<OfflineRequest.CEMOfflineRequestType, Integer> failedRequestTotals() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        HashMap<CEMInternalOfflineRequestType, Integer> totals = store.failedTotals(PersistedOfflineRequest.QueueType.PUBLIC);
        // The internal type keys are mapped to public ones so the package private enum never
        // leaves the package.
        return toPublicTypeMap(totals);
    }

    /**
     * @return the total requests amount for all failed requests
     * @throws StorageException
     */
    public HashMap<OfflineRequest.CEMOfflineRequestType, Integer> failedRequestVolumes() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        HashMap<CEMInternalOfflineRequestType, Integer> volumes = store.failedVolumes(PersistedOfflineRequest.QueueType.PUBLIC);
        return toPublicTypeMap(volumes);
    }

    /**
     * @return the number of requests that had an error response from the platform
     * @throws StorageException
     */
    public int numberOfFailedRequests() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        // This counts only requests the store holds as failed, not everything queued;
        // numberOfStoredRequests gives the queue size.
        return store.countFailedRequests(PersistedOfflineRequest.QueueType.PUBLIC);
    }

    /**
     * The number of requests in the queue
     * @return the number of requests in the queue
     * @throws StorageException
     */
    public int numberOfStoredRequests() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        return store.countStoredRequests(PersistedOfflineRequest.QueueType.PUBLIC);
    }

    /**
     * @return the number of requests which are pending to be processed
     * @throws StorageException
     */
    public HashMap<OfflineRequest.CEMOfflineRequestType, Integer> pendingRequestTotals() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        HashMap<CEMInternalOfflineRequestType, Integer> totals = store.pendingTotals(PersistedOfflineRequest.QueueType.PUBLIC);
        return toPublicTypeMap(totals);
    }

    /**
     * @return the total request amount which are pending to be processed
     * @throws StorageException
     */
    public HashMap<OfflineRequest.CEMOfflineRequestType, Integer> pendingRequestVolumes() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        HashMap<CEMInternalOfflineRequestType, Integer> volumes = store.pendingVolumes(PersistedOfflineRequest.QueueType.PUBLIC);
        return toPublicTypeMap(volumes);
    }

    /**
     * Remove a failed transaction request
     * @param failedTransactionRequest - Failed transaction request
     * @throws StorageException
     */
    public void removeFailedTransactionRequest(OfflineRequest failedTransactionRequest) throws StorageException {

        // Only requests in the Failed state may be removed, and a Pending one is rejected before
        // the store is touched.
        if (failedTransactionRequest.getStatus() != OfflineRequest.RequestState.Failed) {
            throw new IllegalArgumentException("Only failed requests can be removed.");
        }

        PropertyDatabase store = PropertyDatabase.getInstance();
        // Removal is idempotent: a request that is already gone, for example after a successful
        // resend, returns quietly instead of throwing.
        if (!store.exists(failedTransactionRequest.getId())) {
            // Request is no longer stored, nothing to remove
            return;
        }

        store.remove(failedTransactionRequest.getId());
    }

    /**
     * Resend a failed transaction offline request to platform
     * @param failedTransactionRequest - Failed transaction request
     * @param listener - Offline listener
     * @throws StorageException
     */
    public void resendFailedTransactionRequest(OfflineRequest failedTransactionRequest, IOfflineListener listener) throws StorageException {

        // Resending is limited to Failed requests, just like removal.
        if (failedTransactionRequest.getStatus() != OfflineRequest.RequestState.Failed) {
            throw new IllegalArgumentException("Only failed requests can be removed.");
        }

        final PropertyDatabase store = PropertyDatabase.getInstance();
        // Unlike removal, resending a request that is no longer stored is an error, because there
        // is nothing to send.
        if (!store.exists(failedTransactionRequest.getId())) {
            throw new IllegalArgumentException(
                    "Request does not exist. It was removed by integrator or after being sent successfully to platform.");
        }

        // The stored request is loaded on the calling thread, so a StorageException from the
        // lookup reaches the caller and not the worker thread.
        final PersistedOfflineRequest storedRequest = store.get(failedTransactionRequest.getId());
        final OfflineRequest request = failedTransactionRequest;
        final IOfflineListener thisListener = listener;

        // Sending runs on its own thread, so this method returns before any result; the outcome is
        // reported only through the listener.
        new Thread() {
            @Override
            public void run() {
                final RequestProcessor processor = new RequestProcessor();
                TransactionRecord responseRecord = processor.sendStoredRequest(storedRequest);

                if (responseRecord.getResultStatus() == TransactionStatus.APPROVED) {
                    try {
                        // On approval the request is taken out of the store, so a later exists()
                        // check on it returns false.
                        store.remove(storedRequest);
                    } catch (StorageException e) {
                        List<CardEaseMobileErrorCode> codes = new ArrayList<>();
                        codes.add(e.getStorageErrorCode());
                        notifyRequestResent(request, thisListener, false, codes);
                        return;
                    }

                    notifyRequestResent(request, thisListener, true, null);

                } else if (responseRecord.getResultStatus() == TransactionStatus.SERVER_ERROR
                        || responseRecord.getResultStatus() == TransactionStatus.DECLINED
                        || responseRecord.getResultStatus() == TransactionStatus.PENDING) {

                    // For server error, decline or pending results, the response errors are copied
                    // onto the stored request before it is marked failed again, so the store keeps
                    // the latest errors.
                    ArrayList<CardEaseMobileErrorCode> errorList = new ArrayList<>();
                    for (CardEaseMobileErrorCode errorCode : responseRecord.getTransactionErrors()) {
                        errorList.add(errorCode);
                    }
                    storedRequest.setErrorCodes(errorList);

                    try {
                        store.markFailed(storedRequest);
                    } catch (StorageException e) {
                        // Failures while marking the request are only logged, and the listener is
                        // still told that the resend failed.
                        Log.e("OfflineProcessing", "storage exception :: ", e);
                    } catch (IllegalStateException e) {
                        Log.e("OfflineProcessing", "illegal state exception :: ", e);
                    }
                    // Any response status other than those handled above sends no notification at
                    // all.
                    notifyRequestResent(request, thisListener, false, storedRequest.getErrorCodes());
                }
            }
        }.start();
    }

    /**
     * Each callback runs on a new thread, so listener code never runs on the worker thread or the
     * caller's thread. The listener must not be null.
     */
    private static void notifyRequestResent(final OfflineRequest request, final IOfflineListener thisListener,
            final boolean status, final List<CardEaseMobileErrorCode> errorCodes) {
        new Thread() {

            @Override
            public void run() {
                thisListener.offlineRequestResent(request, status, errorCodes);
            }

        }.start();
    }

    /**
     * @return the maximum number of stored offline requests allowed on the device.
     */
    public int storedRequestsLimit() {
        return CardEaseMobileProperties.fetch().getOfflineStoredRequestsLimit();
    }

    /**
     * @return the total amount of all failed requests
     * @throws StorageException
     */
    public int totalAmountFailed() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        return store.totalAmountFailed(PersistedOfflineRequest.QueueType.PUBLIC);
    }

    /**
     * @return the total amount of all stored requests
     * @throws StorageException
     */
    public int totalAmountStored() throws StorageException {
        PropertyDatabase store = PropertyDatabase.getInstance();
        return store.totalAmountStored(PersistedOfflineRequest.QueueType.PUBLIC);
    }

    private HashMap<OfflineRequest.CEMOfflineRequestType, Integer> toPublicTypeMap(HashMap<CEMInternalOfflineRequestType, Integer> typeMap) {
        HashMap<OfflineRequest.CEMOfflineRequestType, Integer> typeMapPublic = new HashMap<OfflineRequest.CEMOfflineRequestType, Integer>();
        // A null or empty map from the store gives an empty map, never null.
        if (typeMap != null) {
            if (typeMap.size() > 0) {
                Iterator<CEMInternalOfflineRequestType> internalTypeIterator = typeMap.keySet().iterator();
                while (internalTypeIterator.hasNext()) {
                    CEMInternalOfflineRequestType internalType = internalTypeIterator.next();
                    OfflineRequest.CEMOfflineRequestType publicType = OfflineRequest.CEMOfflineRequestType.fromInternalType(internalType);
                    // If two internal types mapped to the same public type, the later entry would
                    // overwrite the earlier one; the mapping is currently one to one.
                    typeMapPublic.put(publicType, typeMap.get(internalType));
                }
            }
        }
        return typeMapPublic;
    }
}
