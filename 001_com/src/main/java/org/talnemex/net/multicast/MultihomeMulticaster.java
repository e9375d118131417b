/*
 * Receives and sends multicast data on several local interfaces at once. When a bind address is
 * set, enable opens one socket on it; otherwise it opens one socket for each network interface the
 * InetAddressAcceptor accepts. Each socket joins the group and is served by a SocketWorker on its
 * own WorkerThread. The thread list is the shared state: enable fills it, sendData writes the same
 * bytes through every worker, and disable leaves the group and stops and closes each socket before
 * clearing the list. enable uses cleanup to undo a partly built list.
 */
package org.talnemex.net.multicast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.localinfo.InetAddressAcceptor;
import org.talnemex.net.localinfo.LocalNetworkInfoProvider;
import org.talnemex.net.localinfo.LocalNetworkInfoUtils;
import org.talnemex.net.localinfo.acceptor.Ip4AddressesAcceptor;

/**
 * The extended multicaster implementation which automatically register all
 * the local network interfaces matching given {@link InetAddressAcceptor}
 * conditions for incoming UDP communications.
 *
 */
public class MultihomeMulticaster extends AbstractMulticaster {
   private static final Log fLog = LogFactory.getLog(MultihomeMulticaster.class);

   /**
    * The {@link LocalNetworkInfoProvider} implementation instance, by default the one of
    * {@link LocalNetworkInfoUtils}
    */
   protected LocalNetworkInfoProvider fLocalNetworkInfoProvider = LocalNetworkInfoUtils.getProvider();

   /**
    * Holds one thread per open socket and is null while disabled. enable leaves it unassigned when
    * no interface is accepted, and then sendData and disable do nothing.
    */
   protected List<WorkerThread> fWorkerThreads = null;
   /**
    * Optional interface filter, read only when enable runs without a bind address; when it is
    * null, Ip4AddressesAcceptor.INSTANCE_NO_LOCAL is used.
    */
   protected InetAddressAcceptor fInetAddressAcceptor = null;

   /**
    * A thread that runs a SocketWorker and keeps a reference to it, so disable and sendData can
    * reach each worker's socket and interface through the thread list.
    */
   protected class WorkerThread extends Thread {
      protected SocketWorker fWorker = null;
      protected WorkerThread(String aName, SocketWorker aWorker) {
         super(aWorker, aName);
         fWorker = aWorker;
      }

      public SocketWorker getWorker() {
         return fWorker;
      }
   }

   /*
    * leaves the group on every socket and stops all worker threads
    */
   @Override
   protected void disable() {
      if (fWorkerThreads != null) {
         for (WorkerThread wt : fWorkerThreads) {
            SocketWorker worker = wt.getWorker();
            MulticastSocket socket = worker.getSocket();
            NetworkInterface ni = worker.getNetworkInterface();
            // A null interface marks the bind-address socket, which joined with the plain group
            // address. Interface sockets joined with a group and port pair on a given interface,
            // and they must leave the same way.
            if (ni == null) {
               try {
                  socket.leaveGroup(fGroup);
               }
               catch (IOException ex) {
                  if (fLog.isErrorEnabled()) {
                     fLog.error("Exception while leaving group", ex);
                  }
               }
            }
            else {
               InetSocketAddress sa = new InetSocketAddress(fGroup, fPort);
               try {
                  socket.leaveGroup(sa, ni);
               }
               catch (IOException ex) {
                  if (fLog.isErrorEnabled()) {
                     fLog.error("Exception while leaving group", ex);
                  }
               }
            }
            worker.terminate();

            try {
               socket.close();
            }
            catch (Exception ex) {
               //Just skip it.
            }
            // A thread that was never started or has already finished is not alive, so only a
            // still-running reader is interrupted.
            if (wt.isAlive()) {
               wt.interrupt();
            }
         }
         fWorkerThreads = null;
         if (fLog.isInfoEnabled()) {
            String address = fGroup.getHostAddress();
            fLog.info("Multicaster stopped. Group: "
                  + address
                  + "Port: "
                  + fPort);
         }
      }
   }

   @Override
   protected void enable() throws IOException {
      int port = getPort();
      int ttl = getTimeToLive();
      int socketTimeout = getSocketTimeout();

      // With a bind address set, a single socket is used and interface discovery is skipped.
      // Unlike the per-interface path, this branch logs no start message.
      if (fBindAddress != null) {
         MulticastSocket socket = new MulticastSocket(port);
         try {
            socket.setInterface(fBindAddress);
            socket.setTimeToLive(ttl);
            socket.setSoTimeout(socketTimeout);
            socket.setSendBufferSize(fMaxBufferSize);
            socket.joinGroup(fGroup);
         }
         catch (IOException ex) {
            socket.close();
            throw ex;
         }

         SocketWorker worker = new SocketWorker(this, socket, null);
         WorkerThread workerThread = new WorkerThread("MulticasterReader:" //$NON-NLS-1$
               + fBindAddress, worker);

         fWorkerThreads = new ArrayList<WorkerThread>(1);
         fWorkerThreads.add(workerThread);
         workerThread.start();
      }
      else {
         InetAddressAcceptor acceptor = obtainInetAddressAcceptor();
         List<NetworkInterface> niList =
            fLocalNetworkInfoProvider.getNetworkInterfaces(acceptor);

         // With no accepted interface, nothing is opened and fWorkerThreads keeps its previous
         // value, yet the start message below is still logged.
         if (niList.isEmpty()) {
            //somehow there's no local interface which might be used for multicast?
            if (fLog.isWarnEnabled()) {
               fLog.warn("No acceptable interfaces found for multicast!");
            }
         }
         else {
            fWorkerThreads = new ArrayList<WorkerThread>(niList.size());
            
            for (NetworkInterface ni : niList) {
               MulticastSocket socket;
               try {
                  // Every socket binds the same port; MulticastSocket turns on address reuse,
                  // which lets several of them share it.
                  socket = new MulticastSocket(port);
               }
               catch (IOException ex) {
                  // A failure here undoes the earlier iterations: cleanup closes each socket
                  // already in the list, and the list is dropped before the rethrow. For example,
                  // with three interfaces and a failure on the second, the first socket is closed
                  // and no thread has started.
                  cleanup();
                  fWorkerThreads = null;
                  throw ex;
               }
               try {
                  socket.setTimeToLive(ttl);
                  socket.setSoTimeout(socketTimeout);

                  socket.setSendBufferSize(fMaxBufferSize);

                  InetSocketAddress sa = new InetSocketAddress(fGroup, fPort);
                  socket.joinGroup(sa, ni);
               }
               catch (IOException ex) {
                  // This socket is not in the list yet, so it is closed directly before cleanup
                  // closes the others.
                  socket.close();
                  cleanup();
                  fWorkerThreads = null;
                  throw ex;
               }

               SocketWorker worker = new SocketWorker(this, socket, ni);

               String threadName = "MulticasterReader:" + ni;
               WorkerThread workerThread = new WorkerThread(threadName, worker);
               fWorkerThreads.add(workerThread);


               if (fLog.isInfoEnabled()) {
                  fLog.info("Worker Thread Created: " + threadName);
               }
            }

            // Threads start only after every socket has joined, so a failure part way through
            // never leaves readers running on a partial set.
            for (Thread wt : fWorkerThreads) {
               wt.start();
            }

         }
         if (fLog.isInfoEnabled()) {
            String address = fGroup.getHostAddress();
            fLog.info("Multicaster started. Group: "
                  + address
                  + "Port: "
                  + fPort);
         }
      }
   }

   protected InetAddressAcceptor obtainInetAddressAcceptor() {
      InetAddressAcceptor result = getInetAddressAcceptor();
      if (result == null) {
         result = Ip4AddressesAcceptor.INSTANCE_NO_LOCAL;
      }
      return result;
   }

   @Override
   public synchronized void sendData(byte[] aData) throws IOException {
      if (aData != null) {
         if (!fActive) {
            throw new RuntimeException("Not in active state");
         }
         // Each worker sends the same bytes on its own interface. An IOException on one is logged
         // and does not stop the rest, so it never reaches the caller.
         if (fWorkerThreads != null) {
            for (WorkerThread wt : fWorkerThreads) {
               SocketWorker worker = wt.getWorker();
               try {
                  worker.sendData(aData);
               }
               catch (IOException ex) {
                  if (fLog.isErrorEnabled()) {
                     fLog.error("Error during sending data", ex);
                  }
               }
            }
         }
      }
   }

   @Override
   protected void cleanup() {
      // Only closes the sockets. It does not leave the group, terminate workers or clear the list.
      if (fWorkerThreads != null) {
         for (WorkerThread wt : fWorkerThreads) {
            SocketWorker worker = wt.getWorker();
            MulticastSocket socket = worker.getSocket();
            if (socket != null) {
               socket.close();
            }
         }
      }
   }

   /**
    * @return the fLocalNetworkInfoProvider
    */
   public LocalNetworkInfoProvider getLocalNetworkInfoProvider() {
      return fLocalNetworkInfoProvider;
   }

   /**
    * @param aLocalNetworkInfoProvider
    *            the fLocalNetworkInfoProvider to set
    */
   public void setLocalNetworkInfoProvider(
         LocalNetworkInfoProvider aLocalNetworkInfoProvider) {
      // Takes effect at the next enable, the only method here that queries the provider.
      fLocalNetworkInfoProvider = aLocalNetworkInfoProvider;
   }

   /**
    * @return the fInetAddressAcceptor
    */
   public InetAddressAcceptor getInetAddressAcceptor() {
      return fInetAddressAcceptor;
   }

   /**
    * @param aInetAddressAcceptor the fInetAddressAcceptor to set
    */
   public void setInetAddressAcceptor(InetAddressAcceptor aInetAddressAcceptor) {
      fInetAddressAcceptor = aInetAddressAcceptor;
   }
}
