// Stand-in for the app's REST servers (the auth server, UAA, the social network and the health API), which can't be
// reached from here. One small in-memory HTTP server on this machine; the app's setting (system property
// "sesi.server", see ApiModule) sends every request of those hosts to it, path kept. Each area registers its paths.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Answers one call: a Reply, bytes, or any object sent as JSON with 200. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A status with a body (JSON unless bytes); thrown or returned by a handler. */
    public static class Reply extends RuntimeException {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    public final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    public final Accounts accounts;
    public final Network network;
    public final Social social;
    public final Health health;
    public final Groups groups;
    public final Vaccines vaccines;
    public final Friends friends;
    /** Requests being answered, and answered so far (tests wait on them). */
    public final AtomicInteger active = new AtomicInteger(), served = new AtomicInteger();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        }));
        accounts = new Accounts(this);
        network = new Network(this);
        social = new Social(this);
        health = new Health(this);
        groups = new Groups(this);
        vaccines = new Vaccines(this);
        friends = new Friends(this);
    }

    /** Starts a server on the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    /** The base address to put in the app's setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** Reads a data file of stubs/server/resources/standin. */
    public <T> T seed(String name, Class<T> type) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        active.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            served.incrementAndGet();
            active.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Object result;
        try {
            result = dispatch(exchange);
        } catch (Reply reply) {
            result = reply;
        } catch (Exception e) {
            result = new Reply(500, message(String.valueOf(e)));
        }
        int status = 200;
        if (result instanceof Reply) {
            status = ((Reply) result).status;
            result = ((Reply) result).body;
        }
        byte[] body;
        if (result instanceof byte[]) {
            body = (byte[]) result;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = result == null ? new byte[0] : gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        boolean known = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (m.matches()) {
                known = true;
                if (route.method.equals(exchange.getRequestMethod())) {
                    return route.handler.handle(new Call(this, exchange, m));
                }
            }
        }
        throw new Reply(known ? 405 : 404, message("Não encontrado: " + path));
    }

    public static Map<String, String> message(String text) {
        Map<String, String> m = new HashMap<>();
        m.put("mensagem", text);
        return m;
    }

    /** One request: its path groups, query and form fields, JSON body and caller. */
    public static class Call {
        private final StandInServer server;
        private final HttpExchange exchange;
        private final Matcher path;
        private final byte[] body;

        Call(StandInServer server, HttpExchange exchange, Matcher path) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.path = path;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try (InputStream in = exchange.getRequestBody()) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            body = out.toByteArray();
        }

        /** The address of the server as the app called it, ending in "/". */
        public String base() {
            return "http://" + header("Host") + "/";
        }

        /** The n-th group of the path's pattern. */
        public String path(int n) {
            return path.group(n);
        }

        public String query(String name) {
            return fields(exchange.getRequestURI().getRawQuery()).get(name);
        }

        public String form(String name) {
            return fields(new String(body, StandardCharsets.UTF_8)).get(name);
        }

        public JsonElement json() {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        }

        public <T> T json(Class<T> type) {
            return server.gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The signed-in caller, from the bearer token; 401 when it is missing, unknown or expired. */
        public Accounts.Account user() {
            return server.accounts.caller(header("Authorization"));
        }

        private static Map<String, String> fields(String raw) {
            Map<String, String> out = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return out;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new Reply(400, message("Campo inválido"));
                }
            }
            return out;
        }
    }
}
