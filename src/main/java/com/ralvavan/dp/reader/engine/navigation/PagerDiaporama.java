/*
 * A pager that changes the current article with a cross-fade. A fresh copy of the outgoing page is
 * laid over the pager at the current scroll position, the pager jumps without animation to the
 * target article underneath it, and the copy then fades out and is destroyed. An optional listener
 * is told when the fade starts and ends, and scroll bars are hidden.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.layoutelements.imagescollection.ImagesCollectionItem;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.utils.widgets.KenBurnsImageView;

/**
 * Pager that changes articles with a fade animation.
 * 
 */
public class PagerDiaporama extends Pager implements Animation.AnimationListener {

	/**
	 * A copy of the outgoing page, built by the adapter and tagged "ViewTemp". It lives only while
	 * a fade runs and is destroyed when the fade ends or is replaced.
	 */
	private View _viewTemp;

	/**
	 * Kept so that a new transition can cancel the running fade and so that the listener callbacks
	 * ignore any other animation.
	 */
	private AlphaAnimation _animFadeOut;

	private OnFadeAnimationChangeIndex _fadeAnimationChangeIndexListener;

	public PagerDiaporama(Context context, AVEDocument.NavigationModeType navigationMode) {
		super(context, navigationMode);
		_showScrollBars = false;
	}

	@Override
	public void setAdapter(BaseAdapter adapter, boolean autoLoad) {
		super.setAdapter(adapter, autoLoad);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The copy is laid out at the current scroll offset so it covers the visible screen;
			// with scrollX 2048 and width 1024 it spans 2048 to 3072.
			if (child == _viewTemp) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				child.layout(getScrollX(), 0, getScrollX() + childWidth, childHeight);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@SuppressLint("NewApi")
	public void goToArticleWithFadeAnim(int indexArticle, long animationTime) {
		// Asking for the article already shown does nothing.
		if (_lastIndex != indexArticle) {

			// This field stays set after a fade completes, so the block also runs then, when the
			// copy is already null and only the cancel happens.
			if (_animFadeOut != null) {
				_animFadeOut.cancel();
				if (_viewTemp != null) {
					if (_viewTemp.getParent() != null) {
						((ViewGroup) _viewTemp.getParent()).removeView(_viewTemp);
					}
					((ILayoutPager) _viewTemp).destroy();
					_viewTemp = null;
				}
			}

			((View) getCurrentLayoutPager()).setVisibility(View.INVISIBLE);
			// A new view is built for the outgoing index instead of reusing a cell, while the live
			// current page is hidden under it.
			_viewTemp = _adapter.getView(_lastIndex, null, this);
			_viewTemp.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			_viewTemp.setBackgroundColor(Color.TRANSPARENT);
			addView(_viewTemp);

			// For an image collection with a Ken Burns view, the live animation is stopped and the
			// copy starts from the same frame with Ken Burns turned off, so it shows a still of
			// what was on screen.
			if (getLayoutPager(_lastIndex) instanceof ImagesCollectionItem) {
				KenBurnsImageView kenburnsImageView = ((ImagesCollectionItem) getLayoutPager(_lastIndex)).getKenBurnsImageView();
				if (kenburnsImageView != null) {
					kenburnsImageView.stopAnimationWithCurrent();
					((ImagesCollectionItem) _viewTemp).getLEImage().enableKenBurns(false);
					((ImagesCollectionItem) _viewTemp).setStartKenburnsFrame(kenburnsImageView.getCurrentFrame());
				}
			}
			if (_viewTemp instanceof ImagesCollectionItem)
				((ImagesCollectionItem) _viewTemp).forcePreloadInBackground(false);
			((ILayoutPager) _viewTemp).preload(SnapDirectionType.RIGHT);
			_viewTemp.setTag("ViewTemp");

			// The real switch happens under the copy: unload the old page, show the current page
			// again, prepare and preload the target, jump to it without animation, then load,
			// start and report the article.
			unload();
			((View) getCurrentLayoutPager()).setVisibility(View.VISIBLE);
			prepareReuseCell(indexArticle);
			preload();
			setCurrentScreen(indexArticle, false);
			load();
			start();
			performIsAtArticle(null, _lastIndex);

			// Fades from opaque to transparent; fillAfter keeps the copy transparent until
			// onAnimationEnd removes it.
			_animFadeOut = new AlphaAnimation(1f, 0f);
			_animFadeOut.setDuration(animationTime);
			_animFadeOut.setFillAfter(true);
			_animFadeOut.setAnimationListener(this);

			// setAlpha exists only from API 11; resetting it to 1 keeps the view's own alpha from
			// dimming the fade.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				_viewTemp.setAlpha(1f);
			}

			_viewTemp.startAnimation(_animFadeOut);
		}
	}

	public void goToArticleWithFadeAnim(int indexArticle) {
		// Uses a 375 ms fade.
		goToArticleWithFadeAnim(indexArticle, 375);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (_animFadeOut == animation) {
			performFadeAnimationChangeIndexStart(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detaches and destroys the copy, then tells the listener the change is finished.
		if (_animFadeOut == animation) {
			if(((ViewGroup) _viewTemp.getParent()) != null) {
				((ViewGroup) _viewTemp.getParent()).removeView(_viewTemp);
			}
			((ILayoutPager) _viewTemp).destroy();
			_viewTemp = null;

			performFadeAnimationChangeIndexEnded(animation);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

	public void setFadeAnimationChangeIndexListener(OnFadeAnimationChangeIndex animationListener) {
		_fadeAnimationChangeIndexListener = animationListener;
	}

	public void performFadeAnimationChangeIndexStart(Animation animation) {
		if (_fadeAnimationChangeIndexListener != null)
			_fadeAnimationChangeIndexListener.onFadeAnimationChangeIndexStart();
	}

	public void performFadeAnimationChangeIndexEnded(Animation animation) {
		if (_fadeAnimationChangeIndexListener != null)
			_fadeAnimationChangeIndexListener.onFadeAnimationChangeIndexEnded();
	}

	public interface OnFadeAnimationChangeIndex {
		public void onFadeAnimationChangeIndexStart();

		public void onFadeAnimationChangeIndexEnded();
	}
}
