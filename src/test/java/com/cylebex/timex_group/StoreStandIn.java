package com.cylebex.timex_group;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the store stand-in (stubs/store/server.py) once per test run on a free port and points the
 * JVM's HTTP proxy setting at it, as a phone's Wi-Fi proxy setting would.
 */
public final class StoreStandIn {

    private static int port;
    private static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<>());

    private StoreStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0) {
            int free = freePort();
            Process server = new ProcessBuilder("python3", "stubs/store/server.py", String.valueOf(free))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            Thread reader = new Thread(() -> {
                try (BufferedReader lines = new BufferedReader(new InputStreamReader(server.getInputStream()))) {
                    for (String line; (line = lines.readLine()) != null; ) {
                        System.out.println("[store] " + line);
                        OUTPUT.add(line);
                    }
                } catch (IOException ignored) {
                    // the stand-in has stopped
                }
            });
            reader.setDaemon(true);
            reader.start();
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
     * The lines the stand-in has printed so far, one for each request it accepted.
     */
    public static List<String> output() {
        return new ArrayList<>(OUTPUT);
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
