/*
 * Keeps a registry of key/value items and announces changes to peers through a
 * CommunicationHelper, also answering peers' requests for items. init checks that the helper is
 * set, copies the default message signature into the helper if the helper has none, then registers
 * this object as an event processor on the helper. close unregisters it and then calls
 * removeOwnItems. The after-registration and after-unregistration hooks send notifications through
 * the helper. Request events resend registered notifications for the keys asked for, while
 * registered, unregistered and invalid events are ignored.
 */
package org.talnemex.net.registry.impl;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.CommunicationHelper;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;

public class DefaultProvidingRegistry<K extends Serializable,V extends Serializable> 
                            extends AbstractProvidingRegistry<K, V> implements
                            RegistryEventProcessor<K,V>
{

  protected static final Log  fLog = LogFactory.getLog(DefaultProvidingRegistry.class);
  
  /**
   * Stays null until setCommunicationHelper is called; init rejects a null helper, but the
   * notification methods and close use it without checking.
   */
  protected CommunicationHelper<K, V> fCommunicationHelper = null;
 
  /**
   * Only applied to the helper when the helper has no signature of its own.
   */
  protected String fDefaultMessageSignature = null;
  
  public DefaultProvidingRegistry()
  {
    // The no-argument form builds a single-valued registry.
    this(false);
  }
  
  public DefaultProvidingRegistry(boolean aMultivalued)
  {
    super(aMultivalued);
  }
  
  /* (non-Javadoc)
   * @see org.talnemex.net.exchange.spi.RegistryEventProcessor#processItemUnregistered(org.talnemex.net.exchange.spi.ItemEntry)
   */
  public void processItemUnregistered(ItemEntry<K,V> aEntry)
  {
    
  }
  
  /* (non-Javadoc)
   * @see org.talnemex.net.exchange.spi.RegistryEventProcessor#processItemRegistered(org.talnemex.net.exchange.spi.ItemEntry)
   */
  public void processItemRegistered(ItemEntry<K,V> aEntry)
  {
    
  }
 
  /* (non-Javadoc)
   * @see org.talnemex.net.exchange.spi.RegistryEventProcessor#processItemInvalid(org.talnemex.net.exchange.spi.ItemEntry)
   */
  public void processItemInvalid(ItemEntry<K,V> aEntry)
  {
    
  }
  
  /* (non-Javadoc)
   * @see org.talnemex.net.exchange.spi.RegistryEventProcessor#processItemsRequest(org.talnemex.net.exchange.spi.ItemEntry)
   */
  public void processItemsRequest(ItemEntry<K,V> aEntry)
  {
    // A null key is treated as a request for every registration.
    K itemKey = aEntry.getKey();
    if (itemKey == null)
    {
      notifyAllRegistrations();
    }
    else
    {
      // Each stored value for the key goes out as its own registered notification, so a key
      // holding two values produces two messages. A null list sends nothing.
      List<V> items = fItemsStorage.getItems(itemKey);
      if (items != null)
      {
        for (V item : items)
        {
          fCommunicationHelper.sendItemRegisteredNotification(itemKey, item); 
        }
      }
    }
  }
  
  /**
   * Precondition for init: a missing helper is logged at warn level and then
   * IllegalArgumentException is thrown.
   */
  protected void insureCommunicationHelperSet()
  {
    if (fCommunicationHelper == null)
    {
      String  message = "Communication helper is not set!";
      if (fLog.isWarnEnabled())
        fLog.warn(message);
      throw new IllegalArgumentException(message);
    }
    // The helper's own signature takes priority; this registry's value only fills the gap when the
    // helper's is null.
    if (fDefaultMessageSignature != null)
    {
      if (fCommunicationHelper.getDefaultMessageSignature() == null)
        fCommunicationHelper.setDefaultMessageSignature(fDefaultMessageSignature);
    }
  }
  
  /**
   * The check runs first because doInit calls the helper without a null test.
   */
  public void init()
  {
    insureCommunicationHelperSet();
    doInit();
  }
  
  protected void doInit()
  {
    if (fLog.isInfoEnabled())
      fLog.info("Initializing UDPServices registry");
    
    // From here on the helper's events reach the process methods above.
    fCommunicationHelper.addRegistryEventProcessor(this);
  }

  public void close()
  {
    if (fLog.isInfoEnabled())
      fLog.info("Closing UPDServicesRegistry");

    // The processor is removed before removeOwnItems runs, so no further peer events are handled
    // during shutdown.
    fCommunicationHelper.removeRegistryEventProcessor(this);
    
    removeOwnItems();
  }

  /* (non-Javadoc)
   * @see org.talnemex.net.registry.impl.AbstractRegistry#doAfterItemUnregistered(java.io.Serializable, java.io.Serializable)
   */
  @Override
  protected void doAfterItemUnregistered(K aItemKey, V aItem)
  {
    fCommunicationHelper.sendItemUnRegisteredNotification(aItemKey, aItem);
  }

  /* (non-Javadoc)
   * @see org.talnemex.net.registry.impl.AbstractRegistry#doAfterItemRegistered(java.io.Serializable, java.io.Serializable)
   */
  @Override
  protected void doAfterItemRegistered(K aItemKey, V aItem)
  {
    fCommunicationHelper.sendItemRegisteredNotification(aItemKey, aItem);
  }
  
  /**
   * @return the communicationHelper
   */
  public CommunicationHelper<K,V> getCommunicationHelper()
  {
    return fCommunicationHelper;
  }

  /**
   * @param aCommunicationHelper the communicationHelper to set
   */
  public void setCommunicationHelper(CommunicationHelper<K,V> aCommunicationHelper)
  {
    fCommunicationHelper = aCommunicationHelper;
  }

  /**
   * @return the defaultMessageSignature
   */
  public String getDefaultMessageSignature()
  {
    return fDefaultMessageSignature;
  }

  /**
   * @param aDefaultMessageSignature the defaultMessageSignature to set
   */
  public void setDefaultMessageSignature(String aDefaultMessageSignature)
  {
    fDefaultMessageSignature = aDefaultMessageSignature;
  }
}
