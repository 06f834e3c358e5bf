/*
 * Renders one palette entry as a button that cannot be tapped or focused, whose background is
 * three stacked drawables: a shadow resource, a rounded fill and a rounded ring. buildUI builds
 * the layers once from the constructor. updateModel then paints the fill with the cell's color and
 * the ring yellow when the cell is selected or white when not, so it depends on the layer order
 * set in buildUI.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.utils.ViewUtils;
import com.ralvavan.utils.adapter.AFItem;

class ColorPickerCellItem extends AFItem<ColorPickerCell> {

	Button _button;

	public ColorPickerCellItem(Context context) {
		super(context);
		buildUI();
	}

	public void buildUI() {
		_button = new Button(getContext());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.setMargins(5, 5, 5, 0);
		_button.setLayoutParams(lParams);
		// Focus and clicks are turned off so the button does not take the taps that the list row's
		// item click handles.
		_button.setFocusable(false);
		_button.setClickable(false);

		float r = 10.0f;
		// Eight values, an x and y radius for each of the four corners, give every corner a
		// 10-pixel rounding.
		float[] outerR = { r, r, r, r, r, r, r, r };

		Drawable shadow = getContext().getResources().getDrawable(R.drawable.afdpreaderengine_simpledraw_cellshadow);
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(outerR, null, null));
		bg.getPaint().setColor(Color.RED);

		// The inset of 3 on each side, with the same inner radii, leaves a 3-pixel ring, so this
		// top layer paints only the border and the fill shows through its hole.
		ShapeDrawable border = new ShapeDrawable(new RoundRectShape(outerR, new RectF(3, 3, 3, 3), outerR));
		border.getPaint().setColor(Color.WHITE);

		// The order matters: updateModel reads the fill at index 1 and the border at index 2.
		LayerDrawable layers = new LayerDrawable(new Drawable[] { shadow, bg, border });
		ViewUtils.setBackgroundDrawable(_button, layers);
		addView(_button);
	}

	@Override
	public void updateModel(ColorPickerCell model) {
		// The casts assume the background is still the LayerDrawable set in buildUI.
		LayerDrawable layers = (LayerDrawable) _button.getBackground();
		ShapeDrawable bg = (ShapeDrawable) layers.getDrawable(1);
		ShapeDrawable border = (ShapeDrawable) layers.getDrawable(2);
		bg.getPaint().setColor(model.getColor());
		border.getPaint().setColor(model.isSelected() ? Color.YELLOW : Color.WHITE);
		// Changing a paint's color does not redraw on its own, so a redraw is requested here.
		invalidate();
	}
}
