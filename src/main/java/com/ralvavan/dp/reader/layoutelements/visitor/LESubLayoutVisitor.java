/*
 * Visitor interface whose single method takes an LESubLayout layout element.
 */
package com.ralvavan.dp.reader.layoutelements.visitor;

import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;

public interface LESubLayoutVisitor extends LayoutElementVisitor
{
    public void visit(LESubLayout layoutElement);
}
