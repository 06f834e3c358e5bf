package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/** Issue 20, job 2: in an open book the phone's search key opens the search inside the book. */
public class BookSearchTest extends StartRun {

    @Test
    public void searchKeyOpensBookSearch() throws Exception {
        start();
        play(Files.readAllLines(Paths.get("stubs/start/read-book.steps")).stream().filter(l -> !l.isEmpty() && !l.startsWith("#")).toArray(String[]::new));
        assertEquals("FullScreenBookSearchActivity", play("key SEARCH").getClass().getSimpleName());
    }
}
