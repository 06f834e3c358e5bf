// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) mark on the methods
// a page's script may call; the renderer is not rebuilt.
package com.garridex.android_epubviewer.webkit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JavascriptInterface {
}
