package org.talnemex.net.multicast;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * The multicast event, an EventObject descendant carrying the received
 * data together with the sender's address and the port used to send
 * the data.
 *
 */
public class MulticastDataEvent extends EventObject {
   protected byte[] fData = null;
   protected InetAddress fSender = null;
   protected int fSenderPort = 0;

   public MulticastDataEvent(Object aSource) {
      super(aSource);
   }

   public MulticastDataEvent(Object aSource,
         byte[] aData,
         InetAddress aSender,
         int aSenderPort) {
      super(aSource);
      fData = aData;
      fSender = aSender;
      fSenderPort = aSenderPort;
   }

   public byte[] getData() {
      return fData;
   }

   public InetAddress getSender() {
      return fSender;
   }

   public int getSenderPort() {
      return fSenderPort;
   }
}
