/*
 * Shows a store web page in a toolbar activity, driven entirely by intent extras. onCreate reads
 * the content id, purchase flag, cross-revision id, wish-list flag, content type and title, and
 * when the wish-list flag is set it injects the wishlist feature through a subcomponent before any
 * background work starts. A background task resolves the page URL and, when id and type are both
 * given, the content record. The main-thread callback then loads the URL, picks a toolbar title
 * and, if requested, starts the wishlist add. Before each page load a last-viewed-content cookie
 * is set in purchase mode or removed otherwise, and load results send the user to main navigation,
 * the library or back.
 */
package com.mirivio.android.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.walmart.R;
import com.mirivio.android.web.wishListViews.WebStoreWishListView;
import com.mirivio.android.wishlist.WishlistFeature;
import com.mirivio.android.wishlist.WishlistModule;

import java.io.Serializable;

import javax.inject.Inject;

public class WebStoreSlideOut extends WebActivity {

    /**
     * May be null; used for the content fetch, the purchase-mode cookie and the copy menu action.
     */
    private String mContentId;
    /**
     * In purchase mode back closes the activity instead of using the parent's back handling, and
     * each page load sets the last-viewed cookie instead of removing it.
     */
    private boolean mIsPurchase;
    private String mCrossRevisionId;
    private boolean mAddToWishList;

    /**
     * Only injected when mAddToWishList is true; otherwise it stays null, which onDestroy checks
     * for.
     */
    @Inject
    WishlistFeature mWishlistFeature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        mContentId = intent.getStringExtra("ContentID");
        mIsPurchase = intent.getBooleanExtra("IS_PURCHASE", false);

        mCrossRevisionId = intent.getStringExtra("CrossRevisionId");
        mAddToWishList = intent.getBooleanExtra("INTENT_PARAM_ADD_TO_WISH_LIST", false);
        // Kept as Serializable so a missing extra stays null; it is cast to ContentType only where
        // it is used.
        final Serializable contentType = intent.getSerializableExtra("ContentType");

        final String title = intent.getStringExtra("INTENT_PARAM_TITLE");

        // An intent title is applied at once; onPostExecute only derives a title from the content
        // when this one is empty.
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }

        // Injection has to happen here, before the task is submitted, because onPostExecute calls
        // mWishlistFeature whenever this flag is set. A missing content type defaults to Volume.
        if (mAddToWishList) {
            // Setup Wish List Module
            Application.getAppComponent().webStoreSlideOutSubcomponentBuilder()
                    .activity(this)
                    .crossRevisionId(mCrossRevisionId)
                    .contentId(mContentId)
                    .contentType(contentType == null ? ContentType.Volume : (ContentType) contentType)
                    .shouldFetchEpubData(false)
                    .wishListModule(new WishlistModule(new WebStoreWishListView(this), "ItemDetails"))
                    .build()
                    .injectMembers(this);
        }
        // URL lookup and content fetch run off the main thread; url is a field of the task so the
        // result callback can read it next to the returned content.
        new AsyncResultTask<Content>() {

            private String url;

            @Override
            protected Content createResult() {

                try {
                    url = Application.getAppComponent().webStoreHelper().getUrlFromIntent(intent);

                    // With an empty id or no type nothing is fetched and null is returned, so the
                    // title falls back to the store string.
                    if (!TextUtils.isEmpty(mContentId) && contentType != null) {
                        return mContentProvider.getContent(mContentId, (ContentType) contentType);
                    }
                } catch (Exception e) {
                    Log.e(WebStoreSlideOut.class.getSimpleName(), "Could not retrieve content", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Content result) {

                // An empty or null url, from a failed or throwing lookup, shows a connection error
                // dialog instead of loading a page.
                if (!TextUtils.isEmpty(url)) {
                    mLoadingWebView.loadUrl(url);

                    // Title precedence is intent title, then content-derived name, then the store
                    // string; for example, no intent title and a Magazine result gives its
                    // publication name, and any other type gives getTitle().
                    String newTitle = title;

                    if (result != null && TextUtils.isEmpty(newTitle)) {
                        if (result.getType() == ContentType.Magazine) {
                            newTitle = ((Magazine)result).getPublicationName();
                        } else {
                            newTitle = result.getTitle();
                        }
                    }

                    if (TextUtils.isEmpty(newTitle)) {
                        newTitle = WebStoreSlideOut.this.getString(R.string.homepage_dropdown_store);
                    }

                    getSupportActionBar().setTitle(newTitle);

                } else {
                    DialogFactory.getConnectionErrorDialog(WebStoreSlideOut.this, null, true).show(WebStoreSlideOut.this);
                }
                // Runs whether or not the URL was loaded.
                if (mAddToWishList) {
                    mWishlistFeature.start();
                    mWishlistFeature.addToWishlist();
                }
            }
        }.submit();
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Null when the wish-list flag was off, since injection was skipped.
        if (mWishlistFeature != null) {
            mWishlistFeature.stop();
        }
        super.onDestroy();
        Application.getAppComponent().webStoreHelper().removeLastViewedContentCookie(mLoadingWebView.getUrl());
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // Order matters: GO_TO_MAIN_NAV wins over a finished result, and go-home for a
        // non-anonymous user opens the store tab with the page extra 5 before the generic case, so
        // anonymous users going home fall through to onBackPressed.
        if (result != null) {
            if (result.equals(KoboEventResult.GO_TO_MAIN_NAV)) {
                // The profile is reloaded with true before the main navigation screen is opened.
                Application.getAppComponent().userProvider().loadProfile(true);
                final Intent intent = Application.getAppComponent().navigationHelper().createMainNavIntent(this, MainNavType.HOME);
                startActivity(intent);
                finish();
            } else if (result.getFinished()) {
                Application.getAppComponent().navigationHelper().goToLibrary(this, result.getContentType());
                finish();
            } else if (result.isGoHome() && !Application.getAppComponent().userProvider().isAnonymousUser()){
                Intent intent = Application.getAppComponent().navigationHelper().createMainNavIntent(this, MainNavType.WEBSTORE);
                intent.putExtra("WebStorePage", 5);
                startActivity(intent);
                finish();
            } else if (result.isGoHome() || result.isGoBack()){
                onBackPressed();
            }
        }
    }
    @Override
    public void onBackPressed() {
        if (mIsPurchase) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPreUrlLoad(String url) {
        // The parent's handling runs first, then the cookie is set or cleared for the URL about to
        // load.
        super.onPreUrlLoad(url);
        updateLastViewedContentCookie(url);
    }

    @Override
    public String getTrackingPageName() {
        return null;
    }

    /**
     * In purchase mode the content id is stored against the URL; otherwise any cookie for that URL
     * is removed.
     */
    private void updateLastViewedContentCookie(String url) {
        if (mIsPurchase) {
            Application.getAppComponent().webStoreHelper().updateLastViewedContentCookie(url, mContentId);
        } else {
            Application.getAppComponent().webStoreHelper().removeLastViewedContentCookie(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu is shown with whatever the parent set up.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // The copy item puts the content id on the clipboard as plain text when it is present; it
        // is reported as handled even when the id is empty, so the parent never sees it. All other
        // items go to the parent.
        switch(item.getItemId()){
            case com.mirivio.android.R.id.copy_content_id_item:
                if (!TextUtils.isEmpty(mContentId)) {
                    // Gets a handle to the clipboard service.
                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Creates a new text clip to put on the clipboard
                    ClipData clip = ClipData.newPlainText("text", mContentId);
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip);
                }
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }
}
