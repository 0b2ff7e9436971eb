/*
 * Encodes and decodes binary messages whose first byte is a command code and whose remaining bytes
 * are the payload. FromBinary selects a subclass by that byte and hands it the rest through
 * setPayload, while ToBinary asks the subclass for getPayload and writes the command byte in
 * front.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import java.io.ByteArrayInputStream;
import java.io.IOException;

abstract class BinaryMessageBase
{
    private byte mCommand;
    abstract byte[] getPayload();
    abstract void setPayload(byte[] buf);

    /**
     * Null or empty input yields a NoOp message with no payload; unknown command bytes fall
     * through to a plain BinaryMessage that keeps the code.
     */
    public static BinaryMessageBase FromBinary(byte[] data)
    {
        BinaryMessageBase message;

        if (data == null || data.length < 1)
        {
            message = new BinaryMessage(BinaryMessageCommand.NoOp);
        }
        else
        {
            ByteArrayInputStream strm = new ByteArrayInputStream(data);

            try
            {
                byte[] buf = new byte[1];
                // Reading one byte here advances the stream, so the later read starts at the
                // payload.
                strm.read(buf, 0, 1);

                switch (buf[0])
                {
                    case BinaryMessageCommand.InCallPing:
                    {
                        message = new InCallPingBinaryMessage();
                        break;
                    }

                    case BinaryMessageCommand.RemoteVideoInfo:
                    {
                        message = new RemoteVideoInfoBinaryMessage();
                        break;
                    }

                    default:
                    {
                        message = new BinaryMessage(buf[0]);
                        break;
                    }
                }

                //
                // if we have extra data ..
                //
                if (data.length > 1)
                {
                    // For example, 9 bytes of data give an 8-byte payload.
                    int len = data.length - 1;
                    buf = new byte[len];
                    strm.read(buf, 0, len);
                    message.setPayload(buf);
                }
            }
            finally
            {
                try
                {
                    strm.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return message;
    }

    protected BinaryMessageBase(byte command)
    {
        mCommand = command;
    }

    public byte getCommand()
    {
        return mCommand;
    }

    /**
     * Output length is 1 plus the payload length; a null or empty payload yields just the command
     * byte, so the copy loop never touches the payload.
     */
    public byte[] ToBinary()
    {
        byte[] payload = getPayload();
        int rcLen = 1;

        if (payload != null && payload.length > 0)
            rcLen += payload.length;

        byte[] buf = new byte[rcLen];
        buf[0] = mCommand;

        // Shifts payload bytes one slot right; with command 2 and payload {7,8} the result is
        // {2,7,8}.
        for(int i=1; i<rcLen; i++)
        {
            buf[i] = payload[i-1];
        }

        return buf;
    }
}
