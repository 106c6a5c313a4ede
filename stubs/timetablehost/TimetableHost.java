// Stand-in for the S3 timetable host (can't be reached here): a static file server on 127.0.0.1 with the host's
// layout, {city}/config.json and {city}/_gzip/{routes,calendar,trips,stops,stop_times}.json.gz, made from the
// bundled assets with one more route and a higher version, so that the app sees an update.
//   java stubs/timetablehost/TimetableHost.java src/main/assets tallin 2 8080
// serves it on http://127.0.0.1:8080/ until stopped; tests call layout and serve themselves.
package timetablehost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.GZIPOutputStream;

public final class TimetableHost {
    /** The host's change: a route the bundled timetable lacks. */
    public static final String EXTRA_ROUTE =
            "{\"id\":\"b7\",\"shortName\":\"7\",\"name\":\"Airport - Harbour\",\"type\":\"3\",\"color\":\"#1E88E5\"}";

    public interface Assets {
        InputStream open(String name) throws IOException;
    }

    /** Writes the host's files for city under root from the bundled assets. */
    public static void layout(Assets assets, Path root, String city, int version) throws IOException {
        Path gzip = Files.createDirectories(root.resolve(city).resolve("_gzip"));
        Files.write(root.resolve(city).resolve("config.json"),
                ("{\"id\":0,\"version\":" + version + "}").getBytes(StandardCharsets.UTF_8));
        for (String table : new String[]{"routes", "calendar", "trips", "stops", "stop_times"}) {
            byte[] json;
            try (InputStream in = assets.open(table + ".json")) {
                json = in.readAllBytes();
            }
            if (table.equals("routes")) {
                String text = new String(json, StandardCharsets.UTF_8);
                json = (text.substring(0, text.lastIndexOf(']')).trim() + ",\n" + EXTRA_ROUTE + "\n]\n")
                        .getBytes(StandardCharsets.UTF_8);
            }
            try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(gzip.resolve(table + ".json.gz")))) {
                out.write(json);
            }
        }
    }

    /**
     * Serves the files under root on 127.0.0.1:port (0 picks a free port; getAddress() tells which). A .gz file goes
     * out as its JSON with Content-Encoding: gzip, which the app's HTTP client unpacks, as from the real host.
     */
    public static HttpServer serve(Path root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                if (file.toString().endsWith(".gz")) exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 4) {
            System.err.println("usage: TimetableHost <assets-dir> <city> <version> <port>");
            System.exit(2);
        }
        Path assets = Paths.get(args[0]);
        Path root = Files.createTempDirectory("timetable-host").toAbsolutePath();
        layout(name -> Files.newInputStream(assets.resolve(name)), root, args[1], Integer.parseInt(args[2]));
        HttpServer server = serve(root, Integer.parseInt(args[3]));
        System.out.println("timetable host: http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + root);
    }
}
