package com.ralvavan.dp.reader.layoutelements.visitor;

/**
 * Visitor of layout elements: each element accepts the visitors of its own kind and ignores the
 * others.
 */
public interface LayoutElementVisitor
{
}
