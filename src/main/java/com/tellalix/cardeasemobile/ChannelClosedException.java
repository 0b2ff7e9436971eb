/*
 * Checked exception thrown when a channel or printer link is closed or fails; the second
 * constructor keeps the given exception as its cause.
 */
package com.tellalix.cardeasemobile;

class ChannelClosedException extends Exception
{
    private static final long serialVersionUID = -5706397692108797836L;

    public ChannelClosedException()
    {
        super();
    }

    public ChannelClosedException(ChannelClosedException e)
    {
        super(e);
    }
}
