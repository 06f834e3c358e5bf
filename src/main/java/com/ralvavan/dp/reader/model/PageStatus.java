/*
 * Aggregates a page's load state, the number of its layout elements that are loaded, its memory
 * total, whether it is the current page, and resource availability and progress. Changes are fired
 * at once on the calling thread, with the page as event source. incrLELoaded and decrLELoaded are
 * driven by Page's element listeners, and the counter moves the page between Loading and Loaded.
 * Setting the state to None clears the counter and the current-page flag.
 */
package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.StringUtils;

import java.beans.PropertyChangeSupport;

public class PageStatus extends Status {

	private static final long serialVersionUID = 3167683798900906644L;

	public enum Properties {
		  STATE ("state"),
		  NBLELOADED ("nbLELoaded"),
		  MEMORY ("memory"),
		  CURRENTPAGE("current"),
		  RESOURCESAVAILABLE("resoucesAvailable"),
		  RESOURCESPROGRESS("resourcesProgress");

		  private final String _text;

		  private Properties(String val) {
		    this._text = val;
		  }
		  
		  public String toString() {
		    return _text;
		  }
		}
	
	private LoadState _state;
	private int _nbLayoutElementLoaded;
	private long _memorySize;
	private Page _page;
	private boolean _currentPage;
    private boolean _resourcesAvailable;
    private int _resourceProgress;
		
	public PageStatus(Page p){
		super();
		_changeSupport = new PropertyChangeSupport(p);
		_page = p;
		_state = LoadState.None;
		_nbLayoutElementLoaded = 0;
		_memorySize = 0;
		_resourcesAvailable = false;
	}

	public void setState(LoadState state){
		LoadState oldValue = _state;
		_state = state;
		// The reset changes the counter and current-page flag without firing their events, and it
		// runs before the STATE event.
		if(_state == LoadState.None){
			reset();
		}
		
		if(oldValue != _state){
			_changeSupport.firePropertyChange(Properties.STATE.toString(), oldValue, _state);
		}
		
	}
	
	public boolean isCurrentPage(){
		return _currentPage;
	}

	/**
	 * Synchronized with decrLELoaded so the count and the Loaded switch stay consistent across
	 * callers.
	 */
	public synchronized void incrLELoaded(){
		int nbElts = _page.getLayoutElements().size();
		// The count is capped at the element list size. With no elements nothing happens, and the
		// state stays as it was.
		if(_nbLayoutElementLoaded < nbElts){
			int oldValue = _nbLayoutElementLoaded;
			_nbLayoutElementLoaded++;
			// For example, with 3 elements the count goes 0, 1, 2, 3. At 3 the STATE event fires
			// first, then NBLELOADED.
			if(_nbLayoutElementLoaded == nbElts){
				setState(LoadState.Loaded);
			}
			
			if(oldValue != _nbLayoutElementLoaded){
				_changeSupport.firePropertyChange(Properties.NBLELOADED.toString(), oldValue, _nbLayoutElementLoaded);
			}
		}
	}
	
	public synchronized void decrLELoaded(){
		if(_nbLayoutElementLoaded > 0){
			_nbLayoutElementLoaded--;
			// Any element leaving Loaded puts the page back to Loading. No NBLELOADED event is
			// fired here.
			setState(LoadState.Loading);
		}
	}
	
	private void reset(){
		_state = LoadState.None;
		_nbLayoutElementLoaded = 0;
		_currentPage = false;
	}

	public void setCurrentPage(boolean currentPage) {
		boolean oldValue = _currentPage;
		_currentPage = currentPage;
		if(oldValue != _currentPage){
			_changeSupport.firePropertyChange(Properties.CURRENTPAGE.toString(), oldValue, _currentPage);
		}
		
	}

	
	public long getMemorySize() {
		return _memorySize;
	}

	public void setMemorySize(long memorySize) {
		long oldValue = _memorySize;;
		_memorySize = memorySize;
		if(oldValue != _memorySize){
			_changeSupport.firePropertyChange(Properties.MEMORY.toString(), oldValue, _memorySize);
		}
	}
	
    /**
     * @param isAvailable the _resourcesAvailable to set
     */
    public void setResourcesAvailable(boolean isAvailable) {
        boolean oldValue = _resourcesAvailable;;
        _resourcesAvailable = isAvailable;
        if(oldValue != _resourcesAvailable){
            _changeSupport.firePropertyChange(Properties.RESOURCESAVAILABLE.toString(), oldValue, _resourcesAvailable);
        }
    }
    
    public boolean isResourcesAvailable() {
        // Also true when StringUtils.isNullOrEmpty holds for the page's resource name, whatever
        // the flag says.
        return _resourcesAvailable || StringUtils.isNullOrEmpty(_page.getResourceName());
    }

    /**
     * @return the _resourceProgress
     */
    public int getResourcesProgress() {
        return _resourceProgress;
    }

    /**
     * @param resourceProgress the _resourceProgress to set
     */
    public void setResourcesProgress(int resourceProgress) {
        int oldValue = _resourceProgress;;
        _resourceProgress = resourceProgress;
        if(oldValue != _resourceProgress){
            _changeSupport.firePropertyChange(Properties.RESOURCESPROGRESS.toString(), oldValue, _resourceProgress);
        }
    }

}
