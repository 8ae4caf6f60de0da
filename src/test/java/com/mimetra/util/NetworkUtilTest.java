/*
 * Checks that NetworkUtil.downloadFile writes no bytes when the server answers 404 with an HTML
 * body. It uses a JDK HttpServer on the loopback address, so no outside network is needed.
 */
package com.mimetra.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    @Test
    public void aNotFoundAnswerLeavesTheFileEmpty() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress before
        // the request URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Not Found</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            File icon = File.createTempFile("icon", ".png");
            NetworkUtil.downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/imgs/icon.png",
                    new FileOutputStream(icon));
            // createTempFile leaves the file empty, so a length of 0 means none of the 404 body
            // was copied into it.
            assertEquals(0, icon.length());
        } finally {
            server.stop(0);
        }
    }
}
