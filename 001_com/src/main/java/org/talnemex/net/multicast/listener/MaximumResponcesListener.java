package org.talnemex.net.multicast.listener;

/**
 * The listener which allows to react once it is determined
 * as maximum number of responses from other network elements
 * has been reached
 *
 */
public interface MaximumResponcesListener {
   /**
    * once limit is reached this event is called
    *
    * @param aResponces
    */
   void onMaximumResponcesExceeded(int aResponces);
}
