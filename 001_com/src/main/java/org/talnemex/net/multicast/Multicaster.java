package org.talnemex.net.multicast;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This the main interface for the Multicaster component.
 * Given implementations allows to
 * <UL>
 * <LI>register listeners for multicast data</LI>
 * <LI>send own data to a network</LI>
 * etc.
 * </UL>
 *
 */
public interface Multicaster {
   /**
    * Changes an active state of this Multicaster
    *
    * @param aActive
    *            an active state
    * @throws IOException
    */
   void setActive(boolean aActive) throws IOException;

   /**
    * returns a group Address this Multicaster is configured for.
    *
    * @return group address
    */
   InetAddress getGroup();

   /**
    * @return port used by this Multicaster
    */
   int getPort();

   /**
    * @return maximum buffer size
    */
   int getMaxBufferSize();

   /**
    * @return time to live is used to limit the number of routers used to pass
    *         the data further on
    */
   int getTimeToLive();

   /**
    * returns an active state of this Multicaster
    *
    * @return true if it is active and false otherwise
    */
   boolean isActive();

   /**
    * removes a multicast listener
    *
    * @param aListener
    *            to remove
    */
   void removeMulticastListener(MulticastListener aListener);

   /**
    * adds a multicast listener
    *
    * @param aListener
    *            to add
    */
   void addMulticastListener(MulticastListener aListener);

   /**
    * starts up this Multicaster
    *
    * @throws IOException
    */
   void start() throws IOException;

   /**
    * closes this Multicaster and releases any resources
    */
   void close();

   /**
    * sends some specific data to network
    *
    * @param aData
    * @throws IOException
    */
   void sendData(byte[] aData) throws IOException;
}
