package com.evtetec.pelretia.commons.monitor;

import com.evtetec.pelretia.dlog.DLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Utility for Network
 */
final class NetworkUtils {

    /**
     * @return true if the host is reachable; false otherwise.
     */
    public static boolean isHostReachable(String urlString) {
        // The URL's own port, else the scheme's: https uses 443 and anything else 80.
        boolean reachable = false;
        Socket socket = null;
        try {
            URL url = new URL(urlString);
            int port = url.getPort() != -1 ? url.getPort() : 80;
            if (url.getPort() == -1 && "https".equalsIgnoreCase(url.getProtocol())) {
                port = 443;
            }

            // The Socket constructor connects before returning, so reaching the next line means
            // the TCP connect succeeded.
            socket = new Socket(InetAddress.getByName(url.getHost()), port);

            reachable = true;
        } catch (UnknownHostException e) {
            DLog.d(e, "Unknown host on isHostReachable");
        } catch (IOException e) {
            // MalformedURLException is an IOException, so a bad URL string also ends up here and
            // returns false.
            DLog.d(e, "Exception on isHostReachable");
        }

        // A failure while closing does not change the result once the connection succeeded
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                DLog.d(e, "Exception closing isHostReachable socket");
            }
        }

        return reachable;
    }
}
