/*
 * Adapts the providing registry to a Spring container. afterPropertiesSet only checks that the
 * communication helper is set. doInit, which registers the registry with the helper, runs on each
 * context-refreshed event, and close runs on a context-closed event. Exceptions thrown from either
 * step are logged at error level and not rethrown.
 */
package org.talnemex.net.registry.spring;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;

public class DefaultProvidingRegistry<K extends Serializable, V extends Serializable>
extends org.talnemex.net.registry.impl.DefaultProvidingRegistry<K, V>
implements InitializingBean, ApplicationListener     
{

  protected static final Log fLog = LogFactory.getLog(DefaultProvidingRegistry.class);

  public DefaultProvidingRegistry()
  {
    // Defaults to a single-valued registry, the same as the base class.
    this(false);
  }

  public DefaultProvidingRegistry(boolean aMultiValued)
  {
    super(aMultiValued);
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
   */
  public void afterPropertiesSet() throws Exception
  {
    // An unset helper throws here and stops bean creation, before any event can reach doInit.
    insureCommunicationHelperSet();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.context.ApplicationListener#onApplicationEvent(org
   * .springframework.context.ApplicationEvent)
   */
  public void onApplicationEvent(ApplicationEvent aEvent)
  {
    try
    {
      if (aEvent instanceof ContextRefreshedEvent)
      {
        // Runs on every refresh of the context, not just the first one.
        doInit();
      }
      if (aEvent instanceof ContextClosedEvent)
      {
        // Unregisters from the helper and then removes the items this registry owns.
        close();
      }
    } 
    catch (Exception e)
    {
      // The error is logged and swallowed, so event publication carries on.
      if (fLog.isErrorEnabled())
        fLog.error("Exception during processing application event. ", e);
    }
  }

}
