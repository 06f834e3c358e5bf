/*
 * Adds table-of-contents and annotations tabs to the item details screen for books. getTabAdapter
 * chooses its tabs from demo mode, allowAllTabs and the hide-details flag, while getTabTitles uses
 * demo mode and that flag. When the loaded content is not a Volume, onContentLoaded swaps both
 * back to the base tabs. For anonymous users, the same callback may queue an instant-preview
 * download off the main thread, and onDestroy disposes that work.
 */
package com.mirivio.android.itemdetails;

import android.content.Intent;
import android.view.View;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ItemDetailsBookActivity extends ItemDetailsActivity
{

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private AnnotationsListController mAnnotationsController;

    @Override
    protected SimplePagerAdapter getTabAdapter()
    {
        final SimplePagerAdapter tabAdapter;
        // Demo mode takes precedence and shows only the contents tab, which matches the single
        // title returned by getTabTitles.
        if(Application.getAppComponent().deviceFactory().isDemoModeEnabled()){
            tabAdapter = new SimplePagerAdapter(
                    createTableOfContentsView()
            );
        } else if (allowAllTabs()) {
            // Example: with the details tab hidden, the pager has contents at 0 and annotations at
            // 1; otherwise details is at 0 and the other two move to 1 and 2.
            if (mHideItemDetailsTab) {
                tabAdapter = new SimplePagerAdapter(
                        createTableOfContentsView(),
                        createAnnotationsView()
                );
            } else {
                tabAdapter = new SimplePagerAdapter(
                        mContentTabController.getView(),
                        createTableOfContentsView(),
                        createAnnotationsView()
                );
            }

        } else {
            tabAdapter = super.getTabAdapter();
        }
        return tabAdapter;
    }

    @Override
    protected String[] getTabTitles()
    {
        final List<String> tabTitles = new ArrayList<>();
        if (Application.getAppComponent().deviceFactory().isDemoModeEnabled()) {
            return new String[] { getString(R.string.information_page_contents_tab) };
        }
        // The order here follows getTabAdapter: details first when it is shown, then contents,
        // then annotations.
        if (!mHideItemDetailsTab) {
            tabTitles.add(getString(R.string.item_details));
        }

        tabTitles.add(getString(R.string.information_page_contents_tab));
        tabTitles.add(getString(R.string.information_page_annotations_tab));

        final String[] titleArray = new String[tabTitles.size()];
        return tabTitles.toArray(titleArray);
    }

    /**
     * A new controller replaces the previous one each time the tabs are built, so later callbacks
     * reach the newest one.
     */
    private View createAnnotationsView() {
        mAnnotationsController = new AnnotationsListController(this);
        return mAnnotationsController.getView();
    }

    @Override
    protected void onContentLoaded(final ContentHolderInterface<Content> contentHolder)
    {
        super.onContentLoaded(contentHolder);

        Content content = getContent().getContent();
        if (content.getType() == ContentType.Volume) {
            // Only library items are passed to the annotations controller, and only when all tabs
            // are allowed.
            if (allowAllTabs()) {
                if(contentHolder instanceof LibraryItem)
                {
                    mAnnotationsController.onContentLoaded(contentHolder);
                }
            }

            /* Anonymous user with an instant-preview book that is not downloaded yet:
               queue its download when WiFi is connected */
            if (Application.getAppComponent().userProvider().isAnonymousUser()
                && Application.getAppComponent().epubUtil().supportsInstantPreview(content)
                && Application.getAppComponent().blockingDownloadStatusPublisher().get(content.getContent()).getQueueStatus() != DownloadStatus.COMPLETE
                && Application.getAppComponent().connectionUtil().isWifiConnected()) {

                // The && chain short-circuits, so the blocking status lookup runs only for
                // anonymous users with preview-capable content. The library-item query runs on the
                // io scheduler and is wrapped in Optional because RxJava 2 streams cannot carry
                // null.
                mDisposable.add(Flowable.fromCallable(()-> Optional.fromNullable(mContentProvider.getLibraryItem(content, true))).subscribeOn(Schedulers.io())
                    .compose(RxHelper.unwrapOptionalFlowable())
                    .subscribe(libraryItem -> Application.getAppComponent().newDownloadManager().queueAtFront(libraryItem, this),
                               RxHelper.errorAction(this.getClass().getSimpleName(), "Error queueing download")));
            }
        } else {
            // The page index is saved before the pager is rebuilt with the base tabs and titles,
            // then requested again, so a user on page 1 is sent back to page 1.
            final int currentItem = mViewPager.getCurrentItem();
            //re-create tab adapter and titles with the default tabs
            mViewPagerAdapter = super.getTabAdapter();
            mViewPagerAdapter.setViewTitles(super.getTabTitles());
            setupTabPagerAndStrip();
            mViewPager.setCurrentItem(currentItem);
        }

        ItemDetailsOnLoadDialogManager.create(new OverDriveDialogShower(ItemDetailsBookActivity.this)).displayDialogIfNeeded(contentHolder);

    }

    @Override
    public void refreshContents(final ContentSource contentSource)
    {
        // Annotations are refreshed before the base refresh; the controller is null when no
        // annotations tab was built.
        if (mAnnotationsController != null) {
            mAnnotationsController.refreshContents();
        }

        super.refreshContents(contentSource);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // 199: result of editing a note from the annotations tab
        if (requestCode == 199 && mAnnotationsController != null) {
            mAnnotationsController.onNoteEdited(resultCode, data);
        } else {
            // Other request codes, and 199 when no annotations tab exists, go to the base
            // activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mAnnotationsController != null)
        {
            mAnnotationsController.onDestroyActivity();
        }
        // Disposing stops a pending library-item lookup from queueing a download after the
        // activity is destroyed.
        mDisposable.dispose();
    }
}
