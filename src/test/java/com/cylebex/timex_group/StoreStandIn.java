package com.cylebex.timex_group;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the store stand-in (stubs/store/server.py) once per test run on a free port and points the
 * JVM's HTTP proxy setting at it, as a phone's Wi-Fi proxy setting would.
 */
public final class StoreStandIn {

    private static int port;

    private StoreStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0) {
            int free = freePort();
            Process server = new ProcessBuilder("python3", "stubs/store/server.py", String.valueOf(free))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int tries = 0; port == 0; tries++) {
                try (Socket ignored = new Socket("127.0.0.1", free)) {
                    port = free;
                } catch (IOException notYet) {
                    if (tries > 500 || !server.isAlive()) {
                        throw new IllegalStateException("store stand-in did not start", notYet);
                    }
                    Thread.sleep(20);
                }
            }
        }
        proxyAt(port);
    }

    /**
     * Points the proxy setting at a port where nothing listens, so every request fails.
     */
    public static void unreachable() throws IOException {
        proxyAt(freePort());
    }

    private static void proxyAt(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
