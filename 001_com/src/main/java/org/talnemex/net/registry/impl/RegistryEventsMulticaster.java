/*
 * Holds a list of registry event processors and dispatches each kind of event to every one of them
 * in order. The add and remove methods are synchronized; they build a new list and swap the
 * volatile reference. The fire methods take the current list without locking and iterate it, so a
 * processor added or removed during dispatch does not disturb a loop already running.
 */
package org.talnemex.net.registry.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;

public class RegistryEventsMulticaster<K extends Serializable, V extends Serializable>
{
  /**
   * Null until the first add or set. It is volatile so that readers see a swapped-in list.
   */
  protected volatile List<RegistryEventProcessor<K,V>>  fProcessors = null;

  public void fireProcessItemInvalid(ItemEntry<K,V> aEntry)
  {
    if (fProcessors != null)
    {
      // Iterates the list captured here; a concurrent change installs a new list and leaves this
      // one untouched.
      List<RegistryEventProcessor<K,V>> copy = fProcessors;
      for (RegistryEventProcessor<K,V> processor : copy)
      {
        processor.processItemInvalid(aEntry);
      }
    }
  }
  
  public void fireProcessItemUnRegistered(ItemEntry<K,V> aEntry)
  {
    if (fProcessors != null)
    {
      List<RegistryEventProcessor<K,V>> copy = fProcessors;
      for (RegistryEventProcessor<K,V> processor : copy)
      {
        processor.processItemUnregistered(aEntry);
      }
    }
  }
  
  public void fireProcessItemRegistered(ItemEntry<K,V> aEntry)
  {
    if (fProcessors != null)
    {
      List<RegistryEventProcessor<K,V>> copy = fProcessors;
      for (RegistryEventProcessor<K,V> processor : copy)
      {
        processor.processItemRegistered(aEntry);
      }
    }
  }
  
  public void fireProcessItemRequest(ItemEntry<K,V> aEntry)
  {
    if (fProcessors != null)
    {
      List<RegistryEventProcessor<K,V>> copy = fProcessors;
      for (RegistryEventProcessor<K,V> processor : copy)
      {
        processor.processItemsRequest(aEntry);
      }
    }
  }
  
  public synchronized void removeRegistryEventProcessor(RegistryEventProcessor<K,V> aListener)
  {
    if (fProcessors != null && fProcessors.contains(aListener))
    {
      // The old list is copied rather than edited, because fire methods may still be iterating it.
      List<RegistryEventProcessor<K,V>> clone = new ArrayList<RegistryEventProcessor<K,V>>(fProcessors);
      clone.remove(aListener);
      fProcessors = clone;
    }
  }

  public synchronized void addRegistryEventProcessor(RegistryEventProcessor<K,V> aListener)
  {
    List<RegistryEventProcessor<K,V>> copy = null;
    // The first list starts with a capacity of five.
    if (fProcessors == null)
      copy = new ArrayList<RegistryEventProcessor<K,V>>(5);
    else
      copy = new ArrayList<RegistryEventProcessor<K,V>>(fProcessors);

    // A listener already present (by equals) is not added again, and the field keeps its old list.
    if (!copy.contains(aListener))
    {
      copy.add(aListener);
      fProcessors = copy;
    }
  }

  /**
   * @return the processors
   */
  public List<RegistryEventProcessor<K,V>> getProcessors()
  {
    // Returns the current list itself, not a copy.
    return fProcessors;
  }

  /**
   * @param aProcessors the processors to set
   */
  public void setProcessors(List<RegistryEventProcessor<K,V>> aProcessors)
  {
    // Stores the given list as is, outside the lock and without copying.
    fProcessors = aProcessors;
  }

}
