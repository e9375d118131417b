package org.talnemex.net.localinfo.acceptor;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.talnemex.net.localinfo.InetAddressAcceptor;

/**
 * Shared instance is available as {@link #INSTANCE}.
 * Acceptor accepts any network interface and all ips attached to it. 
 */
public class AnyAddressAcceptor implements InetAddressAcceptor {


    public boolean acceptInetAddress(NetworkInterface aInterface, InetAddress aAddress) {
        return true;
    }

    public boolean acceptNetworkInterface(NetworkInterface aInterface) {
        return true;
    }
    
    /**
     * Stateless, so one shared instance serves everyone. With it, the provider methods return
     * every interface and every address, including loopback and IPv6.
     */
    public static final InetAddressAcceptor INSTANCE = new AnyAddressAcceptor();

}
