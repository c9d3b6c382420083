/*
 * Stand-in for the publisher's server, which can't be had here: a small HTTP server on this
 * machine answering what Background asks.
 *   GET  /notice?programID=N  the notice in notice-N.json of its folder; 204 (no notice) without one
 *   GET  /NAME                the file NAME of its folder, such as a notice's image
 *   POST /comment             appends the form body it receives as one line to comments.txt
 * Run: java stubs/server/publisher/Server.java [port, 8080] [folder, .]
 */
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Server {

    public static HttpServer start(int port, final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                if (path.equals("/comment") && exchange.getRequestMethod().equals("POST")) {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    synchronized (Server.class) {
                        try (OutputStream out = new FileOutputStream(new File(folder, "comments.txt"), true)) {
                            out.write(body);
                            out.write('\n');
                        }
                    }
                    answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                File file = path.equals("/notice") && query != null && query.startsWith("programID=")
                        ? new File(folder, "notice-" + query.substring("programID=".length()) + ".json")
                        : new File(folder, new File(path).getName());
                if (file.isFile())
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                else
                    answer(exchange, path.equals("/notice") ? 204 : 404, null);
            }
        });
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null)
            exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : ".");
        start(port, folder);
        System.out.println("publisher's server stand-in on http://127.0.0.1:" + port + "/ serving " + folder.getAbsolutePath());
    }
}
