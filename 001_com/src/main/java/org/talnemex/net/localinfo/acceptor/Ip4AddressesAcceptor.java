package org.talnemex.net.localinfo.acceptor;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.talnemex.net.localinfo.InetAddressAcceptor;

/**
 * Accepts IPv4 addresses of any network interfaces.
 * Provides two shared instances - <code>INSTANCE_WITH_LOCAL</code>
 * (accepts all ip-addresses including loopback addresses) and 
 * <code>INSTANCE_NO_LOCAL</code> (doesn't accept loopback addresses). 
 * See {@link #acceptInetAddress}, {@link #acceptNetworkInterface} for 
 * implementation of IPv4 checks.
 */
public class Ip4AddressesAcceptor implements InetAddressAcceptor {

    /**
     * Mutable per instance. Changing it on a shared INSTANCE_* changes the filtering for every
     * user of that instance.
     */
    protected boolean fAcceptLoopback = false; 
 
    /**
     * Creates acceptor and specifies if loopback addresses should be accepted.
     */
    public Ip4AddressesAcceptor(boolean aAcceptLoopback) {
        super();
        fAcceptLoopback = aAcceptLoopback;
    }

    /**
     * Checks if provided address is IPv4 address. Returns true if number of bytes in
     * address is 4. Depending on fAcceptLoopback field doesn't accept loopback addresses.
     * (See {@link #isAcceptLoopback()}, {@link #setAcceptLoopback(boolean)})
     */
    public boolean acceptInetAddress(NetworkInterface aInterface, InetAddress aAddress) {
        boolean result = false;
        byte[] address = aAddress.getAddress();
        if (address.length == 4) {
            if (fAcceptLoopback) {
                result = true;
            } else {
                // Reached only for 4-byte addresses, so the loopback check here covers the IPv4
                // 127.x.x.x range.
                boolean isLoopback = aAddress.isLoopbackAddress();
                result = !isLoopback;
            }
        }
        return result;
    }

    /**
     * Accepts any network interface that has at least one IPv4 address attached to.
     */
    public boolean acceptNetworkInterface(NetworkInterface aInterface) {
        boolean result = false;
        Enumeration<InetAddress> addresses = aInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            if (acceptInetAddress(aInterface, address)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns true if loopback addresses of network interfaces are accepted.
     */
    public boolean isAcceptLoopback() {
        return fAcceptLoopback;
    }

    /**
     * Set whether loopback addresses should be accepted.
     */
    public void setAcceptLoopback(boolean aAcceptLoopback) {
        fAcceptLoopback = aAcceptLoopback;
    }

        /**
     * This shared acceptor accepts IPv4 addresses and loopback addresses.
     * See {@link #acceptInetAddress} and {@link #acceptNetworkInterface} for details.
     */
    public static InetAddressAcceptor INSTANCE_WITH_LOCAL = new Ip4AddressesAcceptor(true);

    /**
     * This shared acceptor accepts IPv4 addresses but doesn't accept loopback addresses.
     * See {@link #acceptInetAddress} and {@link #acceptNetworkInterface} for details.
     */
    public static InetAddressAcceptor INSTANCE_NO_LOCAL = new Ip4AddressesAcceptor(false);
}
