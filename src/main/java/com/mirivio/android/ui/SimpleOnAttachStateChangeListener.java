/*
 * Adapts two optional callbacks to the platform attach-state listener, passing the view on attach
 * and on detach; a null callback makes that event a no-op.
 */
package com.mirivio.android.ui;

import android.view.View;

import com.mirivio.android.util.Action1;

public final class SimpleOnAttachStateChangeListener implements View.OnAttachStateChangeListener {

    private final Action1<View> mOnAttach;
    private final Action1<View> mOnDetach;

    public SimpleOnAttachStateChangeListener(Action1<View> onAttach, Action1<View> onDetach) {
        mOnAttach = onAttach;
        mOnDetach = onDetach;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (mOnAttach != null) {
            mOnAttach.call(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (mOnDetach != null) {
            mOnDetach.call(view);
        }
    }
}
