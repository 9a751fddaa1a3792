package flowserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the app's flow server, which can't be had here. It serves /flowsdk/start,
 * /flowsdk/event, /flowapp/event and /flowsdk/ad on a loopback port, reads each payload from the
 * "json" query parameter of the GET that OkHttpClientInstance sends, keeps and prints every event
 * and answers success; a payload that isn't JSON gets 400. On its own: FlowServer PORT.
 */
public class FlowServer {
    private static final String[] PATHS = {"/flowsdk/start", "/flowsdk/event", "/flowapp/event", "/flowsdk/ad"};

    /**
     * One received payload: di, appid, f or event, uid and data as the app sent them.
     */
    public static class Event {
        public final String path;
        public final JSONObject payload;

        Event(String path, JSONObject payload) {
            this.path = path;
            this.payload = payload;
        }

        /**
         * The event name, or the start type f on /flowsdk/start.
         */
        public String name() {
            return payload.has("event") ? payload.optString("event") : payload.optString("f");
        }

        public JSONObject data() {
            return payload.optJSONObject("data");
        }

        @Override
        public String toString() {
            return path + " " + name() + " uid=" + payload.optString("uid") + " data=" + data()
                    + " appid=" + payload.optString("appid") + " di=" + payload.optJSONObject("di");
        }
    }

    private final HttpServer server;
    private final List<Event> events = new ArrayList<>();

    public FlowServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String path : PATHS) {
            server.createContext(path, this::handle);
        }
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        try {
            JSONObject payload = new JSONObject(queryParameter(exchange.getRequestURI().getRawQuery(), "json"));
            Event event = new Event(exchange.getRequestURI().getPath(), payload);
            synchronized (events) {
                events.add(event);
                events.notifyAll();
            }
            System.out.println("[FlowServer] " + event);
        } catch (Exception e) {
            status = 400;
        }
        byte[] body = ("{\"code\":" + (status == 200 ? 0 : status) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /**
     * The first event on path named name, waiting up to timeoutMs for it; null when none came.
     */
    public Event await(String path, String name, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (events) {
            while (true) {
                for (Event event : events) {
                    if (event.path.equals(path) && event.name().equals(name)) {
                        return event;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    public void clear() {
        synchronized (events) {
            events.clear();
        }
    }

    public static void main(String[] args) throws IOException {
        FlowServer server = new FlowServer(Integer.parseInt(args[0]));
        System.out.println("[FlowServer] listening on 127.0.0.1:" + server.getPort());
    }
}
