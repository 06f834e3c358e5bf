package com.mirivio.android.start;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stub.store.StoreServer;

/**
 * A test through the start: the stand-in store with its sample data (stubs/store/data.json), the app from
 * the launcher, then the user's steps. Each test class runs in a process of its own, as an app freshly installed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class StartRun {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    protected StoreServer server;
    protected Steps steps;

    /** Starts the store with its sample data, each top-level field of EDITS (name, value) replaced, and the app. */
    protected Activity start(Object... edits) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/store/data.json").toPath()), "UTF-8"));
        for (int i = 0; i < edits.length; i += 2) {
            data.put((String) edits[i], edits[i + 1]);
        }
        File file = new File("stubs/store/test-" + dir.getRoot().getName() + ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        try {
            server = new StoreServer(AppStart.STORE_PORT, file);
        } finally {
            file.delete();
        }
        AppStart.phone();
        server.start();
        steps = new Steps(dir.getRoot(), server);
        return AppStart.launch();
    }

    protected Activity play(String... lines) throws Exception {
        return steps.play(Arrays.asList(lines));
    }

    /** Plays LINES; returns what the start printed meanwhile (printed too). */
    protected String printed(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play(lines);
        } finally {
            System.setOut(out);
            out.print(printed);
        }
        return printed.toString();
    }

    protected int count(String call) {
        return (int) server.getRequests().stream().filter(call::equals).count();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }
}
