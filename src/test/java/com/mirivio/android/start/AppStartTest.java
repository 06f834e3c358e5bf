/*
 * Launches the app on a Robolectric phone against a stub store server and checks that a signed-out
 * start shows the first-run screen after the app has requested initialization and device
 * authentication. The server is built for each test instance on the app's store port. It is
 * started before each test and stopped after it.
 */
package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stub.store.StoreServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {

    private final StoreServer server = new StoreServer(AppStart.STORE_PORT);

    @Before
    public void startServer() throws Exception {
        // The phone setup runs before the server starts, so it is in place for each test.
        AppStart.phone();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedOutUserReachesFirstRunScreenConfiguredByStoreServer() throws Exception {
        Activity screen = AppStart.launch();

        assertEquals("com.mirivio.android.walmart.ftux.FteActivity", screen.getClass().getName());
        // Being shown means the screen's decor view is attached and visible, not only that the
        // activity was created.
        assertTrue(screen.getWindow().getDecorView().isShown());
        List<String> requests = server.getRequests();
        // The recorded requests go into the failure message so that a missing call shows what the
        // app did send. Each entry is compared as a whole "METHOD path" string.
        assertTrue(requests.toString(), requests.contains("GET /v1/initialization"));
        assertTrue(requests.toString(), requests.contains("POST /v1/auth/device"));
    }
}
