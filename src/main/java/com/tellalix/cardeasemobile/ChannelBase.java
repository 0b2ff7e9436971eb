/*
 * Base for byte channels that queue incoming data in a ReadBuffer. A producer fills the buffer and
 * readers drain it, blocking until bytes arrive, the channel closes or interrupt is called.
 * Subclasses supply isOpen, which the buffer checks after every wait, along with the concrete read
 * and write operations. A blocked reader rechecks isOpen only when woken, so closing a channel
 * needs a notifying call such as notifyWaiters before waiting readers throw
 * ChannelClosedException.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;

abstract class ChannelBase
{
    protected final ConnectionCallback callback;

    protected final ReadBuffer buffer = new ReadBuffer();

    ChannelBase(ConnectionCallback connectionCallback)
    {
        callback = connectionCallback;
    }

    /**
     * Unblocks any currently blocking calls to read. This will only interrupt calls to read which
     * were issued before this method was called.
     */
    void interrupt()
    {
        buffer.markEnd();
    }

    /**
     * Unbounded FIFO of byte values held as ints from 0 to 255. Each method locks the buffer,
     * which is also the monitor that readers wait on, and count always equals the list size.
     */
    class ReadBuffer
    {
        private ArrayList<Integer> bytes = new ArrayList<Integer>();
        private int count;
        private boolean ended;

        /**
         * Waits at most once: any enqueue, clear or notify ends the wait, and if the buffer is
         * still empty the result is -1 rather than a second wait. A timeout of 0 waits until
         * notified, as Object.wait(0) does.
         */
        synchronized int readWithTimeout(int timeout) throws ChannelClosedException
        {
            if (isOpen() && count == 0)
            {
                try
                {
                    wait(timeout);
                }
                catch (InterruptedException e)
                {
                }
            }

            if (!isOpen())
                throw new ChannelClosedException();

            if (count > 0)
            {
                int next = bytes.remove(0);
                count--;
                return next;
            }
            return -1;
        }

        synchronized int readNext() throws ChannelClosedException
        {
            // Clearing ended on entry means a markEnd made before this call has no effect on it.
            ended = false;

            while (isOpen() && !ended && count == 0)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // May happen if somebody calls interrupt.
                }
            }

            if (!isOpen())
                throw new ChannelClosedException();

            if (count > 0)
            {
                int next = bytes.remove(0);
                count--;
                return next;
            }

            // -1 means interrupt ended the wait with nothing queued; real byte values are never
            // negative.
            return -1;
        }

        synchronized void notifyWaiters()
        {
            notifyAll();
        }

        synchronized void markEnd()
        {
            ended = true;
            notifyAll();
        }

        /**
         * Blocks as readNext does but returns a copy of every queued byte at once and empties the
         * buffer; it returns null if interrupted while the buffer is empty.
         */
        synchronized ArrayList<Integer> drainAll() throws ChannelClosedException
        {
            ended = false;

            while (isOpen() && !ended && count == 0)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // May happen if somebody calls interrupt.
                }
            }

            if (!isOpen())
                throw new ChannelClosedException();

            if (count > 0)
            {
                @SuppressWarnings("unchecked")
                ArrayList<Integer> temp = (ArrayList<Integer>) bytes.clone();
                bytes.clear();
                count = 0;
                return temp;

            }

            return null;
        }

        synchronized void clear()
        {
            bytes.clear();
            count = 0;
            notifyAll();
        }

        synchronized void enqueue(int next)
        {
            count++;
            bytes.add(next);
            notifyAll();
        }

        synchronized void enqueueBytes(byte[] data, int length)
        {
            count += length;

            for (int i = 0; i < length; i++)
            {
                // Masking turns a signed byte such as -1 into 255, so data never matches the -1
                // that readers return for no data.
                int b = data[i] & 0xff;
                bytes.add(b);
            }

            notifyAll();
        }
    }

    abstract void close();

    abstract void writeCount(byte[] data, int length) throws ChannelClosedException;

    abstract boolean isOpen();

    abstract void setTimeout(int timeout) throws ChannelClosedException;

    abstract void writeAll(byte[] buffer) throws ChannelClosedException;

    abstract int readByte() throws ChannelClosedException;

    abstract int readByteWithTimeout(int timeout) throws ChannelClosedException;

    abstract ArrayList<Integer> readAll() throws ChannelClosedException;

    abstract void writeRange(byte[] buffer, int offset, int length) throws ChannelClosedException;
}
