package org.talnemex.net.localinfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Interface for classes implementing access to local network information.
 */

public interface LocalNetworkInfoProvider {

    /**
     * Returns the internet address of the local host.
     */
    public InetAddress getLocalAddress() throws UnknownHostException;

    /**
     * Returns the internet address of the local host.
     * @return Byte array of the information
     */
    public byte[] getLocalAddressRaw();

    /**
     * Returns the string description of the address of the local host.
     */
    public String getLocalHostAddress() throws UnknownHostException;

    /**
     * Returns list of IP-addresses of local host currently available.
     * @param aAcceptor Implementation of {@link InetAddressAcceptor} to filter
     *            collected values when the method cannot exactly determine what
     *            the user want to collect. For example, if makes little sence
     *            to collect loopback IPs, aAcceptor would return false for such
     *            addresses.
     * @throws SocketException
     */
    public List<InetAddress> getLocalAddresses(InetAddressAcceptor aAcceptor)
            throws SocketException;

    /**
     * Returns list of available network interfaces of local host currently available.
     * @param aAcceptor Implementation of {@link InetAddressAcceptor} to filter
     *            collected values when the method cannot exactly determine what
     *            the user want to collect. For example, if makes little sence
     *            to collect loopback IPs, aAcceptor would return false for such
     *            addresses.
     * @throws SocketException
     */
    public List<NetworkInterface> getNetworkInterfaces(InetAddressAcceptor aAcceptor)
            throws SocketException;

    /**
     * Returns list of string descriptions of IP-addresses of local host currently available.
     * @param aAcceptor Implementation of {@link InetAddressAcceptor} to filter
     * @throws SocketException
     */
    public List<String> getLocalHostAddresses(InetAddressAcceptor aAcceptor) throws SocketException;

}
