package com.tellalix.cardeasemobile;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tellalix.CardEaseXMLRequestException;
import com.tellalix.Client;
import com.tellalix.ErrorCode;
import com.tellalix.ICCTag;
import com.tellalix.TLSSocketFactory;
import com.tellalix.cardeasemobile.ConnectionTypeHolder.ConnectionType;
import com.tellalix.internal.XMLWriter;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Main class of the library.
 *
 * <p>Before any other action can be taken, the library must be initialised
 * by calling the {@link CardEaseMobile#initialise initialise} method and the
 * password set through {@link CardEaseMobile#setPassword setPassword}. Calling
 * {@link CardEaseMobile#getInstance} before then produces a
 * {@link CardEaseMobileInitialisationException}.</p>
 *
 * Errors that can be detected synchronously are reported through exceptions,
 * the results of asynchronous processing through callbacks.
 */
public class CardEaseMobile
{
    private static ICardEaseMobileInitialisationListener initialisationListener;
    private static CardEaseMobile instance;
    private static Hashtable<String, String> iccTagNames = new Hashtable<String, String>();
    private static Hashtable<ErrorCode, CardEaseMobileErrorCode.TransactionErrorCode> errorCodeMap;
    private static String applicationIdentifier;
    private static int passwordAttemptsRemaining = 5;

    private final Object eventLock;
    private volatile boolean eventLoopRunning;
    private volatile List<ProcessEvent> pendingEvents;
    private boolean closed;
    private Context context;
    private ICardEaseMobileListener listener;
    private PinPad pinPad;
    private CardReaderChannel printer;
    private PinPadConnection tmsClient;
    private OfflineManager offlineProcessor;
    private CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
    private boolean locationTrackingEnabled = false;
    private LocationCollector gpsLocationCollector;
    private LocationCollector networkLocationCollector;

    HashMap<String,BluetoothDevice> discoveredPinPads;
    HashMap<String,BluetoothDevice> discoveredPrinters;

    static
    {
        iccTagNames.put("0x9F26", "Application Cryptogram");
        iccTagNames.put("0x9F02", "Amount, Authorised(Numeric)");
        iccTagNames.put("0x9F03", "Amount, Other (Numeric)");
        iccTagNames.put("0x82", "Application Interchange Profile");
        iccTagNames.put("0x9F36", "ATC");
        iccTagNames.put("0x9F37", "Unpredictable Number");
        iccTagNames.put("0x95", "TVR");
        iccTagNames.put("0x9C", "Transaction Type");
        iccTagNames.put("0x9F10", "Issuer Application Data");
        iccTagNames.put("0x9F27", "Cryptogram Information Data");
        iccTagNames.put("0x9F34", "CVM Results");
        iccTagNames.put("0x9B", "Transaction Status Information");
        iccTagNames.put("0x9F0D", "IAC - Default");
        iccTagNames.put("0x9F0E", "IAC - Denial");
        iccTagNames.put("0x9F0F", "IAC - Online");
        iccTagNames.put("0x9A", "Transaction Date");
        iccTagNames.put("0x5F2A", "Transaction Currency Code");
        iccTagNames.put("0x9F1A", "Terminal Country Code");
        iccTagNames.put("0x8A", "Authorisation Response Code");
        iccTagNames.put("0x5A", "PAN (truncated)");
        iccTagNames.put("0x5F34", "PAN Sequence Number");

        errorCodeMap = new Hashtable<ErrorCode, CardEaseMobileErrorCode.TransactionErrorCode>();
        errorCodeMap.put(ErrorCode.AmountInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.AmountInvalid);
        errorCodeMap.put(ErrorCode.AmountMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.AmountMissing);
        errorCodeMap.put(ErrorCode.AmountTooLarge,
                CardEaseMobileErrorCode.TransactionErrorCode.AmountTooLarge);
        errorCodeMap.put(ErrorCode.AmountTooSmall,
                CardEaseMobileErrorCode.TransactionErrorCode.AmountTooSmall);
        errorCodeMap.put(ErrorCode.CardBanned,
                CardEaseMobileErrorCode.TransactionErrorCode.CardBanned);
        errorCodeMap.put(ErrorCode.CardDetailsNotFound,
                CardEaseMobileErrorCode.TransactionErrorCode.CardDetailsNotFound);
        errorCodeMap.put(ErrorCode.CardDetailsUnavailable,
                CardEaseMobileErrorCode.TransactionErrorCode.CardDetailsUnavailable);
        errorCodeMap.put(ErrorCode.CardEaseReferenceInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.CardEaseReferenceInvalid);
        errorCodeMap.put(ErrorCode.CardEaseReferenceMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.CardEaseReferenceMissing);
        errorCodeMap.put(ErrorCode.CardHashInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.CardHashInvalid);
        errorCodeMap.put(ErrorCode.CardReferenceInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.CardReferenceInvalid);
        errorCodeMap.put(ErrorCode.CardSchemeNotSupported,
                CardEaseMobileErrorCode.TransactionErrorCode.CardSchemeNotSupported);
        errorCodeMap.put(ErrorCode.CardUsageExceeded,
                CardEaseMobileErrorCode.TransactionErrorCode.CardUsageExceeded);
        errorCodeMap.put(ErrorCode.Empty,
                CardEaseMobileErrorCode.TransactionErrorCode.Empty);
        errorCodeMap.put(ErrorCode.ExpiredCard,
                CardEaseMobileErrorCode.TransactionErrorCode.ExpiredCard);
        errorCodeMap.put(ErrorCode.ExpiryDateInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.ExpiryDateInvalid);
        errorCodeMap.put(ErrorCode.ExpiryDateMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.ExpiryDateMissing);
        errorCodeMap.put(ErrorCode.InvalidData,
                CardEaseMobileErrorCode.TransactionErrorCode.InvalidData);
        errorCodeMap.put(ErrorCode.InvalidMessageType,
                CardEaseMobileErrorCode.TransactionErrorCode.InvalidMessageType);
        errorCodeMap.put(ErrorCode.InvalidXMLRequest,
                CardEaseMobileErrorCode.TransactionErrorCode.InvalidXMLRequest);
        errorCodeMap.put(ErrorCode.IssueNoInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.IssueNoInvalid);
        errorCodeMap.put(ErrorCode.IssueNoMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.IssueNoMissing);
        errorCodeMap.put(ErrorCode.MessageTypeInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.MessageTypeInvalid);
        errorCodeMap.put(ErrorCode.MessageTypeMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.MessageTypeMissing);
        errorCodeMap.put(ErrorCode.NotAllowed,
                CardEaseMobileErrorCode.TransactionErrorCode.NotAllowed);
        errorCodeMap.put(ErrorCode.PANFailsLuhnCheck,
                CardEaseMobileErrorCode.TransactionErrorCode.PANFailsLuhnCheck);
        errorCodeMap.put(ErrorCode.PANInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.PANInvalid);
        errorCodeMap.put(ErrorCode.PANMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.PANMissing);
        errorCodeMap.put(ErrorCode.PANTooLong,
                CardEaseMobileErrorCode.TransactionErrorCode.PANTooLong);
        errorCodeMap.put(ErrorCode.PANTooShort,
                CardEaseMobileErrorCode.TransactionErrorCode.PANTooShort);
        errorCodeMap.put(ErrorCode.PreValidCard,
                CardEaseMobileErrorCode.TransactionErrorCode.PreValidCard);
        errorCodeMap.put(ErrorCode.StartDateInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.StartDateInvalid);
        errorCodeMap.put(ErrorCode.StartDateMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.StartDateMissing);
        errorCodeMap.put(ErrorCode.TemporarilyUnavailable,
                CardEaseMobileErrorCode.TransactionErrorCode.TemporarilyUnavailable);
        errorCodeMap.put(ErrorCode.TerminalIDDisabled,
                CardEaseMobileErrorCode.TransactionErrorCode.TerminalIDDisabled);
        errorCodeMap.put(ErrorCode.TerminalIDInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.TerminalIDInvalid);
        errorCodeMap.put(ErrorCode.TerminalIDMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.TerminalIDMissing);
        errorCodeMap.put(ErrorCode.TerminalIDUnknown,
                CardEaseMobileErrorCode.TransactionErrorCode.TerminalIDUnknown);
        errorCodeMap.put(ErrorCode.TerminalUsageExceeded,
                CardEaseMobileErrorCode.TransactionErrorCode.TerminalUsageExceeded);
        errorCodeMap.put(ErrorCode.TransactionAlreadyRefunded,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadyRefunded);
        errorCodeMap.put(ErrorCode.TransactionAlreadySettled,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadySettled);
        errorCodeMap.put(ErrorCode.TransactionAlreadyVoided,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadyVoided);
        errorCodeMap.put(ErrorCode.TransactionKeyIncorrect,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionKeyIncorrect);
        errorCodeMap.put(ErrorCode.TransactionKeyInvalid,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionKeyInvalid);
        errorCodeMap.put(ErrorCode.TransactionKeyMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionKeyMissing);
        errorCodeMap.put(ErrorCode.TransactionNotFound,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionNotFound);
        errorCodeMap.put(ErrorCode.TransactionOriginallyDeclined,
                CardEaseMobileErrorCode.TransactionErrorCode.TransactionOriginallyDeclined);
        errorCodeMap.put(ErrorCode.XMLDecryptionError,
                CardEaseMobileErrorCode.TransactionErrorCode.XMLDecryptionError);
        errorCodeMap.put(ErrorCode.XMLElementMissing,
                CardEaseMobileErrorCode.TransactionErrorCode.XMLElementMissing);
    }

    /**
     * Releases the current instance together with its PIN pad, printer and
     * offline processing resources.
     *
     * @throws ConfigurationException If another operation is being processed
     */
    public static synchronized void dispose() throws ConfigurationException
    {
        // Disposal is refused while any operation is running, so a transaction thread never finds
        // its instance torn down halfway.
        if (StateHolder.getState() == TerminalState2.Idle)
        {
            if (isInitialised())
            {
                if (instance.pinPad != null)
                {
                    instance.pinPad.initialise();
                }

                if (instance.printer != null)
                {
                    instance.printer.disconnect();
                }

                if (instance.offlineProcessor != null)
                {
                    instance.offlineProcessor.stop();
                }

                // The event loop is stopped before the shared stores are cleared and the database
                // is closed.
                instance.stopEventLoop();

                // Reset local manager instances
                CardEaseMobileProperties.clearInstance();
                TmsUpdateState.clear();
                SOAPTransactionHistory.dispose();
                PropertyDatabase.close();

                instance = null;
                // A fresh initialisation starts again with the full number of password attempts.
                passwordAttemptsRemaining = 5;
            }
        }
        else
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }
    }

    /**
     * Gets the current instance of CardEaseMobile class.
     *
     * @return The current instance of CardEaseMobile
     * @throws CardEaseMobileInitialisationException If CEM is not initialised at the time of the call
     */
    public static synchronized CardEaseMobile getInstance()
    {
        if (isInitialised())
        {
            return instance;
        }
        else
        {
            throw new CardEaseMobileInitialisationException("CardEaseMobile hasn't been initialised");
        }
    }

    /**
     * Initialises the CardEaseMobile library.
     *
     * If called when already initialised, does nothing.
     *
     * @param listener      The listener to notify of initialisation progress
     * @param context       The context to use
     * @param appIdentifier The name of the application
     * @throws IllegalArgumentException If the appIdentifier is null
     */
    public static synchronized void initialise(
            final ICardEaseMobileInitialisationListener listener, final Context context, final String appIdentifier)
    {
        // Initialisation only records the listener and asks for a password. The instance itself is
        // created in setPassword after the password checks out, so isInitialised stays false until
        // then.
        if (!isInitialised())
        {
            if(appIdentifier == null)
            {
                throw new IllegalArgumentException("CardEaseMobile::initialise appIdentifier may not be null.");
            }

            // Loading the database libraries and opening storage run on a worker thread, off the
            // caller's thread.
            new Thread()
            {
                public void run()
                {
                    // Remember the listener
                    initialisationListener = listener;
                    // Remember the application identifier
                    applicationIdentifier = appIdentifier;

                    // Ensure SQLCipher is initialised
                    SQLiteDatabase.loadLibs(context);

                    // Initialise local storage manager
                    if (PropertyDatabase.initialise(context))
                    {
                        // For new database tell the application
                        notifyNewPasswordRequired();
                    }
                    else
                    {
                        // Ask the client for the password
                        notifyPasswordRequired(passwordAttemptsRemaining);
                    }
                }
            }.start();
        }
    }

    /**
     * Whether CardEaseMobile is initialised.
     *
     * @return Whether CardEaseMobile is initialised
     */
    public static synchronized boolean isInitialised()
    {
        return instance != null;
    }

    /**
     * The constructor is only called once the property database is open, because the properties,
     * configuration state and offline manager all read from it.
     */
    private CardEaseMobile(Context context)
    {
        this.context = context;

        BeepPlayer.setContext(context);

        // Set configuration options
        Client.setConfigOption("TransferMode", 1);
        Client.setConfigOption("ReliabilityMode", 1);
        Client.setConfigOption("OperationHeadTimeout", properties.getOperationHeadTimeout());
        Client.setConfigOption("OperationPostTimeout", properties.getOperationPostTimeout());
        Client.setConfigOption("TransferModePullIntervalTimeout", properties.getTransferModePullIntervalTimeout());

        tmsClient = new PinPadConnection(applicationIdentifier, context);

        // The queue and lock must exist before the event thread starts. The thread reads them as
        // soon as it runs.
        pendingEvents = new ArrayList<ProcessEvent>();
        eventLock = new Object();
        eventLoopRunning = true;
        new Thread(new EventLoop()).start();

        offlineProcessor = new OfflineManager(properties.getRequestQueueMinimumTimeInterval(),
                properties.getRequestQueueMaximumTimeInterval(),
                properties.getRequestQueueRandomTimeInterval());

        if (properties.isPciP2PESupported())
        {
            P2peEventsManager.initialise(properties);
        }
    }

    /**
     * Disposes of the current instance, deletes the local storage and
     * initialises the library again.
     *
     * @param listener        The listener to notify of initialisation progress
     * @param applicationName The name of the application
     * @param context         The context to use
     * @throws ConfigurationException If another operation is being processed
     */
    public static synchronized void reset(
            final ICardEaseMobileInitialisationListener listener, final String applicationName, final Context context)
            throws ConfigurationException
    {
        if (StateHolder.getState() == TerminalState2.Idle)
        {
            if (applicationName == null)
            {
                throw new IllegalArgumentException(
                        "CardEaseMobile::reset appIdentifier may not be null.");
            }

            // Dispose of any current CardEaseMobile instance and its CardEaseMobile data
            dispose();

            // Delete any local storage
            PropertyDatabase.clearStorage(context);

            // Now initialise a new instance
            initialise(listener, context, applicationName);
        }
        else
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }
    }

    /**
     * Every listener callback runs on a new thread, so the listener may call back into the library
     * without re-entering a synchronized method on the same thread.
     */
    private static void notifyPasswordRequired(final int attemptsRemaining)
    {
        if (initialisationListener != null)
        {
            new Thread()
            {
                public void run()
                {
                    initialisationListener.passwordRequired(attemptsRemaining);
                }
            }.start();
        }
    }

    static void notifyNewPasswordRequired()
    {
        fireNewPasswordRequired();
    }


    private static void fireNewPasswordRequired()
    {
        if (initialisationListener != null)
        {
            new Thread()
            {
                public void run()
                {
                    initialisationListener.newPasswordRequired();
                }
            }.start();
        }
    }

    /**
     * Sets the password for CardEaseMobile.
     *
     * If the provided password doesn't match, a new
     * {@link ICardEaseMobileInitialisationListener#passwordRequired(int)} callback is sent.
     *
     * @param password For the CardEaseMobile instance
     * @param context  The context to use
     */
    public static synchronized void setPassword(final String password, final Context context)
    {
        // Does nothing once initialised, so the password cannot be re-entered for a running
        // instance.
        if (!isInitialised())
        {
            new Thread()
            {
                public void run()
                {
                    if (PropertyDatabase.checkPassword(password, context))
                    {
                        try
                        {
                            PropertyDatabase.open(password, context);
                        }
                        catch (StorageException ex)
                        {
                            notifyInitialisationCompleted(false, ex.getStorageErrorCode());
                            return;
                        }

                        CardEaseMobileProperties.initialise();
                        TmsUpdateState.initialise();

                        instance = new CardEaseMobile(context);

                        notifyInitialisationCompleted(true, null);
                    }
                    else
                    {
                        // Any attempts left?
                        --passwordAttemptsRemaining;
                        if (passwordAttemptsRemaining <= 0)
                        {
                            // No, so delete the database
                            PropertyDatabase.deleteDatabase(context);

                            // Tell the application to ask for a new password
                            CardEaseMobile.notifyNewPasswordRequired();
                        }
                        else
                        {
                            // Yes, so pause for 3 seconds before asking for the password again
                            try
                            {
                                // The pause is applied only between wrong attempts. It slows down
                                // repeated guesses before the next prompt.
                                TimeUnit.SECONDS.sleep(3);
                            }
                            catch (InterruptedException e)
                            {
                                // Do nothing
                            }
                            notifyPasswordRequired(passwordAttemptsRemaining);
                        }
                    }
                }
            }.start();
        }
    }

    private static void notifyInitialisationCompleted(final boolean success,
                                                      final CardEaseMobileErrorCode.StorageErrorCode error)
    {
        if (initialisationListener != null)
        {
            new Thread()
            {
                public void run()
                {
                    initialisationListener.cemInitialisationCompleted(success, error);
                }
            }.start();
        }
    }

    /**
     * Whether the ICC tags of the last transaction are available.
     *
     * @return Whether {@link CardEaseMobile#getLastTransactionICCTags}
     * and {@link CardEaseMobile#printLastTransactionICCTags} have data to use
     * @see #getLastTransactionICCTags
     * @see #printLastTransactionICCTags
     */
    public boolean areLastTransactionICCTagsAvailable()
    {
        return properties.hasLastTransactionIccTags();
    }

    /**
     * Whether email receipt data can be sent.
     *
     * This is a local check of the configured receipt source and doesn't
     * guarantee that the data will reach its destination.
     *
     * @return Whether an email receipt could be sent (if so requested).
     * @see #sendEmailLastLinkedRefundReceipt
     * @see #sendEmailLastTransactionReceipt
     * @see #sendEmailReceiptString
     */
    public boolean canSendEmail()
    {
        // Any configured source other than Neither allows email. Device delivery relies on an
        // email application and needs no telephony.
        if (properties.getReceiptSourceEmail() != ReceiptSourceEnum.Neither)
        {
            if (properties.getReceiptSourceEmail() == ReceiptSourceEnum.Central)
            {
                return true;
            }
            else if (properties.getReceiptSourceEmail() == ReceiptSourceEnum.Both)
            {
                return true;
            }
            else if (properties.getReceiptSourceEmail() == ReceiptSourceEnum.Device)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether SMS receipt data can be sent.
     *
     * This is a local check of the configured receipt source and doesn't
     * guarantee that the data will reach its destination.
     *
     * @return Whether an SMS receipt could be sent (if so requested).
     * @see #sendSmsLastLinkedRefundReceipt
     * @see #sendSmsLastTransactionReceipt
     * @see #sendSmsReceiptString
     */
    public boolean canSendSms()
    {
        if (properties.getReceiptSourceSms() != ReceiptSourceEnum.Neither)
        {
            if (properties.getReceiptSourceSms() == ReceiptSourceEnum.Central)
            {
                return true;
            }
            else if (properties.getReceiptSourceSms() == ReceiptSourceEnum.Both)
            {
                return true;
            }
            else if (properties.getReceiptSourceSms() == ReceiptSourceEnum.Device)
            {
                // We can only send an SMS if the Android device is telephony capable.
                return (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY));
            }
        }

        return false;
    }

    /**
     * Changes CardEaseMobile's password.
     *
     * @param password The new password
     * @return Whether the password was changed successfully
     */
    public boolean changePassword(String password)
    {
        return PropertyDatabase.getInstance().changePassword(password);
    }

    /**
     * Clears previously displayed text from the PIN pad.
     *
     * @throws ConfigurationException If another operation is being processed
     *                                or no PIN pad is connected
     */
    public void clearText() throws ConfigurationException, PinpadCommandException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }
        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }
        pinPad.reset();
    }

    /**
     * Commits a completed transaction with the given tip amount.
     *
     * A zero total voids the transaction instead.
     *
     * @param reference    A CardEase cross-reference
     * @param amount       The transaction amount (minor units)
     * @param tip          The tip amount (minor units)
     * @param operatorPin  The operator PIN, can be <code>null</code>
     * @throws ConfigurationException If another operation is being processed
     * @throws TransactionException   If an amount is invalid
     */
    public void closeTransaction(final String reference,
                                 final String amount,
                                 final String tip,
                                 final String operatorPin)
            throws ConfigurationException, TransactionException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // A null operator PIN is sent to the server as an empty string.
        final String storedOperatorPin = (operatorPin == null ? "" : operatorPin);

        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        checkTerminalReady();

        // Calculate the total amount
        long totalAmount;
        try
        {
            totalAmount = Long.parseLong(amount);
            // A null or empty tip makes parseLong throw, which is reported as AmountInvalid. The
            // null and empty tip handling further down is reached only for a parseable tip.
            totalAmount += Long.parseLong(tip);
        }
        catch (NumberFormatException ex)
        {
            throw new TransactionException(CardEaseMobileErrorCode.TransactionErrorCode.AmountInvalid);
        }

        // A zero total turns the close into a void of the reference. That happens before amount or
        // reference validation, so an amount of "0" with tip "0" is never checked by
        // requireValidAmount. For example "1000" plus tip "250" gives a total of 1250 and a
        // confirmation, while "0" plus "0" gives a void.
        if (totalAmount == 0)
        {
            // No total amount, so just void the transaction
            closeTransactionAsync(reference);
            return;
        }

        CardEaseMobileUtils.requireValidAmount(amount);
        if (tip != null && tip.length() > 0)
        {
            CardEaseMobileUtils.validateAmount(tip, false);
        }

        CardEaseMobileUtils.validateReference(reference, "closeTransaction");

        new Thread()
        {
            public void run()
            {
                // Send the confirmation request
                final RequestProcessor processor =
                        new RequestProcessor(properties);

                // A missing tip is sent as "0".
                final TransactionResponse record = processor.confirmWithTip(
                        reference, amount,
                        ((tip != null && tip.length() > 0) ? tip : "0"),
                        storedOperatorPin);


                // Send notification to the client
                if (record.getResultStatus() == TransactionStatus.APPROVED)
                {
                    if (listener != null)
                    {
                        listener.closeTransactionCompleted(true, reference, null);
                    }
                }
                else
                {
                    if (listener != null)
                    {
                        listener.closeTransactionCompleted(false, reference, record.getTransactionErrors());
                    }
                }
            }
        }.start();
    }

    /**
     * Accepts or rejects a partial approval.
     *
     * @param partialApproved Whether the partial approval is accepted
     * @param partialValue    The value passed on to the PIN pad
     */
    public void confirmPartialApproval(boolean partialApproved, String partialValue) throws TransactionException
    {
        if (pinPad != null)
        {
            pinPad.finishVoiceReferral(partialApproved, partialValue);
        }
    }

    /**
     * Establishes a connection to the selected PIN pad over Bluetooth or USB.
     *
     * @param pinPadListener The listener to use for connection callbacks
     * @throws ConfigurationException If another operation is being processed, a PIN pad check
     *                                is required, the terminal is not ready, the PIN pad is not
     *                                on the whitelist or the home network identity is invalid
     * @throws ConnectionException    If no PIN pad is selected
     */
    public void connectToPinPad(IPinPadConnectionListener pinPadListener)
            throws ConfigurationException, ConnectionException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if( applicationIdentifier == null )
        {
            throw new IllegalArgumentException("CardEaseMobile::connectToPinPad applicationIdentifier may not be null.");
        }
        if( applicationIdentifier.length() == 0 )
        {
            throw new IllegalArgumentException("CardEaseMobile::connectToPinPad applicationIdentifier may not be empty.");
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // While a PIN pad check is required, a normal connection is refused. pinPadCheck is the
        // only way to connect in that case.
        if (isPinPadCheckRequired())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadCheckRequired);
        }

        checkTerminalReady();

        if (properties.isPciP2PESupported())
        {
            // Check if there is a whitelist entry for this PIN pad type
            final String deviceId = properties.getPoiInformation().getSerialNumber();
            final ArrayList<String> whitelist = properties.
                    getPciP2PEConfig().getValues(properties.getPoiInformation().getMake(),
                            properties.getPoiInformation().getModel());

            // Block the connection if a whitelist for this PIN pad is defined - and it is not on it
            if ((whitelist != null) && (deviceId != null) && !(whitelist.contains(deviceId)))
            {
                P2peEventsManager.getInstance().reportUnknownDevice(deviceId);

                throw new ConfigurationException(
                        CardEaseMobileErrorCode.ConfigurationErrorCode.DeviceNotPresentOnWhitelist);
            }
        }

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        // Get the connection type
        final ConnectionType connectionType = getConnectionType();

        // getConnectionType never returns null, so a missing device shows up as Unknown and is
        // handled by the final else.
        if (connectionType == null)
        {
            throw new BluetoothConnectionException(
                    CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        else
        {
            if (connectionType == ConnectionTypeHolder.ConnectionType.Bluetooth)
            {
                // Connect to Bluetooth device, exceptions are propagated on error
                connectBluetoothPinPad(pinPadListener);
            }
            else if (connectionType == ConnectionTypeHolder.ConnectionType.Usb)
            {
                // Connect to USB device, exceptions are propagated on error
                connectUsbPinPad(pinPadListener);
            }
            else
            {
                throw new ConnectionException(
                        CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
            }
        }
    }

    /**
     * Connects to the printer.
     *
     * Local errors are reported by throwing an exception.
     * Connection errors are reported by calling the listener.
     *
     * @param printerListener The listener to use for callbacks regarding printer opening
     * @throws ConfigurationException If another operation is being processed, the terminal
     *                                is not ready or a printer is already connected
     */
    public void connectToPrinter(IPrinterConnectionListener printerListener)
            throws ConfigurationException
    {
        // This checks ConnectionStateHolder, not the terminal StateHolder the other methods use,
        // so a printer can be connected while a transaction is running.
        if (ConnectionStateHolder.getState() != ConnectionState.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        checkTerminalReady();

        if (isPrinterConnected())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.PrinterAlreadyConnected);
        }

        // Reset any previous printer channel
        if (printer != null)
        {
            printer.disconnect();
        }

        final String printerName = properties.getPrinterName();

        try
        {
            // compareTo throws on a null printer name. Names other than these four are reported
            // through the listener rather than thrown.
            if(printerName.compareTo("DPP-250") == 0 || printerName.compareTo("DPP-250C") == 0)
            {
                printer = new BluetoothPrinterConnection( printerListener, printerName );
            }
            else if(printerName.compareTo("SPP-R200") == 0 || printerName.compareTo("SPP-R200II") == 0)
            {
                printer = new PrinterBridgeConnection( printerListener, printerName );
            }
            else
            {
                if(printerListener != null)
                {
                    printerListener.connectionFailed(
                            CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
                }
            }
        }
        catch (BluetoothConnectionException ex)
        {
            if (printerListener != null)
            {
                printerListener.connectionFailed(ex.getBluetoothConnectionErrorCode());
            }
        }
    }

    /**
     * Continues or declines a deferred authorisation.
     *
     * @param accepted     Whether to continue
     * @param referralCode The value passed on to the PIN pad
     */
    public void continueDeferredAuthorization(boolean accepted, String referralCode) throws TransactionException
    {
        if (pinPad != null)
        {
            pinPad.finishSignature(accepted, referralCode);
        }
    }

    /**
     * Shows the given text on the PIN pad.
     *
     * @param text    The text to display
     * @param command The value passed on to the PIN pad together with the text
     * @throws ConfigurationException If another operation is being processed or no PIN pad is connected
     */
    public void displayText(String text, int command) throws ConfigurationException, PinpadCommandException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }

        pinPad.sendCommand(text, command);
    }

    /**
     * Accepts or rejects forced acceptance of the current transaction.
     *
     * @param forceAccept       Whether to force accept the transaction
     * @param errorResponseCode The value passed on to the PIN pad
     */
    public void forceAcceptance(boolean forceAccept, String errorResponseCode) throws TransactionException
    {
        if (pinPad != null)
        {
            pinPad.finishPinEntry(forceAccept, errorResponseCode);
        }
    }

    /**
     * Requests the card details from the connected PIN pad.
     *
     * <p>The result is delivered through the listener set with
     * {@link CardEaseMobile#setListener}.</p>
     *
     * @throws ConfigurationException If another operation is being processed, the terminal is not
     *                                ready, the home network identity is invalid or no PIN pad is connected
     */
    public void getCardDetails() throws ConfigurationException, PinpadCommandException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // Fetch the up to date properties as these will be used later.
        properties = CardEaseMobileProperties.fetch();

        checkTerminalReady();

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }
        else
        {
            pinPad.configure(properties);
        }

    }

    /**
     * Gets the ICC tags related to the last transaction, one "name: value" line per tag.
     *
     * @return The ICC tags produced from the last transaction
     * @see #areLastTransactionICCTagsAvailable
     * @see #printLastTransactionICCTags
     */
    public Vector<String> getLastTransactionICCTags()
    {
        final Vector<String> iccTags = new Vector<String>();

        final Vector<ICCTag> iccTagsRaw = properties.getLastTransactionIccTags();

        if ((iccTagsRaw != null) && !iccTagsRaw.isEmpty())
        {
            for (final ICCTag s : iccTagsRaw)
            {
                final StringBuffer tmp = new StringBuffer();

                // The tag table is keyed by strings such as "0x9F26". IDs missing from it are
                // printed as the raw ID.
                final String name = iccTagNames.get(s.getID());
                if (name != null)
                {
                    tmp.append(name + ": " + s.getValue() + "\n");
                }
                else
                {
                    tmp.append(s.getID() + ": " + s.getValue() + "\n");
                }
                iccTags.add(tmp.toString());
            }
        }
        return iccTags;
    }

    /**
     * Returns a list of the device names of the paired PIN pads.
     *
     * @return The device names of the paired PIN pads
     */
    public String[] getPairedPinPads()
    {
        final Vector<String> deviceArray = new Vector<String>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null )
        {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            // Only bonded devices whose names the identifier accepts are listed. With Bluetooth
            // unavailable the result is an empty array.
            if(pairedDevices.size() > 0)
            {
                for(BluetoothDevice device : pairedDevices)
                {
                    String devName = device.getName();
                    if(PrinterIdentifier.isPayCellOrThyronName(devName) ||
                       PrinterIdentifier.isMiuraOrWorldPayName(devName) ||
                       PrinterIdentifier.isDbp0Name(devName))
                    {
                        deviceArray.addElement(devName);
                    }
                }
            }
        }

        String[] ret = new String[deviceArray.size()];
        deviceArray.copyInto(ret);
        return ret;
    }

    /**
     * Returns a list of the device names of the paired printers.
     *
     * @return The device names of the paired printers
     */
    public String[] getPairedPrinters()
    {
        final Vector<String> deviceArray = new Vector<String>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null )
        {
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            if(pairedDevices.size() > 0)
            {
                for(BluetoothDevice device : pairedDevices)
                {
                    String devName = device.getName();
                    if(devName.compareTo("DPP-250") == 0 ||
                       devName.compareTo("DPP-250C") == 0 ||
                       devName.compareTo("SPP-R200") == 0 ||
                       devName.compareTo("SPP-R200II") == 0)
                    {
                        deviceArray.addElement(devName);
                    }
                }
            }
        }

        String[] ret = new String[deviceArray.size()];
        deviceArray.copyInto(ret);
        return ret;
    }

    /**
     * Gets the signature held by the PIN pad.
     *
     * @return The signature
     */
    public Signature getSignature()
    {
        return pinPad.getSignature();
    }

    /**
     * Returns the attached USB PIN pads keyed by device name.
     *
     * @return The USB PIN pad devices
     */
    public HashMap<String,UsbDevice> getUsbPinPads()
    {
        final HashMap<String,UsbDevice> devices = new HashMap<String,UsbDevice>();
        UsbManager usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null)
        {
            for (UsbDevice device : usbManager.getDeviceList().values())
            {
                // Only USB devices with this vendor ID are offered as PIN pads. The map is keyed
                // by the system device name, which connectUsbPinPad compares with the configured
                // PIN pad name.
                if (device.getVendorId() == 0x525)
                {
                    devices.put(device.getDeviceName(), device);
                }
            }
        }
        return devices;
    }

    /**
     * Reports whether the cardholder's ID has been verified.
     *
     * @param idVerified Whether the ID was verified
     * @param reasonCode The value passed on to the PIN pad
     */
    public void idVerified(boolean idVerified, String reasonCode) throws TransactionException
    {
        if (pinPad != null)
        {
            pinPad.finishAmountConfirmation(idVerified, reasonCode);
        }
    }

    /**
     * Whether a terminal update is recommended.
     *
     * @return Whether the configuration update is due within the recommended window
     */
    public boolean isForcedUpdateRecommended()
    {
        TmsUpdateState configState = TmsUpdateState.getInstance();
        // 0.66 is the threshold passed to isConfigUpdateDueWithin when deciding whether to
        // recommend an update.
        return configState.isConfigUpdateDueWithin(0.66);
    }

    /**
     * Gets the currently selected tipping type.
     *
     * @return The current tipping type
     */
    public CardEaseMobileTippingEnum isGratuityEnabled()
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        return TippingConfig.INSTANCE.getTippingType();
    }

    /**
     * Whether a PIN pad check is required before connecting.
     *
     * <p>When true, {@link CardEaseMobile#connectToPinPad} refuses to connect and
     * {@link CardEaseMobile#pinPadCheck} must be used instead.</p>
     *
     * @return Whether a PIN pad check is required
     */
    public boolean isPinPadCheckRequired()
    {
        return TippingConfig.INSTANCE.isEnabled();
    }

    /**
     * Whether a PIN pad is connected.
     *
     * @return Whether a PIN pad is connected
     */
    public boolean isPinPadConnected()
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        return (pinPad != null) ? pinPad.isReady() : false;
    }

    /**
     * Whether the selected PIN pad is paired.
     *
     * @return True if the selected PIN pad is paired, false otherwise
     */
    public boolean isPinPadPaired()
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final String[] pairedPinPads = getPairedPinPads();
        final String pinPadName = properties.getPinPadName();

        // Matching is exact and case-sensitive against the stored PIN pad name.
        for(int cnt = 0; cnt < pairedPinPads.length; cnt++)
        {
            if(pairedPinPads[cnt].equals(pinPadName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether a printer is connected.
     *
     * @return Whether a printer is connected
     */
    public boolean isPrinterConnected()
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        return printer != null ? printer.isReady() : false;
    }

    /**
     * Whether the selected printer is paired.
     *
     * @return True if the selected printer is paired, false otherwise
     */
    public boolean isPrinterPaired()
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final String[] pairedPrinters = getPairedPrinters();
        final String printerName = properties.getPrinterName();

        for(int cnt = 0; cnt < pairedPrinters.length; cnt++)
        {
            if(pairedPrinters[cnt].equals(printerName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Whether an update from the TMS is required.
     *
     * @return True if a status check is due, or the terminal is enabled and a configuration update is due
     */
    public boolean isUpdateRequired()
    {
        final TmsUpdateState cfgState = TmsUpdateState.getInstance();

        // A status check that is due always requires an update. A configuration update counts only
        // while the terminal is enabled.
        return (cfgState.isStatusCheckDue() ||
                (cfgState.isTerminalState() && cfgState.isConfigUpdateNearlyDue()));
    }

    /**
     * Pairs with a PIN pad found by {@link #searchForBluetoothPinPads}.
     *
     * @param deviceName   Device name of the PIN pad
     * @param pairListener The listener notified when pairing completes
     * @throws BluetoothPairingException If pairing cannot be started
     */
    public void pairWithPinPad(final String deviceName, final IDevicePairingListener pairListener)
        throws BluetoothPairingException
    {
        if( deviceName == null )
        {
            throw new IllegalArgumentException("CardEaseMobile::pairWithPinPad deviceName may not be null.");
        }
        // Pairing is only possible with devices found by the last searchForBluetoothPinPads, which
        // replaces the map on each search.
        if( discoveredPinPads==null )
        {
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.NoSearchPerformedBefore);
        }
        final BluetoothDevice dev = discoveredPinPads.get(deviceName);
        if(dev == null)
        {
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.InvalidDeviceName);
        }

        // Creates a receiver for the pairing process
        BroadcastReceiver pairingReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The receiver stays registered through intermediate bond states such as bonding.
                // It unregisters itself only on a final BOND_NONE or BOND_BONDED.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
                if( state==BluetoothDevice.BOND_NONE )
                {
                    CardEaseMobile.this.context.unregisterReceiver(this);
                    if(pairListener != null)
                    {
                        pairListener.pairingCompleted(false);
                    }
                }
                if( state==BluetoothDevice.BOND_BONDED )
                {
                    CardEaseMobile.this.context.unregisterReceiver(this);
                    if(pairListener != null)
                    {
                        pairListener.pairingCompleted(true);
                    }
                }
            }
        };

        // Hook up the receiver for the pairing process
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver is registered before createBond is invoked, so a bond change that arrives
        // quickly is not missed. Every failure path below unregisters it again.
        context.registerReceiver(pairingReceiver, intentFilter);

        // Try to use reflection to access the pairing mechanism
        try
        {
            // Attempt to get the pair method
            Method method = dev.getClass().getMethod("createBond");

            // Invoke the pair method
            boolean created = (Boolean)method.invoke(dev);
            if( !created )
            {
                // Failed to create the pair
                context.unregisterReceiver(pairingReceiver);
                throw new BluetoothPairingException(
                        CardEaseMobileErrorCode.BluetoothPairingErrorCode.PairingOperationCouldNotBeStarted);
            }
        }
        catch (SecurityException e)
        {
            // Doesn't have the necessary access
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (NoSuchMethodException e)
        {
            // Method doesn't exist
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (IllegalArgumentException e)
        {
            // Incorrect arguments to the method
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (IllegalAccessException e)
        {
            // Can't access the method
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (InvocationTargetException e)
        {
            // The method itself failed
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.PairingOperationCouldNotBeStarted);
        }
    }

    /**
     * Pairs with a printer found by {@link #searchForBluetoothPrinters}.
     *
     * @param deviceName   Device name of the printer
     * @param pairListener The listener notified when pairing completes
     * @throws BluetoothPairingException If pairing cannot be started
     */
    public void pairWithPrinter(final String deviceName, final IDevicePairingListener pairListener)
        throws BluetoothPairingException
    {
        if( deviceName == null )
        {
            throw new IllegalArgumentException("CardEaseMobile::pairWithPrinter deviceName may not be null.");
        }
        if( discoveredPrinters == null )
        {
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.NoSearchPerformedBefore);
        }
        final BluetoothDevice dev = discoveredPrinters.get(deviceName);

        if(dev == null)
        {
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.InvalidDeviceName);
        }

        // Creates a receiver for the pairing process
        BroadcastReceiver pairingReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
                if( state==BluetoothDevice.BOND_NONE )
                {
                    CardEaseMobile.this.context.unregisterReceiver(this);
                    if(pairListener != null)
                    {
                        pairListener.pairingCompleted(false);
                    }
                }
                if( state==BluetoothDevice.BOND_BONDED )
                {
                    CardEaseMobile.this.context.unregisterReceiver(this);
                    if(pairListener != null)
                    {
                        pairListener.pairingCompleted(true);
                    }
                }
            }
        };

        // Hook up the receiver for the pairing process
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(pairingReceiver, intentFilter);

        // Try to use reflection to access the pairing mechanism
        try
        {
            // Attempt to get the pair method
            Method method = dev.getClass().getMethod("createBond");

            // Invoke the pair method
            boolean created = (Boolean)method.invoke(dev);
            if( !created )
            {
                // Failed to create the pair
                context.unregisterReceiver(pairingReceiver);
                throw new BluetoothPairingException(
                        CardEaseMobileErrorCode.BluetoothPairingErrorCode.PairingOperationCouldNotBeStarted);
            }
        }
        catch (SecurityException e)
        {
            // Doesn't have the necessary access
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (NoSuchMethodException e)
        {
            // Method doesn't exist
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (IllegalArgumentException e)
        {
            // Incorrect arguments to the method
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (IllegalAccessException e)
        {
            // Can't access the method
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.ProgramaticPairingNotAvailable);
        }
        catch (InvocationTargetException e)
        {
            // The method itself failed
            context.unregisterReceiver(pairingReceiver);
            throw new BluetoothPairingException(
                    CardEaseMobileErrorCode.BluetoothPairingErrorCode.PairingOperationCouldNotBeStarted);
        }
    }

    /**
     * Connects to the selected PIN pad in order to check it.
     *
     * Unlike {@link CardEaseMobile#connectToPinPad} this is allowed while a PIN pad check is required.
     *
     * @param checkListener The listener to use for callbacks regarding the check
     * @throws ConfigurationException If another operation is being processed
     * @throws ConnectionException    If no PIN pad is selected
     */
    public void pinPadCheck(IPinPadCheckListener checkListener)
            throws ConfigurationException, ConnectionException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // Get the connection type
        final ConnectionType connectionType = getConnectionType();

        // Unlike connectToPinPad, an Unknown connection type here goes straight to
        // NoDeviceSelected. No readiness, whitelist or network check happens first.
        if (connectionType == ConnectionType.Bluetooth)
        {
            // Connect to Bluetooth device, exceptions are propagated on error
            connectBluetoothPinPadForCheck(checkListener);
        }
        else if (connectionType == ConnectionType.Usb)
        {
            // Connect to USB device, exceptions are propagated on error
            connectUsbPinPadForCheck(checkListener);
        }
        else
        {
            throw new ConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
    }

    /**
     * @param listener  The listener to use for callbacks regarding receipt printing
     * @param formatter The formatter to use to customise the receipt text
     */
    public void printLastLinkedRefundReceipt(
            IDataOutputListener listener, IReceiptTextManager formatter, boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final String receipt = new ReceiptData(
                properties.getLastRefundDetails()).getPreformattedReceiptText(formatter, truncateHtml);

        printDataAsync(receipt, listener);
    }

    /**
     * Prints the ICC tags related to the last transaction.
     *
     * @param listener The listener to use for callbacks regarding printing
     * @see #areLastTransactionICCTagsAvailable
     * @see #getLastTransactionICCTags
     */
    public void printLastTransactionICCTags(IDataOutputListener listener)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }
        printDataAsync(buildICCTagsText(), listener);
    }

    /**
     * @param listener  The listener to use for callbacks regarding receipt printing
     * @param formatter The formatter to use to customise the receipt text
     */
    public void printLastTransactionReceipt(
            IDataOutputListener listener, IReceiptTextManager formatter, boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final ReceiptData receiptData =
                ReceiptData.createReceipt(properties.getLastTransactionDetails());

        String strReceipt = receiptData.getPreformattedReceiptText(formatter, truncateHtml);

        // With output debugging on, the ICC tag text is appended to the printed receipt.
        if (properties.isOutputDebugging())
        {
            strReceipt += buildICCTagsText();
        }

        printDataAsync(strReceipt, listener);
    }

    /**
     * @param receipt  The text to print
     * @param listener The listener to use for callbacks regarding receipt printing
     */
    public void printReceiptString(String receipt, IDataOutputListener listener)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        printDataAsync(receipt, listener);
    }

    /**
     * @param listener  The listener to use for callbacks regarding receipt printing
     * @param formatter The formatter to use to customise the receipt text
     */
    public void printSignatureReceipt(IDataOutputListener listener, IReceiptTextManager formatter)
            throws DataOutputException
    {
        Transaction trans = properties.getCurrentTransactionDetails();
        final SignedReceiptData receiptData = new SignedReceiptData(trans);
        // The signature receipt is always produced with HTML truncation on.
        printDataAsync(receiptData.getPreformattedReceiptText(formatter, true), listener);
    }

    /**
     * Initiates a cash refund transaction.
     *
     * @param amount The transaction amount in minor units
     * @param ref    A reference, can be <code>null</code>
     * @param pin    The operator PIN, checked if operator PINs are required for refunds
     * @throws ConfigurationException If cash transactions are not supported, the currency is not
     *                                available for cash or the terminal is not ready
     * @throws TransactionException   If the amount, reference or PIN is invalid
     */
    public void processCashRefundTransaction(
            String amount, String ref, String pin)
            throws ConfigurationException, TransactionException
    {
        properties = CardEaseMobileProperties.fetch();
        if (!properties.areCashTransactionsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.CashTransactionsNotSupported);
        }
        checkCurrencyAvailable(PaymentMethod.Cash);
        if (properties.isOperatorPinRequiredForRefunds())
        {
            CardEaseMobileUtils.validateOperatorPin(pin, "processCashRefundTransaction");
            CardEaseMobileUtils.checkPinMatches(pin, properties.getOperatorPin());
        }
        // A null reference becomes empty before validation, so validateReference never sees null.
        if (ref == null)
        {
            ref = "";
        }
        validateTransactionRequest(amount, ref, "processCashRefundTransaction");
        processTransactionAsync(amount, ref, CardEntryMode.CASH, TransactionTypeEnum.REFUND);
    }

    /**
     * Initiates a cash transaction.
     *
     * @param amount The transaction amount in minor units
     * @param ref    A reference, can be <code>null</code>
     * @throws ConfigurationException If cash transactions are not supported, the currency is not
     *                                available for cash or the terminal is not ready
     * @throws TransactionException   If the amount or reference is invalid
     */
    public void processCashTransaction(String amount, String ref)
            throws ConfigurationException, TransactionException
    {
        if (ref == null)
        {
            ref = "";
        }
        properties = CardEaseMobileProperties.fetch();
        if (!properties.areCashTransactionsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.CashTransactionsNotSupported);
        }
        checkCurrencyAvailable(PaymentMethod.Cash);
        validateTransactionRequest(amount, ref, "processCashTransaction");
        processTransactionAsync(amount, ref, CardEntryMode.CASH, TransactionTypeEnum.SALE);
    }

    /**
     * Initiates a cheque refund transaction.
     *
     * @param amount The transaction amount in minor units
     * @param ref    A reference, can be <code>null</code>
     * @param pin    The operator PIN, checked if operator PINs are required for refunds
     * @throws ConfigurationException If cheque transactions are not supported, the currency is not
     *                                available for cheques or the terminal is not ready
     * @throws TransactionException   If the amount, reference or PIN is invalid
     */
    public void processChequeRefundTransaction(
            String amount, String ref, String pin)
            throws ConfigurationException, TransactionException
    {
        properties = CardEaseMobileProperties.fetch();
        if (!properties.areChequeTransactionsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.ChequeTransactionsNotSupported);
        }
        checkCurrencyAvailable(PaymentMethod.Cheque);
        if (properties.isOperatorPinRequiredForRefunds())
        {
            CardEaseMobileUtils.validateOperatorPin(pin, "processChequeRefundTransaction");
            CardEaseMobileUtils.checkPinMatches(pin, properties.getOperatorPin());
        }
        if (ref == null)
        {
            ref = "";
        }
        validateTransactionRequest(amount, ref, "processChequeRefundTransaction");
        processTransactionAsync(amount, ref, CardEntryMode.CHEQUE, TransactionTypeEnum.REFUND);
    }

    /**
     * Initiates a cheque transaction.
     *
     * @param amount The transaction amount in minor units
     * @param ref    A reference, can be <code>null</code>
     * @throws ConfigurationException If cheque transactions are not supported, the currency is not
     *                                available for cheques or the terminal is not ready
     * @throws TransactionException   If the amount or reference is invalid
     */
    public void processChequeTransaction(String amount, String ref)
            throws ConfigurationException, TransactionException
    {
        if (ref == null)
        {
            ref = "";
        }
        properties = CardEaseMobileProperties.fetch();
        if (!properties.areChequeTransactionsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.ChequeTransactionsNotSupported);
        }
        checkCurrencyAvailable(PaymentMethod.Cheque);
        validateTransactionRequest(amount, ref, "processChequeTransaction");
        processTransactionAsync(amount, ref, CardEntryMode.CHEQUE, TransactionTypeEnum.SALE);
    }

    /**
     * Initiates a refund payment transaction on the PIN pad.
     *
     * @param amount      The refund amount
     * @param reference   A reference, can be <code>null</code>
     * @param amountType  The amount type
     * @param operatorPin The operator PIN, checked if operator PINs are required for refunds
     * @throws ConfigurationException If another operation is being processed, the terminal is not ready,
     *                                standalone refunds are not supported or no PIN pad is connected
     * @throws TransactionException   If the amount, reference or PIN is invalid
     */
    public void processRefundTransaction(
            String amount, String reference, CardEaseMobileAmountTypeEnum amountType, String operatorPin)
            throws ConfigurationException, TransactionException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // Fetch the up to date properties as these will be used later.
        properties = CardEaseMobileProperties.fetch();

        checkTerminalReady();
        checkCurrencyAvailable(PaymentMethod.Card);

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        if (!properties.areStandaloneRefundsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.StandaloneRefundNotSupported);
        }

        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }

        if (properties.isOperatorPinRequiredForRefunds())
        {
            CardEaseMobileUtils.validateOperatorPin(operatorPin, "processRefundTransaction");
            CardEaseMobileUtils.checkPinMatches(operatorPin, properties.getOperatorPin());
        }

        // A null reference is sent to the PIN pad as an empty string.
        String ref = (reference == null ? "" : reference);
        CardEaseMobileUtils.requireValidAmount(amount);
        CardEaseMobileUtils.validateReference(ref, "processRefundTransaction");

        pinPad.startTransaction(amount, amountType, ref, TransactionTypeEnum.REFUND, properties);
    }

    /**
     * Initiates a payment transaction on the PIN pad.
     *
     * @param amount     The sale amount
     * @param amountType The amount type
     * @param reference  A reference, can be <code>null</code>
     * @throws ConfigurationException If another operation is being processed, the terminal is not ready
     *                                or no PIN pad is connected
     * @throws TransactionException   If the amount or reference is invalid
     */
    public void processSaleTransaction(
            String amount, CardEaseMobileAmountTypeEnum amountType, String reference)
            throws ConfigurationException, TransactionException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // Fetch the up to date properties as these will be used later.
        properties = CardEaseMobileProperties.fetch();

        checkTerminalReady();
        checkCurrencyAvailable(PaymentMethod.Card);

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }

        String ref = (reference == null ? "" : reference);
        CardEaseMobileUtils.requireValidAmount(amount);
        CardEaseMobileUtils.validateReference(ref, "processSaleTransaction");

        pinPad.startTransaction(amount, amountType, ref, TransactionTypeEnum.SALE, properties);
    }

    /**
     * Refunds the last completed transaction.
     *
     * @param amount The refund amount (in minor units)
     * @param ref    A reference, can be <code>null</code>
     * @param pin    The operator PIN, checked if operator PINs are required for refunds
     * @throws IllegalStateException    If there is no completed transaction
     * @throws IllegalArgumentException If the last transaction is a refund or a cash or cheque transaction
     * @throws ConfigurationException   If the terminal is not ready or linked refunds are not supported
     * @throws TransactionException     If the amount, reference or PIN is invalid
     */
    public void refundLastCompletedTransaction(
            String amount, String ref, String pin)
            throws ConfigurationException, TransactionException
    {

        Transaction prevTrans = properties.getLastTransactionDetails();
        // Only the stored last transaction can be refunded this way. Refunds, cash and cheque
        // transactions are rejected before any network activity.
        if (prevTrans == null)
        {
            throw new IllegalStateException(
                    "CardEaseMobile::refundTransaction needs a completed transaction.");
        }
        if (prevTrans.getTransactionType() == TransactionTypeEnum.REFUND)
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::refundTransaction TransactionType may not be REFUND.");
        }
        if (prevTrans.getPaymentMethodType() == CardEntryMode.CASH ||
                prevTrans.getPaymentMethodType() == CardEntryMode.CHEQUE)
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::refundTransaction transaction may not be CASH or CHEQUE.");
        }

        if (properties.isOperatorPinRequiredForRefunds())
        {
            CardEaseMobileUtils.validateOperatorPin(pin, "refundLastCompletedTransaction");
            CardEaseMobileUtils.checkPinMatches(pin, properties.getOperatorPin());
        }

        pin = (ref == null ? "" : ref);

        refundLinkedTransactionAsync(amount, pin, prevTrans.getTransactionDescription(),
                prevTrans.getMaskedPanFull(), prevTrans);
    }

    /**
     * Refunds a transaction given its CardEase reference.
     *
     * @param amount             The refund amount in minor units
     * @param ref                A reference, can be <code>null</code>
     * @param cardEaseReference  The CardEase reference of the transaction to refund
     * @param acquirerIdentifier The acquirer identifier of the transaction
     * @param pin                The operator PIN, checked if operator PINs are required for refunds
     * @throws ConfigurationException If the terminal is not ready or linked refunds are not supported
     * @throws TransactionException   If the amount, reference or PIN is invalid
     */
    public void refundTransactionWithReference(
            String amount, String ref, String cardEaseReference,
            String acquirerIdentifier, String pin)
            throws ConfigurationException, TransactionException
    {

        if (properties.isOperatorPinRequiredForRefunds())
        {
            CardEaseMobileUtils.validateOperatorPin(pin, "refundTransactionWithReference");
            CardEaseMobileUtils.checkPinMatches(pin, properties.getOperatorPin());
        }

        pin = (ref == null ? "" : ref);

        refundLinkedTransactionAsync(amount, pin, cardEaseReference, acquirerIdentifier, null);
    }

    /**
     * Registers for Bluetooth adapter state changes and asks the system to
     * enable Bluetooth if it is off.
     *
     * @param listener The listener notified of state changes
     * @return The current state of the device's default Bluetooth adapter
     */
    public IBluetoothStateUpdateListener.BluetoothState registerForBluetoothStatusUpdates(
            final IBluetoothStateUpdateListener listener)
    {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        BroadcastReceiver receiver = new BroadcastReceiver()
        {

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Get extra data included in the Intent
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                if (state == BluetoothAdapter.STATE_OFF)
                {
                    if (listener != null)
                    {
                        listener.bluetoothStateUpdate(IBluetoothStateUpdateListener.BluetoothState.PoweredOff);
                    }
                }
                else if (state == BluetoothAdapter.STATE_ON)
                {
                    if (listener != null)
                    {
                        listener.bluetoothStateUpdate(IBluetoothStateUpdateListener.BluetoothState.PoweredOn);
                    }
                }
            }
        };
        context.registerReceiver(receiver, filter);

        // getDefaultAdapter returns null on a device without Bluetooth. When the adapter is off,
        // the system is asked to enable it, and PoweredOff is returned straight away. The change
        // to on arrives through the registered receiver.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled())
        {
            // Request the system to enable Bluetooth
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return IBluetoothStateUpdateListener.BluetoothState.PoweredOff;
        }

        return IBluetoothStateUpdateListener.BluetoothState.PoweredOn;
    }

    /**
     * Searches for unpaired PIN pads through Bluetooth discovery in the background.
     *
     * @param searchListener The search listener
     * @return Whether the discovery was started
     */
    public boolean searchForBluetoothPinPads(final IBluetoothDeviceSearchListener searchListener)
    {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Already bonded PIN pads are read once at the start. Devices found later with the same
        // name are skipped, so search results only list unpaired devices.
        final String[] pairedPinPads = (CardEaseMobile.getInstance()).getPairedPinPads();

        // Receives the devices found by the discovery
        BroadcastReceiver discoveryReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String devName = device.getName();

                // Check if the device is already paired
                for (String pinPadName: pairedPinPads)
                {
                    if (pinPadName.equals(devName))
                    {
                        // Yes - PIN pad is already paired, so ignore.
                        return;
                    }
                }

                // Keep the latest device for each supported name
                if (devName != null && PrinterIdentifier.isSupportedName(devName))
                {
                    // A later sighting replaces the stored device for a name, but the listener
                    // hears of each name only once per search.
                    if (discoveredPinPads.containsKey(devName))
                    {
                        discoveredPinPads.remove(devName);
                        discoveredPinPads.put(devName, device);
                    }
                    else
                    {
                        discoveredPinPads.put(devName, device);
                        if (searchListener != null)
                        {
                            searchListener.deviceFound(devName);
                        }
                    }
                }
            }
        };

        BroadcastReceiver searchFinishedReceiver = new BroadcastReceiver()
        {
            private boolean started = false;

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A finish broadcast that arrives before this search has started belongs to an
                // earlier discovery and is ignored.
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction()))
                {
                    started = true;
                    return;
                }
                if (!started)
                {
                    return;
                }
                // Both receivers are removed once discovery ends, so a later search starts with no
                // leftover receivers.
                CardEaseMobile.this.context.unregisterReceiver(this);
                CardEaseMobile.this.context.unregisterReceiver(discoveryReceiver);
                if (searchListener != null)
                {
                    searchListener.discoveryFinished();
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(discoveryReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        context.registerReceiver(searchFinishedReceiver, filter);

        // Make sure the bluetooth system is in a known state
        if (bluetoothAdapter.isDiscovering())
        {
            // A discovery that is already running is cancelled first, so that startDiscovery
            // begins a new scan.
            bluetoothAdapter.cancelDiscovery();
        }

        // The map is replaced before discovery starts. Devices from an earlier search cannot then
        // be paired through a stale entry.
        discoveredPinPads = new HashMap<String,BluetoothDevice>();

        // Start searching
        if (!bluetoothAdapter.startDiscovery())
        {
            // If discovery does not start, both receivers are removed at once, because no finish
            // broadcast will come to remove them.
            context.unregisterReceiver(searchFinishedReceiver);
            context.unregisterReceiver(discoveryReceiver);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Searches for unpaired printers through Bluetooth discovery in the background.
     *
     * @param searchListener The search listener
     * @return Whether the discovery was started
     */
    public boolean searchForBluetoothPrinters(final IBluetoothDeviceSearchListener searchListener)
    {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final String[] pairedPrinters = (CardEaseMobile.getInstance()).getPairedPrinters();

        // Receives the devices found by the discovery
        BroadcastReceiver discoveryReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String devName = device.getName();

                // Check if the device is already paired
                for(String printerName: pairedPrinters)
                {
                    if(printerName.equals(devName))
                    {
                        // Yes - printer is already paired, so ignore.
                        return;
                    }
                }

                // Keep the latest device for each supported model
                if(devName != null && PrinterModelMatcher.isSupportedModel(devName))
                {
                    if (discoveredPrinters.containsKey(devName))
                    {
                        discoveredPrinters.remove(devName);
                        discoveredPrinters.put(devName, device);
                    }
                    else
                    {
                        discoveredPrinters.put(devName, device);

                        if (searchListener != null)
                        {
                            searchListener.deviceFound(devName);
                        }
                    }
                }
            }
        };

        BroadcastReceiver searchFinishedReceiver = new BroadcastReceiver()
        {
            private boolean started = false;

            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A finish broadcast that arrives before this search has started belongs to an
                // earlier discovery and is ignored.
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(intent.getAction()))
                {
                    started = true;
                    return;
                }
                if (!started)
                {
                    return;
                }
                CardEaseMobile.this.context.unregisterReceiver(this);
                CardEaseMobile.this.context.unregisterReceiver(discoveryReceiver);
                if (searchListener != null)
                {
                    searchListener.discoveryFinished();
                }
            }
        };

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        context.registerReceiver(discoveryReceiver, filter);

        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        context.registerReceiver(searchFinishedReceiver, filter);

        // Make sure the bluetooth system is in a known state
        if (bluetoothAdapter.isDiscovering())
        {
            bluetoothAdapter.cancelDiscovery();
        }

        discoveredPrinters = new HashMap<String,BluetoothDevice>();

        // Start searching
        if (!bluetoothAdapter.startDiscovery())
        {
            context.unregisterReceiver(searchFinishedReceiver);
            context.unregisterReceiver(discoveryReceiver);
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Sends an email with the receipt of the last linked refund.
     *
     * @param toAddr       The email address of the recipient
     * @param fromAddr     The email address of the sender
     * @param fromName     The name of the sender
     * @param listener     The listener to use for callbacks regarding sending
     * @param formatter    The formatter to use to customise the receipt text
     * @throws DataOutputException      If email receipts are not supported or no email application is available
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendEmailLastLinkedRefundReceipt(
            String toAddr, String fromAddr, String fromName,
            IDataOutputListener listener, IReceiptTextManager formatter,
            boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final Transaction trans = properties.getLastRefundDetails();
        final ReceiptData receiptData = new ReceiptData(trans);
        String receiptSub = formatter.getReceiptFromText();
        if (receiptSub == null || receiptSub.length() == 0)
        {
            receiptSub = "";
        }
        else
        {
            receiptSub += " ";
        }
        // The subject is the formatter's "from" text followed by a space, then the merchant name
        // and address. For example "Receipt from" and "Shop, High St" give "Receipt from Shop,
        // High St".
        receiptSub += properties.getMerchantNameAddress();
        sendEmailData(
                receiptSub,
                receiptData.getPreformattedReceiptText(formatter, truncateHtml),
                toAddr, fromAddr, fromName, trans.getTransactionDescription(),
                listener, applicationIdentifier, null);
    }

    /**
     * Sends an email with the ICC tags of the last transaction.
     *
     * @param toAddr   The email address of the recipient
     * @param fromAddr The email address of the sender
     * @param fromName The name of the sender
     * @param listener The listener to use for callbacks regarding sending
     * @throws DataOutputException      If email receipts are not supported or no email application is available
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendEmailLastTransactionICCTags(
            String toAddr, String fromAddr,
            String fromName, IDataOutputListener listener)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        sendEmailData(
                "Last Transaction Chip Data", buildICCTagsText(),
                toAddr, fromAddr, fromName, null, listener, applicationIdentifier, null);
    }

    /**
     * Sends an email with the receipt of the last transaction.
     *
     * @param toAddr    The email address of the recipient
     * @param fromAddr  The email address of the sender
     * @param fromName  The name of the sender
     * @param listener  The listener to use for callbacks regarding sending
     * @param formatter The formatter to use to customise the receipt text
     * @throws DataOutputException      If email receipts are not supported or no email application is available
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendEmailLastTransactionReceipt(
            String toAddr, String fromAddr, String fromName,
            IDataOutputListener listener, IReceiptTextManager formatter,
            boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final Transaction trans = properties.getLastTransactionDetails();
        final ReceiptData receiptData = ReceiptData.createReceipt(trans);
        String receiptSub = formatter.getReceiptFromText();
        if (receiptSub == null || receiptSub.length() == 0)
        {
            receiptSub = "";
        }
        else
        {
            receiptSub += " ";
        }
        // The same subject is built as in the linked refund case: the prefix when present,
        // followed by the merchant name and address.
        receiptSub = receiptSub.length() > 0 ? receiptSub + properties.getMerchantNameAddress() : properties.getMerchantNameAddress();

        final String receiptText = receiptData.getPreformattedReceiptText(formatter, truncateHtml);

        sendEmailData(
                receiptSub,
                properties.isOutputDebugging() ? receiptText + buildICCTagsText() : receiptText,
                toAddr, fromAddr, fromName, trans.getTransactionDescription(),
                listener, applicationIdentifier, trans.getLocation());
    }

    /**
     * Sends an email with the given text.
     *
     * @param subject     The email subject
     * @param body        The email content
     * @param toAddr      The email address of the recipient
     * @param fromAddr    The email address of the sender
     * @param fromName    The name of the sender
     * @param merchantRef The reference sent with the request, can be <code>null</code>
     * @param listener    The listener to use for callbacks regarding sending
     * @throws DataOutputException      If email receipts are not supported or no email application is available
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendEmailReceiptString(
            String subject, String body, String toAddr,
            String fromAddr, String fromName,
            String merchantRef, IDataOutputListener listener)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        sendEmailData(
                subject, body, toAddr, fromAddr, fromName, merchantRef,
                listener, applicationIdentifier, getLastKnownLocation());
    }

    /**
     * Sends an SMS with the receipt of the last linked refund.
     *
     * @param toPhoneNumber The telephone number to send the receipt to
     * @param fromName      The name of the sender
     * @param listener      The listener to use for callbacks regarding sending
     * @param formatter     The formatter to use to customise the receipt text
     * @throws DataOutputException      If SMS receipts are not supported or the device cannot send them
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendSmsLastLinkedRefundReceipt(
            String toPhoneNumber, String fromName,
            IDataOutputListener listener, IReceiptTextManager formatter,
            boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final Transaction trans = properties.getLastRefundDetails();
        final ReceiptData receiptData = new ReceiptData(trans);
        String receiptSub = formatter.getReceiptFromText();
        if (receiptSub == null || receiptSub.length() == 0)
        {
            receiptSub = "";
        }
        else
        {
            receiptSub += " ";
        }
        sendSmsData(
                receiptSub + receiptData.getPreformattedReceiptText(formatter, truncateHtml),
                toPhoneNumber, fromName, trans.getTransactionDescription(),
                listener, applicationIdentifier);
    }

    /**
     * Sends an SMS with the ICC tags of the last transaction.
     *
     * @param toPhoneNumber The telephone number to send the data to
     * @param fromName      The name of the sender
     * @param listener      The listener to use for callbacks regarding sending
     * @throws DataOutputException      If SMS receipts are not supported or the device cannot send them
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendSmsLastTransactionICCTags(
            String toPhoneNumber, String fromName, IDataOutputListener listener)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        sendSmsData(
                buildICCTagsText(), toPhoneNumber, fromName,
                null, listener, applicationIdentifier);
    }

    /**
     * Sends an SMS with the receipt of the last transaction.
     *
     * @param toPhoneNumber The telephone number to send the receipt to
     * @param fromName      The name of the sender
     * @param listener      The listener to use for callbacks regarding sending
     * @param formatter     The formatter to use to customise the receipt text
     * @throws DataOutputException      If SMS receipts are not supported or the device cannot send them
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendSmsLastTransactionReceipt(
            String toPhoneNumber, String fromName,
            IDataOutputListener listener, IReceiptTextManager formatter,
            boolean truncateHtml)
            throws DataOutputException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        final Transaction trans = properties.getLastTransactionDetails();
        final ReceiptData receiptData = ReceiptData.createReceipt(trans);
        String receiptSub = formatter.getReceiptFromText();
        if (receiptSub == null || receiptSub.length() == 0)
        {
            receiptSub = "";
        }
        else
        {
            receiptSub += " ";
        }

        String strReceipt = receiptSub +
                receiptData.getPreformattedReceiptText(formatter, truncateHtml);

        if (properties.isOutputDebugging())
        {
            strReceipt += buildICCTagsText();
        }

        sendSmsData(
                strReceipt,
                toPhoneNumber, fromName, trans.getTransactionDescription(),
                listener, applicationIdentifier);
    }

    /**
     * Sends an SMS with the given text.
     *
     * @param msg           The text to send
     * @param toPhoneNumber The telephone number to send the text to
     * @param fromName      The name of the sender
     * @param merchantRef   The reference sent with the request, can be <code>null</code>
     * @param listener      The listener to use for callbacks regarding sending
     * @throws DataOutputException      If SMS receipts are not supported or the device cannot send them
     * @throws IllegalArgumentException If an argument is missing or has an invalid format
     */
    public void sendSmsReceiptString(
            String msg, String toPhoneNumber, String fromName,
            String merchantRef, IDataOutputListener listener)
            throws DataOutputException

    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        sendSmsData(msg, toPhoneNumber, fromName, merchantRef, listener, applicationIdentifier);
    }

    /**
     * Selects the tipping type.
     *
     * The type is accepted if it is None, equals the type returned by
     * {@link CardEaseMobileProperties#getTippingSupported()} or that type is Both.
     *
     * @param tippingEnabled The tipping type to select
     * @throws ConfigurationException If the requested tipping type is not available
     */
    public void setGratuityEnabled(CardEaseMobileTippingEnum tippingEnabled) throws ConfigurationException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // The tipping type the configuration allows.
        CardEaseMobileTippingEnum currentConfig = properties.getTippingSupported();

        // For example, a configuration allowing Both accepts any type, while OnDevice accepts only
        // OnDevice or None. A rejected type is reported by which tipping type was asked for.
        if ((tippingEnabled == currentConfig) ||
            (tippingEnabled == CardEaseMobileTippingEnum.None) ||
            (currentConfig == CardEaseMobileTippingEnum.Both))
        {
            TippingConfig.INSTANCE.setTippingType(tippingEnabled);
        }
        else
        {
            switch (tippingEnabled)
            {
                case OnDevice:
                    throw new ConfigurationException(
                            CardEaseMobileErrorCode.ConfigurationErrorCode.OnDeviceTippingNotSupported);

                case EndOfDay:
                    throw new ConfigurationException(
                            CardEaseMobileErrorCode.ConfigurationErrorCode.EndOfDayTippingNotSupported);

                case Both:
                    throw new ConfigurationException(
                            CardEaseMobileErrorCode.ConfigurationErrorCode.GratuityNotSupported);
            }

        }
    }

    /**
     * Sets the listener notified of transaction progress and results.
     *
     * @param listener The listener to use for callbacks
     */
    public void setListener(ICardEaseMobileListener listener)
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        this.listener = listener;

        if (pinPad != null)
        {
            pinPad.setListener(listener);
        }
    }

    /**
     * Passes a signature to the PIN pad.
     *
     * @param signature The signature, may not be null
     * @return The result reported by the PIN pad
     */
    public boolean setSignature(Signature signature)
    {
        if (signature == null)
        {
            throw new NullPointerException("Signature cannot be null");
        }

       // pinPad is not null-checked here, unlike the finish methods.
       return pinPad.verifySignature(signature);
    }

    /**
     * Enables or disables transaction location tracking.
     * */
    public void setTransactionLocationTrackingEnabled(boolean enable)
    {
        locationTrackingEnabled = enable;
    }

    /**
     * Accepts or rejects the signature of the current transaction.
     *
     * @param accepted          Whether the signature is accepted
     * @param errorResponseCode The value passed on to the PIN pad
     */
    public void signatureVerification(boolean accepted, String errorResponseCode) throws TransactionException
    {
        if (pinPad != null)
        {
            pinPad.completeTransaction(accepted, errorResponseCode);
        }
    }

    /**
     * Starts location updates if location tracking is enabled.
     * */
    public void startUpdatingLocation()
    {
        if (locationTrackingEnabled)
        {
            requestLocationUpdates();
            Log.d("CardEaseMobile", "Transaction Location Enabled");
        }
        else
        {
            Log.d("CardEaseMobile", "Transaction Location Disabled");
        }

    }

    /**
     * Stops location updates.
     * */
    public void stopUpdatingLocation()
    {
        LocationManager lm;

        // Unregister any existing Location callbacks
        if (gpsLocationCollector != null)
        {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(gpsLocationCollector);
            Log.d("CardEaseMobile", "GPS Location listener stopped");
        }

        if (networkLocationCollector != null)
        {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(networkLocationCollector);
            Log.d("CardEaseMobile", "Network Location listener stopped");
        }
    }

    /**
     * Terminates the current transaction on the PIN pad.
     *
     * @throws ConfigurationException If no PIN pad is connected
     */
    public void terminateTransaction() throws ConfigurationException, PinpadCommandException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        if (pinPad == null || !pinPad.isReady())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadNotConnected);
        }

        pinPad.stop();
    }

    /**
     * Tests the connection to the server on a background thread.
     *
     * The result is reported through the listener's testCheckComplete callback.
     *
     * @throws ConfigurationException If the home network identity is invalid
     */
    public void testCheck() throws ConfigurationException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        // Cache the current properties for use on background thread
        final CardEaseMobileProperties checkProperties = CardEaseMobileProperties.fetch();

        if (!checkProperties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        new Thread()
        {
            public void run()
            {
                final RequestProcessor processor =
                        new RequestProcessor(checkProperties);

                final TransactionResponse record = processor.testConnection();

                if (record.getResultStatus() == TransactionStatus.APPROVED)
                {
                    notifyTestCheckComplete(true, null);
                }
                else
                {
                    notifyTestCheckComplete(false, record.getTransactionErrors());
                }
            }
        }.start();
    }

    /**
     * Updates the terminal from the Terminal Management System.
     *
     * <p>After a configuration update the current instance is closed and
     * replaced by a new one.</p>
     *
     * @param updateListener The listener notified of the result
     * @param force          Force the status check and the configuration update
     * @param clear          Passed on to the configuration download
     * @throws DeviceRootedException    If the device is rooted
     * @throws ConfigurationException   If another operation is being processed, a PIN pad check
     *                                  is required or the terminal details have not been set
     * @throws IllegalArgumentException If the application identifier is null or empty
     */
    public void updateFromTms(final ITmsUpdateListener updateListener, final boolean force, final boolean clear)
            throws ConfigurationException, DeviceRootedException
    {
        if (StateHolder.getState() != TerminalState2.Idle)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.AnotherOperationBeingProcessed);
        }

        if (applicationIdentifier == null)
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::updateFromTms applicationIdentifier may not be null.");
        }
        if (applicationIdentifier.length() == 0)
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::updateFromTms applicationIdentifier may not be empty.");
        }

        if (Root.isDeviceRooted(context))
        {
            throw new DeviceRootedException();
        }

        // Ensure up to date properties are in use
        final CardEaseMobileProperties current = CardEaseMobileProperties.fetch();

        if (isPinPadCheckRequired())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadCheckRequired);
        }

        String pinPadAddress = current.getPinPadAddress();
        String terminalId;
        String transactionKey;

        if (current.isLiveMode())
        {
            terminalId = current.getLiveCardEaseTerminalId();
            transactionKey = current.getLiveTransactionKey();
        }
        else
        {
            terminalId = current.getTestCardEaseTerminalId();
            transactionKey = current.getTestTransactionKey();
        }

        if (terminalId.length() == 0 || transactionKey.length() == 0 || pinPadAddress.length() == 0)
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.UpdateNotConfigured);
        }

        // Set it before we kick off the thread, thus avoiding racing
        StateHolder.setState(TerminalState2.UpdatingFromTMS);

        new Thread()
        {
            public void run()
            {
                Date terminalTime = null;
                final TmsUpdateState cfgState = TmsUpdateState.getInstance();

                if (cfgState.isStatusCheckDue() || force)
                {
                    // Record the status check attempt
                    cfgState.recordStatusAttempt();
                    try
                    {
                        cfgState.save();
                    }
                    catch (StorageException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getStorageErrorCode());
                        }
                        return;
                    }

                    // Get the Terminal status
                    try
                    {
                        terminalTime = tmsClient.syncTime(current, cfgState);
                    }
                    catch (ConnectionException2 ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getErrorCode());
                        }
                        return;
                    }
                    catch (TmsConfigurationException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getErrorCode());
                        }
                        return;
                    }

                    // Record the successful status check
                    cfgState.recordStatusSuccess();
                    try
                    {
                        cfgState.save();
                    }
                    catch (StorageException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getStorageErrorCode());
                        }
                        return;
                    }
                }

                // A configuration download runs only if the terminal is enabled and the update is
                // nearly due, or if force is set. A status check that disables the terminal
                // therefore also skips the download.
                if (cfgState.isTerminalState() &&
                        (cfgState.isConfigUpdateNearlyDue() || force))
                {
                    // Delete cached response files before downloading new ones
                    FilenameFilter xmlFilter = new FilenameFilter()
                    {
                        public boolean accept(File dir, String name)
                        {
                            if ((name.contains("response")) && (name.contains(".xml")))
                            {
                                return true;
                            }
                            return false;
                        }
                    };

                    final File appFiles = context.getCacheDir();
                    File[] files = appFiles.listFiles(xmlFilter);

                    // listFiles returns null if the cache directory cannot be read.
                    for (File f : files)
                    {
                        f.delete();
                    }

                    // Get the latest configuration
                    try
                    {
                        terminalTime = tmsClient.downloadUpdateInfo(
                                current, cfgState, clear);
                        // The terminal is marked enabled only after a download completes without
                        // an exception.
                        cfgState.setTerminalState(true);
                    }
                    catch (ConnectionException2 ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getErrorCode());
                        }
                        return;
                    }
                    catch (TmsConfigurationException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getErrorCode());
                        }
                        return;
                    }
                    catch (StorageException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getStorageErrorCode());
                        }
                        return;
                    }

                    // Save the updated properties
                    try
                    {
                        // The currency is resolved before saving, so the stored properties already
                        // carry the currency from the new configuration.
                        current.resolveCurrency();
                        current.saveChanges(true);
                    }
                    catch (TmsConfigurationException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getErrorCode());
                        }
                        return;
                    }
                    catch (StorageException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getStorageErrorCode());
                        }
                        return;
                    }

                    // Record the configuration update
                    cfgState.recordConfigUpdate();
                    try
                    {
                        cfgState.save();
                    }
                    catch (StorageException ex)
                    {
                        StateHolder.setState(TerminalState2.Idle);
                        if (updateListener != null)
                        {
                            updateListener.updateFailed(ex.getStorageErrorCode());
                        }
                        return;
                    }

                    // After a configuration update the running instance is marked closed. From
                    // then on its public methods throw InvalidInstanceException, and a new
                    // instance is built from the freshly saved properties. Callers that keep a
                    // reference must fetch it again through getInstance.
                    if (isInitialised())
                    {
                        // Stop the current instance
                        instance.closed = true;
                        if (instance.pinPad != null)
                        {
                            instance.pinPad.initialise();
                        }
                        if (instance.printer != null)
                        {
                            instance.printer.disconnect();
                        }
                        if (instance.offlineProcessor != null)
                        {
                            instance.offlineProcessor.stop();
                        }
                        // This stops the event loop of the object this thread belongs to. That is
                        // the same object as instance when updateFromTms was called on the current
                        // instance.
                        stopEventLoop();

                        // Start up with loaded properties
                        instance = new CardEaseMobile(context);
                    }
                }

                // Reached when no download was due or the download succeeded. terminalTime stays
                // null if neither the status check nor the download ran.
                StateHolder.setState(TerminalState2.Idle);
                if (updateListener != null)
                {
                    updateListener.updateFinished(terminalTime);
                }
            }
        }.start();
    }

    /**
     * Completes a voice referral.
     *
     * @param voiceCallAccepted Whether the referral is accepted
     * @param authCode          The authorisation code, upper-cased before use; null is treated as empty
     * @param reason            The value passed on to the PIN pad
     */
    public void voiceReferral(
            boolean voiceCallAccepted, String authCode, String reason)
            throws TransactionException
    {
        if (authCode == null)
        {
            authCode = "";
        }
        if (pinPad != null)
        {
            // The auth code is upper-cased with Locale.US, so the result does not depend on the
            // device locale.
            pinPad.completeAuthorisation(
                    voiceCallAccepted, authCode.toUpperCase(Locale.US), reason);
        }
    }

    private void writeSmsRequest(
            XMLWriter writer, String terminalId, String transactionKey, String version,
            String toPhoneNumber, String body, String fromName,
            String merchantRef, Context context) throws IOException
    {
        writer.writeStartDocument();
        writer.writeStartElement("CardEaseTms");
        writer.writeAttributeString("version", "1.0.0");
        writer.writeStartElement("Request");
        writer.writeAttributeString("type", "sms");
        writer.writeStartElement("Application");
        writer.writeAttributeString("version", CardEaseMobileProperties.getSoftwareVersion());
        writer.writeAttributeString("revision", version);
        writer.writeString(CardEaseMobileProperties.getSoftwareName());
        writer.writeEndElement();
        writer.writeStartElement("Platform");
        writer.writeAttributeString("version", Build.VERSION.RELEASE);
        writer.writeString("Android");
        writer.writeEndElement();

        writer.writeElementString("Manufacturer", Build.MANUFACTURER);
        writer.writeStartElement("Device");
        final PackageManager pkgMgr = context.getPackageManager();
        if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
        {
            try
            {
                final TelephonyManager telephonyService = ((TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE));
                String imei = telephonyService.getDeviceId();
                if (imei != null)
                {
                    writer.writeAttributeString("id", imei);
                }
            }
            catch (SecurityException ex)
            {
                // No permission to read the device ID
            }
        }
        writer.writeString(Build.MODEL);
        writer.writeEndElement();// Device
        writer.writeStartElement("Terminal");
        writer.writeAttributeString("format", "cardease");
        writer.writeElementString("TerminalId", terminalId);
        writer.writeElementString("TransactionKey", transactionKey);
        writer.writeEndElement();// Terminal
        writer.writeStartElement("PinPad");
        writer.writeAttributeString("version", properties.getLastTmsKernelVersion());
        // Numbers from this PIN pad family are sent as a model string with the name. Other PIN
        // pads are identified by their address.
        if(PrinterIdentifier.isDbp0Name(properties.getPinPadName()))
        {
            if (TippingConfig.INSTANCE.isTipSent())
            {
                writer.writeString("Datecs-BluePad-50-Ctls-" + properties.getPinPadName());
            }
            else
            {
                writer.writeString("Datecs-BluePad-50-" + properties.getPinPadName());
            }
        }
        else
        {
            writer.writeString(properties.getPinPadAddress());
        }
        writer.writeEndElement();// PinPad
        writer.writeStartElement("Response");
        writer.writeAttributeString("type", "application/x-deflate");
        writer.writeEndElement();// Response

        // Add the SIM element
        final String imsi = PhoneNetworkInfo.getImsi(context);
        // The SIM element is written only when an IMSI is available.
        if (imsi != null && !imsi.isEmpty())
        {
            writer.writeStartElement("Sim");

            writer.writeStartElement("Imsi");
            writer.writeString(imsi);
            writer.writeEndElement();

            writer.writeEndElement(); // Sim
        }

        if (merchantRef != null)
        {
            writer.writeStartElement("CardEaseReference");
            writer.writeString(merchantRef);
            writer.writeEndElement();
        }
        writer.writeStartElement("Sms");
        writer.writeStartElement("Body");
        writer.writeString(body);
        writer.writeEndElement();// Body
        writer.writeStartElement("From");
        writer.writeString(fromName);
        writer.writeEndElement();// From
        writer.writeStartElement("PhoneNumbers");
        writer.writeStartElement("PhoneNumber");
        // ensure international prefix set
        String phoneNumber = toPhoneNumber;
        // Phone numbers are normalised to start with "+". A leading "00" becomes "+". A number
        // with the trunk prefix, or any number when no trunk prefix is configured, has the prefix
        // removed and the calling code added. For example, with trunk prefix "0" and code "44",
        // "07700" becomes "+447700". Any other number simply gets "+" in front.
        if (!phoneNumber.startsWith("+"))
        {
            if (phoneNumber.startsWith("00"))
            {
                phoneNumber = "+".concat(phoneNumber.substring(2));
            }
            else if (phoneNumber.startsWith(properties.getPhoneNumberTrunkPrefix()) ||
                    properties.getPhoneNumberTrunkPrefix().length() == 0)
            {
                phoneNumber = "+".concat(properties.getPhoneNumberInternationalCallingCode()).
                        concat(phoneNumber.substring(
                                properties.getPhoneNumberTrunkPrefix().length()));
            }
            else
            {
                phoneNumber = "+".concat(phoneNumber);
            }
        }
        writer.writeString(phoneNumber);
        writer.writeEndElement();// PhoneNumber
        writer.writeEndElement();// PhoneNumbers
        writer.writeEndElement();// Sms
        writer.writeEndElement();// Request
        writer.writeEndElement();// CardEaseTms
        writer.close();
    }

    private void writeEmailRequest(
            XMLWriter writer, String terminalId, String transactionKey, String version,
            String toEmailAddress, String subject, String body,
            String fromEmailAddress, String fromName,
            String merchantRef, Context context, Location loc) throws IOException
    {
        // Build the XML request
        writer.writeStartDocument();
        writer.writeStartElement("CardEaseTms");
        writer.writeAttributeString("version", "1.0.0");
        writer.writeStartElement("Request");
        writer.writeAttributeString("type", "email");
        writer.writeStartElement("Application");
        writer.writeAttributeString("version", CardEaseMobileProperties.getSoftwareVersion());
        writer.writeAttributeString("revision", version);
        writer.writeString(CardEaseMobileProperties.getSoftwareName());
        writer.writeEndElement();
        writer.writeStartElement("Platform");
        writer.writeAttributeString("version", Build.VERSION.RELEASE);
        writer.writeString("Android");
        writer.writeEndElement();

        writer.writeElementString("Manufacturer", Build.MANUFACTURER);
        writer.writeStartElement("Device");
        final PackageManager pkgMgr = context.getPackageManager();
        if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
        {
            try
            {
                final TelephonyManager telephonyService = ((TelephonyManager)
                        context.getSystemService(Context.TELEPHONY_SERVICE));
                String imei = telephonyService.getDeviceId();
                if (imei != null)
                {
                    writer.writeAttributeString("id", imei);
                }
            }
            catch (SecurityException ex)
            {
                // No permission to read the device ID
            }
        }
        writer.writeString(Build.MODEL);
        writer.writeEndElement();// Device
        writer.writeStartElement("Terminal");
        writer.writeAttributeString("format", "cardease");
        writer.writeElementString("TerminalId", terminalId);
        writer.writeElementString("TransactionKey", transactionKey);
        writer.writeEndElement();// Terminal
        writer.writeStartElement("PinPad");
        writer.writeAttributeString("version", properties.getLastTmsKernelVersion());
        if(PrinterIdentifier.isDbp0Name(properties.getPinPadName()))
        {
            if (TippingConfig.INSTANCE.isTipSent())
            {
                writer.writeString("Datecs-BluePad-50-Ctls-" + properties.getPinPadName());
            }
            else
            {
                writer.writeString("Datecs-BluePad-50-" + properties.getPinPadName());
            }
        }
        else
        {
            writer.writeString(properties.getPinPadAddress());
        }
        writer.writeEndElement();// PinPad
        writer.writeStartElement("Response");
        writer.writeAttributeString("type", "application/x-deflate");
        writer.writeEndElement();// Response

        // Add the SIM element
        final String imsi = PhoneNetworkInfo.getImsi(context);
        if (imsi != null && !imsi.isEmpty())
        {
            writer.writeStartElement("Sim");

            writer.writeStartElement("Imsi");
            writer.writeString(imsi);
            writer.writeEndElement();

            writer.writeEndElement(); // Sim
        }

        if (merchantRef != null)
        {
            writer.writeStartElement("CardEaseReference");
            writer.writeString(merchantRef);
            writer.writeEndElement();
        }
        writer.writeStartElement("Email");
        writer.writeStartElement("Body");
        writer.writeAttributeString("format", "text/plain,text/html,application/pdf");
        writer.writeString(body);
        writer.writeEndElement();// Body
        writer.writeStartElement("From");
        writer.writeStartElement("Name");
        writer.writeString(fromName);
        writer.writeEndElement();// Name
        writer.writeStartElement("Address");
        writer.writeString(fromEmailAddress);
        writer.writeEndElement();// Address
        writer.writeEndElement();// From
        writer.writeStartElement("Subject");
        writer.writeString(subject);
        writer.writeEndElement();// Subject
        writer.writeStartElement("Tos");
        writer.writeStartElement("To");
        writer.writeString(toEmailAddress);
        writer.writeEndElement();// To
        writer.writeEndElement();// Tos
        // write extra BCC if any
        final Vector<String> bccs = properties.getReceiptLines();
        // The configured receipt lines are added as BCC recipients, both for the central request
        // and for the device intent.
        if (bccs != null && !bccs.isEmpty())
        {
            writer.writeStartElement("BCCs");
            for (String bcc : bccs)
            {
                writer.writeStartElement("BCC");
                writer.writeString(bcc);
                writer.writeEndElement();// BCC
            }
            writer.writeEndElement();// BCCs
        }

        // Write the location element
        if (loc != null)
        {
            // Get the type
            String locationType = "Unknown";
            // Providers other than GPS and network are reported as "Unknown".
            if (loc.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER))
            {
                locationType = "Gps";
            }
            else
            if (loc.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))
            {
                locationType = "Network";
            }

            // Get the time, which is stored in ms
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(loc.getTime());

            writer.writeStartElement("Location");
            writer.writeStartElement("FixUtc");
            writer.writeAttributeString("format","yyyyMMddHHmmss");
            // The fix time is formatted with the device's default time zone, even though the
            // element is named FixUtc. The time taken from loc.getTime() is in milliseconds since
            // the epoch.
            writer.writeString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(cal.getTime()));
            writer.writeEndElement(); // FixUtc
            writer.writeStartElement("Format");
            writer.writeString("DDD.DDDDDD");
            writer.writeEndElement(); // Format
            writer.writeStartElement("Latitude");
            // String.format is given Locale.US, so the decimal separator does not depend on the
            // device locale.
            writer.writeString(String.format(Locale.US, "%.6f",loc.getLatitude()));
            writer.writeEndElement(); // Latitude
            writer.writeStartElement("Longitude");
            writer.writeString(String.format(Locale.US, "%.6f",loc.getLongitude()));
            writer.writeEndElement(); // Longitude
            if (loc.hasAltitude())
            {
                writer.writeStartElement("Altitude");
                writer.writeString(String.format(Locale.US, "%.6f",loc.getAltitude()));
                writer.writeEndElement(); // Altitude
            }

            writer.writeStartElement("PDOP");
            // The Android accuracy value, in metres, is written into the PDOP element.
            writer.writeString(String.format(Locale.US, "%.1f",loc.getAccuracy()));
            writer.writeEndElement(); // PDOP

            writer.writeStartElement("Source");
            writer.writeString(locationType);
            writer.writeEndElement(); // Source

            writer.writeEndElement(); // Location
        }

        writer.writeEndElement();// Email
        writer.writeEndElement();// Request
        writer.writeEndElement();// CardEaseTms
        writer.close();
    }

    private void connectUsbPinPad(IPinPadConnectionListener listener)
            throws ConfigurationException, UsbConnectionException
    {
        // Only an existing USB connection is treated as already connected. A Bluetooth PIN pad is
        // cancelled below before switching to USB.
        if (isPinPadConnected() && ConnectionTypeHolder.connectionType == ConnectionType.Usb)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadAlreadyConnected);
        }

        if (pinPad != null)
        {
            if (ConnectionTypeHolder.connectionType != ConnectionType.Usb)
            {
                pinPad.cancel();
            }
        }

        if (properties.getPinPadName() == null || properties.getPinPadName().length() == 0 )
        {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        // The connection type is recorded as USB before the device is looked up, so it stays USB
        // even if the lookup below throws.
        ConnectionTypeHolder.connectionType = ConnectionType.Usb;

        // Get the USB device list
        HashMap<String, UsbDevice> usbDeviceList = getUsbPinPads();
        // Get the PIN pad
        UsbDevice usbDevice = usbDeviceList.get(properties.getPinPadName());

        if (usbDevice == null)
        {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        else if (!PrinterIdentifier.isPrinterUsbDevice(usbDevice))
        {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        else
        {
            pinPad = new CardTransactionController(usbDevice, properties, listener, this.listener, applicationIdentifier, context);
        }
    }

    private void connectUsbPinPadForCheck(IPinPadCheckListener checkListener) throws UsbConnectionException
    {
        // Check for disconnect
        if ((pinPad != null && ConnectionTypeHolder.connectionType != ConnectionType.Usb) ||
                (isPinPadConnected() && ConnectionTypeHolder.connectionType == ConnectionType.Usb))
        {
            pinPad.cancel();
        }

        ConnectionTypeHolder.connectionType = ConnectionType.Usb;

        // Get fresh properties as one to be worked on
        final CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

        if ((properties.getPinPadName() == null) || (properties.getPinPadName().length() == 0 ))
        {
           throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }

        // Get the USB device list
        final HashMap<String, UsbDevice> usbDeviceList = getUsbPinPads();

        // Get the PIN pad
        final UsbDevice usbDevice = usbDeviceList.get(properties.getPinPadName());

        if (usbDevice == null)
        {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        else if (!PrinterIdentifier.isPrinterUsbDevice(usbDevice))
        {
            throw new UsbConnectionException(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
        else
        {
            pinPad = new CardTransactionController(usbDevice, properties,
                    this.context, checkListener);
        }
    }

    /**
     * Order matters for the error reported. An application update outranks a TMS update, and that
     * in turn outranks a disabled terminal.
     */
    private void checkTerminalReady() throws ConfigurationException
    {
        final TmsUpdateState cfgState = TmsUpdateState.getInstance();

        if (cfgState.isApplicationUpdateRequired())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.ApplicationUpdateRequired);
        }

        if (cfgState.isConfigUpdateOverdue() || cfgState.isStatusUpdateDue())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.TMSUpdateRequired);
        }

        if (!cfgState.isTerminalState())
        {
            throw new ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode.TerminalDisabled);
        }
    }

    private String buildICCTagsText()
    {
        final StringBuffer text = new StringBuffer();

        final Vector<ICCTag> iccTagsRaw = properties.getLastTransactionIccTags();

        if ((iccTagsRaw != null) && !iccTagsRaw.isEmpty())
        {
            for (final ICCTag tag : iccTagsRaw)
            {
                final String name = iccTagNames.get(tag.getID());
                if (name != null)
                {
                    text.append(name + ": " + tag.getValue() + "\n");
                }
                else
                {
                    text.append(tag.getID() + ": " + tag.getValue() + "\n");
                }
            }
        }
        return text.toString();
    }

    private void closeTransactionAsync(final String reference)
    {
        new Thread()
        {
            public void run()
            {
                final RequestProcessor processor =
                        new RequestProcessor(properties);

                final TransactionResponse record = processor.voidTransaction(
                        reference, null, null, null);

                if (record.getResultStatus() == TransactionStatus.APPROVED)
                {
                    if (listener != null)
                    {
                        listener.closeTransactionCompleted(true, reference, null);
                    }
                }
                else
                {
                    if (listener != null)
                    {
                        listener.closeTransactionCompleted(false, reference, record.getTransactionErrors());
                    }
                }
            }
        }.start();
    }
    /**
     * Test results and refund results are delivered on the worker thread that produced them, not
     * through the event loop.
     */
    private void notifyTestCheckComplete(
            final boolean approved, final ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> errors)
    {
        if (listener == null)
        {
            return;
        }

        listener.testCheckComplete(approved, errors);
    }
    private void printDataAsync(final String text, final IDataOutputListener listener)
            throws DataOutputException
    {
        // The printer must already be connected. The channel is closed after each print, whatever
        // the result.
        if (!isPrinterConnected())
        {
            throw new DataOutputException(
                    CardEaseMobileErrorCode.DataOutputErrorCode.PrintingNotAvailableInTheDevice);
        }

        new Thread()
        {
            public void run()
            {
                try
                {
                    // Pass the text onto the device
                    printer.sendCommand(text);

                    if (listener != null)
                    {
                        listener.printDataCompleted(true);
                    }
                }
                catch (ChannelClosedException ex)
                {
                    if (listener != null)
                    {
                        listener.printDataCompleted(false);
                    }
                }

                // Feed the paper out, ignoring any failure
                try
                {
                    printer.feedPaper();
                }
                catch (ChannelClosedException ex)
                {
                    // not a problem, keep going
                }
            }
        }.start();
    }
    private void notifyTransactionCompleted(
            final TransactionResult result, final List<CardEaseMobileErrorCode> errors,
            CardEntryMode method)
    {
        if (listener == null)
        {
            return;
        }

        if (method == CardEntryMode.CASH)
        {
            listener.cashTransactionCompleted(result, errors);
        }
        else if (method == CardEntryMode.CHEQUE)
        {
            listener.chequeTransactionCompleted(result, errors);
        }
    }
    private void processTransactionAsync(
            final String amount, final String reference,
            final CardEntryMode paymentType, final TransactionTypeEnum type)
    {
        new Thread()
        {
            public void run()
            {
                // Clear the stored last transaction
                try
                {
                    // The previous last transaction is cleared before sending. A failure further
                    // on then leaves no stale transaction for receipts or refunds. Storage errors
                    // here are ignored.
                    properties.setLastTransactionDetails(null);
                }
                catch (StorageException ex)
                {
                    // eat the error
                }

                // Send request to the server
                final RequestProcessor processor =
                        new RequestProcessor(properties);

                String reqBody;
                try
                {
                    reqBody = processor.buildSubTypeXml(
                            amount, reference, paymentType, type);
                }
                catch (CardEaseXMLRequestException ex)
                {
                    final List cemReqErrorCodes = new ArrayList();
                    cemReqErrorCodes.add(CardEaseMobileErrorCode.TransactionErrorCode.ServerRequestError);
                    notifyTransactionCompleted(null, cemReqErrorCodes, paymentType);
                    return;
                }
                final TransactionResponse trans =
                        processor.sendRequest(reqBody);

                final boolean withinOffline;
                final TransactionStatus status = trans.getResultStatus();
                // Offline acceptance applies only when the server could not be reached and offline
                // processing is configured. A limit check that throws StorageException counts as
                // not within limits.
                if ((status == TransactionStatus.SERVER_ERROR) && properties.isOfflineProcessingSupported())
                {
                    boolean tmp = false;
                    try
                    {
                        tmp = RequestUtils.isWithinOfflineLimits(amount);
                    }
                    catch (StorageException ex) {}
                    withinOffline = tmp;
                }
                else
                {
                    withinOffline = false;
                }

                // A transaction accepted under the offline limits is reported as Approved just
                // like a server approval. It also gets queued below as a pending offline request.
                if (status == TransactionStatus.APPROVED || withinOffline)
                {
                    // Use the server time of the response, or the system clock if it cannot be formatted
                    final String dateTime = CardNumberMasker.formatTagDate(trans.getLocalDateTime());
                    String istrUTimeStamp = null;
                    if (dateTime == null)
                    {
                        istrUTimeStamp =CardNumberMasker.formatDate(new Date());
                    }
                    else
                    {
                        istrUTimeStamp = dateTime;
                    }

                    // Store the transaction
                    final Transaction transToStore =
                            new Transaction(
                                    amount,
                                    0,
                                    properties.getCurrency(),
                                    null,
                                    trans.getCardEaseReference(),
                                    null,
                                    null,
                                    istrUTimeStamp,
                                    null,
                                    TransactionResultEnum.Approved,
                                    TransactionStateEnum.Committed,
                                    paymentType,
                                    type,
                                    null);

                    // An empty acquirer identifier is passed because cash and cheque transactions
                    // carry no acquirer.
                    transToStore.setTerminalId(properties.getTerminalIdForAcquirer(""));

                    try
                    {
                        properties.setLastTransactionDetails(transToStore);
                    }
                    catch (StorageException ex)
                    {
                        // eat if unable to write to storage
                    }

                    // Prepare the receipt data
                    final ReceiptData receiptData = new ReceiptData(transToStore);

                    // Queue the request for later sending when the server could not be reached
                    if (status == TransactionStatus.SERVER_ERROR)
                    {
                        final PersistedOfflineRequest offlineRequest = new PersistedOfflineRequest(
                                RequestUtils.displayToIso(istrUTimeStamp),
                                amount,
                                "0",
                                reference,
                                properties.getServerUrl(),
                                properties.getServerTimeout(),
                                (type == TransactionTypeEnum.SALE ?
                                        CEMInternalOfflineRequestType.Sale : CEMInternalOfflineRequestType.Refund),
                                OfflineRequest.RequestState.Pending,
                                reqBody,
                                PersistedOfflineRequest.RequestSource.EMPTY,
                                PersistedOfflineRequest.QueueType.PUBLIC,
                                trans.getCardEaseReference());

                        try
                        {
                            PropertyDatabase.getInstance().addOfflineRequest(offlineRequest);
                        }
                        catch (StorageException ex)
                        {
                            // The request could not be persisted, so clear the stored transaction
                            try
                            {
                                properties.setLastTransactionDetails(null);
                            }
                            catch (StorageException ignore)
                            {
                                // Resetting fails, eat it
                            }

                            final List cemTransErrorCodes = new ArrayList();

                            for (CardEaseMobileErrorCode.TransactionErrorCode err : trans.getTransactionErrors())
                            {
                                cemTransErrorCodes.add(err);
                            }
                            cemTransErrorCodes.add(ex.getStorageErrorCode());
                            notifyTransactionCompleted(null, cemTransErrorCodes, paymentType);
                            return;
                        }
                    }
                    notifyTransactionCompleted(
                                    new TransactionResult(
                                            TransactionResultEnum.Approved,
                                            trans.getCardEaseReference(),
                                            amount,
                                            CardNumberMasker.resolveTransactionDateTime(trans, new Date()),
                                            CardNumberMasker.resolveTransactionDate(trans),
                                            receiptData,
                                            properties.getCurrency()),
                                    null, paymentType);
                }
                else
                if (status == TransactionStatus.DECLINED)
                {
                    notifyTransactionCompleted(
                                    new TransactionResult(
                                            TransactionResultEnum.Declined,
                                            trans.getCardEaseReference(),
                                            amount,
                                            CardNumberMasker.resolveTransactionDateTime(trans, new Date()),
                                            CardNumberMasker.resolveTransactionDate(trans),
                                            null,
                                            properties.getCurrency()),
                                    null, paymentType);
                }
                // Any other result is reported as a list of errors
                else
                {
                    final List cemTransErrorCodes = new ArrayList();

                    for (CardEaseMobileErrorCode.TransactionErrorCode err : trans.getTransactionErrors())
                    {
                        cemTransErrorCodes.add(err);
                    }
                    notifyTransactionCompleted(null, cemTransErrorCodes, paymentType);
                }
            }
        }.start();
    }
    private void sendEmailData(final String subject, final String body, final String toEmailAddress,
            final String fromEmailAddress, final String fromName, final String merchantRef,
            final IDataOutputListener listener, final String appIdentifier, final Location loc)
            throws DataOutputException
    {
        final ReceiptSourceEnum source;

        if(appIdentifier == null )
        {
            throw new IllegalArgumentException("CardEaseMobile::sendEmailData applicationIdentifier may not be null.");
        }
        if(appIdentifier.length() == 0 )
        {
            throw new IllegalArgumentException("CardEaseMobile::sendEmailData applicationIdentifier may not be empty.");
        }

        if (toEmailAddress == null)
        {
            throw new IllegalArgumentException("CardEaseMobile::sendEmailData toEmailAddress may not be null.");
        }
        if (fromEmailAddress == null)
        {
            throw new IllegalArgumentException("CardEaseMobile::sendEmailData fromEmailAddress may not be null.");
        }
        if (fromName == null)
        {
            throw new IllegalArgumentException("CardEaseMobile::sendEmailData fromName may not be null.");
        }

        if (!CardEaseMobileUtils.isValidEmailAddress(toEmailAddress))
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::sendEmailData toEmailAddress has an invalid format.");
        }

        // Central and Both send through the server on a background thread. Device and Both also
        // open the email chooser, so Both delivers twice.
        source = properties.getReceiptSourceEmail();
        if (source == ReceiptSourceEnum.Neither)
        {
            throw new DataOutputException(
                    CardEaseMobileErrorCode.DataOutputErrorCode.ReceiptSourceEmailNotSupported);
        }

        if (source == ReceiptSourceEnum.Central || source == ReceiptSourceEnum.Both)
        {
            // The sender address is validated only for server delivery. The device email
            // application uses its own account.
            if (!CardEaseMobileUtils.isValidEmailAddress(fromEmailAddress))
            {
                throw new IllegalArgumentException(
                        "CardEaseMobile::sendEmailData fromEmailAddress may not have an invalid format.");
            }

            // Send the email request asynchronously
            new Thread()
            {
                public void run()
                {
                    HttpsURLConnection conn;
                    try
                    {
                        if (properties.isLiveMode())
                        {
                            conn =
                                    (HttpsURLConnection) new URL("https://live.receipts.example")
                                            .openConnection();
                        }
                        else
                        {
                            conn =
                                    (HttpsURLConnection) new URL("https://test.receipts.example")
                                            .openConnection();
                        }

                        try
                        {
                            // If the TLS socket factory cannot be set, the listener is told of a
                            // failure, yet the request still goes ahead. It may then report a
                            // second result.
                            conn.setSSLSocketFactory(new TLSSocketFactory());
                        }
                        catch (Exception ex)
                        {
                            // Report the failure, then carry on with the default socket factory
                            if (listener != null)
                            {
                                listener.emailDataCompleted(false);
                            }
                        }

                        // The connection waits up to 10 seconds to connect and 45 seconds for the
                        // response.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(45000);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("CONTENT-TYPE",
                                "text/xml; charset=utf-8");
                        final OutputStream out = conn.getOutputStream();
                        final XMLWriter writer =
                                new XMLWriter(new OutputStreamWriter(out, "UTF-8"));
                        writeEmailRequest(
                                writer, // XML writer
                                properties.getTerminalId(),
                                properties.getTransactionKey(),
                                appIdentifier,
                                toEmailAddress,
                                subject,
                                body,
                                fromEmailAddress,
                                fromName,
                                merchantRef,
                                context,
                                loc);

                        final int responseCode = conn.getResponseCode();

                        // Any status other than 200, including other 2xx codes, counts as failure.
                        if (responseCode != HttpURLConnection.HTTP_OK)
                        {
                            if (listener != null)
                            {
                                listener.emailDataCompleted(false);
                            }
                            return;
                        }
                        if (listener != null)
                        {
                            listener.emailDataCompleted(true);
                        }
                    }
                    catch (MalformedURLException ex)
                    {
                        if (listener != null)
                        {
                            listener.emailDataCompleted(false);
                        }
                        return;
                    }
                    catch (IOException ex)
                    {
                        if (listener != null)
                        {
                            listener.emailDataCompleted(false);
                        }
                        return;
                    }
                }
            }.start();
        }
        // Also hand the email to an application on the device
        if (source == ReceiptSourceEnum.Device || source == ReceiptSourceEnum.Both)
        {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmailAddress});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            // write extra BCC if any
            final Vector<String> bccs = properties.getReceiptLines();
            if (bccs != null)
            {
                int lBccs = bccs.size();
                if (lBccs > 0)
                {
                    final String[] bccArray = new String[lBccs];
                    for (int i = 0; i < lBccs; i++)
                    {
                        bccArray[i] = bccs.elementAt(i);
                    }
                    intent.putExtra(Intent.EXTRA_BCC, bccArray);
                }
            }

            final Intent mailer = Intent.createChooser(intent, "Send mail...");
            mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try
            {
                context.startActivity(mailer);
                // Assume success once the chooser is shown
                new Thread()
                {
                    public void run()
                    {
                        if (listener != null)
                        {
                            listener.emailDataCompleted(true);
                        }
                    }
                }.start();
            }
            catch (ActivityNotFoundException ex)
            {
                throw new DataOutputException(
                        CardEaseMobileErrorCode.DataOutputErrorCode.DeviceNotAbleToSendEmails);
            }
        }
    }
    /**
     * The shared checks for cash and cheque requests, run after the payment-method checks by their
     * callers.
     */
    private void validateTransactionRequest(final String amount,
                                            final String reference, final String methodName)
            throws ConfigurationException, TransactionException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        checkTerminalReady();

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        CardEaseMobileUtils.requireValidAmount(amount);
        CardEaseMobileUtils.validateReference(reference, methodName);
    }
    /**
     * Delivers queued process events to the listener on a dedicated thread.
     */
    private class EventLoop implements Runnable
    {
        private void dispatchEvent(ProcessEvent evt)
        {
            if (listener == null)
            {
                return;
            }

            if (evt == null)
            {
                return;
            }

            switch (evt.getType())
            {
                case ProcessUpdate:
                    ProcessEvent.ProcessUpdateEvent pue =
                            (ProcessEvent.ProcessUpdateEvent) evt;
                    listener.progressUpdated(pue.getUpdate());
                    break;

                case VoiceReferral:
                    ProcessEvent.VoiceReferralEvent vre =
                            (ProcessEvent.VoiceReferralEvent) evt;
                    listener.voiceReferral(
                            vre.getReferred(), vre.getReferralPhone(),
                            vre.getCallRequired());
                    break;

                case Signature:
                    ProcessEvent.SignatureEvent se =
                            (ProcessEvent.SignatureEvent) evt;
                    listener.verifySignature(
                            se.getSignatureRequired(),
                            se.getSignatureVerified(),
                            se.getReceiptRequired(),
                            se.getReceipt());
                    break;

                case IdVerification:
                    ProcessEvent.IdVerificationEvent ive =
                            (ProcessEvent.IdVerificationEvent) evt;
                    listener.verifyID(ive.getVerified());
                    break;

                case ForcedAcceptance:
                    ProcessEvent.ForcedAcceptanceEvent fae =
                            (ProcessEvent.ForcedAcceptanceEvent) evt;
                    listener.forceAcceptance(fae.getAccepted());
                    break;

                case TransactionResponse:
                    ProcessEvent.DeferredAuthorizationEvent dae =
                            (ProcessEvent.DeferredAuthorizationEvent) evt;
                    listener.deferredAuthorization(dae.getAccepted(), dae.getOnline(),
                            dae.getReason());
                    break;

                case PartialApproval:
                    ProcessEvent.PartialApprovalEvent pae =
                            (ProcessEvent.PartialApprovalEvent) evt;
                    listener.confirmPartialApproval(pae.getApprovedAmount(), pae.getPartialApproved());
                    break;

                case TransactionResult:
                    ProcessEvent.TransactionResultEvent tre =
                            (ProcessEvent.TransactionResultEvent) evt;
                    listener.standaloneTransactionCompleted(
                            tre.getResult(), tre.getErrors());
                    break;

                case CardDetails:
                    ProcessEvent.CardDetailsEvent cde =
                            (ProcessEvent.CardDetailsEvent) evt;
                    listener.cardDetails(
                            cde.getCardNumber(), cde.getExpiryDate(),
                            cde.getCardholderName(), cde.getChipCard(),
                            cde.getErrors());
                    break;

                default:
                    break;
            }
        }

        public void run()
        {
            // The loop only exits once eventLoopRunning is false. stopEventLoop clears the flag
            // under eventLock and notifies, so a thread blocked in wait() wakes, sees the flag and
            // returns without dispatching further events.
            while (eventLoopRunning)
            {
                final ProcessEvent evt;
                synchronized (eventLock)
                {
                    // The emptiness check sits in a while loop around wait() so that a wakeup with
                    // nothing queued, or an interrupt, puts the thread back to waiting instead of
                    // removing from an empty list.
                    while (eventLoopRunning && pendingEvents.isEmpty())
                    {
                        try
                        {
                            eventLock.wait();
                        }
                        catch (InterruptedException e)
                        {
                            // No action
                        }
                    }
                    // Queued events still pending when the loop is stopped are never dispatched.
                    if (!eventLoopRunning)
                    {
                        return;
                    }
                    // Events are taken from the head, so listeners see them in the order
                    // enqueueEvent added them.
                    evt = pendingEvents.remove(0);
                }
                // Dispatch happens outside eventLock, so a listener callback that enqueues another
                // event does not block against this thread.
                dispatchEvent(evt);
            }
        }

    }
    /**
     * Called by PIN pad code to hand events to the listener thread. Null events are dropped here,
     * so the queue never holds null.
     */
    void enqueueEvent(ProcessEvent evt)
    {
        if (evt == null)
        {
            return;
        }

        synchronized (eventLock)
        {
            pendingEvents.add(evt);
            // A single notify is enough because only the one EventLoop thread created in the
            // constructor waits on eventLock.
            eventLock.notify();
        }
    }
    /**
     * Stops this instance's event thread. Both dispose and the TMS update call this before the
     * instance is dropped or replaced. Without it the old thread would stay parked on wait() for
     * good.
     */
    private void stopEventLoop()
    {
        synchronized (eventLock)
        {
            eventLoopRunning = false;
            eventLock.notify();
        }
    }
    private void refundLinkedTransactionAsync(
            String amount, String reference, String cardEaseReference,
            final String acquirerIdentifier, final Transaction linkedTransaction)
            throws ConfigurationException, TransactionException
    {
        if (closed)
        {
            throw new InvalidInstanceException();
        }

        checkTerminalReady();
        CardEaseMobileUtils.requireValidAmount(amount);
        CardEaseMobileUtils.validateReference(reference, "refundTransaction");

        if (cardEaseReference == null)
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::refundTransaction reference may not be null.");
        }

        if (!properties.isValidHomeNetworkIdentity(context))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.InvalidHomeNetworkIdentity);
        }

        if (!properties.areLinkedRefundsSupported())
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.LinkedRefundNotSupported);
        }

        new Thread()
        {
            public void run()
            {
                final RequestProcessor processor =
                    new RequestProcessor(properties);

                // Send any pending recovery voids for this transaction first
                if (!processLinkedVoids(cardEaseReference, processor))
                {
                    return;
                }

                // Clear the stored last refund
                try
                {
                    properties.setLastRefundDetails(null);
                }
                catch (StorageException ex)
                {
                    // eat any errors
                }

                // These checks apply only to refunds of the stored last transaction.
                // refundTransactionWithReference passes null and goes straight to the server.
                if (linkedTransaction != null &&
                        linkedTransaction.getResult() != TransactionResultEnum.Approved &&
                        linkedTransaction.getResult() != TransactionResultEnum.PartialApproval)
                {
                    notifyRefundCompleted(
                            null, singleErrorList(
                                    CardEaseMobileErrorCode.TransactionErrorCode.TransactionOriginallyDeclined));
                    return;
                }

                if (linkedTransaction != null &&
                    linkedTransaction.getState() != TransactionStateEnum.Committed)
                {
                    if (linkedTransaction.getState() == TransactionStateEnum.Void)
                    {
                        notifyRefundCompleted(
                                null, singleErrorList(
                                        CardEaseMobileErrorCode.TransactionErrorCode.TransactionAlreadyVoided));
                    }
                    else
                    {
                        notifyRefundCompleted(
                                null, singleErrorList(
                                        CardEaseMobileErrorCode.TransactionErrorCode.TransactionNotCommitted));
                    }
                    return;
                }

                final TransactionResponse refund =
                        processor.refundTransaction(
                                cardEaseReference, amount, reference);

                final TransactionStatus status = refund.getResultStatus();

                // Fall back to the configured currency if the response has none
                Currency outCurrency = refund.getCurrency();
                if (outCurrency == null)
                {
                    outCurrency = properties.getCurrency();
                }

                // A result is built only when the server returned a reference. A declined refund
                // is stored with state Void so that it cannot later be taken as committed.
                if ((status == TransactionStatus.APPROVED ||
                        status == TransactionStatus.DECLINED) &&
                        refund.getCardEaseReference() != null)
                {
                    final Transaction transToStore = new Transaction(
                                                        amount,
                                                        0,
                                                        outCurrency,
                                                        refund.getAuthCode(),
                                                        refund.getCardEaseReference(),
                                                        refund.getPan(),
                                                        refund.getCardScheme(),
                                                        CardNumberMasker.formatTagDate(refund.getLocalDateTime()),
                                                        null,
                                                        (status == TransactionStatus.APPROVED ?
                                                            TransactionResultEnum.Approved : TransactionResultEnum.Declined),
                                                        (status == TransactionStatus.APPROVED ?
                                                            TransactionStateEnum.Committed : TransactionStateEnum.Void),
                                                        (linkedTransaction != null ?
                                                            linkedTransaction.getPaymentMethodType() : CardEntryMode.UNKNOWN),
                                                        TransactionTypeEnum.REFUND,
                                                        null);

                    transToStore.setTerminalId(properties.getTerminalIdForAcquirer(acquirerIdentifier));
                    transToStore.setAcquirerIdentifier(acquirerIdentifier);

                    try
                    {
                        properties.setLastRefundDetails(transToStore);
                    }
                    catch (StorageException ex)
                    {
                        // eat any errors
                    }

                    // Prepare the receipt data
                    final ReceiptData receiptData = new ReceiptData(transToStore);

                    final TransactionResultEnum result;
                    if (status == TransactionStatus.APPROVED)
                    {
                        result = TransactionResultEnum.Approved;
                    }
                    else
                    {
                        result = TransactionResultEnum.Declined;
                    }

                    // Only pass on a non-empty error list
                    final ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> finalErrors;
                    // An empty error list is turned into null, so listeners get either null or a
                    // non-empty list with a result.
                    if (refund.getTransactionErrors() != null && refund.getTransactionErrors().size() > 0)
                    {
                        finalErrors = refund.getTransactionErrors();
                    }
                    else
                    {
                        finalErrors = null;
                    }

                    notifyRefundCompleted(
                                new TransactionResult(
                                        result,
                                        refund.getCardEaseReference(),
                                        amount,
                                        CardNumberMasker.resolveTransactionDateTime(refund, new Date()),
                                        CardNumberMasker.resolveTransactionDate(refund),
                                        receiptData,
                                        outCurrency),
                                finalErrors);
                }
                else
                {
                    // With no reference or any other status, the listener receives no result, only
                    // the server's errors.
                    notifyRefundCompleted(null, refund.getTransactionErrors());
                }
            }
        }.start();
    }

    /**
     * Maps a server error code to a transaction error code,
     * returning Empty for unknown codes.
     */
    static CardEaseMobileErrorCode.TransactionErrorCode toTransactionErrorCode(ErrorCode serviceErrorCode)
    {
        final CardEaseMobileErrorCode.TransactionErrorCode error = errorCodeMap.get(serviceErrorCode);
        return error == null ? CardEaseMobileErrorCode.TransactionErrorCode.Empty : error;
    }
    boolean isLocationTrackingEnabled()
    {
        return locationTrackingEnabled;
    }

    private void notifyRefundCompleted(
        final TransactionResult result, final ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> errors)
    {
        if (listener == null)
        {
            return;
        }

        listener.refundCompleted(result, errors);
    }

    /**
     * Returns false only if a void hit a server error. In that case the listener has already been
     * told and the caller must stop. Approved voids are removed from the store. Any other outcome
     * is left in the store, and the loop moves on to the next void.
     */
    private boolean processLinkedVoids(
            final String transRef,
            final RequestProcessor processor)
    {
        final PropertyDatabase store = PropertyDatabase.getInstance();

        // Pending recovery voids for this transaction must be sent in order
        List<PersistedOfflineRequest> linkedVoids = null;
        // If the stored voids cannot be read, the refund continues as if there were none.
        try
        {
            linkedVoids =
                    store.getOfflineRequests(
                            transRef, CEMInternalOfflineRequestType.RecoveryVoid);
        }
        catch (StorageException ex)
        {
            // Keep going, just display a message
            ex.printStackTrace();
            Log.d("CardEaseMobile", "Failed to retrieve linked transactions");
        }

        if (linkedVoids != null && linkedVoids.size() > 0)
        {
            for (PersistedOfflineRequest linkedVoid : linkedVoids)
            {
                // Send the void
                final TransactionResponse voidRes =
                        processor.sendRequest(linkedVoid.getRequestId());

                if (voidRes.getResultStatus() == TransactionStatus.APPROVED)
                {
                    // Void has succeeded, remove the entry from the store
                    try
                    {
                        store.removeOfflineRequest(linkedVoid);
                    }
                    catch (StorageException ex)
                    {
                        // Keep going
                    }
                }
                else
                if (voidRes.getResultStatus() == TransactionStatus.SERVER_ERROR)
                {
                    // Cannot send the void, abort.
                    notifyRefundCompleted(null,
                            singleErrorList(
                                CardEaseMobileErrorCode.TransactionErrorCode.ServerCommunicationError));
                    return false;
                }
                else
                {
                    RequestUtils.hasAlreadyVoidedError(voidRes);
                }
            }
        }

        return true;
    }

    private void connectBluetoothPinPadForCheck(IPinPadCheckListener checkListener)
            throws BluetoothConnectionException
    {
        // Check for disconnect
        if ((pinPad != null && ConnectionTypeHolder.connectionType != ConnectionType.Bluetooth) ||
                (isPinPadConnected() && ConnectionTypeHolder.connectionType == ConnectionType.Bluetooth))
        {
            pinPad.cancel();
        }

        // Get fresh properties as one to be worked on
        final CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        final String pinPadName = properties.getPinPadName();

        ConnectionTypeHolder.connectionType = ConnectionType.Bluetooth;

        if (PrinterIdentifier.isPayCellOrThyronName(pinPadName))
        {
            pinPad = new PosMatePinPad(properties, checkListener);
        }
        else
        if (PrinterIdentifier.isMiuraOrWorldPayName(pinPadName))
        {
            pinPad = new CardTransactionController(properties, checkListener);
        }
        else
        if (PrinterIdentifier.isDbp0Name(pinPadName))
        {
            pinPad = new Bluepad50PinPad(properties, checkListener);
        }
        else
        {
            throw new BluetoothConnectionException(
                    CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
    }

    /**
     * A USB device with the configured name takes precedence over a bonded Bluetooth device with
     * the same name. Unknown means neither was found.
     */
    ConnectionTypeHolder.ConnectionType getConnectionType()
    {
        ConnectionTypeHolder.ConnectionType conType = ConnectionTypeHolder.ConnectionType.Unknown;

        // Get up to date properties as backing storage may have changed
        final CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
        final String[] pairedPinPads = getPairedPinPads();
        final HashMap<String,UsbDevice> attachedPinPads = getUsbPinPads();

        if(attachedPinPads.containsKey(properties.getPinPadName()))
        {
            conType = ConnectionTypeHolder.ConnectionType.Usb;
        }
        else
        {
            for(String pinPadName: pairedPinPads)
            {
                if(pinPadName.equals(properties.getPinPadName()))
                {
                    conType = ConnectionTypeHolder.ConnectionType.Bluetooth;
                    break;
                }
            }
        }

        return conType;
    }

    /**
     * The parameter named pinPad is the connection listener. The field is reached as this.pinPad.
     */
    private void connectBluetoothPinPad(IPinPadConnectionListener pinPad)
            throws BluetoothConnectionException, ConfigurationException
    {
        // An existing USB PIN pad is cancelled before switching. An existing Bluetooth PIN pad
        // that is no longer connected is simply replaced.
        if (isPinPadConnected() && (ConnectionTypeHolder.connectionType == ConnectionType.Bluetooth))
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadAlreadyConnected);
        }

        if (CardEaseMobile.this.pinPad != null)
        {
            if(ConnectionTypeHolder.connectionType != ConnectionType.Bluetooth)
            {
                CardEaseMobile.this.pinPad.cancel();
            }
        }

        // The PIN pad name selects the PIN pad type
        final String pinPadName = properties.getPinPadName();

        // Select the type
        ConnectionTypeHolder.connectionType = ConnectionType.Bluetooth;

        if (PrinterIdentifier.isPayCellOrThyronName(pinPadName))
        {
            this.pinPad = new PosMatePinPad(properties, pinPad, listener,context);
        }
        else
        if (PrinterIdentifier.isMiuraOrWorldPayName(pinPadName))
        {
            this.pinPad = new CardTransactionController(properties, pinPad, listener, applicationIdentifier, context);
        }
        else
        if (PrinterIdentifier.isDbp0Name(pinPadName))
        {
            this.pinPad = new Bluepad50PinPad(properties, pinPad, listener, context);
        }
        else
        {
            throw new BluetoothConnectionException(
                    CardEaseMobileErrorCode.PortCommsConnectionErrorCode.NoDeviceSelected);
        }
    }

    /**
     * The check runs in three steps: a currency must be set, the available currency table must be
     * non-empty, and the selected currency's character code must be listed for this payment
     * method.
     */
    private void checkCurrencyAvailable(PaymentMethod apm) throws ConfigurationException
    {
        final CardEaseMobileProperties props = CardEaseMobileProperties.fetch();

        // Has any currency data been set?
        if (props.getCurrency() == null)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.CurrencyNotSet);
        }

        // Are there any available currencies?
        final HashMap<PaymentMethod,ArrayList<Currency>> availableCurrencies =
                props.getAvailableCurrencies();
        if (availableCurrencies == null || availableCurrencies.size() < 1)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.CurrencyNotFound);
        }

        // Check the currency is available for the payment method
        if (!availableCurrencies.containsKey(apm) || availableCurrencies.get(apm) == null ||
                availableCurrencies.get(apm).size() <= 0 ||
                CardEaseMobileUtils.findCurrency(props.getCurrency().getCharCode(),
                        availableCurrencies.get(apm)) == null)
        {
            throw new ConfigurationException(
                    CardEaseMobileErrorCode.ConfigurationErrorCode.CurrencyNotSupportedForPaymentMethod);
        }
    }

    private ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> singleErrorList(
            CardEaseMobileErrorCode.TransactionErrorCode error)
    {
        ArrayList<CardEaseMobileErrorCode.TransactionErrorCode> list =
                new ArrayList<CardEaseMobileErrorCode.TransactionErrorCode>();
        list.add(error);
        return list;
    }

    private void sendSmsData(final String message, final String toPhoneNumber,
            final String fromName, final String merchantRef,
            final IDataOutputListener listener, final String appIdentifier)
            throws DataOutputException
    {
        final ReceiptSourceEnum source;

        if(appIdentifier == null )
        {
            throw new IllegalArgumentException("CardEaseMobile::sendSmsData applicationIdentifier may not be null.");
        }
        if(appIdentifier.length() == 0 )
        {
            throw new IllegalArgumentException("CardEaseMobile::sendSmsData applicationIdentifier may not be empty.");
        }

        if (toPhoneNumber == null)
        {
            throw new IllegalArgumentException("CardEaseMobile::sendSmsData phoneNumber may not be null.");
        }
        if (fromName == null)
        {
            throw new IllegalArgumentException("CardEaseMobile::sendSmsData fromName may not be null.");
        }
        if (!CardEaseMobileUtils.isValidPhoneNumber(toPhoneNumber))
        {
            throw new IllegalArgumentException(
                    "CardEaseMobile::sendSmsData phoneNumber has an invalid format.");
        }

        source = properties.getReceiptSourceSms();

        if (source == ReceiptSourceEnum.Neither)
        {
            throw new DataOutputException(
                    CardEaseMobileErrorCode.DataOutputErrorCode.ReceiptSourceSMSNotSupported);
        }

        if (source == ReceiptSourceEnum.Central || source == ReceiptSourceEnum.Both)
        {
            // An empty sender name is rejected only for server delivery. The device path does not
            // use it.
            if (fromName.length() == 0)
            {
                throw new IllegalArgumentException("CardEaseMobile::sendSmsData fromName may not be empty.");
            }

            // Send the SMS request asynchronously
            new Thread()
            {
                public void run()
                {
                    HttpsURLConnection conn;
                    try
                    {
                        if (properties.isLiveMode())
                        {
                            conn =
                                    (HttpsURLConnection) new URL("https://live.receipts.example")
                                            .openConnection();
                        }
                        else
                        {
                            conn =
                                    (HttpsURLConnection) new URL("https://test.receipts.example")
                                            .openConnection();
                        }

                        try
                        {
                            conn.setSSLSocketFactory(new TLSSocketFactory());
                        }
                        catch (Exception ex)
                        {
                            // Report the failure, then carry on with the default socket factory
                            if (listener != null)
                            {
                                listener.smsDataCompleted(false);
                            }
                        }

                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(45000);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("CONTENT-TYPE",
                                "text/xml; charset=utf-8");
                        final OutputStream out = conn.getOutputStream();
                        final XMLWriter writer = new XMLWriter(
                                new OutputStreamWriter(out, "UTF-8"));
                        writeSmsRequest(
                                writer,
                                properties.getTerminalId(),
                                properties.getTransactionKey(),
                                appIdentifier,
                                toPhoneNumber,
                                message,
                                fromName,
                                merchantRef,
                                context);

                        final int response = conn.getResponseCode();

                        if (response != HttpURLConnection.HTTP_OK)
                        {
                            if (listener != null)
                            {
                                // Error in communication
                                listener.smsDataCompleted(false);
                            }
                            return;
                        }

                        if (listener != null)
                        {
                            // The server accepted the request
                            listener.smsDataCompleted(true);
                        }
                    }
                    catch (MalformedURLException ex)
                    {
                        if (listener != null)
                        {
                            listener.smsDataCompleted(false);
                        }
                        return;
                    }
                    catch (IOException ex)
                    {
                        if (listener != null)
                        {
                            listener.smsDataCompleted(false);
                        }
                        return;
                    }
                }
            }.start();
        }

        if (source == ReceiptSourceEnum.Device || source == ReceiptSourceEnum.Both)
        {
            // A device without telephony (like a tablet) cannot send SMS
            final PackageManager pkgMgr = context.getPackageManager();
            if (pkgMgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
            {
                // Object used to identify this SMS message request
                final PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                        new Intent("SMS_SENT"), 0);

                // Local class to notify the calling client of the SMS success/failure
                class SmsSentReceiver extends BroadcastReceiver
                {
                    boolean sent = false;

                    @Override
                    public void onReceive(Context arg0, Intent arg1)
                    {
                        if (sent == false && listener != null)
                        {
                            // Send the response back to indicate the SMS send success/fail
                            if (getResultCode() == Activity.RESULT_OK)
                            {
                                listener.smsDataCompleted(true);
                            }
                            else
                            {
                                listener.smsDataCompleted(false);
                            }
                            sent = true;
                        }
                    }
                }

                // Init the receiver and pass the details back to the client when the activity completes
                final SmsSentReceiver receiver = new SmsSentReceiver();

                // Register instance to handle the callback when the activity has completed
                context.registerReceiver(receiver, new IntentFilter("SMS_SENT"));

                // Get and invoke the system manager to send the message
                final SmsManager sms = SmsManager.getDefault();

                // Build the message string array for multi part messaging
                final ArrayList<String> texts = sms.divideMessage(message);
                final ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                for (String text : texts)
                {
                    sentIntents.add(sentPI);
                }

                sms.sendMultipartTextMessage(toPhoneNumber, null, texts, sentIntents, null);
            }
            else
            {
                throw new DataOutputException(
                        CardEaseMobileErrorCode.DataOutputErrorCode.DeviceNotCapableOfSendingSms);
            }
        }
    }

    Location getLastKnownLocation()
    {
        if (isLocationTrackingEnabled() == false)
        {
            return null;
        }

        // Get the last from both services
        Location gpsLoc = null, networkLoc = null, outLoc = null;

        if (gpsLocationCollector != null)
        {
            gpsLoc = gpsLocationCollector.getLocation();
        }

        if (networkLocationCollector != null)
        {
            networkLoc = networkLocationCollector.getLocation();
        }

        // With both fixes present, the network fix is used only when both report an accuracy and
        // the GPS accuracy radius is larger. Otherwise GPS wins.
        if (gpsLoc == null)
        {
            outLoc = networkLoc;
        }
        else
        {
            if (networkLoc == null)
            {
                outLoc = gpsLoc;
            }
            else
            {
                // Both have location, so pick the most accurate one
                if (gpsLoc.hasAccuracy() && networkLoc.hasAccuracy() &&
                   (gpsLoc.getAccuracy() > networkLoc.getAccuracy()))
                {
                    outLoc = networkLoc;
                }
                else
                {
                    // Pick the GPS
                    outLoc = gpsLoc;
                }
            }
        }

        return outLoc;
    }

    /**
     * Starts location collectors for the enabled providers.
     * */
    private void requestLocationUpdates()
    {
        // Old collectors are dropped without removing their updates, so call stopUpdatingLocation
        // first to stop them.
        gpsLocationCollector = null;
        networkLocationCollector = null;

        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        try
        {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch (Exception ex)
        {
            Log.d("CardEaseMobile", "Error getting GPS location provider", ex);
        }

        boolean networkEnabled = false;
        try
        {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch (Exception ex)
        {
            Log.d("CardEaseMobile", "Error getting NETWORK  location provider", ex);
        }

        if (gpsEnabled)
        {
            gpsLocationCollector = new LocationCollector();

            // Request the location updates
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 0, gpsLocationCollector);
        }

        if (networkEnabled)
        {
            networkLocationCollector = new LocationCollector();

            // Request the location updates
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 0, networkLocationCollector);
        }
    }

    private class LocationCollector implements LocationListener
    {
        /**
         * Holds the latest fix from this provider, or null until the first update.
         */
        private Location location;

        Location getLocation()
        {
            return location;
        }

        @Override
        public void onLocationChanged(Location loc)
        {
            // Record the location update
            location = loc;

            Log.d("CardEaseMobile", String.format("Location Data:%s",location.toString()));
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // Not used
        }

        @Override
        public void onProviderEnabled(String provider)
        {
            // Not used
        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2)
        {
            // Not used
        }
    }
}
