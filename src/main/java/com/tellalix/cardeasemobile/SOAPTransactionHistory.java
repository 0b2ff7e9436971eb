package com.tellalix.cardeasemobile;

/**
 * Lazily created singleton wrapping a session with the transaction history service; not
 * synchronized, so concurrent first calls could create two instances.
 */
public class SOAPTransactionHistory {

    /*
     * The single instance of this class. May be null if the instance has not been instantiated.
     */
    private static SOAPTransactionHistory instance;

    /*
     * The object that handles communications with the transaction history service
     */
    private SoapClient soapClient;

    /*
     * Private constructor to ensure a single instance.
     */
    private SOAPTransactionHistory() {

        // Properties are read once at construction; later changes to mode or credentials need
        // dispose() then getInstance() to take effect.
        CardEaseMobileProperties props = CardEaseMobileProperties.fetch();

        if (!props.isTransactionHistorySupported()) {
            throw new IllegalStateException("Transaction history not supported");
        }

        if (!props.isTransactionHistorySetUp()) {
            throw new IllegalStateException("WebMIS Username or/and Password not set");
        }

        String registryUsername = props.getRegistryUsername();
        String registryPassword = props.getRegistryPassword();

        String baseUrl;
        String mgtUsername;
        String mgtPassword;

        // Live mode selects both the live endpoint and the live WebMIS credentials; test mode uses
        // the test pair.
        if (props.isLiveMode()) {
            baseUrl = "https://soap.gateway.example/SOAP.asmx";
            mgtUsername = props.getLiveWebMISUsername();
            mgtPassword = props.getLiveWebMISPassword();
        } else {
            baseUrl = "https://testsoap.gateway.example/SOAP.asmx";
            mgtUsername = props.getTestWebMISUsername();
            mgtPassword = props.getTestWebMISPassword();
        }

        soapClient = new SoapClient(baseUrl, registryUsername, registryPassword, mgtUsername, mgtPassword);
    }

    /**
     * Resets the session before dropping the instance, so the next getInstance rebuilds it from
     * current properties.
     */
    public static void dispose() {
        if (null != instance) {
            instance.soapClient.resetSession();

            instance = null;
        }
    }

    /**
     * Instantiates an instance of the SOAPTransactionHistory class.
     * If an instance already exists, that instance will be returned.
     *
     * @return the SOAPTransactionHistory singular instance
     * @throws IllegalStateException when transaction history is not supported or the connection details have not been set up
     */
    public static SOAPTransactionHistory getInstance() {

        if (null == instance) {
            instance = new SOAPTransactionHistory();
        }
        return instance;
    }

    /**
     * Fetches a transaction matching the specified date and GUID.
     *
     * @param transactionDate The date/time of the transaction of interest. Cannot be null.
     * @param guid            The GUID of the transaction of interest. Cannot be null.
     * @param listener        Listener to be notified with the result or when an error occurs
     */
    public void getTransaction(final String transactionDate, final String guid, final ISOAPListener listener) {
        if (transactionDate == null) {
            throw new IllegalArgumentException("transactionDate should not be null");
        }
        // Called for its validation side effect, so a malformed date fails on the caller's thread
        // before any worker starts.
        SoapHelper.parseDisplayDateTime(transactionDate);
        if (guid == null) {
            throw new IllegalArgumentException("guid should not be null");
        }

        // Each request runs on a new thread; results and errors reach the caller only through the
        // listener.
        new Thread() {
            public void run() {
                soapClient.getExtendedTransaction(listener, SoapHelper.toIsoDateTime(transactionDate), guid);
            }
        }.start();
    }

    /**
     * Fetches transactions matching the specified criteria.
     *
     * @param startDate String start date of the search range.
     * @param endDate String end date of the search range.
     * @param listener        The listener that receives the transactions upon completion.
     */
    public void getTransactions(final String startDate, final String endDate,
                                final ISOAPListener listener) {

    	// Range is validated synchronously, so invalid dates throw here instead of reaching the
    	// listener.
    	SoapHelper.validateDateRange(startDate, endDate);

        new Thread() {
            public void run() {
                soapClient.getTransactions(listener, SoapHelper.toIsoDateTime(startDate), SoapHelper.toIsoDateTime(endDate));
            }
        }.start();
    }

    /**
     * Fetches transaction statistics matching the specified criteria.
     *
     * @param startDate String start date of the search range.
     * @param endDate String end date of the search range.
     * @param listener The listener that receives the results upon completion.
     */
    public void getTransactionsStatistics(final String startDate, final String endDate,
                                          final ISOAPListener listener) {

    	SoapHelper.validateDateRange(startDate, endDate);

        new Thread() {
            public void run() {
                soapClient.getTransactionStatistics(listener, SoapHelper.toIsoDateTime(startDate), SoapHelper.toIsoDateTime(endDate));
            }
        }.start();
    }
}
