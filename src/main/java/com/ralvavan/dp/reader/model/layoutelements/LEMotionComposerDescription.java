package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Subclass of the WebView layout element description corresponding to a motion composer.<br/>
 */
public class LEMotionComposerDescription extends LEWebViewDescription {

    /**
     * The version serial UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One generator is shared by all instances, so all composers draw random scenarios from the
     * same sequence.
     */
    private static Random sRandomGenerator = new Random();
    /**
     * Actions lists
     */
    private Map<String, List<AveActionDescription>> _compositionActionLists;

    private Map<String, List<AveActionDescription>> _willAppearActionLists;
    /**
     * apparition mode : fade if true
     */
    private boolean _fade;

    /**
     * Create a new {@link LEMotionComposerDescription}.
     */
    public LEMotionComposerDescription() {
    	
    	_willAppearActionLists = new HashMap<String, List<AveActionDescription>>();
    	_compositionActionLists = new HashMap<String, List<AveActionDescription>>();
	_fade = false;
    }

    /**
     * Allow to get a composition scenario, chosen randomly when "randomAction" is requested
     * @param listId the name of the scenario we want to access
     * @return a list {@link AveActionDescription}.
     */
    public List<AveActionDescription> getCompositionList(String listId) {
    	List<AveActionDescription> list = null;
    	// A null listId throws here. The key "randomAction" is reserved and is never looked up as
    	// a real scenario name.
    	if(!listId.equals("randomAction")){
    		list = _compositionActionLists.get(listId);
    	}else{
    		// If we have several scenario to display, we choose randomly one
    		if (_compositionActionLists.size() > 1) {
    			List<String> compositionList = new ArrayList<String>(_compositionActionLists.keySet());
    			// Any key may be chosen. Key order comes from the HashMap, which does not matter
    			// here because the index is random.
    			int number = sRandomGenerator.nextInt(_compositionActionLists.size());
    			String scenarioName = compositionList.get(number);
    			list = _compositionActionLists.get(scenarioName);
    		} else { // Else, we display the only avalaible scenario
    			// With no scenarios the method returns null, as it does for an unknown listId.
    			if (_compositionActionLists.size() > 0) {
    				List<String> compositionList = new ArrayList<String>(_compositionActionLists.keySet());
    				list = _compositionActionLists.get(compositionList.get(0));
    			}
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Set the {@link AveActionDescription} which define the composition scenario for this composer
     * 
     * @param actionLists the action lists by composition ID
     */
    public void setCompositionActionLists(Map<String, List<AveActionDescription>> actionLists) {
    	// New lists are merged into the existing ones, so a duplicate id replaces the earlier list
    	// and older ids stay.
    	_compositionActionLists.putAll(actionLists);
    }
    
    /**
     * Allow to get all the apparition actions
     * @return a list {@link AveActionDescription}.
     */
    public List<AveActionDescription> getWillAppearActions() {
    	List<AveActionDescription> list = null;
    	
    	// This returns null rather than an empty list when there are no lists. Otherwise all lists
    	// are joined in HashMap key order, so the order of actions across groups is not fixed.
    	if(_willAppearActionLists != null && _willAppearActionLists.size() > 0){
    		List<String> actionsList = new ArrayList<String>(_willAppearActionLists.keySet());
    		List<AveActionDescription> allActionsList = new ArrayList<AveActionDescription>();
    		
    		for(String key : actionsList){
    			allActionsList.addAll(_willAppearActionLists.get(key));
    		}
    		
    		list = allActionsList;
    	}
    	
    	return list;
    }
    
    /**
     * Set the {@link AveActionDescription} which define the apparition scenario for this composer
     * 
     * @param actionLists the action lists by appearing ID
     */
    public void setWillAppearActionLists(Map<String, List<AveActionDescription>> actionLists) {
    	_willAppearActionLists.putAll(actionLists);
    }

    public boolean isFade() {
	return _fade;
    }

}
