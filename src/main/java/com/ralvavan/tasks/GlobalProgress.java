package com.ralvavan.tasks;

public class GlobalProgress {
	double _progress=0;
	int _max=0;
	Object _taskProgress;

	// A task linked to none is a chain of one; Task.computeLink sets the count of a longer chain.
	int _nbTotalTasks=1;
	int _nbFinishedTasks=0;
		
    public int size(){
    	// An explicit size wins; zero means no size was set, so the total task count is used.
    	return _max==0?_nbTotalTasks:_max;
    }
    
    public void setSize(int size){
    	_max=size;
    }
    
    /**
     * Adds the global progress.
     *
     * @param progress the progress
     */
    public void addGlobalProgress(double progress){
    	int size=size();
    	if (_progress+progress<size)
    		_progress+=progress;
    	else
    		_progress=size;
    }
     
    /**
     * Gets the global progress.
     *
     * @return the global progress
     */
    public double getGlobalProgress(){
    	return _progress;
    }
    
    /**
     * Gets the progress.
     *
     * @return the progress
     */
    public Object getProgress(){
    	return _taskProgress;        
    }    
}
