/*
 * Keeps a per-chapter map of dog-ears for a fixed-layout viewer, loaded from the content provider
 * and toggled by the user. Saves of new dog-ears go one at a time on the serial executor. A
 * receiver registered in the constructor sets a flag, and the next onResume then reloads the map
 * and calls the subclass hook. onDestroy unregisters the receiver.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.callbacks.ContentViewerLifecycleDispatcher;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.dogear.DogEarController;

import java.util.Collections;

import javax.inject.Inject;

public abstract class AbstractFLEPubDogEarController implements ContentViewerLifecycleDispatcher.OnViewerListener<Volume> {
    @Inject
    SaxLiveContentProvider mContentProvider;
    protected AbstractFLEPubViewer viewer;
    /**
     * Keyed by chapter number, so a chapter holds at most one dog-ear; a second one for the same
     * chapter replaces the first.
     */
    protected SparseArray<Dogear> dogearPageMap = new SparseArray<>();

    private boolean refreshDogearOnResume;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The current flag is the extra's default, so a broadcast without the extra leaves it
            // unchanged.
            if (intent.getAction().equals("com.mirivio.android.walmart.reading.dogear.DogEarController.refreshDogearOnResumeAction")) {
                refreshDogearOnResume = intent.getBooleanExtra("REFRESH_DOGEAR_ON_RESUME_INTENT_PARAM", refreshDogearOnResume);
            }
        }
    };

    public AbstractFLEPubDogEarController(AbstractFLEPubViewer viewer) {
        // Injection runs first, so the content provider is set before any load or save.
        Application.getAppComponent().inject(this);
        this.viewer = viewer;
        viewer.registerReceiver(receiver, DogEarController.REFRESH_DOGEAR_ON_RESUME_ACTION_FILTER);
    }

    public void loadDogears() {
        dogearPageMap.clear();
        for (Dogear dogear : mContentProvider.<Dogear>getDogears(viewer.getContent().getId())) {
            dogearPageMap.append(dogear.getChapterNumber(), dogear);
        }
    }

    /**
     * Whether the chapter already has a dog-ear decides between add and remove; rightSide is
     * passed along to either.
     */
    public void toggleDogear(int chapterNumber, boolean rightSide) {
        Dogear pageDogear = dogearPageMap.get(chapterNumber);
        if (pageDogear != null) {
            removeDogear(pageDogear, rightSide);
        } else {
            addDogear(chapterNumber, rightSide);
        }
    }

    protected void addDogear(int chapterNumber, boolean rightSide) {
        final Dogear dogear = viewer.createDogearForCurrentPage(chapterNumber);
        // The map key is the new dog-ear's own chapter number, as in loadDogears.
        dogearPageMap.put(dogear.getChapterNumber(), dogear);
        // SERIAL_EXECUTOR runs these saves one after another in the order they were queued.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mContentProvider.saveDogear(dogear);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    protected void removeDogear(Dogear pageDogear, boolean rightSide) {
        dogearPageMap.remove(pageDogear.getChapterNumber());
        // Like adding, the delete runs in the background, after the saves queued before it.
        mContentProvider.deleteDogears(Collections.singletonList(pageDogear));
    }

    @Override
    public void onCreate(AbstractContentViewer<Volume> viewer) {}

    @Override
    public void onResume(AbstractContentViewer<Volume> viewer) {
        // Reload and hook run in one task, so the hook sees the fresh map; the flag is cleared
        // when the task is submitted, not when it finishes.
        if (refreshDogearOnResume) {
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    loadDogears();
                    doRefreshDogearOnResume();
                }
            }.submit();
            refreshDogearOnResume = false;
        }
    }

    /**
     * Called after loadDogears inside the resume task, for subclasses to redraw from the reloaded
     * map.
     */
    protected abstract void doRefreshDogearOnResume();

    @Override
    public void onPause(AbstractContentViewer<Volume> viewer) {}

    @Override
    public void onPostResume(AbstractContentViewer<Volume> viewer) {}

    @Override
    public void onDestroy(AbstractContentViewer<Volume> viewer) {
        // Matches the registration in the constructor.
        viewer.unregisterReceiver(receiver);
    }
}
