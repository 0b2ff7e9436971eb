/*
 * Runs one periodic server health probe and switches a terminal between online and offline from
 * its results. Static methods check the configuration and the terminal, then start or stop the
 * private TerminalHealthChecker. Its Timer task calls RestConnector.healthCheck. It sets the
 * terminal offline after a run of failed probes and online after a success. Configuration and
 * attempt changes take effect at the next start.
 */
package com.elvevo.core.admin;

import com.elvevo.core.admin.rest.RestConnector;
import com.elvevo.core.common.enums.CoreError;
import com.elvevo.core.common.enums.LogLevel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Global health-check state: configuration and the single checker are static, so all terminals
 * share one checker and a new start stops the old timer before replacing the reference.
 */
public class TerminalHealth {

    /**
     * The interval is the Timer period in milliseconds, so the default probes every 20 seconds.
     * The timeout is handed to RestConnector.healthCheck for each probe.
     */
    private static int CHECKER_INTERVAL = 20000;
    private static int MINIMUN_CHECKER_INTERVAL = 10000;

    private static int CHECKER_TIMEOUT = 5000;
    private static int MINIMUN_CHECKER_TIMEOUT = 5000;

    /**
     * The number of consecutive failed probes before the terminal is set offline; setAttempts
     * keeps it between 1 and 5.
     */
    private static int ATTEMPTS = 1;

    private static TerminalHealthChecker checker;

    /**
     * Accepts the pair only if the interval exceeds the timeout and both meet their minimums;
     * otherwise it returns false and keeps the old values. For example, (5000, 10000) is accepted,
     * but (5000, 5000) and (4000, 12000) are rejected. A running checker keeps its old values
     * until restarted.
     */
    public static boolean configureTerminalHealthChecker(int timeout, int interval) {

        if (interval > timeout && interval >= MINIMUN_CHECKER_INTERVAL && timeout >= MINIMUN_CHECKER_TIMEOUT) {

            CHECKER_INTERVAL = interval;
            CHECKER_TIMEOUT = timeout;

            AdminLogger.getInstance().log("Terminal Health Checker was configured with timeout: " + timeout + " and interval: " + interval, LogLevel.LEVEL_INFO);

            return true;
        }

        return false;
    }

    /**
     * The checker is global, so this returns true for any valid terminal while probing runs, not
     * only for the terminal it was started with.
     */
    public static boolean isTerminalBeingChecked(TerminalBase terminal) {

        return isValidTerminal(terminal) && checker != null && checker.isChecking;
    }

    /**
     * A terminal is valid when its settings are present and its URL is neither null nor blank
     * after trimming. Each failure logs its own reason.
     */
    private static boolean isValidTerminal(TerminalBase terminal) {
        if (terminal.getSettings() == null) {

            AdminLogger.getInstance().log("Terminal not valid - Retrieve terminal settings and try again", LogLevel.LEVEL_INFO);

            return false;
        } else if (terminal.getTerminalUrl() == null || terminal.getTerminalUrl().trim().equals("")) {

            AdminLogger.getInstance().log("Terminal not valid - Check terminal URL and try again", LogLevel.LEVEL_INFO);

            return false;
        }

        return true;
    }

    public static boolean setAttempts(int attempts) {

        if (attempts >= 1 && attempts <= 5) {
            ATTEMPTS = attempts;
            return true;
        }

        return false;
    }

    /**
     * Checks run in order: configuration, then terminal, then offline mode. Only the first failure
     * is reported to the listener, which may be null.
     */
    public static void startTerminalHealthCheck(TerminalBase terminal, TerminalBase.TerminalHealthListener listener) {

        if (CHECKER_INTERVAL <= CHECKER_TIMEOUT
                || CHECKER_INTERVAL < MINIMUN_CHECKER_INTERVAL
                || CHECKER_TIMEOUT < MINIMUN_CHECKER_TIMEOUT) {

            AdminLogger.getInstance().log("Terminal Health Checker has wrong configuration. Please check its timeout/terminal and try again.", LogLevel.LEVEL_INFO);

            if (listener != null) {
                listener.onError(CoreError.INCORRECT_CHECKER_TIMEOUT_OR_INTERVAL);
            }
        } else if (!isValidTerminal(terminal)) {

            AdminLogger.getInstance().log("Terminal settings missing.", LogLevel.LEVEL_INFO);

            if (listener != null) {
                listener.onError(CoreError.SETTINGS_MISSING);
            }
        } else if (terminal.getOfflineMode()) {

            AdminLogger.getInstance().log("Terminal was manually set to offline mode. Please turn the offline mode off and try again.", LogLevel.LEVEL_INFO);

            if (listener != null) {
                listener.onError(CoreError.CHECKER_NOT_STARTED_OR_TERMINAL_MANUALLY_SET_TO_OFFLINE);
            }
        } else {

            // The running checker is stopped before its reference is replaced; otherwise its Timer
            // would keep probing with nothing left to cancel it.
            if (checker != null && checker.isChecking) {
                checker.stopTerminalHealthCheck();
            }

            checker = new TerminalHealthChecker(terminal);
            checker.startTerminalHealthCheck(CHECKER_TIMEOUT, CHECKER_INTERVAL, ATTEMPTS);

            AdminLogger.getInstance().log("Started checking terminal ", LogLevel.LEVEL_INFO);

            if (listener != null)
                listener.onHealthCheckStarted();
        }
    }

    /**
     * If no checker was ever created, a valid terminal reaches the last branch, and nothing is
     * logged or reported to the listener.
     */
    public static void stopTerminalHealthCheck(TerminalBase terminal, TerminalBase.TerminalHealthListener listener) {

        if (!isValidTerminal(terminal)) {
            if (listener != null) {
                listener.onError(CoreError.SETTINGS_MISSING);
            }
        } else if (checker != null && !checker.isChecking) {

            AdminLogger.getInstance().log("Terminal Health Checker not started ", LogLevel.LEVEL_INFO);

            if (listener != null) {
                listener.onError(CoreError.CHECKER_NOT_STARTED_OR_TERMINAL_MANUALLY_SET_TO_OFFLINE);
            }
        } else {

            if (checker != null) {
                checker.stopTerminalHealthCheck();

                AdminLogger.getInstance().log("Stopped checking terminal ", LogLevel.LEVEL_INFO);

                if (listener != null) {
                    listener.onHealthCheckStopped();
                }
            }
        }
    }

    /**
     * Returns false only for an invalid terminal. Going offline stops a running checker. Going
     * back online does not restart it, so startTerminalHealthCheck must be called again.
     */
    static boolean terminalOfflineModeManuallyChanged(TerminalBase terminal, boolean manualOfflineMode) {
        if (!isValidTerminal(terminal)) {
            return false;
        }

        if (manualOfflineMode) {

            AdminLogger.getInstance().log("Terminal manually set to offline mode", LogLevel.LEVEL_INFO);

            if (checker != null && checker.isChecking) {
                stopTerminalHealthCheck(terminal, null);
            }

            AdminLogger.getInstance().log("The health check for the terminal has stopped.", LogLevel.LEVEL_INFO);
        }
        return true;
    }

    private static class TerminalHealthChecker {

        public TerminalBase terminal;
        /**
         * The outer static methods read this to tell whether the Timer is live. Start sets it true
         * and stopChecker sets it false.
         */
        boolean isChecking;
        int attempt = 1;
        private Timer healthTimer;

        TerminalHealthChecker(TerminalBase terminal) {
            this.terminal = terminal;
        }

        /**
         * Cancelling the Timer ends its background thread and any pending runs; a later start
         * creates a new Timer.
         */
        private void stopChecker() {
            isChecking = false;
            healthTimer.cancel();
            healthTimer = null;
        }

        void startTerminalHealthCheck(int timeout, int interval, int attempts) {

            isChecking = true;

            AdminLogger.getInstance().log("Terminal Health Checker started successfully. Timeout: " + timeout + " and interval: " + interval, LogLevel.LEVEL_INFO);

            attempt = 1;

            healthTimer = new Timer();
            // The first run is immediate, and later runs follow at the interval in fixed-delay
            // mode on the Timer's own thread. With attempts set to 3, failures on the first two
            // runs only raise attempt to 3. A third failure sets the terminal offline and resets
            // attempt to 1. A success at any point sets the terminal online and resets the count.
            healthTimer.schedule(new TimerTask() {
                                     @Override
                                     public void run() {

                                         AdminLogger.getInstance().log("Attempt: " + attempt, LogLevel.LEVEL_INFO);

                                         boolean isServerUp = RestConnector.healthCheck(terminal, timeout);

                                         // The offline flag is written on every success and at the
                                         // end of every failure run, not only when the state
                                         // changes.
                                         if (isServerUp || attempt >= attempts) {

                                             attempt = 1;

                                             if (!isServerUp) {

                                                 terminal.setOffline(true);

                                                 AdminLogger.getInstance().log("Server " + terminal.getUrl() + " is not responding. Terminal  was automatically set to offline mode", LogLevel.LEVEL_INFO);
                                             } else {
                                                 terminal.setOffline(false);

                                                 AdminLogger.getInstance().log("Terminal is online", LogLevel.LEVEL_INFO);
                                             }

                                         } else {
                                             attempt++;
                                         }
                                     }
                                 },
                    0,
                    interval);

        }

        void stopTerminalHealthCheck() {
            stopChecker();
        }
    }
}
