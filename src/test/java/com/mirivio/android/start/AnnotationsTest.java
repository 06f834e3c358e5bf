package com.mirivio.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mirivio.android.R;

import org.junit.Test;

/** In book-1 a selected passage is highlighted and another gets a note (an empty note can't be saved: its Save takes no tap); the page's answers save both, the book's annotations tab lists each once in the book's order and closing the book sends them to the store. The typed note shows on screen. A highlight's MORE offers the highlight's items, no dog-ear's. */
public class AnnotationsTest extends StartRun {

    /** The page's answer to the app's highlight call for the passage at START..END of the chapter's paragraph. */
    static String saved(int paragraph, int start, int end) {
        String path = "'span#kobo\\\\." + paragraph + "\\\\.1'";
        return "page Epub3.saveHighlight {'StartElementPath':" + path + ",'StartCharOffset':" + start + ",'EndElementPath':" + path
                + ",'EndCharOffset':" + end + ",'IsDeleted':false,'IsKoboBook':true} {'rects':[]} highlight";
    }

    @Test
    public void highlightAndNoteAreSaved() throws Exception {
        start();
        play(ReadBookTest.SIGN_IN);
        play(ReadBookTest.open("book-1"));
        play("page Epub3.finishedSetupChapter [] [] horizontal-tb", "back", "select \"the lamp was dark\"", "tap #text_selection_button_highlight_yellow", saved(3, 44, 61));
        Activity note = play("select \"the early one\"", "tap #text_selection_button_add_note");
        assertTrue(AppStart.visibleTexts(note).toString(), AppStart.visibleTexts(note).contains("the early one"));
        assertFalse(note.findViewById(R.id.add_note_save_button).isEnabled());
        // a tap on the disabled Save does nothing, the empty note stays open
        assertTrue(play("tap #add_note_save_button").getClass().getSimpleName().equals("AddNoteActivity"));
        // the typed note shows under the selected words and the divider with its handle
        java.util.List<String> typed = AppStart.visibleTexts(play("type #add_note_edit_field \"Take the early ferry\""));
        android.graphics.Rect handle = new android.graphics.Rect(); // more than the pixel an image of no size takes
        assertTrue(typed.toString(), typed.containsAll(java.util.Arrays.asList("the early one", "Take the early ferry"))
                && note.findViewById(R.id.dividing_line).getGlobalVisibleRect(new android.graphics.Rect())
                && note.findViewById(R.id.add_note_divider_handle).getGlobalVisibleRect(handle) && handle.width() > 1 && handle.height() > 1);
        Activity reader = play("tap #add_note_save_button", saved(2, 56, 69));
        java.util.List<String> dialog = new java.util.ArrayList<>();
        AppStart.collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
        assertTrue(dialog.toString(), reader.getClass().getSimpleName().equals("EPub3Viewer") && !dialog.contains(reader.getString(com.mirivio.android.walmart.R.string.highlight_not_saved_message)));
        java.util.List<String> listed = new java.util.ArrayList<>();
        AppStart.collect(play("key MENU", "tap #reading_top_nav_button_toc_image", "tap Annotations").findViewById(R.id.annotation_fragment), listed);
        assertEquals(java.util.Arrays.asList("Chapter 1: The Ferry", "the early one", "Take the early ferry", "MORE", "the lamp was dark", "MORE"), listed);
        // the first highlight's MORE offers its own items, not the dog-ear's
        play("tap MORE");
        java.util.List<String> more = new java.util.ArrayList<>();
        Steps.popups().forEach(popup -> AppStart.collect(popup, more));
        assertTrue(more.toString(), more.contains("Delete highlight") && !more.contains("Delete bookmark"));
        play("back");
        // the note picked in the contents brings the same reader forward (the phone clears the contents over it); back leaves the book
        assertSame(reader, play("tap \"Take the early ferry\""));
        assertFalse(play("back").getClass().getSimpleName().equals("EPub3Viewer"));
        String stored = server.getAnnotations("user-key-ann").toString();
        assertTrue(stored, server.getAnnotations("user-key-ann").size() == 2 && stored.contains("the lamp was dark") && stored.contains("Take the early ferry"));
    }
}
