/*
 * Shows a dimmed backdrop with a centred 45dp circular progress bar over a page, and clears it as
 * the page's status reports loading. updateUI picks a state from the page status. While resources
 * are missing, it shows the bar, which is determinate once progress is above zero, and listens for
 * resource progress and availability. Once resources are available, it shows an indeterminate bar,
 * schedules a delayed hide after the reader settings' timeout and listens for the loaded-element
 * count. Pages should be switched through setModel so the old page's listeners are removed before
 * new ones are bound.
 */
package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageStatus;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.widgets.spinner.CycleProgressBar;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Default progression view for page, displayed on top of each cell of the LayoutPagerAdapter.
 * 
 */
@SuppressLint("ViewConstructor")
public class PageProgressionOverlayView extends FrameLayout
{
	/** {@link Handler}. */
	private Handler _handler = SafeHandler.getInstance().createHandler();

	/** Page model. */
	private Page _model;

	/** Resources progress bar. */
	private CycleProgressBar _resourcesProgressBar;

	/** Flag to know if we should display the progress bar. */
	private boolean _shouldShowProgress = true;

	/**
	 * @param context
	 */
	public PageProgressionOverlayView(Context context)
	{
		super(context);
		buildUI();
	}

	/**
	 * Build the layout
	 */
	private void buildUI()
	{
		setBackgroundColor(Color.argb(100, 0, 0, 0));

		_resourcesProgressBar = new CycleProgressBar(getContext());
		_resourcesProgressBar.setLayoutParams(new FrameLayout.LayoutParams(Pixels.convertDipsToPixels(getContext(), 45), Pixels
				.convertDipsToPixels(getContext(), 45), Gravity.CENTER));
		addView(_resourcesProgressBar);
	}

	/**
	 * Hides the overlay once more than 80% of the page's layout elements are loaded and then
	 * removes itself. For example, 9 of 10 gives 0.9 and hides, while 8 of 10 gives exactly 0.8
	 * and does not, because the test is strictly greater.
	 */
	PropertyChangeListener _leLoadedListener = new PropertyChangeListener()
	{
		@Override
		@SuppressLint("NewApi")
		public void propertyChange(PropertyChangeEvent evt)
		{
			int nbElt = (Integer) evt.getNewValue();
			// Multiplying by 1f makes this a floating-point division; integer division would give
			// 0 until every element had loaded.
			float percent = nbElt / (_model.getLayoutElements().size() * 1f);
			if (percent > 0.8)
			{
				hideView();

				_model.getStatus().removePropertyChangeListener(this);
			}
		}
	};

	/**
	 * The first progress event switches the bar from spinning to determinate and shows the
	 * reported value.
	 */
	PropertyChangeListener _resourcesProgressListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			int progress = (Integer) evt.getNewValue();

			_resourcesProgressBar.setIndeterminateEnabled(false);
			_resourcesProgressBar.setProgress(progress);
		}
	};

	/**
	 * Follows availability directly: true clears the bar and backdrop, and false brings them back.
	 */
	PropertyChangeListener _resourcesAvailableListener = new PropertyChangeListener()
	{
		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			boolean isAvailable = (Boolean) evt.getNewValue();
			if (isAvailable)
			{
				hideView();
			}
			else
			{
				showView();
			}
		}
	};

	/**
	 * Binds resource listeners while resources are missing, else the element count listener;
	 * unbind removes all of them whatever the availability state.
	 */
	public void bindPagePropertiesListener()
	{
		if (_model != null && _model.getStatus() != null)
		{
			if (!_model.getStatus().isResourcesAvailable())
			{
				// resources progression listeners
				_model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), _resourcesProgressListener);
				_model.getStatus().addPropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), _resourcesAvailableListener);
			}
			else
			{
				// lE progression listener
				_model.getStatus().addPropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), _leLoadedListener);
			}
		}
	}

	public void unbindPagePropertiesListener()
	{
		if (_model != null && _model.getStatus() != null)
		{
			// Availability may have changed since binding, so every listener is removed.
			_model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESPROGRESS.toString(), _resourcesProgressListener);
			_model.getStatus().removePropertyChangeListener(PageStatus.Properties.RESOURCESAVAILABLE.toString(), _resourcesAvailableListener);
			_model.getStatus().removePropertyChangeListener(PageStatus.Properties.NBLELOADED.toString(), _leLoadedListener);
		}
	}

	/**
	 * Only the bar and the backdrop change; the overlay stays attached, so showView can undo this.
	 */
	@SuppressLint("NewApi")
	private void hideView()
	{
		_resourcesProgressBar.setVisibility(View.GONE);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@SuppressLint("NewApi")
	private void showView()
	{
		_resourcesProgressBar.setVisibility(View.VISIBLE);
		setBackgroundColor(Color.argb(100, 0, 0, 0));
	}

	protected Runnable _hideViewRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			hideView();
		}
	};

	public void updateUI(Page model)
	{
		_model = model;
		if (_model != null && !_model.getStatus().isResourcesAvailable())
		{
			// Cancels a delayed hide left by an earlier available-state update so it cannot clear
			// the bar shown below.
			_handler.removeCallbacks(_hideViewRunnable);
			// A progress of zero leaves the bar's mode untouched, so after setModel's reset it
			// keeps spinning until a real value arrives.
			if (_model.getStatus().getResourcesProgress() > 0)
			{
				_resourcesProgressBar.setVisibility(View.VISIBLE);
				_resourcesProgressBar.setIndeterminateEnabled(false);
				_resourcesProgressBar.setProgress(_model.getStatus().getResourcesProgress());
			}
			showView();

			bindPagePropertiesListener();
		}
		else if (_model != null && _model.getStatus().isResourcesAvailable() && _shouldShowProgress)
		{
			// With no layout elements, no element-count listener is bound and only the bar is
			// hidden; the backdrop is left as it was.
			if (_model.getLayoutElements().size() > 0)
			{
				resetProgressBar();
				showView();

				// Start the timer to hide the view.
				_handler.removeCallbacks(_hideViewRunnable);
				_handler.postDelayed(_hideViewRunnable, _model.getReaderSettings().getGlassPanTimeOut());

				bindPagePropertiesListener();
			}
			else
			{
				_resourcesProgressBar.setVisibility(View.GONE);
			}
		}
		else
		{
			hideView();
		}
	}

	/**
	 * Returns the bar to zero and to indeterminate mode; the null check covers calls made before
	 * buildUI has created the bar.
	 */
	public void resetProgressBar()
	{
		if (_resourcesProgressBar != null)
		{
			_resourcesProgressBar.setProgress(0);
			_resourcesProgressBar.setIndeterminateEnabled(true);
		}
	}

	/**
	 * Listeners are removed while _model still points at the old page, because updateUI overwrites
	 * it. A null model is ignored, so the old page stays bound.
	 */
	public void setModel(Page model)
	{
		if (model != null)
		{
			resetProgressBar();
			unbindPagePropertiesListener();
			updateUI(model);
		}
	}
}
