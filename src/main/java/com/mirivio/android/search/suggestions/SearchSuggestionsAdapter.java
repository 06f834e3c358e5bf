/*
 * Shows search suggestions as list rows and bolds the current query inside each row.
 * setSuggestions stores the query and hands the list to the base adapter. For each item,
 * onBindItem builds a spannable from the suggestion text, highlights every case-insensitive match
 * of the stored query, picks a history or server icon, and wires a click that reports the plain
 * suggestion text to the listener. The header and footer hooks are stubs, and every row uses view
 * type 0.
 */
package com.mirivio.android.search.suggestions;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.views.adapters.HeaderAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.walmart.R;

import java.util.List;

public class SearchSuggestionsAdapter extends HeaderAdapter<SearchSuggestion, SearchSuggestionsAdapter.SearchSuggestionViewHolder> {

    /**
     * Holds one row's text and icon views; ButterKnife.bind fills the two annotated fields from
     * the inflated row, so both are set before onBindItem uses them.
     */
    public class SearchSuggestionViewHolder extends GenericViewHolder {
        @BindView(R.id.auto_complete_text)
        TextView suggestionTextView;
        @BindView(R.id.auto_complete_icon)
        ImageView suggestionIcon;

        public SearchSuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SuggestionClickListener {
        void onSuggestionClicked(String suggestion);
    }

    /**
     * Query from the latest setSuggestions call, read at bind time, so a row bound later
     * highlights against whatever query was set last.
     */
    private String mQuery;
    private SuggestionClickListener mSuggestionClickListener;

    public SearchSuggestionsAdapter(SuggestionClickListener suggestionClickListener) {
        mSuggestionClickListener = suggestionClickListener;
    }

    public void setSuggestions(String query, List<SearchSuggestion> searchSuggestions) {
        // The query is stored before setItems so that any row bound as a result of the new list
        // already highlights against the new query.
        mQuery = query;
        setItems(searchSuggestions, true);
    }

    @Override
    public SearchSuggestionViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.auto_complete_list_item, parent, false);
        return new SearchSuggestionViewHolder(view);
    }

    @Override
    public void onBindItem(SearchSuggestionViewHolder holder, SearchSuggestion searchSuggestion) {
        final String suggestionText = searchSuggestion.getSuggestionText();
        SpannableString spannedText = new SpannableString(suggestionText);

        // A null or empty query skips highlighting and shows the text plain. Otherwise every match
        // is bolded, not just the first, ignoring case: with query "cat", the text "Cat in the cat
        // hat" gets both "Cat" and "cat" bolded.
        if (!TextUtils.isEmpty(mQuery)) {
            StringUtil.HighlightTextParams params = new StringUtil.HighlightTextParams(Typeface.BOLD)
                    .firstOccurrenceOnly(false).shouldIgnoreCase(true);
            StringUtil.INSTANCE.highlightText(spannedText, new String[] {mQuery}, params);
        }

        holder.suggestionTextView.setText(spannedText);

        int iconId = searchSuggestion.isFromHistory() ? R.drawable.search_history_icon : R.drawable.search_server_icon;
        holder.suggestionIcon.setImageResource(iconId);

        // The listener receives the raw suggestion text, not the highlighted span, and a null
        // listener makes the click do nothing. The click handler is replaced on every bind, so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener(view -> {
            if (mSuggestionClickListener != null) {
                mSuggestionClickListener.onSuggestionClicked(suggestionText);
            }
        });
    }

    /**
     * The header and footer creators return null and their binders do nothing, matching useHeader
     * and useFooter below, which both report false.
     */
    @Override
    public SearchSuggestionViewHolder onCreateHeaderViewHolder(ViewGroup parent) { return null; }

    @Override
    public void onBindHeader(SearchSuggestionViewHolder holder) {}

    @Override
    public SearchSuggestionViewHolder onCreateFooterViewHolder(ViewGroup parent) { return null; }

    @Override
    public void onBindFooter(SearchSuggestionViewHolder holder) {}

    @Override
    public boolean useHeader() { return false; }

    @Override
    public boolean useFooter() { return false; }

    /**
     * There is a single row type: every position reports 0.
     */
    @Override
    public int getItemViewTypeImp(int position) {
        return 0;
    }
}
