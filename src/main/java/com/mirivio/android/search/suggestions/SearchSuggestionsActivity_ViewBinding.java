/*
 * ButterKnife binding that, after the base binding runs, finds the toolbar shadow, the suggestions
 * RecyclerView and the container by id in the source view and assigns them to the activity's
 * @BindView fields.
 */
package com.mirivio.android.search.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity_ViewBinding;

public class SearchSuggestionsActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
  private SearchSuggestionsActivity target;

  public SearchSuggestionsActivity_ViewBinding(SearchSuggestionsActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing, and the typed lookups also throw on a wrong view
    // type. The quoted field name appears in that error message.
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    target.mSearchSuggestionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggestions_recycler_view, "field 'mSearchSuggestionsRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }
}
