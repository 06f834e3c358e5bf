/*
 * Supplies the inherited LEParser logic with an action frame description, created on first request
 * with a unique id issued by the document; all tag handling is inherited.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.layoutelements.LEActionFrameDescription;

/**
 * Parses "actions": an invisible zone of the page whose actions run when it is tapped.
 */
public class LEActionFrameParser extends LEParser<LEActionFrameDescription>
{
    public LEActionFrameParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEActionFrameDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEActionFrameDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        // Always false: no nested tag of this element is reported as a child layout element being
        // parsed.
        return false;
    }
}
