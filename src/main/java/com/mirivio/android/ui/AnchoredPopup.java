/*
 * Base for popups that inflate a subclass-chosen layout once and show it full width beneath an
 * anchor view held through a weak reference. Each show call builds a new focusable PopupWindow
 * around the same content view, and does nothing if the anchor has been collected. dismiss closes
 * the last window built, and subclasses react through onDismiss.
 */
package com.mirivio.android.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirivio.android.Application;

import java.lang.ref.WeakReference;

public abstract class AnchoredPopup {

    protected final View mContentContainerView;
    private final WeakReference<View> mAnchorViewRef;
    private PopupWindow mPopupWindow;

    protected AnchoredPopup(View anchorView) {
        // The weak reference keeps the popup from holding the anchor alive, but the content is
        // inflated here with the anchor's context, so the constructor needs a non-null anchor.
        mAnchorViewRef = new WeakReference<>(anchorView);
        mContentContainerView = LayoutInflater.from(anchorView.getContext()).inflate(getContentLayoutId(), null);
    }

    public void show() {
        final View anchorView = mAnchorViewRef.get();
        if (anchorView != null) {
            setupViews();
            // On Nougat the popup is placed at the window's left edge at the anchor's bottom, e.g.
            // an anchor at window y 400 and 120 high puts the popup at y 520; other versions use
            // showAsDropDown.
            if (Application.getAppComponent().deviceFactory().isNougat()) {

                int[] loc = new int[2];
                anchorView.getLocationInWindow(loc);
                mPopupWindow.showAtLocation(anchorView, 0, 0, loc[1] + anchorView.getHeight());
            } else {
                mPopupWindow.showAsDropDown(anchorView);
            }
        }
    }

    public void show(int offsetX, int offsetY) {
        final View anchorView = mAnchorViewRef.get();
        if (anchorView != null) {
            setupViews();
            // Offsets are multiplied by the display density cast to an int, e.g. offsetY 8 on a
            // density-3 display moves the popup 24 pixels.
            int density = (int) anchorView.getResources().getDisplayMetrics().density;
            mPopupWindow.showAsDropDown(anchorView, offsetX * density, offsetY * density);
        }
    }

    private void setupViews() {
        mPopupWindow = new PopupWindow(mContentContainerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(this::onDismiss);
        // Touches not handled by a child of the content are consumed by the content view itself.
        mContentContainerView.setOnTouchListener((view, motionEvent) -> true);
        // Returning true marks the event as handled by the interceptor, so only touches within the
        // content's height reach the popup's views.
        mPopupWindow.setTouchInterceptor((view, motionEvent) -> {
            // Intercept touches that land below the content view
            return motionEvent.getY() > mContentContainerView.getHeight();
        });
    }

    protected abstract int getContentLayoutId();

    public View getAnchorView() {
        return mAnchorViewRef.get();
    }

    protected void onDismiss() {
        // Can be implemented by subclasses
    }

    public void dismiss() {
        // Does nothing if show has never built a window.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

}
