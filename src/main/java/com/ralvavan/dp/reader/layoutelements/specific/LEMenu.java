/*
 * Places a blot image on the page and keeps a dialog whose two buttons trigger a summary action
 * and a collection action, each of which dismisses the dialog. The constructor creates the event
 * well listener, the blot view and the popup content, and posts creation of the dialog itself
 * through _handler. onPreload creates one BitmapWrapper per image and marks the content as
 * loading; for type JL the popup gets a bitmap background, while other types get a tinted rounded
 * background and a close icon. onLoad, onUnload and onDestroy test the type the same way, so each
 * touches only the wrappers preload created. The listener callbacks route bitmaps to views, retry
 * unloaded ones, and flip the state to Loaded once every wrapper has a bitmap.
 */
package com.ralvavan.dp.reader.layoutelements.specific;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.specific.BayardType;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEMenuDescription;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.ViewUtils;
import com.ralvavan.utils.widgets.imageview.ImageView;

public class LEMenu extends LayoutElement<LEMenuDescription> implements BitmapWrapper.BitmapWrapperListener {

	private BitmapWrapper _blotBitmapWrapper;
	private BitmapWrapper _summaryBitmapWrapper;
	private BitmapWrapper _colecBitmapWrapper;
	private BitmapWrapper _closeImageWrapper;
	private BitmapWrapper _popupBackgroundBitmapWrapper;

	private ImageView _blotImageView;
	private ImageView _summaryImageView;
	private ImageView _colecImageView;
	private ImageView _closeImageView;

	private FrameLayout _popupContents;
	private LinearLayout _popupButtonsContents;
	private Dialog _popup;

	/**
	 * Gap in dips between the close icon and the popup's top and right edges.
	 */
	private static final int CLOSE_PADDING_DIPS = 6;

	private LEMenuEventWellListener _eventWell;

	public LEMenu(Context context) {
		super(context);

		_eventWell = new LEMenuEventWellListener(this);

		buildUI();
		buildPopup();
	}

	private void buildUI() {
		_blotImageView = new ImageView(getContext());
		_blotImageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		addView(_blotImageView);
	}

	private void buildPopup() {
		_popupContents = new FrameLayout(getContext());

		_popupButtonsContents = new LinearLayout(getContext());
		// The button row fills the whole popup frame and is centred in it.
		FrameLayout.LayoutParams lpButtonsContents = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		lpButtonsContents.gravity = Gravity.CENTER;
		_popupButtonsContents.setLayoutParams(lpButtonsContents);

		// One LayoutParams object is shared by both buttons.
		LinearLayout.LayoutParams lpButtons = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		_summaryImageView = new ImageView(getContext());
		_summaryImageView.setLayoutParams(lpButtons);
		// The action runs before the dialog is dismissed; both button handlers expect the posted
		// runnable to have created _popup.
		_summaryImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoSummary();
				_popup.dismiss();
			}
		});

		_colecImageView = new ImageView(getContext());
		_colecImageView.setLayoutParams(lpButtons);
		_colecImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoCollec();
				_popup.dismiss();
			}
		});

		// A tap that no button consumes reaches this frame and just closes the popup.
		_popupContents.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_popup.dismiss();
			}
		});

		_popupButtonsContents.addView(_summaryImageView);
		_popupButtonsContents.addView(_colecImageView);
		_popupContents.addView(_popupButtonsContents);

		// The dialog is created later on the handler's thread, so _popup is null until this
		// runnable has run. requestFeature must come before setContentView, and the transparent
		// window background leaves only the content's own background visible.
		_handler.post(new Runnable() {

			@Override
			public void run() {
				_popup = new Dialog(getContext());
				_popup.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
				_popup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				_popup.setContentView(_popupContents);
			}
		});
	}

	@Override
	public LayoutElementEventWellListener<LEMenu> getEventWellListener() {
		return _eventWell;
	}

	@Override
	public void onPreload() {
		_blotBitmapWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_tache, this);
		_blotBitmapWrapper.preload();

		_summaryBitmapWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_home, this);
		_summaryBitmapWrapper.preload();

		_colecBitmapWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_macollec, this);
		_colecBitmapWrapper.preload();

		// The type decides which of _popupBackgroundBitmapWrapper or _closeImageWrapper is
		// created, so later methods repeat this test instead of null-checking.
		if (_layoutElementDescription.getType() == BayardType.JL) {
			_popupBackgroundBitmapWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_background_menu, this);
			_popupBackgroundBitmapWrapper.preload();
		} else {
			Drawable background = getContext().getResources().getDrawable(R.drawable.afdpreaderengine_shadowed_rounded_rect50);
			// SRC_ATOP paints a translucent red only over the drawable's own non-transparent
			// pixels.
			background.setColorFilter(0xAAEE0000, PorterDuff.Mode.SRC_ATOP);
			ViewUtils.setBackgroundDrawable(_popupButtonsContents, background);

			_closeImageView = new ImageView(getContext());
			FrameLayout.LayoutParams lpClose = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lpClose.gravity = Gravity.TOP | Gravity.RIGHT;
			lpClose.rightMargin = lpClose.topMargin = Pixels.convertDipsToPixels(getContext(), CLOSE_PADDING_DIPS);
			_closeImageView.setLayoutParams(lpClose);

			_closeImageWrapper = new BitmapWrapper(getContext(), R.drawable.afdpreaderengine_bayard_close_menu_single, this);
			_closeImageWrapper.preload();

			_popupContents.addView(_closeImageView);
		}

		// Switched to Loaded in onValidBitmap once bitmapWrappersLoaded returns true.
		setLoadContentState(Status.LoadState.Loading);
	}

	@Override
	public void onLoad() {
		// Depends on onPreload having created every wrapper used here.
		_blotBitmapWrapper.load();
		_summaryBitmapWrapper.load();
		_colecBitmapWrapper.load();

		if (_layoutElementDescription.getType() == BayardType.JL) {
			_popupBackgroundBitmapWrapper.load();
		} else {
			_closeImageWrapper.load();
		}
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onUnload() {
		_blotBitmapWrapper.unload();
		_summaryBitmapWrapper.unload();
		_colecBitmapWrapper.unload();

		if (_layoutElementDescription.getType() == BayardType.JL) {
			_popupBackgroundBitmapWrapper.unload();
		} else {
			_closeImageWrapper.unload();
		}
	}

	@Override
	public void onDestroy() {
		_blotBitmapWrapper.destroy();
		_summaryBitmapWrapper.destroy();
		_colecBitmapWrapper.destroy();

		if (_layoutElementDescription.getType() == BayardType.JL) {
			_popupBackgroundBitmapWrapper.destroy();
		} else {
			_closeImageWrapper.destroy();
		}
	}

	@Override
	public void onValidBitmap(BitmapWrapper wrapper, Bitmap result) {
		if (wrapper == _blotBitmapWrapper) {
			_blotImageView.setImageBitmap(result);
		} else if (wrapper == _summaryBitmapWrapper) {
			_summaryImageView.setImageBitmap(result);
		} else if (wrapper == _colecBitmapWrapper) {
			_colecImageView.setImageBitmap(result);
		}

		// Checked after the shared buttons, so each callback is routed to exactly one view or
		// background.
		if (_layoutElementDescription.getType() == BayardType.JL) {
			if (wrapper == _popupBackgroundBitmapWrapper) {
				ViewUtils.setBackgroundDrawable(_popupContents, new BitmapDrawable(getContext().getResources(), result));
			}
		} else {
			if (wrapper == _closeImageWrapper) {
				_closeImageView.setImageBitmap(result);
			}
		}

		// Evaluated on every success; e.g. the third of four wrappers to finish leaves the state
		// at Loading, and the fourth sets Loaded.
		if (bitmapWrappersLoaded())
			setLoadContentState(Status.LoadState.Loaded);
	}

	@Override
	public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
		// Each failed view is blanked; an unloaded bitmap is requested again, while other errors
		// leave it blank.
		if (wrapper == _blotBitmapWrapper) {
			_blotImageView.setImageResource(android.R.color.transparent);
			if (error instanceof BitmapWrapper.BitmapUnloadedException) {
				_blotBitmapWrapper.load();
			}
		} else if (wrapper == _summaryBitmapWrapper) {
			_summaryImageView.setImageResource(android.R.color.transparent);
			if (error instanceof BitmapWrapper.BitmapUnloadedException) {
				_summaryBitmapWrapper.load();
			}
		} else if (wrapper == _colecBitmapWrapper) {
			_colecImageView.setImageResource(android.R.color.transparent);
			if (error instanceof BitmapWrapper.BitmapUnloadedException) {
				_colecBitmapWrapper.load();
			}
		}

		if (_layoutElementDescription.getType() == BayardType.JL) {
			if (wrapper == _popupBackgroundBitmapWrapper) {
				ViewUtils.setBackgroundDrawable(_popupContents, new ColorDrawable(Color.TRANSPARENT));
				if (error instanceof BitmapWrapper.BitmapUnloadedException) {
					_popupBackgroundBitmapWrapper.load();
				}
			}
		} else {
			if (wrapper == _closeImageWrapper) {
				_closeImageView.setImageResource(android.R.color.transparent);
				if (error instanceof BitmapWrapper.BitmapUnloadedException) {
					_closeImageWrapper.load();
				}
			}
		}
	}

	@Override
	public void setFactorScale(double scale) {
		super.setFactorScale(scale);

		// Resizing waits until the blot bitmap is loaded; e.g. a 200x100 bitmap at scale 1.5 gives
		// 300x150, and the int casts truncate fractions.
		if (_blotImageView != null && _blotBitmapWrapper != null && _blotBitmapWrapper.loaded()) {

			_blotImageView.getLayoutParams().width = (int) (_blotBitmapWrapper.get().getWidth() * getScale());
			_blotImageView.getLayoutParams().height = (int) (_blotBitmapWrapper.get().getHeight() * getScale());
		}
	}

	/**
	 * Fails if called before the posted runnable has created the dialog.
	 */
	public void showPopup() {
		_popup.show();
	}

	/**
	 * For either type four wrappers must all report loaded: blot, summary and collection, plus the
	 * background for JL or the close icon otherwise.
	 */
	private boolean bitmapWrappersLoaded() {
		boolean result = _blotBitmapWrapper.loaded() && _summaryBitmapWrapper.loaded() && _colecBitmapWrapper.loaded();
		if (_layoutElementDescription.getType() == BayardType.JL) {
			result &= _popupBackgroundBitmapWrapper.loaded();
		} else {
			result &= _closeImageWrapper.loaded();
		}

		return result;
	}

	private void gotoCollec() {
		// collection action
		performOnAveAction(new AveActionDescription(-25));
	}

	private void gotoSummary() {
		// summary action
		performOnAveAction(new AveActionDescription(-24));
	}
}
