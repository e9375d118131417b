package org.talnemex.net.registry;

import java.io.Serializable;

/**
 * The registry container for items to publish. Allows any predefined operations with internal items;
 * However, the items behave as objects with unknown nature.
 */
public interface ProvidingRegistry <K extends Serializable, V extends Serializable> {

    /**
     * A general method of item registration. Each item should be related with some key.
     *
     * @param aItemKey Key related to the registered item
     * @param aItem Description of an item
     */
    public void registerItem(K aItemKey, V aItem);

    /**
     * Removes an items with corresponding key from the given registry.
     *
     * @param aItemKey Key for item to un-register
     */
    public void unRegisterItem(K aItemKey);

    /**
     * Notifies about all items in the registry as registered ones again.
     */
    public void notifyAllRegistrations();

    /**
     * Removes all registered items from the given registry.
     *
     * @see #unRegisterItem(Serializable)
     */
    public void unregisterAllItems();


}
