package org.talnemex.net.multicast.listener;

/**
 * Simple behavior represenatation for {@link NetworkInstancesChecker}
 * implementations outside of the package.
 *
 */
public class NetworkPolicy {

   protected int fMaxResponces = 0;
   protected int fMaximumResponsesAllowed = 1;
   protected String fDataToCheck = null;
   protected MaximumResponcesListener fListener = null;
   protected String fSignature = null;

   /**
    * allows to determine maximum number of responces allowed
    *
    * @param aMaximumResponsesAllowed
    */
   public void setMaximumResponsesAllowed(int aMaximumResponsesAllowed) {
      fMaximumResponsesAllowed = aMaximumResponsesAllowed;
   }

   /**
    * an additional data to pass along with datagram - usually some application
    * data specific to the app, like application name
    *
    * @param aDataToCheck
    */
   public void setDataToCheck(String aDataToCheck) {
      fDataToCheck = aDataToCheck;
   }

   public int getMaximumResponsesAllowed() {
      return fMaximumResponsesAllowed;
   }

   public String getDataToCheck() {
      return fDataToCheck;
   }

   public void maxResponsesExceeding(int aResponces) {
      if (fListener != null) {
         fListener.onMaximumResponcesExceeded(aResponces);
      }
   }

   /**
    * sets a listener to listen to the exceeding event
    *
    * @param aListener
    */
   public void setListener(MaximumResponcesListener aListener) {
      fListener = aListener;
   }

   /**
    * returns the datagram signature
    * @return datagram signature
    */
   public String getSignature() {
      return fSignature;
   }

   public void setSignature(String aSignature) {
      fSignature = aSignature;
   }

}
