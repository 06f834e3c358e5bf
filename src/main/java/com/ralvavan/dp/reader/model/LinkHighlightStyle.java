package com.ralvavan.dp.reader.model;

import android.graphics.Color;

/**
 * Default look of one link highlight: grey fill, red border, thickness 1, alpha 0.4, no padding.
 */
public class LinkHighlightStyle {
    
    /**
     * Colors are packed ARGB ints as returned by Color.parseColor.
     */
    private int _color = Color.parseColor("#C3C3C3");
    private int _borderColor = Color.parseColor("#FF0000");
    private int _thickness = 1;
    /**
     * Alpha is stored apart from the color; the default is 0.4.
     */
    private float _alpha = 0.4f;
    private float _padding = 0.0f;
    
    /**
     * @return the _color
     */
    public int getColor() {
        return _color;
    }

    /**
     * @param _color the _color to set
     */
    public void setColor(int _color) {
        this._color = _color;
    }

    /**
     * @return the _borderColor
     */
    public int getBorderColor() {
        return _borderColor;
    }

    /**
     * @param _borderColor the _borderColor to set
     */
    public void setBorderColor(int _borderColor) {
        this._borderColor = _borderColor;
    }

    /**
     * @return the _thickness
     */
    public int getThickness() {
        return _thickness;
    }

    /**
     * @param _thickness the _thickness to set
     */
    public void setThickness(int _thickness) {
        this._thickness = _thickness;
    }

    /**
     * @return the _alpha
     */
    public float getAlpha() {
        return _alpha;
    }

    /**
     * @param _alpha the _alpha to set
     */
    public void setAlpha(float _alpha) {
        this._alpha = _alpha;
    }

    /**
     * @return the _padding
     */
    public float getPadding() {
        return _padding;
    }

    /**
     * @param _padding the _padding to set
     */
    public void setPadding(float _padding) {
        this._padding = _padding;
    }
    
}
