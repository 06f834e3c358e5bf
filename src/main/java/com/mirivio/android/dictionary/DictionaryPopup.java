/*
 * Shows a popup next to the text selection in an EPub3Viewer that looks up one selected word in
 * the current dictionary and shows its definition, or offers to download the dictionary when it is
 * not installed. displayIfDefinitionExists screens the selection, records the word, anchor and
 * dictionary id, and then either registers for download progress and shows the download prompt or
 * calls lookUpAndShow. lookUpAndShow runs the lookup in a background task and passes the result to
 * show, which picks the content, height and top or bottom placement. Every visibility change goes
 * through the overridden setVisibility, which clears the word and definition and removes the
 * progress listener when the view goes GONE. The download callbacks update the prompt while a
 * download runs and repeat the lookup when it succeeds.
 */
package com.mirivio.android.dictionary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.dictionary.util.LookupUtil;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.lookup.AbsLookupActivity;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.epub3.textselection.ui.TextSelectionPopup;
import com.mirivio.android.ui.AppearingAnimationHandler;
import com.mirivio.android.ui.AutofitTextView;
import com.mirivio.android.ui.StyledTextWebView;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ColourUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.walmart.R;

import java.util.regex.Pattern;

public class DictionaryPopup extends LinearLayout implements PackageDownloadManager.ProgressListener, AppearingAnimationHandler {

    /**
     * Matches any string that contains at least one whitespace character; (?s) lets the dots cross
     * line breaks, so "ice cream" and "ice\ncream" both match but "ice" does not.
     */
    private static final Pattern MULTIPLE_WORDS_PATTERN = Pattern.compile("(?s).*\\s.*");

    /**
     * Set by casting the constructor's context, so this view must be inflated inside an
     * EPub3Viewer or the constructor throws ClassCastException.
     */
    private EPub3Viewer viewer;
    /**
     * Trimmed word of the current lookup; it is set to null on hide, on a multi-word selection and
     * whenever the view goes GONE, and the lookup task compares against it to drop stale results.
     */
    private String currentWord;
    private SelectionAnchor currentAnchor;
    /**
     * Dictionary id read from settings on each display; it is also the key under which this view
     * is registered as a progress listener, so it must match when the listener is removed.
     */
    private String currentDictionary;
    /**
     * HTML built for the shown definition; while it is non-empty, a finished page load in the web
     * view triggers the appearing animation.
     */
    private String currentDefinition;
    private boolean isAnchorMode;
    private boolean useFullBg;
    private boolean swapDefinitionViewAndButtons;

    /**
     * Parent whose children setGravity reorders when swapDefinitionViewAndButtons is set.
     */
    private ViewGroup main;
    private StyledTextWebView definitionView;
    private View buttonContainer;
    private ImageView wikiButton;
    private TextView fullViewButton;
    private View dictionarySetting;
    private ImageView topDivider;
    private ImageView bottomDivider;
    private AutofitTextView messageText;
    private TextView downloadButton;
    private ProgressBar downloadProgress;

    public DictionaryPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewer = (EPub3Viewer)context;

        setClickable(true);

        inflate(context, R.layout.dictionary_popup, this);

        // These three layout switches are read once here, so later resource changes do not affect
        // an existing popup.
        isAnchorMode = getResources().getBoolean(R.bool.text_selection_popup_anchor_with_content);
        useFullBg = getResources().getBoolean(R.bool.dictionary_popup_use_full_bg);
        swapDefinitionViewAndButtons = getResources().getBoolean(R.bool.dictionary_popup_swap_definition_and_buttons);

        main = (ViewGroup)findViewById(com.mirivio.android.R.id.dictionary_popup_main);
        definitionView = (StyledTextWebView)findViewById(com.mirivio.android.R.id.definition_view);
        definitionView.setFontSize(getResources().getDimensionPixelSize(R.dimen.definition_text_size));
        definitionView.setFontSpec(DictionaryView.DEF_RESULTS_FONT);
        definitionView.setDefinitionViewTransparentIfPossible();
        // When a definition exists the popup fades in only after the HTML has loaded, not before.
        // The empty check matters for the about:blank load in handleAppearingAnimationEnd:
        // setVisibility(GONE) has already nulled currentDefinition by then, so that page load does
        // not show the popup again.
        definitionView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String iUrl) {
                super.onPageFinished(view, iUrl);

                if (!TextUtils.isEmpty(currentDefinition)) {
                    startAnimation(true);
                }
            }
        });

        buttonContainer = findViewById(com.mirivio.android.R.id.dictionary_popup_button_container);
        wikiButton = (ImageView)findViewById(com.mirivio.android.R.id.dictionary_popup_wiki_button);
        // With this flag set the wiki button is hidden and gets no listener; otherwise a click
        // opens Wikipedia for the current word with the content id and chapter path, then removes
        // the selection overlays.
        if (Application.IS_EBOOK_ASIA_APP) {
            wikiButton.setVisibility(GONE);
        } else {
            wikiButton.setOnClickListener(v -> {
                Application.getAppComponent().navigationHelper().launchWikipediaActivity(
                        viewer,
                        currentWord,
                        viewer.getContent().getId(),
                        viewer.getCurrentChapterEPubItem().getDecodedFullPath()
                );
                viewer.getTextSelectionPopupController().removeSelectionOverlays();
            });
        }
        fullViewButton = (TextView)findViewById(com.mirivio.android.R.id.dictionary_popup_full_view_button);
        dictionarySetting = findViewById(com.mirivio.android.R.id.dictionary_popup_select_dictionary);
        // After a new dictionary is picked, onDictionaryChanged repeats the lookup for the word on
        // screen.
        dictionarySetting.setOnClickListener(v -> DictionaryHelper.INSTANCE.showDictionaryChoiceDialog(viewer, DictionaryPopup.this::onDictionaryChanged));
        topDivider = (ImageView)findViewById(com.mirivio.android.R.id.dictionary_popup_top_divider);
        bottomDivider = (ImageView)findViewById(com.mirivio.android.R.id.dictionary_popup_bottom_divider);
        messageText = (AutofitTextView)findViewById(com.mirivio.android.R.id.dictionary_popup_message);
        downloadButton = (TextView)findViewById(com.mirivio.android.R.id.dictionary_popup_download_button);
        // The download runs through the mobile-data dialog helper; the lambda reads
        // currentDictionary when clicked, so it downloads whichever dictionary is current at that
        // moment.
        downloadButton.setOnClickListener(v -> UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(
                viewer,
                () -> DictionaryDownloadManager.getInstance().downloadPackage(currentDictionary, viewer),
                null,
                DownloadType.DICTIONARY
        ));
        downloadProgress = (ProgressBar)findViewById(com.mirivio.android.R.id.dictionary_popup_download_progress);

        // Opens the full lookup screen with the current dictionary, word and the already-built
        // definition HTML, then removes the selection overlays.
        fullViewButton.setOnClickListener(v -> {
            Application.getAppComponent().navigationHelper().launchLookupActivity(
                    viewer,
                    currentDictionary,
                    currentWord,
                    currentDefinition,
                    viewer.getContent().getId(),
                    viewer.getCurrentChapterEPubItem().getDecodedFullPath()
            );
            viewer.getTextSelectionPopupController().removeSelectionOverlays();
        });

        // Applies the day or night colours once at construction; callers must call
        // updateAppearance again when night mode changes.
        updateAppearance();
    }

    /**
     * Main entry point for a new selection. A multi-word selection clears the word and drops the
     * listener but leaves the popup's current state untouched. A single word is trimmed and its
     * previous definition cleared before either the download prompt or a lookup.
     */
    public void displayIfDefinitionExists(final String iWord, final SelectionAnchor iAnchor) {
        if (isMoreThanOneWord(iWord)) {
            currentWord = null;
            DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
            // don't do anything for multi-word selections
        } else {
            currentWord = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(iWord);
            currentAnchor = iAnchor;
            currentDefinition = null;
            currentDictionary = Application.getAppComponent().settingsHelper().getCurrentDictionary();
            DictionaryDownloadManager downloadManager = DictionaryDownloadManager.getInstance();
            // The check for an installed dictionary and the listener registration run under the
            // download manager's monitor, so any manager code synchronized on the same object
            // cannot run between the two steps.
            synchronized(downloadManager) {
                // Dictionary not installed: listen for its download and show the prompt, but only
                // while a text selection popup exists to position against.
                if (!DictionaryHelper.INSTANCE.checkDictionary(currentDictionary)) {
                    downloadManager.addProgressListener(currentDictionary, this);
                    TextSelectionPopupController controller = viewer.getTextSelectionPopupController();
                    TextSelectionPopup popup = controller.getTextSelectionPopup();
                    if (popup != null) {
                        show(currentAnchor, popup, false, false);
                    }
                } else {
                    lookUpAndShow();
                }
            }
        }
    }

    /**
     * onPreExecute snapshots the word and dictionary on the calling thread, so doTask works on
     * stable values even if the fields change during the background work. findWithTrie maps the
     * selected word to a dictionary entry (newWord), whose definition is then fetched.
     */
    public void lookUpAndShow() {
        new StatelessAsyncTask() {
            private String myCurrentWord;
            private String myCurrentDictionary;
            private String newWord;
            private String definition;

            @Override
            protected void onPreExecute() {
                myCurrentWord = currentWord;
                myCurrentDictionary = currentDictionary;
            }

            @Override
            protected void doTask() {
                newWord = LookupUtil.INSTANCE.findWithTrie(myCurrentDictionary, myCurrentWord);
                definition = LookupUtil.INSTANCE.definition(myCurrentDictionary, newWord);
            }

            @Override
            protected void onPostExecute() {
                TextSelectionPopupController controller = viewer.getTextSelectionPopupController();
                TextSelectionPopup popup = controller.getTextSelectionPopup();

                // If the popup is closed already or was dismissed (no selection), or the current word
                // no longer matches ours somehow, just ignore
                if ((popup == null) || !myCurrentWord.equals(currentWord)) {
                    return;
                }

                // A null or empty definition still calls show with the dictionary present, which
                // displays the no-results message.
                boolean hasDefinition = !TextUtils.isEmpty(definition);
                if (hasDefinition) {
                    // The HTML is built from both the selected word and the matched entry; loading
                    // it fires onPageFinished, which does the fade-in, because show does not
                    // animate when a definition exists.
                    currentDefinition = LookupUtil.INSTANCE.getHtmlBodyForDefinition(getContext(), myCurrentWord, newWord, definition, myCurrentDictionary);
                    definitionView.loadText(currentDefinition);
                }

                show(currentAnchor, popup, true, hasDefinition);
            }
        }.submit();
    }

    /**
     * Japanese text has no spaces between words, so any whitespace means several words, and a
     * trimmed selection longer than 15 characters is also treated as too long; for example, 16
     * characters without spaces returns true. For other languages, a selection that trims to empty
     * also returns true, so nothing is shown.
     */
    private boolean isMoreThanOneWord(String word) {
        if (viewer.isJapanese()) {
            return !word.matches(".*\\s.*")?StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word).length() > 15:true;
        } else {
            String trimmedWord = StringUtil.INSTANCE.trimWhiteSpaceAndPunctuation(word);
            return TextUtils.isEmpty(trimmedWord) || MULTIPLE_WORDS_PATTERN.matcher(trimmedWord).matches();
        }
    }

    /**
     * Clearing the word first makes any pending lookup task find a mismatch in onPostExecute and
     * discard its result.
     */
    public void hide() {
        currentWord = null;

        // call startAnimation so the dictionary goes away nice and smoothly
        if (getVisibility() != GONE) {
            startAnimation(false);
        }
    }

    /**
     * Sets up one of three states (definition, no results, or download prompt), each with its own
     * height resource, then chooses whether the popup sits above or below the anchor.
     */
    private void show(SelectionAnchor iAnchor, TextSelectionPopup iPopup, boolean iHasDictionary, boolean iHasDefinition) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
        final Resources res = getContext().getResources();
        if (iHasDictionary) {
            if (iHasDefinition) {
                definitionView.setVisibility(View.VISIBLE);
                messageText.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                layoutParams.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height);
            } else {
                definitionView.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_no_results_found));
                downloadButton.setVisibility(View.GONE);
                downloadProgress.setVisibility(View.GONE);
                layoutParams.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height_no_definition);
            }
        } else {
            definitionView.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            // While a download runs, the message is left alone so the downloading text set in
            // setupProgress stays.
            if (!DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)) {
                messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_rx_prompt));
            }
            downloadButton.setText(R.string.package_download_now);
            downloadButton.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)?GONE:VISIBLE);
            downloadProgress.setVisibility(DictionaryDownloadManager.getInstance().isDownloading(currentDictionary)?VISIBLE:GONE);
            layoutParams.height = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_height_download);
        }
        // y is the bottom edge of the selection anchor, where a popup placed below would start.
        int y = iAnchor.getY() + iAnchor.getHeight();
        int parentHeight = ((View)getParent()).getMeasuredHeight();

        int defaultPopupHeight = layoutParams.height;
        int popupViewHeight = defaultPopupHeight;

        // The space needed adds the popup height to either the vertical margin (plus the selection
        // popup and handle gap when the anchor does not prefer first) or the selection popup's
        // height. Example: y 900, height 300, margin 20, parent 1200 gives 1220 > 1200, so the
        // popup goes on top.
        if (isAnchorMode) {
            final int popupVerticalMargin = res.getDimensionPixelSize(R.dimen.dictionary_popup_view_vertical_margin);
            popupViewHeight += popupVerticalMargin;
            if (!iAnchor.preferFirst()) {
                // also leave room for the text selection popup and its handle gap
                popupViewHeight += iPopup.getHeightAndHandleGap();
            }
        } else {
            popupViewHeight += iPopup.getHeight();
        }

        if ((y + popupViewHeight) > parentHeight) {
            // not enough room to position the dictionary popup under the anchor, so put it on top
            setGravity(layoutParams, true, iPopup);
        } else {
            // no problem. display below the anchor
            setGravity(layoutParams, false, iPopup);
        }

        // show the dictionary popup
        if (!iHasDefinition) {
            // With a definition the fade-in waits for onPageFinished; otherwise the popup appears
            // now.
            startAnimation(true);
        }
        String currentContentId = viewer.getContent().getId();

        // Analytics records only lookups that found a definition; user tracking below records
        // every show, including the download prompt.
        if (iHasDefinition) {
            final String currentDictionaryName = DictionaryInfo.getById(currentDictionary).getDisplayName(viewer);
            Application.getAppComponent().analytics().trackDictionaryLookup(currentContentId, currentDictionaryName, currentWord);
        }
        String chapterPath = viewer.getCurrentChapterEPubItem().getDecodedFullPath();
        Application.getAppComponent().userTracking().trackLookupAction(currentWord, currentContentId, AbsLookupActivity.LookupType.DICTIONARY, chapterPath);
    }

    /**
     * Top placement puts the definition first and the dividers and buttons last. Bottom placement
     * puts buttons, top divider and bottom divider first (index-0 inserts in reverse order) and
     * the definition last. The views are removed first because addView throws for a child that
     * already has a parent.
     */
    private void setGravity(FrameLayout.LayoutParams layoutParams, boolean isTop, TextSelectionPopup iPopup) {
        if (isTop) {
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        if (swapDefinitionViewAndButtons) {
            main.removeView(definitionView);
            main.removeView(topDivider);
            main.removeView(bottomDivider);
            main.removeView(buttonContainer);
            if (isTop) {
                main.addView(definitionView, 0);
                main.addView(topDivider);
                main.addView(bottomDivider);
                main.addView(buttonContainer);
            } else {
                main.addView(bottomDivider, 0);
                main.addView(topDivider, 0);
                main.addView(buttonContainer, 0);
                main.addView(definitionView);
            }
        }
        // Without the full background, the popup keeps a bottom margin equal to the selection
        // popup's height and uses a top or bottom background for day or night; with the full
        // background, updateAppearance sets it instead.
        if (!useFullBg) {

            // keep clear of the text selection popup
            layoutParams.bottomMargin = iPopup.getHeight();

            boolean isNightMode = Application.getAppComponent().settingsHelper().isNightModeOn();

            if (isNightMode) {
                setBackgroundResource(isTop ? R.drawable.dictionary_popup_bg_top_night : R.drawable.dictionary_popup_bg_bottom_night);
            } else {
                setBackgroundResource(isTop ? R.drawable.dictionary_popup_bg_top_day : R.drawable.dictionary_popup_bg_bottom_day);
            }
        }
    }
    
    /**
     * Runs only when the visibility really changes, so repeated calls do not restart the 250 ms
     * fade. Hiding goes through the overridden setVisibility, which clears the word, definition
     * and listener before the fade starts.
     */
    private void startAnimation(boolean appearing) {
        int newVisibility = appearing ? VISIBLE : GONE;
        // animate only when the visibility actually changes
        if (newVisibility != getVisibility()) {
            setVisibility(newVisibility);
            Animation animation = UIHelper.INSTANCE.createFadeAnimation(this, appearing, 250);
            startAnimation(animation);
        }        
    }

    @Override
    public void handleAppearingAnimationStart(boolean appearing) {
        // The callback at the start of an appearing animation makes the view visible so the fade
        // can be seen.
        if (appearing) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void handleAppearingAnimationEnd(boolean appearing) {
        // At the end of a disappearing animation the view goes GONE and the web view loads a blank
        // page, which drops the old definition.
        if (!appearing) {
            setVisibility(GONE);
            definitionView.loadUrl("about:blank");
        }
    }

    /**
     * Sets text, icon and divider colours for day or night; the background is set here only in
     * full-background mode, and setGravity handles it otherwise.
     */
    public void updateAppearance() {
        boolean nightMode = Application.getAppComponent().settingsHelper().isNightModeOn();

        if (!nightMode) {
            if (useFullBg) {
                setBackgroundResource(R.drawable.dictionary_popup_bg_day);
            }
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_day));
            wikiButton.setImageResource(R.drawable.wiki_button);
            fullViewButton.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_day));
            topDivider.setImageResource(R.color.dictionary_popup_top_divider_color_day);
            bottomDivider.setImageResource(R.color.dictionary_popup_bottom_divider_color_day);
            messageText.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_day));
        } else {
            if (useFullBg) {
                setBackgroundResource(R.drawable.dictionary_popup_bg_night);
            }
            definitionView.setTextColor(ColourUtil.INSTANCE.getColorAsString(R.color.dictionary_popup_text_color_night));
            wikiButton.setImageResource(R.drawable.wiki_button_night);
            fullViewButton.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_night));
            topDivider.setImageResource(R.color.dictionary_popup_top_divider_color_night);
            bottomDivider.setImageResource(R.color.dictionary_popup_bottom_divider_color_night);
            messageText.setTextColor(getContext().getResources().getColor(R.color.dictionary_popup_text_color_night));
        }
    }

    /**
     * Any configuration change, such as rotation, hides the popup; through the override this also
     * clears the word, definition and listener, since the old placement no longer applies.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setVisibility(GONE);
    }
    
    /**
     * Sends every plain visibility change through the clearing variant, so hiding by any path
     * resets the lookup state.
     */
    @Override
    public void setVisibility(int visibility) {
        setVisibility(visibility, true);
    }

    /**
     * Passing false hides the view but keeps the word, definition and listener.
     */
    public void setVisibility(int visibility, boolean clearDefinitionIfGone) {
        super.setVisibility(visibility);
        // clear out the last word when going away
        if (visibility == GONE && clearDefinitionIfGone) {
            currentWord = null;
            currentDefinition = null;
            DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
        }
    }

    public String getCurrentDefinition() {
        return currentDefinition;
    }

    public String getCurrentDictionary() {
        return currentDictionary;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    /**
     * On success, the listener removal is posted so it runs after this callback returns, and the
     * lookup then runs again against the newly installed dictionary. On failure, the error message
     * and a retry button replace the progress bar.
     */
    @Override
    public void onTaskDone(String identifier, boolean fail) {
        if (!fail) {
            // Make sure we don't keep around a listener
            post(() -> DictionaryDownloadManager.getInstance().removeProgressListener(identifier, DictionaryPopup.this));
            lookUpAndShow();
        } else {
            messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_error_title));
            downloadButton.setText(R.string.package_download_retry);
            downloadButton.setVisibility(VISIBLE);
            downloadProgress.setVisibility(GONE);
        }
    }

    @Override
    public void setupProgress(String identifier, int progressMax, int progressValue) {
        messageText.setText(DictionaryInfo.fillInName(viewer, currentDictionary, R.string.dictionary_download_rx_downloading));
        downloadButton.setVisibility(GONE);
        downloadProgress.setVisibility(VISIBLE);
        downloadProgress.setMax(progressMax);
        downloadProgress.setProgress(progressValue);
        downloadProgress.setIndeterminate(progressMax == 0);
    }

    @Override
    public void updateProgress(String identifier, int progressMax, final int progressValue) {
        downloadProgress.setProgress(progressValue);
    }

    /**
     * Demo mode hides the wiki and full-view buttons; otherwise both are made visible.
     */
    public void updateDemoViews(boolean isDemo){
        if (isDemo) {
            wikiButton.setVisibility(GONE);
            fullViewButton.setVisibility(GONE);
        } else {
            wikiButton.setVisibility(VISIBLE);
            fullViewButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Acts only while the popup is visible. The listener for the old dictionary id is removed
     * first, because displayIfDefinitionExists reads the new id from settings and registers under
     * that key.
     */
    private void onDictionaryChanged() {
        if (getVisibility() == VISIBLE) {
            DictionaryDownloadManager.getInstance().removeProgressListener(currentDictionary, this);
            displayIfDefinitionExists(currentWord, currentAnchor);
        }
    }

}
