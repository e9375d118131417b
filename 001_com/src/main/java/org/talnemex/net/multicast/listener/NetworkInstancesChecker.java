package org.talnemex.net.multicast.listener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.multicast.DefaultMulticaster;
import org.talnemex.net.multicast.NetworkParams;

/**
 * Allows to determine actual number of participators on a multicast
 * group. It is useful until it is
 * {@link NetworkInstancesChecker#close closed}. The logic of determination
 * is driven by {@link NetworkPolicy} implementation provided.
 *
 */
public class NetworkInstancesChecker {
   private static final Log fLog = LogFactory.getLog(NetworkInstancesChecker.class);

   protected DefaultMulticaster fMulticaster = null;
   protected NetworkListener fNetworkListener = null;

   public NetworkInstancesChecker(NetworkPolicy aPolicy,
         NetworkParams aParams, boolean aSendRequest) {
      super();
      try {
         fMulticaster = new DefaultMulticaster();
         fMulticaster.setGroupName(aParams.getGroupName());
         fMulticaster.setMaxBufferSize(aParams.getBufferSize());
         fMulticaster.setPort(aParams.getPort());
         fMulticaster.setTimeToLive(aParams.getTTL());
         if (aParams.getBindAddressName() != null) {
            fMulticaster.setBindAddressName(aParams.getBindAddressName());
         }

         fNetworkListener = new NetworkListener(aPolicy);

         fMulticaster.addMulticastListener(fNetworkListener);
         fMulticaster.setActive(true);

         if (aSendRequest) {
            fNetworkListener.sendRequest(fMulticaster);
         }
      }
      catch (Exception ex) {
         fLog.error("Unable to activate multicaster", ex);
      }
   }

   /**
    * once this method is called it start sending the message
    * to the network and wait for reply
    */
   public void sendRequest() {
      if (fMulticaster.isActive()) {
         fNetworkListener.sendRequest(fMulticaster);
      }
   }

   public void close() {
      fMulticaster.close();
   }
}
