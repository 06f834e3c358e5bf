package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * LEActionConcentratorDescription is used to concentrate lists of
 * AveActionDescription, identified by keys of type T.
 */
public class LEActionConcentratorDescription<T> extends LayoutElementDescription {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all instances, so random picks draw from one sequence.
	 */
	private static Random sRandomGenerator = new Random();
	
	private Map<T, List<AveActionDescription>> _aveActionsLists = new HashMap<T, List<AveActionDescription>>();
	
	/**
	 * Retrieves an action list to execute
	 * @param aveActionListId The Id of the wanted action list, or "randomAction" for a random one
	 */
	public List<AveActionDescription> getAveActionsList(T aveActionListId)
	{
		List<AveActionDescription> list = null;
		// The id must not be null, or equals throws; any id other than "randomAction" is a plain
		// lookup and yields null when absent.
		if(!aveActionListId.equals("randomAction"))
			list = _aveActionsLists.get(aveActionListId);
		else
		{
			// An empty map leaves the result null rather than calling nextInt with zero, which
			// would throw.
			if(_aveActionsLists.size()>0)
			{
				// Keys are copied into a list so one can be picked by index; HashMap order is
				// unspecified, but each key has an equal chance.
				List<T> keysList = new ArrayList<T>(_aveActionsLists.keySet());
				
				int randomInt = sRandomGenerator.nextInt(_aveActionsLists.size());
				T randomIntegerKey = keysList.get(randomInt);
				list =_aveActionsLists.get(randomIntegerKey);
			}
		}
		
		return list;
	}
	
	/**
	 * Adds a list of actions
	 * @param listId The Id of the added action list
	 * @param actionList The actions to add
	 */
	public void addAveActionsList(T listId, List<AveActionDescription> actionList)
	{
		// A list under an existing id replaces the older one.
		_aveActionsLists.put(listId, actionList);
	}
	
	/**
	 * Adds a map of actions
	 * @param actionLists The actions to add
	 */
	public void addAveActionsLists(Map<T, List<AveActionDescription>> actionLists)
	{
		// Entries from the given map overwrite ones with the same key.
		_aveActionsLists.putAll(actionLists);
	}
}
