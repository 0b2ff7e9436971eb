/*
 * In-call ping whose payload is an optional channel id encoded as 8 bytes. A null id produces no
 * payload, so ToBinary sends only the command byte, and decoding sets the id only from an exactly
 * 8-byte payload.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import com.cyroria.kioware.client.mobile.app.Utils;

class InCallPingBinaryMessage extends BinaryMessageBase
{
    private Long mChannelId;

    public Long getChannelId()
    {
        return mChannelId;
    }

    /**
     * Byte order and layout come from Utils.longToBytes; decoding must use the matching
     * Utils.bytesToLong.
     */
    @Override
    byte[] getPayload()
    {
        if (mChannelId != null)
            return Utils.longToBytes(mChannelId);
        else
            return null;
    }

    /**
     * Any length other than 8, including null or a 4-byte payload, clears the id to null instead
     * of failing.
     */
    @Override
    void setPayload(byte[] payload)
    {
        if (payload != null && payload.length == 8)
            mChannelId = Utils.bytesToLong(payload);
        else
            mChannelId = null;
    }

    public InCallPingBinaryMessage(Long channelId)
    {
        super(BinaryMessageCommand.InCallPing);
        mChannelId = channelId;
    }

    public InCallPingBinaryMessage()
    {
        this(null);
    }
}
