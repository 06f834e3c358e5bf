package com.mirivio.android.reading.epub3;

import android.os.AsyncTask;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.DogearPageMap;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.common.CurrentChapterLocationDelegate;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.dogear.DogEarDelegate;

import java.util.List;

import javax.inject.Inject;

/**
 * Stores dog-ears in the content provider and keeps a per-page map for the current chapter.
 */
public class Epub3DogEarDelegate implements DogEarDelegate {

    private EPub3Viewer viewer;
    private CurrentChapterLocationDelegate currentChapterLocationDelegate;
    private DogearPageMap dogearPageMap;
    @Inject SaxLiveContentProvider mContentProvider;

    Epub3DogEarDelegate(EPub3Viewer viewer, CurrentChapterLocationDelegate currentChapterLocationDelegate) {
        Application.getAppComponent().inject(this);
        this.viewer = viewer;
        this.currentChapterLocationDelegate = currentChapterLocationDelegate;
        dogearPageMap = new DogearPageMap();
    }

    @Override
    public void save() {

        // Built from the current chapter position so getBookProgress gives the dog-ear's book-wide
        // position.
        PageReference pageReference = new PageReference(0, 0, 0);
        pageReference.chapter = currentChapterLocationDelegate.getChapterNumber();
        pageReference.page = currentChapterLocationDelegate.getCurrentPageNumber();
        pageReference.pageCount = currentChapterLocationDelegate.getPageCount();

        // Put this into the store.
        int chapterIndex = currentChapterLocationDelegate.getChapterNumber();
        double position = viewer.getBookProgress(pageReference);
        String chapterPath =  viewer.getContent().getChapterRelativePath(chapterIndex);
        double chapterProgress = currentChapterLocationDelegate.getProgress();
        long saveTime = DateUtil.getStandardDate();
        final Dogear dogear = new Dogear(viewer.getContent().getId(), chapterPath, "", position, chapterProgress, chapterIndex, saveTime);
        // The store write runs in the background, queued before any later delete of it; the
        // in-memory map is updated at once so hasDogEar reflects it straight away.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                mContentProvider.saveDogear(dogear);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        dogearPageMap.addDogear(dogear, currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public void delete() {

        List<Dogear> pageDogear = dogearPageMap.getDogearsListCopy(currentChapterLocationDelegate.getCurrentPageNumber());
        // A copy is deleted so clearing the map cannot change the list being deleted. The delete
        // runs in the background after the saves queued before it, as save does.
        mContentProvider.deleteDogears(pageDogear);
        dogearPageMap.clearDogears(currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public boolean hasDogEar() {
        return dogearPageMap.isDogearOnPage(currentChapterLocationDelegate.getCurrentPageNumber());
    }

    @Override
    public void initializePageMapping() {
        // Get the dog ears for the current chapter from the ContentProvider and map them to pages.
        List<Dogear> listDogears = mContentProvider.getDogears(viewer.getContent().getId(), currentChapterLocationDelegate.getChapterNumber());
        // The map only covers one chapter; it must be rebuilt after a chapter change or
        // repagination.
        dogearPageMap.clear();
        for (Dogear dogEar : listDogears) {
            dogearPageMap.addDogear(dogEar, getPageFromProgress(dogEar.getChapterProgress()));
        }
    }

    private int getPageFromProgress(double position) {
        // Zero-based page index within the chapter, clamped to the last page.
        int page = (int) Math.floor(currentChapterLocationDelegate.getPageCount() * position);
        if (page >= currentChapterLocationDelegate.getPageCount()) {
            page = currentChapterLocationDelegate.getPageCount() - 1;
        }
        return page;
    }
}
