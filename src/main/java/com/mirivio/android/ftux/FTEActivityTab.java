/*
 * Holds one pager tab. It inflates the tab layout, gives the root view the list item's id, and
 * attaches the given carousel adapter to the horizontal list inside; the title is the list item's
 * toString. The controller later reads the list view and adapter back when this tab becomes
 * current.
 */
package com.mirivio.android.ftux;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.mirivio.android.views.NestedHorizontalListView;
import com.mirivio.android.walmart.R;

class FTEActivityTab {
  private final String mTabTitle;
  private final View mView;
  private final NestedHorizontalListView mHorizontalListView;
  private final FTEListController.FTECarouselAdapter mCarouselAdapter;

  FTEActivityTab(Activity activity, FTEListItem listItem, FTEListController.FTECarouselAdapter carouselAdapter) {
    mTabTitle = listItem.toString();
    mCarouselAdapter = carouselAdapter;
    // Inflated with no parent; the activity's pager adapter adds the view later.
    mView = LayoutInflater.from(activity).inflate(R.layout.fte_activity_tab_layout, null);
    mView.setId(listItem.getId());
    ButterKnife.bind(this, mView);
    mHorizontalListView = ButterKnife.findById(mView, com.mirivio.android.R.id.hlv_content_container);
    mHorizontalListView.setAdapter(mCarouselAdapter);
  }

  View getView() {
    return mView;
  }

  String getTitle() {
    return mTabTitle;
  }

  NestedHorizontalListView getHorizontalListView() {
    return mHorizontalListView;
  }

  FTEListController.FTECarouselAdapter getCarouselAdapter() {
    return mCarouselAdapter;
  }
}
