/*
 * Builds a page actions element whose actions are stored as page-appear actions. Elements are read
 * by the base parser, and only the way each action is stored differs.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPageActionsDescription;

import java.util.Collections;

/**
 * Parses "pageActions": the actions it holds run when its page appears.
 */
public class LEPageActionsParser extends LEParser<LEPageActionsDescription>
{
    public LEPageActionsParser(AVEDocument aveDocument)
    {
        super(aveDocument);
    }

    @Override
    public LEPageActionsDescription getLayoutElementDescription()
    {
        if (_layoutElementDescription == null)
        {
            _layoutElementDescription = new LEPageActionsDescription();
            _layoutElementDescription.setUniqueID(_aveDocument.createUniqueId());
        }
        return _layoutElementDescription;
    }

    @Override
    public boolean isParsingChildLayoutElement()
    {
        return false;
    }

    @Override
    protected void addActionToLayoutElement(AveActionDescription action)
    {
        // Each action is wrapped in its own one-element list, so three actions give three lists of
        // one action each rather than one list of three.
        _layoutElementDescription.addPageAppearsActions(Collections.singletonList(action));
    }
}
