package com.ralvavan.dp.reader.model.layoutelements;

import android.graphics.PorterDuff;
import android.os.Build;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class LEToggleButtonDescription extends LayoutElementDescription {

    private static final long serialVersionUID = -3588330865549062521L;


    private FileSource _defaultImage = null;
    private FileSource _selectedImage = null;
    /**
     * Defaults to firing on release, matching the decoding fallback below.
     */
    private LEToggleTouchType _touchType = LEToggleTouchType.OnRelease;
    private boolean _grayedWhenPressed = true;
    private boolean _isInitialySelected = false;
    private boolean _needHighlight;
    private ColorOverlay _colorOverlay = null;
    /**
     * -1 is the default channel when none is set.
     */
    private int _channel = -1;

    /**
     * Constructor
     */
    public LEToggleButtonDescription() {
        super();
    }

    /**
     * Gets the default image
     *
     * @return The default image
     */
    public FileSource getDefaultImage() {
        return _defaultImage;
    }

    /**
     * Sets the default image
     *
     * @param defaultImage
     */
    public void setDefaultImage(FileSource defaultImage) {
        _defaultImage = defaultImage;
    }

    /**
     * Gets the selected image
     *
     * @return The selected image
     */
    public FileSource getSelectedImage() {
        return _selectedImage;
    }

    /**
     * Sets the selected image
     *
     * @param selectedImage
     */
    public void setSelectedImage(FileSource selectedImage) {
        _selectedImage = selectedImage;
    }

    /**
     * Gets the touch event type
     *
     * @return The touch event type
     */
    public LEToggleTouchType getTouchType() {
        return _touchType;
    }

    /**
     * Sets the touch event type
     *
     * @param touchType
     */
    public void setTouchType(LEToggleTouchType touchType) {
        _touchType = touchType;
    }

    /**
     * @return the _grayedWhenPressed
     */
    public boolean isGrayedWhenPressed() {
        return _grayedWhenPressed;
    }

    /**
     * @param grayedWhenPressed whether the toggle grayed when it is pressed
     */
    public void setGrayedWhenPressed(boolean grayedWhenPressed) {
        _grayedWhenPressed = grayedWhenPressed;
    }

    public void setChannel(int channel) {
        _channel = channel;
    }

    public int getChannel() {
        return _channel;
    }

    public void setInitialySelected(boolean isInitialySelected) {
        this._isInitialySelected = isInitialySelected;
    }

    public boolean isInitialySelected() {
        return _isInitialySelected;
    }

    public ColorOverlay getColorOverlay() {
        return _colorOverlay;
    }

    public void setColorOverlay(ColorOverlay colorOverlay) {
        this._colorOverlay = colorOverlay;
    }

    public void setNeedHighlight(boolean needHighlight) {
        this._needHighlight = needHighlight;
    }

    public boolean needHighlight() {
        return _needHighlight;
    }

    /**
     * Inner (non-static) class, so an overlay is tied to an enclosing toggle button description.
     */
    public class ColorOverlay {

        private FileSource _overlay;
        private int _color;
        private int _colorChannel;
        private PorterDuff.Mode _blendMode;

        public PorterDuff.Mode getBlendMode() {
            return _blendMode;
        }

        /**
         * Maps a raw blend code to a Porter-Duff mode; the API level checked decides which modes
         * are used.
         */
        public void setBlendMode(int blendMode) {
            // OVERLAY exists only from API 11, so older devices always fall back to SRC_OVER
            // whatever code is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                switch (blendMode) {
                    case 1:
                        _blendMode = PorterDuff.Mode.MULTIPLY;

                        break;
                    // Only code 1 means MULTIPLY; 0 and any other code give OVERLAY.
                    default:
                        // Default case.
                        // 0 and all not defined cases goes here
                        _blendMode = PorterDuff.Mode.OVERLAY;
                        break;
                }
            } else {
                _blendMode = PorterDuff.Mode.SRC_OVER;
            }
        }

        public int getColor() {
            return _color;
        }

        public void setColor(int color) {
            this._color = color;
        }

        public int getColorChannel() {
            return _colorChannel;
        }

        public void setColorChannel(int colorChannel) {
            this._colorChannel = colorChannel;
        }

        public FileSource getOverlay() {
            return _overlay;
        }

        public void setOverlay(FileSource overlay) {
            this._overlay = overlay;
        }
    }

    /**
     * Describe when a toggle button is clickable
     */
    public enum LEToggleTouchType {

        /**
         * Raw value = 0
         */
        OnRelease(0),
        /**
         * Raw Value = 1
         */
        OnTouch(1);
        private int _value;

        private LEToggleTouchType(int value) {
            this._value = value;
        }

        /**
         * Gets the value of the touch type
         *
         * @return The int value of touch type
         */
        public int getValue() {
            return this._value;
        }

        /**
         * Retrieve the touch type by its value
         */
        public static LEToggleTouchType getTouchType(int touchType) {
            // Any value other than 1, including unknown ones, decodes to OnRelease.
            LEToggleTouchType toReturn = LEToggleTouchType.OnRelease;

            switch (touchType) {
                case 1:
                    toReturn = LEToggleTouchType.OnTouch;
                    break;
            }
            return toReturn;
        }
    }
}
