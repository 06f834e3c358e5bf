/*
 * Visitor interface whose single method takes an LEVideo layout element.
 */
package com.ralvavan.dp.reader.layoutelements.visitor;

import com.ralvavan.dp.reader.layoutelements.video.LEVideo;

public interface LEVideoVisitor extends LayoutElementVisitor
{
    public void visit(LEVideo layoutElement);
}
