/*
 * Reports the local host's address and enumerates the machine's network interfaces and their
 * addresses, filtered by a caller-supplied InetAddressAcceptor. The three list methods follow one
 * pattern. Each walks NetworkInterface.getNetworkInterfaces() and asks the acceptor's
 * acceptNetworkInterface about every interface. Accepted interfaces are then either kept as they
 * are or handed to a collector, which asks acceptInetAddress about each attached address. Results
 * keep the enumeration order and are not de-duplicated, so an address reported on two interfaces
 * appears twice. The class holds no state besides its static logger.
 */
package org.talnemex.net.localinfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default provider of local network information. It uses standard methods of
 * <code>NetworkInterface</code> and <code>InetAddress</code> to get necessary
 * information. It is used by {@link LocalNetworkInfoUtils} as default provider.
 */
public class DefaultLocalNetworkInfoProvider implements LocalNetworkInfoProvider {

    private static final Log fLog = LogFactory.getLog(DefaultLocalNetworkInfoProvider.class);

    /**
     * See {@link LocalNetworkInfoProvider#getLocalAddress}
     */
    public InetAddress getLocalAddress() throws UnknownHostException {
        InetAddress result = InetAddress.getLocalHost();
        return result;
    }

    /**
     * See {@link LocalNetworkInfoProvider#getLocalAddressRaw}
     */
    public byte[] getLocalAddressRaw() {
        // Stays null when the host name cannot be resolved. The failure is logged rather than
        // thrown, so callers must check for null; otherwise the array holds 4 bytes for an IPv4
        // address or 16 for IPv6.
        byte[] result = null;
        try {
            // Going through getLocalAddress lets a subclass override the lookup for both methods.
            // getLocalHostAddress below differs: it calls InetAddress.getLocalHost directly.
            InetAddress localHost = getLocalAddress();
            result = localHost.getAddress();
        } catch (UnknownHostException ex) {
            if (fLog.isErrorEnabled()) {
                fLog.error("Unable to determine local host address. " + ex);
            }
        }
        return result;
    }

    /**
     * See {@link LocalNetworkInfoProvider#getLocalHostAddress}
     */
    public String getLocalHostAddress() throws UnknownHostException {
        // Calls InetAddress.getLocalHost itself rather than getLocalAddress, so overriding
        // getLocalAddress does not change this result. A lookup failure propagates as
        // UnknownHostException.
        InetAddress localHost = InetAddress.getLocalHost();
        String result = localHost.getHostAddress();
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talnemex.net.localinfo.LocalNetworkInfoProvider#getLocalAddresses(org.talnemex.net.localinfo.InetAddressAcceptor)
     */
    public List<InetAddress> getLocalAddresses(InetAddressAcceptor aAcceptor)
        throws SocketException {
        // A fresh list per call, filled in place by collectInterfaceAddresses. aAcceptor must not
        // be null, since it is dereferenced for every interface.
        List<InetAddress> result = new ArrayList<InetAddress>();
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            // A rejected interface contributes nothing, because its addresses are never offered to
            // acceptInetAddress.
            if (aAcceptor.acceptNetworkInterface(networkInterface)) {
                // The guard keeps the name lookups and message formatting off the path when info
                // logging is disabled.
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - ACCEPTED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
                collectInterfaceAddresses(networkInterface, result, aAcceptor);
            } else {
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - SKIPPED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talnemex.net.localinfo.LocalNetworkInfoProvider#getNetworkInterfaces(org.talnemex.net.localinfo.InetAddressAcceptor)
     */
    public List<NetworkInterface> getNetworkInterfaces(InetAddressAcceptor aAcceptor)
        throws SocketException {
        // Only acceptNetworkInterface is consulted here and acceptInetAddress is never called, so
        // a returned interface still carries every one of its addresses.
        List<NetworkInterface> result = new ArrayList<NetworkInterface>();
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (aAcceptor.acceptNetworkInterface(networkInterface)) {
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - ACCEPTED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
                result.add(networkInterface);
            } else {
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - SKIPPED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
            }
        }
        return result;
    }

    /**
     * Collect list of acceptable IP addresses attached to <code>NetworkInterface</code>.
     * The decision about acceptance is made with provided <code>InetAddressAcceptor</code>.
     */
    public void collectInterfaceAddresses(NetworkInterface aNetworkInterface,
        List<InetAddress> aResult, InetAddressAcceptor aAcceptor) {
        // Appends into the caller's list rather than returning a new one, so several interfaces
        // can fill a single result, as getLocalAddresses does.
        Enumeration<InetAddress> addresses = aNetworkInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            // The interface is passed along so an acceptor can judge an address by the interface
            // it belongs to.
            if (aAcceptor.acceptInetAddress(aNetworkInterface, address)) {
                if (fLog.isInfoEnabled()) {
                    String hostAddress = address.getHostAddress();
                    fLog.info(MessageFormat.format("Found ACCEPTED IP:{0}", hostAddress));
                }
                aResult.add(address);
            } else {
                if (fLog.isInfoEnabled()) {
                    String hostAddress = address.getHostAddress();
                    fLog.info(MessageFormat.format("Found SKIPPED IP:{0}", hostAddress));
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talnemex.net.localinfo.LocalNetworkInfoProvider#getLocalHostAddresses(org.talnemex.net.localinfo.InetAddressAcceptor)
     */
    public List<String> getLocalHostAddresses(InetAddressAcceptor aAcceptor)
        throws SocketException {
        List<String> result = new ArrayList<String>();
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            if (aAcceptor.acceptNetworkInterface(networkInterface)) {
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - ACCEPTED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
                collectInterfaceIPs(networkInterface, result, aAcceptor);
            } else {
                if (fLog.isInfoEnabled()) {
                    String name = networkInterface.getName();
                    String displayName = networkInterface.getDisplayName();
                    fLog.info(MessageFormat.format(
                        "Discovered NetworkInterface - SKIPPED. Name:[{0}]. Display Name:[{1}]",
                        name, displayName));
                }
            }
        }
        return result;
    }

    /**
     * Helps method for {@link #getLocalHostAddresses}. Collects proper addresses of single aNetworkInterface.
     * @param aNetworkInterface Proper <code>NetworkInterface</code>. See {@link #getLocalHostAddresses}.
     * @param aResult The <code>List</code> to collect strings representing addresses.
     * @param aAcceptor The <code>InetAddressAcceptor</code> to determine if address is proper one.
     */
    public static void collectInterfaceIPs(NetworkInterface aNetworkInterface,
        List<String> aResult, InetAddressAcceptor aAcceptor) {
        // Static, so it can be used without a provider instance. It differs from
        // collectInterfaceAddresses only in storing getHostAddress text instead of InetAddress
        // objects.
        Enumeration<InetAddress> addresses = aNetworkInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            if (aAcceptor.acceptInetAddress(aNetworkInterface, address)) {
                // Computed before the log guard because the accepted text is needed for the list
                // whether or not logging is on.
                String hostAddress = address.getHostAddress();
                if (fLog.isInfoEnabled()) {
                    fLog.info(MessageFormat.format("Found ACCEPTED IP:{0}", hostAddress));
                }
                aResult.add(hostAddress);
            } else {
                if (fLog.isInfoEnabled()) {
                    String hostAddress = address.getHostAddress();
                    fLog.info(MessageFormat.format("Found SKIPPED IP:{0}", hostAddress));
                }
            }
        }
    }

}
