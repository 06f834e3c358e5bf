/*
 * Receives a render result: the output path (null when not produced) or the exception raised.
 */
package com.ralvavan.dp.reader.services.rendering;

public interface RendererListener {
    void onRendered(String outputPath);

    void onException(Exception ex);
}
