/*
 * Tracks a set of named boolean triggers for an element whose actions should run once every
 * trigger is true. Each trigger is registered with a default value and kept in insertion order in
 * two maps, one for current values and one for defaults. The setters change current values and
 * report whether all triggers are now true, and initTriggers restores the defaults. A cached
 * all-true flag lets a true assignment answer without a scan, and every full scan refreshes that
 * flag. Current values round-trip through a slash-separated string that is matched to triggers by
 * position.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a trigger layout element : it can be triggered by multiple triggers
 * and have several states
 * 
 */
public class LEMultiTriggerDescription extends LayoutElementDescription
{
    private static final long serialVersionUID = 1L;

    /**
     * Current trigger values; insertion order fixes the positions used by index-based setting and
     * by persistence.
     */
    private Map<String, Boolean> _triggers = new LinkedHashMap<String, Boolean>();
    /**
     * Default values, written only by addTrigger and copied back into the current values by
     * initTriggers.
     */
    private Map<String, Boolean> _triggersDefault = new LinkedHashMap<String, Boolean>();
    private List<AveActionDescription> _triggeredAction = new ArrayList<AveActionDescription>();

    /**
     * Cached result of the last all-true check; it is true while no trigger is registered.
     */
    private boolean _isTriggersValueAtTrue = true;

    public void addTrigger(String triggerName, Boolean defaultValue)
    {

        _triggers.put(triggerName, defaultValue);
        _triggersDefault.put(triggerName, defaultValue);
        // defaultValue is unboxed here, so it must not be null; the flag stays true only while
        // every default added so far is true, e.g. adding true then false leaves it false.
        _isTriggersValueAtTrue = _isTriggersValueAtTrue && defaultValue ? true : false;
    }

    public List<AveActionDescription> getTriggeredAction()
    {
        return _triggeredAction;
    }

    public void setTriggeredAction(List<AveActionDescription> triggeredAction)
    {
        _triggeredAction = triggeredAction;
    }

    public boolean setTriggerValue(String name, boolean value)
    {
        // An unknown name is added to the current values only, so a later initTriggers drops it
        // again.
        _triggers.put(name, value);
        // A true value cannot break an all-true state that is already cached, so the scan is
        // skipped; otherwise the scan decides and refreshes the flag.
        return value && _isTriggersValueAtTrue ? true : canExecuteTrigerredAction();
    }

    public boolean setTriggerValue(int index, boolean value)
    {
        // Snapshot of names in insertion order; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        List<String> keys = new ArrayList<String>(_triggers.keySet());
        final String key = keys.get(index);
        _triggers.put(key, value);
        return value && _isTriggersValueAtTrue ? true : canExecuteTrigerredAction();
    }

    /**
     * Return true if all triggers are at true to trigger all actions in array
     */
    public boolean canExecuteTrigerredAction()
    {
        // Stops at the first false value, e.g. a=true, b=false, c=true ends at b with false; with
        // no triggers the result is true.
        boolean canExecute = true;
        Iterator<Map.Entry<String, Boolean>> it = _triggers.entrySet().iterator();
        while (it.hasNext() && canExecute)
        {
            final Map.Entry<String, Boolean> value = it.next();
            canExecute = value.getValue();
        }
        _isTriggersValueAtTrue = canExecute;
        return _isTriggersValueAtTrue;
    }

    /***************************************************************************
     * Triggers utils
     **************************************************************************/
    private void copyFirstMapInSecondMap(Map<String, Boolean> from, Map<String, Boolean> to)
    {
        // The target is cleared first, so keys absent from the source disappear from it.
        to.clear();
        Iterator<Map.Entry<String, Boolean>> it = from.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, Boolean> entry = it.next();
            final String key = entry.getKey();
            final boolean trigger = entry.getValue();
            to.put(key, trigger);
        }
    }

    public boolean initTriggers()
    {
        copyFirstMapInSecondMap(_triggersDefault, _triggers);
        return canExecuteTrigerredAction();
    }

    /**
     * Rebuilds the map with the same names in the same order, all set to value, and sets the flag
     * straight to value without scanning.
     */
    public boolean setTriggersValue(boolean value)
    {
        Map<String, Boolean> valueMap = new LinkedHashMap<String, Boolean>();
        Iterator<Map.Entry<String, Boolean>> it = _triggers.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, Boolean> entry = it.next();
            final String key = entry.getKey();
            valueMap.put(key, value);
        }
        _triggers = valueMap;
        _isTriggersValueAtTrue = value;
        return _isTriggersValueAtTrue;
    }

    /***************************************************************************
     * Persistence
     **************************************************************************/
    public void initTriggersFromPersistance(String persistentTriggers)
    {
        // Null or empty input falls back to the default values.
        if (persistentTriggers == null || persistentTriggers.equals(""))
        {
            initTriggers();
        }
        else
        {
            // String.split drops trailing empty parts, so "true/false/" yields two values.
            final String[] triggersValueStr = persistentTriggers.split("/");
            Map<String, Boolean> valueMap = new LinkedHashMap<String, Boolean>();
            Iterator<Map.Entry<String, Boolean>> it = _triggers.entrySet().iterator();

            int i = 0;
            // Pairs values with trigger names by position and stops at the shorter side; with
            // triggers a, b, c and "true/false/", the map becomes a=true, b=false and c is no
            // longer present. Boolean.valueOf gives true only for "true" in any letter case.
            while (it.hasNext() && i < triggersValueStr.length)
            {
                Map.Entry<String, Boolean> entry = it.next();
                final String key = entry.getKey();
                valueMap.put(key, Boolean.valueOf(triggersValueStr[i]));
                ++i;
            }
            // The cached all-true flag is recomputed from the restored values.
            _triggers = valueMap;
            canExecuteTrigerredAction();
        }
    }

    public String getTriggersDataForPersistance()
    {
        // Each value is followed by a slash, e.g. a=true, b=false gives "true/false/"; with no
        // triggers the result is an empty string, which restores the defaults when read back.
        StringBuilder ret = new StringBuilder();
        Iterator<Map.Entry<String, Boolean>> it = _triggers.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry<String, Boolean> entry = it.next();
            ret.append(entry.getValue());
            ret.append("/");
        }

        return ret.toString();

    }
}
