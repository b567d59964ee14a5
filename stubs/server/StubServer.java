/*
 * Stub server: a small working replacement for the two servers the app talks to, the
 * registration service (Common.CS_URL) and the bank service (Common.URL). It is not the
 * bank's server. It listens on 127.0.0.1, reads the form fields the app posts, picks the
 * service by WsName and answers in the XML shapes the app parses, from a store that it
 * keeps in memory (seeded from the *.tsv files in stubs/server/data, or from the folder
 * that the system property stubs.data names). Codes it would send by SMS or mail go to
 * the outbox: a log line on stdout and the file that stubs.outbox names (default
 * target/stub-outbox.txt).
 *
 * Standalone:  java -cp target/test-classes stubs.StubServer [port]
 * In-process:  StubServer s = StubServer.start(0); ... s.url() ... s.stop();
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** One web service, picked by the WsName field. */
    public interface Service {
        String handle(Request r) throws Exception;
    }

    /** The posted form fields; a missing field reads as "". */
    public static class Request {
        public final Map<String, String> form;
        public final String path;

        Request(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }

        public String get(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }
    }

    public final Store store;
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("StubServer listening on " + s.url());
    }

    /** Seeds the store, registers every module's services and listens on loopback (port 0: a free one). */
    public static StubServer start(int port) throws Exception {
        String dir = System.getProperty("stubs.data", "stubs/server/data");
        StubServer s = new StubServer(Store.load(new File(dir)));
        ShellServices.register(s);
        AccountServices.register(s);
        AuditServices.register(s);
        ScvServices.register(s);
        BdsServices.register(s);
        CpvServices.register(s);
        DynamicFormServices.register(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base address; the registration service and the bank service both answer on /. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void register(String wsName, Service service) {
        services.put(wsName, service);
    }

    /** register() for a service that needs a live session: without one it answers "Invalid SessionID". */
    public void registerSession(String wsName, Service service) {
        register(wsName, r -> operator(r) == null ? invalidSession() : service.handle(r));
    }

    /** A file served on GET /files/name (reports, the app update). */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return url() + "files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String reply;
        int code = 200;
        String type = "text/xml; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring("/files/".length()));
                if (f == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                ex.sendResponseHeaders(200, f.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(f);
                }
                return;
            }
            Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
            if (ex.getRequestURI().getRawQuery() != null) {
                form.putAll(parseForm(ex.getRequestURI().getRawQuery()));
            }
            Request r = new Request(path, form);
            Service s = services.get(r.get("WsName"));
            if (s == null) {
                reply = reply("0", "Unknown service " + r.get("WsName"), "");
            } else {
                synchronized (store) {
                    reply = s.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = reply("0", "Server error: " + e, "");
        }
        body = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            // HttpClient's UrlEncodedFormEntity encodes as ISO-8859-1 unless told otherwise
            m.put(URLDecoder.decode(k, "ISO-8859-1"), URLDecoder.decode(v, "ISO-8859-1"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- sessions ----------------------------------------------------------------------

    public String newSession(String operatorId) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, operatorId);
        return id;
    }

    /** The operator of the posted SessionID, or null when the session is unknown or ended. */
    public String operator(Request r) {
        return sessions.get(r.get("SessionID"));
    }

    public void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** The reply for a call whose SessionID is not a live session. */
    public static String invalidSession() {
        return reply("0", "Invalid SessionID", "");
    }

    // ---- outbox ------------------------------------------------------------------------

    /** A code the bank would send by SMS or mail: logged and written to the outbox file. */
    public void send(String to, String text) {
        String line = "OUTBOX to " + to + ": " + text;
        outbox.add(line);
        System.out.println("[stub] " + line);
        File f = new File(System.getProperty("stubs.outbox", "target/stub-outbox.txt"));
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (PrintWriter w = new PrintWriter(new FileWriter(f, true))) {
            w.println(line);
        } catch (IOException e) {
            System.out.println("[stub] outbox file: " + e);
        }
    }

    /** A fresh numeric code of the given length. */
    public static String code(int digits) {
        StringBuilder b = new StringBuilder();
        java.util.Random rnd = new java.security.SecureRandom();
        for (int i = 0; i < digits; i++) {
            b.append(rnd.nextInt(10));
        }
        return b.toString();
    }

    // ---- replies -----------------------------------------------------------------------

    /** One root element holding Response/Status and ErrMsg, then the data elements. */
    public static String reply(String status, String errMsg, String data) {
        return "<NewDataSet><Response><Status>" + esc(status) + "</Status><ErrMsg>" + esc(errMsg)
                + "</ErrMsg></Response>" + data + "</NewDataSet>";
    }

    /** &lt;element&gt; with one child per field, in the map's order. */
    public static String element(String element, Map<String, String> fields) {
        StringBuilder b = new StringBuilder("<").append(element).append('>');
        for (Map.Entry<String, String> e : fields.entrySet()) {
            b.append('<').append(e.getKey()).append('>').append(esc(e.getValue()))
                    .append("</").append(e.getKey()).append('>');
        }
        return b.append("</").append(element).append('>').toString();
    }

    /** element() for each row, with only the named columns (all when none are named). */
    public static String elements(String element, List<Map<String, String>> rows, String... columns) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> row : rows) {
            if (columns.length == 0) {
                b.append(element(element, row));
            } else {
                Map<String, String> m = new LinkedHashMap<String, String>();
                for (String c : columns) {
                    m.put(c, row.containsKey(c) ? row.get(c) : "");
                }
                b.append(element(element, m));
            }
        }
        return b.toString();
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Field pairs to an ordered map: map("a", "1", "b", "2"). */
    public static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    // ---- the app's 3DES scheme (Common.encrypt / Common.decrypt1 with the empty key) ---

    private static Cipher cipher(int mode) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest("".getBytes("UTF-16LE"));
        byte[] key = Arrays.copyOf(digest, 24);
        System.arraycopy(key, 0, key, 16, 8);
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
        return c;
    }

    public static String enc(String text) {
        if (text.isEmpty()) {
            return text;
        }
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-16LE")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a value the app encrypted; text that is not the app's cipher text comes back as it is. */
    public static String dec(String text) {
        if (text.isEmpty()) {
            return text;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), "UTF-16LE");
        } catch (Exception e) {
            return text;
        }
    }

    // ---- the store ---------------------------------------------------------------------

    /**
     * Tables of rows kept in memory. Seed files hold one row a line:
     * table TAB column=value TAB column=value ... ; lines starting with # are comments.
     */
    public static class Store {
        private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();

        public static Store load(File dir) throws IOException {
            Store s = new Store();
            File[] seeds = dir.listFiles((d, n) -> n.endsWith(".tsv"));
            if (seeds == null) {
                throw new IOException("no seed folder " + dir.getAbsolutePath());
            }
            Arrays.sort(seeds);
            for (File f : seeds) {
                for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] parts = line.split("\t");
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    for (int i = 1; i < parts.length; i++) {
                        int eq = parts[i].indexOf('=');
                        row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
                    }
                    s.insert(parts[0], row);
                }
            }
            return s;
        }

        public List<Map<String, String>> rows(String table) {
            List<Map<String, String>> t = tables.get(table);
            if (t == null) {
                t = new ArrayList<Map<String, String>>();
                tables.put(table, t);
            }
            return t;
        }

        /** Rows whose columns equal the given column/value pairs. */
        public List<Map<String, String>> select(String table, String... where) {
            List<Map<String, String>> out = new ArrayList<Map<String, String>>();
            for (Map<String, String> row : rows(table)) {
                if (matches(row, where)) {
                    out.add(row);
                }
            }
            return out;
        }

        /** The first matching row, or null. */
        public Map<String, String> find(String table, String... where) {
            List<Map<String, String>> r = select(table, where);
            return r.isEmpty() ? null : r.get(0);
        }

        public Map<String, String> insert(String table, Map<String, String> row) {
            rows(table).add(row);
            return row;
        }

        public int delete(String table, String... where) {
            int before = rows(table).size();
            rows(table).removeIf(row -> matches(row, where));
            return before - rows(table).size();
        }

        /** The next number for a counter (ids, reference numbers), starting above any seeded value. */
        public int next(String table, String column) {
            int max = 0;
            for (Map<String, String> row : rows(table)) {
                try {
                    max = Math.max(max, Integer.parseInt(row.get(column)));
                } catch (Exception ignored) {
                    // not a number
                }
            }
            return max + 1;
        }

        private static boolean matches(Map<String, String> row, String... where) {
            for (int i = 0; i + 1 < where.length; i += 2) {
                String v = row.get(where[i]);
                if (v == null || !v.equalsIgnoreCase(where[i + 1])) {
                    return false;
                }
            }
            return true;
        }
    }
}
