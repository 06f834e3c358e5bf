package com.zaltero.gsdk.pdf.layer;

/**
 * This class represents a context for layer. It contains information regarding whether
 * particular layer listed in current context is visible or not.
 */
public class LayerContext {
    /**
     * The usage type is the return value, and errorCode is an out parameter.
     */
    private native int Na_getUsageType(long handle, /*out*/Integer errorCode);
    private native int Na_reset(long handle);
    /**
     * Frees the native context, so the handle must not be used after this call.
     */
    private native int Na_release(long handle);

    /**
     * Visibility is per layer within this context, and the layer is given by its native handle.
     */
    private native int Na_isVisible(long handle, long layer_handle, /*out*/Boolean res);
    private native int Na_setVisible(long handle, long layer_handle, boolean visible);
}
