package com.ralvavan.dp.reader.layoutelements;

import android.view.View;

import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.List;

/**
 * Told of the actions a layout element fires (a click, the end of a media...).
 */
public interface AveActionListener
{
    public void onAveActionHappened(View sender, AveActionDescription aveAction);

    public void onAveActionsHappened(View sender, List<AveActionDescription> aveActions);
}
