/*
 * Loads every highlight and dogear of one content item from the content provider, merges them into
 * one list sorted by AnnotationComparator, and hands that list to an AnnotationsListAdapter.
 * createResult builds the list and also sets the adapter's chapters. onPostExecute then delivers
 * the items and runs the optional runnable, which AnnotationsListController uses to refresh its
 * tab state.
 */
package com.mirivio.android.itemdetails;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.mirivio.android.Application;
import com.mirivio.android.content.Annotation;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.sort.AnnotationComparator;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.AnnotationsListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Asynchronous task to populate the annotations list adapter with the dogears, highlights and chapters of the content.
 */
public final class AnnotationsListPopulator extends AsyncResultTask<List<Annotation>> {

    @Inject
    SaxLiveContentProvider mContentProvider;

    private String volumeID;

    private final Content content;
    private AnnotationsListAdapter adapter;
    private final Runnable onPostRunnable;

    AnnotationsListPopulator(Content content, AnnotationsListAdapter adapter, Runnable onPostRunnable) {
        Application.getAppComponent().inject(this);
        this.content = content;
        volumeID = content.getId();
        this.adapter = adapter;
        this.onPostRunnable = onPostRunnable;
    }

    @Override
    protected List<Annotation> createResult() {
        final List<Highlight> highlights = mContentProvider.getHighlightList(volumeID, ContentDbProvider.HighlightFilter.ALL);
        final List<Dogear> dogears = mContentProvider.getDogears(volumeID);

        List<Annotation> allItems = new ArrayList<>();
        allItems.addAll(highlights);
        allItems.addAll(dogears);
        // Highlights are added before dogears. Collections.sort is stable, so items that the
        // comparator ranks equal keep that order.
        Collections.sort(allItems, new AnnotationComparator());

        // Only Volume content gets chapters. Books where isFLEPubOrComic is true use the TOC
        // chapters for the current screen orientation; all others use the chapters in reading
        // order.
        if (content instanceof Volume) {
            if (((Volume) content).getEPubInfo().isFLEPubOrComic()) {
                adapter.setChapters(((Volume) content).getChaptersForTOC(Application.getContext().getResources().getConfiguration().orientation, false));
            } else {
                adapter.setChapters(((Volume) content).getEPubInfo().getEPubItems().getChaptersInReadingOrder());
            }
        }
        return allItems;
    }

    @Override
    protected void onPostExecute(List<Annotation> result) {
        adapter.setItems(result);
        // The runnable may be null, in which case only the items are set.
        if (onPostRunnable != null) {
            onPostRunnable.run();
        }
    }
}
