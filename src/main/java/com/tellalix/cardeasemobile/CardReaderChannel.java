package com.tellalix.cardeasemobile;

/**
 * Interface to implement a CardReader transport channel.
 *
 */
interface CardReaderChannel 
{
	/**
	 * Transmit command (blocking function)
	 * @param toCardReader the command to send
	 * @throws ChannelClosedException 
	 */
	void sendCommand(String toCardReader) throws ChannelClosedException;

	/**
	 * Is connection to card reader open and healthy?
	 */
	boolean isReady();

	/**
	 * Closes the connection to the reader
	 */
	void disconnect();

	/**
	 * Feeds the paper out
	 * @throws ChannelClosedException 
	 */
	void feedPaper() throws ChannelClosedException;
}
