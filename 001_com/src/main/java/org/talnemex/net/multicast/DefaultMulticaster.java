/*
 * Runs one multicast socket for a group. enable opens and configures a socket on the configured
 * port, joins the group and hands the socket to a SocketWorker running on its own reader thread.
 * sendData passes outgoing bytes to that worker. disable leaves the group, stops the worker and
 * closes the socket. The worker field links these steps: a successful enable sets it, disable
 * clears it, and sendData needs it set while the multicaster is active.
 */
package org.talnemex.net.multicast;

import java.io.IOException;
import java.net.MulticastSocket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The reference implementation of the {@link Multicaster} interface.
 *
 */
public class DefaultMulticaster extends AbstractMulticaster
   implements Multicaster {
  private static final Log fLog = LogFactory.getLog(DefaultMulticaster.class);

  protected SocketWorker fWorker = null;
  protected Thread fReaderThread = null;

  @Override
  protected void disable() {
    if (fWorker != null) {
      MulticastSocket socket = fWorker.getSocket();
      try {
        socket.leaveGroup(fGroup);
      }
      catch (IOException ex) {
        if (fLog.isErrorEnabled()) {
          fLog.error("Exception while leaving group", ex);
        }
      }
      fWorker.terminate();
      try {
        fWorker.getSocket().close();
      }
      catch (Exception ex) {
        //Just skip it.
      }
      fWorker = null;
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
    getSocketTimeout();

    MulticastSocket socket = new MulticastSocket(port);
    try {
      if (fBindAddress != null) {
        socket.setInterface(fBindAddress);
      }
      socket.setTimeToLive(ttl);
      // A timeout of 0 lets a receive on this socket block without limit, so closing the socket in
      // disable is what ends such a receive.
      socket.setSoTimeout(0);
      socket.setSendBufferSize(fMaxBufferSize);
      socket.setReceiveBufferSize(fMaxBufferSize);
      socket.joinGroup(fGroup);
    }
    catch (IOException ex) {
      // Closing before rethrowing stops a half-configured socket from holding the port when enable
      // fails; no worker or thread exists yet at this point.
      socket.close();
      throw ex;
    }

    fWorker = new SocketWorker(this, socket, null);
    fReaderThread = new Thread(fWorker, "MulticasterReader");
    fReaderThread.start();
    if (fLog.isInfoEnabled()) {
      String address = fGroup.getHostAddress();
      fLog.info("Multicaster started. Group: "
          + address
          + "Port: "
          + fPort);
    }
  }

  @Override
  public synchronized void sendData(byte[] aData) throws IOException {
    if (aData != null) {
      if (!fActive) {
        throw new RuntimeException("Not in active state");
      }
      fWorker.sendData(aData);
    }
  }

  @Override
  protected void cleanup() {
    // Closes the socket but leaves fWorker set and does not leave the group; disable does the full
    // shutdown.
    if (fWorker != null) {
      MulticastSocket socket = fWorker.getSocket();
      if (socket != null) {
        socket.close();
      }
    }
  }
}
