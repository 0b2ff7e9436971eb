/*
 * Holds the data types for content updates. UpdateFileList and UpdateFile describe the files of
 * one update, and two enums map integer codes onto file states and update states. The class is
 * final and has a package-private constructor, so it serves only as a namespace for these nested
 * types. getStatusFromCore and getStateFromCore translate numbers from another numbering into enum
 * constants, and that numbering does not always equal the constants' own values.
 */
package com.cyroria.kioware.client.mobile.addins;

import java.util.List;
import java.util.UUID;

public final class ContentUpdateStatus {

    ContentUpdateStatus() { }

    /**
     * Holds one update's files, its session UUID, an int server revision and a DLRevs string. All
     * fields are public and stay null or zero until set.
     */
    public static class UpdateFileList
    {
        public List<UpdateFile> fileList;
        public UUID SessionId;
        public int  serverRevision;
        public String DLRevs;
    }

    public static class UpdateFile
    {
        public UpdateFileStatus Status;
        public String Url;
        public String LastError;
        public String DestinationPath;
        public String TempFilePath;
        public String Hash;
        public int    Tries;
        public long   SizeWasted;
        public long   SizeDownloaded;
        public long   Size;
        public String RevisionId;
        public String Directory;
        public long   ServerHistoryId;
        public String FileName;
        public boolean DownloadSucceeded;
        public boolean CopySucceded;
        public boolean DeleteSucceeded;
        public long   ExistingSize;
        public String Id;

        /**
         * Leaves every field null, zero or false, for callers that fill in the fields directly.
         */
        public UpdateFile()
        {

        }

        /**
         * Copies the arguments field by field. LastError, TempFilePath, ExistingSize, Id and the
         * three success flags are not set here and keep their defaults. The int status goes
         * through getStatusFromCore, so an unrecognised number becomes Unknown.
         */
        public UpdateFile(String url, String destinationPath,
                          String hash, int tries, long sizeWasted, long sizeDownloaded, long size, String RevisionId, String Directory, String FileName, long ServerHistoryId, int status)

        {
            this.Url = url;
            this.DestinationPath = destinationPath;
            this.Hash = hash;
            this.Tries = tries;
            this.SizeWasted = sizeWasted;
            this.SizeDownloaded = sizeDownloaded;
            this.Size = size;
            this.RevisionId = RevisionId;
            this.Directory = Directory;
            this.FileName = FileName;
            this.ServerHistoryId = ServerHistoryId;
            this.Status = UpdateFileStatus.getStatusFromCore(status);
        }

    }

    /**
     * The constants carry the same numbers as the STATE_ codes in ContentSessionFileStatusBase,
     * with no constant for 3.
     */
    public enum UpdateFileStatus
    {
        Unknown(0),
        Downloading(1),
        DownloadComplete(2),
        Finished(4),
        DownloadFailed(5),
        SizeCheckFailed(6),
        HashCheckFailed(7),
        OperationFailed(8);

        private int fileStatus;

        UpdateFileStatus(int val)
        {
            this.fileStatus = val;
        }

        public int getVal() {
            return fileStatus;
        }

        /**
         * Maps each listed number to its constant. Any other value, such as 0, 3 or -1, leaves the
         * Unknown default, so this method never returns null.
         */
        public static UpdateFileStatus getStatusFromCore(int val){
            UpdateFileStatus status = Unknown;
            switch (val)
            {
                case 1:
                    status = Downloading;
                    break;
                case 2:
                    status = DownloadComplete;
                    break;
                case 4:
                    status = Finished;
                    break;
                case 5:
                    status = DownloadFailed;
                    break;
                case 6:
                    status = SizeCheckFailed;
                    break;
                case 7:
                    status = HashCheckFailed;
                    break;
                case 8:
                    status = OperationFailed;
                    break;
            }
            return status;
        }
    }

    /**
     * Own values are -1 for Unknown, then 0 to 15 in declaration order.
     */
    public enum ContentUpdateStates {
        Unknown(-1),

        Idle(0),
        GetFileList(1),
        DownloadFiles(2),
        WaitForUserIdle(3),
        DeleteFiles(4),
        CopyFiles(5),
        MergeFiles(6),
        RegisterFiles(7),
        ExecuteFiles(8),
        ServiceExecuteFiles(9),
        CleanupTemp(10),
        CallUpdateComplete(11),

        Restarting(12),

        Failed(13),
        Cancelled(14),
        Aborted(15);

        private int state;

        ContentUpdateStates(int val)
        {
            state = val;
        }

        public int getValue() {
            return state;
        }

        /**
         * Uses a numbering separate from getValue: 0 maps to Unknown (value -1), 6 to ExecuteFiles
         * (8), 8 to Restarting (12) and 11 to Aborted (15). Idle, MergeFiles, RegisterFiles,
         * ServiceExecuteFiles and CallUpdateComplete are never returned, and any number outside 0
         * to 11 returns null, so callers must handle a null result.
         */
        public static ContentUpdateStates getStateFromCore(int val)
        {
            ContentUpdateStates returnVal;
            switch (val)
            {
                case 0:
                    returnVal = Unknown;
                    break;
                case 1:
                    returnVal = GetFileList;
                    break;
                case 2:
                    returnVal = DownloadFiles;
                    break;
                case 3:
                    returnVal = WaitForUserIdle;
                    break;
                case 4:
                    returnVal = DeleteFiles;
                    break;
                case 5:
                    returnVal = CopyFiles;
                    break;
                case 6:
                    returnVal = ExecuteFiles;
                    break;
                case 7:
                    returnVal = CleanupTemp;
                    break;
                case 8:
                    returnVal = Restarting;
                    break;
                case 9:
                    returnVal = Failed;
                    break;
                case 10:
                    returnVal = Cancelled;
                    break;
                case 11:
                    returnVal = Aborted;
                    break;
                default:
                    returnVal = null;
            }
            return returnVal;
        }
    }

}
