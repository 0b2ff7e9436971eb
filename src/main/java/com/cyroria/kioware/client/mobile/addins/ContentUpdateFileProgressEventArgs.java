/*
 * Immutable progress payload for one file of a content update. It holds the file's URL and name,
 * the bytes done for that file, the bytes done across the whole update, and a failure message. Url
 * has no getter, so listeners see it only in the JSON that toString builds with Gson from the
 * field names.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.Gson;

public class ContentUpdateFileProgressEventArgs
    {
        private String Url;
        private String Name;
        private long   SizeComplete;
        private long   TotalUpdateSizeComplete;
        private String FailMessage;

        public ContentUpdateFileProgressEventArgs(String url,
                                                  String name,
                                                  long sizeComplete,
                                                  long totalUpdateSizeComplete,
                                                  String failMessage)
        {
            Url = url;
            Name = name;
            SizeComplete = sizeComplete;
            // Total for the whole update, kept beside the per-file SizeComplete.
            TotalUpdateSizeComplete = totalUpdateSizeComplete;
            FailMessage = failMessage;
        }

        public String getFailMessage()
        {
            return FailMessage;
        }

        public String getName()
        {
            return Name;
        }

        public long getSizeComplete()
        {
            return SizeComplete;
        }

        public long getTotalUpdateSizeComplete()
        {
            return TotalUpdateSizeComplete;
        }

        @Override
        public String toString()
        {
            return new Gson().toJson(this);
        }
    }
