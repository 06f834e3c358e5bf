package com.mirivio.android.start;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** An empty collection name is refused; a collection made by name gets two books and lists them;
 * renamed with one book taken out it lists the other under its new name; deleted, it leaves the list. */
public class CollectionsTest extends StartRun {

    @Test
    public void aCollectionIsCreatedAndHoldsTwoBooks() throws Exception {
        start();
        List<String> texts = AppStart.visibleTexts(play("tap CONTINUE", "web-submit email=ann@example.com password=ann-pass", "tap \"Not now\"",
                "launch com.mirivio.android.walmart.LaunchLibrary component=com.mirivio.android.screens.AppLoading", "wait 1",
                "tap \"Sort by:\"", "tap Title", "tap #card_options_menu_button", "tap \"Add to collection\"",
                "tap \"Add to a new collection\"", "tap Save"));
        assertTrue(texts.toString(), texts.contains("Name missing"));
        play("tap Ok", "type #collection_title Favourites", "tap Save", "tap DONE",
                "tap \"Sort by:\"", "tap Author", "tap #card_options_menu_button", "tap \"Add to collection\"", "tap Favourites", "tap DONE");
        texts = AppStart.visibleTexts(play("tap Shelves", "wait 1", "tap Favourites", "wait 1"));
        assertTrue(texts.toString(), texts.contains("Fog over Wren Point") && texts.contains("The Sleepy Owl"));
        texts = AppStart.visibleTexts(play("menu \"Edit collection\"", "type #customize_shelf_name Bedside", "tap \"Fog over Wren Point\"",
                "menu \"Save\"", "wait 1"));
        assertTrue(texts.toString(), texts.contains("Bedside") && texts.contains("The Sleepy Owl") && !texts.contains("Fog over Wren Point"));
        texts = AppStart.visibleTexts(play("menu \"Edit collection\"", "menu \"Delete\"", "wait 1"));
        assertTrue(texts.toString(), texts.contains("Add shelf") && !texts.contains("Bedside"));
    }
}
