/*
 * Stand-in for the school's servers (all the *.example hosts the app names). Not part of the app:
 * the start command and the tests run it on 127.0.0.1, and the app reaches it through the JVM's
 * proxy settings (http and https), so no URL in the app changes.
 *
 * It answers every request from a data file for that host, path and method, found in the data
 * folders it is given (the first that has it wins):
 *   <data>/<host>/<path>/<METHOD>.json        answered with 200
 *   <data>/<host>/<path>/<METHOD>.<code>.json answered with that status (e.g. POST.400.json)
 *   <data>/<host>/<path>                      a plain file (an image, a page) served as it is
 *   <data>/<host>/<path>/<METHOD>.drop        the connection is closed unanswered (a network failure)
 * A request with no data file gets a 404 with a JSON error. Every request is kept (method, URL,
 * headers, body) for the run or the test to read.
 *
 * https arrives as CONNECT host:443; the server then speaks TLS with a key made at start for the
 * https hosts the app names and the host folders of the data (keytool, in a temporary folder), and
 * useAsProxy() makes the JVM trust it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String url;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String url, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + url + (body.length > 0 ? " " + bodyText() : "");
        }
    }

    private static final String PASSWORD = "stubserver";
    private static Path keyDir;

    /** The https hosts the app names, so a key made before their data is in place covers them. */
    private static final String[] HTTPS_HOSTS = {"api.backend.example", "api.campus-service.example",
            "app.school-portal.example", "io.campus.example", "api.upload.example", "cdn.example",
            "cdn.upload.example", "files.upload.example", "files.upload-host.example", "s1.campus.example",
            "s1.upload.example", "s1.example", "s1.homework-files.example", "s1.campusapp.example",
            "s1.campus-app.example", "upload.qiniup.com", "up.qiniup.com", "uc.qbox.me", "api.qiniu.com"};

    private volatile List<Path> dataDirs;
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final SSLContext sslContext;

    private StubServer(List<Path> dataDirs) throws Exception {
        this.dataDirs = dataDirs;
        this.sslContext = sslContext(dataDirs);
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(this::acceptLoop);
    }

    /** Starts a server on a free port of 127.0.0.1 over the given data folders. */
    public static StubServer start(Path... dataDirs) throws Exception {
        List<Path> dirs = new ArrayList<>();
        Collections.addAll(dirs, dataDirs);
        return new StubServer(dirs);
    }

    /** Answers from these data folders from now on (the key and the port stay). */
    public StubServer setData(Path... dataDirs) {
        List<Path> dirs = new ArrayList<>();
        Collections.addAll(dirs, dataDirs);
        this.dataDirs = dirs;
        return this;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Points this JVM's http and https traffic at the server and makes it trust the server's key. */
    public StubServer useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", keyDir.resolve("trust.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return this;
    }

    /** The requests got so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.startsWith("CONNECT ")) {
                String host = line.split(" ")[1];
                readHeaders(in);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(s, null, s.getPort(), true);
                tls.setUseClientMode(false);
                String base = "https://" + host.replaceFirst(":443$", "");
                exchange(tls.getInputStream(), tls.getOutputStream(), readLine(tls.getInputStream()), base);
                tls.close();
            } else {
                exchange(in, out, line, null);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** Answers requests on one connection until it closes; base is set for requests inside TLS. */
    private void exchange(InputStream in, OutputStream out, String line, String base) throws IOException {
        while (line != null && !line.isEmpty()) {
            String[] parts = line.split(" ");
            String method = parts[0];
            String target = parts[1];
            Map<String, String> headers = readHeaders(in);
            byte[] body = readBody(in, headers);
            String url;
            if (target.startsWith("http://") || target.startsWith("https://")) {
                url = target;
            } else {
                url = (base != null ? base : "http://" + headers.get("host")) + target;
            }
            requests.add(new Request(method, url, headers, body));
            if (!respond(out, method, url)) {
                return;
            }
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
            line = readLine(in);
        }
    }

    /** Answers one request; false when its data says to drop the connection instead. */
    private boolean respond(OutputStream out, String method, String url) throws IOException {
        String rest = url.substring(url.indexOf("://") + 3);
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        String path = URLDecoder.decode(rest.replace("+", "%2B"), "UTF-8");
        int status = 404;
        byte[] body = ("{\"success\":false,\"code\":\"404\",\"cause\":\"no data for " + method + " "
                + path.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        for (Path dir : dataDirs) {
            Path folder = dir.resolve(path);
            if (Files.isRegularFile(folder.resolve(method + ".drop"))) {
                return false;
            }
            Path exact = folder.resolve(method + ".json");
            if (Files.isRegularFile(exact)) {
                status = 200;
                body = Files.readAllBytes(exact);
                break;
            }
            File[] coded = folder.toFile().listFiles((d, name) -> name.matches(method + "\\.\\d{3}\\.json"));
            if (coded != null && coded.length > 0) {
                status = Integer.parseInt(coded[0].getName().substring(method.length() + 1, method.length() + 4));
                body = Files.readAllBytes(coded[0].toPath());
                break;
            }
            if (Files.isRegularFile(folder)) {
                status = 200;
                body = Files.readAllBytes(folder);
                String probed = Files.probeContentType(folder);
                type = probed != null ? probed : "application/octet-stream";
                break;
            }
        }
        String head = "HTTP/1.1 " + status + " " + (status < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: keep-alive\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
        return true;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(readFully(in, size));
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] data = new byte[size];
        int read = 0;
        while (read < size) {
            int n = in.read(data, read, size - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A key for the https hosts and every host folder of the data (once per JVM: the JVM reads its trust store once),
     * made with the JDK's keytool, and a trust store holding its certificate.
     */
    private static synchronized SSLContext sslContext(List<Path> dataDirs) throws Exception {
        if (keyDir == null) {
            Set<String> hosts = new LinkedHashSet<>();
            hosts.add("localhost");
            Collections.addAll(hosts, HTTPS_HOSTS);
            for (Path dir : dataDirs) {
                File[] folders = dir.toFile().listFiles(File::isDirectory);
                if (folders != null) {
                    for (File folder : folders) {
                        hosts.add(folder.getName());
                    }
                }
            }
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : hosts) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Path dir = Files.createTempDirectory("stub-server-key");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=stub-server", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", dir.resolve("server.p12").toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            run(keytool, "-exportcert", "-alias", "server", "-keystore", dir.resolve("server.p12").toString(),
                    "-storepass", PASSWORD, "-file", dir.resolve("server.cer").toString());
            run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", dir.resolve("server.cer").toString(),
                    "-storetype", "PKCS12", "-keystore", dir.resolve("trust.p12").toString(), "-storepass", PASSWORD);
            keyDir = dir;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyDir.resolve("server.p12").toFile())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
