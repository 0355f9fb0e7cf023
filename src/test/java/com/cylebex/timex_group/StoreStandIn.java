/*
 * Launches the Python server once per JVM, waits until its port accepts connections, and builds an
 * SSL socket factory that trusts the certificate the server wrote into its folder. Every call to
 * start then installs that factory and points the http and https proxy properties at the server.
 * The server's output is echoed to standard out and kept in OUTPUT for tests to search.
 * unreachable moves the proxy to a closed port until the next start.
 */
package com.cylebex.timex_group;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the store stand-in (stubs/store/server.py) once per test run on a free port and points the
 * JVM's HTTP and HTTPS proxy settings at it, as a phone's Wi-Fi proxy setting would. HTTPS trusts
 * the stand-in's own certificate, as a phone would trust the store's.
 */
public final class StoreStandIn {

    /**
     * Zero until the server has been seen listening. After that, start skips the launch and only
     * reapplies the settings.
     */
    private static int port;
    private static SSLSocketFactory trusted;
    /**
     * Synchronized because the reader thread appends while test threads copy it. output() copies
     * through the wrapper's locked toArray, so a copy never catches an append halfway.
     */
    private static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<>());

    private StoreStandIn() {
    }

    public static synchronized void start() throws Exception {
        if (port == 0) {
            int free = freePort();
            Path folder = Files.createTempDirectory("store");
            // The server gets the free port and a new temporary folder, where store.crt is later
            // read from. Merging stderr into stdout lets one reader drain both streams.
            Process server = new ProcessBuilder("python3", "stubs/store/server.py", String.valueOf(free), folder.toString())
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
            // A daemon thread, so a server that never closes its output cannot keep the JVM
            // running.
            reader.setDaemon(true);
            reader.start();
            // Polls every 20 ms by opening a plain socket. Once more than 500 tries have failed
            // (roughly ten seconds), or if the process has died, it throws IllegalStateException.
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
            // The certificate is read once, after the port answers, and the factory is reused by
            // later starts.
            trusted = trusting(folder.resolve("store.crt"));
        }
        // Reapplied on every start, so a test that called unreachable still leaves the next test
        // with a working proxy.
        HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        proxyAt(port);
    }

    private static SSLSocketFactory trusting(Path certificate) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty key store. It then holds only the server's certificate,
        // which becomes the only certificate default HTTPS connections accept.
        store.load(null, null);
        try (InputStream in = Files.newInputStream(certificate)) {
            store.setCertificateEntry("store", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are given, so the client presents no certificate of its own.
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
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
        // freePort has already closed its socket, so nothing listens on that port and connections
        // through the proxy fail.
        proxyAt(freePort());
    }

    private static void proxyAt(int proxyPort) {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxyPort));
        }
    }

    private static int freePort() throws IOException {
        // Port 0 asks the OS for any free port; closing the socket releases it for the caller to
        // use.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
