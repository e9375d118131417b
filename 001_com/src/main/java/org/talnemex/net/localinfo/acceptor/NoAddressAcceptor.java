package org.talnemex.net.localinfo.acceptor;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.talnemex.net.localinfo.InetAddressAcceptor;

/**
 * Shared instance is available as {@link #INSTANCE}.
 * Acceptor doesn't accept any network interface and all ips attached to it. 
 */
public class NoAddressAcceptor implements InetAddressAcceptor {


    public boolean acceptInetAddress(NetworkInterface aInterface, InetAddress aAddress) {
        return false;
    }

    public boolean acceptNetworkInterface(NetworkInterface aInterface) {
        return false;
    }
    
    /**
     * Stateless shared instance. With it, the provider methods always return empty lists, since no
     * interface passes the first filter.
     */
    public static final InetAddressAcceptor INSTANCE = new NoAddressAcceptor();

}
