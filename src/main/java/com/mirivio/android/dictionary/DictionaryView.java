/*
 * Shows a dictionary definition for one word in a lookup popup and, when the selected dictionary
 * is not installed, switches to a download prompt that tracks the download's progress.
 * setDefinition decides what to show: the definition, a no-results message, the download controls,
 * or a background lookup whose result comes back into setDefinition. While a download is pending,
 * the view registers itself with DictionaryDownloadManager as a progress listener. It unregisters
 * on successful completion, on a dictionary change and on detach. currentDictionary and
 * currentWord are read later by the click handlers and the asynchronous lookup, so they must stay
 * current.
 */
package com.mirivio.android.dictionary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.lookup.LookupActivity;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.walmart.R;

public class DictionaryView extends RelativeLayout implements PackageDownloadManager.ProgressListener {
    /**
     * Regular, bold, italic and bold-italic font files applied to the definition web view in init.
     */
    public static final FontSpec DEF_RESULTS_FONT = new FontSpec(
            "DejaVuSerif.ttf",
            "DejaVuSerif-Bold.ttf",
            "DejaVuSerif-Italic.ttf",
            "DejaVuSerif-BoldItalic.ttf");

    private StyledTextWebView definitionView;
    private TextView noResultsFound;
    private TextView downloadPrompt;
    private TextView downloadButton;
    private ProgressBar downloadProgress;
    private LinearLayout selectDictionaryButtonContainer;

    /**
     * Also the key for adding and removing this view as a progress listener, so removal must use
     * the same id that setupDownloadListener registered.
     */
    private String currentDictionary;
    private String currentDefinition;
    private String currentWord;

    public DictionaryView(Context context) {
        super(context);
        init(context);
    }

    public DictionaryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Inflates the layout into this view, caches the children and wires both buttons. Day or night
     * colours are chosen from settings only here, so an existing view keeps the colours it was
     * created with.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.dictionary_view, this);

        boolean isNightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();

        definitionView = (StyledTextWebView) findViewById(com.mirivio.android.R.id.definition_view);
        definitionView.setFontSize(getResources().getDimensionPixelSize(R.dimen.definition_text_size));
        definitionView.setFontSpec(DEF_RESULTS_FONT);
        definitionView.setDefinitionViewTransparentIfPossible();

        noResultsFound = (TextView) findViewById(com.mirivio.android.R.id.dictionary_view_no_results_found);

        downloadPrompt = (TextView) findViewById(com.mirivio.android.R.id.dictionary_view_download_prompt);

        downloadButton = (TextView) findViewById(com.mirivio.android.R.id.dictionary_view_download_button);
        // Casts the context to Activity, so the view must be hosted directly by an Activity.
        // Passes the download of the currentDictionary value read at click time to the 3G dialog
        // helper, with no cancel action.
        downloadButton.setOnClickListener(v ->
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded((Activity) getContext(), () ->
                        DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, (Activity) getContext()), null, DownloadType.DICTIONARY));

        downloadProgress = (ProgressBar) findViewById(com.mirivio.android.R.id.dictionary_view_download_progress);

        selectDictionaryButtonContainer = (LinearLayout) findViewById(com.mirivio.android.R.id.dictionary_view_select_dictionary_container);
        View selectDictionaryButton = findViewById(com.mirivio.android.R.id.dictionary_view_select_dictionary);
        selectDictionaryButton.setOnClickListener(v -> {
            // This button requires the hosting context to be a LookupActivity; any other host
            // makes the click throw ClassCastException.
            LookupActivity activity = (LookupActivity) getContext();
            DictionaryHelper.INSTANCE.showDictionaryChoiceDialog(activity, () -> {
                // Removal is keyed by currentDictionary, so it has to happen before the activity's
                // reload replaces that field with the new selection.
                DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
                activity.onDictionaryChanged();
            });
        });

        // The web view takes its text colour as a string through ColourUtil, while the TextViews
        // take resolved colour ints.
        if (!isNightModeOn) {
            setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            selectDictionaryButton.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_day));
            noResultsFound.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            noResultsFound.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_day));
            downloadPrompt.setBackgroundColor(getResources().getColor(R.color.dictionary_popup_bg_color_day));
            downloadPrompt.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_day));
        } else {
            setBackgroundColor(Color.BLACK);
            selectDictionaryButton.setBackgroundColor(Color.BLACK);
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_night));
            noResultsFound.setBackgroundColor(Color.BLACK);
            noResultsFound.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_night));
            downloadPrompt.setBackgroundColor(Color.BLACK);
            downloadPrompt.setTextColor(getResources().getColor(R.color.dictionary_popup_text_color_night));
        }
    }

    /**
     * With a non-empty definition, the definition is shown at full height. Without one, an
     * installed dictionary either starts one background lookup (tryOrigWord true) or shows
     * no-results, and a missing dictionary shows the download controls. Example: setDefinition(id,
     * word, null, true) with the dictionary installed runs lookUpAndShow, which calls back with
     * tryOrigWord false, so a second miss stops at no-results instead of looping.
     */
    public void setDefinition(String langId, String word, String definition, boolean tryOrigWord) {
        currentDictionary = langId;
        currentDefinition = definition;
        currentWord = word;

        if (!TextUtils.isEmpty(definition)) {
            selectDictionaryButtonContainer.setGravity(Gravity.BOTTOM);
            definitionView.setVisibility(View.VISIBLE);
            noResultsFound.setVisibility(View.GONE);
            downloadPrompt.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.GONE);
            // Writing the height into getLayoutParams() requires the view to already have a
            // parent.
            getLayoutParams().height = LayoutParams.MATCH_PARENT;
            definitionView.loadText(definition);
        } else {
            boolean hasDictionary;

            // The install check and the listener registration run under the manager's lock, so
            // they happen as one step relative to other code holding the same lock.
            synchronized (DictionaryDownloadManager.getInstance()) {
                hasDictionary = DictionaryHelper.INSTANCE.checkDictionary(currentDictionary);
                if (!hasDictionary) {
                    setupDownloadListener();
                }
            }

            if (hasDictionary) {
                if (tryOrigWord) {
                    lookUpAndShow();
                } else {
                    selectDictionaryButtonContainer.setGravity(Gravity.CENTER_VERTICAL);
                    getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dictionary_view_height_no_definition);
                    definitionView.setVisibility(View.GONE);
                    noResultsFound.setVisibility(View.VISIBLE);
                    noResultsFound.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_no_results_found));
                    downloadPrompt.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Used after a dictionary switch: drops the cached definition, then either looks up
     * currentWord in the new dictionary or shows the download controls.
     */
    private void reloadDefinition() {
        currentDefinition = null;
        boolean hasDictonary;
        synchronized (DictionaryDownloadManager.getInstance()) {
            hasDictonary = DictionaryHelper.INSTANCE.checkDictionary(currentDictionary);
            if (!hasDictonary) {
                setupDownloadListener();
            }
        }
        if (hasDictonary) {
            lookUpAndShow();
        }
    }

    /**
     * When a download is already running, the prompt text is left unchanged and the progress bar
     * replaces the button; setupProgress then sets the downloading text.
     */
    public void setupDownloadListener() {
        DictionaryDownloadManager.getInstance().addProgressListener(currentDictionary, this);

        selectDictionaryButtonContainer.setGravity(Gravity.BOTTOM);
        getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dictionary_view_height_download);
        definitionView.setVisibility(View.GONE);
        noResultsFound.setVisibility(View.GONE);
        downloadPrompt.setVisibility(View.VISIBLE);
        if (!DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)) {
            downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_rx_prompt));
        }

        downloadButton.setText(R.string.package_download_now);
        downloadButton.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ? View.GONE : View.VISIBLE);

        downloadProgress.setVisibility(!DictionaryDownloadManager.getInstance().isDownloading(currentDictionary) ? View.GONE : View.VISIBLE);
    }

    /**
     * The trie search and definition fetch run in doTask on StatelessAsyncTask's background path;
     * the formatting and display happen in onPostExecute.
     */
    private void lookUpAndShow() {
        new StatelessAsyncTask() {
            private String newWord;
            private String definition;

            @Override
            protected void doTask() {
                // findWithTrie can return a different headword than currentWord. The definition is
                // fetched for that headword, and both words are passed to the HTML builder.
                newWord = LookupUtil.INSTANCE.findWithTrie(currentDictionary, currentWord);
                definition = LookupUtil.INSTANCE.definition(currentDictionary, newWord);
            }

            @Override
            protected void onPostExecute() {
                boolean found = !TextUtils.isEmpty(definition);
                if (found) {
                    definition = LookupUtil.INSTANCE.getHtmlBodyForDefinition(getContext(), currentWord, newWord, definition, currentDictionary);
                }

                // Passing tryOrigWord false prevents a second lookup: an empty result now ends at
                // no-results, or at the download controls if the dictionary is no longer
                // installed.
                setDefinition(currentDictionary, currentWord, definition, false);
            }
        }.submit();
    }

    /**
     * On success, listener removal is deferred with post() to a later pass of the view's message
     * queue, and the word is looked up now that the dictionary is present. On failure, the prompt
     * shows an error and the button reappears as a retry that starts the same download.
     */
    @Override
    public void onTaskDone(final String packageId, final boolean failed) {
        if (!failed) {
            post(() -> DictionaryDownloadManager.getInstance().removeProgressListener(packageId, this));
            lookUpAndShow();
        } else {
            downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_error_title));
            downloadButton.setText(R.string.package_download_retry);
            downloadButton.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupProgress(final String packageId, int max, int progress) {
        downloadPrompt.setText(DictionaryInfo.fillInName(getContext(), currentDictionary, R.string.dictionary_download_rx_downloading));
        downloadButton.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setMax(max);
        downloadProgress.setProgress(progress);
        // With max 0 no fraction can be drawn, so the bar switches to indeterminate mode.
        downloadProgress.setIndeterminate(max == 0);
    }

    @Override
    public void updateProgress(String packageId, int max, int progress) {
        // Only the value changes here; max and indeterminate mode stay as setupProgress set them.
        downloadProgress.setProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further progress callbacks from reaching a view that is no longer on screen.
        DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
    }

    public void onDictionaryChanged() {
        // Takes the new selection from settings rather than from a parameter, so settings must
        // already hold it, as showDictionaryChoiceDialog ensures before running its callback.
        currentDictionary = Application.getAppComponent().settingsHelper().getCurrentDictionary();
        reloadDefinition();
    }

    /**
     * Returns null after reloadDefinition until the asynchronous lookup calls setDefinition again,
     * and returns formatted HTML when a lookup found an entry.
     */
    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public String getCurrentDictionary() {
        return currentDictionary;
    }
}
