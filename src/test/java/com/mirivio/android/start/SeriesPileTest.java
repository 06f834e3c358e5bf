package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** My Books' series tab shows the pile of Ann's series, which opens on its two books; the authors tab counts each author's books. */
public class SeriesPileTest extends StartRun {

    @Test
    public void aSeriesPileOpensOnItsBooks() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1", "tap Series", "wait 1", "wait 1"));
        assertTrue(texts.toString(), texts.contains("Wren Point Mysteries"));
        texts = AppStart.visibleTexts(play("tap \"Wren Point Mysteries\"", "wait 1"));
        assertTrue(texts.toString(), texts.contains("The Lighthouse at Wren Point") && texts.contains("Fog over Wren Point") && !texts.contains("Harbour Cats"));
        texts = AppStart.visibleTexts(play("back", "tap \"Authors\"", "wait 1"));
        assertTrue(texts.toString(), texts.get(texts.indexOf("Mara Ellison") + 1).equals("2 BOOKS"));
    }
}
