package com.ralvavan.dp.reader.engine;

/**
 * Build switches and fixed names of the reader engine.
 */
public final class ReaderEngineConstants
{
    /** Extra logging and debug drawing of layout elements. */
    public static final boolean DEBUG_MODE = false;

    /** Draws the guided-reading zones and logs the reading motion steps. */
    public static final boolean DEBUG_GUIDED_READING = false;

    /** Scripted touch runs: long press is turned off. */
    public static final boolean MONKEYRUNNER_TEST_MODE = false;

    /** Lets the host lower the resolution of the page previews. */
    public static final boolean LOW_PREVIEW_QUALITY_OPTION_ENABLED = true;

    /** Folder, inside the document folder, that holds the downloaded parts of a multi-part document. */
    public static final String ZAVE_PART_FOLDER = ".zavePart";

    private ReaderEngineConstants()
    {
    }
}
