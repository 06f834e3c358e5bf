/*
 * Supplies the content tab's views to Dagger: itemDetailsView() inflates the tab layout, and
 * holder() wraps the given view in a new ContentTabViewHolder.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.mirivio.android.walmart.R;

import dagger.Module;
import dagger.Provides;

@Module
public class ContentTabViewModule {
    private final Activity mActivity;
    private final ViewGroup mParentView;

    ContentTabViewModule(@NonNull Activity activity,
                         @NonNull ViewGroup parentView) {
        mActivity = activity;
        mParentView = parentView;
    }

    @Provides
    ViewGroup itemDetailsView() {
        // Passing false uses mParentView only for layout params; the view comes back detached, and
        // each call inflates a new one.
        return (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.item_details_info_tab, mParentView, false);
    }

    @Provides
    ContentTabViewHolder holder(ViewGroup itemDetailsView) {
        return new ContentTabViewHolder(itemDetailsView);
    }
}
