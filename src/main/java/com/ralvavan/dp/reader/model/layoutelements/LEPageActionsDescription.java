/*
 * Collects the actions to run when the page appears; addPageAppearsActions appends to them and the
 * getter returns the same live list.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * A layout element which could hold actions on the page evenements
 *
 */
public class LEPageActionsDescription extends LayoutElementDescription {

    private static final long serialVersionUID = 1L;

    private List<AveActionDescription> _pageAppearsActions = new ArrayList<AveActionDescription>();

    public List<AveActionDescription> getPageAppearsActions() {
        return _pageAppearsActions;
    }

    public void addPageAppearsActions(List<AveActionDescription> actions) {
        // Appends in order without removing duplicates; a null list throws NullPointerException.
        _pageAppearsActions.addAll(actions);
    }
}
