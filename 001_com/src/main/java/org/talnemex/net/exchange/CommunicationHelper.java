package org.talnemex.net.exchange;

import java.io.IOException;
import java.io.Serializable;

import org.talnemex.net.exchange.spi.RegistryEventProcessor;

/**
 * Sends registry notifications to the other participants and hands the notifications received from
 * them to the registered <code>RegistryEventProcessor</code>s.
 *
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public interface CommunicationHelper<K extends Serializable, V extends Serializable> {

	/**
	 * Prepares the helper for sending and receiving notifications.
	 */
	void init() throws IOException;

	/**
	 * Releases the resources used by the helper.
	 */
	void close();

	/**
	 * Requests the items stored under the key (all items for a <code>null</code> key) and waits for the answers.
	 *
	 * @param key key of the requested items
	 * @param timeout time in milliseconds to wait for the answers
	 */
	void sendItemsRequestNotification(K key, long timeout);

	/**
	 * Notifies that the item is invalid.
	 *
	 * @param key key of the item
	 * @param value the item
	 */
	void sendItemInvalidNotification(K key, V value);

	/**
	 * Notifies that the item is registered.
	 *
	 * @param key key of the item
	 * @param value the item
	 */
	void sendItemRegisteredNotification(K key, V value);

	/**
	 * Notifies that the item is unregistered.
	 *
	 * @param key key of the item
	 * @param value the item
	 */
	void sendItemUnRegisteredNotification(K key, V value);

	/**
	 * Adds a processor of the received notifications.
	 *
	 * @param registryEventProcessor processor to add
	 */
	void addRegistryEventProcessor(RegistryEventProcessor<K, V> registryEventProcessor);

	/**
	 * Removes a processor of the received notifications.
	 *
	 * @param registryEventProcessor processor to remove
	 */
	void removeRegistryEventProcessor(RegistryEventProcessor<K, V> registryEventProcessor);

	/**
	 * Returns the signature which marks the messages of this helper and its partners.
	 *
	 * @return message signature
	 */
	String getDefaultMessageSignature();

	/**
	 * Sets the signature which marks the messages of this helper and its partners.
	 *
	 * @param messageSignature message signature
	 */
	void setDefaultMessageSignature(String messageSignature);
}
