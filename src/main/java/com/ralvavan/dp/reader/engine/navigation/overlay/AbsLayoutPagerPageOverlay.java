package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.Page;

/**
 * Base for views laid over one page cell; subclasses must keep their listeners tied to the page
 * model and release them in destroy.
 */
public abstract class AbsLayoutPagerPageOverlay extends FrameLayout
{
	protected Page _model;

	public AbsLayoutPagerPageOverlay(Context context)
	{
		super(context);
	}

	public AbsLayoutPagerPageOverlay(Context context, Page model)
	{
		super(context);
		_model = model;
	}

	public AbsLayoutPagerPageOverlay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AbsLayoutPagerPageOverlay(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Need to be done to unbind listeners and to all step needed when the view is destroyed.
	 */
	public abstract void destroy();

	/**
	 * Replaces the page shown by this overlay; callers reuse one overlay for several pages.
	 */
	public abstract void setModel(Page model);

}
