package com.ralvavan.dp.reader.model;

import java.beans.PropertyChangeSupport;

/**
 * The status of the document.
 * 
 * @see {@link Status}
 *      
 */
public class AVEDocumentStatus extends Status
{
    /**
     * The public properties
     */
    public enum Properties
    {
        /**
         * Listeners must match this exact string, as spelled, not the constant name.
         */
        RESOURCESAVAILABLE("resoucesAvailable"),
        RESOURCESPROGRESS("resourcesProgress");

        private final String _text;

        private Properties(String text)
        {
            _text = text;
        }

        @Override
        public String toString()
        {
            return _text;
        }
    }

    /**
     * The serial version ID
     */
    private static final long serialVersionUID = -7132563103092056585L;

    /**
     * If the resources are available
     */
    private boolean _resourcesAvailable;

    /**
     * The resources progress
     */
    private int _resourceProgress;


    /**
     * Constructor
     * 
     * @param doc The document
     */
    public AVEDocumentStatus(AVEDocument doc)
    {
        super();
        // Events use the document, not this status, as their source, so listeners see the
        // AVEDocument that changed.
        _changeSupport = new PropertyChangeSupport(doc);
    }

    /**
     * Set if the resources are available
     * 
     * @param isAvailable
     *            The new resources available status
     */
    public void setResourcesAvailable(boolean isAvailable)
    {
        boolean oldValue = _resourcesAvailable;
        _resourcesAvailable = isAvailable;
        if (oldValue != _resourcesAvailable)
        {
            // The event fires only on a real change, so setting the same value twice notifies
            // listeners once.
            _changeSupport.firePropertyChange(Properties.RESOURCESAVAILABLE.toString(), oldValue, _resourcesAvailable);
        }
    }
    
    /**
     * Set the resources progress
     * @param resourceProgress The new resources progress value
     */
    public void setResourcesProgress(int resourceProgress)
    {
        int oldValue = _resourceProgress;
        _resourceProgress = resourceProgress;
        if (oldValue != _resourceProgress)
        {
            // Same rule as availability: an unchanged progress value fires no event.
            _changeSupport.firePropertyChange(Properties.RESOURCESPROGRESS.toString(), oldValue, _resourceProgress);
        }
    }
}
