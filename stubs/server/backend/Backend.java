// Backend stand-in: a replacement of the app's servers for tests and local runs.
// One HTTPS server on 127.0.0.1:443 answers every host name of the app from an in-memory Store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    static final String DIR = System.getProperty("user.dir") + "/stubs";
    // The control of the running server is kept in the system properties, not in a static field:
    // Robolectric may load this class again in another sandbox class loader, and the port can be
    // bound only once per JVM. Only JDK types cross that boundary.
    private static final String CONTROL = "backend.stand-in.control";

    private static volatile Store store;
    private static volatile boolean down;

    private Backend() {
    }

    /** Starts the server once per JVM and loads the seed; later calls do nothing. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(CONTROL) != null) return;
            try {
                String seed = Files.readString(Path.of(DIR, "data/seed.json"));
                store = new Store(seed);
                char[] password = "changeit".toCharArray();
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(DIR + "/server.p12")) {
                    keys.load(in, password);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, password);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);

                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "backend-stand-in");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", Backend::handle);
                server.start();

                BiFunction<String, String, String> control = (op, arg) -> switch (op) {
                    case "reset" -> {
                        down = false;
                        store = new Store(seed);
                        yield null;
                    }
                    case "down" -> {
                        down = Boolean.parseBoolean(arg);
                        yield null;
                    }
                    case "markPaid" -> store.markPaid(arg);
                    case "lastCode" -> store.lastCode(arg);
                    default -> throw new IllegalArgumentException(op);
                };
                System.getProperties().put(CONTROL, control);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
    }

    /** Reloads the store from the seed (and ends a {@link #down} spell). */
    public static void reset() {
        call("reset", null);
    }

    /** While true, every request is answered with HTTP 503. */
    public static void down(boolean isDown) {
        call("down", String.valueOf(isDown));
    }

    /** Marks the pending payments of that title paid: the billing stand-in. */
    public static void markPaid(String title) {
        call("markPaid", title);
    }

    /** The last verification code put into that e-mail's outbox, or null. */
    public static String lastCode(String email) {
        return call("lastCode", email);
    }

    @SuppressWarnings("unchecked")
    private static String call(String op, String arg) {
        start();
        return ((BiFunction<String, String, String>) System.getProperties().get(CONTROL)).apply(op, arg);
    }

    private static void handle(HttpExchange ex) {
        try {
            Store.Reply reply;
            if (down) {
                reply = Store.text(503, "Service unavailable");
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                String query = ex.getRequestURI().getRawQuery();
                Map<String, String> form = form((query == null ? "" : query) + "&"
                        + new String(body, StandardCharsets.UTF_8));
                Store s = store;
                synchronized (s) {
                    reply = s.answer(ex.getRequestURI().getPath(), form);
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
            ex.getResponseBody().write(reply.body());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    /** Parses an application/x-www-form-urlencoded text (UTF-8). */
    static Map<String, String> form(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
