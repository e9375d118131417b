/*
 * Adapts the distributed cache to a Spring container. afterPropertiesSet only checks that the
 * communication helper is set; doInit waits until a context-refreshed event arrives, and close
 * runs on a context-closed event. Exceptions thrown while handling those events are logged at
 * error level and not passed on.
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

public class DefaultDistributedCache<K extends Serializable, V extends Serializable>
    extends org.talnemex.net.cache.impl.DefaultDistributedCache<K, V>
    implements InitializingBean, ApplicationListener
{
  /**
   * Private logger for the event-handling errors reported below.
   */
  private static final Log fLog = LogFactory.getLog(DefaultDistributedCache.class);

  /*
   * (non-Javadoc)
   * 
   * @see
   * org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
   */
  public void afterPropertiesSet() throws Exception
  {
    // Only validates here; the real initialization waits until the context has been refreshed.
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
      // A context that is refreshed more than once publishes this event each time, so doInit runs
      // on each refresh.
      if (aEvent instanceof ContextRefreshedEvent)
      {
        doInit();
      }
      
      if (aEvent instanceof ContextClosedEvent)
      {
        close();
      }
    } 
    catch (Exception e)
    {
      // The exception is not rethrown, so other listeners still receive the event.
      if (fLog.isErrorEnabled())
        fLog.error("Exception during processing application event. ", e);
    }
  }
}
