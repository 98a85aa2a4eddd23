// Stand-in for the servers the add-on talks to, on this machine's loopback address:
// - Dropbox's content API, the two calls the proxy store makes: POST /2/files/download (the file at
//   the path in the Dropbox-API-Arg header, or Dropbox's 409 path/not_found answer) and
//   POST /2/files/upload (keeps the body as the file at that path, overwriting, or past the quota
//   gives Dropbox's 409 path/insufficient_space answer). Once started, it sends https requests for
//   Dropbox's hosts to itself and leaves every other address as it was.
// - The TV server: GET /tv/categories.json, a small catalogue of categories with a few videos each,
//   and GET /tv/images/<n>.png, the images that it names.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class LocalServer {
    private static final String PORT_PROPERTY = "localserver.port";
    private static final String[][] CATALOGUE = {
            {"News", "Morning News", "Evening News"},
            {"Sports", "Football", "Tennis", "Cycling"},
            {"Movies", "Classic Movie"},
            {"Music", "Concert"},
    };

    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Bytes the stored files may take in all; an upload past it gets path/insufficient_space. */
    public volatile long quota = Long.MAX_VALUE;
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/2/files/download", this::download);
        route("/2/files/upload", this::upload);
        route("/tv/", this::tv);
    }

    private interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                // Any exception, such as a missing or malformed Dropbox-API-Arg header, answers
                // 500 with the exception text, where Dropbox answers 400 for bad input.
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public String start() {
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        routeDropboxHere();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void download(HttpExchange exchange) throws Exception {
        String path = new JSONObject(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg")).getString("path");
        // Only plain paths are looked up, so an id: or rev: argument finds nothing, unlike
        // Dropbox, which accepts those forms.
        byte[] content = files.get(path.toLowerCase());
        if (content == null) {
            send(exchange, 409, "application/json", ("{\"error_summary\": \"path/not_found/\", \"error\": "
                    + "{\".tag\": \"path\", \"path\": {\".tag\": \"not_found\"}}}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        exchange.getResponseHeaders().add("Dropbox-API-Result", metadata(path, content).toString());
        send(exchange, 200, "application/octet-stream", content);
    }

    private void upload(HttpExchange exchange) throws Exception {
        JSONObject arg = new JSONObject(exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"));
        // Only path is read from the argument; mode, autorename and client_modified are ignored
        // here, while Dropbox honours them.
        String path = arg.getString("path");
        byte[] content = exchange.getRequestBody().readAllBytes();
        long used = content.length;
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            used += file.getKey().equals(path.toLowerCase()) ? 0 : file.getValue().length;
        }
        if (used > quota) {
            send(exchange, 409, "application/json", ("{\"error_summary\": \"path/insufficient_space/\", \"error\": "
                    + "{\".tag\": \"path\", \"reason\": {\".tag\": \"insufficient_space\"}, \"upload_session_id\": \"\"}}")
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        files.put(path.toLowerCase(), content);
        send(exchange, 200, "application/json", metadata(path, content).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unlike Dropbox's metadata, content_hash is absent, client_modified is always the current
     * time, and id and rev come from the SHA-256 of the content, so equal content gives an equal
     * id and rev across paths and uploads.
     */
    private static JSONObject metadata(String path, byte[] content) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        String hash = hex(content);
        return new JSONObject()
                .put("name", path.substring(path.lastIndexOf('/') + 1))
                .put("id", "id:" + hash.substring(0, 12))
                .put("path_lower", path.toLowerCase())
                .put("path_display", path)
                .put("client_modified", now)
                .put("server_modified", now)
                .put("rev", hash.substring(0, 16))
                .put("size", content.length);
    }

    private static String hex(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void tv(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
        if (path.equals("/tv/categories.json")) {
            JSONArray categories = new JSONArray();
            int image = 0;
            for (String[] row : CATALOGUE) {
                JSONArray videos = new JSONArray();
                for (int i = 1; i < row.length; i++) {
                    String slug = row[i].toLowerCase().replace(' ', '-');
                    videos.put(new JSONObject().put("title", row[i])
                            .put("imageUrl", base + "/tv/images/" + (image++) + ".png")
                            .put("url", base + "/tv/videos/" + slug + ".mp4"));
                }
                categories.put(new JSONObject().put("name", row[0]).put("videos", videos));
            }
            send(exchange, 200, "application/json", new JSONObject().put("categories", categories).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/tv/images/\\d+\\.png")) {
            int n = Integer.parseInt(path.replaceAll("\\D", ""));
            send(exchange, 200, "image/png", png(android.graphics.Color.HSVToColor(new float[]{n * 67 % 360, 0.6f, 0.85f})));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 48 by 48 PNG of one colour. */
    private static byte[] png(int argb) throws IOException {
        int size = 48;
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (size * 3 + 1) + 1 + x * 3;
                raw[at] = (byte) (argb >> 16);
                raw[at + 1] = (byte) (argb >> 8);
                raw[at + 2] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] compressed = new byte[raw.length + 64];
        int length = deflater.deflate(compressed);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(compressed, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * Sends https requests for Dropbox's hosts to this server; the JVM takes one such factory, so
     * it reads the port afresh on every request.
     */
    private static synchronized void routeDropboxHere() {
        try {
            URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return openConnection(url, Proxy.NO_PROXY);
                }

                @Override
                protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                    if (url.getHost().endsWith("dropboxapi.com")) {
                        // The redirected request goes as plain http to the loopback port with only
                        // the path and query kept, so no TLS takes part, unlike a real Dropbox
                        // call.
                        return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(),
                                Integer.getInteger(PORT_PROPERTY), url.getFile()).openConnection();
                    }
                    // A URL made against an https URL of the default handler keeps that handler.
                    return new URL(https, url.toExternalForm()).openConnection(proxy);
                }
            });
        } catch (Error | IOException alreadyRouted) {
            // The factory is in place from an earlier start in this JVM.
        }
    }
}
