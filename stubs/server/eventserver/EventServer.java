/*
 * Stand-in for the event server that the gpaddyads RestClient talks to (not to be had here).
 * It records and prints each insert_event_app request with its parameters and answers success (1).
 * Run: java stubs/server/eventserver/EventServer.java [port]   (default 8080)
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventServer {
    public final BlockingQueue<Map<String, String>> events = new LinkedBlockingQueue<>();
    public final HttpServer server;

    public EventServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        boolean insert = "insert_event_app".equals(params.get("func_tag"));
        if (insert) {
            System.out.println("insert_event_app " + params);
            events.add(params);
        }
        byte[] body = (insert ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(insert ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("event server on http://localhost:" + new EventServer(port).server.getAddress().getPort() + "/");
    }
}
