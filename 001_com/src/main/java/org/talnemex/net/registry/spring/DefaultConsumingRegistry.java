/*
 * Adapts the consuming registry to a Spring container. Initialization runs once the bean's
 * properties are set: the helper is checked and then doInit runs. A context-closed event triggers
 * close. Refresh events do nothing, because initialization has already happened. Any exception
 * thrown while handling an application event is logged at error level and not rethrown.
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

public class DefaultConsumingRegistry <K extends Serializable, V extends Serializable> extends 
        org.talnemex.net.registry.impl.DefaultConsumingRegistry<K, V>
        implements InitializingBean,ApplicationListener      
{

  /**
   * Logger for the messages written by this subclass.
   */
  protected static final Log  fLog = LogFactory.getLog(DefaultConsumingRegistry.class);

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
   */
  public void afterPropertiesSet() throws Exception
  {
    // An IllegalArgumentException here escapes from bean initialization, so Spring fails to create
    // the bean.
    insureCommunicationHelperSet();
    doInit();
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
      // initialization already happens in afterPropertiesSet
      if (aEvent instanceof ContextRefreshedEvent)
      {
      }
      // close runs when the application context shuts down.
      if (aEvent instanceof ContextClosedEvent)
      {
        close();
      }
    } 
    catch (Exception e)
    {
      // The exception is swallowed, so context shutdown continues.
      if (fLog.isErrorEnabled())
        fLog.error("Exception during processing application event. ", e);
    }
  }

}
