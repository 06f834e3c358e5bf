package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * 
 * Default implementation of an AsyncImageView with a default display while loading.
 *
 */
public class AsyncAnimImageView extends ViewSwitcher implements AsyncImageView.OnImageViewLoadListener
{
	private ImageView _defaultImageView;
	private AsyncImageView _asyncImageView;
	private Animation _inAnimation;
	private Animation _outAnimation;
	
	public AsyncAnimImageView(Context context)
	{
		super(context);
		
		// Kept in fields so setAnimations can restore them after removeAnimations.
		_inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		_outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		
		setAnimations();
		
		buildUI();
	}
	
	/**
	 * Build the user interface of the customized AsyncImageView.
	 */
	protected void buildUI()
	{
		_defaultImageView = new ImageView(getContext());
		_defaultImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		_asyncImageView = new AsyncImageView(getContext());
		_asyncImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		_asyncImageView.setOnImageViewLoadListener(this);
		
		// Add order fixes the child indexes used by setDisplayedChild(1).
		addView(_defaultImageView);
		addView(_asyncImageView);
	}
	
	/**
	 * Set the animation for the <code>AsyncAnimImageView</code>, if they are already set, nothing will happen.
	 */
	public void setAnimations()
	{
		setInAnimation(_inAnimation);
		setOutAnimation(_outAnimation);
	}
	
	/**
	 * Remove the animation for the <code>AsyncAnimImageView</code>
	 */
	public void removeAnimations()
	{
		setInAnimation(null);
		setOutAnimation(null);
	}
	
	/**
	 * Stop the current animation associated to the <code>AsyncAnimImageView</code>.
	 */
	public void stopAnimations()
	{
		_defaultImageView.clearAnimation();
		_asyncImageView.clearAnimation();
	}
	
	/**
	 * Show the <code>AsyncImageView</code> of the custom <code>AsyncAnimImageView</code>.<br>
	 * The animation is skipped for this switch and restored afterwards.
	 */
	public void showAsyncImageViewWithoutAnimation()
	{
		// Animation: Stop the current animation and remove the animation to prevent the default animation
		stopAnimations();
		removeAnimations();
		
		// With animations removed, this switch is instant.
		setDisplayedChild(1);
		
		// Restore the animation: WARNING: if someone replace this method, it will not be restored !
		setAnimations();
	}
	
	/**
	 * Show the <code>AsyncImageView</code> according to the animation of the <code>AsyncAnimImageView</code>.
	 */
	public void showAsyncImageView()
	{
		setDisplayedChild(1);
	}
	
	@Override
	public void onLoadingStarted(AsyncImageView imageView)
	{
		// Nothing to do
	}

	@Override
	public void onLoadingEnded(AsyncImageView imageView, Bitmap image)
	{
		// A null bitmap leaves the placeholder displayed.
		if(image != null)
		{
			// Update the ImageView and enable the animation of the ViewSwitcher
			showAsyncImageView();
		}
	}

	@Override
	public void onLoadingFailed(AsyncImageView imageView, Throwable failureCause)
	{
		// Nothing to do
	}

	/**
	 * An image already in place is shown at once instead of fading in.
	 */
	@Override
	public void onImageAlreadyLoaded(AsyncImageView imageView)
	{
		// Animation: Stop the current animation and remove the animation to prevent the default animation
		showAsyncImageViewWithoutAnimation();
	}		
}
