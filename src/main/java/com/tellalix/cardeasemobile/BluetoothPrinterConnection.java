/*
 * Connects to a paired Bluetooth printer chosen by device name, then sends it text and paper-feed
 * commands. The constructor turns the name into an address on the calling thread, so it throws at
 * once if Bluetooth is missing, switched off or the device is not paired. It then opens the RFCOMM
 * socket on a new thread and reports the result through the optional listener.
 * ConnectionStateHolder reads Connecting while that thread runs and returns to Idle when it ends,
 * on success or failure. A non-null printer marks the connection as usable. Each write path closes
 * everything and throws ChannelClosedException if printer is null or a write fails.
 */
package com.tellalix.cardeasemobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;

import printing.PrinterSession;
import printing.PrinterWriter;

class BluetoothPrinterConnection implements CardReaderChannel
{
    /**
     * The connect thread sets socket, session and printer, and disconnect clears all three in the
     * reverse order of their creation.
     */
    private BluetoothSocket socket;
    private PrinterSession session;
    private PrinterWriter printer;

    BluetoothPrinterConnection(final IPrinterConnectionListener listener, String portName)
            throws BluetoothConnectionException
    {
        // This runs before the state changes, so a failed lookup throws to the caller and leaves
        // ConnectionStateHolder as it was.
        final String address = findAddress(portName);

        ConnectionStateHolder.setState(ConnectionState.Connecting);

        new Thread()
        {
            @Override
            public void run()
            {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                // Discovery is cancelled first because a running device scan slows down a socket
                // connection.
                adapter.cancelDiscovery();

                try
                {
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    socket = device.createRfcommSocketToServiceRecord(uuid);
                    socket.connect();

                    InputStream inputStream = socket.getInputStream();
                    OutputStream outputStream = socket.getOutputStream();

                    session = new PrinterSession(inputStream, outputStream);

                    // If the session reports channels, channel 1 carries the printer traffic;
                    // otherwise the session's own streams are used directly.
                    if (session.hasChannels())
                    {
                        PrinterSession.PrinterPacket packet = session.getChannel(1);
                        printer = new PrinterWriter(packet.getInputStream(), packet.getOutputStream());
                    }
                    else
                    {
                        printer = new PrinterWriter(session.getInputStream(), session.getOutputStream());
                    }

                    // The state goes back to Idle before the listener is told, so a listener that
                    // checks the state sees the attempt as finished.
                    ConnectionStateHolder.setState(ConnectionState.Idle);

                    if (listener != null)
                        listener.connectionSuccessful();
                }
                catch (IOException e)
                {
                    // Releases any partly opened socket or session before reporting failure.
                    disconnect();
                    ConnectionStateHolder.setState(ConnectionState.Idle);

                    if (listener != null)
                        listener.connectionFailed(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                }
            }
        }.start();
    }

    @Override
    public void feedPaper() throws ChannelClosedException
    {
        // A null printer means connecting has not finished, has failed or was disconnected;
        // cleanup still runs so any partly opened resources are released.
        if (printer == null)
        {
            disconnect();
            throw new ChannelClosedException();
        }

        try
        {
            printer.feedPaper(110);
            printer.flush();
        }
        catch (IOException ex)
        {
            disconnect();
            throw new ChannelClosedException();
        }
    }

    /**
     * Compares paired devices by exact, case-sensitive name and returns the address of the first
     * match; an empty paired set and no match both end in DeviceNotPaired.
     */
    private String findAddress(String portName) throws BluetoothConnectionException
    {
        String address = null;
        boolean found = false;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null)
            throw new BluetoothConnectionException(
                    CardEaseMobileErrorCode.BluetoothConnectionErrorCode.BluetoothNotSupported);

        if (!adapter.isEnabled())
            throw new BluetoothConnectionException(CardEaseMobileErrorCode.BluetoothConnectionErrorCode.BluetoothNotEnabled);

        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();

        if (pairedDevices.size() > 0)
        {
            for (BluetoothDevice device : pairedDevices)
            {
                if (device.getName().equals(portName))
                {
                    address = device.getAddress();
                    found = true;
                    break;
                }
            }
        }

        if (!found)
        {
            throw new BluetoothConnectionException(
                    CardEaseMobileErrorCode.BluetoothConnectionErrorCode.DeviceNotPaired);
        }
        return address;
    }

    @Override
    public void sendCommand(String command) throws ChannelClosedException
    {
        // A null command is dropped before the connection is checked, so it never throws.
        if (command == null)
            return;

        if (printer == null)
        {
            disconnect();
            throw new ChannelClosedException();
        }

        try
        {
            // The newline is written separately and then flushed, so each command reaches the
            // printer as one line.
            printer.printText(command);
            printer.printText("\n");
            printer.flush();
        }
        catch (IOException ex)
        {
            disconnect();
            throw new ChannelClosedException();
        }
    }

    /**
     * Can be called more than once: each field is nulled after release, so later calls find
     * nothing to close, and isReady then returns false.
     */
    @Override
    public void disconnect()
    {
        if (printer != null)
        {
            printer.close();
            printer = null;
        }

        if (session != null)
        {
            session.close();
            session = null;
        }

        // The socket is copied and its field cleared before close, so the field ends up null even
        // though close errors are ignored.
        BluetoothSocket localSocket = socket;

        if (localSocket != null)
        {
            socket = null;

            try
            {
                localSocket.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    @Override
    public boolean isReady()
    {
        return printer != null;
    }
}
