/*
 * Stand-in for the school's servers (all the *.example hosts the app names). Not part of the app:
 * the start command and the tests run it on 127.0.0.1, and the app reaches it through the JVM's
 * proxy settings (http and https), so no URL in the app changes.
 *
 * It does the servers' work: its state is the school's records (State, loaded from the seed files
 * in stubs/server/data), and every answer is computed from the request and that state by the
 * handler groups listed in APIS (one class per area: accounts, home page, timetable, ...). The host
 * is not compared, only the method and the path. Uploaded files are kept and served back at their
 * path; files under data/files are served at /files/<name>. A request that no handler takes gets a
 * 404 in the app's error shape. Every request is kept (method, URL, headers, body) for the run or
 * the test to read.
 *
 * Failures that no real input causes are set only by a test's own call: drop() closes the
 * connections of the matching requests unanswered, expireTokens() makes every login token
 * unknown (the next requests are answered 401).
 *
 * https arrives as CONNECT host:443; the server then speaks TLS with a key made at start for the
 * https hosts the app names (keytool, in a temporary folder), and useAsProxy() makes the JVM trust it.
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
        /** The status it was answered with: 0 while unanswered, -1 when its connection was dropped. */
        public volatile int status;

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
            return method + " " + url + (body.length > 0 ? " " + bodyText() : "") + " -> " + status;
        }
    }

    private static final String PASSWORD = "stubserver";
    private static Path keyDir;

    /** The https hosts the app names, so a key made before their data is in place covers them. */
    private static final String[] HTTPS_HOSTS = {"api.backend.example", "api.campus-service.example",
            "app.school-portal.example", "io.campus.example", "api.upload.example", "cdn.example",
            "cdn.upload.example", "files.upload.example", "files.upload-host.example", "s1.campus.example",
            "s1.upload.example", "s1.example", "s1.homework-files.example", "s1.campusapp.example",
            "s1.campus-app.example", "test-app.school-portal.example", "upload.qiniup.com", "up.qiniup.com", "uc.qbox.me", "api.qiniu.com",
            "api.example", "api.upload-host.example", "io.example", "io.campusapp.example", "io.campus-app.example",
            "io.homework-files.example", "io.upload.example"};

    /** The handler groups, asked in this order. */
    private static final Api[] APIS = {new AccountApi(), new HomeApi(), new ScheduleApi(), new SignApi(),
            new CounsellorApi(), new NoticeApi(), new MessageApi(), new LeaveApi(), new OrderApi(), new CourseApi(),
            new CourseQaApi(), new ContactApi(), new MineApi(), new CareerApi(), new GradeApi(), new UploadApi()};

    private final Path seeds;
    private final State state;
    private final List<String> drops = Collections.synchronizedList(new ArrayList<>());
    private final ServerSocket serverSocket;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final SSLContext sslContext;

    private StubServer(Path seeds) throws Exception {
        this.seeds = seeds;
        this.state = new State(seeds);
        this.sslContext = sslContext();
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        executor.execute(this::acceptLoop);
    }

    /** Starts a server on a free port of 127.0.0.1 over the seeds in that folder. */
    public static StubServer start(Path seeds) throws Exception {
        return new StubServer(seeds);
    }

    /** A fresh copy of the seeds: logins, uploads, requests and pending failures are forgotten. */
    public StubServer reset() {
        state.reset();
        requests.clear();
        drops.clear();
        return this;
    }

    /** The school's records as they stand now. */
    public State state() {
        return state;
    }

    /**
     * Until the next reset, requests whose URL contains this text lose their connection unanswered
     * (a test's call; the client's own retry is dropped too).
     */
    public void drop(String urlPart) {
        drops.add(urlPart);
    }

    /** Every login token is forgotten, so the app's next requests are answered 401 (a test's call). */
    public void expireTokens() {
        synchronized (state) {
            state.tokens.clear();
        }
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
            Request request = new Request(method, url, headers, body);
            requests.add(request);
            if (dropped(url)) {
                request.status = -1;
                return;
            }
            Exchange.Answer answer = answer(method, url, headers, body);
            request.status = answer.status;
            respond(out, answer);
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
            line = readLine(in);
        }
    }

    private boolean dropped(String url) {
        synchronized (drops) {
            for (String part : drops) {
                if (url.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the handlers compute for one request; uploads and seed files are served as they are. */
    private Exchange.Answer answer(String method, String url, Map<String, String> headers, byte[] body) {
        Exchange ex = new Exchange(method, url, headers, body, state);
        try {
            synchronized (state) {
                byte[] file = state.files.get(ex.path);
                if (file != null && method.equals("GET")) {
                    return new Exchange.Answer(200, contentType(ex.path), file);
                }
                if (ex.path.startsWith("/files/") && method.equals("GET")) {
                    Path seedFile = seeds.resolve("files").resolve(ex.path.substring(7)).normalize();
                    if (seedFile.startsWith(seeds.resolve("files")) && Files.isRegularFile(seedFile)) {
                        return new Exchange.Answer(200, contentType(ex.path), Files.readAllBytes(seedFile));
                    }
                }
                for (Api api : APIS) {
                    Exchange.Answer answer = api.dispatch(ex);
                    if (answer != null) {
                        return answer;
                    }
                }
            }
            return Exchange.fail(404, "no handler for " + method + " " + ex.path);
        } catch (Exchange.Answer answer) {
            return answer;
        } catch (Exception e) {
            e.printStackTrace();
            return Exchange.fail(500, "stand-in server error: " + e);
        }
    }

    static String contentType(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".html") || name.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static void respond(OutputStream out, Exchange.Answer answer) throws IOException {
        String head = "HTTP/1.1 " + answer.status + " " + (answer.status < 400 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + answer.type + "\r\n"
                + "Content-Length: " + answer.body.length + "\r\n";
        for (Map.Entry<String, String> header : answer.headers.entrySet()) {
            head += header.getKey() + ": " + header.getValue() + "\r\n";
        }
        head += "Connection: keep-alive\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer.body);
        out.flush();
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
     * A key for the https hosts (once per JVM: the JVM reads its trust store once), made with the
     * JDK's keytool, and a trust store holding its certificate.
     */
    private static synchronized SSLContext sslContext() throws Exception {
        if (keyDir == null) {
            Set<String> hosts = new LinkedHashSet<>();
            hosts.add("localhost");
            Collections.addAll(hosts, HTTPS_HOSTS);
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
