package org.talnemex.net.exchange;

import java.io.Serializable;

import org.talnemex.net.exchange.spi.ItemEntry;

/**
 * Turns <code>ItemEntry</code> objects into data of the underlying channel and back.
 *
 * @param <D>
 *          type which is used by underlying protocol to represent data
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public interface CommunicationProtocol<D extends Serializable, K extends Serializable, V extends Serializable> {

	/**
	 * Message type: item registered.
	 */
	byte COMMAND_ITEM_REGISTERED = 0;

	/**
	 * Message type: item invalid.
	 */
	byte COMMAND_ITEM_INVALID = 1;

	/**
	 * Message type: item unregistered.
	 */
	byte COMMAND_ITEM_UNREGISTERED = 2;

	/**
	 * Message type: items request.
	 */
	byte COMMAND_ITEM_REQUEST = 3;

	/**
	 * Fills the entry with the key and value of the received data.
	 *
	 * @param receivedInfo received data
	 * @param itemEntry <code>ItemEntry</code> to fill
	 * @return message type of the received data, -128 if the data is not accepted
	 */
	byte fillItemEntry(D receivedInfo, ItemEntry<K, V> itemEntry);

	/**
	 * Creates the data to send for a message.
	 *
	 * @param messageType type of the message
	 * @param messageGroup group name
	 * @param entryToSend object carried by the message
	 * @return data to send
	 */
	D createDataToSend(byte messageType, String messageGroup, ItemEntry<K, V> entryToSend);
}
