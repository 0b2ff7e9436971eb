package com.cyroria.kioware.client.mobile.app;

import androidx.lifecycle.ViewModelProvider;

import com.cyroria.kioware.client.mobile.app.config.ui.factories.SettingsViewModelFactory;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.support.util.ByteArrayBuffer;

import java.util.UUID;

/**
 * Watches the start of a config XML download for its save id and decides whether the rest of the
 * download is needed.
 */
public class XMLDownloadBufferCheck implements DownloadManager.IDownloadBufferNotify
{
    private final ByteArrayBuffer mXMLBuffer;
    private final BrowserMain mActivity;
    private final boolean mIsInterval;
    private UUID mDownloadId;

    public XMLDownloadBufferCheck(BrowserMain activity, boolean isInterval)
    {
        mActivity = activity;
        // Only the first 1024 bytes are examined; the save id must appear within them.
        mXMLBuffer = new ByteArrayBuffer(1024);
        mIsInterval = isInterval;
        mDownloadId = null;
    }

    /**
     * Returns true to keep downloading, false to stop. Chunks for any download other than the
     * current id are ignored and allowed to continue.
     */
    public boolean onProcessBuffer(UUID downloadId, byte[] adapterData, int byteCount)
    {
        synchronized (this)
        {
            // Before resetDownloadId is called, mDownloadId is null, so every chunk passes through
            // unexamined.
            if (mDownloadId == null || downloadId == null || mDownloadId.compareTo(downloadId) != 0)
                return true;

            try
            {
                //
                // if the buffer is already full, skip processing
                //
                if (mXMLBuffer.isFull() == true)
                    return true;

                //
                // if we don't have anything to process, skip
                //
                if (adapterData == null || adapterData.length == 0 || byteCount == 0)
                    return true;

                //
                // append data being downloaded until buffer full .. will continue to download content, but we won't modify buffer
                //
                mXMLBuffer.append(adapterData, 0, Math.min(byteCount, mXMLBuffer.capacity() - mXMLBuffer.length()));

                //
                // check to see if the Xml download has completed enough for us to read a SaveId attribute.
                //
                String content = new String(mXMLBuffer.buffer(), 0, mXMLBuffer.length(), "utf-8");
                // The whole buffer is decoded again on each chunk, because the attribute may only
                // become complete once later bytes arrive.
                String saveId = Utils.getSaveIdFromFile(content);

                //
                // no save id could be read yet .. keep downloading
                //
                if (saveId == null)
                    return true;

                //
                // if the document contains a saveId .. compare it with the local one
                //
                if (saveId.length() != 0)
                {
                    // The local save id is read from the activity-scoped settings model, so this
                    // requires the activity to still be alive.
                    SettingsViewModelFactory factory = new SettingsViewModelFactory(mActivity.getApplication());

                    ViewModelProvider vmProvider = new ViewModelProvider(mActivity, factory);
                    KWCSettings settings = vmProvider.get(KWCSettings.class);
                    String localSaveId = settings.getSaveId();

                    if (saveId.compareTo(localSaveId) == 0)
                    {
                        if (mIsInterval == true)
                            Utils.LogDebug("Interval XML ids match.  Skipping load.");
                        else
                            Utils.LogDebug("Download XML ids match.  Skipping load.");

                        //
                        // they match .. stop downloading and allow the application to continue without us
                        //
                        return false;
                    }

                    //
                    // if the interval's downloaded save id does not match the local one, it's a new config menu .. restart
                    //
                    else if (mIsInterval == true)
                    {
                        Utils.LogDebug("Interval XML ids do not match.  Restarting KioWare.");
                        // On a mismatch during an interval check, the app restarts and this
                        // download stops.
                        mActivity.smartRestart();

                        return false;
                    }

                    //
                    // else XML Ids do not match.  the configuration has likely changed.  we will return true to continue downloading the file until we get the complete, new version
                    //
                    else
                    {
                        Utils.LogDebug("Download XML ids do not match.  Continuing download.");

                        return true;
                    }
                }

                //
                // the document has an empty save id .. mark the buffer full so further data is not processed
                //
                else
                {
                    // Filling the length makes isFull true, so later chunks skip all parsing.
                    mXMLBuffer.setLength(mXMLBuffer.capacity());

                    return true;
                }
            }

            //
            // ignore exceptions
            //
            catch (Throwable e)
            {
            }

            //
            // on failure, continue the download
            //
            return true;
        }
    }

    /**
     * Starts tracking a new download and clears the buffer so earlier bytes do not mix into the
     * new document.
     */
    public UUID resetDownloadId(UUID downloadId)
    {
        synchronized (this)
        {
            mDownloadId = downloadId;
            mXMLBuffer.clear();

            return downloadId;
        }
    }
}
