package org.talnemex.net.multicast;

/**
 * The multicast listener interface. Dropin listeners must implement it.
 *
 */
public interface MulticastListener {
   void dataReceived(MulticastDataEvent aEvent);
}
