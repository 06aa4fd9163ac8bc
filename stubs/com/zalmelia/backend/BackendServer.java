// Stand-in for the project's own backend, which can't be had: a small replacement server on 127.0.0.1 (see below).
package com.zalmelia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the project's own backend (not available): one small HTTP server on 127.0.0.1.
 * <ul>
 * <li>POST /track/upload keeps each posted batch of events (a JSON array, gzipped or not);
 *     GET /track/batches lists the kept batches as a JSON array of arrays.</li>
 * <li>POST /ab/config answers the A/B config held in a data file, with the file's hash as ETag and
 *     the server time added; a request whose If-None-Match holds that ETag gets 304.</li>
 * <li>POST /service_aps/ad_unit/get_info answers the ad config of one format (see adConfig).</li>
 * </ul>
 * Each path has one handler; {@link #handle} adds more. Run: {@code BackendServer <settings json>
 * [<ab config json>]}: the port comes from the settings' "host".
 */
public final class BackendServer {
    private final HttpServer server;
    private final Path abConfigFile;
    private final List<String> batches = new ArrayList<>();

    public BackendServer(int port, Path abConfigFile) throws IOException {
        this.abConfigFile = abConfigFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        handle("/track/upload", this::upload);
        handle("/track/batches", this::listBatches);
        handle("/ab/config", this::abConfig);
        handle("/service_aps/ad_unit/get_info", this::adConfig);
    }

    /** Answers [path] with [handler]. */
    public void handle(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{\"code\":405}");
            return;
        }
        String body = readBody(exchange).trim();
        if (!body.startsWith("[")) {
            send(exchange, 400, "{\"code\":400}");
            return;
        }
        int count;
        synchronized (batches) {
            batches.add(body);
            count = batches.size();
        }
        send(exchange, 200, "{\"code\":0,\"batches\":" + count + "}");
    }

    private void listBatches(HttpExchange exchange) throws IOException {
        synchronized (batches) {
            send(exchange, 200, "[" + String.join(",", batches) + "]");
        }
    }

    private void abConfig(HttpExchange exchange) throws IOException {
        readBody(exchange);
        String config = new String(Files.readAllBytes(abConfigFile), StandardCharsets.UTF_8).trim();
        String eTag = "\"" + sha1(config) + "\"";
        exchange.getResponseHeaders().set("ETag", eTag);
        if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        int end = config.lastIndexOf('}');
        String body = config.substring(0, end).trim();
        body += (body.endsWith("{") ? "" : ",") + "\"timestamp\":" + System.currentTimeMillis() + "}";
        send(exchange, 200, body);
    }

    /**
     * The ad config of one format: the data file ad_config/<format id>.json beside the A/B config file,
     * for the format id the request names (in a parameter or in its Base64 payload). Answers code "0",
     * the e-tag (the config's hash), how long to keep it (s) and the config as Base64; a request that
     * already holds the e-tag (If-None-Match) gets the same answer without the data.
     */
    private void adConfig(HttpExchange exchange) throws IOException {
        String request = readBody(exchange) + " " + exchange.getRequestURI().getRawQuery();
        StringBuilder decoded = new StringBuilder(request);
        for (String token : request.split("[^A-Za-z0-9+/=_-]+")) {
            try {
                decoded.append(' ').append(new String(java.util.Base64.getDecoder().decode(token), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException notBase64) {
                // not a payload
            }
        }
        java.io.File[] files = abConfigFile.resolveSibling("ad_config").toFile().listFiles((dir, name) -> name.endsWith(".json"));
        for (java.io.File file : files == null ? new java.io.File[0] : files) {
            String id = file.getName().substring(0, file.getName().length() - 5);
            if (!decoded.toString().matches("(?s).*[\"=:]" + Pattern.quote(id) + "([\"&,}]|$).*")) continue;
            String config = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            String eTag = sha1(config);
            String data = eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")) ? ""
                    : ",\"data\":\"" + java.util.Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)) + "\"";
            send(exchange, 200, "{\"code\":\"0\",\"expire\":1800,\"e_tag\":\"" + eTag + "\"" + data + "}");
            return;
        }
        send(exchange, 200, "{\"code\":\"404\",\"msg\":\"no ad config for this format\"}");
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        String settings = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        Matcher host = Pattern.compile("\"host\"\\s*:\\s*\"[^\":]*:(\\d+)\"").matcher(settings);
        int port = host.find() ? Integer.parseInt(host.group(1)) : 0;
        Path ab = Paths.get(args.length > 1 ? args[1] : "stubs/com/zalmelia/backend/ab_config.json");
        BackendServer backend = new BackendServer(port, ab);
        backend.start();
        System.out.println("backend on 127.0.0.1:" + backend.port());
    }
}
