package com.tellalix.cardeasemobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Serial (SPP) link to a paired Bluetooth PIN pad or printer, found by its name. Opening runs on
 * its own thread and ends with the callback; a reader thread then fills the read buffer.
 */
class NamedPrinterConnection extends ChannelBase
{
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int READ_TIMEOUT = 5000;

    private BluetoothSocket socket;
    private InputStream input;
    private OutputStream output;

    NamedPrinterConnection(final String deviceName, ConnectionCallback connectionCallback)
    {
        super(connectionCallback);
        new Thread("NamedPrinterConnection") {
            @Override
            public void run() {
                open(deviceName);
            }
        }.start();
    }

    private void open(String deviceName)
    {
        try
        {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = null;
            if (adapter != null)
            {
                for (BluetoothDevice bonded : adapter.getBondedDevices())
                {
                    if (deviceName != null && deviceName.equals(bonded.getName()))
                        device = bonded;
                }
            }
            if (device == null)
                throw new IOException("No paired device named " + deviceName);
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            s.connect();
            synchronized (this)
            {
                socket = s;
                input = s.getInputStream();
                output = s.getOutputStream();
            }
        }
        catch (IOException | SecurityException e)
        {
            close();
            if (callback != null)
                callback.onComplete(false);
            return;
        }
        if (callback != null)
            callback.onComplete(true);
        byte[] data = new byte[1024];
        while (isOpen())
        {
            try
            {
                InputStream in;
                synchronized (this)
                {
                    in = input;
                }
                if (in == null)
                    break;
                int n = in.read(data);
                if (n < 0)
                    break;
                buffer.enqueueBytes(data, n);
            }
            catch (IOException e)
            {
                break;
            }
        }
        // A read that fails while the channel is open is a lost connection, as on USB.
        boolean lost = isOpen();
        close();
        if (lost && callback != null)
            callback.onConnecting();
    }

    @Override
    synchronized boolean isOpen()
    {
        return socket != null;
    }

    boolean isConnected()
    {
        return isOpen();
    }

    @Override
    void close()
    {
        BluetoothSocket s;
        synchronized (this)
        {
            s = socket;
            socket = null;
            input = null;
            output = null;
        }
        if (s != null)
        {
            try
            {
                s.close();
            }
            catch (IOException ignored)
            {
            }
        }
        buffer.notifyWaiters();
    }

    void write(java.util.ArrayList<Integer> data) throws ChannelClosedException
    {
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = data.get(i).byteValue();
        write(bytes);
    }

    void disconnect()
    {
        close();
    }

    void interruptRead()
    {
        interrupt();
    }

    int read() throws ChannelClosedException
    {
        return buffer.readWithTimeout(READ_TIMEOUT);
    }

    int read(int timeout) throws ChannelClosedException
    {
        return buffer.readWithTimeout(timeout);
    }

    @Override
    int readByte() throws ChannelClosedException
    {
        return buffer.readNext();
    }

    @Override
    int readByteWithTimeout(int timeout) throws ChannelClosedException
    {
        return buffer.readWithTimeout(timeout);
    }

    @Override
    ArrayList<Integer> readAll() throws ChannelClosedException
    {
        return buffer.drainAll();
    }

    @Override
    void setTimeout(int timeout)
    {
    }

    void write(byte[] data) throws ChannelClosedException
    {
        write(data, 0, data.length);
    }

    void write(byte[] data, int offset, int length) throws ChannelClosedException
    {
        OutputStream out;
        synchronized (this)
        {
            out = output;
        }
        if (out == null)
            throw new ChannelClosedException();
        try
        {
            out.write(data, offset, length);
            out.flush();
        }
        catch (IOException e)
        {
            close();
            throw new ChannelClosedException();
        }
    }

    void writeByte(int value) throws ChannelClosedException
    {
        write(new byte[] {(byte) value}, 0, 1);
    }

    @Override
    void writeAll(byte[] data) throws ChannelClosedException
    {
        write(data, 0, data.length);
    }

    @Override
    void writeCount(byte[] data, int length) throws ChannelClosedException
    {
        write(data, 0, length);
    }

    @Override
    void writeRange(byte[] data, int offset, int length) throws ChannelClosedException
    {
        write(data, offset, length);
    }
}
