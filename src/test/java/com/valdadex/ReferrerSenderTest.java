/*
 * Checks that ReferrerSender posts an unsent referrer row to the URL named in the app's meta-data
 * and then marks that row as sent. A local HttpServer records each request body, and the
 * com.valdadex.SEND_URL meta-data value points at its /seed path. A row with sent 0 is stored
 * through SeedDBHelper before the sender thread is started and joined. The test then checks the
 * single body received and checks that no unsent row is left.
 */
package com.valdadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferrerSenderTest {

    @Test
    public void sendsTheUnsentReferrerAndMarksItSent() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole request body before replying. The -1 length sends status 200 with no
        // response body.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
            }
            received.add(body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Bundle metaData = new Bundle();
            metaData.putString("com.valdadex.SEND_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/seed");
            // ReferrerSender reads the send URL from this meta-data, so it must be in place before
            // the sender starts.
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                    .applicationInfo.metaData = metaData;
            SeedDBHelper db = new SeedDBHelper(context);
            ContentValues referrer = new ContentValues();
            referrer.put("referrer", "utm_source=shop");
            referrer.put("date", "20261213");
            referrer.put("appname", "Books & Audio");
            referrer.put("pkgname", context.getPackageName());
            referrer.put("vercode", 7);
            referrer.put("sent", 0);
            db.insertReferrer(referrer);

            ReferrerSender sender = new ReferrerSender(context);
            sender.start();
            // Waits up to 60 s for the thread to finish; received is read only after that.
            sender.join(60000);

            assertEquals(1, received.size());
            // The body is form encoded, starting with referrer and then date. In appname the
            // spaces become + and the ampersand becomes %26, so it cannot split the value.
            assertTrue(received.get(0).startsWith("utm_source=shop&date=20261213&"));
            assertTrue(received.get(0).contains("&vercode=7&"));
            // a name with spaces and an ampersand arrives as one value
            assertTrue(received.get(0).contains("&appname=Books+%26+Audio&"));
            // An empty map means the helper finds no unsent row for the package, so the row was
            // marked sent.
            assertTrue(db.getLatestReferrer(context.getPackageName()).isEmpty());
        } finally {
            server.stop(0);
        }
    }
}
