// Stand-in for the YouTube Data API (a channel's videos and playlists) and the thumbnail host, answering from
// channel.tsv and thumbs/ beside it; the tests start it.
package youtubestub;

import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class YouTubeStub {

    static final Path DIR = Path.of("stubs/youtube/youtubestub");
    // the path and query of each request, in order
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DIR.resolve("channel.tsv"))) rows.add(line.split("\t"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, rows);
            }
        });
        server.start();
        return server;
    }

    // rows: video, channel, id, published, title, description; or playlist, channel, id, title
    static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        Map<String, String> query = new HashMap<>();
        // No API key is asked for, unlike the Data API.
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] kv = (pair + "=").split("=", -1);
            query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String kind = Map.of("/youtube/v3/search", "video", "/youtube/v3/playlists", "playlist").getOrDefault(uri.getPath(), "");
        List<String[]> hits = new ArrayList<>();
        for (String[] r : rows) {
            if (r[0].equals("video") && uri.getPath().equals("/vi/" + r[2] + "/0.jpg")) {
                send(exchange, Files.readAllBytes(DIR.resolve("thumbs/" + r[2] + ".jpg")));
                return;
            }
            if (r[0].equals(kind) && r[1].equals(query.get("channelId"))) hits.add(r);
        }
        if (kind.isEmpty()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        if ("date".equals(query.get("order"))) hits.sort(Comparator.comparing((String[] r) -> r[3]).reversed());
        // Pages by a 1-based startResult, whereas the Data API pages with pageToken. Unlike the
        // API's cap of 50, maxResults has no cap here.
        int from = Integer.parseInt(query.getOrDefault("startResult", "1")) - 1;
        int to = Math.min(from + Integer.parseInt(query.getOrDefault("maxResults", "5")), hits.size());
        // Replies hold only items, without the API's nextPageToken, pageInfo, kind and etag.
        StringJoiner items = new StringJoiner(",", "{\"items\":[", "]}");
        for (String[] r : hits.subList(Math.min(from, to), to)) {
            items.add(r[0].equals("video")
                    ? "{\"id\":{\"videoId\":" + json(r[2]) + "},\"snippet\":{\"title\":" + json(r[4]) + ",\"description\":" + json(r[5]) + "}}"
                    : "{\"id\":" + json(r[2]) + ",\"snippet\":{\"title\":" + json(r[3]) + "}}");
        }
        send(exchange, items.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String json(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        return b.append('"').toString();
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }
}
