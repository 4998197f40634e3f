// Stand-in for the app's remote settings host, which can't be had here: serves stubs/settings.json
// over HTTP on this machine, at the port and path of the settings URL (string StringIds.stringId2).
package config;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ConfigServer {

    private ConfigServer() {}

    // Serves the settings file; run from the project's root.
    public static HttpServer start(String url) throws IOException {
        return serve(url, Files.readAllBytes(Paths.get("stubs", "settings.json")));
    }

    public static HttpServer serve(String url, byte[] body) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
