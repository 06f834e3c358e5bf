/*
 * Visitor interface whose single method takes an LESound layout element.
 */
package com.ralvavan.dp.reader.layoutelements.visitor;

import com.ralvavan.dp.reader.layoutelements.sound.LESound;

public interface LESoundVisitor extends LayoutElementVisitor
{
    public void visit(LESound layoutElement);
}
