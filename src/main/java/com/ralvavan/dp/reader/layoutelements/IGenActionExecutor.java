package com.ralvavan.dp.reader.layoutelements;

import com.ralvavan.dp.reader.model.actions.AveGenAction;

import java.util.List;

/**
 * This interface allows to execute an {@link AveGenAction}.
 * 
 * 
 */
public interface IGenActionExecutor<T> {

    /**
     * Executes the given action.
     * 
     * @param action
     */
    public void executeGenAction(AveGenAction action);

    /**
     * Executes the given action with the data produced by a generic parser.
     * 
     * @param action
     * @param data
     */
    public void executeGenericParserResult(AveGenAction action, List<T> data);
}
