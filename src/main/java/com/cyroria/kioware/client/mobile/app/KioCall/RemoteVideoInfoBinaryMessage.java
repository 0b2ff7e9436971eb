/*
 * Binary message of type 2 that carries one flag telling whether the remote video's width and
 * height should be swapped. The flag is encoded as a single byte, 1 or 0.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

class RemoteVideoInfoBinaryMessage
        extends BinaryMessageBase
{

    private boolean mSwapWidthAndHeight;

    public boolean getSwapWidthAndHeight()
    {
        return mSwapWidthAndHeight;
    }

    public RemoteVideoInfoBinaryMessage()
    {
        this(false);
    }

    public RemoteVideoInfoBinaryMessage(final boolean swapWidthAndHeight)
    {
        super((byte)2);

        mSwapWidthAndHeight = swapWidthAndHeight;
    }

    @Override
    void setPayload(final byte[] payload)
    {
        // Only a payload of exactly one non-zero byte sets the flag; a null, empty or longer
        // payload, or a zero byte, clears it.
        mSwapWidthAndHeight = (null != payload) && (1 == payload.length) && (0 != payload[0]);
    }

    @Override
    byte[] getPayload()
    {

        return new byte[]{mSwapWidthAndHeight ? (byte)1 : (byte)0};
    }
}
