package com.ralvavan.utils.widgets.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages leaving to the right fade and shrink in place while the next page slides over them from
 * the right.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer
{
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position)
	{
		int pageWidth = page.getWidth();
		if (position < -1 || position > 1)
		{
			// off screen
			page.setAlpha(0);
		}
		else if (position <= 0)
		{
			// the page moving out to the left, or the page shown
			page.setAlpha(1);
			page.setTranslationX(0);
			page.setScaleX(1);
			page.setScaleY(1);
		}
		else
		{
			// the page under: fades out and shrinks, kept in place against the pager's scroll
			page.setAlpha(1 - position);
			page.setTranslationX(pageWidth * -position);
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			page.setScaleX(scale);
			page.setScaleY(scale);
		}
	}
}
