package com.zaltero.gsdk.pdf.layer;

/**
 * This class represents a node in layer tree.
 * A layer tree consists of layers included in PDF document, and can be used
 * to show hierarchical information of the layers.
 * @see Layer
 */
public class LayerNode {
    /**
     * Returns void, so no error code comes back, and count is filled in place.
     */
    private native void Na_countChildren(long handle, Integer count);
    /**
     * Index selects a child of this node, and its handle is written to node_handle.
     */
    private native int Na_getChildren(long handle, int index, /*out*/Long node_handle);
    private native void Na_getLayer(long handle, /*out*/Long layer_handle);
    /**
     * The recursive flag controls whether descendants are cleared as well.
     */
    private native int Na_clear(long handle, boolean recursive);
    private native String Na_getName(long handle);
}
