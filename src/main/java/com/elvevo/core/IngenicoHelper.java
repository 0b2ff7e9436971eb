/*
 * Drives a payment terminal through the static RBA_API message interface. Almost every method sets
 * request parameters with SetParam or AddParam, sends one message with ProcessMessage, then reads
 * results with GetParam, so the parameters for one message must not be mixed with another call in
 * between. Configuration helpers read a group/index value and write a new one only when it
 * differs, always through writeConfiguration. Transaction steps (amount, type, card read, EMV
 * responses, tip forms) take polling and delayed-authorization flags from the ingenico object.
 * File downloads, card-removal waits and reconnection run on java.util.Timer threads, and the
 * inputMethod and attempts fields are shared with those threads.
 */
package com.elvevo.core;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBA_API;
import com.elvevo.core.admin.AdminLogger;
import com.elvevo.core.admin.Plugin;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreDeviceError;
import com.elvevo.core.common.enums.CoreEmvType;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.LogLevel;
import com.elvevo.core.common.enums.TerminalCategory;
import com.elvevo.core.common.enums.TipType;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Package-private helper that holds no device state of its own apart from the selected input
 * method and the reconnect counter; everything else is read from the terminal on each call.
 */
class IngenicoHelper {
    private static final String LOG = "IngenicoHelper: ";
    private final TerminalConnector terminal;
    private final Ingenico ingenico;
    /**
     * Decides which prompt, form and enabled readers cardReadRequest uses;
     * setSupportedInputMethods overwrites it even when it then rejects the method.
     */
    private CoreTransactionInputMethod inputMethod;
    /**
     * Counts runs of the reconnect timer task; reconnect sets it back to 0 before scheduling, and
     * the timer thread increments it.
     */
    private int attempts = 0;

    /**
     * inputMethod may be null here; cardReadRequest then takes its default swipe-or-insert branch.
     */
    public IngenicoHelper(TerminalConnector terminalConnector, CoreTransactionInputMethod transactionInputMethod, Ingenico ingenico) {
        this.terminal = terminalConnector;
        this.setInputMethod(transactionInputMethod);
        this.ingenico = ingenico;
    }

    /**
     * Returns at once: the download runs on a new Timer thread after 100 ms. loadFile passes
     * unpack "1" and fast download "0", loadFirmware passes "0" and "1". After the writes, a
     * second timer waits 5 s, sends the terminal back to its offline or polling screen, and
     * reboots only if reboot is true, whether or not the download succeeded.
     */
    private void fileWriteRequest(String unpackFlag, String fastDownload, List<File> fileForLoad, boolean reboot) {
        terminal.log(LOG + "Sending File Write (62) Message", LogLevel.LEVEL_INFO);

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Shown once before the loop, not per file, so a multi-file load shows a single
                // progress message.
                showMessageForm("Downloading. Please wait...");
                ERROR_ID error = null;
                for (File file : fileForLoad) {
                    // Every request parameter is set again for each file, so each write carries
                    // that file's own full path and short name.
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT, "8");
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG, unpackFlag);
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD, fastDownload);
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_OS_FILE_NAME, file.getAbsolutePath());
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_FILE_NAME, file.getName());
                    RBA_API.SetParam(PARAMETER_ID.P62_REQ_LAST_MESSAGE_TIMEOUT_SEC, "240");
                    // The SDK log level is INFO only for the write call and drops back to TRACE
                    // right after it.
                    RBA_API.SetDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_INFO);
                    // The loop stops at the first failed file, so its error is the one reported;
                    // an empty list leaves error null and is reported as a failure.
                    error = RBA_API.ProcessMessage(MESSAGE_ID.FILE_WRITE);
                    RBA_API.SetDefaultLogLevel(RBA_API.LOG_LEVEL.LTL_TRACE);
                    if (error != ERROR_ID.RESULT_SUCCESS) break;
                }
                // A null error means no file was processed; it falls into the failure branch and
                // sends the loading error.
                if (error == ERROR_ID.RESULT_SUCCESS) {
                    terminal.log(LOG + "Successfully loaded file = " + error, LogLevel.LEVEL_INFO);
                    showMessageForm("Finished");
                    terminal.sendUserMessages(CoreMessage.FILE_LOADED_SUCCESSFULLY);
                } else {
                    showMessageForm("Error occurred");
                    terminal.sendDeviceError(CoreDeviceError.ERROR_OCCURRED_DURING_LOADING);
                    terminal.log(LOG + "Failed to Send File Write (62) with Error = " + error, LogLevel.LEVEL_INFO);
                }
                // A separate Timer is needed because this code already runs on the first timer's
                // thread; resetDevice(false, false, 0) goes straight to setTerminalToOffline.
                Timer timer1 = new Timer();
                timer1.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        resetDevice(false, false, 0);
                        if (reboot) {
                            manualReboot();
                        }
                    }
                }, 5000);

            }
        }, 100);
    }

    /**
     * Clears every pending parameter before building the 33.01 request, so calling this (or
     * iSCardInserted/iSCardRemoved) between another message's SetParam calls and its
     * ProcessMessage would discard those parameters. Returns the chip-card field that
     * iSCardInserted compares with "I" and iSCardRemoved with "R".
     */
    private String getCardStatus() {
        RBA_API.ResetParam(PARAMETER_ID.P_ALL_PARAMS);
        RBA_API.SetParam(PARAMETER_ID.P33_01_REQ_STATUS, "00");
        RBA_API.SetParam(PARAMETER_ID.P33_01_REQ_EMVH_CURRENT_PACKET_NBR, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_01_REQ_EMVH_PACKET_TYPE, "0");
        RBA_API.ProcessMessage(MESSAGE_ID.M33_01_EMV_STATUS);
        return RBA_API.GetParam(PARAMETER_ID.P33_01_RES_F1_CHIP_CARD);
    }

    /**
     * Returns the first entry, in listing order, whose name ends in ".OGZ" with that exact case;
     * null when the path is not a directory, cannot be listed, or holds no such file.
     */
    private File getDeviceOgzPath(File rbaFolder) {
        if (rbaFolder.isDirectory()) {
            File[] files = rbaFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".OGZ")) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adds 11 months to a MMddyy string and keeps the day, so a February date becomes January of
     * the next year. Any parse or format failure returns the input unchanged, which lets
     * setInitialDate keep looping without an exception.
     */
    private String incrementDate(String thisDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMddyy", Locale.US);
            Date d = sdf.parse(thisDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MONTH, 11);
            return sdf.format(cal.getTime());

        } catch (Exception ignored) {
            return thisDate;
        }
    }

    /**
     * Opens a plain TCP connection to port 80 with a 3-second timeout. Only an unknown host
     * returns false; a timeout, refusal or other IOException is thrown to the caller.
     */
    public static boolean isHostAvailable(String hostName) throws IOException {
        try (Socket socket = new Socket()) {
            final int port = 80;
            InetSocketAddress inetSocketAddress = new InetSocketAddress(hostName, port);
            socket.connect(inetSocketAddress, 3000);
            return true;
        } catch (UnknownHostException unknownHost) {
            return false;
        }
    }

    /**
     * Asks the terminal whether the tips form file exists and returns "true" only for a find
     * result of "0". The answer is a string because getDeviceInfo stores it directly; a null
     * result throws inside the try and gives "false".
     */
    private String isTipsFormAvailable() {
        String available = "false";
        RBA_API.SetParam(PARAMETER_ID.P63_REQ_FILE_NAME, "/HOST/tips.K3Z");
        RBA_API.ProcessMessage(MESSAGE_ID.M63_FIND_FILE);
        try {
            String data = RBA_API.GetParam(PARAMETER_ID.P63_RES_RESULT);
            terminal.log("isTipsFormAvailable data: " + data, LogLevel.LEVEL_INFO);
            if (data.equals("0")) available = "true";
        } catch (Exception ignored) {
        }
        return available;
    }

    /**
     * Blocks the calling thread for time milliseconds before going offline; an interrupt only ends
     * the sleep early and the screen change still happens.
     */
    private void mainScreen(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e1) {
        }

        terminal.log(LOG + " MainScreen M00_OFFLINE: ", LogLevel.LEVEL_INFO);
        setTerminalToOffline(ingenico.isPollingEnabled());
    }

    /**
     * Polls the chip reader every 500 ms and blocks until no card is reported inserted. With
     * polling enabled it skips the extra delay and restarts the keyless flow at once; otherwise it
     * waits time ms before the offline screen.
     */
    private void mainScreenAfterCardRemoved(int time) {
        while (iSCardInserted()) {
            try {
                Thread.sleep(500);
            } catch (Exception e5) {
            }
        }
        if (ingenico.isPollingEnabled()) setTerminalToOffline(true);
        else
            mainScreen(time);
    }

    /**
     * Fetches the custom prompt XML and returns "true" when it contains the tip prompt text;
     * getDeviceInfo stores this as prompt300Valid, matching the prompt index "300" used by
     * doCustomTip. A missing or null response gives "false".
     */
    private String readCustomPrompt() {
        String valid = "false";
        RBA_API.SetParam(PARAMETER_ID.P65_REQ_RECORD_TYPE, "1");
        RBA_API.SetParam(PARAMETER_ID.P65_REQ_DATA_TYPE, "0");
        RBA_API.SetParam(PARAMETER_ID.P65_REQ_FILE_NAME, "/F_SECURITY_APP/CUSTPROMPT.XML");
        RBA_API.ProcessMessage(MESSAGE_ID.M65_RETRIVE_FILE);
        try {
            String data = RBA_API.GetParam(PARAMETER_ID.P65_RES_DATA);
            terminal.log("readCustomPrompt data: " + data, LogLevel.LEVEL_INFO);
            if (data.contains("Please enter tip")) valid = "true";
        } catch (Exception ignored) {
        }
        return valid;
    }

    /**
     * Case-insensitive match: "configuration" and "rki" have their own errors, and any other
     * value, asset or not, is reported as an asset file error.
     */
    private void sendError(String deviceType) {
        if (deviceType.equalsIgnoreCase("configuration")) {
            terminal.sendDeviceError(CoreDeviceError.CONFIGURATION_FILE_NOT_VALID);
        } else if (deviceType.equalsIgnoreCase("rki")) {
            terminal.sendDeviceError(CoreDeviceError.RKI_FILE_NOT_VALID);
        } else {
            terminal.sendDeviceError(CoreDeviceError.ASSET_FILE_NOT_VALID);
        }
    }

    /**
     * Writes four fixed MMddyy values to variable 000202 in ascending order, one after another,
     * and ignores the status of each write and any exception.
     */
    private void setDefaultDates() {
        try {
            setVariable_28("000202", "020816");
            setVariable_28("000202", "010717");
            setVariable_28("000202", "010618");
            setVariable_28("000202", "010419");
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the offline message only when the current form is not already "OFFLINE", compared in
     * upper case; getFormName returns "" for no form, so the check cannot hit a null. When keyless
     * is true the terminal is put straight back into a waiting sale: readers are set for the
     * current input method without touching device configuration, then after a 1.5 s pause the
     * initial amount is sent and a card read starts.
     */
    private void setTerminalToOffline(boolean keyless) {
        terminal.log(LOG + " SetTerminalToOffline", LogLevel.LEVEL_INFO);
        if (!getFormName().toUpperCase().equals("OFFLINE")) {
            ERROR_ID offline = RBA_API.ProcessMessage(MESSAGE_ID.M00_OFFLINE);
            terminal.log(LOG + " SetTerminalToOffline M00_OFFLINE " + offline, LogLevel.LEVEL_INFO);
        }
        if (keyless) {
            if (ingenico.isDelayedAuthEnabled()) enableConfirmAmount(false);
            // polling=true sends the matching user prompt and getPayment=false skips every
            // configuration write, so this only re-announces the current method.
            setSupportedInputMethods(getInputMethod(), true, false);
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            // Converts to minor units by multiplying by 100 and truncating any remaining fraction,
            // e.g. 12.345 becomes 1234.5 and is sent as "1234"; the factor is always 100, whatever
            // the currency exponent.
            BigDecimal amount = ingenico.getPollingInitialAmount().multiply(BigDecimal.TEN.pow(2));
            RBA_API.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, amount.toBigInteger().toString());
            ERROR_ID amount5 = RBA_API.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
            // The transaction state is marked before the card read is requested.
            ingenico.setTransactionState(Plugin.TransactionState.IN_TRANSACTION);
            cardReadRequest();
            terminal.log(LOG + " SetTerminalToOffline polling enabled M13_AMOUNT " + amount5, LogLevel.LEVEL_INFO);
        }
    }

    /**
     * Contactless is governed by two indexes in group 0008, both set to "9" to enable or "0" to
     * disable; each is written only when the stored value differs, because every write goes
     * through an offline message.
     */
    private void toggleCtlessMode(boolean enable) {
        String value = enable ? "9" : "0";
        String settings1 = readConfiguration("0008", "0001");
        if (!settings1.equals(value)) writeConfiguration("0008", "0001", value);

        String settings2 = readConfiguration("0008", "0003");
        if (!settings2.equals(value)) writeConfiguration("0008", "0003", value);
    }

    /**
     * getDeviceInfo reads the same group 0019 index 0001 and treats "1" as EMV enabled.
     */
    private void toggleEMVMode(boolean enable) {
        String value = enable ? "1" : "0";
        String settings1 = readConfiguration("0019", "0001");
        if (!settings1.equals(value)) writeConfiguration("0019", "0001", value);
    }

    /**
     * Group 0007 index 0029 holds the manual-entry flag; it is written only when it differs from
     * the wanted "1" or "0".
     */
    private void toggleManualEntryMode(boolean enabled) {
        String value = enabled ? "1":"0";
        String settings = readConfiguration("0007", "0029");
        if (!settings.equals(value)) writeConfiguration("0007", "0029", value);
    }

    /**
     * Reads the encryption setting from the terminal on every call; only "11" means DUKPT and any
     * other value is treated as ONGUARD. cardReadRequest calls this each time it builds a read.
     */
    public IngenicoEncryptionType GetEncryptionType() {
        String encryptionType = readConfiguration("0091", "0001");
        if (encryptionType.equals("11")) {
            return IngenicoEncryptionType.DUKPT;
        }
        return IngenicoEncryptionType.ONGUARD;
    }

    /**
     * Builds toAppend, then the length, then prefix, then str, in that order. The length is
     * lower-case hex padded to two digits, e.g. 5 gives "05"; from 128 up "81" is put in front,
     * e.g. 200 gives "81c8". Example: appendTLV("AABB", "8A", 2, "") returns "8A02AABB".
     */
    public String appendTLV(String str, String toAppend, int len, String prefix) {
        StringBuilder stringBuilder = new StringBuilder(Integer.toHexString(len));
        if (stringBuilder.length() < 2) stringBuilder.insert(0, '0');
        if (len >= 128) {
            stringBuilder.insert(0, '1');
            stringBuilder.insert(0, '8');
        }
        stringBuilder.insert(0, toAppend);
        stringBuilder.append(prefix);
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * Builds the 33.04 authorization response from the host's EMV tags. Values for tag 8A, issuer
     * authentication data (91) and issuer scripts (72, 71) are collected first; then the
     * responseCode fallback, the contactless rule and the mode/host rule decide which of them are
     * attached before the message is sent once.
     */
    public void approveTransactionEmv(List<CoreEmvTag> onlineTags, String responseCode, boolean host,
                                      CoreTransactionInputMethod tls) {
        boolean responseTagExists = false;
        StringBuilder authString = new StringBuilder();
        StringBuilder issuerString = new StringBuilder();
        StringBuilder issuerScripts72 = new StringBuilder();
        StringBuilder issuerScripts71 = new StringBuilder();

        // Tags with any other hex id are ignored; a repeated id has its values concatenated in
        // list order.
        for (CoreEmvTag tag : onlineTags) {
            String data = tag.getValue();
            switch (tag.getHex()) {
                case "8A":
                    responseTagExists = true;
                    authString.append(data);
                    break;
                case "91":
                    issuerString.append(data);
                    break;
                case "72":
                    issuerScripts72.append(data);
                    break;
                case "71":
                    issuerScripts71.append(data);
                    break;
            }
        }

        // The responseCode fallback applies only when the host sent no 8A tag; a code other than
        // "A" or "D" leaves the authorization string empty.
        if (!responseTagExists) {
            if (responseCode.equals("A")) {
                authString.append("3030");
            } else if (responseCode.equals("D")) {
                authString.append("3035");
            }
        }

        // For a TAP input method only the authorization code is sent; all issuer data and scripts
        // are dropped.
        if (tls != null && tls.equals(CoreTransactionInputMethod.TAP)) {
            issuerString = new StringBuilder();
            issuerScripts72 = new StringBuilder();
            issuerScripts71 = new StringBuilder();
        }

        terminal.log(LOG + " authString " + authString + " issuerString "+ issuerString +" issuerScripts72 "+ issuerScripts72 + " issuerScripts71 " + issuerScripts71, LogLevel.LEVEL_INFO);

        // The status and packet fields are set before the tags are added to the message.
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_STATUS, "00");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE, "0");
        MESSAGE_ID authResponse = MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE;
        // tag 8A: authorization response code
        RBA_API.AddTagParam(authResponse, 138,
                CoreUtil.hexStringToByteArray(authString.toString()));

        if (authString.toString().equals("3535")) {
            // Response code "55" is sent with host response "05"
            RBA_API.AddTagParam(authResponse, 4113,
                    CoreUtil.hexStringToByteArray("3035"));
        }
        // Approved while not in live mode, or approved without a host: host response "00"
        if ((authString.toString().equals("3030") && !terminal.getMode().equals(CoreMode.LIVE))
                || (!host && authString.toString().equals("3030"))) {
            RBA_API.AddTagParam(authResponse, 4113,
                    CoreUtil.hexStringToByteArray("3030"));
        } else { // Otherwise pass on issuer authentication data (91) and issuer scripts (72, 71)
            // 145, 114 and 113 are the decimal forms of tag ids 91, 72 and 71 from the switch
            // above; each tag is attached only when some data was collected for it.
            if (issuerString.toString() != null && issuerString.toString().length() != 0) {
                RBA_API.AddTagParam(authResponse, 145, CoreUtil.hexStringToByteArray(issuerString.toString()));
            }
            if (issuerScripts72.length() != 0) {
                RBA_API.AddTagParam(authResponse, 114, CoreUtil.hexStringToByteArray(issuerScripts72.toString()));
            }
            if (issuerScripts71.length() != 0) {
                RBA_API.AddTagParam(authResponse, 113, CoreUtil.hexStringToByteArray(issuerScripts71.toString()));
            }
        }


        // The SDK result is only logged; the caller gets no indication of failure.
        ERROR_ID authResp = RBA_API.ProcessMessage(authResponse);
        terminal.log(LOG + "M33_04_EMV_AUTHORIZATION_RESPONSE " + authResp, LogLevel.LEVEL_INFO);
    }


    /**
     * Shows approved only for code "A"; every other code is shown as declined. The screen text
     * includes a remove-card hint if a card is inserted at that moment. The transaction-finished
     * event is sent before the clean-up timer starts.
     */
    void approveTransactionMsr(CoreSaleResponse response) {
        String status = "";
        if (iSCardInserted()) status = ", Remove Card";

        if (response.getCode().equals("A")) {
            showMessageForm("Approved" + status);
        } else {
            showMessageForm("Declined" + status);
        }
        terminal.sendUserMessages(CoreMessage.AUTHORIZATION_CONFIRMATION);
        terminal.sendTransactionFinished(response);

        Timer timer = new Timer();
        // After 2.5 s on a timer thread, it prompts and beeps once a second for as long as a card
        // stays inserted, then either restarts polling (offline path) or returns to the main
        // screen with no delay.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                while (iSCardInserted()) {
                    try {
                        terminal.sendUserMessages(CoreMessage.REMOVE_CARD);
                        beepOnDemand("0", "1");
                        Thread.sleep(1000);

                    } catch (Exception ignored) {
                    }

                }
                if (ingenico.isPollingEnabled()) resetDevice(false, false, 0);
                else resetDevice(true, false, 0);
                // Cancelling ends this one-shot timer's thread once its task is done.
                timer.cancel();
            }
        }, 2500);


    }

    /**
     * Fills the tips form's prompt line and puts YES on button3 and NO on button4. The first
     * element uses SetParam and the following ones AddParam, the same pattern as doTip and
     * displayAmountConfirmationForm2.
     */
    public void askForTip() {
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "tips.K3Z");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "T");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "PROMPTLINE1");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "Add Tip ?");

        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button3");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "YES");

        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button4");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "NO");
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        terminal.log(LOG + " askForTip M24_FORM_ENTRY: " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * Both values are passed to the terminal as given; approveTransactionMsr calls this with ("0",
     * "1") on each remove-card prompt.
     */
    void beepOnDemand(String p51REQTONE, String p51REQTIME) {
        RBA_API.SetParam(PARAMETER_ID.P51_REQ_TONE, p51REQTONE);
        RBA_API.SetParam(PARAMETER_ID.P51_REQ_TIME, p51REQTIME);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M51_BEEP);
        terminal.log(LOG + " beepOnDemand M51_BEEP " + res, LogLevel.LEVEL_INFO);

    }

    /**
     * Encryption type is read from the terminal on each call: DUKPT uses the 23 card-read message
     * and its parameters, anything else uses the 87 E2EE card-read message. Each branch sets the
     * form, the prompt text and which readers are enabled, all under the same message family.
     */
    void cardReadRequest() {
        boolean dukpt;
        if (GetEncryptionType() == IngenicoEncryptionType.DUKPT) {
            dukpt = true;
        } else {
            dukpt = false;
        }
        String amountText = "";

        // The amount is shown in the prompt only when the sale asks for it at start and neither
        // delayed authorization nor polling is active; otherwise amountText stays empty and the
        // prompt ends in a trailing space.
        if (ingenico.coreSale != null
                && ingenico.coreSale.getDisplayAmountAtStart() != null
                && ingenico.coreSale.getDisplayAmountAtStart()
                && !ingenico.isDelayedAuthEnabled()
                && !ingenico.isPollingEnabled()) {
            // The amount is rounded HALF_EVEN to the currency exponent, e.g. exponent 2 turns
            // 12.345 into 12.34, and is prefixed with the settings' currency symbol.
            amountText =
                    terminal.getSettings().getCurrency().getSymbol() +
                            ingenico.coreSale.getAmount().setScale(terminal.getCurrency().getExponent().intValue(),
                                    RoundingMode.HALF_EVEN).toString();
        }
        if (this.inputMethod == CoreTransactionInputMethod.SWIPE || this.inputMethod ==
                CoreTransactionInputMethod.SWIPE_OR_KEYED) {
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_FORM_NAME : PARAMETER_ID.P87_REQ_FORM_NAME, "COD.K3Z");
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_PROMPT_INDEX : PARAMETER_ID.P87_REQ_PROMPT_INDEX,
                    "Please swipe card " + amountText);
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_ENABLE_DEVICES : PARAMETER_ID.P87_REQ_ENABLE_DEVICES,
                    "M");
        } else if (this.inputMethod == CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_TAP ||
                this.inputMethod == CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_TAP_OR_KEYED) {
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_FORM_NAME : PARAMETER_ID.P87_REQ_FORM_NAME, "CCOD.K3Z");
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_PROMPT_INDEX : PARAMETER_ID.P87_REQ_PROMPT_INDEX,
                    "Please swipe/insert/tap card " + amountText);
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_ENABLE_DEVICES : PARAMETER_ID.P87_REQ_ENABLE_DEVICES,
                    "MCS");
        } else {
            // default to swipe or insert
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_PROMPT_INDEX : PARAMETER_ID.P87_REQ_PROMPT_INDEX,
                    "Please swipe or insert card " + amountText);
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_FORM_NAME : PARAMETER_ID.P87_REQ_FORM_NAME, "COD.K3Z");
            RBA_API.SetParam(dukpt ? PARAMETER_ID.P23_REQ_ENABLE_DEVICES : PARAMETER_ID.P87_REQ_ENABLE_DEVICES,
                    "MS");
        }
        ERROR_ID res = RBA_API.ProcessMessage(dukpt ? MESSAGE_ID.M23_CARD_READ : MESSAGE_ID.M87_E2EE_CARD_READ);
        terminal.log(LOG + " cardReadRequest : " + res, LogLevel.LEVEL_INFO);

    }

    /**
     * Hosts are tried in order and the check stops at the first one that answers, so it costs up
     * to four connections of about 3 s each. Any IOException other than an unknown host ends the
     * whole check as false without trying the remaining hosts.
     */
    public boolean checkForInternetConnection() {
        try {
            boolean host = isHostAvailable("google.com") || isHostAvailable("amazon.com") || isHostAvailable("facebook" +
                    ".com") || isHostAvailable("apple.com");
            AdminLogger.getInstance().log("Is internet available  " + host, LogLevel.LEVEL_INFO);
            return host;
        } catch (IOException unknownHost) {
            AdminLogger.getInstance().log("Is internet available  false", LogLevel.LEVEL_ERROR);
            return false;
        }
    }

    /**
     * A standard EMV flow gets only tag 8A; any other flow also gets tag 4113, both with the same
     * value. Like the approve path, the SDK result is only logged.
     */
    public void declineTransactionEmv(boolean isEmvStandardTransaction) {
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_STATUS, "00");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE, "0");


        if (isEmvStandardTransaction) {
            RBA_API.AddTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, 138, CoreUtil.hexStringToByteArray("5A33"));
        } else {
            RBA_API.AddTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, 138, CoreUtil.hexStringToByteArray("3035"));
            RBA_API.AddTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, 4113, CoreUtil.hexStringToByteArray("3035"));
        }
        ERROR_ID authResp = RBA_API.ProcessMessage(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE);
        terminal.log(LOG + "DeclineTransaction M33_04_EMV_AUTHORIZATION_RESPONSE " + authResp, LogLevel.LEVEL_INFO);
    }

    /**
     * Sends a health-stat request each call; device names starting with the unattended prefix map
     * to the unattended type, every other model to the attended default.
     */
    public String deviceTypeRequest() {
        if (getDeviceType().toUpperCase().startsWith("IUC285"))
            return "INGENICO_RBA_UNATTENDED";
        else return "INGENICO_IPP350";
    }

    /**
     * Sends a raw custom message; the raw pinpad response is read but discarded, and only the SDK
     * result is logged.
     */
    void disableLightColor() {
        String customMessage = "92.MSR:color=off";
        ERROR_ID errorId = RBA_API.SendCustomMessage(customMessage, false);
        RBA_API.GetParam(PARAMETER_ID.RAW_PINPAD_RESPONSE_DATA);
        terminal.log(LOG + "disableLightColor RAW_PINPAD_RESPONSE_DATA " + errorId, LogLevel.LEVEL_INFO);
    }

    /**
     * Shows the amount text on the amount confirmation form. getRBAVersion adds a separate 07
     * unit-data round trip on every call.
     */
    public void displayAmountConfirmationForm(String amount) {
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "amtv.K3Z");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "T");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "PROMPTLINE1");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, amount);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        terminal.log(LOG + " DisplayAmountConfirmationForm M24_FORM_ENTRY: " + res, LogLevel.LEVEL_INFO);

        // The resend sets only the form number, so the prompt text from the first send is not
        // repeated; an interrupted sleep is printed and the resend still happens.
        if (getRBAVersion().equals("2302")) { // RBA version 2302: the form is sent a second time
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "amtv.K3Z");
            RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        }
    }

    /**
     * Same YES/NO layout as askForTip, but the prompt line carries the given amount text instead
     * of a fixed question.
     */
    public void displayAmountConfirmationForm2(String amount) {
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "tips.K3Z");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "T");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "PROMPTLINE1");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, amount);

        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button3");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "YES");

        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button4");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "NO");
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        terminal.log(LOG + " displayAmountConfirmationForm2 M24_FORM_ENTRY: " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * Requests 1 to 12 numeric characters using prompt index "300", whose text getDeviceInfo
     * checks through readCustomPrompt, on the INPUT form.
     */
    public void doCustomTip() {
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_DISPLAY_CHAR, "0");
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_MIN_INPUT_LENGTH, "01");
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_MAX_INPUT_LENGTH, "12");
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_PROMPT_INDEX, "300");
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_FORMAT_SPECIFIER, "3");
        RBA_API.SetParam(PARAMETER_ID.P21_REQ_FORM_SPECIFIC_INDEX, "INPUT.K3Z");
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M21_NUMERIC_INPUT);
        terminal.log(LOG + " doCustomTip M21_NUMERIC_INPUT: " + res, LogLevel.LEVEL_INFO);

    }

    /**
     * Answers the terminal's authorization request locally with the same value in tags 8A and
     * 4113; only afterwards, and only when delayed authorization is off, does ingenico start the
     * online request.
     */
    public void doQuickChip() {
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_STATUS, "00");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE, "0");
        RBA_API.AddTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, 138, CoreUtil.hexStringToByteArray("5A33"));
        RBA_API.AddTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, 4113, CoreUtil.hexStringToByteArray("5A33"));
        ERROR_ID authResp = RBA_API.ProcessMessage(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE);
        terminal.log(LOG + "DoQuickChip M33_04_EMV_AUTHORIZATION_RESPONSE " + authResp, LogLevel.LEVEL_INFO);
        if (!ingenico.isDelayedAuthEnabled()) ingenico.sendQuickChipOnline();
    }


    /**
     * Map keys 3, 2 and 1 fill button1, button2 and button3 in that order, a missing key leaves
     * its button without a label, and button4 is always "Other". Labels are scaled to the currency
     * exponent: with exponent 2, a 15 percentage tip shows "15.00%" and a 2.5 amount tip shows
     * "2.50$"; any tip type other than PERCENTAGE uses the amount.
     */
    public void doTip(HashMap<Integer, CoreTip> coreTipHashMap) {
        String button;
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "tips.K3Z");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "T");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "PROMPTLINE1");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "Please Enter Tip");

        if (coreTipHashMap.containsKey(3)){
            CoreTip tip = coreTipHashMap.get(3);
            if (tip.getTipType().equals(TipType.PERCENTAGE)) {
                button = tip.getPercentage().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN) + "%";
            } else {
                button = tip.getAmount().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN) + "$";
            }
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button1");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, button);
        }
        if (coreTipHashMap.containsKey(2)){
            CoreTip tip = coreTipHashMap.get(2);
            if (tip.getTipType().equals(TipType.PERCENTAGE)) {
                button = tip.getPercentage().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN) + "%";
            } else {
                button = tip.getAmount().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN) + "$";
            }
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button2");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, button);
        }
        if (coreTipHashMap.containsKey(1)){
            CoreTip tip = coreTipHashMap.get(1);
            if (tip.getTipType().equals(TipType.PERCENTAGE)) {
                button = tip.getPercentage().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN) + "%";
            } else {
                button = tip.getAmount().setScale(terminal.getCurrency().getExponent().intValue(),
                        RoundingMode.HALF_EVEN)+ "$";
            }
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button3");
            RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, button);
        }
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "B");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "button4");
        RBA_API.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, "Other");
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        terminal.log(LOG + " doTip M24_FORM_ENTRY: " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * Keeps group 0011 indexes 0002 and 0009 at one of two fixed values each, one pair for confirm
     * and one for no confirm. The stored value is upper-cased before comparing, so a case
     * difference alone does not cause a write.
     */
    public void enableConfirmAmount(boolean confirm) {
        if (confirm) {
            String settings2 = readConfiguration("0011", "0002").toUpperCase();
            if (!settings2.equals("1 0 4  0   0     0 1 1 1 1      0 131 0 1 0 D 1 1 C8E 1"))
                writeConfiguration("0011", "0002", "1 0 4  0   0     0 1 1 1 1      0 131 0 1 0 D 1 1 C8E 1");

            String settings3 = readConfiguration("0011", "0009").toUpperCase();
            if (!settings3.equals("1 0 4  0   0     0 1 1 1 0      0   0 0 1 0 D 1 1 C02 1"))
                writeConfiguration("0011", "0009", "1 0 4  0   0     0 1 1 1 0      0   0 0 1 0 D 1 1 C02 1");
        } else {
            String settings2 = readConfiguration("0011", "0002").toUpperCase();
            if (!settings2.equals("1 0 4  0   0     0 1 1 0 1      0 131 0 1 0 D 1 1 C8E 1"))
                writeConfiguration("0011", "0002", "1 0 4  0   0     0 1 1 0 1      0 131 0 1 0 D 1 1 C8E 1");

            String settings3 = readConfiguration("0011", "0009").toUpperCase();
            if (!settings3.equals("1 0 4  0   0     0 1 1 0 0      0   0 0 1 0 D 1 1 C02 1"))
                writeConfiguration("0011", "0009", "1 0 4  0   0     0 1 1 0 0      0   0 0 1 0 D 1 1 C02 1");
        }
    }

    /**
     * Any status other than CONNECTED counts as disconnected and is logged through the admin
     * logger rather than the terminal log.
     */
    public boolean getConnectionStatus() {
        RBA_API.ConnectionStatus connectionStatus = RBA_API.GetConnectionStatus();
        if (connectionStatus != RBA_API.ConnectionStatus.CONNECTED) {

            AdminLogger.getInstance().log("*** Device is Not Connected ***", LogLevel.LEVEL_INFO);
            return false;
        }
        return true;
    }

    /**
     * Collects device facts into string values ("true"/"false" for flags). Two health-stat
     * requests are sent, one inside getDeviceType and one here. If any step throws, the message is
     * logged and the map is returned with only the entries gathered before the failure.
     */
    HashMap<String, String> getDeviceInfo() {
        HashMap<String, String> deviceInfo = new HashMap<>();

        try {
            // device type
            String deviceType = getDeviceType();
            deviceInfo.put("deviceType", deviceType);

            // health stat: serial numbers and rba version
            RBA_API.SetParam(PARAMETER_ID.P08_REQ_REQUEST_TYPE, "0");
            RBA_API.ProcessMessage(MESSAGE_ID.M08_HEALTH_STAT);
            deviceInfo.put("hardwareSerialNumber", RBA_API.GetParam(PARAMETER_ID.P08_RES_MANUFACTURING_SERIAL_NUMBER));
            deviceInfo.put("serialNumber", RBA_API.GetParam(PARAMETER_ID.P08_RES_SERIAL_NUMBER));
            deviceInfo.put("rbaVersion", RBA_API.GetParam(PARAMETER_ID.P08_RES_APP_VERSION));

            // tap enabled
            String tapEnabled = readConfiguration("0008", "0001");
            deviceInfo.put("tapEnabled", tapEnabled.equals("9") ? "true" : "false");

            // emv enabled
            String emvEnabled = readConfiguration("0019", "0001");
            deviceInfo.put("emvEnabled", emvEnabled.equals("1") ? "true" : "false");

            // dukpt enabled
            String dukptEncryptionEnabled = readConfiguration("0091", "0001");
            deviceInfo.put("dukptEncryptionEnabled", dukptEncryptionEnabled.equals("11") ? "true" : "false");

            String deviceKSNs = getVariable_29("000810");
            // Key presence is a plain substring test for "KSN_4" in the variable data.
            deviceInfo.put("slot4KeyPresent", deviceKSNs.contains("KSN_4") ? "true" : "false");
            deviceInfo.put("deviceKSNs", deviceKSNs);

            deviceInfo.put("prompt300Valid", readCustomPrompt());
            deviceInfo.put("tipsFormValid", isTipsFormAvailable());

        } catch (Exception e) {
            terminal.log(e.getMessage(), LogLevel.LEVEL_ERROR);

        }
        return deviceInfo;
    }

    public String getDeviceType() {
        RBA_API.SetParam(PARAMETER_ID.P08_REQ_REQUEST_TYPE, "0");
        ERROR_ID ret = RBA_API.ProcessMessage(MESSAGE_ID.M08_HEALTH_STAT);
        terminal.log(LOG + " GetDeviceType M08_HEALTH_STAT " + ret, LogLevel.LEVEL_INFO);
        return RBA_API.GetParam(PARAMETER_ID.P08_RES_DEVICE_NAME);
    }

    /**
     * Returns "" instead of null or an empty value so callers such as setTerminalToOffline can
     * upper-case it directly.
     */
    String getFormName() {
        RBA_API.SetParam(PARAMETER_ID.P11_REQ_GET_CURRENT_FORM_NAME, "01");
        RBA_API.ProcessMessage(MESSAGE_ID.M11_STATUS);
        String status = RBA_API.GetParam(PARAMETER_ID.P11_RES_CURRENT_FORM_NAME);
        terminal.log(LOG + "statusForm formName: " + status, LogLevel.LEVEL_INFO);
        return !CoreUtil.isNullOrEmpty(status) ? status : "";
    }

    public CoreTransactionInputMethod getInputMethod() {
        return inputMethod;
    }

    /**
     * No request parameters are set for the 07 unit-data message; the version string is compared
     * exactly (e.g. "2302") by displayAmountConfirmationForm.
     */
    public String getRBAVersion() {
        ERROR_ID ret = RBA_API.ProcessMessage(MESSAGE_ID.M07_UNIT_DATA);
        terminal.log(LOG + " getRBAVersion M07_UNIT_DATA " + ret, LogLevel.LEVEL_INFO);
        return RBA_API.GetParam(PARAMETER_ID.P07_RES_APPLICATION_VERSION);
    }

    /**
     * Returns the manufacturing serial, the same field getDeviceInfo stores as
     * hardwareSerialNumber, not the one it stores as serialNumber.
     */
    public String getSerialNumber() {
        RBA_API.SetParam(PARAMETER_ID.P08_REQ_REQUEST_TYPE, "0");
        ERROR_ID ret = RBA_API.ProcessMessage(MESSAGE_ID.M08_HEALTH_STAT);
        terminal.log(LOG + " GetSerialNumber M08_HEALTH_STAT: " + ret, LogLevel.LEVEL_INFO);
        return RBA_API.GetParam(PARAMETER_ID.P08_RES_MANUFACTURING_SERIAL_NUMBER);
    }

    /**
     * No 07 message is sent here; the contactless flag is only logged and does not affect the
     * list. Four methods are always listed, and the three keyed variants are added only for
     * attended terminals, which costs another health-stat request through getTerminalType.
     */
    public ArrayList<CoreTransactionInputMethod> getSupportedInputMethods() {
        String isSupported = RBA_API.GetParam(PARAMETER_ID.P07_RES_CLESS_INTERFACE_IS_SUPPORTED);
        terminal.log(LOG + " Is supported: " + isSupported, LogLevel.LEVEL_INFO);
        ArrayList<CoreTransactionInputMethod> list = new ArrayList<>();
        list.add(CoreTransactionInputMethod.SWIPE);
        list.add(CoreTransactionInputMethod.SWIPE_OR_INSERT);
        list.add(CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_TAP);
        list.add(CoreTransactionInputMethod.TAP);
        if (getTerminalType().equals(TerminalCategory.ATTENDED_TERMINAL)) {
            list.add(CoreTransactionInputMethod.SWIPE_OR_KEYED);
            list.add(CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_KEYED);
            list.add(CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_TAP_OR_KEYED);
        }
        return list;
    }

    /**
     * Uses the same device-name prefix as deviceTypeRequest, sending its own health-stat request
     * each time.
     */
    public TerminalCategory getTerminalType() {
        if (getDeviceType().toUpperCase().startsWith("IUC285"))
            return TerminalCategory.UNATTENDED_TERMINAL;
        else return TerminalCategory.ATTENDED_TERMINAL;
    }

    /**
     * The status and echoed id are read but not used; the returned data may be null, which callers
     * such as selectPaymentType and setInitialDate check for.
     */
    public String getVariable_29(String key) {
        RBA_API.SetParam(PARAMETER_ID.P29_REQ_VARIABLE_ID, key);
        RBA_API.ProcessMessage(MESSAGE_ID.M29_GET_VARIABLE);
        RBA_API.GetParam(PARAMETER_ID.P29_RES_STATUS);
        RBA_API.GetParam(PARAMETER_ID.P29_RES_VARIABLE_ID);
        String data = RBA_API.GetParam(PARAMETER_ID.P29_RES_VARIABLE_DATA);
        terminal.log(LOG + " GetVariable_29 value#: " + data, LogLevel.LEVEL_INFO);
        return data;
    }

    /**
     * A status other than "I" or "R" makes both iSCardInserted and iSCardRemoved false.
     */
    public boolean iSCardInserted() {
        return getCardStatus().toUpperCase().equals("I");
    }

    public boolean iSCardRemoved() {
        return getCardStatus().toUpperCase().equals("R");
    }

    /**
     * True only for an EMV sale with a non-null TAP input method.
     */
    boolean isEmvContactlessTransaction(CoreSale coreSale) {
        return coreSale instanceof CoreSaleEmv && coreSale.getTransactionInputMethod() != null
                && coreSale.getTransactionInputMethod().equals(CoreTransactionInputMethod.TAP);
    }

    boolean isEmvStandardTransaction(CoreSale coreSale, Ingenico.TransactionFlow transactionFlow) {
        return coreSale instanceof CoreSaleEmv && transactionFlow == Ingenico.TransactionFlow.STANDARD;
    }

    /**
     * With no input, files come from loadPackage/<deviceType>/<device name> under the working
     * directory. A directory contributes all its direct entries, and a single existing file
     * contributes itself. Nothing is written unless every file has one of the accepted extensions.
     * The download reboots afterwards unless the whole load is exactly one .K3Z file: one tips.K3Z
     * means no reboot, while a .K3Z plus an .XML means a reboot.
     */
    void loadFile(String input, String deviceType) {
        try {
            terminal.log(LOG + "loadFile", LogLevel.LEVEL_INFO);
            List<File> fileForLoad = new ArrayList<>();

            if (input == null) {
                input = "loadPackage" + File.separator + deviceType + File.separator + getDeviceType();
                File file = new File(input);
                if (file.exists() && file.isDirectory()) {
                    // If the directory cannot be listed, listFiles returns null, Arrays.asList
                    // throws, and the catch reports it through sendError like any other invalid
                    // file.
                    fileForLoad = Arrays.asList(file.listFiles());
                }
            } else {
                File file = new File(input);
                if (file.exists() && file.isDirectory()) {
                    fileForLoad = Arrays.asList(file.listFiles());
                } else if (file.exists()) {
                    // add works here because fileForLoad is still the ArrayList; the directory
                    // branches replace it with a fixed-size list.
                    fileForLoad.add(file);
                }
            }

            if (fileForLoad.isEmpty()) {
                terminal.log(LOG + " CONFIGURATION_FILE_NOT_VALID ", LogLevel.LEVEL_ERROR);
                sendError(deviceType);
                return;
            }

            for (File file : fileForLoad) {
                // Extensions are compared in upper case, so ".xml" and ".XML" are both accepted; a
                // subdirectory whose name lacks these endings aborts the load.
                if (file != null
                        && !file.getName().toUpperCase().endsWith(".XML")
                        && !file.getName().toUpperCase().endsWith(".PGZ")
                        && !file.getName().toUpperCase().endsWith(".PGN")
                        && !file.getName().toUpperCase().endsWith(".TXT")
                        && !file.getName().toUpperCase().endsWith(".K3Z")
                        && !file.getName().toUpperCase().endsWith(".JPG")
                        && !file.getName().toUpperCase().endsWith(".LGN")
                        && !file.getName().toUpperCase().endsWith(".DGN")
                        && !file.getName().toUpperCase().endsWith(".TGZ")
                        && !file.getName().toUpperCase().endsWith(".KGN")
                        && !file.getName().toUpperCase().endsWith(".RKI")) {
                    terminal.log(LOG + " CONFIGURATION_FILE_NOT_VALID " + file.getName(), LogLevel.LEVEL_ERROR);
                    sendError(deviceType);
                    return;
                }
            }

            fileWriteRequest("1", "0", fileForLoad,
                    !(fileForLoad.size() == 1 && fileForLoad.get(0).getName().toUpperCase().endsWith(".K3Z"))
            );
        } catch (Exception e) {
            terminal.log(LOG + "loadFile " + e.getMessage(), LogLevel.LEVEL_ERROR);
            sendError(deviceType);
        }
    }


    /**
     * With no input, the firmware is taken from loadPackage/rba/<device name>. A directory is
     * searched with getDeviceOgzPath, and a file path is used as given but must end in ".OGZ" with
     * that exact case. Firmware is written unpacked "0" with fast download "1" and no reboot
     * request after the write.
     */
    void loadFirmware(String input) {
        try {
            String version = getRBAVersion();
            terminal.log(LOG + "loadFirmware " + version, LogLevel.LEVEL_INFO);

            File fileForLoad;
            if (input == null) {
                input = "loadPackage" + File.separator + "rba" + File.separator + getDeviceType();
                fileForLoad = getDeviceOgzPath(new File(input));
            } else {
                File file = new File(input);
                if (file.isDirectory()) {
                    fileForLoad = getDeviceOgzPath(file);
                } else {
                    fileForLoad = file;
                }
            }

            if (fileForLoad == null || !(fileForLoad.getName().endsWith(".OGZ"))) {
                terminal.log(LOG + " FIRMWARE_FILE_NOT_VALID ", LogLevel.LEVEL_ERROR);
                terminal.sendDeviceError(CoreDeviceError.FIRMWARE_FILE_NOT_VALID);
                return;
            }
            // Wrapped in an ArrayList because fileWriteRequest takes a List of files.
            fileWriteRequest("0", "1", new ArrayList<>(Arrays.asList(fileForLoad)), false);
        } catch (Exception e) {
            terminal.log(LOG + "loadFirmware " + e.getMessage(), LogLevel.LEVEL_ERROR);
            terminal.sendDeviceError(CoreDeviceError.FIRMWARE_FILE_NOT_VALID);
        }
    }

    /**
     * Returns true only when the reboot message is sent successfully; any other SDK result gives
     * false.
     */
    public Boolean manualReboot() {
        terminal.log(LOG + "manualReboot ", LogLevel.LEVEL_INFO);
        ERROR_ID rebootCommand = RBA_API.ProcessMessage(MESSAGE_ID.M97_REBOOT);
        if (rebootCommand == ERROR_ID.RESULT_SUCCESS) {
            terminal.log(LOG + "Successfully Sent manualReboot ", LogLevel.LEVEL_INFO);
            return true;
        } else {
            terminal.log(LOG + "Failed to Send manualReboot ", LogLevel.LEVEL_INFO);
            return false;
        }
    }

    /**
     * Order matters: sale type, then the summed amount, then the card read prompt.
     */
    void onDemandTransaction(CoreSale coreSale) {
        setTransactionType(true);
        setAmount(coreSale, "");
        cardReadRequest();
    }

    /**
     * Sends payment type "9" with the caller's counter and account number as a BIN lookup
     * response.
     */
    public void paymentTypeBinLookup(String counter, String account) {
        RBA_API.SetParam(PARAMETER_ID.P19_RES_PAYMENT_TYPE_SELECTED, "9");
        RBA_API.SetParam(PARAMETER_ID.P19_RES_COUNTER, counter);
        RBA_API.SetParam(PARAMETER_ID.P19_RES_ACCOUNT_NUMBER, account);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M19_BIN_LOOKUP);
        terminal.log(LOG + " PaymentTypeBinLookup M19_BIN_LOOKUP " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * Prompt index "14" and key type "D" are fixed; the PIN result arrives later through the
     * terminal, and only the send result is logged here.
     */
    public void pinEntryRequest() {
        RBA_API.SetParam(PARAMETER_ID.P31_REQ_SET_ENCRYPTION_CONFIGURATION, "*");
        RBA_API.SetParam(PARAMETER_ID.P31_REQ_SET_KEY_TYPE, "D");
        RBA_API.SetParam(PARAMETER_ID.P31_REQ_PROMPT_INDEX_NUMBER, "14");
        ERROR_ID pinResp = RBA_API.ProcessMessage(MESSAGE_ID.M31_PIN_ENTRY);
        terminal.log(LOG + "pinEntryRequest M31_PIN_ENTRY " + pinResp, LogLevel.LEVEL_INFO);
    }

    /**
     * Group and index echoed back by the terminal are only logged; the returned data may be null
     * if the read fails.
     */
    public String readConfiguration(String group, String index) {
        RBA_API.SetParam(PARAMETER_ID.P61_REQ_GROUP_NUM, group);
        RBA_API.SetParam(PARAMETER_ID.P61_REQ_INDEX_NUM, index);
        RBA_API.ProcessMessage(MESSAGE_ID.M61_CONFIGURATION_READ);
        String newGroup = RBA_API.GetParam(PARAMETER_ID.P61_RES_GROUP_NUM);
        String newIndex = RBA_API.GetParam(PARAMETER_ID.P61_RES_INDEX_NUM);
        String data = RBA_API.GetParam(PARAMETER_ID.P61_RES_DATA_CONFIG_PARAMETER);
        terminal.log(LOG + " readConfiguration Group#: " + newGroup + ", Index#: " + newIndex + ", Data: " +
                data, LogLevel.LEVEL_INFO);
        return data;
    }

    /**
     * Uses a new Timer whose first run is after 30 s, then every reconnectionInterval ms (which
     * must be positive for Timer.schedule). Each run counts an attempt, tries Reconnect, and stops
     * future runs on success or once attempts reaches reconnectionAttempts; with 3 attempts the
     * error is sent on the third run. cancel() stops only later runs, so the rest of the current
     * run still executes after it.
     */
    void reconnect(int reconnectionAttempts, int reconnectionInterval) {
        this.terminal.log("Device not connected, will attempt to connect in 30 seconds", LogLevel.LEVEL_INFO);
        attempts = 0;
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                attempts++;
                if (RBA_API.GetConnectionStatus().equals(RBA_API.ConnectionStatus.CONNECTED)) {
                    terminal.log("Already connected", LogLevel.LEVEL_INFO);
                    cancel();
                }
                ERROR_ID reconnectStatus = RBA_API.Reconnect();
                terminal.log("Reconnecting...", LogLevel.LEVEL_INFO);
                terminal.sendUserMessages(CoreMessage.RECONNECTING);
                if (attempts >= reconnectionAttempts) {
                    terminal.sendDeviceError(CoreDeviceError.DEVICE_CONNECTION_ERROR);
                    terminal.log("Reconnecting to the device failed", LogLevel.LEVEL_INFO);
                    cancel();
                }
                if (reconnectStatus == ERROR_ID.RESULT_SUCCESS) {
                    terminal.log("Reconnecting: success", LogLevel.LEVEL_INFO);
                    cancel();
                } else {
                    terminal.log("Reconnecting: device not available", LogLevel.LEVEL_INFO);
                }
            }
        }, 30000, reconnectionInterval);
    }

    /**
     * Sends a hard reset with no parameters and only logs the result.
     */
    public void reset() {
        ERROR_ID ret = RBA_API.ProcessMessage(MESSAGE_ID.M10_HARD_RESET);
        terminal.log(LOG + " Reset M10_HARD_RESET: " + ret, LogLevel.LEVEL_INFO);
    }

    /**
     * waitRemoveCard takes priority and waits for the card to leave; backToMain alone waits time
     * ms; with neither, time is ignored and the terminal goes offline at once. Every path ends in
     * setTerminalToOffline.
     */
    void resetDevice(boolean backToMain, boolean waitRemoveCard, int time) {
        if (backToMain || waitRemoveCard) {
            if (waitRemoveCard) {
                mainScreenAfterCardRemoved(time);
            } else {
                mainScreen(time);
            }
        } else {
            setTerminalToOffline(ingenico.isPollingEnabled());
        }
    }

    /**
     * With a sale, the passed amount is replaced by the sale's total in minor units (×100,
     * truncated); without one, the caller's string is sent unpadded, unlike setAmount.
     */
    public void selectPaymentType(CoreSale sale, String amount) {
        if (sale != null) {
            BigDecimal bigDecimal = new BigDecimal(CoreUtil.addUpAllAmounts(sale, terminal.getCurrency()));
            bigDecimal = bigDecimal.multiply(BigDecimal.TEN.pow(2));
            amount = bigDecimal.toBigInteger().toString();
        }
        RBA_API.SetParam(PARAMETER_ID.P04_REQ_FORCE_PAYMENT_TYPE, "0");

        String paymentType = getVariable_29("000404");
        // Only a stored "I" is kept; null or any other value becomes "B".
        paymentType = paymentType == null || !paymentType.equals("I") ? "B" : paymentType;
        RBA_API.SetParam(PARAMETER_ID.P04_REQ_PAYMENT_TYPE, paymentType);
        RBA_API.SetParam(PARAMETER_ID.P04_REQ_AMOUNT, amount);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M04_SET_PAYMENT_TYPE);
        terminal.log(LOG + " SelectPaymentType M04_SET_PAYMENT_TYPE " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * Prompts removal only for a standard-flow EMV sale that was inserted; taps, swipes and
     * quick-chip flows get no prompt here.
     */
    void sendRemoveCard(CoreSale coreSale, Ingenico.TransactionFlow transactionFlow) {
        if (transactionFlow == Ingenico.TransactionFlow.STANDARD && coreSale instanceof CoreSaleEmv
                && coreSale.getTransactionInputMethod() != null && coreSale.getTransactionInputMethod().equals(CoreTransactionInputMethod.INSERT)) {
            terminal.sendUserMessages(CoreMessage.REMOVE_CARD);
        }
    }

    /**
     * A sale overrides amount with its summed total in minor units, e.g. a total of 12.34 becomes
     * "1234". The result is then padded to at least three digits: "5" becomes "005", "50" becomes
     * "050", and longer strings are left unchanged.
     */
    public void setAmount(CoreSale sale, String amount) {
        if (sale != null) {
            BigDecimal bigDecimal = new BigDecimal(CoreUtil.addUpAllAmounts(sale, terminal.getCurrency()));
            bigDecimal = bigDecimal.multiply(BigDecimal.TEN.pow(2));
            amount = bigDecimal.toBigInteger().toString();
        }

        if (amount.length() == 1) amount = "00" + amount;
        else if (amount.length() == 2) amount = "0" + amount;

        RBA_API.SetParam(PARAMETER_ID.P13_REQ_AMOUNT, amount);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M13_AMOUNT);
        terminal.log(LOG + " SetAmount M13_AMOUNT " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * The value is passed as given and written only when it differs from the current group 0007
     * index 0014 setting.
     */
    void setBeepVolume(String value) {
        String settings8 = readConfiguration("0007", "0014");
        if (!settings8.equals(value)) writeConfiguration("0007", "0014", value);
    }

    /**
     * Brings a fixed list of group/index settings to the required values, writing only those that
     * differ, since every write sends an offline message first. Group 0019 index 0003 is "1" for
     * the unattended device prefix and "2" for other models. Ends by aligning the terminal date
     * through setInitialDate.
     */
    public void setConfiguration() {
        String settings0 = readConfiguration("0005", "0002");
        if (!settings0.equals("2")) writeConfiguration("0005", "0002", "2");


        String settings14 = readConfiguration("0099", "0001");
        if (!settings14.equals("1")) writeConfiguration("0099", "0001", "1");

        String settings5 = readConfiguration("0007", "0022");
        if (!settings5.equals("1")) writeConfiguration("0007", "0022", "1");

        String settings6 = readConfiguration("0007", "0023");
        if (!settings6.equals("2")) writeConfiguration("0007", "0023", "2");

        String settings7 = readConfiguration("0019", "0001");
        if (!settings7.equals("1")) writeConfiguration("0019", "0001", "1");

        String settings12 = readConfiguration("0019", "0002");
        if (!settings12.equals("1")) writeConfiguration("0019", "0002", "1");

        String settings8 = readConfiguration("0007", "0003");
        if (!settings8.equals("1")) writeConfiguration("0007", "0003", "1");

        String settings11 = readConfiguration("0007", "0002");
        if (!settings11.equals("1")) writeConfiguration("0007", "0002", "1");

        String settings10 = readConfiguration("0013", "0014");
        if (!settings10.equals("1")) writeConfiguration("0013", "0014", "1");

        String settings13 = readConfiguration("0007", "0028");
        if (!settings13.equals("1")) writeConfiguration("0007", "0028", "1");

        if (getDeviceType().toUpperCase().startsWith("IUC285")) {
            String settings = readConfiguration("0019", "0003");
            if (!settings.equals("1")) writeConfiguration("0019", "0003", "1");
        } else {
            String settings = readConfiguration("0019", "0003");
            if (!settings.equals("2")) writeConfiguration("0019", "0003", "2");
        }

        String settings1 = readConfiguration("0022", "0001");
        if (!settings1.equals("1")) writeConfiguration("0022", "0001", "1");

        String settings2 = readConfiguration("0022", "0002");
        if (!settings2.equals("1")) writeConfiguration("0022", "0002", "1");

        String settings3 = readConfiguration("0022", "0003");
        if (!settings3.equals("0")) writeConfiguration("0022", "0003", "0");

        String settings4 = readConfiguration("0022", "0004");
        if (!settings4.equals("0")) writeConfiguration("0022", "0004", "0");

        String settings20 = readConfiguration("0022", "0005");
        if (!settings20.equals("0")) writeConfiguration("0022", "0005", "0");

        String settings15 = readConfiguration("0022", "0006");
        if (!settings15.equals("0")) writeConfiguration("0022", "0006", "0");

        String settings16 = readConfiguration("0022", "0007");
        if (!settings16.equals("0")) writeConfiguration("0022", "0007", "0");

        String settings17 = readConfiguration("0022", "0008");
        if (!settings17.equals("0")) writeConfiguration("0022", "0008", "0");

        setInitialDate();
    }

    /**
     * Writes today's local date as MMddyy to variable 000202 only when the stored value is null or
     * different; any exception is ignored.
     */
    void setCurrentDate() {
        try {
            String varDate = getVariable_29("000202");
            SimpleDateFormat sdf = new SimpleDateFormat("MMddyy", Locale.US);
            String serverDate = sdf.format(new Date());
            if (varDate == null || !serverDate.equals(varDate)) {
                setVariable_28("000202", serverDate);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * When the stored date differs from today, it first advances the stored date by 11-month
     * steps, one step per difference in two-digit years (a stored year two below today's runs two
     * steps), rereading the variable after each write, and then writes today's date. The loop
     * count is fixed before the loop starts, and a stored year later than today's runs no steps.
     */
    void setInitialDate() {
        String status = "";
        try {
            String varDate = getVariable_29("000202");
            SimpleDateFormat sdf = new SimpleDateFormat("MMddyy", Locale.US);
            String serverDate = sdf.format(new Date());
            if (varDate == null || !(serverDate.equals(varDate))) {
                if (varDate == null) varDate = "020816";
                int varYear = Integer.parseInt(varDate.substring(varDate.length() - 2));
                int serverYear = Integer.parseInt(serverDate.substring(serverDate.length() - 2));
                for (int i = 1; i <= (serverYear - varYear); i++) {
                    status = setVariable_28("000202", incrementDate(varDate));
                    varDate = getVariable_29("000202");
                }
                // Only the status of the last step is checked; a status of "3" rewrites the
                // default date sequence before today's date is set.
                if (status.equals("3")) setDefaultDates();
                setCurrentDate();
            }
        } catch (Exception ignored) {
            // Any exception here, such as a non-numeric year in the stored value, falls back to
            // writing the default date sequence.
            setDefaultDates();
        }

    }

    public void setInputMethod(CoreTransactionInputMethod transactionInputMethod) {
        this.inputMethod = transactionInputMethod;
    }

    /**
     * Stores the method before checking support, so a rejected method stays selected.
     * getPayment=true reconfigures the readers (contactless, EMV, manual entry, amount
     * confirmation) for the method; polling=true sends the matching user prompt. An unsupported
     * method sends an error and returns false.
     */
    public boolean setSupportedInputMethods(CoreTransactionInputMethod inputMethod, boolean polling, boolean getPayment) {
        this.setInputMethod(inputMethod);
        if (getSupportedInputMethods().contains(inputMethod)) {
            switch (inputMethod) {
                case TAP:
                case SWIPE_OR_INSERT_OR_TAP:
                case SWIPE_OR_INSERT_OR_TAP_OR_KEYED:
                    // Manual entry is enabled only for the keyed variant, and amount confirmation
                    // is turned on only when delayed authorization is off.
                    if (getPayment) {
                        toggleCtlessMode(true);
                        toggleEMVMode(true);
                        if (inputMethod == CoreTransactionInputMethod.SWIPE_OR_INSERT_OR_TAP_OR_KEYED) {
                            toggleManualEntryMode(true);
                        }
                        else toggleManualEntryMode(false);
                        if (!ingenico.isDelayedAuthEnabled()) enableConfirmAmount(true);
                    }
                    terminal.log("SetSupportedInputMethods SWIPE_OR_INSERT_OR_TAP", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.INSERT_OR_SWIPE_OR_TAP_CARD);
                    break;
                case SWIPE_OR_INSERT:
                    if (getPayment) {
                        toggleEMVMode(true);
                        toggleCtlessMode(false);
                        toggleManualEntryMode(false);
                        if (!ingenico.isDelayedAuthEnabled()) enableConfirmAmount(true);
                    }
                    terminal.log("SetSupportedInputMethods INSERT_OR_SWIPE", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.INSERT_OR_SWIPE);
                    break;
                case SWIPE:
                    if (getPayment) {
                        toggleEMVMode(false);
                        toggleCtlessMode(false);
                        toggleManualEntryMode(false);
                        enableConfirmAmount(false);
                    }
                    terminal.log("SetSupportedInputMethods SWIPE", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.CARD_SWIPE);
                    break;
                case INSERT:
                    if (getPayment) {
                        toggleEMVMode(true);
                        toggleCtlessMode(false);
                        toggleManualEntryMode(false);
                        if (!ingenico.isDelayedAuthEnabled()) enableConfirmAmount(true);
                    }
                    terminal.log("SetSupportedInputMethods INSERT", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.CARD_INSERT);
                    break;
                case SWIPE_OR_KEYED:
                    if (getPayment) {
                        toggleEMVMode(false);
                        toggleCtlessMode(false);
                        toggleManualEntryMode(true);
                        enableConfirmAmount(false);
                    }
                    terminal.log("SetSupportedInputMethods MANUAL_PAN_ENTRY", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.CARD_SWIPE);
                    break;
                case SWIPE_OR_INSERT_OR_KEYED:
                    if (getPayment) {
                        toggleEMVMode(true);
                        toggleCtlessMode(false);
                        toggleManualEntryMode(true);
                        enableConfirmAmount(false);
                    }
                    terminal.log("SetSupportedInputMethods MANUAL_PAN_ENTRY", LogLevel.LEVEL_INFO);
                    if (polling) terminal.sendUserMessages(CoreMessage.CARD_SWIPE);
                    break;
            }
        } else {
            terminal.sendDeviceError(CoreDeviceError.CORE_TRANSACTION_INPUT_METHOD_NOT_SUPPORTED);
            return false;
        }
        return true;
    }

    /**
     * Quick chip turns amount confirmation off and standard turns it on, except while polling,
     * where the confirm setting is left as is. With delayed authorization, a quick-chip sale's
     * amount is replaced by the initial delayed-auth amount before it is returned.
     */
    public Ingenico.TransactionFlow setTransactionFlowSettings(CoreSale coreSale) {
        terminal.log(LOG + "SetTransactionFlowSettings ", LogLevel.LEVEL_INFO);
        if (coreSale.getEmvType().equals(CoreEmvType.QUICK_CHIP)) {
            if (!ingenico.isPollingEnabled()) enableConfirmAmount(false);
            if (ingenico.isDelayedAuthEnabled())
                coreSale.setAmount(ingenico.getDelayedAuthInitialAmount());
            return Ingenico.TransactionFlow.QUICK_CHIP;
        } else {
            if (!ingenico.isPollingEnabled()) enableConfirmAmount(true);

            return Ingenico.TransactionFlow.STANDARD;
        }
    }

    /**
     * Sends "01" for a sale and "03" otherwise; transactionInitiationOnDemand uses false for an
     * unreferenced refund.
     */
    public void setTransactionType(boolean sale) {
        RBA_API.SetParam(PARAMETER_ID.P14_REQ_TXN_TYPE, sale ? "01" : "03");
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M14_SET_TXN_TYPE);
        terminal.log(LOG + "SetTransactionType M14_SET_TXN_TYPE. " + res,
                LogLevel.LEVEL_INFO);
    }

    /**
     * Asks for response type "1" and returns the status field, which setInitialDate compares with
     * "3"; it may be null if the terminal gives no status.
     */
    String setVariable_28(String varID, String varData) {
        RBA_API.SetParam(PARAMETER_ID.P28_REQ_RESPONSE_TYPE, "1");
        RBA_API.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_ID, varID);
        RBA_API.SetParam(PARAMETER_ID.P28_REQ_VARIABLE_DATA, varData);
        RBA_API.ProcessMessage(MESSAGE_ID.M28_SET_VARIABLE);
        String status = RBA_API.GetParam(PARAMETER_ID.P28_RES_STATUS);
        terminal.log(LOG + " setVariable_28 " + status, LogLevel.LEVEL_INFO);
        return status;
    }

    /**
     * Used for every plain status message (downloading, approved, declined, errors), always on the
     * first prompt line of the message form.
     */
    public void showMessageForm(String text) {
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, "MSG.K3Z");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "T");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "PROMPTLINE1");
        RBA_API.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, text);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        terminal.log(LOG + " ShowMessageForm M24_FORM_ENTRY: " + res, LogLevel.LEVEL_INFO);
    }

    /**
     * True only for three fixed model-name prefixes, checked against a fresh health-stat device
     * name.
     */
    public boolean supportsSignature() {
        String model = getDeviceType().toUpperCase();
        return model.startsWith("ISC250")
                || model.startsWith("ISC350")
                || model.startsWith("ISC480");
    }

    /**
     * Starts the EMV transaction with a 5000 resend timer, adding the "U" suspend step only for
     * quick chip. Type and amount follow: a sale sends its summed total, while an unreferenced
     * refund sends the refund amount ×100 truncated, e.g. 7.5 becomes "750", with the sale
     * ignored.
     */
    void transactionInitiationOnDemand(CoreSale sale, Ingenico.TransactionFlow transactionFlow, CoreUnreferencedRefund coreUnreferencedRefund) {
        RBA_API.SetParam(PARAMETER_ID.P33_00_REQ_STATUS, "00");
        RBA_API.SetParam(PARAMETER_ID.P33_00_REQ_EMVH_CURRENT_PACKET_NBR, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_00_REQ_EMVH_PACKET_TYPE, "0");
        RBA_API.SetParam(PARAMETER_ID.P33_00_REQ_RESEND_TIMER, "5000");

        if (transactionFlow == Ingenico.TransactionFlow.QUICK_CHIP)
            RBA_API.SetParam(PARAMETER_ID.P33_00_REQ_SUSPEND_STEP_LIST, "U");

        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M33_00_EMV_TRANSACTION_INITIATION);
        terminal.log(LOG + "ProcessMessage 33.00 " + res,
                LogLevel.LEVEL_INFO);
        if (coreUnreferencedRefund == null) {
            setTransactionType(true);
            setAmount(sale, "");

        } else {
            setTransactionType(false);
            setAmount(null, coreUnreferencedRefund.getAmount().multiply(BigDecimal.TEN.pow(2)).toBigInteger().toString());
        }
    }

    /**
     * Every write is preceded by its own offline message, so a call that writes several values
     * sends one offline message per write.
     */
    public void writeConfiguration(String group, String index, String data) {
        RBA_API.ProcessMessage(MESSAGE_ID.M00_OFFLINE);
        RBA_API.SetParam(PARAMETER_ID.P60_REQ_GROUP_NUM, group);
        RBA_API.SetParam(PARAMETER_ID.P60_REQ_INDEX_NUM, index);
        RBA_API.SetParam(PARAMETER_ID.P60_REQ_DATA_CONFIG_PARAM, data);
        ERROR_ID res = RBA_API.ProcessMessage(MESSAGE_ID.M60_CONFIGURATION_WRITE);
        terminal.log(LOG + " writeConfiguration M60_CONFIGURATION_WRITE " + res + " Group#: " + group + ", Index#: " + index + ", Data: " + data, LogLevel.LEVEL_INFO);
    }


    /**
     * Maps each account-data origin to a one-letter code; codes are case-sensitive, so "H" and "h"
     * or "B" and "b" are different origins.
     */
    enum IngenicoAcctDataOrigin {
        ELECTRONIC_TRACK1("H"),
        ELECTRONIC_TRACK2("D"),
        ELECTRONIC_BOTH("B"),
        CTLESS_TRACK1("h"),
        CTLESS_TRACK2("d"),
        CTLESS_TRACK3("C"),
        CTLESS_BOTH("b"),
        MANUAL_TRACK1("X"),
        MANUAL_TRACK2("T");

        private String source;

        IngenicoAcctDataOrigin(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * The two encryption schemes GetEncryptionType can return; DUKPT selects the 23 card-read
     * message family and ONGUARD the 87 E2EE family.
     */
    enum IngenicoEncryptionType {
        ONGUARD,
        DUKPT
    }
}
