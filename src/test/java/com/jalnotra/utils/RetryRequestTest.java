/*
 * Starts a local HttpServer whose /report handler answers 500 on the first hit and 200 afterwards.
 * It then checks that RetryRequest delivers the 200 body to its callback after exactly two hits.
 */
package com.jalnotra.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RetryRequestTest {

    /** A report url that fails once is sent again (ad.view.RetryTimerTask) and then gets through. */
    @Test
    public void failedRequestIsRetried() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 takes a free ephemeral port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", ex -> {
            byte[] body = "{\"res\":1}".getBytes(StandardCharsets.UTF_8);
            // hits counts every request and only the first gets status 500; both answers carry the
            // same body, so only the status tells them apart.
            ex.sendResponseHeaders(hits.incrementAndGet() == 1 ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // The capacity is 1, so add throws if a second answer arrives before poll takes the
            // first.
            BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
            new RetryRequest(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/report?type=show", answers::add, 0);
            assertEquals("{\"res\":1}", answers.poll(5, TimeUnit.SECONDS));
            // Two hits means one failed request and one retry, with no extra request after
            // success.
            assertEquals(2, hits.get());
        } finally {
            // Runs in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
