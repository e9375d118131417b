package org.talnemex.net.multicast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract <code>Multicaster</code>. Method implementations are for enabling and disabling of separate processing
 * techniques.
 */
public abstract class AbstractMulticaster implements Multicaster {

    private static final Log fLog = LogFactory.getLog(AbstractMulticaster.class);

    /**
     * Group address.
     */
    protected InetAddress fGroup;
    /**
     * TTL.
     */
    protected int fTimeToLive = 2;
    /**
     * Port.
     */
    protected int fPort = 1000;
    /**
     * Active status flag.
     */
    protected boolean fActive = false;
    /**
     * Max buffer size.
     */
    protected int fMaxBufferSize = 81920;
    /**
     * List of all registered multicast listeners.
     */
    protected transient List<MulticastListener> fListeners = null;
    /**
     * Bind address.
     */
    protected InetAddress fBindAddress = null;
    /**
     * Bind address name;
     */
    protected String fBindAddressName = null;
    /**
     * Thread used to invoke all listeners.
     */
    protected Thread fListenersThread = null;
    /**
     * Listeners invoker running in fListenersThread.
     */
    protected ListenersInvoker fListenersInvoker = null;
    /**
     * Socket timeout, ms.
     */
    protected static final int SOCKET_TIMEOUT = 3000;

    /**
     * Default TTL
     */
    public static final int DEFAULT_TTL = 2;
    /**
     * Default Port.
     */
    public static final int DEFAULT_PORT = 1000;
    /**
     * Default buffer size.
     */
    public static final int DEFAULT_MAX_BUFFER_SIZE = 81920;

    /**
     * Protected constructor for subclasses.
     */
    protected AbstractMulticaster() {
        super();
    }

    /**
     * Multicaster configuration.
     */

    /**
     * Get multicast group.
     */
    public InetAddress getGroup() {
        return fGroup;
    }

    /**
     * Set multicast group.
     */
    public void setGroup(InetAddress aGroup) {
        // Group, port and buffer size are read when a SocketWorker is built, so the setters refuse
        // changes while active.
        if (fActive) {
            throw new IllegalArgumentException(
                    "Group should be set while multicaster is not active");
        }
        fGroup = aGroup;
    }

    /**
     * Creates and starts main listener invoker.
     */
    protected void createListenerInvokers() {
        // A fresh invoker and thread are created on every activation. stopListeners drops them
        // again.
        fListenersInvoker = new ListenersInvoker();
        fListenersThread = new Thread(fListenersInvoker, "Multicaster listeners invoker");
        fListenersThread.start();
    }

    /**
     * Disable (stop) main listener invoker.
     */
    protected void stopListeners() {
        // The invoker checks its flag only between tasks, so a thread blocked in take on an empty
        // queue does not end by itself. After a 10 ms grace period, a still-alive thread is
        // interrupted, which ends the take and lets the loop see the cleared flag.
        fListenersInvoker.stop();
        try {
            Thread.currentThread();
            Thread.sleep(10);
        } catch (InterruptedException ex) {}
        if (fListenersThread.isAlive()) {
            fListenersThread.interrupt();
        }
        // Both references are cleared so the next activation starts a new invoker and thread.
        fListenersInvoker = null;
        fListenersThread = null;
    }

    /**
     * Set multicast group by network name.
     */
    public void setGroupName(String aName) throws UnknownHostException {
        if (fActive) {
            throw new IllegalArgumentException(
                    "Group should be set while multicaster is not active");
        }
        try {
            // A failed lookup is logged and rethrown, leaving the previous group in place.
            fGroup = InetAddress.getByName(aName);
            if (fLog.isInfoEnabled()) {
                fLog.info("Multicaster group set. Group: [" + aName + "]");
            }
        } catch (UnknownHostException ex) {
            if (fLog.isErrorEnabled()) {
                fLog.error("Exception occured during setting multicaster group name. Group Name: "
                        + aName, ex);
            }
            throw ex;
        }
    }

    /**
     * Set multicast port.
     */
    public void setPort(int aPort) {
        if (fActive) {
            throw new IllegalArgumentException(
                    "Port should be set while multicaster is not active");
        }
        fPort = aPort;
    }

    /**
     * Get multicast port.
     */
    public int getPort() {
        return fPort;
    }

    /**
     * Set max buffer size.
     */
    public void setMaxBufferSize(int aSize) throws SocketException {
        if (fActive) {
            throw new IllegalArgumentException(
                    "BufferSize should be set while multicaster is not active");
        }
        fMaxBufferSize = aSize;
    }

    /**
     * Get max buffer size.
     */
    public int getMaxBufferSize() {
        return fMaxBufferSize;
    }

    /**
     * Get socket timeout, ms.
     */
    protected int getSocketTimeout() {
        return SOCKET_TIMEOUT;
    }

    /**
     * Set TTL (time to live).
     */
    public void setTimeToLive(int aTime) {
        if (fActive) {
            throw new IllegalArgumentException(
                    "TTL should be set while multicaster is not active");
        }
        fTimeToLive = aTime;
    }

    /**
     * Get TTL (time to live).
     */
    public int getTimeToLive() {
        return fTimeToLive;
    }

    /**
     * Has the multicaster been started?
     * 
     * @return true if the multicaster is active.
     */
    public boolean isActive() {
        return fActive;
    }

    /**
     * Remove a MulticastListener.
     */
    public synchronized void removeMulticastListener(MulticastListener aListener) {
        // Copy-on-write: the list is replaced, never modified, so a queued ListenersTask keeps
        // iterating the list it captured.
        if (fListeners != null) {
            if (fListeners.contains(aListener)) {
                List<MulticastListener> clone = new ArrayList<MulticastListener>(fListeners);
                clone.remove(aListener);
                fListeners = clone;
            }
        }
    }

    /**
     * Add a MulticastListener.
     */
    public synchronized void addMulticastListener(MulticastListener aListener) {
        List<MulticastListener> copy = null;
        if (fListeners == null) {
            // Adding a listener that is already present changes nothing. The list is replaced only
            // when something is added.
            copy = new ArrayList<MulticastListener>(5);
        } else {
            copy = new ArrayList<MulticastListener>(fListeners);
        }
        if (!copy.contains(aListener)) {
            copy.add(aListener);
            fListeners = copy;
        }
    }

    /**
     * Returns the port for the endpoint.
     */
    public int getLocalPort() {
        // Returns the configured multicast port, the same value as getPort.
        return fPort;
    }

    /**
     * Inform MulticastListeners
     * 
     * @param aData data packet received over multicast socket.
     */
    protected void fireDataReceived(byte[] aData, InetAddress aSender, int aPort) {
        MulticastDataEvent event = new MulticastDataEvent(this, aData, aSender, aPort);
        if (fListeners != null) {
            // Captures the current list. Later add or remove calls build new lists, so they do not
            // affect this event.
            List<MulticastListener> copy = fListeners;
            ListenersTask task = new ListenersTask(copy, event);
            // Events are delivered in queue order on the invoker thread, not on the receiving
            // thread. The queue is unbounded, so put waits only if interrupted, and then the event
            // is logged and dropped.
            fListenersInvoker.addTask(task);
        }
    }

    /**
     * Task informing the listeners about one event.
     */
    protected class ListenersTask {

        /**
         * List of listeners.
         */
        List<MulticastListener> fListeners = null;

        /**
         * Event data.
         */
        MulticastDataEvent fEvent = null;

        /**
         * Constructor.
         */
        public ListenersTask(List<MulticastListener> aListeners, MulticastDataEvent aEvent) {
            super();
            fListeners = aListeners;
            fEvent = aEvent;
        }

        public List<MulticastListener> getListeners() {
            return fListeners;
        }

        public MulticastDataEvent getEvent() {
            return fEvent;
        }

        /**
         * Invoke every listener with the event data.
         */
        public void execute() {
            // Listeners run one after another on the single invoker thread, so a slow listener
            // delays every later event.
            for (MulticastListener listener : fListeners) {
                listener.dataReceived(fEvent);
            }
        }
    }

    /**
     * Main listeners invoker.
     */
    protected class ListenersInvoker implements Runnable {

        /**
         * Flag to terminate thread.
         */
        protected boolean fShouldRun = true;
        /**
         * Task queue.
         */
        protected BlockingQueue<ListenersTask> fTasks = new LinkedBlockingQueue<ListenersTask>();

        /**
         * Add a task to execute.
         */
        public void addTask(ListenersTask aTask) {
            try {
                fTasks.put(aTask);
            } catch (InterruptedException e) {
                if (fLog.isErrorEnabled()) {
                    fLog.error("Interrupted put", e);
                }
            }
        }

        /**
         * Stop invoker. Set fShouldRun to <code>false</code>.
         */
        public void stop() {
            fShouldRun = false;
        }

        /**
         * Invoker body. Invokes listeners with event data.
         */
        public void run() {
            while (fShouldRun) {
                ListenersTask task = null;
                try {
                    // take blocks until a task arrives. On interruption, task stays null and the
                    // loop re-checks the flag.
                    task = fTasks.take();
                } catch (InterruptedException ex) {
                    fLog.error("Interrupted", ex);
                } catch (IllegalMonitorStateException ex) {
                    fLog.error("Monitor", ex);
                }
                if (task != null) {
                    try {
                        task.execute();
                    } catch (RuntimeException ex) {
                        fLog.error("Listener failed", ex);
                    }
                }
            }
        }
    }

    /**
     * Start method enables multicast.
     */
    public void start() throws IOException {
        setActive(true);
    }

    /**
     * Deactivates the multicaster if needed and releases its resources.
     */
    public void close() {
        // cleanup runs in finally, so it runs even when disabling throws or the multicaster was
        // never active. The IOException itself is swallowed.
        try {
            if (isActive()) {
                setActive(false);
            }
        } catch (IOException ex) {
            return;
        } finally {
            cleanup();
        }
    }

    /**
     * Set active status. True start and enable multicast. False stop and disable multicast.
     */
    public void setActive(boolean aEnable) throws IOException {
        // Setting the current state again has no effect.
        if (aEnable == fActive)
            return;
        if (aEnable) {
            // The invoker must exist before enable, because packets received as soon as sockets
            // open are queued through fListenersInvoker. It is stopped again if enable fails.
            createListenerInvokers();
            try {
                enable();
            } catch (IOException | RuntimeException ex) {
                stopListeners();
                throw ex;
            }
        } else {
            // Sockets are disabled first so no new events are queued after the listener thread is
            // stopped.
            disable();
            stopListeners();
        }
        // Updated only after enable or disable returns, so an exception leaves fActive at its old
        // value.
        fActive = aEnable;
    }

    /**
     * Enable multicast.
     */
    abstract protected void enable() throws IOException;

    /**
     * Disable multicast.
     */
    abstract protected void disable();

    /**
     * Remove all resources that requires cleanup. The method is invoked after inactivating.
     */
    abstract protected void cleanup();

    /**
     * Get bind IP address.
     */
    public String getBindAddressName() {
        return fBindAddressName;
    }

    /**
     * Set bind IP address. Multicaster socket will be bound to one network interface (on multi-NIC servers).
     */
    public void setBindAddressName(String aBindAddressName) throws UnknownHostException {
        if (fActive)
            throw new IllegalArgumentException(
                    "BindAddress should be set while multicaster is not active");
        fBindAddressName = aBindAddressName;
        // The name is stored before it is resolved. If resolving throws, the new name is kept
        // while fBindAddress keeps its previous value.
        fBindAddress = InetAddress.getByName(aBindAddressName);
    }

    /**
     * Worker receiving and sending data via one multicast socket.
     */
    class SocketWorker implements Runnable {

        /**
         * Flag is set if thread should be terminated.
         */
        protected boolean fTerminated = false;
        /**
         * Parent.
         */
        protected AbstractMulticaster fMulticaster = null;
        /**
         * Datagram packet used to receive data.
         */
        protected DatagramPacket fReceivingPacket = null;
        /**
         * Datagram packet used to send data.
         */
        protected DatagramPacket fSendingPacket = null;
        /**
         * Max data packet size.
         */
        protected int fMaxPacketSize;
        /**
         * Multicast Socket.
         */
        protected MulticastSocket fSocket = null;
        /**
         * Network interface.
         */
        protected NetworkInterface fNetworkInterface = null;

        /**
         * Conctructor.
         */
        SocketWorker(AbstractMulticaster aMulticaster, MulticastSocket aSocket,
                NetworkInterface aNetworkInterface) {
            super();
            fMulticaster = aMulticaster;
            // The buffer size is fixed at construction. Per DatagramPacket semantics, a longer
            // datagram is truncated to fMaxPacketSize on receive.
            fMaxPacketSize = fMulticaster.getMaxBufferSize();
            fReceivingPacket = new DatagramPacket(new byte[fMaxPacketSize], fMaxPacketSize);
            // The 1-byte array is only a placeholder that getPacket replaces before each send.
            // Group and port are taken at construction.
            fSendingPacket = new DatagramPacket(new byte[1], 1, fGroup, fPort);
            fSocket = aSocket;
            fNetworkInterface = aNetworkInterface;
        }

        /**
         * Terminate thread.
         */
        public void terminate() {
            fTerminated = true;
        }

        /**
         * Thread body.
         */
        @Override
        public void run() {
            boolean processing = false;
            while (!fTerminated) {
                try {
                    // The packet from the previous receive is dispatched here, before the buffer
                    // is reused by the next receive.
                    if (processing) {
                        fireDataReceived();
                        // receive shrinks the packet length to the last datagram's size. Resetting
                        // it prevents the next datagram from being cut to that length.
                        fReceivingPacket.setLength(fMaxPacketSize);
                        processing = false;
                    }
                    // Any IOException, including a timeout, is ignored and the loop retries.
                    // fTerminated is seen only after receive returns or fails.
                    fSocket.receive(fReceivingPacket);
                    processing = true;
                } catch (java.io.IOException ex) {
                }
            }

        }

        /**
         * Send data via socket.
         * 
         * @param aData byte data to send
         */
        public void sendData(byte[] aData) throws IOException {
            DatagramPacket packet = getPacket(aData);
            fSocket.send(packet);
        }

        /**
         * Inject data into DatagramPacket which is providen to method <code>send</code> of the socket.
         * 
         * @param aData input data to inject
         * 
         * @return Initialised DatagramPacket
         */
        protected DatagramPacket getPacket(byte[] aData) {
            // Reuses the single sending packet, so sendData calls on one worker must not overlap.
            DatagramPacket result = fSendingPacket;
            result.setData(aData);
            int length = aData.length;
            result.setLength(length);
            if (fLog.isTraceEnabled()) {
                fLog.trace("Prepared DatagramPacket to send data. Length: " + length);
            }
            // An oversized packet is only warned about and still sent. Receivers with the same
            // buffer size truncate it.
            if (length > fMaxBufferSize) {
                if (fLog.isWarnEnabled()) {
                    String message = MessageFormat
                            .format(
                                    "Size of packet is larger than specified maximal buffer size. Buffer Size: {0}. Packet size: {1}",
                                    fMaxBufferSize, length);
                    fLog.warn(message);
                }
            }
            return result;
        }

        /**
         * Inform {@link AbstractMulticaster#fireDataReceived(byte[],InetAddress,int)}.
         */
        protected void fireDataReceived() {
            if (fLog.isTraceEnabled()) {
                fLog.trace("Data Received");
            }
            DatagramPacket packet = fReceivingPacket;
            int len = packet.getLength();
            // Copies exactly len bytes, because the next receive overwrites the buffer. For
            // example, a 120-byte datagram in the 81920-byte buffer yields a 120-byte array.
            byte[] data = new byte[len];
            byte[] packetData = packet.getData();
            System.arraycopy(packetData, 0, data, 0, len);
            int port = packet.getPort();
            InetAddress address = packet.getAddress();
            fMulticaster.fireDataReceived(data, address, port);
        }

        /**
         * @return the fNetworkInterface
         */
        public NetworkInterface getNetworkInterface() {
            return fNetworkInterface;
        }

        /**
         * @return the fSocket
         */
        public MulticastSocket getSocket() {
            return fSocket;
        }

    }

}
