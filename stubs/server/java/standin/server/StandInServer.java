// Plain stand-in for the app's web server (a host that can't be had here); holds no logic of the real server.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves files from a data directory under the context roots /whapp/ and /whvideoapp/ and records
 * every request. Log-in: POST {root}auth/login (form fields username, password; users from
 * data/users.properties); log-out: {root}j_spring_security_logout. Any other request to /whapp/
 * needs the JSESSIONID cookie, else 401; the video server /whvideoapp/ takes calls without a
 * session, as the app's video service has no log-in. A request for {root}a/b is answered from data/{root}a/b; with a
 * query q, the file a/b__q is preferred (q raw as sent, '/' written as %2F), then a/b__k where k is a
 * part of the decoded query: some of its parameters, or (k without '=') a piece of it such as a
 * value in a filter too long for a file name; the longest k wins. For each of these
 * names the file name + ".json" is tried first, then the name as it is. No file: GET 404, other
 * methods 200 with an empty body. The form fields of a form POST without a query count as its query. A failed log-in answers 401 with data/{root}auth/login_failed.json.
 * In .json files, {{SERVER}} stands for this server, http://127.0.0.1:PORT.
 */
public final class StandInServer {
    private static final String[] ROOTS = {"/whapp/", "/whvideoapp/"};

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<Recorded> recorded = new ArrayList<>();

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static StandInServer start(File dataDir) throws IOException {
        if (!dataDir.isDirectory()) throw new IOException("No data directory: " + dataDir);
        StandInServer s = new StandInServer(dataDir);
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/whapp/"; }
    public String getVideoBaseUrl() { return "http://127.0.0.1:" + getPort() + "/whvideoapp/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Forgets all sessions: the next request with an old cookie gets 401. */
    public void expireSessions() { sessions.clear(); }

    /** All requests so far, in the order they were answered, with their status. */
    public List<Recorded> getRecorded() {
        synchronized (recorded) { return new ArrayList<>(recorded); }
    }

    public int getRequestCount() {
        synchronized (recorded) { return recorded.size(); }
    }

    public void clearRecorded() {
        synchronized (recorded) { recorded.clear(); }
    }

    /** The last request whose path ends with pathSuffix, or null. */
    public Recorded lastRecorded(String pathSuffix) { return lastRecorded(null, pathSuffix); }

    /** The last request with this method (null: any) whose path ends with pathSuffix, or null. */
    public Recorded lastRecorded(String method, String pathSuffix) {
        List<Recorded> all = getRecorded();
        for (int i = all.size() - 1; i >= 0; i--) {
            Recorded r = all.get(i);
            if ((method == null || method.equalsIgnoreCase(r.method)) && r.path.endsWith(pathSuffix)) return r;
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String root = null;
            for (String r : ROOTS) if (path.startsWith(r)) root = r;
            String rel = root == null ? null : path.substring(root.length()).replaceAll("/+$", "");

            int status;
            File file = null;
            if (root == null) {
                status = 404;
            } else if (rel.equals("auth/login") && method.equals("POST")) {
                String user = formField(body, "username");
                String password = formField(body, "password");
                if (user != null && password != null && password.equals(users().getProperty(user))) {
                    String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    sessions.put(id, user);
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
                    status = 200;
                    file = dataFile(root, rel, query);
                } else {
                    status = 401;
                    file = dataFile(root, "auth/login_failed", null);
                }
            } else if (rel.equals("j_spring_security_logout")) {
                String id = sessionId(ex);
                if (id != null) sessions.remove(id);
                status = 200;
            } else if (root.equals(ROOTS[0]) && (sessionId(ex) == null || !sessions.containsKey(sessionId(ex)))) {
                status = 401;
            } else {
                boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
                file = dataFile(root, rel, form && (query == null || query.isEmpty()) ? new String(body, StandardCharsets.UTF_8) : query);
                status = file == null && method.equals("GET") ? 404 : 200;
            }

            synchronized (recorded) {
                recorded.add(new Recorded(method, path, query, contentType, body, status));
            }
            if (file == null) {
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", contentTypeOf(file.getName()));
                byte[] out = Files.readAllBytes(file.toPath());
                if (file.getName().endsWith(".json")) {
                    out = new String(out, StandardCharsets.UTF_8).replace("{{SERVER}}", "http://127.0.0.1:" + getPort())
                            .getBytes(StandardCharsets.UTF_8);
                }
                ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { /* headers were sent */ }
        } finally {
            ex.close();
        }
    }

    /** The file answering {root}rel with this query, by the rule in the class comment, or null. */
    private File dataFile(String root, String rel, String query) throws IOException {
        if (rel.isEmpty()) return null;
        List<String> names = new ArrayList<>();
        if (query != null && !query.isEmpty()) {
            names.add(rel + "__" + query.replace("/", "%2F"));
            String part = partMatch(root, rel, query);
            if (part != null) names.add(part);
        }
        names.add(rel);
        String rootDir = new File(dataDir, root).getCanonicalPath() + File.separator;
        for (String name : names) {
            for (String candidate : new String[] {name + ".json", name}) {
                File f = new File(dataDir, root + candidate).getCanonicalFile();
                if (f.isFile() && f.getPath().startsWith(rootDir)) return f;
            }
        }
        return null;
    }

    /**
     * A query is also matched by part (some of its parameters, or a part of a URL-encoded filter
     * too long for a file name): the file rel__k (k without ".json") answers when k is a part of
     * the decoded query (see partOf); the longest such k wins.
     */
    private String partMatch(String root, String rel, String query) {
        File dir = new File(dataDir, root + rel).getParentFile();
        String base = new File(rel).getName() + "__";
        String[] files = dir.list();
        if (files == null) return null;
        String decoded = URLDecoder.decode(query, StandardCharsets.UTF_8);
        String best = null;
        for (String f : files) {
            if (!f.startsWith(base)) continue;
            String k = f.substring(base.length()).replaceAll("\\.json$", "");
            if (!k.isEmpty() && partOf(k, decoded) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : rel + "__" + best;
    }

    /**
     * k = "a=1&b=2" is a part when each of its parameters is one of the query's; a k without '='
     * is a part when it occurs in the query (a value inside a filter, say).
     */
    private static boolean partOf(String k, String decodedQuery) {
        if (!k.contains("=")) return decodedQuery.contains(k);
        List<String> params = Arrays.asList(decodedQuery.split("&"));
        for (String param : URLDecoder.decode(k, StandardCharsets.UTF_8).split("&")) {
            if (!params.contains(param)) return false;
        }
        return true;
    }

    private static String contentTypeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return n.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
    }

    private Properties users() throws IOException {
        Properties p = new Properties();
        File f = new File(dataDir, "users.properties");
        if (f.isFile()) try (InputStream in = new FileInputStream(f)) { p.load(in); }
        return p;
    }

    private static String sessionId(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String header : cookies) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) return kv[1].trim();
            }
        }
        return null;
    }

    private static String formField(byte[] body, String name) {
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    /** Starts on args[0] (default stubs/server/data), prints the base URL, runs until killed. */
    public static void main(String[] args) throws Exception {
        StandInServer s = start(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        System.out.println(s.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
