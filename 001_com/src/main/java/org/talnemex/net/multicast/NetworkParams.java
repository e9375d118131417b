package org.talnemex.net.multicast;

import java.io.Serializable;

/**
 * Simple bean used as a parameter structure for {@link NetworkInstancesChecker}
 */
public class NetworkParams implements Serializable {
   private static final long serialVersionUID = 1L;

   protected String fGroupName = null;
   protected int fPort = 0;
   protected int fTTL = 0;
   protected int fBufferSize = 1024;
   protected String fBindAddressName = null;

   public NetworkParams() {
   }

   /**
    * @param aGroupName
    * @param aPort
    * @param aTTL
    * @param aBufferSize
    */
   public NetworkParams(String aGroupName, int aPort, int aTTL, int aBufferSize) {
      fGroupName = aGroupName;
      fPort = aPort;
      fTTL = aTTL;
      fBufferSize = aBufferSize;
   }

   /**
    * @return the fGroupName
    */
   public String getGroupName() {
      return fGroupName;
   }

   /**
    * @param aGroupName the fGroupName to set
    */
   public void setGroupName(String aGroupName) {
      fGroupName = aGroupName;
   }

   /**
    * @return the fPort
    */
   public int getPort() {
      return fPort;
   }

   /**
    * @param aPort the fPort to set
    */
   public void setPort(int aPort) {
      fPort = aPort;
   }

   /**
    * @return the fTTL
    */
   public int getTTL() {
      return fTTL;
   }

   /**
    * @param aTTL the fTTL to set
    */
   public void setTTL(int aTTL) {
      fTTL = aTTL;
   }

   /**
    * @return the fBufferSize
    */
   public int getBufferSize() {
      return fBufferSize;
   }

   /**
    * @param aBufferSize the fBufferSize to set
    */
   public void setBufferSize(int aBufferSize) {
      fBufferSize = aBufferSize;
   }

   /**
    * @return the fBindAddressName, the address of the interface to multicast on
    */
   public String getBindAddressName() {
      return fBindAddressName;
   }

   /**
    * @param aBindAddressName the fBindAddressName to set
    */
   public void setBindAddressName(String aBindAddressName) {
      fBindAddressName = aBindAddressName;
   }


}
