package org.talnemex.net.cache.impl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.cache.SimpleCache;

/**
 * Simple implementation of <code>SimpleCache</code> interface based on the <code>Map</code>.
 *
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public class MapBasedCache<K extends Serializable, V extends Serializable>
		implements SimpleCache<K, V> {
	protected static final Log fLog = LogFactory.getLog(MapBasedCache.class);

	/**
	 * Object which is used to synchronize access to internal storage.
	 */
	protected final Object fCacheLock = new Object();
	/**
	 * Internal storage for cache items.
	 */
	protected Map<K, V> fData = new HashMap<K, V>();

	public MapBasedCache() {
	}

	//========== Implementation of the SimpleCache methods ===========

	/**
	 * Saves object to the cache. Also synchronized access and put object to the internal storage.
	 *
	 * @param key key of object to save
	 * @param obj object to save
	 */
	public void saveObject(K key, V obj) {
		// synchronized method
		synchronized (fCacheLock) {
			// put pair of key/value to the internal storage
			fData.put(key, obj);
		}
		// notify subclass about added object
		doAfterObjectAdded(key, obj);
	}

	/**
	 * Do nothing by default. Just stub method for subclasses.
	 *
	 * @param key key of added object
	 * @param obj object which was added to cache
	 */
	protected void doAfterObjectAdded(K key, V obj) {
	}

	/**
	 * Do nothing by default. Just stub method for subclasses. Called after update of cache.
	 */
	protected void doAfterUpdate() {
	}

	/**
	 * {@inheritDoc}.
	 */
	public V getObject(K key) {
		V result = null;
		// synchronized method
		synchronized (fCacheLock) {
			// get object from the storage
			result = fData.get(key);
		}
		return result;
	}

	/**
	 * Removes all entries from the internal <code>Map</code>.
	 */
	public void clear() {
		update(new HashMap<K, V>());
	}

	/**
	 * Allows to clear or fill synhronized cache with new data. All clients should re-request object in the cache after this method invocation.
	 *
	 * @param data data to fill cache with
	 */
	public void update(Map<K, V> data) {
		// synchronized method
		synchronized (fCacheLock) {
			// set all data; the old map is dropped, not cleared, since it may be the given one
			fData = data;
			// notify about update of complete storage
			doAfterUpdate();
		}
	}

	/**
	 * Returns size of the internal storage.
	 *
	 * @return size of the internal storage
	 */
	public int size() {
		// get size under synchronization
		synchronized (fCacheLock) {
			return fData.size();
		}
	}

	/**
	 * Returns set of all cached values.
	 *
	 * @return set of all cached values
	 */
	public Set<V> getValues() {
		Set<V> result = null;
		synchronized (fCacheLock) {
			result = new HashSet<V>(fData.values());
		}
		return result;
	}

	/**
	 * Returns set of all cached keys.
	 *
	 * @return set of all cached keys
	 */
	public Set<K> getKeys() {
		Set<K> result = null;
		synchronized (fCacheLock) {
			result = new HashSet<K>(fData.keySet());
		}
		return result;
	}
}
