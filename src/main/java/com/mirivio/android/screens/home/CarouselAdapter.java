package com.mirivio.android.screens.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirivio.android.content.ListItem;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter of a horizontal carousel of items: subclasses load the items (off the main thread) and
 * make each item's view; this spaces the items and passes on their taps.
 */
public abstract class CarouselAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final SerialDisposable mLoadingDisposable = new SerialDisposable();
    private List<? extends ListItem> mItems = Collections.emptyList();

    public CarouselAdapter(Activity activity) {
        mActivity = activity;
    }

    /** Loads the items again through runContentLoadingTask, then shows them. */
    public void loadContentInBackground() {
        mLoadingDisposable.set(Single.fromCallable(() -> {
                    List<? extends ListItem> items = runContentLoadingTask();
                    return items != null ? items : Collections.<ListItem>emptyList();
                })
                .compose(RxHelper.<List<? extends ListItem>>asyncToUiSingle())
                .subscribe(items -> {
                    mItems = new ArrayList<>(items);
                    notifyDataSetChanged();
                    onContentChanged(mItems.size());
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error loading carousel content")));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = setupItemView(position, convertView, parent);
        setupMargins(parent, view);
        final ListItem listItem = (ListItem) getItem(position);
        view.setOnClickListener(v -> onItemClick(v, listItem));
        return view;
    }

    /** Puts the item margin on both sides of the item. */
    protected void setupMargins(ViewGroup parent, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = mActivity.getResources().getDimensionPixelSize(getItemMarginResource());
        marginParams.leftMargin = margin;
        marginParams.rightMargin = margin;
        view.setLayoutParams(marginParams);
    }

    /** Dimension resource of the space on each side of an item. */
    protected abstract int getItemMarginResource();

    protected abstract View setupItemView(int position, View convertView, ViewGroup parent);

    /** Runs off the main thread; returns the items to show. */
    protected abstract List<? extends ListItem> runContentLoadingTask();

    /** Called on the main thread once loaded items are shown. */
    protected abstract void onContentChanged(int size, Object... params);

    protected abstract void onItemClick(View view, ListItem listItem);
}
