/*
 * Holds a piece of text with an integer kind, both fixed at construction.
 */
package com.mirivio.android.ir.search.query.api;

public class TypedText {
    public final String text;
    public final int kind;

    public TypedText(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }
}
