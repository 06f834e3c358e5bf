/*
 * Opens AddNoteActivity at tablet size with only a saved highlight's id in its intent and checks
 * that the toolbar's delete item is visible once the note has loaded. Background tasks are held
 * back so the menu is first built while the note is still loading, then released, so the test
 * checks that the menu is updated after the load.
 */
package com.mirivio.android.reading.epub3.textselection;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.screens.KoboActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w600dp-h960dp")
public class AddNoteActivityTest {

    /** On a tablet a note opened for editing by its id alone shows, once loaded, its delete item. */
    @Test
    public void noteOpenedByIdOnATabletOffersItsDeleteOnceLoaded() {
        Application.init(RuntimeEnvironment.getApplication());
        Highlight note = new Highlight("book-1", 0, "OEBPS/chapter1.xhtml", "Chapter 1", "The ferry left at dawn");
        // The generated id is what the intent carries and what the screen loads the note by, so it
        // must exist before saving.
        note.generateId();
        note.setAnnotation(true);
        note.setNoteText("Early start");
        Application.getAppComponent().contentProvider().saveHighlight(note);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class)
                .putExtra("HIGHLIGHT_ID_INTENT_PARAM", note.getId()).putExtra(KoboActivity.REQUEST_CODE_INTENT_PARAM, 199);
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in this list instead of running, which lets the test choose
        // when the note's load happens.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AddNoteActivity screen = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
        // the first frames build the menu while the note still loads, then the load ends
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A copy is run because a task may queue further work into the same list while it is being
        // iterated.
        new ArrayList<>(background).forEach(Runnable::run);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The delete item is looked up on the toolbar in fragment_container_toolbar, where the
        // screen's menu items appear.
        MenuItem delete = ((Toolbar) screen.findViewById(R.id.fragment_container_toolbar)).getMenu().findItem(R.id.add_note_delete_button);
        assertTrue(delete != null && delete.isVisible());
    }
}
