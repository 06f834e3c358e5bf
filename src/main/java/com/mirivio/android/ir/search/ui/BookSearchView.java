/*
 * Builds the in-book search panel: a text field, a status line and an expandable list of matches
 * grouped by chapter. Pressing the search action turns the text into a Query, using either the
 * keyword-aware strict parser or plain text, and search() resets the shared state and starts a
 * BookSearchTask that writes into the SearchResultAdapter. The query, results, search state,
 * selection and closed groups all live in the Epub3SearchController singleton, so a newly built
 * view shows the same state. Tapping a match selects it and finishes the host BookSearchActivity,
 * while tapping a suggestion runs an exact search for its text. A running task can be carried
 * across a configuration change with saveBeforeConfigChange and retoreAfterConfigChange.
 */
package com.mirivio.android.ir.search.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.model.QueryBuilderImpl;
import com.mirivio.android.ir.search.query.parser.PlainQueryParser;
import com.mirivio.android.ir.search.query.parser.QueryParser;
import com.mirivio.android.ir.search.stream.CachedStream;
import com.mirivio.android.ir.search.stream.ParseException;
import com.mirivio.android.lookup.BookSearchActivity;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.walmart.R;

public class BookSearchView extends LinearLayout {
    private EditText input;
    private TextView msg;
    private View progressBar;
    private View footerText;

    /**
     * This is the last task started by search() or restored after a configuration change. It is
     * not cleared when the task ends.
     */
    private BookSearchTask activeTask;
    /**
     * Field initializers run after super(context) returns, so getContext() already works here. The
     * current chapter is read once, when the view is created.
     */
    private BookSearchConfig config = new BookSearchConfig(
            true, 
            true, 
            false, 
            BookSearchConfig.ChapterRange.ALL,
            Epub3SearchController.INSTANCE.getChapter(),
            getContext().getResources().getColor(R.color.dark_accent));
    private ExpandableListView list;
    /**
     * The adapter only stores this view at this point; its posted refreshes call back into the
     * view later.
     */
    private SearchResultAdapter adapter = new SearchResultAdapter(this);
    /**
     * This is true only while syncSelection moves the list to the stored selection, and gotoResult
     * skips selecting a match during that time.
     */
    private boolean inSelectMode;
    private View footer;

    /**
     * When top is given, the input row is inflated into that outer layout and made visible;
     * otherwise it goes at the top of this view. That is why the text field, message and clear
     * button are looked up in top, while the list is looked up in this view.
     */
    public BookSearchView(Context context, LinearLayout top) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        if(top == null) {
            top = this;
        }
        else {
            top.setVisibility(View.VISIBLE);
        }
        inflate(context, R.layout.book_search_input, top);
        inflate(context, R.layout.book_search_layout, this);
        // The footer is inflated without a parent and added below the list; it holds both the
        // progress indicator and the end-of-results text.
        footer = inflate(getContext(), R.layout.book_search_item_end, null);
        
        input = (EditText) top.findViewById(com.mirivio.android.R.id.book_search_text);
        msg = (TextView) top.findViewById(com.mirivio.android.R.id.book_search_msg);
        list = (ExpandableListView) findViewById(com.mirivio.android.R.id.book_search_list);
        
        top.findViewById(com.mirivio.android.R.id.book_search_text_clear).setOnClickListener(v -> clearSearch());
        progressBar = footer.findViewById(com.mirivio.android.R.id.book_search_progress);
        footerText = footer.findViewById(com.mirivio.android.R.id.book_search_end_footer);

        input.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Showing the stored query keeps the last search text when the view is recreated, and it
        // also passes that text to the host activity.
        updateTextField(adapter.getQuery());
        input.setOnEditorActionListener((v, actionId, event) -> {
            if(UIHelper.INSTANCE.isSearchActionID(actionId)) {
                String query = v.getText().toString();
                // Text with query keywords goes through the strict parser unless the controller
                // marks it as a query the user picked; all other text is searched as plain words.
                // Returning true consumes every editor action, not only search.
                if (QueryParser.hasKeywords(query) && !Epub3SearchController.INSTANCE.isUserSelectedQuery(query)) {
                    findCustom(query);
                } else {
                    findExact(query);
                }
            }
            return true;
        });

        
        list.setGroupIndicator(null);
        list.addFooterView(footer);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        list.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // A list position is a group/child pair, and the controller maps it to the flat result
            // index that getResult and select use.
            int position = Epub3SearchController.INSTANCE.mapGroupIndex(groupPosition, childPosition);
            gotoResult(position);
            return true;
        });
        list.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Flipping the closed flag keeps the controller in step with the list, and returning
            // false lets the list expand or collapse the group itself.
            Epub3SearchController.INSTANCE.toggleGroupClosed(groupPosition);
            return false;
        });
        ListDropShadowTopNavHelper navHelper = new ListDropShadowTopNavHelper((KoboActivity) getContext(), this, list,
                com.mirivio.android.R.id.book_search_list_go_top,
                com.mirivio.android.R.id.book_search_list_drop_shadow);
        navHelper.setSmoothScrollToTop(false);
        // With no stored query, hasQuery is false and the message stays blank.
        showTaskDone(adapter.getState(), !TextUtils.isEmpty(adapter.getQuery()));
        boolean isNightMode = Application.getAppComponent().settingsHelper().isNightModeOn();
        View container = findViewById(com.mirivio.android.R.id.book_search_list_container);
        // A background resource of 0 removes the background in night mode.
        container.setBackgroundResource(isNightMode ? 0 : R.color.grey_F7);
        container = top.findViewById(com.mirivio.android.R.id.book_search_msg_container);
        container.setBackgroundResource(isNightMode ? R.color.almost_black : R.color.lightest_grey);
        msg.setTextColor(isNightMode ? Color.WHITE : Color.BLACK);

        // These calls apply the stored open and closed groups first, then scroll to any stored
        // selection.
        onListUpdateWithGroupSize(adapter.getGroupCount());
        syncSelection();
    }
    
    /**
     * Each of the first group list groups is made to match the controller, open unless it is
     * marked closed. Only groups whose current state differs are expanded or collapsed.
     */
    public void onListUpdateWithGroupSize(int group) {
        final Epub3SearchController ctr = Epub3SearchController.INSTANCE;
        for(int i = 0; i < group; ++i) {
            boolean shouldExpanded = !ctr.isGroupClosed(i);
            boolean isExpanded = list.isGroupExpanded(i);
            if(shouldExpanded && !isExpanded) {
                list.expandGroup(i);
            }
            else if(!shouldExpanded && isExpanded) {
                list.collapseGroup(i);
            }
        }
    }

    public void removeFocusBlocker(Activity activity) {
        Helper.setSubviewVisibility(activity, com.mirivio.android.R.id.book_search_focus_capture, View.GONE);
    }

    /**
     * A suggestion is not a place in the book, so tapping one runs an exact search for its text.
     * Any other match becomes the selection and the host is closed through cascadeFinish, which
     * needs this view to live in a BookSearchActivity. A null result does nothing.
     */
    private void gotoResult(int resultIndex) {
        SearchResult sr = Epub3SearchController.INSTANCE.getResult(resultIndex);
        if(sr != null) {
            if(sr instanceof SuggestionResult) {
                findExact(((SuggestionResult) sr).match);
            }
            else if(!inSelectMode){
                Epub3SearchController.INSTANCE.select(resultIndex);
                ((BookSearchActivity)getContext()).cascadeFinish();
            }
        }
    }

    /**
     * A negative selection means nothing is selected. The flat index is split into group and
     * child, the group is reopened in the controller if it was closed, and the list jumps to that
     * child, expanding the group. The flag is reset in finally, so an exception cannot leave it
     * set.
     */
    private void syncSelection() {
        final int sel = Epub3SearchController.INSTANCE.getSelected();
        if(sel >= 0) {
            inSelectMode = true;
            try {
                Epub3SearchController ctr = Epub3SearchController.INSTANCE;
                // After the call, store[0] holds the group and store[1] holds the child.
                int[] store = new int[2];
                ctr.toGroupFormat(store, sel);
                final int group = store[0];
                final int child = store[1];
                if(ctr.isGroupClosed(group)) {
                    ctr.toggleGroupClosed(group);
                }
                list.setSelectedChild(group, child, true);
            }
            finally {
                inSelectMode = false;
            }
        }
    }

    public void stop() {
        stopTask();
    }
    
    /**
     * Null counts as empty, and each run of line breaks becomes one space, so "a\r\nb" becomes "a
     * b". Empty text does nothing. The strict parser is tried first, and a ParseException falls
     * back to a plain query over the same text.
     */
    public void findCustom(String word) {
        if(word == null) word = "";
        word = word.replaceAll("[\\r\\n]+", " ");
        if (!TextUtils.isEmpty(word)) {
            UIHelper.INSTANCE.hideKeyboard(input);
            QueryParser parser = new QueryParser(new CachedStream(word), new QueryBuilderImpl());
            Query q;
            try {
                q = parser.strict();
            }
            catch(ParseException e) {
                q = PlainQueryParser.parse(new QueryBuilderImpl(), word);
            }
            search(q, word);
        }
    }

    /**
     * Text is always parsed as plain words, which is also what a tapped suggestion uses. The field
     * shows the searched word only when parsing gave a query; search itself ignores a null query.
     */
    public void findExact(String word) {
        if(word == null) word = "";
        word = word.replaceAll("[\\r\\n]+", " ");
        if (!TextUtils.isEmpty(word)) {
            // Close the keyboard first
            UIHelper.INSTANCE.hideKeyboard(input);
            Query q = PlainQueryParser.parse(new QueryBuilderImpl(), word);
            if(input != null && q != null) {
                updateTextField(word);
            }
            search(q, word);
        }
    }
    
    /**
     * This empties the results, text and stored query and stops any task. It then shows PENDING
     * with no query, so the message is blank.
     */
    private void clearSearch() {
        adapter.clear();
        updateTextField("");
        resetForSearch("");
        showTaskDone(SearchState.PENDING, false);
    }
    
    /**
     * When hosted in a BookSearchActivity, the text is also passed to its findWord; other hosts
     * only get the field set.
     */
    private void updateTextField(String text) {
        input.setText(text);
        if(getContext() instanceof BookSearchActivity) {
            BookSearchActivity activity = (BookSearchActivity)getContext();
            activity.findWord(text);
        }
        
    }

    public CharSequence getInputText() {
        return input.getText();
    }

    /**
     * A null value becomes empty text. Unlike updateTextField, this does not notify the activity.
     */
    public void restoreInputText(CharSequence prevValue) {
        input.setText(prevValue == null ? "" : prevValue);
    }
    
    /**
     * The order matters: clear the selection, stop the old task so it can add nothing more, then
     * store the new query, which schedules a list refresh.
     */
    private void resetForSearch(String text) {
        Epub3SearchController.INSTANCE.select(-1);
        stopTask();
        adapter.setQuery(text);
    }

    /**
     * The method is synchronized on the view, so two calls cannot interleave while replacing
     * activeTask. A null query leaves the current results and task untouched.
     */
    private synchronized void search(Query q, String text) {
        if(q != null) {
            resetForSearch(text);
            showProgress();
            BookSearchTask task = new BookSearchTask(Epub3SearchController.INSTANCE.getVolume(), config, q, adapter);
            activeTask = task;
            task.submit();
        }
    }
    
    /**
     * Only a running task is returned, and its adapter is set to null first because this view is
     * about to be replaced. In every other case the result is null, so the caller has nothing to
     * restore.
     */
    public Object saveBeforeConfigChange() {
        BookSearchTask t = activeTask;
        if(t != null && t.isRunning()) {
            t.setAdapter(null);
        }
        else {
            t = null;
        }
        return t;
    }
    
    /**
     * Anything that is not a BookSearchTask, null included, is ignored. A restored task is
     * attached to this view's adapter, and progress is shown because it was still running when
     * saved.
     */
    public void retoreAfterConfigChange(Object saved) {
        if(saved instanceof BookSearchTask) {
            showProgress();
            activeTask = (BookSearchTask) saved;
            activeTask.setAdapter(adapter);
        }
    }

    public void stopTask() {
        BookSearchTask t = activeTask;
        if(t != null) t.stop();
    }
    
    /**
     * This is true while the controller holds no results.
     */
    public boolean needsInput() {
        return adapter.size() == 0;
    }
    
    private void showProgress() {
        msg.setText(R.string.booksearch_msg_in_progress);
        progressBar.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.GONE);
    }

    /**
     * The message is filled in only when there is a query. PENDING with no results stays blank;
     * PENDING with results and the finished states show either a count, for example the plural
     * string formatted with 3 for three results, or the no-matches text. The state is stored only
     * when there is a query, and the footer shows whenever results exist.
     */
    protected void showTaskDone(SearchState result, boolean hasQuery) {
        String text = "";
        if(hasQuery) {
            switch(result) {
            case PENDING:
                if(adapter.size() == 0) {
                    break;
                }
                // results already present: report them like a finished search
            case MATCHED_EXACT:
            case MATCHED_STEM:
            case FAILED:
                if (adapter.size() == 0) {
                    text = getResources().getString(R.string.booksearch_msg_found_exact_no_matches);
                } else {
                    text = getResources().getQuantityString(R.plurals.booksearch_msg_found_exact, adapter.size(), adapter.size());
                }
                break;
            default:
                break;
            }
            adapter.setState(result);
        }

        msg.setText(text);
        progressBar.setVisibility(View.GONE);
        footerText.setVisibility(adapter.size() != 0 ? View.VISIBLE : View.GONE);
    }
}
