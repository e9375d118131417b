package org.talnemex.net.registry.impl;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.registry.ConsumingRegistry;

/**
 * Skeleton implementation of consuming registry adds support of dirty keys to this registry.
 * An entry for a key is marked dirty if some new item for the given key is added to this registry or
 * some previously returned item is explicitly or on some external command marked invalid.
 */
public abstract class AbstractConsumingRegistry <K extends Serializable, V extends Serializable> implements ConsumingRegistry<K, V> {
    /** The logger */
    protected static final Log fLog = LogFactory.getLog(AbstractConsumingRegistry.class);

    /** The container for the keys, which items are dirty */
    protected final Set<K> fDirtyKeys;

    /** Initially should all the items be requested from providers ?  */
    protected boolean fRequestItemsOnInit = true;

    /**
     * Instantiates registry and initializes a container for dirty keys.
     */
    protected AbstractConsumingRegistry() {
        // The set is guarded by synchronizing on itself, since HashSet is not thread-safe; 100 is
        // only an initial capacity.
        fDirtyKeys = new HashSet<K>(100);
    }

    /**
     * Indicates whether the registry items related to the given key are made dirty by the current registry.
     *
     * @param aItemKey Key item to check
     * @return <code>true</code> if items for key are dirty. <code>false</code> otherwise
     */
    public boolean isDirty(K aItemKey) {
        // A null key is rejected here before the dirty set is touched.
        if (aItemKey == null) {
            throw new IllegalArgumentException("Null key is provided");
        }
        boolean result;
        synchronized (fDirtyKeys) {
            result = fDirtyKeys.contains(aItemKey);
        }
        return result;
    }

    /**
     * Marks an item related to provided key dirty
     * @param aItemKey Key for item to mark dirty
     */
    public void markDirty(K aItemKey) {
        if (fLog.isTraceEnabled()) {
            String message = MessageFormat.format("Marking item dirty. Item Key: [{0}]", aItemKey);
            fLog.trace(message);
        }
        synchronized (fDirtyKeys) {
            // Marking an already dirty key again changes nothing; the key stays dirty until
            // getItems is called for it.
            fDirtyKeys.add(aItemKey);
        }
    }

    /**
     * Requests all items for given key from external providers.
     *
     * @param aItemKey The key for which new items shall be retrieved
     */
    public void requestItems(K aItemKey) {
        if (fLog.isTraceEnabled()) {
            fLog.trace(MessageFormat.format("Requesting all items for key. Key: [{0}]", aItemKey));
        }
        doRequestItems(aItemKey);
    }

    /**
     * Actual implementation of {@link #requestItems(Serializable)}
     * @param aItemKey The key for which new items shall be retrieved
     */
    protected abstract void doRequestItems(K aItemKey);

    /**
     * Retrieves items by given key, while in case of none internal items to return issues a discovering process.
     *
     * @param aItemKey Key of the items to retrieve
     * @return Set of items published for given key. Always returns empty set if no items are known for key
     */
    public Set<V> getItems(K aItemKey) {
        if (aItemKey == null) {
            throw new IllegalArgumentException("Null key is provided");
        }
        // The dirty mark is cleared only after doGetItems returns, so if it throws, the key stays
        // dirty.
        Set<V> result = doGetItems(aItemKey);
        if (fLog.isTraceEnabled()) {
            String message = MessageFormat.format("Marking item not dirty. Item Key: [{0}]", aItemKey);
             fLog.trace(message);
        }
        synchronized (fDirtyKeys) {
            // Reading items is what makes a key clean again; isDirty reports true only for keys
            // changed since the last getItems call.
            fDirtyKeys.remove(aItemKey);
        }
        return result;
    }

    /**
     * Actual implementation of {@link #markItemInvalid(Serializable, Serializable)} without arguments validation.
     * @param aItemKey Key related with the item
     * @param aItem    Invalidated item to remove from this containers
     */
    protected abstract void doMarkItemInvalid(K aItemKey, V aItem);

    /**
     * Actual implementation of {@link #getItems(Serializable)} without argument validation or marking item non-dirty.
     * @param aItemKey Key of the items to retrieve
     * @return Set of services published for given key. Always returns empty set if no services are known for key
     */
    protected abstract Set<V> doGetItems(K aItemKey);

    /**
     * Marks an item invalid: an equal object is removed from this registry
     * and all external providers are informed about the item being invalid.
     *
     * @param aItemKey   Key related with the item
     * @param aItem    Invalidated item to remove from this containers
     */
    public void markItemInvalid(K aItemKey, V aItem) {
        if (aItemKey == null) {
            throw new IllegalArgumentException("Null key is provided");
        }
        if (fLog.isTraceEnabled()) {
            String message = MessageFormat.format("Marking item Invalid. Item Key: [{0}]. Item Info: [{1}]", aItemKey, aItem);
            fLog.trace(message);
        }
        // Only the key is validated; the item is handed to doMarkItemInvalid as given, including
        // null.
        doMarkItemInvalid(aItemKey, aItem);
    }

    /**
     * Read by subclasses during initialization; it defaults to true, so all items are requested at
     * start unless this is turned off first.
     */
    public boolean isRequestItemsOnInit() {
        return fRequestItemsOnInit;
    }

    public void setRequestItemsOnInit(boolean aRequestItemsOnInit) {
        fRequestItemsOnInit = aRequestItemsOnInit;
    }
}
