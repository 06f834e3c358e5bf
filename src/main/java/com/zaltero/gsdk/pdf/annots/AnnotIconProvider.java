package com.zaltero.gsdk.pdf.annots;

/**
 * This class provides the icons to be used for the annotations.
 *
 */
public abstract class AnnotIconProvider {
}
