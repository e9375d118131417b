package org.talnemex.net.registry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Container for items to publish which allows to list its own items. Each item is represented as <code>Map.Entry</code>.
 */
public interface DiscoverableProvidingRegistry <K extends Serializable, V extends Serializable> extends ProvidingRegistry<K, V> {

    /**
     * Retrieves own items, that are currently published by given registry.
     *
     * @return A list of registered items from given registry. Each returned item is actually Map.Entry showing an item key and item info
     */
    public List<Map.Entry<K, V>> getOwnItems();

}
