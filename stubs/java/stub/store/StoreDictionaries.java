/*
 * Stand-in for the store's dictionary server (https://dictionaries.example, which the phone's hosts file points at
 * this machine): HTTPS on localhost port 443 (the app's dictionary URLs name none) with the stand-in servers' TLS key
 * (target/stub-tls.p12, which the tests trust), serving the dictionaries the build makes from
 * stubs/store/dictionaries/<name>/ (target/dictionaries/<name>.zip) at /ereader/dictionaries/v2/<name>.zip; any other
 * file answers 404. The font host (https://fonts.example) is this server too: /android/fonts/[v2/]<name>.zip is the zip of the
 * font files in stubs/store/fonts/<name>/, a package it lacks answers 404. The store starts it with itself.
 */
package stub.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

class StoreDictionaries {

    private final File folder = new File("target/dictionaries");
    private HttpsServer server;

    /** Starts on localhost:443; when the port or the key can't be had, says so and serves nothing. */
    void start() {
        try {
            char[] password = "stubpass".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("target/stub-tls.p12")) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", this::handle);
            server.start();
        } catch (Exception e) {
            System.out.println("Dictionary server not started: " + e);
        }
    }

    void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        File fonts = new File("stubs/store/fonts", file.getName().replaceFirst("\\.zip$", ""));
        boolean font = path.matches("/android/fonts/(v2/)?[\\w-]+\\.zip") && fonts.isDirectory();
        boolean found = font || path.matches("/ereader/dictionaries/v2/[\\w-]+\\.zip") && file.isFile();
        byte[] bytes = font ? zip(fonts) : found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", found ? "application/zip" : "text/plain");
        exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The files of FOLDER zipped, each at the top of the zip. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : folder.listFiles()) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
            }
        }
        return bytes.toByteArray();
    }
}
