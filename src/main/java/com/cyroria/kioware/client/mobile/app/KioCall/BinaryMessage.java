/*
 * Concrete binary message that keeps its payload bytes exactly as given; the no-argument
 * constructor uses the NoOp command.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

class BinaryMessage extends BinaryMessageBase
{
    private byte[] mPayload;

    @Override
    byte[] getPayload()
    {
        return mPayload;
    }

    @Override
    void setPayload(byte[] payload)
    {
        mPayload = payload;
    }

    public BinaryMessage(byte command)
    {
        super(command);
    }

    public BinaryMessage()
    {
        this(BinaryMessageCommand.NoOp);
    }
}
