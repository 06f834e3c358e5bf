/*
 * Shows a palette image and turns a touch on it into a color event. The lifecycle callbacks
 * forward to a BitmapWrapper for the description's image. onPreload creates the wrapper and marks
 * the content Loading, and later callbacks load, unload, pause, resume or destroy it. The wrapper
 * reports back through onValidBitmap, which shows the bitmap and marks it Loaded, or
 * onInvalidBitmap. performNotifyForCoords maps a view point back to a bitmap pixel, reads its
 * color and dispatches it with the description's color channel to OnColorChannelModified
 * listeners.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.OnColorChannelModified;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LEColorPickerDescription;
import com.ralvavan.events.DispatchEvent2;
import com.ralvavan.events.DispatchListenersManager;

public class LEColorPicker extends LayoutElement<LEColorPickerDescription> implements BitmapWrapper.BitmapWrapperListener {

	private ImageView _view;
	private BitmapWrapper _palette;
	private LEColorPickerEventWellListener _eventWell;

	public LEColorPicker(Context context) {
		super(context);
		buildUI();

		// Created once here and handed out by getEventWellListener.
		_eventWell = new LEColorPickerEventWellListener(this);
	}

	private void buildUI() {
		_view = new ImageView(getContext());
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		_view.setLayoutParams(lParams);
		_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(_view);
	}

	@Override
	public void onPreload() {
		setLoadContentState(Status.LoadState.Loading);
		// _palette is only assigned here, and onLoad, onUnload, onDestroy, onActivityPause,
		// onActivityResume and performNotifyForCoords all dereference it, so onPreload must run
		// first.
		_palette = new BitmapWrapper(getContext(), _layoutElementDescription.getImage().getAbsoluteFilePath(), this);
		_palette.preload();
	}

	@Override
	public void onLoad() {
		_palette.load();
	}

	@Override
	public void onStart() {
		// Nothing
	}

	@Override
	public void onPause() {
		// Nothing
	}

	@Override
	public void onUnload() {
		_palette.unload();
	}

	@Override
	public void onDestroy() {
		_palette.destroy();
	}

	@Override
	public void onActivityPause() {
		_palette.pause();
	}

	@Override
	public void onActivityResume() {
		_palette.resume();
	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return _eventWell;
	}

	@Override
	public void onValidBitmap(BitmapWrapper wrapper, Bitmap resource) {
		_view.setImageBitmap(resource);
		// Loaded is set only on success. The failure callback below leaves the load state as it
		// is.
		setLoadContentState(Status.LoadState.Loaded);
	}

	@Override
	public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
		// A failed load shows a transparent image instead of a stale one.
		_view.setImageResource(android.R.color.transparent);
	}

	/**
	 * Dispatches the palette color found at the given view coords.
	 */
	public void performNotifyForCoords(int x, int y) {
		// Touches are ignored until the palette bitmap is loaded.
		if (_palette.loaded()) {
			// Reverse the screen coords into LE coords 
			// (pixel coords in the frame of the wrapper)
			Matrix invert = new Matrix();
			// FIT_CENTER scales and offsets the bitmap inside the view, and the inverse matrix
			// undoes that. For example, with a scale of 2 and an x offset of 10, view x 30 maps to
			// bitmap x 10.
			_view.getImageMatrix().invert(invert);
			float[] point = { x, y };
			invert.mapPoints(point);
			
			// Read the LE bitmap at the reversed coords
			Bitmap bitmap = _palette.get();
			// Points in the letterbox margins fall outside the bitmap and are dropped, because
			// getPixel throws for out-of-range coordinates.
			if (point[0] < 0 || point[1] < 0 || point[0] >= bitmap.getWidth() || point[1] >= bitmap.getHeight()) {
				return;
			}
			int color = bitmap.getPixel((int) point[0], (int) point[1]);
			
			// Only notify listener if the color is not transparent
			if (Color.alpha(color) > 9) {
				// The channel and the color are passed as the two dispatch arguments and handed to
				// each registered listener.
				DispatchListenersManager.getInstance().perform(
						new DispatchEvent2<OnColorChannelModified, Integer, Integer>(
								OnColorChannelModified.class) {
							@Override
							public void dispatch(OnColorChannelModified listener, Integer channel, Integer pColor) {
								listener.onColorChannelModified(channel, pColor);
							}

						}, _layoutElementDescription.getColorChannel(),
						color);
			}
		}
	}
}
