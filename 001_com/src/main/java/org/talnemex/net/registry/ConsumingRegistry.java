package org.talnemex.net.registry;

import java.io.Serializable;
import java.util.Set;

import org.talnemex.net.exchange.spi.RegistryEventProcessor;

/**
 * Container for items published by all providers. All the client-oriented registry operations are defined here.
 * The container itself is essentially a <code>Map&lt;ItemKey, ItemInfo&gt;</code>.
 * It allows to request all the items for a given key, associated with all the published items, or
 * all the keys having published items. <br><br>
 * The items do not expire automatically, so client need to replace the items with newly obtained (an re-request from provider),
 * if it is unable to do so notify all providers about an item being invalid.
 */
public interface ConsumingRegistry <K extends Serializable, V extends Serializable> {

    /**
     * Indicates whether the registry items related to the given key are made dirty by the current registry.
     *
     * @param aItemKey Key item to check
     * @return <code>true</code> if items for key are dirty. <code>false</code> otherwise
     */
    public boolean isDirty(K aItemKey);

    /**
     * Retrieves items stored for the given key.
     *
     * @param aItemKey Key of the items to retrieve
     * @return Set of items published for the given key. Always returns empty set if no items are known for key
     */
    public Set<V> getItems(K aItemKey);

    /**
     * Retrieves the set of keys for each items currently stored in registry.
     *
     * @param aForceRefresh Force refresh all keys (re-request all items)
     * @return Set of a keys for any known for the registry items
     */
    public Set<K> getKeys(boolean aForceRefresh);

    /**
     * Marks an item invalid: an equal object is removed from this registry
     * and all external providers are informed about the item being invalid.
     *
     * @param aItemKey Key related with the item
     * @param aItem Invalidated item to remove from this containers
     */
    public void markItemInvalid(K aItemKey, V aItem);

    /**
     * Requests all items for the given key from external providers.
     *
     * @param aItemKey The key for which new items shall be retrieved
     */
    public void requestItems(K aItemKey);

    /**
     * Removes registry event processor
     * @param aListener Event processor with callback methods for item events to remove (event processors should be equal to one that have been added)
     */
    public void removeRegistryEventProcessor(RegistryEventProcessor<K, V> aListener);

    /**
     * Interface with some callback methods should be registered to listen on any services attaching/detaching to this container
     * @param aListener Event processor with callback methods for item events
     */
    public void addRegistryEventProcessor(RegistryEventProcessor<K, V> aListener);

    /**
     * Closes the registry and all underlying connections, listeners, etc.
     */
    public void close();

    /**
     * Indicates whether this registry is already closed.
     * @return <code>true</code> if this registry is closed. <code>false</code> otherwise
     */
    public boolean isClosed();
}
