package com.zaltero.gsdk.pdf.annots;

/**
 * In PDF, it represents a text editing symbol that indicates for example
 * character insertion.
 *
 *
 */
public class Caret extends Markup {
    /**
     * Set the symbol of caret annots.
     *
     * @param handle long handle of current annotation.
     * @param symbol is symbol of text annotation.
     * @return An integer for error code.
     */
    protected native int Na_setSymbol(long handle, String symbol);

    /**
     * (Internal used) Get the symbol of caret annots.
     *
     * @param handle long handle of current annotation.
     * @param symbol receives an integer for error code.
     * @return The symbol of text annotation.
     */
    protected native String Na_getSymbol(long handle, Integer symbol);
}
