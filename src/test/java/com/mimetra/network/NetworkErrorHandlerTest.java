/*
 * Starts a JDK HttpServer on a free loopback port, points NetworkErrorHandler's report address at
 * it and turns reporting on. It then reports an error for a request URI that has its own query.
 * The received error_request_uri parameter must decode to the whole URI, including the part after
 * its own &.
 */
package com.mimetra.network;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorHandlerTest {

    @Test
    public void theReportCarriesARequestUriWithItsOwnQueryWhole() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<String>(2);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends no body, because the handler only needs to record the raw
            // query.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // setStaticField swaps the private report address for the local server, so the report
        // stays on loopback.
        ReflectionHelpers.setStaticField(NetworkErrorHandler.class, "errorSeverAppUri1", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        NetworkErrorHandler.REPORT_ENABLE = true;
        try {
            NetworkErrorHandler.simpleReportError("http://config-host.example/checkin?app=quiz&v=2", "result=0");
            // Polls for up to 30 s because the report may arrive asynchronously. If no report
            // comes, query is null and the test fails at split.
            String query = queries.poll(30, TimeUnit.SECONDS);
            String requestUri = null;
            for (String param : query.split("&")) {
                if (param.startsWith("error_request_uri=")) {
                    requestUri = URLDecoder.decode(param.substring("error_request_uri=".length()), "UTF-8");
                }
            }
            assertEquals("http://config-host.example/checkin?app=quiz&v=2", requestUri);
        } finally {
            // Turns reporting off again and stops the server, so later tests send no reports.
            NetworkErrorHandler.REPORT_ENABLE = false;
            server.stop(0);
        }
    }
}
