/*
 * Finds a textual address for the device by scanning its network interfaces and returning the
 * first address that is not loopback, or null.
 */
package com.zensadex.guangjitang.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class GetMoblieIPAddress {
    public static String GetHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    // The first match wins, so the result depends on enumeration order and may be
                    // an IPv4 or IPv6 address.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
