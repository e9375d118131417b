package org.talnemex.net.exchange.spi;

import java.io.Serializable;

/**
 * Processes the registry notifications received from other participants.
 *
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public interface RegistryEventProcessor<K extends Serializable, V extends Serializable> {

	/**
	 * An item was registered.
	 *
	 * @param itemEntry key and value of the item
	 */
	void processItemRegistered(ItemEntry<K, V> itemEntry);

	/**
	 * An item was unregistered.
	 *
	 * @param itemEntry key and value of the item
	 */
	void processItemUnregistered(ItemEntry<K, V> itemEntry);

	/**
	 * An item was marked invalid.
	 *
	 * @param itemEntry key and value of the item
	 */
	void processItemInvalid(ItemEntry<K, V> itemEntry);

	/**
	 * Items were requested; the key is <code>null</code> when all items are requested.
	 *
	 * @param itemEntry key of the requested items
	 */
	void processItemsRequest(ItemEntry<K, V> itemEntry);
}
