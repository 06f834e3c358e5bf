/*
 * Runs the action lists of an action-concentrator element, chosen by an id parsed from a generic
 * action. executeGenAction posts a runnable to the element's handler. That runnable builds an
 * LEActionConcentratorGenActionParser, gives it this element as its executor and runs it.
 * executeGenericParserResult takes the first id of the returned list, looks up the matching action
 * list in the element's description and runs every action in it.
 */
package com.ralvavan.dp.reader.layoutelements.actionconcentrator;

import android.content.Context;

import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LEDefault;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEActionConcentratorDescription;

import java.util.List;

public class LEActionConcentrator extends LEDefault implements IGenActionExecutor<String> {
        
    public LEActionConcentrator(Context context) {
        super(context);
    }
    
    @Override
    public void executeGenAction(final AveGenAction genericAction) {
        /**
         * Parsing a special xml following structure
         * following generic action.
         */
        final Runnable parserRunnable = new Runnable() {
            
            @Override
            public void run() {
                // A new parser task is built on each call, so each generic action is parsed
                // independently.
                LEActionConcentratorGenActionParser parser = new LEActionConcentratorGenActionParser(genericAction);
                parser.setIGenActionExecutor(LEActionConcentrator.this);
                parser.execute();
            }
        };
        
        // Parsing and execution start only when the handler runs the posted runnable, not within
        // this call.
        _handler.post(parserRunnable);
    }
    
    @Override
    public void executeGenericParserResult(AveGenAction genericAction, List<String> ids) {
        // A null or empty list does nothing; only the first id is used, and any further ids are
        // ignored.
        if (ids != null && ids.size() > 0) {
            // The cast requires the element's description to be an
            // LEActionConcentratorDescription, or a ClassCastException is thrown here.
            performOnAveActions(((LEActionConcentratorDescription) getLayoutElementDescription()).getAveActionsList(ids.get(0)));
        }
    }    
}
