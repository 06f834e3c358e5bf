package com.ralvavan.dp.reader.layoutelements.draw;

/**
 * One color of the palette of the draw screen, and whether it is the color in use.
 */
class ColorPickerCell {

	private final int _color;
	private boolean _selected;

	public ColorPickerCell(int color) {
		_color = color;
	}

	public int getColor() {
		return _color;
	}

	public boolean isSelected() {
		return _selected;
	}

	public void setSelected(boolean selected) {
		_selected = selected;
	}
}
