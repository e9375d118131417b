package org.talnemex.net.localinfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utility class to access to network information without concrete components.
 * Implementation of LocalNetworkInfoProvider could be set by {@link #setProvider}
 */
public class LocalNetworkInfoUtils {

    /**
     * Default provider for local network information.
     */
    protected static LocalNetworkInfoProvider fProvider = new DefaultLocalNetworkInfoProvider();

    /**
     * Returns the internet address of the local host.
     */
    public static InetAddress getLocalAddress() throws UnknownHostException {
        // Delegates to whichever provider is current. fProvider is static, so every caller in the
        // process shares it.
        InetAddress result = fProvider.getLocalAddress();
        return result;
    }

    /**
     * Returns the string description of the address of the local host.
     */
    public static String getLocalHostAddress() throws UnknownHostException {
        String result = fProvider.getLocalHostAddress();
        return result;
    }

    /**
     * Returns the address of the local host in byte array form.
     */
    public static byte[] getLocalAddressRaw() {
        byte[] result = fProvider.getLocalAddressRaw();
        return result;
    }

    /**
     * Returns current implementation of local network information provider.
     */
    public static LocalNetworkInfoProvider getProvider() {
        return fProvider;
    }

    /**
     * Sets provider if local network information.
     * @param aProvider not null value of provider
     */
    public static void setProvider(LocalNetworkInfoProvider aProvider) {
        // Not validated. A null provider makes every later call in this class throw
        // NullPointerException. The change takes effect for all callers at once.
        fProvider = aProvider;
    }

}
