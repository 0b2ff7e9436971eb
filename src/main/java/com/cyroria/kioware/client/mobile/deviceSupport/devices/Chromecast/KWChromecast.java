/*
 * Wraps a KWChromecastMain that is created on demand. The query methods and sendMessage forward to
 * it and return null while none exists. The start and stop methods hand their work to the
 * activity's MainThreadMarshaller instead of running it on the caller's thread.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.Chromecast;

import com.cyroria.kioware.client.mobile.app.BrowserMain;

public class KWChromecast
{
    private BrowserMain mActivity;
    /**
     * Null until the first posted startListening task runs. Stopping does not clear it, so the
     * getters keep forwarding to the stopped instance.
     */
    private KWChromecastMain mChromecastMain;


    public KWChromecast(BrowserMain main)
    {
        super();
        mActivity = main;
    }

    /**
     * disconnectAll is passed through unchanged, and only stopListeningAndDisconnect sends true.
     */
    private void _stopListening(boolean disconnectAll)
    {
        if (mChromecastMain != null)
        {
            mChromecastMain.stopListening(disconnectAll);
        }
    }

    public String[] getDeviceIds()
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getDeviceIds();
        }
        return null;
    }

    public String[] getFailedMessages(String deviceId)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getFailedMessages(deviceId);
        }
        return null;
    }

    public String[] getMessages(String deviceId)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getMessages(deviceId);
        }
        return null;
    }

    public String[] getPendingMessages(String deviceId)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getPendingMessages(deviceId);
        }
        return null;
    }

    public String getStatus(String deviceId)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getStatus(deviceId);
        }
        return null;
    }

    public String[] getSuccessfulMessages(String deviceId)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.getSuccessfulMessages(deviceId);
        }
        return null;
    }

    public String sendMessage(String deviceId, String message)
    {
        if (mChromecastMain != null)
        {
            return mChromecastMain.sendMessage(deviceId, message);
        }
        return null;
    }

    /**
     * The getters read mChromecastMain without posting, so until this task has run they still see
     * the previous instance or null.
     */
    public void startListening(final String applicationID, final String namespace, final String[] deviceIdsWhitelist)
    {
        mActivity.MainThreadMarshaller.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The previous instance is stopped without disconnecting before it is replaced, so
                // the old one does not keep listening alongside the new one.
                _stopListening(false);
                mChromecastMain = new KWChromecastMain(mActivity.MainThreadMarshaller, mActivity.getBaseContext(), applicationID, namespace, deviceIdsWhitelist);
                mChromecastMain.startListening();
            }
        });
    }

    public void stopListening()
    {
        mActivity.MainThreadMarshaller.post(new Runnable()
        {
            @Override
            public void run()
            {
                _stopListening(false);
            }
        });
    }

    public void stopListeningAndDisconnect()
    {
        mActivity.MainThreadMarshaller.post(new Runnable()
        {
            @Override
            public void run()
            {
                _stopListening(true);
            }
        });
    }
}
