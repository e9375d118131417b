package org.talnemex.net.localinfo;

import java.net.InetAddress;
import java.net.NetworkInterface;

/**
 * This interface is used for methods of {@link LocalNetworkInfoProvider} to
 * implement borders of seeking IP addresses. For example, you can exclude from
 * search all loopback addresses.
 */
public interface InetAddressAcceptor {
    /**
     * Returns true if provided IP has to be used for search or skipped.
     */
    public boolean acceptInetAddress(NetworkInterface aInterface, InetAddress aAddress);
    /**
     * Returns true if provided network interface should be used to search addresses attached to it.
     */
    public boolean acceptNetworkInterface(NetworkInterface aInterface);
}
