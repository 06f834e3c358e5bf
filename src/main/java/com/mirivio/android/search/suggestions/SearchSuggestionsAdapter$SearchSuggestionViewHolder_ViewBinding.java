/*
 * Binds the suggestion row's icon and text views onto a SearchSuggestionViewHolder and later
 * clears them. The constructor looks up both views under the given source view and assigns them to
 * the holder's fields. unbind drops its own holder reference first and then nulls those fields, so
 * it can run only once per binding.
 */
package com.mirivio.android.search.suggestions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SearchSuggestionsAdapter$SearchSuggestionViewHolder_ViewBinding implements Unbinder {
  private SearchSuggestionsAdapter.SearchSuggestionViewHolder target;

  public SearchSuggestionsAdapter$SearchSuggestionViewHolder_ViewBinding(SearchSuggestionsAdapter.SearchSuggestionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the requested type,
    // and the quoted field name goes into that error.
    target.suggestionIcon = Utils.findRequiredViewAsType(source, R.id.auto_complete_icon, "field 'suggestionIcon'", ImageView.class);
    target.suggestionTextView = Utils.findRequiredViewAsType(source, R.id.auto_complete_text, "field 'suggestionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSuggestionsAdapter.SearchSuggestionViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionIcon = null;
    target.suggestionTextView = null;
  }
}
