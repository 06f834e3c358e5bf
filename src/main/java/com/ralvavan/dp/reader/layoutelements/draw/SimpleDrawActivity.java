/*
 * Full-screen drawing screen built from an AveActionSimpleDraw passed in the intent. onCreate
 * fills in default colors when none are given and builds an LEDrawDescription with the brush tool,
 * a fixed brush and an optional overlay. It then lays out an event well, which holds the LEDraw
 * and a show-model image, next to a vertical color list. The LEDraw is started from its first
 * global layout, once its bounds are known. Picking a color marks the list cell and sends that
 * color to the LEDraw on INTERNAL_CHANNEL. A model image, when present, is loaded through a
 * BitmapWrapper, and on success the show-model image opens it in a popup.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.draw.AveActionSimpleDraw;
import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.widgets.ArrowPopup;

import java.util.ArrayList;
import java.util.List;

public class SimpleDrawActivity extends Activity implements BitmapWrapper.BitmapWrapperListener {

	/**
	 * Intent extra key under which the Serializable action is passed.
	 */
	public static final String EXTRA_ACTION = "leDescription";

	/**
	 * Used both as the description's channel and as the channel of every color change sent to the
	 * LEDraw, so the two match.
	 */
	public static final int INTERNAL_CHANNEL = -1337;

	/**
	 * Width of the tool column in dips. The field is static, so the phone value set in onCreate
	 * stays for later instances in the same process.
	 */
	public static int PICKER_SIZE = 80;

	private boolean _leStarted = false;
	private AveActionSimpleDraw _action;
	private LinearLayout _contents;
	private ListView _colorPicker;
	private EventWellLayout _eventWell;
	private LEDraw _leDraw;
	private ImageView _showModel;
	private ImageView _model;
	private ArrowPopup _modelPopup;
	private LEDrawDescription _leDescription;
	private List<ColorPickerCell> _colors;
	private AFGenAdapter<ColorPickerCell> _colorAdapter;

	/**
	 * Index of the selected cell. It starts at 0, which matches selectColorPickerCell(0) in
	 * onCreate.
	 */
	private int _curColor = 0;
	private BitmapWrapper _modelWrapper = null;

	private void buildColors() {
		// Defaults go into the action's own list, so the getColors().get(position) calls later
		// index the same entries as the cells.
		if (_action.getColors().isEmpty()) {
			_action.getColors().add(Color.WHITE);
			_action.getColors().add(Color.BLACK);
			_action.getColors().add(Color.RED);
			_action.getColors().add(Color.BLUE);
			_action.getColors().add(Color.GREEN);
			_action.getColors().add(Color.YELLOW);
			_action.getColors().add(Color.rgb(255, 127, 0));
		}

		_colors = new ArrayList<ColorPickerCell>();
		// One cell per color, in the same order, so list positions equal color indices.
		for (Integer color : _action.getColors()) {
			_colors.add(new ColorPickerCell(color));
		}
	}

	private void buildUI() {
		_contents = new LinearLayout(this);
		_contents.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_contents.setBackgroundColor(Color.WHITE);

		_eventWell = new EventWellLayout(this);
		LinearLayout.LayoutParams ewLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A weight of 1 lets the event well take all the width left beside the fixed tool column.
		ewLParams.weight = 1.0f;
		_eventWell.setLayoutParams(ewLParams);

		_leDraw = new LEDraw(this);
		_leDraw.setLayoutElementDescription(_leDescription);
		_leDraw.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// This runs on every layout pass. The bounds are refreshed each time, while the lifecycle
		// calls run once, guarded by _leStarted.
		_leDraw.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Constants.Rect bounds = _leDraw.getBounds();
				bounds.origin.x = _leDraw.getLeft();
				bounds.origin.y = _leDraw.getTop();
				bounds.size.width = _leDraw.getWidth();
				bounds.size.height = _leDraw.getHeight();

				if (!_leStarted) {
					// The brush resource is forced before onPreload, ahead of any loading.
					_leDraw.forceBrushRes(R.drawable.afdpreaderengine_simpledraw_brush);
					_leDraw.onPreload();
					_leDraw.onLoad();
					_leDraw.onStart();
					_leStarted = true;
				}
			}
		});
		// Registering the listener lets the well forward gestures to the drawing element.
		_eventWell.addViewToReceiveEvents(_leDraw.getEventWellListener());

		LinearLayout tools = new LinearLayout(this);
		tools.setLayoutParams(new LinearLayout.LayoutParams(Pixels.convertDipsToPixels(this, PICKER_SIZE), LayoutParams.MATCH_PARENT));
		tools.setOrientation(LinearLayout.VERTICAL);

		_showModel = new ImageView(this);
		FrameLayout.LayoutParams lpShowModel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, Pixels.convertDipsToPixels(this, 60));
		lpShowModel.gravity = Gravity.TOP | Gravity.RIGHT;
		lpShowModel.rightMargin = Pixels.convertDipsToPixels(this, 20);
		lpShowModel.topMargin = Pixels.convertDipsToPixels(this, 20);
		_showModel.setLayoutParams(lpShowModel);
		_showModel.setImageResource(R.drawable.afdpreaderengine_simpledraw_showmodel);
		_model = new ImageView(this);
		_modelPopup = new ArrowPopup(this);
		_modelPopup.setContentView(_model);

		_colorPicker = new ListView(this);
		_colorPicker.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The adapter shows each ColorPickerCell through a ColorPickerCellItem. It must exist
		// before selectColorPickerCell is called.
		_colorAdapter = new AFGenAdapter<ColorPickerCell>(this, _colors, ColorPickerCellItem.class);
		_colorPicker.setAdapter(_colorAdapter);
		// The default highlight is hidden because selection is shown by the cell's yellow border.
		_colorPicker.setSelector(android.R.color.transparent);
		_colorPicker.setDivider(null);
		_colorPicker.setDividerHeight(0);
		_colorPicker.setFadingEdgeLength(25);
		_colorPicker.setVerticalFadingEdgeEnabled(true);
		_colorPicker.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				selectColorPickerCell(position);
				// position indexes the action's color list the same way it indexes the cells.
				_leDraw.onColorChannelModified(INTERNAL_CHANNEL, _action.getColors().get(position));
			}
		});

		_eventWell.addView(_leDraw);
		_eventWell.addView(_showModel);
		tools.addView(_colorPicker);
		_contents.addView(_eventWell);
		_contents.addView(tools);

		setContentView(_contents);
	}

	private void buildDescription() {
		_leDescription = new LEDrawDescription(INTERNAL_CHANNEL, true, false, LEDrawDescription.Tool.BRUSH.getRawValue());
		// The first color is the default, matching the cell selected in onCreate.
		_leDescription.setDefaultColor(_action.getColors().get(0));
		_leDescription.setPersistent(false);
		_leDescription.setUserInteractionEnable(true);

		if (_action.getOverlay() != null) {
			LEDrawDescription.Overlay overlay = _leDescription.new Overlay("__HI__", 50);
			overlay.setImage(_action.getOverlay());
			_leDescription.addOverlay(overlay);
		}

		LEDrawDescription.Brush brush = _leDescription.new Brush();
		// A fixed brush with no angle, size or opacity variation and no scatter.
		brush.setAngle(0);
		brush.setAngleScatter(0);
		brush.setAngleTracked(false);
		brush.setAssisted(false);
		brush.setOpacity(1.0f);
		brush.setOpacityScatter(0);
		brush.setScatteringRadius(0);
		brush.setSize(32);
		brush.setSizeScatter(0);
		brush.setStep(5);
		_leDescription.setBrush(brush);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before buildUI, which reads PICKER_SIZE.
		if (DeviceUtils.getDeviceType(this) == DeviceUtils.DeviceType.PHONE) {
			PICKER_SIZE = 60;
		}
		// The intent must carry extras with EXTRA_ACTION, or the dereferences that follow throw.
		_action = (AveActionSimpleDraw) getIntent().getExtras().getSerializable(EXTRA_ACTION);
		// The order matters: buildDescription and buildUI read the colors built here, and
		// selectColorPickerCell needs the adapter created in buildUI.
		buildColors();
		buildDescription();
		buildUI();
		selectColorPickerCell(0);

		if (_action.getModel() != null) {
			_modelWrapper = new BitmapWrapper(this, _action.getModel().getAbsoluteFilePath(), this);
			// The model is loaded directly, without a preload step.
			_modelWrapper.load();
		}
	}

	@Override
	public void onDestroy() {
		// Unload runs before destroy, in the reverse of the start sequence.
		_leDraw.onUnload();
		_leDraw.onDestroy();
		// The wrapper is null when the action has no model.
		if (_modelWrapper != null)
			_modelWrapper.destroy();
		super.onDestroy();
	}

	private void selectColorPickerCell(int pPos) {
		// The old cell is cleared first, so picking the already selected position leaves it
		// selected.
		_colorAdapter.getItem(_curColor).setSelected(false);
		_colorAdapter.getItem(pPos).setSelected(true);
		_curColor = pPos;
		// Notifying the adapter rebinds the rows, and updateModel repaints their borders.
		_colorAdapter.notifyDataSetChanged();
	}

	@Override
	public void onValidBitmap(BitmapWrapper pWrapper, Bitmap pBitmap) {
		_model.setImageBitmap(pBitmap);
		// The click listener is set only after the model loads, so taps before that do nothing.
		_showModel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pV) {
				_modelPopup.show(_showModel);
			}
		});
	}

	@Override
	public void onInvalidBitmap(BitmapWrapper pWrapper, Throwable pEx) {
		Log.d("SimpleDrawActivity", "Unable to load/unloaded model, showModel is disabled");
		_model.setImageResource(android.R.color.transparent);
		// Removing the listener turns off the popup after a failed load or an unload.
		_showModel.setOnClickListener(null);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the exit animation with a fade-out and no enter animation.
		overridePendingTransition(0, android.R.anim.fade_out);
	}
}
