/*
 * Base for word lookup pop-ups. Subclasses supply a main view, a title and its initialization, and
 * this class places that view in a shared layout and styles it for day or night mode. It also adds
 * a Wikipedia summary panel for the looked-up word. onCreate reads the word, fills the panel from
 * saved state or a new request, hides it where wiki search is not allowed, then calls
 * initMainView. The fetched result is kept in mWikipediaSearchResult, saved with the instance
 * state and redisplayed after configuration changes without a new request. Requests are held in
 * one SerialDisposable that is disposed in onDestroy.
 */
package com.mirivio.android.lookup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.APISearchResult;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.screens.SlideOutActivity;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

/**
 * Implements a pop-up window for looking up words.
 */
public abstract class AbsLookupActivity extends SlideOutActivity {

    /**
     * Passed to user tracking; only WIKIPEDIA is used in this class.
     */
    public enum LookupType {
        DICTIONARY,
        WIKIPEDIA,
        DICTIONARY_FULL
    }

    /**
     * Called from setupUI, which inserts the returned view into dictionary_view_container and
     * gives it the id lookup_main_view.
     */
    protected abstract View createMainView(Context ctx);

    protected abstract int getLookupTitle();

    /**
     * Called last in onCreate, after the Wikipedia panel is set up and the content id and path are
     * read.
     */
    protected abstract void initMainView(String word, Intent intent, Bundle savedState);

    /**
     * The content id and path come from the intent and are passed to tracking when the Wikipedia
     * result is clicked.
     */
    private String mContentId;
    private String mContentPath;
    /**
     * Last fetched result. It stays null until a request returns, and it can also be null when the
     * provider returns null.
     */
    private APISearchResult mWikipediaSearchResult;

    /**
     * Calling set() disposes the previous request, so at most one Wikipedia request is active at a
     * time.
     */
    private final SerialDisposable mLoadUserDisposable = new SerialDisposable();

    /**
     * Wiki search is off in the Asia app build and in demo mode.
     */
    private boolean allowsWikiSearch() {
        return !Application.IS_EBOOK_ASIA_APP &&
                !Application.getAppComponent().deviceFactory().isDemoModeEnabled();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Intent intent = getIntent();
        // The word may be null; setupSearchResult then makes no request.
        String word = intent.getStringExtra("WORD_INTENT_PARAM");
        setupSearchResults(word, savedState);
        if (!allowsWikiSearch()) {
            findViewById(R.id.wikipedia_search_result).setVisibility(View.GONE);
        }

        mContentId = intent.getStringExtra("ContentID");
        mContentPath = intent.getStringExtra("ContentPath");
        initMainView(word, intent, savedState);
    }

    /**
     * With saved state, the saved result is shown, or a request is made again if none was saved.
     * Without saved state, a new request is always made, which BookSearchActivity relies on by
     * passing null.
     */
    protected void setupSearchResults(String word, Bundle savedState) {
        if(savedState != null) {
            if (allowsWikiSearch()) {
                mWikipediaSearchResult = (APISearchResult) savedState.getSerializable(WIKIPEDIA_SEARCH_RESULT_KEY);
                restoreSearchResult(word, mWikipediaSearchResult, R.id.wikipedia_search_result);
            }
        } else {
            if (allowsWikiSearch()) {
                setupSearchResult(word, R.id.wikipedia_search_result, true);
            }
        }
    }

    @Override
    protected void setupUI() {
        super.setupUI();

        setupTitle(getString(getLookupTitle()));

        // Rebuilds the layout. This runs again on every configuration change through resetUI.
        LinearLayout mainView = (LinearLayout) findViewById(R.id.lookup_view_body);
        ViewGroup dictionaryViewContainer = (ViewGroup) findViewById(R.id.dictionary_view_container);
        // The main view goes in at index 0 and fills the container. The id it receives lets the
        // divider rules below align to it.
        View lookupMainView = createMainView(this);
        lookupMainView.setId(R.id.lookup_main_view);
        dictionaryViewContainer.addView(lookupMainView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float resultViewHeightRatio = getResultViewHeightRatio();
        // A positive ratio becomes the container's layout weight in the body. The default of 0
        // leaves the weight from the layout file. The ratio is ignored unless the parameters are
        // LinearLayout ones.
        if (resultViewHeightRatio > 0) {
            ViewGroup.LayoutParams params = dictionaryViewContainer.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
                layoutParams.weight = resultViewHeightRatio;
                mainView.requestLayout();
            }
        }

        boolean isNightModeOn = mSettingsHelper.isNightModeOn();

        ImageView dictionaryDivider = (ImageView) findViewById(R.id.dictionary_search_result_divider);

        // In night mode the divider's thickness is set along the stacking direction: its height
        // when the body is vertical, its width when it is horizontal.
        if (isNightModeOn) {
            dictionaryViewContainer.setBackgroundColor(Color.BLACK);
            dictionaryDivider.setBackgroundResource(com.mirivio.android.walmart.R.color.lookup_view_divider_color_night);

            if (mainView.getOrientation() == LinearLayout.VERTICAL) {
                dictionaryDivider.getLayoutParams().height = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.horizontal_divider_height);
            } else {
                dictionaryDivider.getLayoutParams().width = getResources().getDimensionPixelSize(com.mirivio.android.walmart.R.dimen.vertical_divider_width);
            }
        } else {
            dictionaryViewContainer.setBackgroundColor(ContextCompat.getColor(this, com.mirivio.android.walmart.R.color.dictionary_popup_bg_color_day));
            if (mainView.getOrientation() == LinearLayout.VERTICAL) {
                dictionaryDivider.setBackgroundResource(com.mirivio.android.walmart.R.drawable.lookup_view_divider_shadow);
            } else {
                dictionaryDivider.setBackgroundResource(com.mirivio.android.walmart.R.drawable.lookup_view_divider_shadow_vertical);
            }
        }

        // This assumes the divider sits in a RelativeLayout. It aligns the divider to the main
        // view's bottom edge in a vertical body, or its right edge in a horizontal one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dictionaryDivider.getLayoutParams();
        if (mainView.getOrientation() == LinearLayout.VERTICAL) {
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lookup_main_view);
        } else {
            params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lookup_main_view);
        }

        if (isNightModeOn) {
            View leftDividerLine = findViewById(R.id.left_dividing_line);
            Helper.setBackgroundResource(leftDividerLine, com.mirivio.android.walmart.R.color.lookup_view_divider_color_night);
        }

    }

    protected float getResultViewHeightRatio() {
        return 0.0f;
    }

    @Override
    protected int getLayoutId() {
        return com.mirivio.android.walmart.R.layout.lookup_view;
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps its callback from touching views after the activity
        // is destroyed.
        RxHelper.unsubscribe(mLoadUserDisposable);
        super.onDestroy();
    }

    /** Requests a Wikipedia summary for the word and shows it in the given result view. */
    private void setupSearchResult(final String word, final int resultViewId, final boolean isWikipedia) {
        // The request goes ahead only for a Wikipedia panel that is allowed and a non-empty word.
        if (isWikipedia && !allowsWikiSearch()) {
            return;
        }

        if (!isWikipedia) {
            return;
        }

        if (TextUtils.isEmpty(word)) {
            return;
        }

        // The callable fills mWikipediaSearchResult, then RxHelper.asyncToUiSingle hands the
        // result to showSearchResult. Setting a new request cancels any earlier one, for example
        // when the user retries.
        mLoadUserDisposable.set(Single.fromCallable(() -> {
            mWikipediaSearchResult = LookupProvider.getInstance().makeWikipediaSearchRequest(word);
            // A Single carries no null: no result goes on as an empty one, which shows the no-results message.
            return mWikipediaSearchResult != null ? mWikipediaSearchResult : new APISearchResult();
        }).compose(RxHelper.<APISearchResult>asyncToUiSingle())
                .subscribe(
                        apiSearchResult -> showSearchResult(word, apiSearchResult, resultViewId),
                        RxHelper.errorAction(getClass().getSimpleName(), "Failed to request Wiki info")
                ));
    }

    /**
     * A stored result is shown directly. If none is stored, for example when the screen rotated
     * before a reply arrived, a new request is made.
     */
    private void restoreSearchResult(final String word, final APISearchResult result, final int resultViewId) {
        if (!allowsWikiSearch()) {
            return;
        }
        if (result != null) {
            showSearchResult(word, result, resultViewId);
        } else {
            setupSearchResult(word, resultViewId, true);
        }
    }

    /**
     * Strips HTML, trims, then keeps at most 400 characters. For example, a 1000-character text is
     * cut to its first 400, and trimming again can leave fewer.
     */
    private String buildResultContent(String originalContent) {
        String finalContent = StringUtil.INSTANCE.removeHtmlTags(originalContent).trim();
        if (finalContent.length() > 400) {
            finalContent = finalContent.substring(0, 400).trim();
        }
        return finalContent;
    }

    private void showSearchResult(final String word, APISearchResult searchResult, final int resultViewId) {
        SearchResultView searchResultView = (SearchResultView) findViewById(resultViewId);
        // There are three outcomes. An empty result while offline shows a message with a retry
        // button. An empty result while online shows a no-results message. Otherwise the title and
        // a short summary are shown.
        if (searchResult == null || searchResult.isEmpty()) {
            if (!Application.getAppComponent().liveContentRepository().isConnected()) {
                searchResultView.setSearchResult(getString(com.mirivio.android.walmart.R.string.lookup_no_internet_connection), null);
                searchResultView.setContentContainerVisibility(View.GONE);
                searchResultView.setRetryButtonVisibility(View.VISIBLE);
                // Retry shows the loading text, hides the button and requests again. The reply
                // comes back through this same method.
                searchResultView.setRetryButtonAction(() -> {
                    searchResultView.setSearchResult(getString(com.mirivio.android.walmart.R.string.loading), null);
                    searchResultView.setRetryButtonVisibility(View.GONE);
                    setupSearchResult(word, resultViewId, true);
                });
            } else {
                searchResultView.setSearchResult(getString(com.mirivio.android.walmart.R.string.lookup_no_results_found), null);
                searchResultView.setContentContainerVisibility(View.GONE);
                searchResultView.setRetryButtonVisibility(View.GONE);
            }
        } else {
            searchResultView.setSearchResult(searchResult.getTitle(), buildResultContent(searchResult.getContent()));
            searchResultView.setContentContainerVisibility(View.VISIBLE);
            searchResultView.setRetryButtonVisibility(View.GONE);
            // Clicking opens the result's URL in the lookup web screen and then records a
            // WIKIPEDIA lookup with the content id and path.
            searchResultView.setOnClickListener(v -> {
                final String url = searchResult.getUrl();
                String title = getString(com.mirivio.android.walmart.R.string.lookup_title_wikipedia);
                launchNextActivity(Application.getAppComponent().navigationHelper().getLookupWebActivityIntent(AbsLookupActivity.this, url, title, true));
                Application.getAppComponent().userTracking().trackLookupAction(word, mContentId, LookupType.WIKIPEDIA, mContentPath);
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The word is read from the intent again, not from any later search.
        final String currentWord = getIntent().getStringExtra("WORD_INTENT_PARAM");

        // The UI is rebuilt first, so the result below is shown in the new views without a network
        // call when it is stored.
        resetUI(currentWord);

        if (allowsWikiSearch()) {
            restoreSearchResult(currentWord, mWikipediaSearchResult, R.id.wikipedia_search_result);
        }
    }

    /**
     * Hook that lets subclasses keep view state across the rebuild; the default just calls
     * setupUI.
     */
    protected void resetUI(String currentWord) {
        setupUI();
    }

    private static final String WIKIPEDIA_SEARCH_RESULT_KEY = "WIKIPEDIA_SEARCH_RESULT_KEY";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The result is saved only when wiki search is allowed, and it may be null.
        if (allowsWikiSearch()) {
            outState.putSerializable(WIKIPEDIA_SEARCH_RESULT_KEY, mWikipediaSearchResult);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // This assumes the menu contains debug_options; the item is always hidden here.
        final MenuItem infoItem = menu.findItem(R.id.debug_options);
        infoItem.setVisible(false);

        return true;
    }
}
