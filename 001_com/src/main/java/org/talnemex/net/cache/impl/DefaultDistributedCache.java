package org.talnemex.net.cache.impl;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.CommunicationHelper;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;

/**
 * Implementation of <code>SimpleCache</code> which extends <code>MapBasedCache</code> and allows to synchronize all cache
 * participants with each other.
 * <p/>
 * If it used with some implementation of <code>CommunicationHelper</code> it will send notification each time item added to cache.
 * <p/>
 * If you want to receive notifications about new items added to other caches which use the same
 * <code>CommunicationHelper</code> instance as this cache and also you want to add such new items to this cache you should
 * register this cache instance as <code>RegistryEventProcessor</code> to the specified <code>CommunicationHelper</code>.
 *
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public class DefaultDistributedCache<K extends Serializable, V extends Serializable>
		extends MapBasedCache<K, V>
		implements RegistryEventProcessor<K, V> {
	private static final Log fLog = LogFactory.getLog(DefaultDistributedCache.class);

	/**
	 * <code>CommunicationHelper</code> to use with this cache.
	 */
	protected CommunicationHelper<K, V> fCommunicationHelper = null;

	/**
	 * After update sends a notification for every object in the cache. Called by <code>update</code> while holding the cache lock.
	 */
	protected void doAfterUpdate() {
		if (fLog.isTraceEnabled()) {
			fLog.trace("Update of cache performed");
		}
		// notify about every object in cache
		for (Map.Entry<K, V> objectEntry : fData.entrySet()) {
			doAfterObjectAdded(objectEntry.getKey(), objectEntry.getValue());
		}
	}

	//======== Implementation of the RegistryEventProcessor methods ==========

	/**
	 * {@inheritDoc}
	 */
	public void processItemInvalid(ItemEntry<K, V> itemEntry) {
		// just ignore this notification
	}

	/**
	 * {@inheritDoc}
	 */
	public void processItemRegistered(ItemEntry<K, V> incomeItemEntry) {
		// get key and value from received message
		K key = incomeItemEntry.getKey();
		V value = incomeItemEntry.getValue();
		if (fLog.isTraceEnabled()) {
			fLog.trace(MessageFormat.format("Item registered for cache. Key: {0}", key));
		}

		// synchronized method for thread-safing
		synchronized (fCacheLock) {
			// put received object into storage
			fData.put(key, value);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void processItemsRequest(ItemEntry<K, V> incomeItemEntry) {
		// just ignore this notification
	}

	/**
	 * {@inheritDoc}
	 */
	public void processItemUnregistered(ItemEntry<K, V> itemEntry) {
		// you can implement here item removal from the cache here if you will need it
		// !!! do not forget about additional synchronization in this case !!!
		// just ignore this notification
	}

	/**
	 * The method inherited from <code>MapBasedCache</code> and overridden here to notify <code>CommunicationProtocol</code>
	 * about event. After this notification other participants will be able to process it and then register received objects, for example.
	 *
	 * @param key key of added item
	 * @param obj value of added item
	 */
	@Override
	protected void doAfterObjectAdded(K key, V obj) {
		if (fLog.isTraceEnabled()) {
			fLog.trace(MessageFormat.format("Sending notification about item added to cache. Key: {0}", key));
		}
		// notify other caches
		fCommunicationHelper.sendItemRegisteredNotification(key, obj);
	}

	/**
	 * Check if communication helper is set for working when call of <code>init</code> method occurs.
	 *
	 * @throws IllegalArgumentException if communication helper is not set
	 */
	protected void insureCommunicationHelperSet() {
		if (fCommunicationHelper == null) {
			String msg = "Communication helper is not set!";
			if (fLog.isWarnEnabled()) {
				fLog.warn(msg);
			}
			throw new IllegalArgumentException(msg);
		}
	}

	/**
	 * Method which should be called by its own or by configuring container just after configuring by <code>CommunicationHelper</code>.
	 */
	public void init() {
		insureCommunicationHelperSet();
		doInit();
	}

	/**
	 * If everything is ok with preconditions this method will be called. It just registers this registry as a processor of received events.
	 */
	protected void doInit() {
		if (fLog.isInfoEnabled()) {
			fLog.info("Initializing UDPServices registry");
		}
		// add this registry as a listener
		fCommunicationHelper.addRegistryEventProcessor(this);
	}

	/**
	 * Should be called when CommunicationHelper no needed more. Unregisters this processor.
	 */
	public void close() {
		if (fLog.isInfoEnabled()) {
			fLog.info("Closing UPDServicesRegistry");
		}
		// remove this registry as a listener
		fCommunicationHelper.removeRegistryEventProcessor(this);
	}

	// =================== Getter/setter part =================

	/**
	 * Returns <code>CommunicationHelper</code> which is using with this cache.
	 * @return <code>CommunicationHelper</code> which is using with this cache
	 */
	public CommunicationHelper<K, V> getCommunicationHelper() {
		return fCommunicationHelper;
	}

	/**
	 * Sets <code>CommunicationHelper</code> to use with this cache.
	 * @param communicationHelper <code>CommunicationHelper</code> to use with this cache
	 */
	public void setCommunicationHelper(CommunicationHelper<K, V> communicationHelper) {
		fCommunicationHelper = communicationHelper;
	}
}
