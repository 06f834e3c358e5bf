/*
 * Abstract base for action handlers: subclasses must supply the per-element process step and may
 * override the begin and end hooks.
 */
package com.ralvavan.dp.reader.engine;

import android.content.Context;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

abstract class AveActionProcess {

    /**
     * Does nothing by default, so subclasses override it only when they need setup.
     */
    public void beginProcess(final Context context, final AveActionDescription actionDesc) {

    }

    /**
     * The only abstract method, and the only one given a target layout element.
     */
    public abstract void process(final Context context, final LayoutElement<?> targetLayoutElement, final AveActionDescription actionDesc);

    public void endProcess(final Context context, final AveActionDescription actionDesc) {

    }
}
