/* Stand-in for the game maker's config server, which com.mimetra.app.config.ConfigLoader reads at start-up
 * (https://config-host.example/appdata/ and its backup https://s3.amazonaws.com/example-bucket/appdata/) and
 * which serves the promo images (the http URLs that the config names). It serves the files of a folder over
 * HTTPS on 127.0.0.1:443 and over HTTP on 127.0.0.1:80, the URLs' ports: GET <path> answers the file
 * <folder>/<path>, or 404. Tests point both host names at this machine (src/test/resources/hosts), and the
 * JVM's key and trust store at a test certificate for both names (src/test/resources/configserver.p12, in the pom). */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class ConfigServer {

    public static final int PORT = 80;
    public static final int TLS_PORT = 443;

    private final HttpServer mServer;
    private final HttpsServer mTlsServer;

    /** Starts serving the folder; fails if another process holds 127.0.0.1:80 or :443. */
    public ConfigServer(final File folder) throws IOException {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            mTlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TLS_PORT), 0);
            mTlsServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (BindException e) {
            throw new BindException("the config-server stand-in can't listen on 127.0.0.1:" + PORT + " and :" + TLS_PORT + ": " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        HttpHandler files = new HttpHandler() {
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
        };
        mServer.createContext("/", files);
        mTlsServer.createContext("/", files);
        mServer.start();
        mTlsServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mTlsServer.stop(0);
    }
}
