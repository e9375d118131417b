package org.talnemex.net.cache;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Simple key/value cache.
 *
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public interface SimpleCache<K extends Serializable, V extends Serializable> {

	/**
	 * Saves object to the cache.
	 *
	 * @param key key of object to save
	 * @param obj object to save
	 */
	void saveObject(K key, V obj);

	/**
	 * Returns the object saved under the key.
	 *
	 * @param key key of the object
	 * @return the object, or <code>null</code> if there is none
	 */
	V getObject(K key);

	/**
	 * Removes all entries from the cache.
	 */
	void clear();

	/**
	 * Replaces the content of the cache with new data.
	 *
	 * @param data data to fill cache with
	 */
	void update(Map<K, V> data);

	/**
	 * Returns the number of cached objects.
	 *
	 * @return the number of cached objects
	 */
	int size();

	/**
	 * Returns set of all cached values.
	 *
	 * @return set of all cached values
	 */
	Set<V> getValues();

	/**
	 * Returns set of all cached keys.
	 *
	 * @return set of all cached keys
	 */
	Set<K> getKeys();
}
