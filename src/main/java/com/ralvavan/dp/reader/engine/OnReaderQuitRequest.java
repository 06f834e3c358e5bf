package com.ralvavan.dp.reader.engine;

import java.util.EventListener;

/**
 * Dispatched by the quit actions; the host closes the readers asked for.
 */
public interface OnReaderQuitRequest extends EventListener
{
    public void onQuitCurrentReaderRequest();

    public void onQuitNestedReadersRequest();

    public void onQuitAllReadersRequest();
}
