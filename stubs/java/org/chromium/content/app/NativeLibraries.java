// Stand-in for the bundled Chromium renderer's library list (not rebuilt here): no native library to load.
package org.chromium.content.app;

public class NativeLibraries {

	public static final String[] LIBRARIES = {};
}
