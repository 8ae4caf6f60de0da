/* Stand-in for the game maker's config server, which com.mimetra.app.config.ConfigLoader reads at start-up
 * (http://config-host.example/appdata/ and its backup http://s3.amazonaws.com/example-bucket/appdata/) and
 * which serves the promo images. It serves the files of a folder over HTTP on 127.0.0.1:80, the URLs' port:
 * GET <path> answers the file <folder>/<path>, or 404. Tests point both host names at this machine
 * (src/test/resources/hosts). */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    public static final int PORT = 80;

    private final HttpServer mServer;

    /** Starts serving the folder; fails if another process holds 127.0.0.1:80. */
    public ConfigServer(final File folder) throws IOException {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException e) {
            throw new BindException("the config-server stand-in can't listen on 127.0.0.1:" + PORT + ": " + e.getMessage());
        }
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }
}
