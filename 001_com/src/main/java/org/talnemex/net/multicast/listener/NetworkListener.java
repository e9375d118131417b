package org.talnemex.net.multicast.listener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.multicast.Datagram;
import org.talnemex.net.multicast.DefaultMulticaster;
import org.talnemex.net.multicast.MulticastDataEvent;
import org.talnemex.net.multicast.MulticastListener;
import org.talnemex.net.multicast.Multicaster;

/**
 * The multicast listener implementation which handles all datagram types - the
 * requests and the responses as well.
 *
 */
public class NetworkListener implements MulticastListener {
   private static final Log fLog = LogFactory.getLog(NetworkListener.class);

   protected int fResponcesCount = 1;
   public static final int INITIAL_REQUESTS = 1;

   protected Set fResponces = new HashSet();

   /**
    * the helper which provides most of data required for a logic:
    * simple checks, datagram signature, etc.
    */
   private NetworkPolicy fNetworkPolicy = null;


   private static final boolean DEBUG_NETWORK = false;

   public NetworkListener(NetworkPolicy aPolicy) {
      if (aPolicy == null) {
         throw new RuntimeException("Null is not allowed");
      }
      fNetworkPolicy = aPolicy;
   }

   public void sendRequest(DefaultMulticaster aMulticaster) {
      Datagram datagram = new Datagram(getDatagramSignature());
      // type 0: request
      datagram.setType((byte) 0);
      datagram.setTo(""); //$NON-NLS-1$
      datagram.setFrom(getOwnAddress(aMulticaster));
      datagram.setCustomData(getDataToCompare());
      fResponcesCount = NetworkListener.INITIAL_REQUESTS;
      fResponces.clear();
      sendData(datagram, aMulticaster);
   }

   protected int getMaximumResponsesAllowed() {
      return fNetworkPolicy.getMaximumResponsesAllowed();
   }

   protected String getDataToCompare() {
      return fNetworkPolicy.getDataToCheck();
   }

   protected void incrementResponseCount() {
      fResponcesCount++;
      if (fResponcesCount > getMaximumResponsesAllowed()) {
         fireLimitExceeded();
      }
   }

   protected void fireLimitExceeded() {
      fNetworkPolicy.maxResponsesExceeding(fResponcesCount);
   }

   /**
    * handles an incoming datagram. If the datagram is a request it compares
    * enough data with a pattern known and in case of match sends a response on
    * the datagram destinated to a sender of datagram. In case of response the
    * destination address is compared to an own address, and in case it is matching
    * the sender's address is stored internally. Once the stored addresses
    * amount exceeds the maximum allowed by the {@link NetworkPolicy} the
    * policy is notified.
    */
   @Override
   public void dataReceived(MulticastDataEvent aEvent) {
      Datagram datagram = null;
      try {
         byte[] bytes = aEvent.getData();
         ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
         ObjectInputStream ois = new ObjectInputStream(bis);
         String datagramSignature = getDatagramSignature();
         datagram = new Datagram(datagramSignature);
         datagram.readExternal(ois);
      }
      catch (Exception ex) {
         datagram = null;
      }
      if (datagram != null) {
         switch (datagram.getType()) {
            case 0:
               processRequest(datagram, aEvent);
               break;
            case 1:
               processResponse(datagram, aEvent);
               break;
            default:
               //nothing here;
         }
      }
   }

   /**
    * To allow the same policy listeners running in different systems not
    * react to each other's requests - an analogue of a
    * magic number is used.
    * @return datagram signature
    */
   protected String getDatagramSignature() {
      return fNetworkPolicy.getSignature();
   }

   protected void processRequest(Datagram aDatagram, MulticastDataEvent anEvent) {
      DefaultMulticaster multicaster = (DefaultMulticaster) anEvent.getSource();
      String customData = aDatagram.getCustomData();
      String dataToCompare = getDataToCompare();
      if (customData.equals(dataToCompare)) {
         //send response
         String myAddress = getOwnAddress(multicaster);
         String from = aDatagram.getFrom();

         if (myAddress.equals(from)) {
            //own datagram should not be processed
            return;
         }

         aDatagram.setTo(from);
         aDatagram.setFrom(myAddress);
         // type 1: response
         aDatagram.setType((byte) 1);
         sendData(aDatagram, multicaster);
      }
   }

   protected void processResponse(Datagram aDatagram, MulticastDataEvent anEvent) {
      //check if i am a destination
      String to = aDatagram.getTo();
      Multicaster multicaster = (Multicaster) anEvent.getSource();
      String myAddress = getOwnAddress(multicaster);

      if (!myAddress.equals(to)) {
         //it is not for me
         return;
      }

      String from = aDatagram.getFrom();
      if (!fResponces.contains(from)) {
         incrementResponseCount();
         fResponces.add(from);
      }
   }

   protected void sendData(Datagram aDatagram, DefaultMulticaster aMulticaster) {
      byte[] datatoSend = null;
      try {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         ObjectOutputStream os = new ObjectOutputStream(bos);
         aDatagram.writeExternal(os);
         os.flush();
         datatoSend = bos.toByteArray();
      }
      catch (Exception ex) {
         //skip
      }
      if (datatoSend != null) {
         try {
            aMulticaster.sendData(datatoSend);
         }
         catch (IOException ex) {
         }
      }
   }

   /**
    * retrieves the own network address as a String
    * @param aMulticaster
    *
    * @return own network address
    */
   protected String getOwnAddress(Multicaster aMulticaster) {
      return getLocalHost();
   }

   /**
    * @return IP address of the host where this receiver
    *         is running or an empty string if it cannot be determined.
    */
   public String getLocalHost() {
      String result = null;
      try {
         InetAddress addr = InetAddress.getLocalHost();
         result = addr.getHostAddress();
      }
      catch (UnknownHostException ex) {
         if (fLog.isErrorEnabled()) {
            String message = MessageFormat.format("Unable to determine local host "
               + "address. {0}", ex);
            fLog.error(message);
         }

         result = ""; //$NON-NLS-1$
      }
      return result;
   }

}
