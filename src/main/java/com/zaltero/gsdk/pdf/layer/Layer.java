package com.zaltero.gsdk.pdf.layer;

/**
 * This class represents a layer in PDF document.
 * A layer can be seen as a container of various PDF page objects, such as paths,
 * texts, etc..
 * For instance a layer holds only texts with particular color.
 * @see LayerContext
 * @see LayerNode
 */
public class Layer {
    /**
     * Returns the name directly and reports the error code through the boxed out parameter.
     */
    private native String Na_getName(long handle, /*out*/Integer errorCode);
    /**
     * The int return is the error code, and the answer comes back through res.
     */
    private native int Na_hasIntent(long handle, String intent_name, /*out*/Boolean res);
    /**
     * The page is passed as a native page handle, and the answer comes back through res.
     */
    private native int Na_isInPage(long handle, long page_handle, /*out*/Boolean res);
}
