package org.talnemex.net.registry.impl;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.registry.DiscoverableProvidingRegistry;

/**
 * Common base implementation of {@link DiscoverableProvidingRegistry} takes over both multiple and
 * single-value implementation simultaneously. However, does not provide neither encoding for item
 * keys and information nor any communication with external "world". <br><br><b>Attention:</b><br>
 * The implementation declares no volatile fields or any method being synchronized, but synchronizes
 * on internal storage object, so the following assumptions made
 * <ul>
 *  <li>{@link #registerItem(Serializable, Serializable)} may be called from any thread</li>
 *  <li>{@link #unRegisterItem(Serializable)} works in the same manner</li>
 * </ul>
 */
public abstract class AbstractProvidingRegistry <K extends Serializable, V extends Serializable> implements DiscoverableProvidingRegistry<K, V> {
    /** The logger */
    protected static final Log fLog = LogFactory.getLog(AbstractProvidingRegistry.class);

    /**
     * Chosen once in the constructor; whether a key holds one item or many cannot change
     * afterwards.
     */
    protected ItemsStorage<K, V> fItemsStorage = null;

    /**
     * Creates a container for the given registry.
     * @param aMultivalue A flag, indicating whether several items
     * may be registered under the same key
     */
    protected AbstractProvidingRegistry(boolean aMultivalue) {
        if (aMultivalue) {
            fItemsStorage = new MultiValueItemsStorage();
        } else {
            fItemsStorage = new SingleValueItemsStorage();
        }
    }

    public boolean isMultivalued()  {
        boolean result = fItemsStorage.isMultiValued();
        return result;
    }

    //
    // single-value implementation
    //
    //
    /**
     * Creates single-valued storage for registry.
     */
     protected class SingleValueItemsStorage implements ItemsStorage<K, V> {
        /**
         * This map is also the lock for every read and write in this storage.
         */
        protected final Map<K, V> fOwnItems = new HashMap<K, V>(50);

         /** {@inheritDoc} */
         public boolean add(K aKey, V aValue) {
             boolean result = false;
             synchronized (fOwnItems) {
                 // The check and the put happen under one lock, so two concurrent registrations
                 // under the same key cannot both succeed.
                 result = isItemNotRegistrered(aKey, aValue);
                 if (result) {
                     fOwnItems.put(aKey, aValue);
                 }
             }
             return result;
         }

         /**
          * checks whether an item is already registered for this key.
          * @param aItemKey Item key
          * @param aItem Item info to register
          * @return <code>true</code> - if item is NOT registered. <code>false</code> - otherwise
          */
         protected boolean isItemNotRegistrered(K aItemKey, V aItem) {
             // The caller must hold the lock on fOwnItems. Any existing item blocks the new one,
             // equal or not; the first item is kept and the attempt is logged as an error.
             V oldItem = fOwnItems.get(aItemKey);
             boolean result = true;
             if (oldItem != null) {
                 if (fLog.isErrorEnabled()) {
                     String message = MessageFormat.format("Attempt to re-register item under the same key. Item Key: [{0}]. Old Item Info: [{1}]. New Item Info: [{2}]", aItemKey, oldItem, aItem);
                     fLog.error(message);
                 }
                 result = false;
             }
             return result;
         }

         /** {@inheritDoc} */
         public List<V> getItems(K aKey) {
             V value = null;
             synchronized (fOwnItems) {
                 value = fOwnItems.get(aKey);
             }
             // A new list is built on every call: it is empty for an unknown key and never null.
             List<V> result = new ArrayList<V>(1);
             if (value != null) {
                 result.add(value);
             }
             return result;
         }

         /** {@inheritDoc} */
         public List<Map.Entry<K, V>> getItems() {
             List<Map.Entry<K, V>> result = null;
             synchronized (fOwnItems) {
                 result = new ArrayList<Map.Entry<K, V>>(fOwnItems.size());
                 // The map's own entries are copied into a new list. For a HashMap entry, setValue
                 // writes through to the stored item.
                 for (Map.Entry<K, V> entry : fOwnItems.entrySet()) {
                     result.add(entry);
                 }
             }
             return result;
         }

         /** {@inheritDoc} */
        public void remove(K aKey){
             V result = null;
             synchronized (fOwnItems) {
                 // The callback runs after the lock is released, and only when an item was
                 // actually removed.
                 result = fOwnItems.remove(aKey);
             }
             if (result != null) {
                 doAfterItemUnregistered(aKey, result);
             }
         }

         /** {@inheritDoc} */
         public boolean isMultiValued() { return false; }

         /** {@inheritDoc} */
         public void clear() {
             synchronized (fOwnItems) {
                 // The keys are copied first because remove changes the map during the loop.
                 // remove takes the same lock again, which works because Java monitors are
                 // reentrant; callbacks therefore run while the lock is held.
                 Set<K> keySet = new HashSet<K>(fOwnItems.keySet());
                 for (K key : keySet) {
                     remove(key);
                 }
                 // Empties the map even if some key was not removed by the loop.
                 fOwnItems.clear();
             }
         }
     }
    //
    // multivalued implementation
    //
    /**
     * Creates multi-value storage structure.
     */
     protected class MultiValueItemsStorage implements ItemsStorage<K, V> {
        protected final Map<K, List<V>> fOwnItems = new HashMap<K, List<V>>(50);

        /** {@inheritDoc} */
        public boolean add(K aKey, V aValue) {
            boolean result = false;
            synchronized (fOwnItems) {
                // For a new key, this call stores an empty list, so the get below is never null.
                result = isItemNotRegistrered(aKey, aValue);
                if (result) {
                    List<V> values = fOwnItems.get(aKey);
                    values.add(aValue);
                }
            }
            return result;
        }

        /** {@inheritDoc} */
        public List<V> getItems(K aKey) {
            List<V> result = null;
            synchronized (fOwnItems) {
                // Returns a copy of the stored list, or null for an unknown key, unlike the
                // single-value storage.
                result = fOwnItems.get(aKey);
                if (result != null) {
                    result = new ArrayList<V>(result);
                }
            }
            return result;
        }

        /**
         * Checks whether an equal item is already registered for this key.
         * Creates an empty list of items for a key not known yet.
         * @param aItemKey Item key
         * @param aItem Item info to register
         * @return <code>true</code> - if item is NOT registered. <code>false</code> - otherwise
         */
        protected boolean isItemNotRegistrered(K aItemKey, V aItem) {
            // The caller must hold the lock on fOwnItems. Duplicates are detected by equals, so
            // several items that are not equal can share one key.
            List<V> oldItems = fOwnItems.get(aItemKey);
            boolean result = true;
            if (oldItems != null) {
                for (V oldItem: oldItems) {
                    if (aItem.equals(oldItem)) {
                        if (fLog.isErrorEnabled()) {
                            String message = MessageFormat.format("Attempt to re-register item under the same key. Item Key: [{0}]. Old Item Info: [{1}]. New Item Info: [{2}]", aItemKey, oldItem, aItem);
                            fLog.error(message);
                        }
                        result = false;
                    }
                }
            } else {
                // Stored at once; add then puts the item into it, so a new key never stays with an
                // empty list after add.
                oldItems =  new ArrayList<V>(5);
                fOwnItems.put(aItemKey, oldItems);
            }
            return result;
        }

         /** {@inheritDoc} */
         public List<Map.Entry<K, V>> getItems() {
             List<Map.Entry<K, V>> result = null;
             synchronized (fOwnItems) {
                 // Assumes about three items per key; 4 keys give an initial capacity of 12.
                 result = new ArrayList<Map.Entry<K, V>>(fOwnItems.size() * 3);
                 for (Map.Entry<K, List<V>> entry : fOwnItems.entrySet()) {
                     K key = entry.getKey();
                     List<V> values = entry.getValue();
                     for (V value: values) {
                         // One detached entry per value: key A holding [x, y] yields (A, x) and
                         // (A, y). setValue on these entries does not change the storage.
                         SimpleMapEntry resultingEntry = new SimpleMapEntry(key, value);
                         result.add(resultingEntry);
                     }
                 }
             }
             return result;
         }

        /** {@inheritDoc} */
        public void remove(K aKey) {
             List<V> oldItems = null;
             synchronized (fOwnItems) {
                 // Callbacks run after the lock is released, once per removed item, in list order.
                 oldItems = fOwnItems.remove(aKey);
             }
             if (oldItems != null) {
                 for (V item: oldItems) {
                      doAfterItemUnregistered(aKey, item);
                 }
             }
         }

         /** {@inheritDoc} */
         public boolean isMultiValued() { return true; }

        /** {@inheritDoc} */
        public void clear() {
            synchronized (fOwnItems) {
                // The keys are copied because remove changes the map. The reentrant lock lets
                // remove run inside this block, so callbacks run while the lock is held.
                Set<K> keySet = new HashSet<K>(fOwnItems.keySet());
                for (K key : keySet) {
                     remove(key);
                }
                fOwnItems.clear();
            }
        }

        /**
         * Two entries are equal only if they have exactly the same class and equal keys and
         * values; null is handled. hashCode combines the same two fields, so it agrees with
         * equals.
         */
        protected class SimpleMapEntry<K extends Serializable, V extends Serializable> implements Map.Entry<K, V> {
            protected K fKey = null;
            protected V fValue = null;

            protected SimpleMapEntry(K aKey, V aValue) {
                fKey = aKey;
                fValue = aValue;
            }

            /** {@inheritDoc} */
            public K getKey() { return fKey; }

            /** {@inheritDoc} */
            public V getValue() { return fValue; }

            /** {@inheritDoc} */
            public V setValue(V value) {
                V result = fValue;
                fValue = value;
                return result;
            }

            /** {@inheritDoc} */
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                SimpleMapEntry that = (SimpleMapEntry) o;

                if (fKey != null ? !fKey.equals(that.fKey) : that.fKey != null) return false;
                if (fValue != null ? !fValue.equals(that.fValue) : that.fValue != null) return false;

                return true;
            }

            /** {@inheritDoc} */
            public int hashCode() {
                int result = fKey != null ? fKey.hashCode() : 0;
                result = 31 * result + (fValue != null ? fValue.hashCode() : 0);
                return result;
            }
        }
    }

    // Registry API
    //
    //
    /** {@inheritDoc} */
    public void registerItem(K aItemKey, V aItem) {
        if (fLog.isInfoEnabled()) {
            String message = MessageFormat.format("Starting item registration. Item Key: [{0}]. Item Info: [{1}]", aItemKey, aItem);
            fLog.info(message);
        }
        // The callback fires only when the storage accepted the item; a rejected duplicate is only
        // logged and the caller gets no signal.
        boolean itemNotRegistered = fItemsStorage.add(aItemKey, aItem);
        if (itemNotRegistered) {
            doAfterItemRegistered(aItemKey, aItem);
        }
    }

    /** {@inheritDoc} */
    public void notifyAllRegistrations() {
        // Works on a snapshot, so callbacks run without the storage lock. Every held item is
        // announced again, including ones already announced.
        List<Map.Entry<K, V>> items = getOwnItems();
        for (Map.Entry<K, V> entry : items) {
            K itemKey = entry.getKey();
            V itemValue = entry.getValue();
            doAfterItemRegistered(itemKey, itemValue);
        }
    }

    /** {@inheritDoc} */
    public void unRegisterItem(K aItemKey) {
        if (fLog.isInfoEnabled()) {
            String message = MessageFormat.format("Starting item un-registration. Item Key: [{0}].", aItemKey);
            fLog.info(message);
        }
        // Does nothing for an unknown key; otherwise doAfterItemUnregistered runs once per removed
        // item.
        fItemsStorage.remove(aItemKey);
    }

    /**
     * Does post-processing after some service had been unregistered.
     * @param aItemKey
     *        Key related to the unregistered service.
     * @param aItem
     *        Description of unregistered service
     */
    protected abstract void doAfterItemUnregistered(K aItemKey, V aItem);

    /**
     * Does post-processing after some service had been registered.
     * @param aItemKey
     *        Key related to the registered service.
     * @param aItem
     *        Description of registered service
     */
    protected abstract void doAfterItemRegistered(K aItemKey, V aItem);

    /** {@inheritDoc} */
    public List<Map.Entry<K, V>> getOwnItems() {
        // Single-value storage returns live map entries here; multi-value storage returns detached
        // copies.
        List<Map.Entry<K, V>> result = fItemsStorage.getItems();
        return result;
    }

    /**
     * Allows uniform removal of all items.
     */
    protected void removeOwnItems() {
        fItemsStorage.clear();
    }

    /** {@inheritDoc} */
    public void unregisterAllItems() {
        removeOwnItems();
    }

    /**
     * Defines common methods for single and multi-value implementations.
     */
    protected static interface ItemsStorage <K extends Serializable, V extends Serializable> {
         /**
          * adds new data object to internal structure
          * @param aKey Item Key
          * @param aValue Item Info
          * @return <code>true</code> in case of success adding item. <code>false</code> otherwise
          */
         boolean add(K aKey, V aValue);

        /**
         * @return list of the registered items
         */
         List<Map.Entry<K, V>> getItems();

        /**
         * Removes all items for the given key from this storage and perform post-processing for each removed item.
         * @param aKey Owner key for item to remove
         */
         void remove(K aKey);

        /**
         * Removes all items from this storage, performing post-processing for each removed item.
         */
         void clear();

         /**
          * Indicates whether this storage is multi-value-oriented
          * @return <code>true</code> if several items may be stored under one key. <code>false</code> otherwise
          */
         boolean isMultiValued();

        /**
         * For an unknown key, single-value storage returns an empty list and multi-value storage
         * returns null.
         */
        List<V> getItems(K aKey);
     }
}
