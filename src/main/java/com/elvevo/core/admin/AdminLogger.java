/*
 * Process-wide logger reached through getInstance. Every message goes unfiltered to an optional
 * listener. It is then filtered by the set level and mode before going to java.util.logging and,
 * once sePath has given a folder, being appended to log_file.txt with a timestamp and a separator
 * line. Size is capped by line count: when the file exceeds logFileMaxLines at sePath or
 * setLogFileMaxLines, it is deleted outright and the next write starts a new one. LEVEL_FULL is
 * refused in LIVE mode.
 */
package com.elvevo.core.admin;

import com.elvevo.core.CoreUtil;
import com.elvevo.core.common.contracts.CoreAPILogsListener;
import com.elvevo.core.common.contracts.TerminalConnector;
import com.elvevo.core.common.enums.CoreMessage;
import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.LogLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

public class AdminLogger {
    private static AdminLogger singleton;
    private File logFile;
    private CoreAPILogsListener logMessageListener;
    private TerminalConnector terminalConnector;

    private final Logger log = Logger.getLogger(AdminLogger.class.getName());
    private LogLevel logLevel = LogLevel.LEVEL_INFO;
    private int logFileMaxLines =  1000;
    private CoreMode currentMode = CoreMode.LIVE;

    /**
     * Deletes the whole file rather than trimming it. For example, with the default cap of 1000, a
     * 1001-line file is removed and a 1000-line file is kept. A null file is ignored.
     */
    private void countLines(File file) {
        if (file != null) {
            int countLines = 0;
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                while (bufferedReader.readLine() != null) {
                    countLines ++;
                }
                if(countLines > logFileMaxLines){
                    file.delete();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static AdminLogger getInstance() {
        if (singleton == null) {
            singleton = new AdminLogger();
        }
        return singleton;
    }

    /**
     * Dereferences terminalConnector, so setTerminalConnector must have run before FULL is
     * requested in LIVE mode.
     */
    private void logLevelNotSupported() {
        log.info("LEVEL_FULL_NOT_SUPPORTED_IN_LIVE_MODE - Using LEVEL_INFO");
        terminalConnector.sendUserMessages(CoreMessage.LEVEL_FULL_NOT_SUPPORTED_IN_LIVE_MODE);
    }

    /**
     * Opens the file in append mode for each message and creates it if it is missing. IO errors
     * are ignored, so writing never throws to callers.
     */
    private void writeLogs(String message) {
        log.info(message);
        if (logFile != null) {
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) { }
            }
            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true));
                writer.append(CoreUtil.getCurrentDateTime()).append("   ").append(message);
                writer.newLine();
                writer.append("-------------------------------------------------------------");
                writer.newLine();
                writer.close();
            } catch (IOException e) { }
        }
    }

    protected LogLevel getLogLevel() {
        return this.logLevel;
    }

    /**
     * The listener gets every message, including ones below the set level, with null turned into
     * "". Null messages and LEVEL_NONE stop before any write.
     */
    public void log(String message, LogLevel level) {
        if (logMessageListener != null) {
            String logMessage = "";
            if (message != null) {
                logMessage = message;
            }
            logMessageListener.onLogMessage(logMessage);
        }

        if(message == null || logLevel.equals(LogLevel.LEVEL_NONE)){
            return;
        }
        // FULL writes every level, or only INFO and ERROR in LIVE mode. INFO writes INFO and
        // ERROR. ERROR writes only ERROR. Any other set level writes nothing.
        switch (logLevel) {
            case LEVEL_FULL:
                // Reached when FULL was set in a non-LIVE mode and setMode later switched to LIVE,
                // since setMode only warns and keeps the level.
                if(currentMode == CoreMode.LIVE){
                    if(level.equals(LogLevel.LEVEL_INFO) || level.equals(LogLevel.LEVEL_ERROR)){
                        writeLogs(message);
                    }
                }else {
                    writeLogs(message);
                }
                break;
            case LEVEL_INFO:
                if(level.equals(LogLevel.LEVEL_INFO) || level.equals(LogLevel.LEVEL_ERROR)){
                    writeLogs(message);
                }
                break;
            case LEVEL_ERROR:
                if(level.equals(LogLevel.LEVEL_ERROR)) {
                    writeLogs(message);
                }
                break;
        }
    }

    /**
     * The path is concatenated straight onto the file name, so it needs a trailing separator. For
     * example, "logs/" gives "logs/log_file.txt".
     */
    void sePath(String path) {
        log("Setting path to : " + path, LogLevel.LEVEL_INFO);
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        File file = new File(path + "log_file.txt");
        logFile = file;
        countLines(file);
    }

    /**
     * Checks the current file against the new cap at once. If no path is set, logFile is null and
     * the check is skipped.
     */
    public void setLogFileMaxLines(int logFileMaxLines) {
        this.logFileMaxLines = logFileMaxLines;
        countLines(logFile);
    }

    /**
     * A refused FULL request in LIVE mode leaves the previous level in place.
     */
    public void setLogLevel(LogLevel logLevel) {
        if(currentMode == CoreMode.LIVE && logLevel.equals(LogLevel.LEVEL_FULL)) {
            logLevelNotSupported();
            return;
        }

        this.logLevel = logLevel;
    }

    public void setLogListener(CoreAPILogsListener logMessageListener) {
        this.logMessageListener = logMessageListener;
    }

    public void setMode(CoreMode coreMode) {
        this.currentMode = coreMode;
        if(currentMode == CoreMode.LIVE && logLevel == LogLevel.LEVEL_FULL) {
            logLevelNotSupported();
        }
    }

    public void setTerminalConnector(TerminalConnector terminalConnector) {
        this.terminalConnector = terminalConnector;
    }
}
