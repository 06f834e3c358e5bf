/*
 * Visitor interface whose single method takes a media element of any description type.
 */
package com.ralvavan.dp.reader.layoutelements.visitor;

import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;

public interface LayoutElementMediaVisitor extends LayoutElementVisitor
{
    public void visit(LayoutElementMedia<?> layoutElement);
}
