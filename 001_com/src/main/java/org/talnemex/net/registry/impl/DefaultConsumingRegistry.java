package org.talnemex.net.registry.impl;

import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.CommunicationHelper;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;

/**
 * The regular implementation of consuming registry.
 * The registry has an internal {@link #fItems} map of a <code>key -&gt; items</code>.
 * The actual discovering process is delegated to some external provider via {@link #fCommunicationHelper} storage.
 * Is also close to being a <code>Map</code> with a one feature: a <code>null</code> is never returned
 * (when {@link #getItems(Serializable)} is called), instead discovering process starts; if nothing is discovered, an empty set is returned.<br><br>
 * If some new registrations is detected, all items related to corresponding key are marked as dirty.
 */
public class DefaultConsumingRegistry <K extends Serializable, V extends Serializable> extends AbstractConsumingRegistry<K, V> implements RegistryEventProcessor<K, V> {
    /** The logger */
    protected static final Log fLog = LogFactory.getLog(DefaultConsumingRegistry.class);

    /** The internal storage of the items keys and info */
    protected final Map<K, Set<V>> fItems = new HashMap<K, Set<V>>(10);

    /** The communication between this registry and providing registries */
    protected CommunicationHelper<K, V> fCommunicationHelper = null;

    /** Shall invalid items cause immediate discovering process ? */
    protected boolean fIssueRequestForInvalidatedService = false;

    /** Currently used timeout for discovering process */
    protected long fDiscoveringTimeout = DEFAULT_DISCOVERING_TIMEOUT;

    /** The default timeout for discovering process */
    public static final long DEFAULT_DISCOVERING_TIMEOUT = 1 * 1000; // 1 second

    /** Is this registry already closed ? */
    protected boolean fClosed = true;

    /** The proxy between client and internal registry events processing */
    protected RegistryEventsMulticaster<K, V> fRegistryEventsMulticaster = new RegistryEventsMulticaster<K, V>();

    /** The prefix for any message send between consuming registry and corresponding providing registries */
    protected String fDefaultMessageSignature = null;

    /**
     * Checks whether communication helper is set and passes the default message signature to it if it has none.
     */
    protected void insureCommunicationHelperSet() {
        // A missing helper is reported as IllegalArgumentException after a warning.
        if (fCommunicationHelper == null) {
            String message = "Communication helper is not set!";
            if (fLog.isWarnEnabled()) {
                fLog.warn(message);
            }
            throw new IllegalArgumentException(message);
        }
        // A signature already on the helper wins; the registry's signature only fills in when the
        // helper has none.
        if (fDefaultMessageSignature != null) {
            if (fCommunicationHelper.getDefaultMessageSignature() == null) {
                fCommunicationHelper.setDefaultMessageSignature(fDefaultMessageSignature);
            }
        }
    }

    /**
     * Initializes this registry after all properties has been set.<br><br>
     * The initialization process depends on <b>requestItemsOnInit</b> flag. If the latter is set to <code>true</code>,
     * this method executes <code>{@link #requestItems(Serializable)}</code> with <code>null</code> parameter.
     */
    public void init() throws IOException {
        // This check runs before doInit, so doInit and later calls use the helper without a null
        // check.
        insureCommunicationHelperSet();
        doInit();
    }

    /**
     * Actual initialization process.
     */
    protected void doInit() {
        if (fLog.isInfoEnabled()) {
            fLog.info("Initializing ConsumingRegistry");
        }
        // Registering before the initial request means the events that request causes reach this
        // registry.
        fCommunicationHelper.addRegistryEventProcessor(this);
        // This must be cleared before requestItems, because doRequestItems throws while the
        // registry is closed.
        fClosed = false;
        boolean initOnStartup = isRequestItemsOnInit();
        if (initOnStartup) {
            // A null key stands for all items, as described for init.
            requestItems(null);
        }
    }

    /**
     * Closes this registry. The operation removes this registry from the event processors of the underlying communication helper.
     */
    public void close() {
        if (fLog.isInfoEnabled()) {
            fLog.info("Closing ConsumingRegistry");
        }
        // Stored items are kept and can still be read; only new requests fail once the registry is
        // closed.
        fCommunicationHelper.removeRegistryEventProcessor(this);
        fClosed = true;
    }

    /** {@inheritDoc} */
    public boolean isClosed() {
        return fClosed;
    }

    /** {@inheritDoc} */
    public Set<K> getKeys(boolean aForceRefresh) {
        if (aForceRefresh) {
            // The keys are copied right after the request is sent; replies that arrive later are
            // not included.
            requestItems(null);
        }
        Set<K> result = null;
        synchronized (fItems) {
            Set<K> tmp = fItems.keySet();
            // The copy is taken under the lock, so callers can iterate it without holding the
            // lock.
            result = new HashSet<K>(tmp);
        }
        return result;
    }

    /**
     * Returns items stored for given key, requesting them from external providers if none are known.
     * @param aItemKey Item key to retrieve items
     * @return Set of items retrieved for given key. Always non-null
     */
    protected Set<V> doGetItems(K aItemKey) {
        Set<V> result = null;
        boolean needToDiscover = false;
        synchronized (fItems) {
            result = fItems.get(aItemKey);
            // An unknown key gets an empty set stored at once. An empty set, new or left after
            // invalidation, always triggers a new request.
            if (result == null) {
                result = new HashSet<V>(8);
                fItems.put(aItemKey, result);
                needToDiscover = true;
            } else if (result.isEmpty()) {
                needToDiscover = true;
            }
        }
        // The request is sent outside the lock. The returned set is a copy taken under the lock
        // after the request, so callers can iterate it without holding the lock.
        if (needToDiscover) {
            doRequestItems(aItemKey);
        }
        synchronized (fItems) {
            result = new HashSet<V>(result);
        }
        return result;
    }

    /**
     * Requests items from external providers; fails if this registry is closed.
     * @param aItemKey Item key to retrieve items
     */    
    protected void doRequestItems(K aItemKey) {
        if (fClosed) {
            // The closed state is reported as IllegalArgumentException, not IllegalStateException.
            throw new IllegalArgumentException("Unable to discover items while registry is closed");
        }
        discoverItems(aItemKey);
    }

    /** {@inheritDoc} */
    protected void doMarkItemInvalid(K aItemKey, V aItem) {
        boolean invalidated = false;
        synchronized (fItems) {
            Set<V> items = fItems.get(aItemKey);
            // Only an item actually held is removed and marks the key dirty; an unknown key or
            // item is a silent no-op.
            if ((items != null) && items.remove(aItem)) {
                markDirty(aItemKey);
                invalidated = true;
            }
        }
        if (invalidated) {
            // Providers are notified outside the lock, and only when something was removed.
            fCommunicationHelper.sendItemInvalidNotification(aItemKey, aItem);
        }
    }

    /**
     * Retrieves key's items from external providers. Actually just delegates request to {@link #fCommunicationHelper}.
     * @param aItemKey to search for
     */
    protected void discoverItems(K aItemKey) {
        // The timeout is in milliseconds, as the 1 * 1000 default for one second shows.
        fCommunicationHelper.sendItemsRequestNotification(aItemKey, fDiscoveringTimeout);
    }

    // The RegistryEventProcessor API
    //

    /** {@inheritDoc} */
    public void processItemsRequest(ItemEntry<K, V> aEntry) {
        // Requests from other registries are only forwarded to listeners; this registry does not
        // answer them.
        fRegistryEventsMulticaster.fireProcessItemRequest(aEntry);
    }

    /** {@inheritDoc} */
    public void processItemInvalid(ItemEntry<K, V> aEntry) {
        // Listeners hear only about items this registry held; rediscovery of the key is optional
        // and off by default.
        boolean itemUnregistered = checkExternalItemUnregistration(aEntry);
        if (itemUnregistered) {
            fRegistryEventsMulticaster.fireProcessItemInvalid(aEntry);
            if (fIssueRequestForInvalidatedService) {
                K itemKey = aEntry.getKey();
                discoverItems(itemKey);
            }
        }
    }

    /** {@inheritDoc} */
    public void processItemUnregistered(ItemEntry<K, V> aEntry) {
        boolean itemUnregistered = checkExternalItemUnregistration(aEntry);
        if (itemUnregistered) {
            fRegistryEventsMulticaster.fireProcessItemUnRegistered(aEntry);
        }
    }

    /**
     * Checks whether the item from ItemEntry has been really removed and marks dirty corresponding keys list.
     * @param aEntry An item entry
     * @return <code>true</code> if item is actually unregistered. <code>false</code> otherwise
     */
    protected boolean checkExternalItemUnregistration(ItemEntry<K, V> aEntry) {
        K itemKey = aEntry.getKey();
        V itemInfo = aEntry.getValue();
        if (fLog.isTraceEnabled()) {
            String message = MessageFormat.format("Processing unregistered item. Item Key: [{0}] Item Info: [{1}]", itemKey, itemInfo);
            fLog.trace(message);
        }
        boolean result = false;
        synchronized (fItems) {
            // For an unknown key, the result is false and no key is marked dirty.
            Set<V> services = fItems.get(itemKey);
            if (services != null) {
                if (services.remove(itemInfo)) {
                    if (fLog.isTraceEnabled()) {
                        String message = MessageFormat.format("Item was actually removed. Item Key: [{0}] . Item Info: [{1}]", itemKey, itemInfo);
                        fLog.trace(message);
                    }
                    // The fDirtyKeys lock is taken while fItems is held. The lock order is fItems,
                    // then fDirtyKeys, and it must stay that way.
                    markDirty(itemKey);
                    result = true;
                } else {
                    if (fLog.isTraceEnabled()) {
                        String message = MessageFormat.format("Item to remove is not owned by the registry. Item Key: [{0}]", itemKey);
                        fLog.trace(message);
                    }
                }
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    public void processItemRegistered(ItemEntry<K, V> aEntry) {
        K itemKey = aEntry.getKey();
        V itemInfo = aEntry.getValue();
        if (fLog.isTraceEnabled()) {
            String message = MessageFormat.format("Starting processing item registration. Item Key: [{0}]. Item Info: [{1}]", itemKey, itemInfo);
            fLog.trace(message);
        }
        synchronized (fItems) {
            Set<V> services = fItems.get(itemKey);
            // Registrations are stored even for keys never requested, so getKeys lists them.
            if (services == null) {
                if (fLog.isTraceEnabled()) {
                    String message = MessageFormat.format("Creating storage for item key. Key: [{0}]", itemKey);
                    fLog.trace(message);
                }
                services = new HashSet<V>(8);
                fItems.put(itemKey, services);
            }
            // An item equal to one already stored neither marks the key dirty again nor fires
            // listeners again.
            if (services.add(itemInfo)) {
                if (fLog.isTraceEnabled()) {
                    String message = MessageFormat.format("Item to add was actually added to registry. Item Key: [{0}]. Item Info: [{1}]", itemKey, itemInfo);
                    fLog.trace(message);
                }
                markDirty(itemKey);
                // Listeners are called while the fItems lock is held.
                fRegistryEventsMulticaster.fireProcessItemRegistered(aEntry);
            } else {
                if (fLog.isTraceEnabled()) {
                    String message = MessageFormat.format("Item to add is already stored in registry. Item Key: [{0}]. Item info: [{1}]", itemKey, itemInfo);
                    fLog.trace(message);
                }
            }
        }
    }

    /** {@inheritDoc} */
    public void removeRegistryEventProcessor(RegistryEventProcessor<K, V> aListener) {
        fRegistryEventsMulticaster.removeRegistryEventProcessor(aListener);
    }

    /** {@inheritDoc} */
    public void addRegistryEventProcessor(RegistryEventProcessor<K, V> aListener) {
        fRegistryEventsMulticaster.addRegistryEventProcessor(aListener);
    }

    // Setters/Getters
    //
    //

    /**
     * @return Communication helper used by this registry
     */
    public CommunicationHelper<K, V> getCommunicationHelper() {
        return fCommunicationHelper;
    }

    /**
     * Sets new communication helper to use in this registry
     * @param aCommunicationHelper New communication helper
     */
    public void setCommunicationHelper(CommunicationHelper<K, V> aCommunicationHelper) {
        this.fCommunicationHelper = aCommunicationHelper;
    }

    /**
     * @return Timeout for discovering process.
     */
    public long getDiscoveringTimeout() {
        return fDiscoveringTimeout;
    }

    /**
     * Sets new discovering timeout
     * @param aDiscoveringTimeout New timeout value
     */
    public void setDiscoveringTimeout(long aDiscoveringTimeout) {
        // Milliseconds; it is passed unchanged to the helper with each request.
        this.fDiscoveringTimeout = aDiscoveringTimeout;
    }

    /**
     * @return <code>true</code> if invalidated items immediately generate a discovering process. <code>false</code> otherwise
     */
    public boolean isIssueRequestForInvalidatedService() {
        return fIssueRequestForInvalidatedService;
    }

    /**
     * Sets new discovering for invalidated items rule
     * @param aIssueRequestForInvalidatedService New discovering rule
     */
    public void setIssueRequestForInvalidatedService(boolean aIssueRequestForInvalidatedService) {
        this.fIssueRequestForInvalidatedService = aIssueRequestForInvalidatedService;
    }

    /**
     * @return String prefix for any event generated between consuming and providing registry
     */
    public String getDefaultMessageSignature() {
        return fDefaultMessageSignature;
    }

    /**
     * Sets new signature to be added to each request generated when discovering items.
     * @param aDefaultMessageSignature New message signature
     */
    public void setDefaultMessageSignature(String aDefaultMessageSignature) {
        // Copied to the helper only at init, and only if the helper has no signature of its own.
        this.fDefaultMessageSignature = aDefaultMessageSignature;
    }
}
