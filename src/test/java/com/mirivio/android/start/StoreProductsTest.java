package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stub.store.StoreServer;

/** Issue 24 through the start: a signed-in user (the sign-in broadcast another app sends) reaches the store's screens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StoreProductsTest {

    private static final String P = "com.mirivio.android.walmart.";
    private static final String SIGN_IN = "broadcast " + P + "ACTION_LOGIN extra:" + P + "LOGIN_USER_ID=1001 extra:" + P
            + "LOGIN_USER_KEY=user-key-ann extra:" + P + "LOGIN_EMAIL=ann@example.com extra:" + P + "AFFILIATE_NAME=WalmartHybrid\n";
    private final StoreServer server = new StoreServer(AppStart.STORE_PORT);

    @Before
    public void startServer() throws Exception {
        AppStart.phone();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the app, plays the steps and returns the texts of the screen it settles on. */
    private List<String> play(String steps) throws Exception {
        AppStart.launch();
        File file = File.createTempFile("store", ".steps");
        Files.write(file.toPath(), (SIGN_IN + steps).getBytes("UTF-8"));
        new Steps(Files.createTempDirectory("shots").toFile()).play(file);
        return AppStart.visibleTexts(top());
    }

    private static Activity top() {
        return AppStart.stack.peek().controller.get();
    }

    @Test
    public void recommendedBookOpensItsDetailsWithTheButtonsOfAFreeBook() throws Exception {
        List<String> texts = play("launch " + P + "LaunchRecommendationsView extra:INDIVIDUAL_RECOMMENDATION_BOOK=book-5\n");

        assertEquals("com.mirivio.android.itemdetails.ItemDetailsBookActivity", top().getClass().getName());
        assertTrue(texts.toString(), texts.contains("The Clockmaker's Apprentice"));
        assertTrue(texts.toString(), texts.contains("A boy apprenticed to a clockmaker learns that some clocks keep more than time."));
        assertTrue(texts.toString(), texts.contains("Free book"));
        assertTrue(texts.toString(), texts.contains("Preview now"));
    }
}
