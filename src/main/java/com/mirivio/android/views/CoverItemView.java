/*
 * Hosts a cover image view with the id cover and drives a CoverViewLoader for it. The loader is
 * built only once both the cover info and the image view are known, and it is rebuilt whenever the
 * info changes. The image view is found after XML inflation in onFinishInflate, or right after
 * inflating the given layout in the programmatic constructor. The image is loaded when the loader
 * is built and again each time the view attaches to a window.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirivio.android.R;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.coverview.CoverItemViewInterface;
import com.mirivio.android.views.coverview.CoverViewInfo;
import com.mirivio.android.views.coverview.CoverViewLoader;
import com.mirivio.android.views.coverview.OnCoverImageChangedListener;

public class CoverItemView extends RelativeLayout implements CoverItemViewInterface {

    private CoverViewInfo mCoverViewInfo;
    private CoverViewLoader mCoverViewLoader;
    private ImageView mCoverImageView;
    private OnCoverImageChangedListener mOnCoverImageChangedListener;

    public CoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A layoutResID of 0 inflates nothing, so no cover view is found and no loader is ever built.
     */
    public CoverItemView(Context context, int layoutResID) {
        super(context);
        if (layoutResID != 0) {
            inflate(context, layoutResID, this);
            findCoverView();
        }
    }

    @Override
    public void setCoverViewInfo(CoverViewInfo coverViewInfo) {
        // coverViewInfo must not be null, because equals is called on it. An equal info leaves the
        // existing loader in place, which avoids a reload.
        if (!coverViewInfo.equals(mCoverViewInfo)) {
            mCoverViewInfo = coverViewInfo;
            resetCoverViewLoader();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The image is loaded again on every attach, so a view that was detached and then
        // reattached shows its cover again.
        if (mCoverViewLoader != null) {
            mCoverViewLoader.loadCoverImage();
        }
    }

    @Override
    public void setOnCoverImageChangedListener(OnCoverImageChangedListener onCoverImageChangedListener) {
        // The listener is subscribed only when a loader is built. Setting it after the loader
        // exists has no effect until the next rebuild.
        mOnCoverImageChangedListener = onCoverImageChangedListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findCoverView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            setEnabled(getChildAt(i), enabled);
        }
    }

    /**
     * Recurses through the whole subtree, so nested children are enabled or disabled too, not only
     * direct children.
     */
    private void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setEnabled(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    private void findCoverView() {
        mCoverImageView = (ImageView)findViewById(R.id.cover);
        resetCoverViewLoader();
    }

    @SuppressLint("RxLeakedSubscription")
    private void resetCoverViewLoader() {
        // Nothing is done until both the info and the image view are present. Whichever of the two
        // arrives last triggers the build.
        if (mCoverViewInfo != null && mCoverImageView != null) {
            mCoverViewLoader = new CoverViewLoader(mCoverViewInfo, mCoverImageView);
            if (mOnCoverImageChangedListener != null) {
                mCoverViewLoader.listenToCoverImageChanges()
                        .subscribe(pair -> mOnCoverImageChangedListener.onCoverImageChanged(pair.getFirst(), pair.getSecond()), RxHelper.errorAction("CoverItemView", "Error listening to cover image changes"));
            }
            mCoverViewLoader.loadCoverImage();
        }
    }

}
