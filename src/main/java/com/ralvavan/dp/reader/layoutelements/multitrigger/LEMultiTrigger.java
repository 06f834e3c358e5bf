/*
 * A layout element with no visible content that holds a set of boolean triggers and runs the
 * description's triggered action when a trigger update allows it. A "changeTriggerValue" generic
 * action is parsed by LEMultiTriggerGenActionParser in a runnable posted to _handler, with this
 * element set as the parser's executor. executeGenericParserResult takes the list of string maps
 * and applies each map to the description. Trigger values are reset on restore, or are reloaded
 * from LEPersistance under the "triggers_value" key when the description is persistent, and they
 * are written back there on save.
 */
package com.ralvavan.dp.reader.layoutelements.multitrigger;

import android.content.Context;

import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LEPersistance;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEMultiTriggerDescription;

import java.util.List;
import java.util.Map;

public class LEMultiTrigger extends LayoutElement<LEMultiTriggerDescription> implements IGenActionExecutor<Map<String, String>> {

    public LEMultiTrigger(Context context) {
        super(context);
    }

    @Override
    public void onPreload() {
        // There is nothing to fetch, so the element stays transparent and reports itself loaded
        // right at preload.
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        setLoadContentState(Status.LoadState.Loaded);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onUnload() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        // No gesture listener: this element does not take touch events through an event well.
        return null;
    }

    @Override
    public void executeGenAction(final AveGenAction genericAction) {
        // Any other action name is ignored.
        if (genericAction.getActionName().equals("changeTriggerValue")) {
            Runnable parserRunnable = new Runnable() {

                @Override
                public void run() {
                    LEMultiTriggerGenActionParser parser = new LEMultiTriggerGenActionParser(genericAction);
                    parser.setIGenActionExecutor(LEMultiTrigger.this);
                    parser.execute();
                }
            };

            // Parsing runs on the handler's thread, not on the caller's.
            _handler.post(parserRunnable);
        }
    }

    @Override
    public void executeGenericParserResult(AveGenAction genericAction, List<Map<String, String>> listData) {
        for (Map<String, String> data : listData) {

            LEMultiTriggerDescription layoutElementDescription = getLayoutElementDescription();
            boolean canExecuteActions = false;

            // Entries without a "typeId" are skipped, and an unknown typeId leaves
            // canExecuteActions false.
            String typeId = data.get("typeId");
            if (typeId != null) {

                if (typeId.equals("local.identifyTriggerAll")) {
                    // "value", "index" and "name" are read as strings and converted with
                    // Constants.parseBoolean and parseInt; the setter's return value decides
                    // whether the actions run.
                    canExecuteActions = layoutElementDescription.setTriggersValue(Constants.parseBoolean(data.get("value")));
                } else if (typeId.equals("local.identifyTriggerWithIndex")) {
                    canExecuteActions = layoutElementDescription.setTriggerValue(Constants.parseInt(data.get("index")), Constants.parseBoolean(data.get("value")));
                } else if (typeId.equals("local.identifyTriggerWithName")) {
                        canExecuteActions = layoutElementDescription.setTriggerValue(data.get("name"), Constants.parseBoolean(data.get("value")));
                }

                if (canExecuteActions) {
                    // Runs once for each entry whose setter returned true, so two qualifying
                    // entries in one list perform the triggered action twice.
                    performOnAveActions(layoutElementDescription.getTriggeredAction());
                }
            }
        }
    }

    @Override
    protected void onRestoreLEState() {
        super.onRestoreLEState();

        if (!_layoutElementDescription.isPersistent()) {
            // Without persistence, every restore starts again from the initial trigger values.
            _layoutElementDescription.initTriggers();
        } else {
            // An empty string is the default when no "triggers_value" entry is stored for this ID.
            _layoutElementDescription.initTriggersFromPersistance(LEPersistance.getInstance(getContext()).getLEEntry(_layoutElementDescription.getID(),
                    "triggers_value", ""));
        }
    }

    @Override
    protected boolean onSaveLEState() {

        if (_layoutElementDescription.isPersistent()) {
            // Written before the superclass result is returned; non-persistent descriptions store
            // nothing.
            LEPersistance.getInstance(getContext()).addLEEntry(_layoutElementDescription.getID(), "triggers_value",
                    _layoutElementDescription.getTriggersDataForPersistance());
        }

        return super.onSaveLEState();
    }


}
