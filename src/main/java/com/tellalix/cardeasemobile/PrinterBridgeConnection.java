/*
 * Printer channel that hands its work to a NamedPrinterConnection opened by device name and turns
 * text commands into raw bytes. The constructor only sets the shared state to Connecting. The
 * ConnectionCallback later sets it back to Idle and reports success, or ConnectionFailed, to the
 * optional listener. Writes go straight to the connection, and its errors pass through as
 * ChannelClosedException.
 */
package com.tellalix.cardeasemobile;

class PrinterBridgeConnection implements CardReaderChannel
{
    private NamedPrinterConnection connection;

    PrinterBridgeConnection(final IPrinterConnectionListener listener, String deviceName)
            throws BluetoothConnectionException
    {
        ConnectionStateHolder.setState(ConnectionState.Connecting);

        connection = new NamedPrinterConnection(deviceName, new ConnectionCallback()
        {
            @Override
            public void onComplete(boolean success)
            {
                ConnectionStateHolder.setState(ConnectionState.Idle);

                if (listener != null)
                {
                    if (success)
                    {
                        listener.connectionSuccessful();
                    }
                    else
                    {
                        listener.connectionFailed(CardEaseMobileErrorCode.PortCommsConnectionErrorCode.ConnectionFailed);
                    }
                }
            }

            @Override
            public void onConnecting()
            {

            }
        });
    }

    @Override
    public void sendCommand(String command) throws ChannelClosedException
    {
        if (command == null)
            return;

        // Each char is cast to one byte, which keeps its low eight bits, and byte 10, a newline,
        // ends the command; for example "AB" becomes {65, 66, 10}.
        char[] chars = command.toCharArray();
        byte[] data = new byte[chars.length + 1];

        for (int i = 0; i < chars.length; i++)
        {
            data[i] = (byte) chars[i];
        }

        data[chars.length] = (byte) 10;

        connection.writeAll(data);
    }

    /**
     * Closes the underlying connection.
     */
    @Override
    public void disconnect()
    {
        connection.close();
    }

    @Override
    public void feedPaper() throws ChannelClosedException
    {
        byte cutCommand[] = { 0x1b, 0x4a, (byte) 0xff };

        connection.writeAll(cutCommand);
    }

    @Override
    public boolean isReady()
    {
        return connection.isOpen();
    }
}
